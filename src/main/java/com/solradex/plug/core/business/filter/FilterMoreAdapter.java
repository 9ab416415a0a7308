/*
 * Backs a RecyclerView of toggleable text labels, one per title, with a boolean array that holds a
 * selected flag at the same index as each title. The constructor seeds that array from a bitmask
 * in the rent filter's "more" section of GlobalFilterCache, where bit i set means title i starts
 * selected. Type 0 reads featureValue and any other type reads decorateValue. Tapping a label
 * flips its flag and rebinds every item. Callers read the flags through getSelected or clear them
 * with resetSelected.
 */
package com.solradex.plug.core.business.filter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.net.business.model.GlobalFilterCache;
import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.R;
import com.solradex.widget.layout.RippleLayout;

public class FilterMoreAdapter extends RecyclerView.Adapter<FilterMoreAdapter.ViewHolder> {
    private Context context;
    String[] titles;
    /**
     * Index-aligned with titles; it is sized from titles.length in the constructor.
     */
    private boolean[] selected;
    int mType;

    public FilterMoreAdapter(Context context, String[] titles, int type){
        super();
        this.context=context;
        this.titles=titles;
        selected=new boolean[titles.length];
        mType=type;
        setCheckedSelected();
    }

    public void resetSelected(){
        for(int i=0;i<selected.length;i++){
            selected[i]=false;
        }
        notifyDataSetChanged();
    }

    public boolean[] getSelected(){
        return selected;
    }

    /**
     * Replaces the array reference only; the list is not redrawn until something calls
     * notifyDataSetChanged.
     */
    public void setSelected(boolean[] selected){
        this.selected=selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView=new TextView(context);
        // Each item is a 77x29 dp centred TextView wrapped in a RippleLayout; the two tags let
        // ViewHolder find both views.
        textView.setLayoutParams(new ViewGroup.LayoutParams(LFUiOps.dip2px(77.0F), LFUiOps.dip2px(29.0F)));
        textView.setTag("item_text");
        textView.setGravity(Gravity.CENTER);

        RippleLayout ripplelayout=new RippleLayout(context);
        ripplelayout.setTag("item_click");
        ripplelayout.addView(textView);

        return new ViewHolder(ripplelayout);
    }



    @Override
    public int getItemCount() {
        return titles!=null?titles.length:0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The listener captures the position it was bound with and is replaced on every bind, so a
        // recycled view toggles the flag for its current position.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected[position] = !selected[position];
                notifyDataSetChanged();
            }
        });
        holder.textView.setText(titles[position]);
        // Selected state and text colour are set on every bind so a recycled view does not keep
        // another item's look.
        holder.textView.setSelected(false);
        holder.textView.setBackgroundResource(R.drawable.bg_filter_more_item);
        if(selected[position]){
            holder.textView.setSelected(true);
            holder.textView.setTextColor(context.getResources().getColor(R.color.app_color_blue_light));
        }else{
            holder.textView.setSelected(false);
            holder.textView.setTextColor(context.getResources().getColor(R.color.app_color_black));
        }
    }

    private void setCheckedSelected(){
        for(int i=0;i<selected.length;i++){
            selected[i] = isChecked(i);
        }
    }

    /**
     * Tests bit position of the chosen mask. For example, position 2 gives mask 4: featureValue 5
     * (binary 101) yields 5 & 4 = 4, which is checked, while featureValue 3 yields 0, which is
     * unchecked.
     */
    public boolean isChecked(int position){
        boolean checked = true;

        int mask = 1 << position;

        if (mType == 0) {
            if ((GlobalFilterCache.getIns().getRentFilter().getFilterMore().featureValue & mask) <= 0) {
                checked = false;
            }
        } else {
            if ((GlobalFilterCache.getIns().getRentFilter().getFilterMore().decorateValue & mask) <= 0) {
                checked = false;
            }
        }

        return checked;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        RippleLayout rippleLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            rippleLayout=(RippleLayout)itemView.findViewWithTag("item_click");
            textView=(TextView)itemView.findViewWithTag("item_text");
        }
    }

}
