/*
 * Offers a fixed list of ten price bands and keeps exactly one selected, exposing its label
 * through getTitle and its bounds through getmModel. Bounds are in units of 万, as the labels show,
 * with 0 for an open end; the last entry, "不限", has both ends 0. The constructor picks the
 * starting band from a 1-based index where 0 means "不限", and each tap moves the selection and
 * redraws the list.
 */
package com.solradex.user.business.interest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solradex.ops.LFUiOps;
import com.solradex.user.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类描述：价格列表适配器
 */
public class LFInterestPricesAdapter extends RecyclerView.Adapter<LFInterestPricesAdapter.ViewHolder> {
    private Context context;
    private List<Model> mData;
    /**
     * Label of the current band, set together with mModel and the selected flags.
     */
    private String title;
    private Model mModel;
    /**
     * One flag per band; the constructor and every tap leave exactly one set.
     */
    private boolean[] selected;

    /**
     * index counts bands from 1, with 0 meaning "不限"; e.g. index 3 selects position 2, "150-200万".
     * Values below 0 or above 10 fall outside the array.
     */
    public LFInterestPricesAdapter(Context context, int index) {
        this.context = context;
        mData = new ArrayList<>();
        mData.add(new Model("100万以下", 0, 100));
        mData.add(new Model("100-150万", 100, 150));
        mData.add(new Model("150-200万", 150, 200));
        mData.add(new Model("200-250万", 200, 250));
        mData.add(new Model("250-300万", 250, 300));
        mData.add(new Model("300-500万", 300, 500));
        mData.add(new Model("500-1000万", 500, 1000));
        mData.add(new Model("1000-2000万", 1000, 2000));
        // An upper bound of 0 here means no upper limit, not a band ending at zero.
        mData.add(new Model("2000万以上", 2000, 0));
        // Must stay last, since index 0 in the constructor maps to the final entry.
        mData.add(new Model("不限", 0, 0));
        selected = new boolean[mData.size()];
        if (index == 0) {
            selected[mData.size() - 1] = true;
            setTitle(mData.get(mData.size() - 1).title);
            setmModel(getModel(mData.size() - 1));
        } else {
            selected[index - 1] = true;
            setTitle(mData.get(index - 1).title);
            setmModel(getModel(index - 1));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // The single-argument setTextSize uses sp units.
        textView.setTextSize(15);
        textView.setTextColor(context.getResources().getColor(R.color.color_76b4e7));
        // Rows are 52dp tall and fill the width, inset 8dp on each side by the frame's margins
        // below.
        textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LFUiOps.dip2px(52)));
        textView.setTag("item_text");
        textView.setGravity(Gravity.CENTER);
        ((FrameLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((RecyclerView.LayoutParams) frameLayout.getLayoutParams()).setMargins(LFUiOps.dip2px(8), 0, LFUiOps.dip2px(8), 0);
        frameLayout.setTag("item_click");
        frameLayout.addView(textView);
        return new ViewHolder(frameLayout);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap sets selected, even on an item that was already chosen, and clears
                // the other flags. The tapped item stays current in title and
                // mModel.
                Arrays.fill(selected, false);
                selected[position] = true;
                setTitle(mData.get(position).title);
                setmModel(getModel(position));
                notifyDataSetChanged();
            }
        });
        holder.textView.setText(mData.get(position).title);
        // Reset first because holders are reused; the branch below sets the real state.
        holder.textView.setSelected(false);
        holder.textView.setBackgroundResource(R.drawable.bg_filter_item);
        if (selected[position]) {
            holder.textView.setSelected(true);
            holder.textView.setTextColor(context.getResources().getColor(R.color.color_6ca6f1));
            // The selected flag stays set, so redrawing without a tap, such as scrolling back,
            // still shows the item selected.
        } else {
            holder.textView.setSelected(false);
            holder.textView.setTextColor(context.getResources().getColor(R.color.color_76b4e7));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the list's own Model instance, so a change made through getmModel alters that entry.
     */
    Model getModel(int position) {
        return mData.get(position);
    }

    /**
     * A non-static inner class, so each Model is tied to an adapter instance.
     */
    public class Model {
        public String title;
        public int minValue;
        public int maxValue;

        Model(String title, int minValue, int maxValue) {
            this.title = title;
            this.minValue = minValue;
            this.maxValue = maxValue;
        }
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

    /**
     * Changes only the stored label; the highlight follows the selected flags.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public Model getmModel() {
        return mModel;
    }

    /**
     * Like setTitle, this leaves the highlighted row unchanged.
     */
    public void setmModel(Model mModel) {
        this.mModel = mModel;
    }
}
