/*
 * Shows a new house's news items in a vertical recycler list, using the ArrayList passed in the
 * extra "house_detail_dynamic". Nothing is loaded here because the whole list comes from the
 * caller; without the extra the adapter is never filled and the list stays empty. Back in the
 * title bar finishes the activity.
 */
package com.solradex.user.business.detail.newhouse;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.net.business.model.BuildingDynamicModel;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;
import com.solradex.user.business.detail.newhouse.adapter.NewHouseDynamicAdapter;

import java.util.ArrayList;

/**
 * 楼盘动态: the full list of a new house's news, handed over by the detail page
 * (extra "house_detail_dynamic").
 */
public class NewHouseDynamicActivity extends LFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_detail_list);
        LFTitleBarView titleBarView = (LFTitleBarView) findViewById(R.id.id_title_bar_view);
        titleBarView.setTitleBarTitle("楼盘动态");
        titleBarView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        NewHouseDynamicAdapter adapter = new NewHouseDynamicAdapter(this);
        recyclerView.setAdapter(adapter);
        // The cast expects an ArrayList of BuildingDynamicModel; any other serializable value
        // under that key throws ClassCastException.
        @SuppressWarnings("unchecked")
        ArrayList<BuildingDynamicModel> list = (ArrayList<BuildingDynamicModel>) getIntent().getSerializableExtra("house_detail_dynamic");
        if (list != null) {
            adapter.updateListView(list);
        }
    }
}
