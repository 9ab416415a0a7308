/*
 * Shows an EstateDetailFragment in detail_fragment_container, passing the launching intent's
 * extras as the fragment's arguments. The back button finishes the activity.
 */
package com.solradex.user.business.house;

import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;

public class EstateDetailActivity extends LFBaseActivity{

	private EstateDetailFragment detailFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_detail_layout);
		
		Bundle bundle = new Bundle();

		if(getIntent() != null ){
			// This replaces the empty bundle, so an intent without extras gives the fragment null
			// arguments.
			bundle = getIntent().getExtras();
		}

		detailFragment = new EstateDetailFragment();

		detailFragment.setArguments(bundle);

		LFFragmentOps.initFragment(getSupportFragmentManager(), detailFragment,
				"estateDetail", R.id.detail_fragment_container);
	}


	@Override
	public void onBackPressed() {
		// Closes the activity directly instead of going through the default back handling.
		finish();
	}
}
