/*
 * Shows a fixed list of agent filter choices and writes the tapped one into the filter part of the
 * shared agent filter model. The adapter reads the saved position from that model to highlight a
 * row. Filter data must therefore be set on the fragment, or restored by the base class, before
 * onActivityCreated builds the adapter. A tap stores value, position and title, updates the tab
 * state through the base fragment's interface and closes the panel.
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

public class AgentFilterFragment extends FilterBaseFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = "filter_agent_filter";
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
        ((FilterAgentModel) getFilterData()).getFilter().value = model.value;
        ((FilterAgentModel) getFilterData()).getFilter().position = position;
        ((FilterAgentModel) getFilterData()).getFilter().title = model.title;
        // Position 0 is the unrestricted choice and resets the tab to NORMAL; e.g. tapping row 2
        // stores value 2, position 2 and its title, and marks the tab SELECTED.
        setSelectedStatus(position == 0 ? FilterTabView.State.NORMAL : FilterTabView.State.SELECTED);
        closeSelf();
    }

    @Override
    public String getSelectedTitle() {
        return ((FilterAgentModel) getFilterData()).getFilter().title;
    }

    /**
     * Builds its rows in code; mSelected is read once from the filter model at construction and
     * afterwards changes only through setSelected.
     */
    public class Adapter extends BaseAdapter {
        List<Model> mData = new ArrayList<>();
        private int mSelected = 0;

        public Adapter() {
            // Values 0 to 3 equal the row positions in this list.
            mData.add(new Model("不限", 0));
            mData.add(new Model("好经纪人", 1));
            mData.add(new Model("客户热评", 2));
            mData.add(new Model("推荐房源数量多", 3));

            // Requires getFilterData() to be non-null; the cast to FilterAgentModel throws if a
            // different model type was set.
            mSelected = ((FilterAgentModel) getFilterData()).getFilter().position;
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
            // A new row view is built on every call; convertView is not reused.
            FilterItemView view = new FilterItemView(getActivity(), true, false);
            view.setText(mData.get(position).title, position == mSelected);

            // 是否有下划线
            view.setLineShow(getCount() != position + 1);

            return view;
        }

        public class Model {
            String title;
            int value;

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
