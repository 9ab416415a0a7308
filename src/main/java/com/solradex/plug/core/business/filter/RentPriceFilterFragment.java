/*
 * Shows the rent price filter: a list of preset price bands and a custom range slider, both
 * reading and writing the price part of getFilterData(). Tapping a list row stores that band's
 * bounds, position and title at once and notifies the host tab. Pressing submit instead stores the
 * slider range with position -1. onActivityCreated builds the adapter, which reads the stored
 * position. It seeds the slider from the stored bounds only when that position is negative, that
 * is, when the last choice came from the slider. A high bound of 0 means no upper limit and
 * appears on the slider as 20100.
 */
package com.solradex.plug.core.business.filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solradex.plug.core.R;
import com.solradex.plug.core.business.filter.view.FilterItemView;
import com.solradex.widget.DoubleSeekBar;
import com.solradex.widget.HouseFilterView;
import com.solradex.widget.LFListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 过滤选项fragment
 */
public class RentPriceFilterFragment extends HouseFilterView.FilterBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String TAG = "filter_price";
    private Adapter mAdapter;
    private LFListView mListView;

    private DoubleSeekBar mRangeBarPriceCustom;
    private TextView mTvMinPrice;
    private TextView mTvMaxPrice;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = View.inflate(getActivity(), R.layout.plugin_frag_rent_filter_price_view, null);
        mListView = (LFListView) inflate.findViewById(R.id.list);
        mTvMinPrice = (TextView) findView(inflate, R.id.tv_min_price);//最小值
        mTvMaxPrice = (TextView) findView(inflate, R.id.tv_max_price);//最大值
        mRangeBarPriceCustom = (DoubleSeekBar) findView(inflate, R.id.rang_bar_custom);
        mRangeBarPriceCustom.setSeekBarChangedListener(new DoubleSeekBar.OnSelectedSeekBarListener() {
            @Override
            public void onSelectedSeekBarChanged(int leftPinIndex, int rightPinIndex, int range) {
                setRangeText(leftPinIndex, rightPinIndex);
            }
        });
        mRangeBarPriceCustom.setChangeSpace(100);
        // The root consumes taps on empty space; onClick ignores every view except the submit
        // button.
        inflate.setOnClickListener(this);
        inflate.findViewById(R.id.submit).setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new Adapter();
        mListView.setAdapter(mAdapter);
        // A negative position means a custom range was last submitted, so its bounds are restored,
        // with a stored high of 0 shown as 20100. If a preset row is selected, the slider instead
        // starts at its full 0..20100 span.
        if (mAdapter.getSelected() < 0) {
            mRangeBarPriceCustom.setSelectedPosition(
                    getFilterData().getPrice().low != 0 ? getFilterData().getPrice().low : 0,
                    getFilterData().getPrice().high == 0 ? 20100 : getFilterData().getPrice().high,
                    20100, 100);
        } else {
            mRangeBarPriceCustom.setSelectedPosition(0, 20100, 20100, 100);
        }
        // The labels are refreshed from the slider's current values so they match the range just
        // seeded.
        setRangeText(mRangeBarPriceCustom.getStartValue(), mRangeBarPriceCustom.getEndValue());
    }


    /**
     * Holds the fixed price bands and the highlighted row. A maxValue of 0, as in "不限" and
     * "8000元及以上", means no upper bound.
     */
    public class Adapter extends BaseAdapter {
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

        List<Model> mData = new ArrayList<>();
        private int mSelected = 0;

        public Adapter() {
            mData.add(new Model("不限", 0, 0));
            mData.add(new Model("1000元及以下", 0, 1000));
            mData.add(new Model("1000-2000元", 1000, 2000));
            mData.add(new Model("2000-3000元", 2000, 3000));
            mData.add(new Model("3000-4000元", 3000, 4000));
            mData.add(new Model("4000-5000元", 4000, 5000));
            mData.add(new Model("5000-8000元", 5000, 8000));
            mData.add(new Model("8000元及以上", 8000, 0));
            // The selected row is restored from the stored position; after a custom submit this is
            // -1, so no row is highlighted.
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            FilterItemView itemView = new FilterItemView(getActivity(), true, false);
            itemView.setText(mData.get(position).title, position == mSelected);
            // The divider is drawn under every row except the last.
            itemView.setLineShow(getCount() != position + 1);
            return itemView;
        }

        public int getSelected() {
            return mSelected;
        }

        public void setSelected(int selected) {
            mSelected = selected;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Stores the band directly and reports it to the host tab. For example, tapping row 3
        // stores low 2000, high 3000, position 3 and title "2000-3000元" and marks the tab
        // selected. Row 0 clears the title and returns the tab to normal.
        Adapter.Model model = (Adapter.Model) mAdapter.getItem(i);
        getFilterData().getPrice().low = model.minValue;
        getFilterData().getPrice().high = model.maxValue;
        getFilterData().getPrice().position = i;
        getFilterData().getPrice().title = i == 0 ? null : model.title;
        getInterface().onTabSelected(getTag(), getFilterData().getPrice().title, i == 0 ? HouseFilterView.State.NORMAL : HouseFilterView.State.SELECTED, null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.submit) {
            return;
        }
        // Same sentinel rule as onActivityCreated: an end of 20100 or more is stored as 0. For
        // example, pins at 1500 and 20100 store low 1500, high 0, and the tab is labelled
        // "1500-20100元".
        int start = mRangeBarPriceCustom.getStartValue() < 0 ? 0 : mRangeBarPriceCustom.getStartValue();
        int end = mRangeBarPriceCustom.getEndValue() >= 20100 ? 0 : mRangeBarPriceCustom.getEndValue();
        getFilterData().getPrice().low = start;
        getFilterData().getPrice().high = end;
        // Position -1 marks the price as custom; the Adapter and onActivityCreated read this back
        // when the panel is rebuilt.
        getFilterData().getPrice().position = -1;
        if (start == 0 && end == 0) {
            getFilterData().getPrice().title = null;
            getInterface().onTabSelected(getTag(), null, HouseFilterView.State.NORMAL, null);
        } else {
            getFilterData().getPrice().title = start + "-" + end + "元";
            getInterface().onTabSelected(getTag(), start + "-" + (end == 0 ? 20100 : end) + "元",
                    HouseFilterView.State.SELECTED, null);
        }
    }

    /**
     * The arguments are slider values. A right value of 20100 or more reads "不限". Each label is
     * black at its unlimited end and light blue otherwise.
     */
    private void setRangeText(int leftPinIndex, int rightPinIndex) {
        mTvMinPrice.setText(String.valueOf(leftPinIndex + getString(R.string.yuan_money)));
        mTvMaxPrice.setText(rightPinIndex >= 20100 ? "不限" : rightPinIndex + getString(R.string.yuan_money));
        mTvMinPrice.setTextColor(getResources().getColor(leftPinIndex <= 0 ? R.color.app_color_black : R.color.app_color_blue_light));
        mTvMaxPrice.setTextColor(getResources().getColor(rightPinIndex >= 20100 ? R.color.app_color_black : R.color.app_color_blue_light));
    }
}
