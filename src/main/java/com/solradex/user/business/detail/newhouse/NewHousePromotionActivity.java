/*
 * Built the same way as the news list, but for the promotions in "house_promotion_list": a
 * vertical recycler list filled once from the extra, and empty when the extra is missing. finish
 * is overridden to set the exit animation, so every way of closing the page uses it, whether title
 * back or system back.
 */
package com.solradex.user.business.detail.newhouse;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.net.business.model.EstateSubActivityDetail;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;
import com.solradex.user.business.detail.newhouse.adapter.NewHousePromotionAdapter;

import java.util.ArrayList;

/**
 * 优惠活动: the new house's promotions (extra "house_promotion_list"). The detail page opens it
 * sliding in from the bottom, so it leaves the same way.
 */
public class NewHousePromotionActivity extends LFBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_detail_list);
        LFTitleBarView titleBarView = (LFTitleBarView) findViewById(R.id.id_title_bar_view);
        titleBarView.setTitleBarTitle("优惠活动");
        titleBarView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        NewHousePromotionAdapter adapter = new NewHousePromotionAdapter(this);
        recyclerView.setAdapter(adapter);
        @SuppressWarnings("unchecked")
        ArrayList<EstateSubActivityDetail> list = (ArrayList<EstateSubActivityDetail>) getIntent().getSerializableExtra("house_promotion_list");
        if (list != null) {
            adapter.updateListView(list);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish(); the first animation is for the screen coming back and the
        // second for this one leaving.
        overridePendingTransition(R.anim.activity_none, R.anim.activity_from_bottom_exit);
    }
}
