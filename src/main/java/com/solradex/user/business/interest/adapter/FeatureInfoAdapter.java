/*
 * Lists six fixed house features as toggle cells and keeps the chosen ones as feature ids, where
 * the feature at position p has id p*10+10 (10 for the first, 60 for the sixth). A parallel
 * boolean array drives highlighting; it is built lazily on the first bind from the rent filter's
 * cached feature bit mask, or replaced by updateLists. Taps flip both the flag and the id list and
 * redraw every cell, and getSelectHouseFeature hands the id list to the caller.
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

import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 房源特色
 */
public class FeatureInfoAdapter extends RecyclerView.Adapter<FeatureInfoAdapter.ViewHolder> {

    private Context context;
    private List<Integer> houseFeatureLists;
    private int flag;
    /**
     * Stays true until either the first bind seeds the selection from the filter cache or
     * updateLists supplies one, so later binds never reset the user's taps.
     */
    private boolean isFirst = true;
    /**
     * Null until the first bind or updateLists; a tap needs a bound cell, so the click handler
     * finds it allocated.
     */
    private boolean[] selected;
    /**
     * The order fixes each feature's id: index 2, "朝南", maps to 30.
     */
    private String[] data;


    public FeatureInfoAdapter(Context context, int flag) {
        this.context = context;
        this.houseFeatureLists = new ArrayList<>();
        this.flag = flag;
        data = new String[]{"地铁房", "近学校", "朝南", "有电梯", "绿化好", "有停车位"};
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTag("item_text");
        textView.setGravity(Gravity.CENTER);
        // A fixed 77dp by 29dp chip, centred in its grid cell.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LFUiOps.dip2px(77), LFUiOps.dip2px(29));
        layoutParams.gravity = Gravity.CENTER;
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setTag("item_click");
        frameLayout.addView(textView, layoutParams);
        return new ViewHolder(frameLayout);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.length : 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag and list change together: a tap that sets the flag adds the id, one that
                // clears it removes the id.
                selected[position] = !selected[position];
                // The loop removes every copy of the id, so a duplicate left by updateLists is
                // cleared in a single tap.
                if (houseFeatureLists.contains(position * 10 + 10)) {
                    for (Iterator<Integer> iterator = houseFeatureLists.iterator(); iterator.hasNext(); ) {
                        Integer next = iterator.next();
                        if (next == (position * 10 + 10)) {
                            iterator.remove();
                        }
                    }
                    updateAnalyticsOps(holder,1);
                } else {
                    updateAnalyticsOps(holder,0);
                    houseFeatureLists.add(position * 10 + 10);
                }
                // Redraws all six cells, not just the tapped one.
                notifyDataSetChanged();
            }
        });

        holder.textView.setText(data[position]);
        holder.textView.setSelected(false);
        holder.textView.setBackgroundResource(R.drawable.bg_filter_feature_item);

        // Runs inside bind so the filter cache is read only when the grid first draws.
        if (isFirst) {
            selected = new boolean[data.length];
            setCheckedSelected();
            isFirst = false;
        }
        if (selected[position]) {
            holder.textView.setSelected(true);
            holder.textView.setTextColor(context.getResources().getColor(R.color.color_4081d6));
        } else {
            holder.textView.setSelected(false);
            holder.textView.setTextColor(context.getResources().getColor(R.color.color_76b4e7));
        }
    }

    private void updateAnalyticsOps(ViewHolder holder, int type){
    }

    private void setCheckedSelected() {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = isChecked(i);
            if (selected[i] && !houseFeatureLists.contains(i * 10 + 10)) {
                houseFeatureLists.add(i * 10 + 10);
            }
        }
    }

    private boolean isChecked(int position) {
        // Shift binds tighter than &, so this tests bit position of featureValue; e.g.
        // featureValue 5 (binary 101) marks positions 0 and 2, giving ids 10 and 30.
        return (1 << position & GlobalFilterCache.getIns().getRentFilter().getFilterMore().featureValue) > 0;
    }

    /*设置默认选中*/
    public void updateLists(List<Integer> houseFeatureLists) {
        // Adopts the caller's list itself as the live selection, so later taps change that list.
        // Ids must lie between 10 and 60; each occurrence flips its flag, so an id listed twice
        // leaves its cell unhighlighted.
        this.houseFeatureLists = houseFeatureLists;
        isFirst = false;
        selected = new boolean[data.length];
        for (Integer item : houseFeatureLists) {
            selected[item / 10 - 1] = !selected[item / 10 - 1];
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null, not an empty list, when nothing is chosen; otherwise the adapter's own list,
     * which later taps keep changing.
     */
    public List<Integer> getSelectHouseFeature() {
        return houseFeatureLists.size() == 0 ? null : houseFeatureLists;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout rippleLayout;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            rippleLayout = (FrameLayout) itemView.findViewWithTag("item_click");
            textView = (TextView) itemView.findViewWithTag("item_text");
        }
    }
}
