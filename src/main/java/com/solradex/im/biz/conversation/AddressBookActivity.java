/*
 * Hosts an LFAddressBookFrag in a title-bar activity titled 通讯录, and hands it the launching
 * intent's extras.
 */
package com.solradex.im.biz.conversation;

import android.view.View;

import com.solradex.base.common.LFTitleBarActivity;
import com.zenrefen.sdk.WFragment;

public class AddressBookActivity extends LFTitleBarActivity {

    private LFAddressBookFrag mFragment;

    @Override
    public WFragment setChildFragment() {
        // The fragment is created once and reused, but its arguments and tag are set on every
        // call.
        if (mFragment == null) {
            mFragment = new LFAddressBookFrag();
        }
        mFragment.setArguments(getIntent().getExtras());
        mFragment.setTAG("LFAddressBookFrag");
        return mFragment;
    }

    @Override
    public View setChildContentView() {
        return null;
    }

    @Override
    public void afterCreate() {
        super.afterCreate();
        setTitleBarTitle("通讯录");
    }
}
