/*
 * Lists districts as rows where only the selected one expands into a horizontal strip of its
 * plates, served by a LFInterestPlatedSelectedAdapter built for that row. A tap on a district name
 * makes it the selected position and redraws all rows; the plate adapter receives this adapter so
 * it can look up which district is open. A district whose operator select type is non-zero gets a
 * trailing dot after its name, and the open row gets its own text style, a white background and
 * its separator views.
 */
package com.solradex.user.business.interest.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.util.SpannableUtil;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;

import java.util.ArrayList;

/**
 * 类描述：房源区域列表适配器
 */
public class LFInterestDistrictSelectedAdapter extends RecyclerView.Adapter<LFInterestDistrictSelectedAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference as passed in, so changes to its entries show on the next redraw.
     */
    ArrayList<DistrictInfo> allDistrictList;
    /**
     * Index of the open district. It starts at size + 1, which matches no row, so every district
     * starts collapsed; a null list leaves it at 0, but then there are no rows.
     */
    private int mSelected;

    /**
     * Holds the plate adapter created by the most recent bind of the open row.
     */
    private LFInterestPlatedSelectedAdapter interestPlatedSelectedAdapter;

    public LFInterestDistrictSelectedAdapter(Context context, ArrayList<DistrictInfo> allDistrictList) {
        this.context = context;
        this.allDistrictList = allDistrictList;
        if (allDistrictList != null) {
            mSelected = allDistrictList.size() + 1;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.plat_selected_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A fresh layout manager on each bind, whereas the item decoration is added once per
        // holder in its constructor.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerViewHorizontal.setLayoutManager(linearLayoutManager);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelected(position);
            }
        });
        SpannableUtil spannableUtil = new SpannableUtil(context);
        String alltags = "";
        // Scans the whole list for an entry with this row's district id and a non-zero select
        // type; any match marks the row with " •".
        for (DistrictInfo districtInfo : allDistrictList) {
            if (districtInfo.getOperatorSelectType() != 0 && districtInfo.getDistrictId() == allDistrictList.get(position).getDistrictId()) {
                alltags = " •";
            }
        }
        // The name's style depends on whether this row is the open one; the dot always uses its
        // own style.
        SpannableStringBuilder builder = spannableUtil.getString(allDistrictList.get(position).getDistrictName(), alltags,
                getSelected() == position ? R.style.text_22_color_6ca6f1 : R.style.text_17_76b4e7,
                R.style.text_27_color_4d89d8
        );
        holder.textView.setText(builder);
        if (getSelected() == position) {
            // Built anew on every bind of the open row, over that district's plate list.
            interestPlatedSelectedAdapter = new LFInterestPlatedSelectedAdapter(context, allDistrictList.get(position).getAllPlateList(), LFInterestDistrictSelectedAdapter.this);
            holder.recyclerViewHorizontal.setAdapter(interestPlatedSelectedAdapter);
            holder.recyclerViewHorizontal.setVisibility(View.VISIBLE);
            holder.viewTop.setVisibility(View.VISIBLE);
            holder.viewBehind.setVisibility(View.VISIBLE);
            holder.rootView.setBackgroundColor(Color.WHITE);
        } else {
            // Collapsed rows hide the strip and separators and drop the white background, since
            // holders are reused across rows.
            holder.recyclerViewHorizontal.setVisibility(View.GONE);
            holder.viewTop.setVisibility(View.GONE);
            holder.viewBehind.setVisibility(View.GONE);
            holder.rootView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return allDistrictList == null ? 0 : allDistrictList.size();
    }

    /**
     * Accepts any index without a check and redraws every row, so the previously open row
     * collapses.
     */
    public void setSelected(int position) {
        mSelected = position;
        notifyDataSetChanged();
    }

    public int getSelected() {
        return mSelected;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerViewHorizontal;
        TextView textView;
        LinearLayout rootView;
        View viewTop;
        View viewBehind;

        public ViewHolder(View itemView) {
            super(itemView);
            recyclerViewHorizontal = (RecyclerView) itemView.findViewById(R.id.recycler_horizontal);
            textView = (TextView) itemView.findViewById(R.id.title);
            rootView = (LinearLayout) itemView.findViewById(R.id.rootView);
            viewTop = itemView.findViewById(R.id.view_top);
            viewBehind = itemView.findViewById(R.id.view_behind);
            recyclerViewHorizontal.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // 5dp below each plate; plates after the first get 7dp on the left.
                    outRect.bottom = LFUiOps.dip2px(5);
                    if (parent.getChildLayoutPosition(view) == 0) {
                        // The first plate is pushed right to half the screen width minus 15dp;
                        // e.g. a 1080px screen at density 3 gives 540 − 45 = 495px.
                        outRect.left = LFUiOps.getScreenWidth() / 2 - LFUiOps.dip2px(15);
                    } else {
                        outRect.left = LFUiOps.dip2px(7);
                    }
                }
            });
        }
    }
}
