/*
 * Lets the user turn four house features on or off, each kept as one bit in the feature value of
 * the shared filter model, and reports the feature title to the host interface when the user
 * submits. onActivityCreated wraps the fragment's filter data in an OwnedFeatureAdapter, and
 * onItemClick passes each row tap to tagChecked. tagChecked writes into that same model object, so
 * the filter data holds the latest choice before submit. OwnedMoreFilterFragment also reuses the
 * adapter.
 */
package com.solradex.user.business.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.solradex.base.model.user.FilterOwnedModel;
import com.solradex.user.R;

public class OwnedFeatureFilterFragment extends HouseFilterView.FilterBaseFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = "filter_owned_feature";
    private ListView mListView;
    private OwnedFeatureAdapter mAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so the layout's root layout params are not
        // applied against the container.
        View rootView = inflater.inflate(R.layout.frag_filter_feature_view, null);
        mListView = (ListView) rootView.findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        rootView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit reports only when the filter data is a FilterOwnedModel. The title it
                // passes is null once every bit is cleared, and non-null otherwise.
                if (getFilterData() instanceof FilterOwnedModel)
                    getInterface().onTabSelected(getTag(), ((FilterOwnedModel) getFilterData()).getFeature().title, HouseFilterView.State.SELECTED, null);
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter edits the model object it is given. If the data is of another type, no
        // adapter is set and the list stays empty.
        if (getFilterData() instanceof FilterOwnedModel) {
            mAdapter = new OwnedFeatureAdapter(getActivity(), (FilterOwnedModel) getFilterData());
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the adapter built in onActivityCreated, so a tap can only arrive after that step.
        mAdapter.tagChecked(position);
    }

    /**
     * Static, so other screens can build it over any FilterOwnedModel, such as the cached own
     * filter in OwnedMoreFilterFragment.
     */
    public static class OwnedFeatureAdapter extends BaseAdapter {

        Context context;
        FilterOwnedModel filterModel;
        /**
         * Row order fixes the bit: row i stands for bit 1 << i, so rows 0 to 3 map to 1, 2, 4 and
         * 8.
         */
        String[] titles = new String[]{"满二", "满五唯一", "公寓", "别墅"};

        public OwnedFeatureAdapter(Context context, FilterOwnedModel filterModel) {
            this.context = context;
            this.filterModel = filterModel;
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

        /**
         * With a value of 5 (binary 0101), rows 0 and 2 report checked and rows 1 and 3 do not. An
         * index outside 0 to 3 gives false.
         */
        public boolean isChecked(int index) {
            if (index == 0) {
                return (filterModel.getFeature().value & 1) > 0 ? true : false;
            } else if (index == 1) {
                return (filterModel.getFeature().value & 2) > 0 ? true : false;
            } else if (index == 2) {
                return (filterModel.getFeature().value & 4) > 0 ? true : false;
            } else if (index == 3) {
                return (filterModel.getFeature().value & 8) > 0 ? true : false;
            } else {
                return false;
            }
        }

        /**
         * Flips the row's bit. With a value of 5, index 1 gives 7 and index 0 gives 4. An index
         * outside 0 to 3 leaves the value unchanged but still recomputes the title.
         */
        public void tagChecked(int index) {
            if (index == 0) {
                if ((filterModel.getFeature().value & 1) > 0)
                    filterModel.getFeature().value = filterModel.getFeature().value & ~1;
                else
                    filterModel.getFeature().value = filterModel.getFeature().value | 1;
            } else if (index == 1) {
                if ((filterModel.getFeature().value & 2) > 0)
                    filterModel.getFeature().value = filterModel.getFeature().value & ~2;
                else
                    filterModel.getFeature().value = filterModel.getFeature().value | 2;
            } else if (index == 2) {
                if ((filterModel.getFeature().value & 4) > 0)
                    filterModel.getFeature().value = filterModel.getFeature().value & ~4;
                else
                    filterModel.getFeature().value = filterModel.getFeature().value | 4;
            } else if (index == 3) {
                if ((filterModel.getFeature().value & 8) > 0)
                    filterModel.getFeature().value = filterModel.getFeature().value & ~8;
                else
                    filterModel.getFeature().value = filterModel.getFeature().value | 8;
            }
            // The title becomes null once no bit is left, so a cleared choice carries no tab text.
            // Any set bit gives the one fixed label.
            filterModel.getFeature().title = filterModel.getFeature().value == 0 ? null : "特色";
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is built on every call, without reusing convertView. The text style
            // and the check mark both come from isChecked.
            FilterItemView itemView = new FilterItemView(context, true);
            itemView.setText(titles[position], isChecked(position));
            itemView.setChecked(isChecked(position));
            return itemView;
        }
    }
}
