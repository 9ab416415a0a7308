/*
 * Lets the user pick a sale price range, either from a fixed list of rows or by typing a minimum
 * and maximum, and writes the result into the price entry of getFilterData(). The inner Adapter
 * supplies the rows, and which rows it shows depends on the current city. A row tap stores that
 * row's bounds and index. The submit button parses the two text boxes, validates them and stores
 * index -1 to mark a typed range. onActivityCreated reads that marker to refill the boxes, so the
 * views found in onCreateView must exist before it runs.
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
import com.solradex.business.city.LFCity;
import com.solradex.business.filter.view.FilterItemView;
import com.solradex.business.filter.view.FilterTabView;
import com.solradex.tool.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class PriceFilterFragment extends FilterBaseFragment implements AdapterView.OnItemClickListener
        , View.OnClickListener {
    public static final String TAG = "filter_price";



    private ListView mListView;

    private EditText mEtMinPrice;

    private EditText mEtMaxPrice;

    private Adapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.business_frag_filter_price_view, null);
        mListView = (ListView) findView(view, R.id.list);
        mEtMinPrice = (EditText) findView(view, R.id.et_min_price);
        mEtMaxPrice = (EditText) findView(view, R.id.et_max_price);

        findView(view, R.id.submit).setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        // Listening on the root view sends a tap on the panel background to onClick, which closes
        // the panel without saving anything.
        view.findViewById(R.id.id_price_filter_root_view).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built here rather than in onCreateView. Its constructor reads the stored
        // price position to choose the highlighted row.
        mAdapter = new Adapter();
        mListView.setAdapter(mAdapter);

        // Only a typed range is written back to the boxes. Nothing is restored when both bounds
        // are 0 (no filter) or when position holds a list index rather than -1.
        if ((getFilterData().getPrice().low == 0 && getFilterData().getPrice().high == 0)
                || getFilterData().getPrice().position != -1)
            return;

        // An upper bound of 0 means open-ended. The max box then shows the unbounded label, which
        // onClick maps back to "0" on the next submit.
        if (getFilterData().getPrice().high == 0) {
            mEtMinPrice.setText(String.valueOf(getFilterData().getPrice().low));
            mEtMaxPrice.setText("不限");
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
        // The row's bounds, index and title go straight into the shared price data. Row 0 has
        // bounds 0 and 0, so picking it clears the filter, drops the title and resets the tab to
        // NORMAL.
        Adapter.Model model = (Adapter.Model) mAdapter.getItem(position);

        getFilterData().getPrice().low = model.minValue;
        getFilterData().getPrice().high = model.maxValue;
        getFilterData().getPrice().position = position;
        getFilterData().getPrice().title = position == 0 ? null : model.title;

        setSelectedStatus(position == 0 ? FilterTabView.State.NORMAL : FilterTabView.State.SELECTED);
        closeSelf();
    }

    @Override
    public void onClick(View v) {
        // Only the submit button saves. Any other click, such as one on the root view, skips to
        // closeSelf and leaves the stored price unchanged.
        if (v.getId() == R.id.submit) {
            String minText = "";
            if (TextUtils.isEmpty(mEtMinPrice.getText().toString())) {
                minText = "0";
            } else {
                minText = mEtMinPrice.getText().toString();
            }

            String maxText = "";
            // The restored unbounded label counts as "0" too.
            if (TextUtils.isEmpty(mEtMaxPrice.getText().toString())
                    || mEtMaxPrice.getText().toString().equals("不限")) {
                maxText = "0";
            } else {
                maxText = mEtMaxPrice.getText().toString();
            }

            // Submitting with both bounds unset is refused and the panel stays open. The filter is
            // cleared through list row 0 instead.
            if (minText.equals("0") && maxText.equals("0")) {
                ToastUtil.showCenter(getActivity(), "请输入正确的价格区间");
                return;
            }

            // The unit character is stripped, so text like "100万" parses as 100.
            if(minText.contains("万")){
                minText= minText.replace("万","");
            }

            if (maxText.contains("万")){
                maxText=maxText.replace("万","");
            }

            if(minText.contains("万")&&maxText.contains("万")){
                minText= minText.replace("万","0");
                maxText=maxText.replace("万","0");
            }
            int low;
            int high;
            // Text that fails Integer.parseInt, including decimals or values past the int range,
            // shows the toast and keeps the panel open.
            try {
                low = Integer.parseInt(minText);
                high = Integer.parseInt(maxText);
            } catch (NumberFormatException e) {
                ToastUtil.showCenter(getActivity(), "请输入正确的价格区间");
                return;
            }
            // Text that is not a plain integer, "不限" among it, was refused above. The range is
            // also rejected when both bounds are set and min exceeds max. A bound of 0 skips the
            // order check, so 0 to 300 is accepted.
            if (!minText.equals("0") && !maxText.equals("0") && low > high) {
                ToastUtil.showCenter(getActivity(), "请输入正确的价格区间");
                return;

            }


            getFilterData().getPrice().low = low;
            getFilterData().getPrice().high = high;
            // Index -1 marks a typed range. onActivityCreated refills the boxes only for it, and
            // the adapter highlights no row because no row has that index.
            getFilterData().getPrice().position = -1;

            // The title depends on which bound is 0. Min "" and max "300" gives "300万以下". Min
            // "100" and max "" gives "100万 - 不限". Min "100" and max "300" gives "100-300万".
            if (getFilterData().getPrice().low == 0 && getFilterData().getPrice().high != 0) {
                getFilterData().getPrice().title = maxText + "万以下";
                setSelectedStatus(FilterTabView.State.SELECTED);
            } else if (getFilterData().getPrice().high == 0 && getFilterData().getPrice().low != 0) {
                getFilterData().getPrice().title = minText + "万 - 不限";
                setSelectedStatus(FilterTabView.State.SELECTED);
            } else {
                getFilterData().getPrice().title = minText + "-" + maxText + "万";
                setSelectedStatus(FilterTabView.State.SELECTED);
            }
            SystemUtil.hideSoftInput(getActivity());
        }

        closeSelf();
    }

    /**
     * Null when no price filter is set, as after picking row 0.
     */
    public String getSelectedTitle() {
        return getFilterData().getPrice().title;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rows hold bounds in the same unit as the stored price. A max of 0 means no upper bound, and
     * row 0, with both bounds 0, means no filter.
     */
    public class Adapter extends BaseAdapter {
        private int mSelected = 0;

        List<Model> mData = new ArrayList<Model>();

        public Adapter() {
            mData.add(new Model("不限", 0, 0));
            // The same position stands for different bounds in the two row sets. For example,
            // position 1 is 0 to 100 in the first set and 0 to 50 in the second.
            if (isSpecialCity()) {
                mData.add(new Model("100万以下", 0, 100));
                mData.add(new Model("100-150万", 100, 150));
                mData.add(new Model("150-200万", 150, 200));
                mData.add(new Model("200-250万", 200, 250));
                mData.add(new Model("250-300万", 250, 300));
                mData.add(new Model("300-500万", 300, 500));
                mData.add(new Model("500-1000万", 500, 1000));
                mData.add(new Model("1000-2000万", 1000, 2000));
                mData.add(new Model("2000万以上", 2000, 0));
            } else {
                mData.add(new Model("50万以下", 0, 50));
                mData.add(new Model("50-80万", 50, 80));
                mData.add(new Model("80-100万", 80, 100));
                mData.add(new Model("100-150万", 100, 150));
                mData.add(new Model("150-200万", 150, 200));
                mData.add(new Model("200-300万", 200, 300));
                mData.add(new Model("300-500万", 300, 500));
                mData.add(new Model("500万以上", 500, 0));
            }

            // A stored -1 from a typed range matches no row, so nothing is highlighted.
            mSelected = getFilterData().getPrice().position;
        }

        /**
         * True when the current city name contains any of the listed names or its city type is 2.
         */
        private boolean isSpecialCity() {
            String city = LFCity.getNowCity().getCityName();
            return city.contains("上海") || city.contains("广州") || city.contains("杭州")
                    || city.contains("苏州") || city.contains("南京") || city.contains("廊坊")
                    || city.contains("北京") || city.contains("深圳") || LFCity.getNowCity().getCityType() == 2;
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
            // A new row view is built on each call. The selected row is drawn highlighted, and the
            // divider line is hidden only on the last row.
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
