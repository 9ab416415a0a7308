/*
 * Hosts the wallet fragment under the tag "WALLET" in wallet_frame_container. Pressing back first
 * closes a fragment tagged "WITHDRAW" if one exists. On any RESULT_OK activity result, the wallet
 * fragment reloads its data when it is the fragment found in the container.
 */
package com.solradex.user.business.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;

public class LFUserWalletActivity extends LFBaseActivity {
    public static int REQUEST_CODE_SET_PW = 102;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_wallet_layout);
        if (mWalletFragment == null) {
            mWalletFragment = new LFUserWalletFragment();
        }
        LFFragmentOps.initFragment(getSupportFragmentManager(), mWalletFragment,"WALLET",R.id.wallet_frame_container);
    }
    private LFUserWalletFragment mWalletFragment;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean hasHandled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The withdraw fragment is looked up by the tag LFUserWalletFragment gives it. If it
            // is present, back removes it and the key counts as handled, so the user returns to
            // the wallet instead of leaving the activity.
            WithdrawFragment withdrawFragment =(WithdrawFragment) getSupportFragmentManager().findFragmentByTag("WITHDRAW");
            if (withdrawFragment != null) {
                hasHandled = true;
                LFFragmentOps.removeFragment(getSupportFragmentManager(), "WITHDRAW");
            } else {
                hasHandled = super.onKeyDown(keyCode, event);
            }
        } else {
            hasHandled = super.onKeyDown(keyCode, event);
        }
        return hasHandled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The identity check skips the refresh when the manager reports a different fragment
            // for the container, such as an added withdraw fragment.
            Fragment curFragment = getSupportFragmentManager().findFragmentById(R.id.wallet_frame_container);
            if (curFragment == mWalletFragment) {
                mWalletFragment.refreshData();
            }
        }
    }
}
