/*
 * Maps the page code in the intent to a new fragment, CouponFragment for 4102 and
 * AccountNameFragment for 4103, and adds it only on first creation.
 */
package com.solradex.user.business.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.business.mine.account.AccountNameFragment;
import com.solradex.user.business.mine.coupon.CouponFragment;

/**
 * Host of the single pages of the mine area; the page is chosen by the int extra under the key
 * "LFUserMineActivity". A page this activity does not hold closes it at once.
 */
public class LFUserMineActivity extends LFBaseActivity {

    /** 我的优惠券页面 */
    private static final int USER_MINE_COUPON = 4102;
    /** 修改姓名页面 */
    private static final int USER_MINE_ACCOUNT_NAME = 4103;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as -1, which matches no page and closes the activity.
        int position = getIntent().getIntExtra("LFUserMineActivity", -1);
        Fragment fragment = null;
        if (position == USER_MINE_COUPON) {
            fragment = new CouponFragment();
        } else if (position == USER_MINE_ACCOUNT_NAME) {
            fragment = new AccountNameFragment();
        }
        if (fragment == null) {
            finish();
            return;
        }
        // After recreation the fragment manager restores the fragment added before, under the tag
        // of its page code, so adding it again would show two.
        if (savedInstanceState == null) {
            LFFragmentOps.initFragment(getSupportFragmentManager(), fragment, String.valueOf(position));
        }
    }
}
