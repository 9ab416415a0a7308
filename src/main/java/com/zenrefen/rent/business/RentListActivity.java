/*
 * Hosts RentListFrag in a container, passing the launching intent's extras to it as its arguments.
 * A back press first asks the fragment to close its filter panel, and only when none was open does
 * it clear the shared metro filter and leave. Search results from the search screen are forwarded
 * to the fragment, and setMapResultData sets the result handed back to whatever started this
 * activity.
 */
package com.zenrefen.rent.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenrefen.rent.R;
import com.zenrefen.rent.constant.REQUEST_CODE;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.net.business.model.GlobalFilterCache;
import com.solradex.ops.LFFragmentOps;
import com.solradex.plug.core.model.SMapIRModel;
import com.solradex.plug.core.intent.user.SSearchResultModel;

/**
 * 功能描述:租房列表页
 */
public class RentListActivity extends LFBaseActivity {

    // 底层Fragment
    private RentListFrag rentListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.rent_activity_list_layout);
        Bundle bundle = new Bundle();
        if (getIntent() != null) {
            // getExtras can return null, so the fragment may receive null arguments when the
            // intent carries no extras.
            bundle = getIntent().getExtras();
        }
        rentListFragment = new RentListFrag();
        rentListFragment.setArguments(bundle);
        LFFragmentOps.initFragment(
                getSupportFragmentManager(),
                rentListFragment,
                "RentListFrag",
                R.id.fragment_container);
    }

    @Override
    public void onBackPressed() {

        boolean result = rentListFragment.closeFilterView();
        if (!result) {        // 说明筛选页没有显示或者隐藏了
            // The filter cache is global, so the metro choice is cleared only on a real exit, not
            // when the back press merely closed the panel.
            GlobalFilterCache.getIns().getRentFilter().setPlatMetro(null);
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only when it is OK and came from the search launched by the list
        // fragment.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE.SEARCH_FROM_RENT_HOUSE_LIST_FRAG.CODE) {
            if (rentListFragment != null
                    && data != null
                    && data.getExtras() != null) {
                SSearchResultModel keywordModel = (SSearchResultModel) data.getExtras()
                        .getSerializable("data");
                if (keywordModel != null) {
                    rentListFragment.searchResult( keywordModel );
                }
            }
        }
        
    }

    public void setMapResultData (SMapIRModel model){
        // A null model leaves any earlier result untouched.
        if(model!=null){
            Intent intent = new Intent();
            intent.putExtra("data", model);
            setResult(Activity.RESULT_OK, intent);
        }
    }
}
