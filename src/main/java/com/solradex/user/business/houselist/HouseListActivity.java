/*
 * Hosts a NewHouseListFragment, built from the launching intent's extras, in the content area, and
 * forwards back presses, finishing and activity results to it. A back press first asks the
 * fragment to close its filter view, and the activity leaves only when nothing was closed. finish
 * restores the fragment's global city first.
 */
package com.solradex.user.business.houselist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.business.model.KeywordModel;
import com.solradex.user.constant.REQUEST_CODE;

/**
 * 列表
 */

public class HouseListActivity extends LFBaseActivity {

    NewHouseListFragment mNewListFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initFragment() {
        mNewListFragment = NewHouseListFragment.getIns(getIntent().getExtras());
        LFFragmentOps.initFragment(getSupportFragmentManager(),
                mNewListFragment, NewHouseListFragment.TAG, android.R.id.content);
    }

    @Override
    public void onBackPressed() {
        // A false result from closeFilterView sends an analytics event and runs the default back
        // handling; true keeps the activity open.
        if (!mNewListFragment.closeFilterView()) {

            UMengStatManager.getIns().onActionEvent(this, "2_0_xflb_fhdt");
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        if(mNewListFragment != null) {
            mNewListFragment.restoreGlobalCity();
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded. A login result calls onImLoginSuccess, and a
        // search result passes the KeywordModel stored under KEY_SEARCH_RESULT_MODEL, which is
        // null when that key is missing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE.LOGIN_FROM_HOME_FRAG_IM.CODE) {
                if (mNewListFragment != null) {
                    mNewListFragment.onImLoginSuccess();
                }
            } else if (requestCode == REQUEST_CODE.SEARCH_FROM_NEW_HOUSE_LIST_FRAG.CODE) {
                if (mNewListFragment != null && data != null && data.getExtras() != null) {
                    KeywordModel keywordModel = data.getExtras().getParcelable("KEY_SEARCH_RESULT_MODEL");
                    mNewListFragment.searchResult(keywordModel);
                }
            }
        }
    }
}
