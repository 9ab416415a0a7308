/*
 * Shows one district's plates as toggle chips behind a leading "不限" chip, and writes each toggle
 * straight into the PlateInfo objects. The district being edited is found by using the district
 * adapter's selected position as an index into LFCity's district list, and that district's
 * operator select type decides how "不限" is drawn and what tapping it does. Every tap redraws this
 * strip only.
 */
package com.solradex.user.business.interest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solradex.base.model.user.PlateInfo;
import com.solradex.business.city.LFCity;
import com.solradex.user.R;

import java.util.List;

/**
 * 类描述：板块列表适配器
 */
public class LFInterestPlatedSelectedAdapter extends RecyclerView.Adapter<LFInterestPlatedSelectedAdapter.ViewHolder> {
    private Context context;
    private List<PlateInfo> allPlateList;
    /**
     * Used only for its selected position, which must be a valid index into
     * LFCity.getAllDistrictInfoList().
     */
    private final LFInterestDistrictSelectedAdapter lfInterestDistrictSelectedAdapter;

    public LFInterestPlatedSelectedAdapter(Context context, List<PlateInfo> allPlateList, LFInterestDistrictSelectedAdapter lfInterestDistrictSelectedAdapter) {
        this.context = context;
        this.allPlateList = allPlateList;
        // Inserts into the list passed in, not a copy, so the caller's list gains the null
        // placeholder too; a null list fails here.
        this.allPlateList.add(0, null);//首项为“不限”占位
        this.lfInterestDistrictSelectedAdapter = lfInterestDistrictSelectedAdapter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTag("item_text");
        // Padding is in raw pixels, not dp.
        textView.setPadding(10, 10, 10, 10);
        textView.setGravity(Gravity.CENTER);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setTag("item_click");
        frameLayout.addView(textView);
        return new ViewHolder(frameLayout);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelected(position);
            }
        });
        // The placeholder is highlighted only when that district's type is exactly -1.
        boolean isSelectAll = LFCity.getAllDistrictInfoList().get(lfInterestDistrictSelectedAdapter.getSelected()).getOperatorSelectType() == -1;
        // Null marks the placeholder at index 0.
        if (allPlateList.get(position) == null) {
            holder.textView.setSelected(isSelectAll);
            holder.textView.setText("不限");
            if (isSelectAll) {
                holder.textView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.color_76b4e7));
            }
        } else {
            holder.textView.setSelected(allPlateList.get(position).isOperatorSelect());
            // A missing plate name shows as empty text.
            holder.textView.setText(allPlateList.get(position).getPlateName() == null ? "" : allPlateList.get(position).getPlateName());
            if (allPlateList.get(position).isOperatorSelect()) {
                holder.textView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.color_76b4e7));
            }
        }
        holder.textView.setBackgroundResource(R.drawable.bg_filter_plat);
    }

    @Override
    public int getItemCount() {
        return allPlateList.size();
    }

    public void setSelected(int position) {
        // Unlike bind, this treats any non-zero type as "all": from type 0 a tap on "不限" selects
        // every plate, from any other type it clears them all.
        boolean isSelectAll = LFCity.getAllDistrictInfoList().get(lfInterestDistrictSelectedAdapter.getSelected()).getOperatorSelectType() != 0;
        if (position == 0) {
            for (PlateInfo plateInfo : allPlateList) {
                // Skips the null placeholder.
                if (plateInfo != null) {
                    plateInfo.setOperatorSelect(!isSelectAll);
                }
            }

        } else {
            // Any other chip just flips its own plate.
            allPlateList.get(position).setOperatorSelect(!allPlateList.get(position).isOperatorSelect());
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout mFrameLayout;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            mFrameLayout = (FrameLayout) itemView.findViewWithTag("item_click");
            textView = (TextView) itemView.findViewWithTag("item_text");
        }
    }

}
