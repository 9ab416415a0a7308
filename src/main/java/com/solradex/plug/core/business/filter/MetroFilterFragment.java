/*
 * A two-pane subway filter: the left list shows lines, with a leading "不限" row, and the right list
 * shows the stations of the chosen line. onCreate takes the target fragment, onCreateView binds
 * both lists and their click listeners, and onActivityCreated builds the adapters from the city's
 * metro list and restores the saved positions. Taps write line and station ids, the title and both
 * row positions into the target fragment's metro filter data, then report the tab state through
 * its interface. The selected row of MetroAdapter decides whether the station list is visible and
 * what it holds.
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

import com.solradex.base.model.user.MetroStationModel;
import com.solradex.base.model.user.TotalMetroModel;
import com.solradex.net.ops.LFCityOps;
import com.solradex.plug.core.R;
import com.solradex.plug.core.business.filter.view.FilterItemView;
import com.solradex.widget.HouseFilterView;

import java.util.ArrayList;
import java.util.List;

public class MetroFilterFragment extends HouseFilterView.FilterBaseFragment {
    public static final String TAG = "PlateFilterFragment";
    /**
     * Set in onCreate from getTargetFragment(); the cast throws if the target fragment is of
     * another type, and every click handler reads filter data through it.
     */
    FilterPlateMetroFragment mTargetFragment;
    private ListView mMetroListView;
    private ListView mStationList;

    private MetroAdapter mMetroAdapter;
    private StationAdapter mStationAdapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTargetFragment = (FilterPlateMetroFragment) getTargetFragment();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root attributes are not applied against the
        // container.
        View root = View.inflate(getActivity(), R.layout.plugin_frag_filter_plat_view_v2, null);
        mMetroListView = (ListView)root.findViewById(R.id.left_list);
        mStationList = (ListView)root.findViewById(R.id.right_list);
        mMetroListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a line clears the plate choice held in the same filter data.
                mTargetFragment.getFilterData().setPlat(null);
                mMetroAdapter.setSelected(position);
                // The station adapter is rebuilt for each line tap, so its selection starts again
                // at row 0, the synthetic "不限" entry.
                mStationAdapter = new StationAdapter(mMetroAdapter.getNextListData());
                mStationList.setAdapter(mStationAdapter);
                mTargetFragment.setChildHasSelected(position != 0);
                // Row 0 resets the whole metro filter at once: ids 0, no title, positions (0, 0),
                // and the tab goes back to NORMAL. For any other line nothing is committed until a
                // station is tapped.
                if (position == 0) {
                    mTargetFragment.getFilterData().getMetro().stationModel = null;
                    mTargetFragment.getFilterData().getMetro().title = null;
                    mTargetFragment.getFilterData().getMetro().position = mMetroAdapter.getSelected();
                    mTargetFragment.getFilterData().getMetro().secondPosition = mStationAdapter.getSelected();
                    mTargetFragment.getFilterData().getMetro().metroId = 0;
                    mTargetFragment.getFilterData().getMetro().stationId = 0;
                    mTargetFragment.getInterface().onTabSelected(mTargetFragment.getTag(), null, HouseFilterView.State.NORMAL, new Bundle());
                }
            }
        });
        mStationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTargetFragment.getFilterData().setPlat(null);
                mStationAdapter.setSelected(position);
                // getData shifts by one for the leading row, so line row 0 yields null and metroId
                // becomes 0 below.
                TotalMetroModel metroModel = mMetroAdapter.getData(mMetroAdapter.getSelected());
                MetroStationModel stationModel = (MetroStationModel) mStationAdapter.getItem(position);
                mTargetFragment.getFilterData().getMetro().metroId = (metroModel != null ? metroModel.getMetroId() : 0);
                // Station row 0 is the model that getMetroInfoList inserts with only a name, so
                // stationId 0 stands for the whole line; for example line row 3 with station row 0
                // gives mData[2]'s id and stationId 0.
                if( position == 0) {
                    mTargetFragment.getFilterData().getMetro().stationId = 0;
                }else {
                    mTargetFragment.getFilterData().getMetro().stationId = stationModel.getStationId();
                }
                mTargetFragment.getFilterData().getMetro().stationModel = stationModel;
                // For row 0 this stores "不限" as the title.
                mTargetFragment.getFilterData().getMetro().title = stationModel.getStationName();
                mTargetFragment.getFilterData().getMetro().position =  mMetroAdapter.getSelected();
                mTargetFragment.getFilterData().getMetro().secondPosition = mStationAdapter.getSelected();
                Bundle bundle = new Bundle();
                // The tab label comes from getPlatMetro().title, not from the metro title set just
                // above.
                mTargetFragment.getInterface().onTabSelected(mTargetFragment.getTag(),  mTargetFragment.getFilterData().getPlatMetro().title, HouseFilterView.State.SELECTED, bundle);
            }
        });
        return root;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Run here because it needs both mTargetFragment (set in onCreate) and the list views (set
        // in onCreateView).
        initData();
    }
    private void initData(){
        mMetroAdapter = new MetroAdapter(LFCityOps.getCityMetroInfoList());
        mMetroListView.setAdapter(mMetroAdapter);
        // Restoring the line row also sets the station list visibility; this has to happen before
        // getNextListData, which reads that selection.
        mMetroAdapter.setSelected(mTargetFragment.getFilterData().getMetro().position);
        mStationAdapter = new StationAdapter(mMetroAdapter.getNextListData());
        mStationList.setAdapter(mStationAdapter);
        mStationAdapter.setSelected(mTargetFragment.getFilterData().getMetro().secondPosition);

    }

    /**
     * Returns a new list made of the line's stations with a nameless-id "不限" model at index 0, or
     * null when no line is given, which leaves the station adapter empty.
     */
    public List<MetroStationModel> getMetroInfoList(TotalMetroModel selected) {
        List<MetroStationModel> list;
        if (selected == null) {
            list = null;
        } else {
            list = new ArrayList<>();
            list.addAll(selected.getMetroStationList());
            MetroStationModel model =  new MetroStationModel();
            model.setStationName("不限");
            list.add(0, model);
        }
        return list;
    }

    /**
     * Row 0 is the "不限" entry, and rows 1..n map to mData[0..n-1].
     */
    public class MetroAdapter extends BaseAdapter {
        List<TotalMetroModel> mData;
        int mSelected = 0;
        /**
         * True while row 0 is selected; read as each row view is created, so it centres the text
         * of every row.
         */
        boolean isTextCenter = false;
        MetroAdapter(List<TotalMetroModel> data) {
            this.mData = data;
            isTextCenter = true;
        }

        @Override
        public int getCount() {
            // One extra row for "不限": five lines give six rows, and null data gives none.
            return mData == null ? 0 : mData.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Items are read through getData, which applies the one-row offset.
            return null;
        }

        public TotalMetroModel getData(int position) {
           // getData(1) returns mData.get(0), while getData(0) and any index past the end return
           // null.
           int selPosition = position - 1;
           if (selPosition >= 0 && selPosition < mData.size()) {
               return mData.get(selPosition);
           } else {
               return null;
           }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterItemView v = new FilterItemView(getActivity(), isTextCenter, false);
            String name;
            if (position == 0) {
                name = "不限";
            } else {
                name = mData.get(position - 1).getMetroName();
            }
            v.setText(name, position == mSelected);
            v.setTextBackground(position == mSelected);

            return v;
        }
        public int getSelected() {
            return mSelected;
        }
        /**
         * Row 0 hides the station list and centres the text; any other row shows it.
         * notifyDataSetChanged then redraws the highlight.
         */
        public void setSelected(int selected) {
            if (selected == 0) {
                isTextCenter = true;
                mStationList.setVisibility(View.GONE);
            } else {
                isTextCenter = false;
                mStationList.setVisibility(View.VISIBLE);
            }
            this.mSelected = selected;
            notifyDataSetChanged();
        }
        List<MetroStationModel> getNextListData() {
        // Yields null for row 0 or a row beyond the list, and otherwise the stations of line
        // selected-1 read from LFCityOps again; with four lines and row 4, 5 > 4 holds and line
        // index 3 is used.
        return LFCityOps.getCityMetroInfoList().size() + 1 > getSelected() && (getSelected() != 0) ? getMetroInfoList(LFCityOps.getCityMetroInfoList().get(getSelected() - 1)) : null;
        }
    }

    /**
     * A flat list with no offset: position equals the index into mData, and index 0 is the
     * synthetic entry.
     */
    public class StationAdapter extends BaseAdapter {

        List<MetroStationModel> mData;
        int mSelected = 0;
        StationAdapter(List<MetroStationModel> data) {
            this.mData = data;
        }

        @Override
        public int getCount() {
            // Null data, as set when line row 0 is chosen, gives an empty list.
            return mData == null ? 0 : mData.size();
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
            FilterItemView v = new FilterItemView(getActivity());
            v.setText(mData.get(position).getStationName(), position == mSelected);
            return v;
        }
        public int getSelected() {
            return mSelected;
        }
        public void setSelected(int mSelected) {
            this.mSelected = mSelected;
            notifyDataSetChanged();
        }
    }
}
