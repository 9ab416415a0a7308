/*
 * Lets the user pick a district and then a plate within it. District data comes from the LFCityOps
 * cache, or is fetched for the current city when the cache is not ready. The left list shows an
 * extra row 0 ahead of the districts, and the right list shows the selected district's plates with
 * a placeholder row first. Each choice is written into getFilterData().getPlat() as info, title,
 * position and secondPosition, then reported through onTabSelected. The stored positions restore
 * the selection when the view is built again, and a failed load closes the panel with a toast.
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

import com.solradex.base.util.ToastUtil;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.base.model.CityModel;
import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.base.model.user.PlateInfoWithLetter;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.user.R;
import com.solradex.user.business.servicemodel.request.GetCityDistrictInfoRequest;
import com.solradex.net.business.response.GetCityDistrictInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class PlateFilterFragment extends HouseFilterView.FilterBaseFragment {

    public static final String TAG = "filter_plate";
    private LFLoadingLayout mLoadLayout;
    private ListView mDistrictListView;
    private ListView mPlatList;
    private DistrictAdapter mDistrictAdapter;
    private PlatAdapter mPlatAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_filter_plat_view, null);
        mDistrictListView = (ListView) rootView.findViewById(R.id.left_list);
        mPlatList = (ListView) rootView.findViewById(R.id.right_list);
        mLoadLayout = (LFLoadingLayout) rootView.findViewById(R.id.loadLayout);
        // The spinner is hidden at first and shown only when getCityDistrictInfo starts a request.
        mLoadLayout.removeProgress();
        mDistrictListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setSelected turns row 0 into 1, so the right list is rebuilt from the district
                // now selected, not from the tapped row.
                mDistrictAdapter.setSelected(position);
                mPlatAdapter = new PlatAdapter(mDistrictAdapter.getNextListData());
                mPlatList.setAdapter(mPlatAdapter);
                adjustListHeight(mPlatList);
                // Row 0 clears the plate choice and reports the NORMAL state with an empty bundle.
                // Because of the mapping, the stored position becomes 1 and the plate position 0.
                // Other district rows only rebuild the right list, and nothing is reported until a
                // plate is tapped.
                if (position == 0) {
                    getFilterData().getPlat().info = null;
                    getFilterData().getPlat().title = null;

                    getFilterData().getPlat().position = mDistrictAdapter.getSelected();
                    getFilterData().getPlat().secondPosition = mPlatAdapter.getSelected();

                    getInterface().onTabSelected(getTag(), null, HouseFilterView.State.NORMAL, new Bundle());
                }
            }
        });
        mPlatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPlatAdapter.setSelected(position);
                PlateInfo plateInfo = (PlateInfo) mPlatAdapter.getItem(position);
                // Plate row 0 is the placeholder from getPlateInfoList. Its name is replaced with
                // the district's name, so the tab shows the district. That placeholder is rebuilt
                // on each getPlateInfoList call, so the rename stays within this adapter's list.
                if (position == 0) {
                    DistrictInfo districtInfo = mDistrictAdapter.getData(mDistrictAdapter.getSelected());
                    if (districtInfo != null)
                        plateInfo.setPlateName(districtInfo.getDistrictName());
                }
                getFilterData().getPlat().info = plateInfo;
                getFilterData().getPlat().title = plateInfo.getPlateName();

                // Both positions are stored so that initData can restore the two selections the
                // next time the view is built.
                getFilterData().getPlat().position = mDistrictAdapter.getSelected();
                getFilterData().getPlat().secondPosition = mPlatAdapter.getSelected();

                Bundle bundle = new Bundle();
                // The chosen PlateInfo travels to the host under the key "data".
                bundle.putParcelable("data", plateInfo);
                getInterface().onTabSelected(getTag(), plateInfo.getPlateName(), HouseFilterView.State.SELECTED, bundle);
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        // When the cache is ready, both lists are built at once and the stored positions are
        // restored. Otherwise the title and both positions are reset to 0, and the fetch's success
        // handler builds the lists later.
        if (LFCityOps.isDistrictInfoOk()) {
            mLoadLayout.removeProgress();
            mDistrictAdapter = new DistrictAdapter(LFCityOps.getCityDistrictInfoList());
            mDistrictListView.setAdapter(mDistrictAdapter);
            // A stored position of 0 becomes 1 here, so a first open selects the first district.
            mDistrictAdapter.setSelected(getFilterData().getPlat().position);
            mPlatAdapter = new PlatAdapter(mDistrictAdapter.getNextListData());
            mPlatList.setAdapter(mPlatAdapter);
            mPlatAdapter.setSelected(getFilterData().getPlat().secondPosition);
            adjustListHeight(mDistrictListView);
            adjustListHeight(mPlatList);
        } else {
            getFilterData().getPlat().title = null;
            getFilterData().getPlat().position = 0;
            getFilterData().getPlat().secondPosition = 0;
            getCityDistrictInfo();
        }
    }

    /**
     * Asks for the current city's district data. The reply arrives in getCityDistrictInfoListener,
     * and the spinner is shown after the request is handed off.
     */
    private void getCityDistrictInfo() {
        CityModel cityModel = LFGlobalCache.getIns().getCurrCity();
        GetCityDistrictInfoRequest request = new GetCityDistrictInfoRequest();
        request.setCityId(cityModel.getCityId());
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<GetCityDistrictInfoResponse>();
        builder.setRequest(request).setResponseClass(GetCityDistrictInfoResponse.class).setServiceListener(
                getCityDistrictInfoListener);
        LFServiceOps.loadData(builder.build(), null);
        mLoadLayout.showProgress();
    }

    private OnServiceListener<GetCityDistrictInfoResponse> getCityDistrictInfoListener = new OnServiceListener<GetCityDistrictInfoResponse>() {

        @Override
        public void onServiceSuccess(GetCityDistrictInfoResponse response, String requestToken) {
            if (response.succeeded()) {
                // The reply is stored in LFCityOps first. The lists are then built from that cache
                // with the same steps as initData, not from the response directly.
                LFCityOps.updateBaseDistrictInfo(response.getData());
                if (LFCityOps.isDistrictInfoOk()) {
                    mLoadLayout.removeProgress();
                    mDistrictAdapter = new DistrictAdapter(LFCityOps.getCityDistrictInfoList());
                    mDistrictListView.setAdapter(mDistrictAdapter);
                    mDistrictAdapter.setSelected(getFilterData().getPlat().position);
                    mPlatAdapter = new PlatAdapter(mDistrictAdapter.getNextListData());
                    mPlatList.setAdapter(mPlatAdapter);
                    mPlatAdapter.setSelected(getFilterData().getPlat().secondPosition);
                    adjustListHeight(mDistrictListView);
                    adjustListHeight(mPlatList);
                } else {
                    getInterface().closeSelf();
                    ToastUtil.show(getActivity(), "获取行政信息列表失败");
                }
            } else {
                getInterface().closeSelf();
                ToastUtil.show(getActivity(), "获取行政信息列表失败");
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String requestToken) {
            // The base handler runs before the panel is closed.
            super.onServiceFail(error, requestToken);
            getInterface().closeSelf();
            ToastUtil.show(getActivity(), "获取行政信息列表失败");
        }
    };

    public void adjustListHeight(ListView listView) {
    }

    public class DistrictAdapter extends BaseAdapter {

        List<DistrictInfo> mData;
        int mSelected = 0;

        public DistrictAdapter(List<DistrictInfo> data) {
            mData = data;
        }

        // Row 0 is the leading "unlimited" entry, districts follow from row 1
        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size()+1;
        }

        @Override
        public Object getItem(int position) {
            // Rows are read through getData, which handles the row-0 offset. getItem always gives
            // null.
            return null;
        }

        /**
         * Shifts by one for the leading row: position 3 gives mData index 2. Row 0, or any row
         * past the end, gives null.
         */
        public DistrictInfo getData(int position) {
            int index = position - 1;
            if (index>=0 && index < mData.size()) {
                return mData.get(index);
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
            FilterItemView itemView = new FilterItemView(getActivity());
            // Row 0 uses the fixed label, and row n shows district n - 1.
            itemView.setText(position == 0 ? "不限" : mData.get(position - 1).getDistrictName(), position == mSelected);
            itemView.setTextBackground(position == mSelected);
            return itemView;
        }

        public int getSelected() {
            return mSelected;
        }

        public void setSelected(int position) {
            // Row 0 can never be the selection. Selecting it selects the first district instead,
            // so row 0 is never highlighted.
            mSelected = position == 0 ? 1 : position;
            notifyDataSetChanged();
        }

        /**
         * Reads the LFCityOps list, which is the same list this adapter was built from. With 3
         * districts and selection 2, 4 > 2 holds, so the plates of the district at index 1 are
         * returned. A selection of 4 or more returns null, which leaves the right list empty.
         */
        public List<PlateInfo> getNextListData() {
            if (LFCityOps.getCityDistrictInfoList().size()+1>getSelected()) {
                return getSelected() == 0 ? null : getPlateInfoList(LFCityOps.getCityDistrictInfoList().get(getSelected() - 1));
            } else {
                return null;
            }
        }
    }

    /**
     * The rows are exactly the list from getPlateInfoList, with the placeholder at row 0. A null
     * list gives zero rows.
     */
    public class PlatAdapter extends BaseAdapter {

        List<PlateInfo> mData;
        int mSelected = 0;

        public PlatAdapter(List<PlateInfo> data) {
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
            FilterItemView itemView = new FilterItemView(getActivity());
            // The plate row marks the selection only through text style, without the background
            // change used in district rows.
            itemView.setText(mData.get(position).getPlateName(), position == mSelected);
            return itemView;
        }

        public int getSelected() {
            return mSelected;
        }

        public void setSelected(int position) {
            mSelected = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Joins the letter-grouped plate lists in order, then puts the placeholder in front. Groups of
     * 2 and 3 plates give 6 rows. A null district returns null.
     */
    public List<PlateInfo> getPlateInfoList(DistrictInfo districtInfo) {
        List<PlateInfo> list = null;
        if (districtInfo != null) {
            list = new ArrayList<PlateInfo>();
            List<PlateInfoWithLetter> listPlateInfo = districtInfo.getPlateList();
            for (PlateInfoWithLetter plateInfoWithLetter : listPlateInfo) {
                List<PlateInfo> platList = plateInfoWithLetter.getPlateList();
                list.addAll(platList);
            }
            // The placeholder has id -1 and the district's own coordinates, so choosing it points
            // the filter at the whole district.
            PlateInfo plateInfo = new PlateInfo();
            plateInfo.setPlateName("不限");
            plateInfo.setPlateId(-1);
            plateInfo.setPlateLat(districtInfo.getDistrictLat());
            plateInfo.setPlateLon(districtInfo.getDistrictLon());
            list.add(0, plateInfo);
        }
        return list;
    }
}
