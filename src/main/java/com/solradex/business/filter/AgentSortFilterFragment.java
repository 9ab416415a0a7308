/*
 * Shows three fixed sort orders for agents and records the tapped one in the sort part of the
 * shared agent filter model. The highlighted row comes from the sort position saved in that model,
 * so filter data must be set before onActivityCreated builds the adapter. A tap stores value,
 * position and title, marks the tab selected and closes the panel.
 */
package com.solradex.business.filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.solradex.business.R;
import com.solradex.business.filter.model.FilterAgentModel;
import com.solradex.business.filter.view.FilterItemView;
import com.solradex.business.filter.view.FilterTabView;

import java.util.ArrayList;
import java.util.List;

public class AgentSortFilterFragment extends FilterBaseFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = "filter_agent_sort";
    /**
     * Created in onActivityCreated, so it is null before then.
     */
    private Adapter mAdapter;

    private ListView mListView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.business_frag_filter_agent_sort_view, null);
        mListView = findView(view, R.id.list);
        mListView.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        mAdapter = new Adapter();
        mListView.setAdapter(mAdapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter.Model model = (Adapter.Model) mAdapter.getItem(position);
        ((FilterAgentModel) getFilterData()).getSort().value = model.value;
        ((FilterAgentModel) getFilterData()).getSort().position = position;
        ((FilterAgentModel) getFilterData()).getSort().title = model.title;
        // Every choice marks the tab SELECTED, including the first, because this list has no
        // unrestricted entry.
        setSelectedStatus(FilterTabView.State.SELECTED);
        closeSelf();
    }

    @Override
    public String getSelectedTitle() {
        return ((FilterAgentModel) getFilterData()).getSort().title;
    }

    public class Adapter extends BaseAdapter {
        List<Model> mData = new ArrayList<>();
        private int mSelected = 0;

        public Adapter() {
            // Sort values run from 1 to 3, one above the row position; e.g. row 1 stores value 2.
            mData.add(new Model("综合排序", 1));
            mData.add(new Model("评价分数从高到低", 2));
            mData.add(new Model("成交量从高到低", 3));

            // Reads the saved sort position so that reopening the panel highlights the earlier
            // choice; this fails if no FilterAgentModel was set.
            mSelected = ((FilterAgentModel) getFilterData()).getSort().position;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh view is built per call; with three rows, only row 2 hides its divider,
            // because getCount() then equals position + 1.
            FilterItemView view = new FilterItemView(getActivity(), true, false);
            view.setText(mData.get(position).title, position == mSelected);

            // 是否有下划线
            view.setLineShow(getCount() != position + 1);

            return view;
        }

        public class Model {
            String title;
            /**
             * The default of 1 is always overwritten by the constructor.
             */
            int value = 1;

            public Model(String title, int value) {
                this.title = title;
                this.value = value;
            }
        }

        public int getSelected() {
            return mSelected;
        }

        /**
         * Calls notifyDataSetChanged so the highlight moves to the new row.
         */
        public void setSelected(int position) {
            this.mSelected = position;
            notifyDataSetChanged();
        }
    }

}
