/*
 * Shows a two-column area picker. The left list holds an optional nearby row, an unlimited row for
 * the whole city and the districts visible in the chosen business mode. The right list shows
 * either distance ranges or the selected district's plates. District data comes from LFCity; when
 * that list is empty, a request fetches and caches it before the lists are built, and the fragment
 * closes on failure. init restores selections from the type and id in getNearPlatMetro(), and a
 * final click writes the picked row's title, type and id back there.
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

import com.solradex.base.model.CityInfo;
import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.base.permission.Permission;
import com.solradex.base.permission.PermissionManager;
import com.solradex.base.permission.PermissionResultAction;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.R;
import com.solradex.business.city.LFCity;
import com.solradex.business.city.cache.LFDistrictInfoCache;
import com.solradex.business.filter.model.FilterBaseModel;
import com.solradex.business.filter.view.FilterItemView;
import com.solradex.business.filter.view.FilterTabView;
import com.solradex.net.business.base.IUi;
import com.solradex.base.net.request.GetCityDistrictInfoRequest;
import com.solradex.net.business.response.GetCityDistrictInfoResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.listener.SMapLocationCallback;
import com.solradex.plug.core.model.SMapLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 区域页面
 */
public class PlateFilterFragment extends FilterBaseFragment implements IUi {
    public static final String TAG = "PlateFilterFragment";

    /**
     * Argument giving how many rows tall the view is; absent or 0 leaves the inflated layout at
     * its own size.
     */
    public static final String KEY_MAX_NUM = "KEY_MAX_NUM";
    /**
     * Argument deciding whether the left list starts with a location row, which shifts every other
     * left row down by one.
     */
    public static final String KEY_IS_SHOW_NEAR = "KEY_IS_SHOW_NEAR";

    private LFLoadingLayout mLoading;
    private ListView mLeftList;
    private ListView mRightList;
    private boolean isShowNear = true;
    private int mxNum;

    /**
     * Districts passing the business-mode filter, in the same order as the district rows of the
     * left list; rebuilt by getRealDistrictList and used to turn stored ids into row positions.
     */
    ArrayList<DistrictInfo> districtInfoList = new ArrayList<>();
    private int mShowMode = FilterPlateMetroFragment.DISPLAY_DEFAULT;
    /**
     * In getRealDistrictList and DistrictAdapter, modes 0, 1 and 4 drop districts whose
     * second-hand, new-house or rent visibility flag is 0; any other value keeps every district.
     */
    private int mBusinessMode = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mxNum = bundle.getInt(KEY_MAX_NUM);
            isShowNear = bundle.getBoolean(KEY_IS_SHOW_NEAR, true);
            // DISPLAY_NONE_SELECT shows the district list with nothing selected and no right-hand list filled.
            mShowMode = bundle.getInt("KEY_DISPLAY_MODE", FilterPlateMetroFragment.DISPLAY_DEFAULT);
            mBusinessMode = bundle.getInt("KEY_BUSINESS_MODE", 0);
        } else {
            mShowMode = FilterPlateMetroFragment.DISPLAY_DEFAULT;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.business_frag_filter_plat_view_v2, null);
        mLoading = (LFLoadingLayout) view.findViewById(R.id.loading);
        mLeftList = (ListView) view.findViewById(R.id.left_list);
        mLeftList.setOnItemClickListener(mLeftListener);
        mRightList = (ListView) view.findViewById(R.id.right_list);
        mRightList.setOnItemClickListener(mRightListener);

        if (mxNum > 0) {
            // Fixes the height to mxNum rows of 43dp plus one pixel each; e.g. mxNum 5 where 43dp
            // is 129px gives 5 × 130 = 650px.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (LFUiOps.dip2px(43) + 1) * mxNum));
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears leftover progress; syncCityDistrictInfo shows it again only when a fetch is
        // needed.
        mLoading.removeProgress();
        // With cached districts the lists are built at once; otherwise init runs from the request
        // callback.
        if (LFCity.getAllDistrictInfoList().size() > 0) {
            init();
        } else {
            syncCityDistrictInfo();
        }
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // The loading layout is the only view listener handed over for requests made through
        // loadData.
        List<ViewServiceListener> list = new ArrayList<>();
        list.add(mLoading);
        return list;
    }

    @Override
    public String getSelectedTitle() {
        return getFilterData().getNearPlatMetro().title;
    }

    /**
     * Uses the same visibility filter as DistrictAdapter, so index i here matches left row i plus
     * the header offset; init calls it before the position helpers, which depend on it.
     */
    private void getRealDistrictList() {
        districtInfoList.clear();
        for (int i = 0; i < LFCity.getAllDistrictInfoList().size(); i++) {
            DistrictInfo info = LFCity.getAllDistrictInfoList().get(i);
            if (mBusinessMode == 0 && info.getSecondHouseVisible() == 0) {
            } else if (mBusinessMode == 1 && info.getNewHouseVisible() == 0) {
            } else if (mBusinessMode == 4 && info.getRentHouseVisible() == 0) {
            } else {
                districtInfoList.add(info);
            }
        }
    }

    private void init() {
        // The fetch callback can arrive when the fragment has no view, and then the list fields
        // cannot be filled, so nothing is built.
        if(getView() == null) {
            return;
        }
        getRealDistrictList();
        if (mShowMode == FilterPlateMetroFragment.DISPLAY_NONE_SELECT) {
            // 左侧列表不选中任何项
            DataBaseAdapter adapter = new DistrictAdapter(LFCity.getAllDistrictInfoList(), false);
            // -1 overrides the default the constructor set; since -1 is not the unlimited row's
            // index, DistrictAdapter.setSelected leaves the right list visible, though it has no
            // adapter. With isSelect false and permission granted, the location row shows "定位中..."
            // and ignores taps until a fix arrives.
            adapter.setSelected(-1);
            mLeftList.setAdapter(adapter);
        } else {
            // Default left row is the unlimited row: index 1 behind the location row, else 0; it
            // stays when the stored type matches no case.
            int leftValue = isShowNear ? 1 : 0;
            final int type = getFilterData().getNearPlatMetro().type;
            int id = getFilterData().getNearPlatMetro().id;
            int rightValue = 0;
            switch (type) {
                case FilterBaseModel.TYPE_DISTRICT:
                    // E.g. with the location row shown, a district at index 3 of districtInfoList
                    // maps to left row 5; an unknown id gives 0.
                    leftValue = getDistrictPosition(id);
                    break;
                case FilterBaseModel.TYPE_PLATE:
                    // Selects the owning district on the left and the plate on the right; the
                    // helper adds 1 because row 0 of the plate list is its unlimited row.
                    leftValue = getDistrictPositionByPlateId(id);
                    rightValue = getPlatePositionByPlateId(id);
                    break;
                case FilterBaseModel.TYPE_NEAR:
                    // Distance ids map onto NearAdapter rows: 500 to 1 up to 5000 to 4; any other
                    // id keeps row 0, the smart-range row.
                    if (id == 500) {
                        rightValue = 1;
                    } else if (id == 1000) {
                        rightValue = 2;
                    } else if (id == 2000) {
                        rightValue = 3;
                    } else if (id == 5000) {
                        rightValue = 4;
                    }
                    break;
            }
            mLoading.removeProgress();
            // isSelect is true only for a stored nearby choice, so that row is built clickable at
            // once instead of waiting for a location fix.
            DataBaseAdapter adapter = new DistrictAdapter(LFCity.getAllDistrictInfoList(), (type == FilterBaseModel.TYPE_NEAR));
            // A nearby choice selects row 0; other types clamp leftValue to the last row, e.g. 12
            // on a 10-row list becomes 9.
            adapter.setSelected(type != FilterBaseModel.TYPE_NEAR ? (leftValue >= adapter.getCount() ? adapter.getCount() - 1 : leftValue) : 0);
            // The selected row's type picks the right adapter: TYPE_NEAR gets distance ranges,
            // TYPE_DISTRICT that district's plates; any other type, such as the unlimited row,
            // leaves the right list without an adapter, and setSelected has hidden it.
            Model model = adapter.getItem(adapter.getSelected());
            mLeftList.setAdapter(adapter);
            switch (model.type) {
                case FilterBaseModel.TYPE_NEAR:
                    NearAdapter nearadapter = new NearAdapter();
                    mRightList.setAdapter(nearadapter);
                    ((DataBaseAdapter) mRightList.getAdapter()).setSelected(rightValue >= nearadapter.getCount() ? nearadapter.getCount() - 1 : rightValue);
                    break;
                case FilterBaseModel.TYPE_DISTRICT:
                    PlatAdapter platAdapter = new PlatAdapter((DistrictInfo) model.object);
                    mRightList.setAdapter(platAdapter);
                    ((DataBaseAdapter) mRightList.getAdapter()).setSelected(rightValue >= platAdapter.getCount() ? platAdapter.getCount() - 1 : rightValue);
                    break;
            }
            // Runs after both adapters are set because it reads their selections.
            autoScrollPosition();
        }
    }

    private void autoScrollPosition() {
        // Only selections past row 6 scroll, and the list is placed two rows above the pick so it
        // is not flush with the top; e.g. row 10 scrolls to 8.
        if (mLeftList.getAdapter() != null && ((DataBaseAdapter) mLeftList.getAdapter()).getSelected() > 6) {
            mLeftList.setSelection(((DataBaseAdapter) mLeftList.getAdapter()).getSelected() - 2);
        }
        if (mRightList.getAdapter() != null && ((DataBaseAdapter) mRightList.getAdapter()).getSelected() > 6) {
            mRightList.setSelection(((DataBaseAdapter) mRightList.getAdapter()).getSelected() - 2);
        }
    }


    private void syncCityDistrictInfo() {
        mLoading.showProgress();
        CityInfo cityInfo = LFCity.getNowCity();
        // Asks for the current city's districts; the answer arrives in
        // getCityDistrictInfoListener.
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        GetCityDistrictInfoRequest request = new GetCityDistrictInfoRequest();
        request.setCityId(cityInfo.getCityId());
        builder.setRequest(request)
                .setResponseClass(GetCityDistrictInfoResponse.class)
                .setServiceListener(this.getCityDistrictInfoListener);
        loadData(builder.build(), false);
    }

    private OnServiceListener<GetCityDistrictInfoResponse> getCityDistrictInfoListener = new OnServiceListener<GetCityDistrictInfoResponse>() {

        @Override
        public void onServiceSuccess(GetCityDistrictInfoResponse response, String msg) {
            // A null or unsuccessful response drops through to the same toast-and-close path as
            // onServiceFail.
            if (response != null && response.succeeded()) {
                // 缓存城市区域信息
                LFDistrictInfoCache.onCache(LFCity.getNowCityId(), response.getData());

                // LFCity's list is read again after caching; if it is still empty the fragment
                // reports failure and closes.
                if (LFCity.getAllDistrictInfoList().size() > 0) {
                    init();
                    return;
                }
            }
            ToastUtil.show(getActivity(), "区域数据加载失败");
            closeSelf();
        }

        @Override
        public void onServiceFail(LFServiceError error, String msg) {
            super.onServiceFail(error, msg);
            ToastUtil.show(getActivity(), "区域数据加载失败");
            closeSelf();
        }
    };

    /**
     * Row holder for all three adapters: name is the shown text, object the payload used for
     * titles and plate lists, type the kind checked on click, id the value stored as the filter
     * id.
     */
    public class Model<T> {
        String name;
        T object;
        int type;//0-- 不限   1---附近(500米...)  2-----行政区 3-------板块
        int id;

        public Model(String name, T object, int type, int id) {
            this.name = name;
            this.object = object;
            this.type = type;
            this.id = id;
        }
    }

    /**
     * Rows are appended in the subclass constructors; mSelected is the highlighted row, -1 for
     * none, and each change refreshes the list. Item ids are just positions.
     */
    private abstract class DataBaseAdapter<T> extends BaseAdapter {
        private List<Model<T>> data = new ArrayList<>();
        private int mSelected = -1;

        public void addItem(Model<T> model) {
            data.add(model);
        }

        public int getSelected() {
            return mSelected;
        }

        public void setSelected(int position) {
            mSelected = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Model<T> getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
    }

    public class NearAdapter extends DataBaseAdapter {
        /**
         * Every distance row has type 1 and its distance as id; row 0 has id 0 and the object
         * "附近", which becomes the title when picked.
         */
        NearAdapter() {
            addItem(new Model("不限（智能范围）", "附近", 1, 0));
            addItem(new Model("500米以内", "500米以内", 1, 500));
            addItem(new Model("1000米以内", "1000米以内", 1, 1000));
            addItem(new Model("2000米以内", "2000米以内", 1, 2000));
            addItem(new Model("5000米以内", "5000米以内", 1, 5000));
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            FilterItemView item = new FilterItemView(getActivity());
            item.setText(getItem(i).name, (i == getSelected()));
            return item;
        }

    }

    /**
     * Builds the left rows and, when the location row is shown, starts a location request whose
     * result rewrites that row.
     */
    public class DistrictAdapter extends DataBaseAdapter implements SMapLocationCallback {
        Model model;

        DistrictAdapter(List<DistrictInfo> list, boolean isSelect) {
            if (isShowNear) {
                // With permission the row is either ready (type 1, only when isSelect) or locating
                // (type -1); without permission it shows a disabled text with type -1.
                if (PermissionManager.getInstance().hasPermission(getActivity(), Permission.getLocationPermission())) {
                    if (isSelect) {
                        model = new Model("附近", null, 1, -1);
                    } else {
                        model = new Model("定位中...", null, -1, -1);
                    }
                } else {
                    model = new Model("定位服务暂未开启", null, -1, -1);
                }
                addItem(model);
                // Location is started whatever the permission check found, so a later fix or
                // failure can still rewrite the row.
                mLocationResultAction.onGranted();
            }
            // Unlimited row covers the whole city: current city as object, city id as id, type 0.
            addItem(new Model("不限", LFCity.getNowCity(), 0, LFCity.getNowCityId()));
            for (DistrictInfo info : list) {
                if (mBusinessMode == 0 && info.getSecondHouseVisible() == 0) {
                } else if (mBusinessMode == 1 && info.getNewHouseVisible() == 0) {
                } else if (mBusinessMode == 4 && info.getRentHouseVisible() == 0) {
                } else {
                    addItem(new Model(info.getDistrictName(), info, 2, info.getDistrictId()));
                }
            }
            // Defaults to the unlimited row; init may override this.
            setSelected(isShowNear ? 1 : 0);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            FilterItemView item = new FilterItemView(getActivity(), false);
            item.setText(getItem(i).name, (i == getSelected()));
            item.setTextBackground((i == getSelected()));
            return item;
        }

        @Override
        public void setSelected(int position) {
            super.setSelected(position);
            // Selecting the unlimited row hides the right list, since it has nothing to refine;
            // every other position, including -1, shows it.
            mRightList.setVisibility((position == (isShowNear ? 1 : 0)) ? View.INVISIBLE : View.VISIBLE);
        }

        /**
         * Built as a field initializer, so it exists before the constructor calls onGranted on it;
         * a denial is treated as a location failure.
         */
        PermissionResultAction mLocationResultAction = new PermissionResultAction() {
            @Override
            public void onGranted() {
                Plugs.getInstance().createMapPlug().startLocation(DistrictAdapter.this);
            }

            @Override
            public void onDenied(ArrayList<String> deniedPermissions) {
                onLocationFail("");
            }
        };

        @Override
        public void onLocationSuccess(SMapLocation location) {
            // A fix turns the location row clickable by giving it type 1.
            model.name = "附近";
            model.type = 1;
            notifyDataSetChanged();
        }

        @Override
        public void onLocationFail(String locationDesc) {
            // The type is left unchanged, so a row still marked -1 stays unclickable.
            model.name = "定位失败";
            // Row 0 is the location row; if it is selected, the right list is hidden.
            if (getSelected() == 0) {
                mRightList.setVisibility(View.INVISIBLE);
            }
            notifyDataSetChanged();
        }
    }

    public class PlatAdapter extends DataBaseAdapter {
        /**
         * Row 0 is type 2 with the district itself as object, so picking it stores the whole
         * district; plate rows are type 3 with the plate id.
         */
        PlatAdapter(DistrictInfo info) {
            addItem(new Model("不限", info, 2, info.getDistrictId()));
            for (PlateInfo plat : info.getAllPlateList()) {
                if (mBusinessMode == 0 && plat.getSecondHouseVisible() == 0) {
                } else if (mBusinessMode == 1 && plat.getNewHouseVisible() == 0) {
                } else if (mBusinessMode == 4 && info.getRentHouseVisible() == 0) {
                } else {
                    addItem(new Model(plat.getPlateName(), plat, 3, plat.getPlateId()));
                }
            }
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            FilterItemView item = new FilterItemView(getActivity());
            item.setText(getItem(i).name, (i == getSelected()));
            return item;
        }

    }

    /**
     * Returns the left row for a district id by adding 2 or 1 for the header rows; 0 when the id
     * is not among the filtered districts.
     */
    private int getDistrictPosition(int districtId) {
        int position = 0;
        for (int i = 0; i < districtInfoList.size(); i++) {
            if (districtInfoList.get(i).getDistrictId() == districtId) {
                position = i + (isShowNear ? 2 : 1);
                break;
            }
        }
        return position;
    }

    /**
     * Searches every plate of each filtered district and returns the owning district's left row,
     * or 0 if none holds the plate.
     */
    private int getDistrictPositionByPlateId(int plateId) {
        int position = 0;
        for (int i = 0; i < districtInfoList.size(); i++) {
            for (PlateInfo info : districtInfoList.get(i).getAllPlateList()) {
                if (info.getPlateId() == plateId) {
                    return i + (isShowNear ? 2 : 1);
                }
            }
        }
        return position;
    }

    /**
     * Returns the plate's PlatAdapter row: its index among the district's kept plates plus 1 for
     * the unlimited row, e.g. the third kept plate gives 3. Only modes 0 and 1 drop plates here;
     * the first match across districts wins, and an absent id gives 0, the unlimited row.
     */
    private int getPlatePositionByPlateId(int plateId) {
        int position = 0;
        for (int i = 0; i < districtInfoList.size(); i++) {
            DistrictInfo districtInfo = districtInfoList.get(i);
            List<PlateInfo> infoList = new ArrayList<>();
            for (PlateInfo info :  districtInfo.getAllPlateList()) {
                if (mBusinessMode == 0 && info.getSecondHouseVisible() == 0){

                } else if(mBusinessMode == 1 && info.getNewHouseVisible() == 0) {

                }else {
                    infoList.add(info);
                }
            }

            int j = 0;
            for (PlateInfo info : infoList) {
                if (info.getPlateId() == plateId) {
                    return j + 1;
                }
                j++;
            }
        }
        return position;
    }


    private AdapterView.OnItemClickListener mLeftListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            DataBaseAdapter adapter = (DataBaseAdapter) adapterView.getAdapter();
            Model model = adapter.getItem(i);
            // Rows with a negative type (locating, disabled or failed location) ignore taps.
            if (model.type < 0) return;
            adapter.setSelected(i);
            // Nearby and district rows only refill the right list, with no right row selected yet;
            // any other row is passed straight to setSelectedResult with NORMAL state and closes
            // the picker.
            switch (model.type) {
                case FilterBaseModel.TYPE_NEAR:
                    mRightList.setAdapter(new NearAdapter());
                    break;
                case FilterBaseModel.TYPE_DISTRICT:
                    PlatAdapter platAdapter = new PlatAdapter((DistrictInfo) model.object);
                    mRightList.setAdapter(platAdapter);
                    break;
                default:
                    setSelectedResult(model, FilterTabView.State.NORMAL);
                    closeSelf();
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener mRightListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            DataBaseAdapter adapter = (DataBaseAdapter) adapterView.getAdapter();
            adapter.setSelected(i);
            Model model = adapter.getItem(i);
            // A right-row tap always ends the pick with SELECTED state, the unlimited rows
            // included.
            setSelectedResult(model, FilterTabView.State.SELECTED);
            closeSelf();
        }
    };

    private void setSelectedResult(Model model, FilterTabView.State state) {
        // The title is derived from the row type; an unmatched type returns before type, id or
        // state change, so nothing is stored.
        switch (model.type) {
            case FilterBaseModel.TYPE_INIT:
                getFilterData().getNearPlatMetro().title = null;
                break;
            case FilterBaseModel.TYPE_NEAR:
                getFilterData().getNearPlatMetro().title = (String) model.object;
                break;
            case FilterBaseModel.TYPE_PLATE:
                getFilterData().getNearPlatMetro().title = ((PlateInfo) model.object).getPlateName();
                break;
            case FilterBaseModel.TYPE_DISTRICT:
                getFilterData().getNearPlatMetro().title = ((DistrictInfo) model.object).getDistrictName();
                break;
            default:
                return;
        }
        getFilterData().getNearPlatMetro().type = model.type;
        getFilterData().getNearPlatMetro().id = model.id;
        setSelectedStatus(state);
    }

}
