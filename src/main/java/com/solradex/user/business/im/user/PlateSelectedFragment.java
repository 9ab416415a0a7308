/*
 * Lets the user pick plates (sub-areas) within the current city's districts. A left list shows
 * districts from LFCityOps, and a right list shows the plates of the highlighted district, headed
 * by a whole-district entry. Choices build up in mPlatesList, which is seeded from the static
 * InterestFragment.PLATES and copied back to it on confirm before the screen is popped. When
 * district data is not cached yet, a service request loads it and its listener builds both
 * adapters. Both adapters read mPlatesList each time a row is drawn, so a row's selected look
 * follows the list's contents.
 */
package com.solradex.user.business.im.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.base.model.CityModel;
import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.base.model.user.PlateInfoWithLetter;
import com.solradex.base.net.request.GetCityDistrictInfoRequest;
import com.solradex.base.net.response.GetCityDistrictInfoResponse;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.base.util.SpannableUtil;
import com.solradex.base.util.ToastUtil;
import com.solradex.plug.core.business.filter.FilterItemView;
import com.solradex.user.R;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 功能描述：IM模块 标签--地区选择--板块选择 fragment
 */

public class PlateSelectedFragment extends LFBaseFragment implements View.OnClickListener {
    public static final String TAG = "filter_plate";
    private ListView mDistrictListView;
    private ListView mPlatList;

    /**
     * Working selection across all districts. Entries from several districts can sit here
     * together, and each district's first model stands for the whole district.
     */
    public List<InterestFragment.PlateSelectedModel> mPlatesList = new ArrayList<>();
    private DistrictAdapter mDistrictAdapter;
    private PlatAdapter mPlatAdapter;

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.view_confirm) {
            // The shared selection is replaced, not merged, so plates deselected here are also
            // dropped from PLATES.
            InterestFragment.PLATES.clear();
            InterestFragment.PLATES.addAll(mPlatesList);


            PlateSelectedFragment.this.getActivity().onBackPressed();
        }
    }

    /**
     * 地区adapter
     */
    public class DistrictAdapter extends BaseAdapter {

        /**
         * Index of the highlighted row. It also decides which district's plates getNextListData
         * returns.
         */
        int mSelected;
        List<DistrictInfo> mData;

        public DistrictAdapter(List<DistrictInfo> data) {

            // The first highlight is the district of the first entry in mPlatesList at
            // construction time, or 0 when that list is empty.
            mSelected = getSelectDistrictInfIndex();
            mData = data;
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are read through getData instead; this returns null for every position.
            return null;
        }

        public DistrictInfo getData(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterItemView itemView = new FilterItemView(getActivity());
            String s = "";
            // Adds a dot marker when any selected plate belongs to this row's district, so a
            // district shows the dot even when it is not highlighted.
            for (InterestFragment.PlateSelectedModel s2 : PlateSelectedFragment.this.mPlatesList
                    ) {
                if (s2.districtId == mData.get(position).getDistrictId()) {

                    s = " \u25CF";
                    break;
                }
            }

            // The highlighted row's name uses the blue style and the other rows use grey; the
            // marker is blue in both cases.
            SpannableStringBuilder spStrBuilder = new SpannableUtil(getActivity()).getSpannableString(mData.get(position).getDistrictName(), s
                    , position == mSelected ? R.style.text_15_app_color_blue_light : R.style.text_15_4e4e4e
                    , R.style.text_15_app_color_blue_light);

            itemView.setText(spStrBuilder, position == mSelected);
            itemView.setTextBackground(position == mSelected);
            return itemView;
        }

        public int getSelected() {
            return mSelected;
        }

        public void setSelected(int index) {
            mSelected = index;
            notifyDataSetChanged();
        }

        /**
         * Builds the right-pane models for the highlighted district, each tagged with its district
         * id so selections can later be cleared per district. Returns null when the index is
         * beyond the cached district list or getPlateInfoList yields null, which gives the plate
         * adapter zero rows.
         */
        public List<InterestFragment.PlateSelectedModel> getNextListData() {
            if (LFCityOps.getCityDistrictInfoList().size() > getSelected()) {

                int districtId = mData.get(getSelected()).getDistrictId();

                List<PlateInfo> lists = getPlateInfoList(mData.get(getSelected()));

                if (lists == null) {
                    return null;
                }
                List<InterestFragment.PlateSelectedModel> tmpStrList = new ArrayList<>();

                for (PlateInfo item : lists
                        ) {
                    // The first item is getPlateInfoList's synthetic entry, whose plate id is the
                    // district id, so the first model stands for the whole district.
                    tmpStrList.add(new InterestFragment.PlateSelectedModel(districtId, item.getPlateId(), item.getPlateName()));
                }

                return tmpStrList;
            }
            return null;
        }
    }

    /**
     * 板块adapter
     */
    public class PlatAdapter extends BaseAdapter {
        /**
         * Plates of one district. Index 0 is the whole-district entry and is shown as "不限".
         */
        List<InterestFragment.PlateSelectedModel> mData;

        public PlatAdapter(List<InterestFragment.PlateSelectedModel> data) {
            this.mData = data;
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
            // Selection means membership in mPlatesList, so it depends on PlateSelectedModel's
            // equality.
            boolean selectPosition = mPlatesList.contains(mData.get(position));

            FilterItemView itemView = new FilterItemView(getActivity(), true);

            if (position != 0) {
                itemView.setText(mData.get(position).getName(), selectPosition);
            } else {
                itemView.setText("不限", selectPosition);
            }

            itemView.setChecked(selectPosition);

            return itemView;
        }

        /**
         * Toggles a row in mPlatesList. Row 0 acts on the whole district: if every row is already
         * selected it clears the district; otherwise it clears the district and selects every row,
         * row 0 included. Any other row toggles on its own, and deselecting it also drops row 0.
         * Example with rows [all, A, B, C]: tapping 0 selects all four; tapping A then leaves B
         * and C; tapping A again adds A back but not row 0.
         */
        public void setSelected(int index) {
            if (index == 0) {
                if (mPlatesList.containsAll(mData)) {
                    // Both branches clear first, so a partial selection never leaves duplicates
                    // when all rows are added again.
                    clearByDistrictId(mData.get(index).getDistrictId());
                } else {
                    clearByDistrictId(mData.get(index).getDistrictId());
                    mPlatesList.addAll(mData);
                }
            } else {
                InterestFragment.PlateSelectedModel model = mData.get(index);
                InterestFragment.PlateSelectedModel modelAll = mData.get(0);

                if (mPlatesList.contains(model)) {
                    mPlatesList.remove(model);
                    if (mPlatesList.contains(modelAll)) {
                        mPlatesList.remove(modelAll);
                    }

                } else {
                    mPlatesList.add(model);
                }
            }

            // Only the right pane is redrawn; the district dot on the left changes the next time
            // that list redraws.
            notifyDataSetChanged();
        }

        /**
         * Removes entries through the iterator, so they can be dropped while the list is walked
         * without a ConcurrentModificationException.
         */
        public void clearByDistrictId(int districtId) {
            ListIterator<InterestFragment.PlateSelectedModel> iterators = mPlatesList.listIterator();

            while (iterators.hasNext()) {
                InterestFragment.PlateSelectedModel item = iterators.next();
                if (item.getDistrictId() == districtId) {
                    iterators.remove();
                }
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_interest_plat_selected, null);
        mDistrictListView = (ListView) view.findViewById(R.id.left_list);

        mPlatList = (ListView) view.findViewById(R.id.right_list);



        // Tapping a district rebuilds the right pane with a new PlatAdapter for that district.
        // mPlatesList is kept, so choices made in other districts remain.
        mDistrictListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDistrictAdapter.setSelected(position);
                mPlatAdapter = new PlatAdapter(mDistrictAdapter.getNextListData());
                mPlatList.setAdapter(mPlatAdapter);
            }
        });
        mPlatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPlatAdapter.setSelected(position);
            }
        });
        view.findViewById(R.id.view_confirm).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();

    }

    /**
     * Needs onCreateView to have set up both lists first. With cached district data it builds the
     * adapters at once; otherwise it sends a request and the listener completes the setup.
     */
    private void initData() {
        if (LFCityOps.isDistrictInfoOk()) {
            mDistrictAdapter = new DistrictAdapter(LFCityOps.getCityDistrictInfoList());
            mDistrictListView.setAdapter(mDistrictAdapter);

            mPlatesList.addAll(InterestFragment.PLATES);

            mPlatAdapter = new PlatAdapter(mDistrictAdapter.getNextListData());
            mPlatList.setAdapter(mPlatAdapter);
        } else {
            getCityDistrictInfo();
        }
    }

    /**
     * Caches the response through LFCityOps and then builds the same adapters as initData. It
     * shows a failure toast when the response fails, when the cache is still not ready, or when
     * the call errors.
     */
    private OnServiceListener<GetCityDistrictInfoResponse> getCityDistrictInfoListener = new OnServiceListener<GetCityDistrictInfoResponse>() {
        @Override
        public void onServiceSuccess(GetCityDistrictInfoResponse response, String callerClassName) {
            if (response.succeeded()) {
                LFCityOps.updateBaseDistrictInfo(response.getData());
                if (LFCityOps.isDistrictInfoOk()) {
                    mDistrictAdapter = new DistrictAdapter(LFCityOps.getCityDistrictInfoList());
                    mDistrictListView.setAdapter(mDistrictAdapter);

                    mPlatAdapter = new PlatAdapter(mDistrictAdapter.getNextListData());
                    mPlatList.setAdapter(mPlatAdapter);

                    // The shared selection is added after the adapters are set; rows still show it
                    // because they read mPlatesList whenever they are drawn.
                    mPlatesList.addAll(InterestFragment.PLATES);

                } else {
                    ToastUtil.showCenter(getActivity(), "获取行政信息列表失败");
                }
            } else {
                ToastUtil.showCenter(getActivity(), "获取行政信息列表失败");
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String callerClassName) {
            super.onServiceFail(error, callerClassName);
            ToastUtil.showCenter(getActivity(), "获取行政信息列表失败");
        }
    };

    /**
     * Requests the districts of the current city, which must be set; the result arrives in
     * getCityDistrictInfoListener.
     */
    private void getCityDistrictInfo() {
        CityModel city = LFCityOps.getCurrCity();
        GetCityDistrictInfoRequest request = new GetCityDistrictInfoRequest();
        request.setCityId(city.getCityId());
        LFServiceReqModel.Builder requestBuilder = new LFServiceReqModel.Builder<>();
        requestBuilder.setRequest(request).setResponseClass(GetCityDistrictInfoResponse.class).setServiceListener(getCityDistrictInfoListener);
        LFServiceOps.loadData(requestBuilder.build(), null);
    }

    /**
     * Returns the index of the cached district whose id matches the first selected entry. Falls
     * back to 0 when nothing is selected or no district matches.
     */
    private int getSelectDistrictInfIndex() {
        if (mPlatesList.size() > 0) {

            int districtIndex = 0;
            for (int i = 0; i < LFCityOps.getCityDistrictInfoList().size(); i++) {
                if (LFCityOps.getCityDistrictInfoList().get(i).getDistrictId() == mPlatesList.get(0).getDistrictId()) {
                    districtIndex = i;
                    break;
                }
            }
            return districtIndex;
        } else {
            return 0;
        }
    }

    /**
     * 根据行政区 获取板块列表
     *
     * @param districtInfo 行政区信息
     * @return 板块列表，首项为整个行政区；行政区为空时返回null
     */
    public List<PlateInfo> getPlateInfoList(DistrictInfo districtInfo) {
        if (districtInfo == null) {
            return null;
        }
        List<PlateInfo> plateInfoList = new ArrayList<>();
        //从大区中获取板块，板块为按字母排序的板块
        List<PlateInfoWithLetter> plateInfoWithLetterList = districtInfo.getPlateList();

        // Letter groups are flattened in the order given; for example, groups [A, B] and [C] give
        // [A, B, C].
        if (plateInfoWithLetterList != null) {
            //从上一步获取的有序板块中获取板块列表
            for (PlateInfoWithLetter plateLetter : plateInfoWithLetterList) {

                List<PlateInfo> plateInfos = plateLetter.getPlateList();
                plateInfoList.addAll(plateInfos);
            }
        }
        // The synthetic entry takes the district's name, id and coordinates and goes to index 0,
        // so the example becomes [district, A, B, C] and the list is never empty.
        PlateInfo plateName = new PlateInfo();
        plateName.setPlateName(districtInfo.getDistrictName());
        plateName.setPlateId(districtInfo.getDistrictId());
        plateName.setPlateLat(districtInfo.getDistrictLat());
        plateName.setPlateLon(districtInfo.getDistrictLon());

        plateInfoList.add(0, plateName);
        return plateInfoList;
    }
}
