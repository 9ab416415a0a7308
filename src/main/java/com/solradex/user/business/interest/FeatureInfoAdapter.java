/*
 * A RecyclerView adapter that shows house features as selectable text chips, each a TextView
 * wrapped in a RippleLayout. addAll supplies the list. The first bind after construction sizes the
 * selected array to that list and seeds it from the rent filter's featureValue bitmask, where bit
 * i stands for item i. It also collects the featureIds of the checked items in houseFeatureLists.
 * A click toggles an item's flag, adds or removes its featureId, logs analytics for six named
 * features when they are selected, and rebinds every item so the colours follow. Callers read the
 * result through getSelected or getSelectHouseFeature.
 */
package com.solradex.user.business.interest;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.net.business.model.GlobalFilterCache;
import com.solradex.net.business.response.GetHouseFeatureInfo;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.widget.layout.RippleLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeatureInfoAdapter extends RecyclerView.Adapter<FeatureInfoAdapter.ViewHolder>{
    private Context context;
    private List<GetHouseFeatureInfo.DataEntity> data;
    /**
     * Indexed in step with data: entry i is true when item i is shown selected. It stays null
     * until the first bind.
     */
    private boolean[] selected;
    /**
     * Makes the filter seeding in onBindViewHolder happen once, so later binds keep the user's
     * toggles instead of resetting them from the cache.
     */
    private boolean isFirst = true;
    private List<Integer> houseFeatureLists;

    public FeatureInfoAdapter(Context context) {
        this.context = context;
        houseFeatureLists = new ArrayList<>();
    }

    public boolean[] getSelected() {
        return selected;
    }

    public void setSelected(boolean[] selected) {
        this.selected = selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        TextView textView = new TextView(context);
        textView.setTextSize(15);
        textView.setTextColor(context.getResources().getColor(R.color.app_color_black));
        // Each chip has a fixed size of 77 by 29 dp. The tags set on the text view and its wrapper
        // let ViewHolder find them again.
        textView.setLayoutParams(new ViewGroup.LayoutParams(LFUiOps.dip2px(77), LFUiOps.dip2px(29)));
        textView.setTag("item_text");
        textView.setGravity(Gravity.CENTER);
        RippleLayout rippleLayout = new RippleLayout(context);
        rippleLayout.setTag("item_click");
        rippleLayout.addView(textView);
        return new ViewHolder(rippleLayout);
    }

    @Override
    public int getItemCount() {

        return data != null ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when this holder was bound, and the full rebind
                // after each click refreshes it.
                selected[position] = !selected[position];
                if(!selected[position]){
                    Iterator<Integer> itr = houseFeatureLists.iterator();
                    while(itr.hasNext()){
                        // num is an int, so == compares values. Every matching entry is removed,
                        // so any duplicates of the featureId go as well.
                        int num = itr.next();
                        if(num == data.get(position).featureId){
                            itr.remove();
                        }
                    }
                }else{
                    // Analytics are matched on the displayed label, not on featureId. A label
                    // outside these six is still added to the list but logs no event.
                    if(holder.textView.getText().toString().equals("地铁房")){
                        UMengStatManager.getIns().onActionEvent(context,"2_3_wkbz_dtf");
                        AnalyticsOps.addClickEvent(context,EventName._199_Subway);

                    }else if(holder.textView.getText().toString().equals("近学校")){
                        UMengStatManager.getIns().onActionEvent(context,"2_3_wkbz_jxx");
                        AnalyticsOps.addClickEvent(context,EventName._200_School);

                    }else if(holder.textView.getText().toString().equals("朝南")){
                        UMengStatManager.getIns().onActionEvent(context,"2_3_wkbz_cn");
                        AnalyticsOps.addClickEvent(context,EventName._201_South);

                    }else if(holder.textView.getText().toString().equals("有电梯")){
                        UMengStatManager.getIns().onActionEvent(context,"2_3_wkbz_ydt");
                        AnalyticsOps.addClickEvent(context,EventName._202_Elevator);

                    }else if(holder.textView.getText().toString().equals("绿化好")){
                        UMengStatManager.getIns().onActionEvent(context,"2_3_wkbz_lhh");
                        AnalyticsOps.addClickEvent(context,EventName._203_Green);

                    }else if(holder.textView.getText().toString().equals("有停车位")){
                        UMengStatManager.getIns().onActionEvent(context,"2_3_wkbz_ytcw");
                        AnalyticsOps.addClickEvent(context,EventName._204_Parking);

                    }
                    houseFeatureLists.add(data.get(position).featureId);
                }
                notifyDataSetChanged();
            }
        });

        holder.textView.setText(data.get(position).featureName);
        // Holders are recycled, so the selected state and colour are reset on every bind rather
        // than kept from a previous item.
        holder.textView.setSelected(false);
        holder.textView.setBackgroundResource(R.drawable.bg_filter_more_item);
        if (isFirst) {
            // Built only on this first bind, so its length matches the list that is present at
            // that time.
            selected = new boolean[data.size()];
            //初始化筛选项
            setCheckedSelected();
            isFirst = false;
        }
        if (selected[position]) {
            holder.textView.setSelected(true);
            holder.textView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.textView.setSelected(false);
            holder.textView.setTextColor(context.getResources().getColor(R.color.app_color_black));
        }

    }

    private void setCheckedSelected() {
        for (int i = 0; i < selected.length; i++) {

            selected[i] = isChecked(i);
            // The contains check keeps an id from being added twice.
            if (selected[i] && !houseFeatureLists.contains(data.get(i).featureId)) {
                houseFeatureLists.add(data.get(i).featureId);
            }
        }
    }

    public boolean isChecked(int pos) {
        // Tests bit pos of featureValue. For example, with featureValue 5 (binary 101), pos 0
        // gives mask 1 and true, pos 1 gives mask 2 and false, and pos 2 gives mask 4 and true.
        int mask = 1 << (pos);  //1 * (2^pos)
        return (GlobalFilterCache.getIns().getRentFilter().getFilterMore().featureValue & mask) > 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RippleLayout rippleLayout;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            rippleLayout = (RippleLayout) itemView.findViewWithTag("item_click");
            textView = (TextView) itemView.findViewWithTag("item_text");
        }
    }
    /**
     * Replaces the list outright. The selection state is not rebuilt here.
     */
    public void addAll(List<GetHouseFeatureInfo.DataEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    /**
     * Holds the featureIds shown selected: those checked in the rent filter, then those toggled on
     * by clicks, in click order.
     */
    public List<Integer> getSelectHouseFeature(){
        return houseFeatureLists;
    }
}
