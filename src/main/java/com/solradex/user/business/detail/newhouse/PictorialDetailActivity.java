/*
 * Shows the pages of one magazine, taken from the BuildingPictorialItemModel in the intent, as a
 * vertical list. newIntent builds the intent this activity expects. The pages are copied into a
 * local list and sorted by showSort, and the inline adapter binds each page's title, time, text
 * and picture by its position in that sorted list. A missing model or page list gives an empty
 * title and an empty list.
 */
package com.solradex.user.business.detail.newhouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.base.common.LFBaseActivity;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.BuildingPictorialDetailModel;
import com.solradex.net.business.model.BuildingPictorialItemModel;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 画报详情: the pages of one magazine in their display order (showSort), each with its picture,
 * title, time and text.
 */
public class PictorialDetailActivity extends LFBaseActivity {

    private static final String KEY_PICTORIAL = "KEY_PICTORIAL";
    private static final String KEY_SUB_ESTATE_ID = "KEY_SUB_ESTATE_ID";

    /**
     * The model goes in as a Serializable extra, so it and its page list must be serializable.
     */
    public static Intent newIntent(Context context, BuildingPictorialItemModel itemModel, int subEstateId) {
        Intent intent = new Intent(context, PictorialDetailActivity.class);
        intent.putExtra(KEY_PICTORIAL, itemModel);
        intent.putExtra(KEY_SUB_ESTATE_ID, subEstateId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_detail_list);
        BuildingPictorialItemModel itemModel = (BuildingPictorialItemModel) getIntent().getSerializableExtra(KEY_PICTORIAL);
        LFTitleBarView titleBarView = (LFTitleBarView) findViewById(R.id.id_title_bar_view);
        // A null model or title gives an empty title rather than whatever the layout shows.
        titleBarView.setTitleBarTitle(itemModel != null && itemModel.title != null ? itemModel.title : "");
        titleBarView.setTitleBarOnClickListener(new LFTitleBarView.LFTitleBarOnClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        // The pages are copied so that sorting does not reorder the model's own list; the adapter
        // reads this final local list.
        final List<BuildingPictorialDetailModel> pages = new ArrayList<>();
        if (itemModel != null && itemModel.buildMagazineDetailList != null) {
            pages.addAll(itemModel.buildMagazineDetailList);
        }
        // Collections.sort is stable, so pages with equal showSort keep their incoming order.
        Collections.sort(pages, new Comparator<BuildingPictorialDetailModel>() {
            @Override
            public int compare(BuildingPictorialDetailModel a, BuildingPictorialDetailModel b) {
                // A null showSort counts as 0, so such pages come before ones with positive
                // values; sort values null, 2, 1 come out as null, 1, 2.
                int sa = a.showSort == null ? 0 : a.showSort;
                int sb = b.showSort == null ? 0 : b.showSort;
                // Compares explicitly rather than subtracting, so extreme values cannot overflow
                // and flip the sign.
                return sa < sb ? -1 : (sa == sb ? 0 : 1);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflated without a parent, so the layout params are set by hand to fill the
                // width.
                View view = View.inflate(PictorialDetailActivity.this, R.layout.view_pictorial_list_item, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // An empty anonymous subclass is needed because ViewHolder is abstract; each bind
                // looks up its views by id again.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                BuildingPictorialDetailModel page = pages.get(position);
                View view = holder.itemView;
                ((TextView) view.findViewById(R.id.txt_title)).setText(page.title);
                ((TextView) view.findViewById(R.id.txt_time)).setText(page.createTime);
                ((TextView) view.findViewById(R.id.txt_content)).setText(page.content);
                // fileKey is handed to FrescoHelper.loadDetail as the image source.
                FrescoHelper.loadDetail((FrescoImageView) view.findViewById(R.id.img_big_pic), page.fileKey);
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        });
    }
}
