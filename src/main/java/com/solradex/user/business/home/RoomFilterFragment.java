/*
 * Lets the user pick a room-count filter from a fixed list and stores the choice in the shared
 * room object from getFilterData(). It then reports the tab label and state through
 * getInterface().onTabSelected. The adapter is built in onActivityCreated and highlights the row
 * that matches the stored position.
 */
package com.solradex.user.business.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.solradex.user.R;

/*
 * 户型
 */
public class RoomFilterFragment extends HouseFilterView.FilterBaseFragment implements AdapterView.OnItemClickListener {
    public static final String TAG = "filter_room";
    private Adapter mAdapter;
    private ListView mListView;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_filter_only_list_view, null);
        mListView = (ListView) rootView.findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAdapter = new Adapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is "no limit": num and position become 0, the title is cleared and the tab returns
        // to NORMAL.
        if (position == 0) {
            getFilterData().getRoom().num = position;
            getFilterData().getRoom().position = position;
            getFilterData().getRoom().title = null;
            getInterface().onTabSelected(getTag(), null, HouseFilterView.State.NORMAL, null);
        } else {
            // num is the row index itself, so "1室" gives 1 and "4室及以上" gives 4; the last value
            // stands for four or more.
            getFilterData().getRoom().num = position;
            getFilterData().getRoom().position = position;
            // getItem returns the title string, so toString yields that title unchanged.
            getFilterData().getRoom().title = mAdapter.getItem(position).toString();
            getInterface().onTabSelected(getTag()
                    , getFilterData().getRoom().title
                    , HouseFilterView.State.SELECTED
                    , null);
        }
    }

    public class Adapter extends BaseAdapter {
        String[] titles = new String[]{"不限", "1室", "2室", "3室", "4室及以上"};
        /**
         * Read once when the adapter is created, and later clicks do not change it. The highlight
         * therefore shows the position that was stored when the list was built.
         */
        int mSelected = getFilterData().getRoom().position;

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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is made for each call with no convertView reuse, and the last row
            // hides its divider.
            FilterItemView itemView = new FilterItemView(getActivity());
            itemView.setText(titles[position], position == mSelected);
            itemView.setLineShow(getCount() != position + 1);
            return itemView;
        }
    }
}
