/*
 * A single-choice list of four fixed property categories. The adapter takes its highlighted row
 * from the saved feature position and throws if the filter data is not a FilterNewModel. A tap
 * stores the title, row and a bit value in the feature of that model, then reports the tab as
 * NORMAL for row 0 or SELECTED with the category name.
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

import com.solradex.base.model.FilterNewModel;
import com.solradex.plug.core.R;
import com.solradex.plug.core.business.filter.view.FilterItemView;
import com.solradex.widget.HouseFilterView;

public class NewCategoryFilterFragment extends HouseFilterView.FilterBaseFragment implements AdapterView.OnItemClickListener {
    public static final String TAG = "filter_new_feature";

    private ListView mListView;
    private Adapter mAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.plugin_center_frag_filter_only_list_view, null);

        mListView = (ListView) root.findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here rather than in onCreateView, and its constructor reads getFilterData(), so
        // the filter data must already be a FilterNewModel at this point.
        mAdapter = new Adapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Taps are ignored when the filter data is of another type.
        if (getFilterData() instanceof FilterNewModel) {
            // Row 0 clears the feature: no title, position 0, value 0, with no tab label.
            if (position == 0) {
                ((FilterNewModel) getFilterData()).getFeature().title = null;
                ((FilterNewModel) getFilterData()).getFeature().position = position;
                ((FilterNewModel) getFilterData()).getFeature().value = position;
                getInterface().onTabSelected(getTag(), null, HouseFilterView.State.NORMAL, null);
            } else {
                ((FilterNewModel) getFilterData()).getFeature().title = mAdapter.getItem(position).toString();
                ((FilterNewModel) getFilterData()).getFeature().position = position;
                ((FilterNewModel) getFilterData()).getFeature().value = (position == 0 ? 0 : (int) Math.pow(2, position - 1));
                getInterface().onTabSelected(getTag(), mAdapter.getItem(position).toString(), HouseFilterView.State.SELECTED, null);
            }
        }
    }

    public class Adapter extends BaseAdapter {
        /**
         * Set only in the constructor, from the saved feature position.
         */
        int mSelected = 0;
        /**
         * The array index is the stored position and also fixes the bit value written on a click,
         * so reordering these strings changes the saved values.
         */
        String[] titles = new String[]{
                "不限", "普通住宅", "别墅", "商住两用"
        };

        public Adapter() {
            if (getFilterData() instanceof FilterNewModel) {
                mSelected = ((FilterNewModel) getFilterData()).getFeature().position;
            } else {
                throw new RuntimeException("filter model is not FilterNewModel");
            }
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
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterItemView v = new FilterItemView(getActivity(), true, false);
            v.setText(titles[position], position == mSelected);
            // The divider is hidden on the last row: with four rows, position 3 gives 4 == 4, so
            // the line is not shown.
            v.setLineShow(getCount() != position + 1);
            return v;
        }
    }
}
