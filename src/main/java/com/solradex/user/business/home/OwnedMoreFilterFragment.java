/*
 * Shows a two-pane "more" filter. The left list holds two categories, and the right list shows the
 * adapter for whichever category is selected. Both right-side adapters are built over
 * GlobalFilterCache's own filter, so each tap writes straight into that cached model. Submit and
 * back only leave the activity. Switching categories builds a fresh right adapter and logs an
 * analytics event, and taps on the right list are routed by the adapter's runtime type.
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

import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.base.model.user.GlobalFilterCache;
import com.solradex.user.R;

public class OwnedMoreFilterFragment extends LFBaseFragment implements View.OnClickListener {

    public static final String TAG = "filter_owned_more";
    ListView mLeftList;
    ListView mRightList;
    CategoryAdapter mCategoryAdapter;
    /**
     * Index order decides what getNextAdapter returns: 0 gives the area adapter and 1 gives the
     * feature adapter.
     */
    String[] titles = new String[]{"面积", "特色"};

    @Override
    public void onClick(View v) {
        // Submit only finishes the activity. Choices are already written into the cached filter by
        // the adapters, so no save step is needed here.
        getActivity().finish();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_filter_more, null);
        mLeftList = (ListView) rootView.findViewById(R.id.left_list);
        mRightList = (ListView) rootView.findViewById(R.id.right_list);
        ((LFTitleBarView) rootView.findViewById(R.id.title_bar)).setTitleBarOnClickListener(mTitleBarListener);
        rootView.findViewById(R.id.submit).setOnClickListener(this);
        mLeftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setSelected must run first, because getNextAdapter reads mSelected. In the
                // reverse order the right list would show the previously selected category.
                mCategoryAdapter.setSelected(position);
                mRightList.setAdapter(mCategoryAdapter.getNextAdapter());
            }
        });
        mRightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The right list can hold either adapter type. Each one updates the shared cached
                // model itself, so this listener only dispatches the tap.
                if (mRightList.getAdapter() instanceof OwnedFeatureFilterFragment.OwnedFeatureAdapter) {
                    OwnedFeatureFilterFragment.OwnedFeatureAdapter adapter = (OwnedFeatureFilterFragment.OwnedFeatureAdapter) mRightList.getAdapter();
                    adapter.tagChecked(position);
                }
                if (mRightList.getAdapter() instanceof AreaFilterFragment.AreaAdapter) {
                    AreaFilterFragment.AreaAdapter adapter = (AreaFilterFragment.AreaAdapter) mRightList.getAdapter();
                    adapter.setSelected(position);
                }
            }
        });
        return rootView;
    }

    private LFTitleBarView.LFTitleBarOnClickListener mTitleBarListener = new LFTitleBarView.LFTitleBarOnClickListener() {

        @Override
        public void onBackClick() {
            getActivity().onBackPressed();
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here, after onCreateView has found the lists. mSelected starts at 0, so the right
        // list opens with the area adapter.
        mCategoryAdapter = new CategoryAdapter(titles);
        mLeftList.setAdapter(mCategoryAdapter);
        mRightList.setAdapter(mCategoryAdapter.getNextAdapter());
    }
    /**
     * Drives the left list. It keeps the selected category index and produces a matching adapter
     * for the right list.
     */
    private class CategoryAdapter extends BaseAdapter {

        int mSelected = 0;
        String[] titles;

        public CategoryAdapter(String[] titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // A null titles array gives zero rows instead of failing.
            return titles == null ? 0 : titles.length;
        }

        @Override
        public Object getItem(int position) {
            return titles[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSelected(int position) {
            mSelected = position;
            notifyDataSetChanged();
        }

        public int getSelected() {
            return mSelected;
        }

        /**
         * Each call makes a new adapter over the cached own filter and logs one analytics event. A
         * selection outside 0 and 1 returns null, which empties the right list.
         */
        public BaseAdapter getNextAdapter() {
            if (mSelected == 0) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_dt_mj");
                return new AreaFilterFragment.AreaAdapter(getActivity(), GlobalFilterCache.getIns().getOwnFilter());
            }
            if (mSelected == 1) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_dt_ts");
                return new OwnedFeatureFilterFragment.OwnedFeatureAdapter(getActivity(), GlobalFilterCache.getIns().getOwnFilter());
            }
            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The selected row is marked twice, by its text style and by its background.
            FilterItemView itemView = new FilterItemView(getActivity());
            itemView.setText(titles[position], position == mSelected);
            itemView.setTextBackground(position == mSelected);
            return itemView;
        }
    }
}
