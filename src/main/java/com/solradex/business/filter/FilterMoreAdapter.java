/*
 * Shows one toggle label per title for a filter section and keeps the on/off states in a boolean
 * array parallel to titles. The constructor seeds that array from bit flags in the cached rent
 * filter, choosing the feature or decoration bit field by type. A click flips one entry and
 * rebinds every item, and resetSelected clears them all. Callers read the result through
 * getSelected, which returns the adapter's own array, so changes to it show up in the adapter.
 */
package com.solradex.business.filter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.business.R;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.ops.LFUiOps;
import com.solradex.widget.layout.RippleLayout;

public class FilterMoreAdapter extends RecyclerView.Adapter<FilterMoreAdapter.ViewHolder> {
    String[] titles;
    private Context context;
    /**
     * Parallel to titles: selected[i] is the state of titles[i].
     */
    private boolean[] selected;
    int mType;

    public FilterMoreAdapter(Context context, String[] titles, int type) {
        this.context = context;
        this.titles = titles;
        // Must be allocated before setCheckedSelected, which writes every index.
        selected = new boolean[titles.length];
        mType = type;
        setCheckedSelected();
    }

    public void resetSelected() {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
        }
        notifyDataSetChanged();
    }

    public boolean[] getSelected() {
        return selected;
    }

    /**
     * Replaces the array without notifying; onBindViewHolder indexes it by position, so it must be
     * at least as long as titles.
     */
    public void setSelected(boolean[] selected) {
        this.selected = selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds each item in code: a centered 77x29 dp TextView inside a RippleLayout, both
        // tagged so ViewHolder can find them.
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(LFUiOps.dip2px(77.0F), LFUiOps.dip2px(29.0F)));
        textView.setTag("item_text");
        textView.setGravity(Gravity.CENTER);

        RippleLayout ripplelayout = new RippleLayout(context);
        ripplelayout.setTag("item_click");
        ripplelayout.addView(textView);
        return new ViewHolder(ripplelayout);
    }

    @Override
    public int getItemCount() {
        return titles != null ? titles.length : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Flips the entry for the position bound now and refreshes all items, which rebinds this
        // one with its new state and color.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterMoreAdapter.this.selected[position] = !FilterMoreAdapter.this.selected[position];
                FilterMoreAdapter.this.notifyDataSetChanged();
            }
        });

        holder.textView.setText(titles[position]);
        // State and color are set on every bind because holders are reused across positions.
        holder.textView.setSelected(false);
        holder.textView.setBackgroundResource(R.drawable.bg_filter_more_item);
        if(selected[position]){
            holder.textView.setSelected(true);
            holder.textView.setTextColor(context.getResources().getColor(R.color.color_4081d6));
        }else{
            holder.textView.setSelected(false);
            holder.textView.setTextColor(context.getResources().getColor(R.color.black));
        }
    }


    private void setCheckedSelected() {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = isChecked(i);
        }
    }

    public boolean isChecked(int position) {
        // Tests bit number position: for position 2 the mask is 0x04, so a stored value of 6
        // (binary 110) gives 6 & 4 = 4 and the item starts selected, while 3 gives 0 and it does
        // not.
        int base = 0x01 << position;

        // type 0 reads the feature bits, any other type the decoration bits
        if (mType == 0) {
            return (GlobalFilterCache.getIns().getRentFilter().getFilterMore().featureValue & base) > 0;
        } else {
            return (GlobalFilterCache.getIns().getRentFilter().getFilterMore().decorateValue & base) > 0;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RippleLayout rippleLayout;
        TextView textView;

        /**
         * Finds the children by the tags set in onCreateViewHolder, so those tag strings must
         * match.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rippleLayout = (RippleLayout) itemView.findViewWithTag("item_click");
            textView = (TextView) itemView.findViewWithTag("item_text");
        }
    }

}
