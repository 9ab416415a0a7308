/*
 * Lets the user pick any combination of room counts for the room filter. The choice is kept as a
 * bitmask in the adapter and is written to getFilterData().getRoom().num only when OK is pressed.
 * onActivityCreated loads the stored mask into a new adapter and derives one flag per row from it.
 * Each list tap toggles one bit, or clears them all for the first row, and then rebuilds the
 * flags. onClick stores the mask, sets the title and notifies the host tab.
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

import com.solradex.plug.core.R;
import com.solradex.plug.core.business.filter.view.FilterItemView;
import com.solradex.widget.HouseFilterView;

/**
 * Description : 筛选室模块view
 */
public class RoomFilterFragment extends HouseFilterView.FilterBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    public static final String TAG = "filter_room";

    private ListView mListView;

    private Adapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = View.inflate(getActivity(), R.layout.plugin_center_frag_filter_only_list_view, null);
        mListView = (ListView) inflate.findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        findView(inflate, R.id.btn_ok).setOnClickListener(this);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new Adapter();
        mAdapter.setValue(getFilterData().getRoom().num);
        mAdapter.setSelected();
        mListView.setAdapter(mAdapter);
    }

    public class Adapter extends BaseAdapter {
        private int mValue;
        String[] titles = {"不限", "一室", "二室", "三室", "四室", "五室及以上"};
        /**
         * One flag per row, derived from mValue by setSelected; it must be recomputed after every
         * change to the value.
         */
        boolean[] mSelected = new boolean[titles.length];

        public Adapter() {
        }

        public int getValue() {
            return mValue;
        }

        public void setValue(int value) {
            mValue = value;
        }

        void updateClick() {
            setSelected();
            notifyDataSetChanged();
        }

        boolean[] getSelected() {
            return mSelected;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            return titles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            boolean selected = mSelected[position];
            FilterItemView itemView = new FilterItemView(getActivity(), true, position != 0 && selected);
            itemView.setText(titles[position], selected);
            itemView.setLineShow(true);
            itemView.setChecked(selected);
            return itemView;
        }

        public void setSelected() {

            // Row 0 ("不限") is selected exactly when the mask is 0. Row i from 1 up reads bit 1 <<
            // i, so bit 0 never carries a room count. For example, mValue 6 (binary 110) selects
            // rows 1 and 2 and leaves row 0 unselected.
            for (int i = 0; i < mSelected.length; i++) {
                if (i == 0) {
                    mSelected[0] = (mValue == 0);
                    continue;
                }
                int right = 1 << i;
                mSelected[i] = (mValue & right) > 0;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Choosing "不限" clears every room bit, which deselects all other rows.
        if (i == 0) {
            mAdapter.setValue(0);
            mAdapter.updateClick();
            return;
        }
        // Toggles that row's bit. Starting from 2, tapping row 2 (bit 4) gives 6, and tapping row
        // 1 (bit 2) then gives 4.
        int right = 1 << i;
        if ((mAdapter.getValue() & right) > 0) {
            mAdapter.setValue(mAdapter.getValue() & ~right);
        } else {
            mAdapter.setValue(mAdapter.getValue() | right);
        }
        mAdapter.updateClick();
    }

    @Override
    public void onClick(View view) {
        // Only btn_ok has this listener, so no id check is needed. Any set bit gives the tab the
        // title "户型"; a mask of 0 clears it.
        getFilterData().getRoom().num = mAdapter.getValue();
        boolean hasSelected = getFilterData().getRoom().num > 0;
        getFilterData().getRoom().title = hasSelected ? "户型" : null;
        getInterface().onTabSelected(getTag(), getFilterData().getRoom().title, hasSelected ? HouseFilterView.State.SELECTED : HouseFilterView.State.NORMAL, null);
    }
}
