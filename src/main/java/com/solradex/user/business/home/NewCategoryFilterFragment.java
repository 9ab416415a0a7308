/*
 * Lists property-type options for a house filter panel and writes the choice into the feature part
 * of the shared filter model. A click stores the chosen title, row position and a value for that
 * row, then tells the filter host through onTabSelected whether the tab is back to normal or now
 * selected. The adapter highlights the row whose position the model held when the adapter was
 * built.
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

import com.solradex.base.model.user.FilterBaseModel;
import com.solradex.base.model.user.FilterNewModel;
import com.solradex.base.model.user.GlobalFilterCache;
import com.solradex.user.R;

public class NewCategoryFilterFragment extends HouseFilterView.FilterBaseFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = "filter_new_feature";
    private ListView mListView;
    private Adapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list's click listener is set here, and the adapter is attached later in
        // onActivityCreated.
        View view = inflater.inflate(R.layout.frag_filter_only_list_view, null);
        mListView = (ListView) view.findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new Adapter();
        mListView.setAdapter(mAdapter);
    }

    /**
     * Uses the fragment's own filter model when getFilterModelNull returns one, and otherwise the
     * global cache's new-house filter.
     */
    @Override
    public FilterBaseModel getFilterData() {
        return getFilterModelNull() == null ? GlobalFilterCache.getIns().getNewFilter() : getFilterModelNull();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks change nothing unless the filter data is a FilterNewModel.
        if (getFilterData() instanceof FilterNewModel) {
            // Row 0 (不限) clears the title and stores 0; any other row stores its title and the
            // value 2^(position - 1), so 普通住宅 gives 1, 别墅 gives 2 and 商住两用 gives 4.
            if (position == 0) {
                ((FilterNewModel) getFilterData()).getFeature().title = null;
                ((FilterNewModel) getFilterData()).getFeature().position = position;
                ((FilterNewModel) getFilterData()).getFeature().value = position;
                // Null title and NORMAL state return the tab to its unfiltered look.
                getInterface().onTabSelected(getTag(), null, HouseFilterView.State.NORMAL, null);
            } else {
                ((FilterNewModel) getFilterData()).getFeature().title = mAdapter.getItem(position).toString();
                ((FilterNewModel) getFilterData()).getFeature().position = position;
                ((FilterNewModel) getFilterData()).getFeature().value = position == 0 ? 0 : (int) Math.pow(2, position - 1);
                // The tab is marked SELECTED with the chosen title as its label.
                getInterface().onTabSelected(getTag(), mAdapter.getItem(position).toString(), HouseFilterView.State.SELECTED, null);
            }
        }
    }

    public class Adapter extends BaseAdapter {
        /**
         * Row order must match the value mapping in onItemClick, where index 0 is the unfiltered
         * entry.
         */
        String[] titles = new String[]{"不限", "普通住宅", "别墅", "商住两用"};
        /**
         * Read once in the constructor from the model's saved position; later clicks do not change
         * it.
         */
        int mSelected;

        public Adapter() {
            if (getFilterData() instanceof FilterNewModel) {
                mSelected = ((FilterNewModel) getFilterData()).getFeature().position;
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object getItem(int i) {
            return titles[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new item view is built for every row instead of reusing the recycled view.
            FilterItemView itemView = new FilterItemView(getActivity());
            itemView.setText(titles[i], i == mSelected);
            itemView.setLineShow(getCount() != i + 1);
            return itemView;
        }
    }
}
