/*
 * Hosts the account info screen. createPage starts this activity, and onCreate sets the layout and
 * then places an AccountInfoFragment into flayout_container under the tag ACCOUNT_INFO.
 */
package com.solradex.user.business.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;

/**
 * Description   : 个人信息页面
 */
public class AccountInfoActivity extends LFBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_info);
		// Runs after setContentView, because the container the fragment goes into comes from that
		// layout.
		initFragment();
	}

	public static void createPage(Context context) {
		Intent intent = new Intent(context, AccountInfoActivity.class);
		context.startActivity(intent);
	}

	private void initFragment() {
		AccountInfoFragment accountInfoFragment = new AccountInfoFragment();
		LFFragmentOps.initFragment(getSupportFragmentManager(), accountInfoFragment, "ACCOUNT_INFO", R.id.flayout_container);
	}

}
