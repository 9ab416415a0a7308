/*
 * Lets the user pick a rent price range in 元, either from a fixed list of eight rows or by typing
 * a minimum and maximum, and writes it into the price entry of getFilterData(). A row tap clears
 * the text boxes and stores that row's bounds and index. The submit button parses the boxes,
 * validates them and stores index -1 to mark a typed range. onActivityCreated uses that marker to
 * refill the boxes, and the inner Adapter uses the stored index to highlight a row.
 */
package com.solradex.business.filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.solradex.base.util.ToastUtil;
import com.solradex.business.R;
import com.solradex.business.filter.view.FilterItemView;
import com.solradex.business.filter.view.FilterTabView;
import com.solradex.tool.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class RentPriceFilterFragmentV2 extends FilterBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String TAG = "filter_price";


    private ListView mListView;

    private Adapter mAdapter;

    private EditText mEtMinPrice;
    private EditText mEtMaxPrice;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.business_frag_filter_price_view, null);
        mListView = (ListView) findView(view, R.id.list);
        mEtMinPrice = (EditText) findView(view, R.id.et_min_price);
        mEtMaxPrice = (EditText) findView(view, R.id.et_max_price);

        // Only the submit button is wired to onClick, so onClick treats every click as a submit.
        findView(view, R.id.submit).setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new Adapter();
        mListView.setAdapter(mAdapter);

        // A typed range is restored only when at least one bound is set and position is -1. A list
        // choice appears as the highlighted row instead.
        if ((getFilterData().getPrice().low == 0 && getFilterData().getPrice().high == 0)
                || getFilterData().getPrice().position != -1)
            return;

        // An open-ended range leaves the max box empty, which onClick reads back as "0", so
        // submitting again keeps the range open-ended.
        if (getFilterData().getPrice().high == 0) {
            mEtMinPrice.setText(String.valueOf(getFilterData().getPrice().low));
        } else {
            mEtMinPrice.setText(String.valueOf(getFilterData().getPrice().low));
            mEtMaxPrice.setText(String.valueOf(getFilterData().getPrice().high));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The boxes are emptied first so no typed text remains beside the chosen row.
        mEtMinPrice.setText("");
        mEtMaxPrice.setText("");
        Adapter.Model model = (Adapter.Model) mAdapter.getItem(position);

        getFilterData().getPrice().low = model.minValue;
        getFilterData().getPrice().high = model.maxValue;
        getFilterData().getPrice().position = position;
        // Row 0 has bounds 0 and 0 and clears the title, leaving the tab NORMAL.
        getFilterData().getPrice().title = position == 0 ? null : model.title;

        setSelectedStatus(position == 0 ? FilterTabView.State.NORMAL : FilterTabView.State.SELECTED);
        closeSelf();
    }

    @Override
    public void onClick(View v) {
        String minText = "";
        if (TextUtils.isEmpty(mEtMinPrice.getText().toString())) {
            minText = "0";
        } else {
            minText = mEtMinPrice.getText().toString();
        }

        String maxText = "";
        if (TextUtils.isEmpty(mEtMaxPrice.getText().toString())) {
            maxText = "0";
        } else {
            maxText = mEtMaxPrice.getText().toString();
        }

        // Submitting with both boxes empty clears the price filter, the same as tapping row 0:
        // bounds 0, position 0, title null and tab NORMAL.
        if (minText.equals("0") && maxText.equals("0")) {
            getFilterData().getPrice().low = 0;
            getFilterData().getPrice().high = 0;
            getFilterData().getPrice().position = 0;
            getFilterData().getPrice().title = null;
            setSelectedStatus(FilterTabView.State.NORMAL);
            closeSelf();
            return;
        }
        int low;
        int high;
        // Text that fails Integer.parseInt, such as decimals, unit characters or values past the
        // int range, shows the toast and keeps the panel open.
        try {
            low = Integer.parseInt(minText);
            high = Integer.parseInt(maxText);
        } catch (NumberFormatException e) {
            ToastUtil.showCenter(getActivity(), "请输入正确的价格区间");
            return;
        }
        // Text that is not a plain integer, "不限" among it, was refused above. The range is also
        // rejected when both bounds are nonzero and min exceeds max.
        if (!minText.equals("0") && !maxText.equals("0") && low > high) {
            ToastUtil.showCenter(getActivity(), "请输入正确的价格区间");
            return;

        }


        getFilterData().getPrice().low = low;
        getFilterData().getPrice().high = high;
        // -1 marks a typed range, so no adapter row is highlighted and onActivityCreated refills
        // the boxes.
        getFilterData().getPrice().position = -1;

        // The title follows which bound is 0. Min "" and max "3000" gives "3000元以下". Min "2000"
        // and max "" gives "2000元 - 不限". Min "1000" and max "2000" gives "1000-2000元".
        if (getFilterData().getPrice().low == 0 && getFilterData().getPrice().high != 0) {
            getFilterData().getPrice().title = maxText + "元以下";
            setSelectedStatus(FilterTabView.State.SELECTED);
        } else if (getFilterData().getPrice().high == 0 && getFilterData().getPrice().low != 0) {
            getFilterData().getPrice().title = minText + "元 - 不限";
            setSelectedStatus(FilterTabView.State.SELECTED);
        } else {
            getFilterData().getPrice().title = minText + "-" + maxText + "元";
            setSelectedStatus(FilterTabView.State.SELECTED);
        }
        // The keyboard is hidden only on this success path, because the error paths return before
        // reaching it.
        SystemUtil.hideSoftInput(getActivity());
        closeSelf();


    }

    public String getSelectedTitle() {
        return getFilterData().getPrice().title;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rows are in 元. A max of 0 means no upper bound, and row 0, with both bounds 0, means no
     * filter.
     */
    public class Adapter extends BaseAdapter {
        private int mSelected = 0;

        List<Model> mData = new ArrayList<Model>();

        public Adapter() {
            mData.add(new Model("不限", 0, 0));
            mData.add(new Model("1000元以下", 0, 1000));
            mData.add(new Model("1000-2000元", 1000, 2000));
            mData.add(new Model("2000-4000元", 2000, 4000));
            mData.add(new Model("4000-6000元", 4000, 6000));
            mData.add(new Model("6000-8000元", 6000, 8000));
            mData.add(new Model("8000-10000元", 8000, 10000));
            mData.add(new Model("10000元以上", 10000, 0));

            // The stored position picks the highlighted row. A -1 from a typed range matches none.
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
            // A new row view is built on each call. The selected row is highlighted, and the
            // divider is hidden only on the last row.
            FilterItemView view = new FilterItemView(getActivity(), true, false);
            view.setText(mData.get(position).title, position == mSelected);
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
