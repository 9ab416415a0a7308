/*
 * Hosts the reward flow: createPage starts this activity with the caller's bundle, and onCreate
 * places one fragment in main_container, the existing-reward fragment when IS_REWARD is 1 and the
 * reward-setting fragment otherwise, passing the same bundle as its arguments. The CAN_BACK extra
 * also decides whether the back key does anything.
 */
package com.solradex.landlord.business.house.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFCallActivity;
import com.solradex.landlord.R;
import com.solradex.ops.LFFragmentOps;

public class LdRewardActivity extends LFCallActivity {
    /**
     * Extra keys shared with callers and with the fragments, which read the same bundle.
     */
    public static final String HOUSE_ID = "houseId";
    public static final String GUEST_ID = "guestId";
    public static final String MOBILE = "tel";
    public static final String IS_REWARD = "isReward";
    public static final String HOUSE_SHOW_STATE = "house_show_state";
    public static final String IS_NEW_ADD = "isNewAdd";
    /**
     * Stays true when there are no extras, and then no fragment is added.
     */
    private boolean canGoBack = true;

    public static void createPage(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LdRewardActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ld_activity_reward_layout);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing IS_REWARD reads as 0 and selects the reward-setting fragment.
            if (bundle.getInt(IS_REWARD) == 1) {
                LdHaveRewardFragment mRewardFragment = new LdHaveRewardFragment();
                mRewardFragment.setArguments(bundle);
                LFFragmentOps.initFragment(getSupportFragmentManager(), mRewardFragment, "haveReward", R.id.main_container);
            } else {
                LdHouseRewardFragment mRewardFragment = new LdHouseRewardFragment();
                mRewardFragment.setArguments(bundle);
                LFFragmentOps.initFragment(getSupportFragmentManager(), mRewardFragment, "reward", R.id.main_container);
            }
            canGoBack = bundle.getBoolean("CAN_BACK", true);
        }

    }

    @Override
    public void onBackPressed() {
        // With CAN_BACK false the press is swallowed, so the screen closes only through the
        // fragments' finish calls.
        if (!canGoBack) {
            return;
        }
        super.onBackPressed();
    }
}
