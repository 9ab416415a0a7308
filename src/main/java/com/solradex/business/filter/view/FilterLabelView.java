/*
 * Shows a second-level filter section: an optional title above a grid of tag buttons, four per row
 * by default. The current choice comes in as a bitmask where bit i marks option i. The adapter
 * unpacks it into a boolean array, taps flip entries, and processSelected packs the array back
 * into a mask. Call setTypeValue before setLabelData, because the type is copied into the adapter
 * when it is built. resetSelected and processSelected both need setLabelData to have installed an
 * adapter first.
 */
package com.solradex.business.filter.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.business.R;
import com.solradex.ops.LFUiOps;

/**
 * 筛选页面Label View，二级菜单
 */
public class FilterLabelView extends LinearLayout{

    /**
     * This type makes option 0 an exclusive choice in the adapter's tap handling. TYPE_MORE_LABEL
     * stays 0, the same as the default mTypeValue.
     */
    public static int TYPE_ROOM_LABEL = 0X0001;
    public static int TYPE_MORE_LABEL;

    private Context mContext;
    private TextView mTitleView;
    private RecyclerView mRecyclerView;
    /**
     * Copied into each new adapter, so changing it later leaves the already installed adapter
     * unchanged.
     */
    private int mTypeValue;

    public FilterLabelView(Context context) {
        this(context, null);
    }

    public FilterLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        // Only the sides and bottom are padded; the title's top margin supplies the space above.
        setPadding(LFUiOps.dip2px(20), 0, LFUiOps.dip2px(20), LFUiOps.dip2px(20));
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        addTitleView();
        addRecyclerView();
    }

    private void addTitleView() {
        mTitleView = new TextView(mContext);
        mTitleView.setTextSize(15);
        mTitleView.setTextColor(mContext.getResources().getColor(R.color.black));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = LFUiOps.dip2px(20);
        layoutParams.bottomMargin = LFUiOps.dip2px(10);
        addView(mTitleView, layoutParams);
    }

    private void addRecyclerView() {
        mRecyclerView = new RecyclerView(mContext);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        // Four columns unless setHorizontalCount swaps in another manager.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every cell gets 10 dp below it. Cells after the first in each row also get 10 dp
                // on the left, so the first column stays flush with the padding. With 4 spans,
                // position 5 gives 5 % 4 = 1 and gets the gap, while position 4 gives 0 and does
                // not.
                outRect.bottom = LFUiOps.dip2px(10);
                if (parent.getChildLayoutPosition(view) % ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() > 0) {
                    outRect.left = LFUiOps.dip2px(10);
                }
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(mRecyclerView, layoutParams);
    }

    public void setLabelData(String title, String[] data, int selectedValue) {
        setLabelData(title, data, selectedValue, false);
    }

    public void setLabelData(String title, String[] data, int selectedValue, boolean singleSelect) {
        mTitleView.setText(title);
        // Hides the title when it is empty, and nothing here makes it visible again.
        if (TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(GONE);
        }
        // Each call builds a new adapter, so earlier tap state is dropped and the selection comes
        // only from selectedValue.
        ViewAdapter adapter = new ViewAdapter(mContext, data, selectedValue, singleSelect, mTypeValue);
        mRecyclerView.setAdapter(adapter);
    }

    public void setHorizontalCount(int count) {
        // Swaps the layout manager. The item decoration reads the span count from whichever
        // manager is current, so the gaps follow the new count.
        GridLayoutManager manager = new GridLayoutManager(mContext, count);
        mRecyclerView.setLayoutManager(manager);
    }

    public void setTypeValue(int typeValue) {
        this.mTypeValue = typeValue;
    }

    public void resetSelected() {
        ((ViewAdapter)mRecyclerView.getAdapter()).resetSelected();
    }

    /**
     * Packs the booleans back into a mask with bit i for option i: [true, false, true] gives 0b101
     * = 5. Java int shifts use only the low five bits, so option 31 sets the sign bit and option
     * 32 would land on bit 0 again.
     */
    public int processSelected() {
        boolean[] selected = ((ViewAdapter)mRecyclerView.getAdapter()).getSelected();
        int retValue = 0;
        for (int i = 0; i < mRecyclerView.getAdapter().getItemCount(); i++) {
            int offset = 1 << i;
            if (selected[i]) {
                retValue |= offset;
            } else {
                retValue &= ~offset;
            }
        }
        return retValue;
    }


    public static class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.ViewHolder> {
        private Context context;
        String[] titles;
        private boolean[] selected;
        private boolean mSingleSelect;
        private int selectValue;
        private int typeValue;

        public ViewAdapter(Context context, String[] data, int selectedValue, boolean singleSelect, int typeValue) {
            this.context = context;
            this.titles = data;
            this.selectValue = selectedValue;
            // One flag per option. data.length is read here, so the array must be non-null when
            // the adapter is built.
            this.selected = new boolean[data.length];
            this.mSingleSelect = singleSelect;
            this.typeValue = typeValue;
            setCheckedSelected();
        }

        /**
         * Clears every flag and redraws. The tap handler also calls this in the middle of an
         * update, then sets the chosen flag again.
         */
        public void resetSelected() {
            for (int i = 0; i < selected.length; i++) {
                selected[i] = false;
            }
            this.notifyDataSetChanged();
        }

        public boolean[] getSelected() {
            return selected;
        }

        public void setSelected(boolean[] selected) {
            this.selected = selected;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The tags let the ViewHolder find the frame and the text without view ids.
            final TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            textView.setTag("item_text");
            textView.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LFUiOps.dip2px(32));
            lp.gravity = Gravity.CENTER;
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setTag("item_click");
            frameLayout.addView(textView, lp);
            return new ViewHolder(frameLayout);
        }

        @Override
        public int getItemCount() {
            return titles != null ? titles.length : 0;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The listener captures the bound position. Every tap calls notifyDataSetChanged, so
            // all rows rebind and get listeners with current positions.
            holder.textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles first. In single-select mode, a newly selected option clears all the
                    // others and is then set again, while deselecting leaves every option off.
                    selected[position] = !selected[position];
                    if (mSingleSelect && selected[position]) {
                        resetSelected();
                        selected[position] = true;
                    }
                    // For room labels, option 0 is exclusive. Tapping it, even when it is already
                    // on, leaves only option 0 selected. Tapping any other option turns option 0
                    // off: with [0] on, tapping option 2 leaves 2 on and 0 off.
                    if (typeValue == TYPE_ROOM_LABEL) {
                        if (position == 0) {
                            resetSelected();
                        }
                        selected[0] = position == 0 ? true : false;
                    }
                    notifyDataSetChanged();
                }
            });
            holder.textView.setText(titles[position]);
            holder.textView.setSelected(false);
            // The background and text color are set from the flag on every bind, because a
            // recycled holder may carry the previous row's look.
            holder.textView.setBackgroundResource(R.drawable.bg_filter_more_item);
            if (selected[position]) {
                holder.textView.setSelected(true);
                holder.textView.setTextColor(context.getResources().getColor(R.color.color_4081d6));
            } else {
                holder.textView.setSelected(false);
                holder.textView.setTextColor(context.getResources().getColor(R.color.black));
            }
        }

        private void setCheckedSelected() {
            for (int i = 0; i < selected.length; i++) {
               selected[i] = isChecked(i);
            }
        }

        /**
         * Reads bit offset of the incoming mask, so selectValue 6 (0b110) marks options 1 and 2.
         */
        public boolean isChecked(int offset) {
            return ((1 << offset) & selectValue) > 0;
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
}
