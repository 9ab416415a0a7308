/*
 * Lets the user pick a price range, in units of 万, either from a fixed list of bands or from a
 * two-thumb seek bar, and stores the result in the shared filter data. Tapping a band saves its
 * bounds, its row position and its title. Submitting the bar saves position -1, which
 * onActivityCreated reads as the sign to restore the bar from the stored bounds. On the bar, 2010
 * is the top value and stands for no upper limit; it is saved as a high of 0.
 */
package com.solradex.plug.core.business.filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solradex.plug.core.R;
import com.solradex.plug.core.business.filter.view.FilterItemView;
import com.solradex.widget.DoubleSeekBar;
import com.solradex.widget.HouseFilterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格筛选
 */


public class PriceFilterFragment extends HouseFilterView.FilterBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String TAG = "filter_price";

    private ListView mListView;
    private TextView mTvMinPrice, mTvMaxPrice;
    /**
     * Custom range bar; each time it changes, the two labels above it are updated through
     * setRangeText.
     */
    private DoubleSeekBar mRangeBarPriceCustom;

    private Adapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.plugin_frag_filter_price_view, null);
        mListView = (ListView) findView(root, R.id.list);

        mTvMinPrice = (TextView) findView(root, R.id.tv_min_price);
        mTvMaxPrice = (TextView) findView(root, R.id.tv_max_price);

        mRangeBarPriceCustom = (DoubleSeekBar) findView(root, R.id.rang_bar_custom);

        mRangeBarPriceCustom.setSeekBarChangedListener(new DoubleSeekBar.OnSelectedSeekBarListener() {
            @Override
            public void onSelectedSeekBarChanged(int left, int right, int step) {
                setRangeText(left, right);
            }
        });
        mRangeBarPriceCustom.setUnit("万");
        mRangeBarPriceCustom.setChangeSpace(10);
        findView(root, R.id.submit).setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAdapter = new Adapter();
        mListView.setAdapter(mAdapter);
        // A selection below 0 comes from an earlier custom submit, so the bar is restored from the
        // stored bounds, and a stored high of 0 is put back as 2010 (no limit).
        if (mAdapter.getSelected() < 0) {
            mRangeBarPriceCustom.setSelectedPosition(getFilterData().getPrice().low != 0 ?
                            getFilterData().getPrice().low : 0
                    , getFilterData().getPrice().high == 0 ? 2010 : getFilterData().getPrice().high,
                    2010, 10);

        } else {
            // If a preset band or nothing is selected, the bar is reset to its full range.
            mRangeBarPriceCustom.setSelectedPosition(0, 2010, 2010, 10);
        }
        // Labels are filled from the bar's values once, because no change event fires before the
        // user drags.
        setRangeText(mRangeBarPriceCustom.getStartValue(), mRangeBarPriceCustom.getEndValue());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter.Model model = (Adapter.Model) mAdapter.getItem(position);
        // Band bounds are stored as they are, so "不限" saves 0 and 0 and "100万及以下" saves 0 and 100.
        getFilterData().getPrice().low = model.minValue;
        getFilterData().getPrice().high = model.maxValue;
        getFilterData().getPrice().position = position;
        // Row 0 is "不限", so it clears the title and reports NORMAL; every other band reports
        // SELECTED with its own title.
        getFilterData().getPrice().title = position == 0 ? null : model.title;
        getInterface().onTabSelected(getTag(), getFilterData().getPrice().title, position == 0 ? HouseFilterView.State.NORMAL : HouseFilterView.State.SELECTED, null);
    }

    @Override
    public void onClick(View v) {
        // Start values below 0 are clamped up to 0.
        int min = mRangeBarPriceCustom.getStartValue() < 0 ? 0 : mRangeBarPriceCustom.getStartValue();
        // An end value at or above 2010 means no upper limit and is stored as 0, the same value
        // the "不限" band uses.
        int max = mRangeBarPriceCustom.getEndValue() >= 2010 ? 0 : mRangeBarPriceCustom.getEndValue();
        getFilterData().getPrice().low = min;
        getFilterData().getPrice().high = max;
        getFilterData().getPrice().position = -1;
        // A full-width range (0 and 0 after the clamps) counts as no filter, so the title is
        // cleared and the tab goes back to NORMAL.
        if (min == 0 && max == 0) {
            getFilterData().getPrice().title = null;
            getInterface().onTabSelected(getTag(), null, HouseFilterView.State.NORMAL, null);
        } else {
            getFilterData().getPrice().title = min + "-" + max + "万元";
            // The tab shows 2000 in place of an open upper bound. Example: a range of 150 to 2010
            // is stored as 150 and 0 and shown as "150-2000万元", while the stored title keeps
            // "150-0万元".
            getInterface().onTabSelected(getTag(), min + "-" + (max == 0 ? 2000 : max) + "万元",
                    HouseFilterView.State.SELECTED, null);
        }
    }

    private void setRangeText(int minValue, int maxValue) {

        mTvMinPrice.setText(String.valueOf(minValue + getString(R.string.wan)));
        // Values at or above 2010 show "不限" and stay black; any other value shows as blue, as does
        // a minimum above 0.
        mTvMaxPrice.setText(maxValue >= 2010 ? "不限" : maxValue + getString(R.string.wan));
        mTvMinPrice.setTextColor(getResources().getColor(minValue <= 0 ? R.color.app_color_black : R.color.app_color_blue_light));
        mTvMaxPrice.setTextColor(getResources().getColor(maxValue >= 2010 ? R.color.app_color_black : R.color.app_color_blue_light));
    }

    /**
     * Fixed list of six price bands; the selection is read from the filter data, so a value of -1
     * after a custom submit highlights no row.
     */
    public class Adapter extends BaseAdapter {
        private int mSelected = 0;
        List<Model> mData = new ArrayList<>();

        public Adapter() {
            mData.add(new Model("不限", 0, 0));
            mData.add(new Model("100万及以下", 0, 100));
            mData.add(new Model("100-150万", 100, 150));
            mData.add(new Model("150-200万", 150, 200));
            mData.add(new Model("200-300万", 200, 300));
            mData.add(new Model("300-500万", 300, 500));
            // Runs in the constructor, so getFilterData must already be available when
            // onActivityCreated builds the adapter.
            mSelected = getFilterData().getPrice().position;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterItemView view = new FilterItemView(getActivity(), true, false);
            view.setText(mData.get(position).title, position == mSelected);
            // The separator line is hidden only on the last row.
            view.setLineShow(getCount() != position + 1);
            return view;
        }

        public int getSelected() {
            return mSelected;
        }

        public void setSelected(int selected) {
            mSelected = selected;
            notifyDataSetChanged();
        }

        /**
         * One band: its display title and its bounds in 万, where 0 stands for an open bound.
         */
        public class Model {
            String title;
            int minValue;
            int maxValue;

            public Model(String title, int minValue, int maxValue) {
                this.title = title;
                this.minValue = minValue;
                this.maxValue = maxValue;
            }
        }
    }

}
