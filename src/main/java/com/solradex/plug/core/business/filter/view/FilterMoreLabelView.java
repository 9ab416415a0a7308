/*
 * Shows a title over a grid of tappable labels, four per row, and exchanges their selection as an
 * integer bit mask where bit i stands for label i. setLabelData sets the title and installs a
 * fresh ViewAdapter, which expands the mask into a boolean array. Taps toggle entries of that
 * array, and processSelected folds it back into a mask. resetSelected and processSelected read the
 * adapter back from the RecyclerView, so they need setLabelData to have run first. In
 * single-select mode, a tap that selects a label clears every other one.
 */
package com.solradex.plug.core.business.filter.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.R;
import com.solradex.widget.layout.RippleLayout;

/**
 * 筛选/更多/标签
 */

public class FilterMoreLabelView extends LinearLayout {
    private Context mContext;
    private TextView mTitleView;
    private RecyclerView mRecyclerView;

    public FilterMoreLabelView(Context context) {
        this(context, null);
    }

    public FilterMoreLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterMoreLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
        setPadding(LFUiOps.dip2px(10), 0, LFUiOps.dip2px(10), 0);
        mContext = context;
        initViews();
    }

    private void initViews() {
        addTitleView();
        addRecyclerView();
    }

    private void addTitleView() {
        mTitleView = new TextView(mContext);
        mTitleView.setTextSize(15);
        mTitleView.setTextColor(mContext.getResources().getColor(R.color.app_color_black));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = LFUiOps.dip2px(10);
        params.bottomMargin = LFUiOps.dip2px(10);
        addView(mTitleView, params);
    }

    private void addRecyclerView() {
        mRecyclerView = new RecyclerView(mContext);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        // Four columns; with the fixed cell width set in onCreateViewHolder, the labels line up in
        // a grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Every cell gets the same bottom offset, which spaces the grid rows apart; the
                // other sides keep the default offsets.
                outRect.bottom = LFUiOps.dip2px(10);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(mRecyclerView, params);
    }

    public void setLabelData(String title, String[] labels, int selectValue) {
        setLabelData(title, labels, selectValue, false);
    }

    public void setLabelData(String title, String[] labels, int selectValue, boolean isSingleSelect) {
        mTitleView.setText(title);
        // A new adapter on every call drops any taps made on the previous labels, and the
        // selection restarts from selectValue.
        ViewAdapter viewAdapter = new ViewAdapter(mContext, labels, selectValue, isSingleSelect);
        mRecyclerView.setAdapter(viewAdapter);
    }

    public static class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.ViewHolder> {
        private Context context;
        String[] titles;
        /**
         * One flag per title, with the same indexes as titles; binding reads it and the click
         * handlers write it.
         */
        private boolean[] selected;
        private int selectValue;
        private boolean mSingleSelect;

        public ViewAdapter(Context context, String[] titles, int selectValue, boolean isSingleSelect) {
            this.context = context;
            this.titles = titles;
            this.selectValue = selectValue;
            // titles must be non-null here, since its length sizes the selected array.
            this.selected = new boolean[titles.length];
            mSingleSelect = isSingleSelect;
            setCheckedSelected();
        }

        /**
         * Clears every flag and redraws all cells; the click handler also calls it to empty the
         * selection before marking the tapped label.
         */
        public void resetSelected() {
            for (int i = 0; i < selected.length; i++) {
                selected[i] = false;
            }
            notifyDataSetChanged();
        }

        public boolean[] getSelected() {
            return selected;
        }

        public void setSelected(boolean[] selected) {
            // Takes the caller's array as is and does not redraw; its length needs to match
            // titles, because binding and processSelected index it by position.
            this.selected = selected;
        }

        @Override
        public ViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            textView.setLayoutParams(new ViewGroup.LayoutParams(LFUiOps.dip2px(77), LFUiOps.dip2px(29)));
            // ViewHolder finds the text and ripple views again by these tags, so both places must
            // use the same strings.
            textView.setTag("item_text");
            textView.setGravity(Gravity.CENTER);

            RippleLayout ripplelayout = new RippleLayout(context);
            ripplelayout.setTag("item_click");
            ripplelayout.addView(textView);

            return new ViewAdapter.ViewHolder(ripplelayout);
        }

        @Override
        public int getItemCount() {
            return titles != null ? titles.length : 0;
        }

        @Override
        public void onBindViewHolder(ViewAdapter.ViewHolder holder, final int position) {

            // The listener captures this bind's position; every click calls notifyDataSetChanged,
            // which rebinds all cells and so keeps the captured positions current.
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap toggles the label first. In single-select mode, if that turned it
                    // on, all flags are cleared and it is set back. For example, with label 1 on,
                    // tapping label 3 leaves only 3 on, while tapping 1 again turns it off and
                    // leaves none.
                    selected[position] = !selected[position];
                    if (mSingleSelect && selected[position]) {
                        resetSelected();
                        selected[position] = true;
                    }
                    ViewAdapter.this.notifyDataSetChanged();
                }
            });

            holder.textView.setText(titles[position]);
            holder.textView.setSelected(false);
            holder.textView.setBackgroundResource(R.drawable.bg_filter_more_item);
            // The selected state drives the background drawable's state and gives white text;
            // otherwise the text is black.
            if (selected[position]) {
                holder.textView.setSelected(true);
                holder.textView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.textView.setSelected(false);
                holder.textView.setTextColor(context.getResources().getColor(R.color.app_color_black));
            }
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

        private void setCheckedSelected() {
            for (int i = 0; i < selected.length; i++) {
                selected[i] = isChecked(i);
            }
        }

        /**
         * Reads bit position of selectValue: with 5, binary 101, positions 0 and 2 are checked and
         * 1 is not. Java masks the shift distance to five bits, so position 32 would read bit 0
         * again.
         */
        public boolean isChecked(int position) {
            int select = 1 << position;
            return (selectValue & select) > 0;
        }
    }

    public void resetSelected() {
        ViewAdapter viewAdapter = (ViewAdapter) mRecyclerView.getAdapter();
        viewAdapter.resetSelected();
    }

    //将选中状态按位合成一个整数
    public int processSelected() {
        // Starts from zero and sets bit i for each selected label, so flags true, false, true give
        // 5, matching what isChecked expects.
        int select = 0;
        ViewAdapter viewAdapter = (ViewAdapter) mRecyclerView.getAdapter();
        boolean[] selected = viewAdapter.getSelected();
        for (int i = 0; i < mRecyclerView.getAdapter().getItemCount(); i++) {
            int iselect = 1 << i;
            if (selected[i]) {
                select |= iselect;
            } else {
                select &= ~iselect;
            }
        }
        return select;
    }
}
