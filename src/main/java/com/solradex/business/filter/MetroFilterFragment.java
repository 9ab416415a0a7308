/*
 * Shows the metro filter as two lists: subway lines on the left, and the selected line's stations
 * on the right, headed by a "不限" row. In onActivityCreated the lines come from
 * LFCity.getAllMetroList when it is non-empty; otherwise a MetroBaseInfoRequest is sent and its
 * data cached before the lists are built. initData highlights the stored line or station found by
 * getSelectedPosition. Tapping a station writes a line or station filter into the shared
 * near-plate-metro model, marks the tab selected and closes the panel.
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

import com.solradex.base.model.user.MetroStationModel;
import com.solradex.base.model.user.TotalMetroModel;
import com.solradex.business.R;
import com.solradex.business.city.LFCity;
import com.solradex.business.city.cache.LFMetroCache;
import com.solradex.business.filter.model.FilterBaseModel;
import com.solradex.business.filter.view.FilterItemView;
import com.solradex.business.filter.view.FilterTabView;
import com.solradex.net.business.base.IUi;
import com.solradex.net.business.request.MetroBaseInfoRequest;
import com.solradex.net.business.response.MetroBaseInfoResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class MetroFilterFragment extends FilterBaseFragment implements IUi {
    public static final String TAG = "MetroFilterFragment";

    private ListView mMetroListView;
    private ListView mStationList;
    private MetroAdapter mMetroAdapter;
    private StationAdapter mStationAdapter;

    private LFLoadingLayout mLoadingLayout;

    /**
     * 显示模式
     */
    private int mShowMode = FilterPlateMetroFragment.DISPLAY_DEFAULT;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle intent = getArguments();
        if (null != intent) {
            mShowMode = intent.getInt(FilterPlateMetroFragment.KEY_DISPLAY_MODE);
        } else {
            mShowMode = FilterPlateMetroFragment.DISPLAY_DEFAULT;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.business_frag_filter_plat_view_v2, null);
        mMetroListView = (ListView) view.findViewById(R.id.left_list);
        mStationList = (ListView) view.findViewById(R.id.right_list);
        mLoadingLayout = (LFLoadingLayout) view.findViewById(R.id.loading);

        mMetroListView.setOnItemClickListener(mMetroListener);
        mStationList.setOnItemClickListener(mStationListener);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data already available is shown at once and the progress view removed; otherwise the
        // list waits for getCityMetroInfo's success callback.
        if (LFCity.getAllMetroList()
                .size() > 0) {
            mLoadingLayout.removeProgress();
            initData();
        } else {
            getCityMetroInfo();
        }
    }

    private AdapterView.OnItemClickListener mMetroListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // setSelected also makes the station list visible. A fresh StationAdapter starts with
            // no highlighted station (-1) for the new line.
            mMetroAdapter.setSelected(position);
            mStationAdapter = new StationAdapter(mMetroAdapter.getNextListData());
            mStationList.setAdapter(mStationAdapter);
        }
    };

    private AdapterView.OnItemClickListener mStationListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row 0 is the "不限" placeholder, which carries only a name, so that case takes its id
            // and title from the selected line instead.
            mStationAdapter.setSelected(position);
            TotalMetroModel parentBean = mMetroAdapter.getData(mMetroAdapter.getSelected());
            MetroStationModel childBean = (MetroStationModel) mStationAdapter.getItem(position);
            if (position == 0) {
                // 第一项“不限”：按整条线路筛选
                getFilterData().getNearPlatMetro().type = FilterBaseModel.TYPE_METRO_LINE;
                getFilterData().getNearPlatMetro().id = parentBean.getMetroId();
                getFilterData().getNearPlatMetro().title = parentBean.getMetroName();
            } else {
                getFilterData().getNearPlatMetro().type = FilterBaseModel.TYPE_METRO_STATION;
                getFilterData().getNearPlatMetro().id = childBean.getStationId();
                getFilterData().getNearPlatMetro().title = childBean.getStationName();
            }
            setSelectedStatus(FilterTabView.State.SELECTED);
            closeSelf();
        }
    };

    private void initData() {

        // mMetroAdapter must exist before getSelectedPosition is called, because the station
        // search walks this adapter.
        mMetroAdapter = new MetroAdapter(LFCity.getAllMetroList());
        mMetroListView.setAdapter(mMetroAdapter);
        // With no stored match the position is -1: no line is highlighted, getNextListData returns
        // null, and the station list shows no rows.
        mMetroAdapter.setSelected(getSelectedPosition()[0]);


        // For a line at index 6 or later, the list scrolls so the row two above it is at the top;
        // index 8 puts row 6 first.
        if (getSelectedPosition()[0] >= 6) {
            mMetroListView.setSelection(getSelectedPosition()[0] - 2);
        }

        mStationAdapter = new StationAdapter(mMetroAdapter.getNextListData());
        mStationList.setAdapter(mStationAdapter);
        mStationAdapter.setSelected(getSelectedPosition()[1]);

        if (getSelectedPosition()[1] >= 6) {
            // Same idea for stations, with an offset of three: a selection at row 7 scrolls to row
            // 4.
            mStationList.setSelection(mStationAdapter.getSelected() - 3);
        }
    }

    private int[] getSelectedPosition() {
        int[] selectPosArr = {-1, -1};
        if (mShowMode == FilterPlateMetroFragment.DISPLAY_NONE_SELECT) {
            return selectPosArr;
        }

        int selectedId = getFilterData().getNearPlatMetro().id;
        int selectedType = getFilterData().getNearPlatMetro().type;
        for (int i = 0; i < LFCity.getAllMetroList()
                .size(); i++) {
            // A TYPE_METRO_LINE match selects the line and its "不限" row.
            if (selectedType == FilterBaseModel.TYPE_METRO_LINE) {
                if (selectedId == LFCity.getAllMetroList()
                        .get(i)
                        .getMetroId()) {
                    selectPosArr[0] = i;
                    selectPosArr[1] = 0;
                    return selectPosArr;
                }
            }
        }

        if (selectedType == FilterBaseModel.TYPE_METRO_STATION) {
            // Walks the adapter's lines; in initData the adapter wraps the same
            // LFCity.getAllMetroList list.
            for (int i = 0; i < mMetroAdapter.getCount(); i++) {
                TotalMetroModel item = (TotalMetroModel) mMetroAdapter.getItem(i);
                for (int j = 0; j < item.getMetroStationList()
                        .size(); j++) {
                    if (selectedId == item.getMetroStationList()
                            .get(j)
                            .getStationId()) {
                        selectPosArr[0] = i;
                        selectPosArr[1] = j + 1;
                        return selectPosArr;
                    }
                }
            }
        }

        return selectPosArr;
    }

    /**
     * Copies the line's stations into a new list and puts a bare placeholder named "不限" at index
     * 0, leaving the line's own list unchanged. A null line gives null.
     */
    public List<MetroStationModel> getMetroInfoList(TotalMetroModel totalInfo) {
        if (totalInfo == null) {
            return null;
        }
        List<MetroStationModel> result = new ArrayList<>();
        result.addAll(totalInfo.getMetroStationList());
        MetroStationModel metroStationModel = new MetroStationModel();
        metroStationModel.setStationName("不限");
        result.add(0, metroStationModel);
        return result;
    }

    public class MetroAdapter extends BaseAdapter {
        List<TotalMetroModel> mData;
        /**
         * Starts at 0; initData replaces it with the stored line's index, or -1.
         */
        int mSelected = 0;

        MetroAdapter(List<TotalMetroModel> data) {
            mData = data;
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        public TotalMetroModel getData(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new FilterItemView is built for every row; the selected row gets highlighted text
            // and background.
            FilterItemView view = new FilterItemView(getActivity(), false);
            view.setText(mData.get(position)
                    .getMetroName(), position == mSelected);
            view.setTextBackground(position == mSelected);
            return view;
        }

        public int getSelected() {
            return mSelected;
        }

        public void setSelected(int position) {
            mStationList.setVisibility(View.VISIBLE);
            mSelected = position;
            notifyDataSetChanged();
        }

        /**
         * Bounds-checks the selection against LFCity.getAllMetroList, so -1 or a stale index
         * yields null instead of throwing.
         */
        List<MetroStationModel> getNextListData() {
            if ((LFCity.getAllMetroList()
                    .size() > getSelected()) && (getSelected() >= 0)) {
                return getMetroInfoList(LFCity.getAllMetroList()
                        .get(getSelected()));
            }
            return null;
        }
    }

    public class StationAdapter extends BaseAdapter {
        List<MetroStationModel> mData;
        /**
         * -1 means no station is highlighted.
         */
        int mSelected = -1;

        StationAdapter(List<MetroStationModel> data) {
            mData = data;
        }

        @Override
        public int getCount() {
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
            FilterItemView view = new FilterItemView(getActivity());
            view.setText(mData.get(position)
                    .getStationName(), position == mSelected);
            return view;
        }

        public int getSelected() {
            return mSelected;
        }

        public void setSelected(int position) {
            mSelected = position;
            notifyDataSetChanged();
        }
    }

    protected void getCityMetroInfo() {
        // Captured as final so the success callback caches under the city the request was made
        // for.
        final int cityId = LFCity.getNowCityId();
        MetroBaseInfoRequest request = new MetroBaseInfoRequest();
        request.setCityId(cityId);
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
                .setResponseClass(MetroBaseInfoResponse.class)
                .setServiceListener(new OnServiceListener<MetroBaseInfoResponse>() {
                    @Override
                    public void onServiceSuccess(MetroBaseInfoResponse response, String msg) {
                        // Only a non-null, succeeded response is cached; initData then reads the
                        // lines back through LFCity.getAllMetroList.
                        if ((response != null) && response.succeeded()) {
                            LFMetroCache.onCache(cityId, response.getData());
                            initData();
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String msg) {
                        super.onServiceFail(error, msg);
                    }
                });
        // Sent through loadData; getViewServiceListeners gives mLoadingLayout as the listener for
        // this fragment.
        loadData(builder.build(), true);
    }

    @Override
    public String getSelectedTitle() {
        // The stored title is the line or station name written by mStationListener.
        return getFilterData().getNearPlatMetro().title;
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> result = new ArrayList<>();
        result.add(mLoadingLayout);
        return result;
    }
}
