/*
 * Hosts OwnedHouseListFragment and passes it the launching intent's extras as arguments. Back
 * presses go first to the fragment's filter view. Results are forwarded only when resultCode is
 * RESULT_OK: a login result triggers the fragment's IM callback, and a search result delivers the
 * chosen keyword model.
 */
package com.solradex.user.business.houselist;

import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;
import com.solradex.user.business.model.KeywordModel;
import com.solradex.user.constant.REQUEST_CODE;

/**
 * 房源列表展示页面
 */
public class OwnedHouseListAct extends LFBaseActivity {

    private OwnedHouseListFragment frag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_owned_house_list);

        frag = new OwnedHouseListFragment();
        // When there is no intent the fragment receives null arguments.
        frag.setArguments(getIntent() != null ? getIntent().getExtras() : null);
        LFFragmentOps.initFragment(getSupportFragmentManager(), frag, OwnedHouseListFragment.TAG, R.id.frag);
    }

    @Override
    public void onBackPressed() {
        // The activity logs the back event and closes only when closeFilterView returns false;
        // otherwise the press is consumed.
        if (!frag.closeFilterView()) {
            UMengStatManager.getIns().onActionEvent(this, "2_0_eslb_fhdt");
            super.onBackPressed();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE.LOGIN_FROM_HOME_FRAG_IM.CODE) {
                if (frag != null) {
                    frag.onImLoginSuccess();
                }
            }else if (requestCode == REQUEST_CODE.SEARCH_FROM_OWNED_HOUSE_LIST_FRAG.CODE){
                if (frag != null && data != null && data.getExtras() != null){
                    // The keyword model is read under KEY_SEARCH_RESULT_MODEL and passed on even
                    // if that key is absent and the value is null.
                    KeywordModel keywordModel = data.getExtras().getParcelable("KEY_SEARCH_RESULT_MODEL");
                    frag.searchResult(keywordModel);
                }
            }
        }
    }
}
