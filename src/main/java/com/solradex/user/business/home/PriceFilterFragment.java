/*
 * Lets the user pick a price range for the house filter, either by tapping a preset row or by
 * typing a custom minimum and maximum, and writes the choice into the shared price object from
 * getFilterData(). Both paths set low, high, position and title, then report the tab's label and
 * state through getInterface().onTabSelected. The list adapter is built in onActivityCreated,
 * after onCreateView has found the views, and it reads the stored position so the previous choice
 * is highlighted. A stored position of -1 marks a typed range and makes the text fields show it
 * instead.
 */
package com.solradex.user.business.home;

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
import com.solradex.user.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 价格
 */
public class PriceFilterFragment extends HouseFilterView.FilterBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String TAG = "filter_price";
    private EditText mMinEditText, mMaxEditText;
    private Adapter mAdapter;
    private ListView mListView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from the container are not applied to
        // the root view.
        View rootView = inflater.inflate(R.layout.frag_filter_price_view, null);
        mListView = (ListView) rootView.findViewById(R.id.list);
        mMinEditText = (EditText) rootView.findViewById(R.id.min);
        mMaxEditText = (EditText) rootView.findViewById(R.id.max);
        rootView.findViewById(R.id.submit).setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new Adapter();
        mListView.setAdapter(mAdapter);

        // The adapter copies the stored position into its selection. A negative value, which only
        // onClick sets in this file, means a typed range, so its bounds are put back into the
        // fields. Any preset row, including 0, leaves both fields empty.
        if (mAdapter.getSelected() < 0) {
            mMinEditText.setText(String.valueOf(getFilterData().getPrice().low));
            mMaxEditText.setText(String.valueOf(getFilterData().getPrice().high));
        } else {
            mMinEditText.setText("");
            mMaxEditText.setText("");
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter.Model data = (Adapter.Model) mAdapter.getItem(position);
        getFilterData().getPrice().low = data.minValue;
        getFilterData().getPrice().high = data.maxValue;
        getFilterData().getPrice().position = position;
        // Position 0 is the "no limit" row with bounds 0 and 0, so its title is null and the tab
        // goes back to NORMAL. Any other row, e.g. position 2, stores 100 to 150 with the title
        // "100-150万".
        getFilterData().getPrice().title = position == 0 ? null : data.title;

        getInterface().onTabSelected(getTag()
                , getFilterData().getPrice().title
                , position == 0 ? HouseFilterView.State.NORMAL : HouseFilterView.State.SELECTED
                , null);
    }


    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(mMinEditText.getText()) && !TextUtils.isEmpty(mMaxEditText.getText())) {
            int minValue, maxValue;
            try {
                // Parsed as float and truncated toward zero, so decimal input is accepted and
                // "120.9" becomes 120.
                minValue = (int) Float.parseFloat(mMinEditText.getText().toString());
                maxValue = (int) Float.parseFloat(mMaxEditText.getText().toString());
            } catch (NumberFormatException e) {
                ToastUtil.show(getActivity(), "请输入有效数字");
                return;
            }

            // The check runs on the truncated values and equal bounds are rejected: "100" and
            // "100.5" both become 100 and fail.
            if (maxValue <= minValue) {
                ToastUtil.show(getActivity(), "最大值必须大于最小值");
                return;
            }
            getFilterData().getPrice().low = minValue;
            getFilterData().getPrice().high = maxValue;
            // -1 matches no preset row, so the list highlights nothing the next time the adapter
            // is built, and onActivityCreated refills the fields.
            getFilterData().getPrice().position = -1;
            // The label uses the truncated values, e.g. min "80" and max "120.5" give "80-120万元".
            getFilterData().getPrice().title = minValue + "-" + maxValue + "万元";

            getInterface().onTabSelected(getTag()
                    , minValue + "-" + maxValue + "万元"
                    , HouseFilterView.State.SELECTED
                    , null);
        } else {
            ToastUtil.show(getActivity(), "输入不能为空");
        }
    }


    /**
     * Holds the fixed preset rows, whose bounds are in units of 万. The highlighted row is taken
     * from the stored price position when the adapter is constructed.
     */
    public class Adapter extends BaseAdapter {
        List<Model> mData = new ArrayList<>();
        private int mSelected = 0;

        public Adapter() {
            mData.add(new Model("不限", 0, 0));
            mData.add(new Model("100万以下", 0, 100));
            mData.add(new Model("100-150万", 100, 150));
            mData.add(new Model("150-200万", 150, 200));
            mData.add(new Model("200-300万", 200, 300));
            mData.add(new Model("300-500万", 300, 500));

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
            // A new item view is made for every row instead of reusing convertView, so each call
            // reflects the current mSelected.
            FilterItemView itemView = new FilterItemView(getActivity());
            itemView.setText(mData.get(position).title, position == mSelected);
            // Hides the divider under the last row only.
            itemView.setLineShow(getCount() != position + 1);
            return itemView;
        }

        public int getSelected() {
            return mSelected;
        }

        /**
         * Changes the highlighted row and has the list redraw through notifyDataSetChanged.
         */
        public void setSelected(int selected) {
            mSelected = selected;
            notifyDataSetChanged();
        }


        /**
         * One preset row: the display title plus the low and high bounds that onItemClick copies
         * into the filter.
         */
        public class Model {
            public Model(String title, int minValue, int maxValue) {
                this.title = title;
                this.minValue = minValue;
                this.maxValue = maxValue;
            }

            String title;
            int minValue, maxValue;
        }
    }

}
