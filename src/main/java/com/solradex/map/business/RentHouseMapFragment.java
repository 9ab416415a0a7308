/*
 * Runs the rent-housing map screen, which uses business type 4 throughout. It places the map view
 * supplied by the base class inside a layout with a top bar, a control panel and a filter bar. It
 * forwards taps, filter changes and camera, marker and map events to a lazily created
 * MapRentHousePresenter. Initial arguments, search results, list results and plate filter choices
 * all go through handleMapParams. That method turns them into an SSearchResultModel for
 * processSearch, or falls back to reloadData. Opening and closing the detail and list views is
 * relayed to the host activity through BumbleInterface. Event-bus messages refresh the unread
 * count in the top bar.
 */
package com.solradex.map.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.solradex.base.model.FilterRentModel;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.base.model.user.TotalMetroModel;
import com.solradex.base.util.ToastUtil;
import com.solradex.map.MapInterface;
import com.solradex.map.R;
import com.solradex.map.business.presenter.MapBasePresenter;
import com.solradex.map.business.presenter.MapRentHousePresenter;
import com.solradex.map.model.MapNotifyModel;
import com.solradex.map.view.HomeTopBarView;
import com.solradex.map.view.MapControlView;
import com.solradex.net.business.model.GlobalFilterCache;
import com.solradex.net.business.model.LFImMessage;
import com.solradex.net.business.model.SysMsgModel;
import com.solradex.net.ops.LFCityOps;
import com.solradex.plug.core.business.filter.FilterPlateMetroFragment;
import com.solradex.plug.core.business.filter.RentFilterMoreFragment;
import com.solradex.plug.core.business.filter.RentPriceFilterFragment;
import com.solradex.plug.core.business.filter.RoomFilterFragment;
import com.solradex.plug.core.model.SMapIRModel;
import com.solradex.plug.core.intent.user.SSearchResultModel;
import com.solradex.widget.HouseFilterView;

import java.io.Serializable;

/**
 * 实现该租房业务所用到的Map相关功能
 */
public class RentHouseMapFragment extends BusinessMapFragment implements MapControlView.MapControlListener, HomeTopBarView.OnTopBarViewClickListener, HouseFilterView.FilterInterface {
    /**
     * Request codes matched in onActivityResult; the search code is also passed when launching
     * search.
     */
    public static final int REQUEST_SEARCH_CODE = 4386;  // 租房地图请求搜索页面
    public static final int REQUEST_LIST_CODE = 4403;    // 租房地图请求查看列表页

    /**
     * Read in onActivityCreated but applied only in processMapLoaded, so the initial model reaches
     * the presenter after the map has finished loading.
     */
    private Serializable initParams;
    /**
     * Set from the arguments' SMapIRModel source, and 1 when none is given. A value of 0 changes
     * the top-bar mode flag and the search flag, hides the open-list button, and lets
     * setResultIntent return a result.
     */
    private int isFromSource;

    private HomeTopBarView mTopBarView;   // 顶部类型选择按钮
    private MapControlView mMapControlView;  // 控制点击部分
    private HouseFilterView mFilterView;        // 顶部筛选

    private MapRentHousePresenter rentPresenter;

    /**
     * Must be implemented by the host activity; otherwise detail and list requests are dropped
     * silently.
     */
    public interface BumbleInterface {
        public void openMapDetailFragment(int businessId, Bundle bundle);
        public void closeMapDetailFragment(int businessId, boolean isPlayingAanimation);
        public void openChosenList(int businessId, Bundle bundle);
    }

    /**
     * Null when the activity does not implement the interface, and after detach, so every forward
     * checks for null first.
     */
    private BumbleInterface mInterface;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BumbleInterface) {
            mInterface = (BumbleInterface) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so callbacks that arrive after detach do not reach the old activity.
        mInterface = null;
    }

    @Override
    public View onCreateView(View map) {
        View rootView = View.inflate(getActivity(), R.layout.map_fragment_home_layout, null);
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.home_frag_container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(map, params);

        mTopBarView = (HomeTopBarView) rootView.findViewById(R.id.home_frag_top_bar_view);
        mMapControlView = (MapControlView) rootView.findViewById(R.id.home_frag_map_control);
        mFilterView = (HouseFilterView) rootView.findViewById(R.id.home_frag_map_filter);

        mTopBarView.setOnTopBarListener(this);
        mMapControlView.setMapControlListener(this);

        initBusinessTypeView();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are optional; a missing bundle leaves initParams null, which later makes
        // handleMapParams call reloadData.
        initParams = getArguments() == null ? null : getArguments().getSerializable("data");
        // Needed for the onEventMainThread handlers below to receive messages.
        setEventBusEnable(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 获取搜索的结果
        if (requestCode == REQUEST_SEARCH_CODE && resultCode == Activity.RESULT_OK) {
            // Search results are applied with type 1 only when search returns RESULT_OK.
            handleMapParams(data == null ? null : data.getSerializableExtra("data"), 1);
        }

        // 获取列表页的结果
        if (requestCode == REQUEST_LIST_CODE) {
            // RESULT_OK clears the chosen toggle and applies the returned model with type 3; any
            // other result code, such as returning with back, only reloads the data.
            if (resultCode == Activity.RESULT_OK) {
                mMapControlView.setChosenState(false);
                handleMapParams(data == null ? null : data.getSerializableExtra("data"), 3);
            }
            // 列表页返回
            else {
                getPresenter().reloadData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The filter bar is rebuilt from GlobalFilterCache on every resume, so filter changes made
        // on other screens show up here.
        initRentFilterView();
        mTopBarView.setMsgNum(MapInterface.getUnReadMsgCount(getActivity()));
    }

    // ------------------------------ 接受数据的方法，消息 ------------------------------

    public void onEventMainThread(SysMsgModel model) {
        mTopBarView.setMsgNum(MapInterface.getUnReadMsgCount(getActivity()));
    }

    public void onEventMainThread(LFImMessage msg) {
        mTopBarView.setMsgNum(MapInterface.getUnReadMsgCount(getActivity()));
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the base class tears the view down.
        getPresenter().destroy();
        super.onDestroyView();
    }

    // ------------------------------ 与顶部按钮及底部按钮有关的通知的接受 ------------------------------

    @Override
    public void updateMapNotify(int businessType, MapNotifyModel model) {
        // The switch only adds toasts and local state; after it, every notification type,
        // including ones with no case such as SWITCH_BUSINESS, is passed to mMapControlView.
        switch (model.getType()) {
            case LOCATION:
                MapNotifyModel.Location location = model.getLocation();
                if (location != null) {
                    if (!location.isSuccess()){
                        ToastUtil.show(getActivity(), "定位失败");
                    }
                }
                break;
            case SWITCH_CITY:
                MapNotifyModel.SwitchCity city = model.getCity();
                if (city != null && city.getCityModel() != null) {
                    // The metro button is shown only for cities that have a subway, and the last
                    // selection is reset to (-1, 0) on every city change.
                    mMapControlView.setIsShowMetroBtn(city.getCityModel().hasSubway());
                    // 重置选中的站点
                    getPresenter().updateUserLastSelected(-1, 0);

                    ToastUtil.show(getActivity(), "您已进入" + city.getCityModel().getCityName());
                }
                break;
            case SWITCH_METRO_STATION:
                MapNotifyModel.SwitchStationType stationType = model.getObject(MapNotifyModel.SwitchStationType.class);
                if (stationType != null) {
                    // Station values not listed here produce no toast.
                    switch (stationType) {
                        case NONE_DOWN:
                            ToastUtil.show(getActivity(), "已是最后一站了");
                            break;
                        case NONE_UP:
                            ToastUtil.show(getActivity(), "已是第一站了");
                            break;
                        case NONE_SELECTED:
                            ToastUtil.show(getActivity(), "还未选择任何站点");
                            break;
                        case ERROR:
                            ToastUtil.show(getActivity(), "地铁数据出错");
                            break;
                    }
                }
                break;
        }
        // 通知
        mMapControlView.updateNotify(businessType, model);
    }

    @Override
    public void resetMarker() {
        getPresenter().resetMarkerToOrigin();
    }

    @Override
    public void openMapDetailFragment(int businessId, Bundle bundle) {
        if (mInterface != null) mInterface.openMapDetailFragment(businessId, bundle);
    }

    @Override
    public void closeMapDetailFragment(int businessId, boolean isPlayingAanimation) {
        if (mInterface != null)
            mInterface.closeMapDetailFragment(businessId, isPlayingAanimation);
    }

    @Override
    public void openChosenList(int businessId, Bundle bundle) {
        if (mInterface != null) mInterface.openChosenList(businessId, bundle);
    }

    @Override
    public boolean isChosenSelected() {
        // Returns false before the views exist.
        return mMapControlView == null ? false : mMapControlView.isChosenSelected();
    }

    @Override
    public boolean closeFilterView() {
        return mFilterView.closeFragment();
    }

    @Override
    public void setResultIntent() {
        // Sets a result only when the screen was opened with source 0 and there is a last
        // selection; otherwise the activity result is left untouched.
        SMapIRModel lastModel = getPresenter().getLastUserSelected();
        if (lastModel != null && isFromSource == 0) {
            Intent intent = new Intent();
            intent.putExtra("data", lastModel);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
    }
    // ------------------------------ 点击事件 ------------------------------

    @Override
    public void onSwitchMode(HomeTopBarView.BusinessMode mode) {
        // 不需要此回调
    }

    @Override
    public void onLeftBack() {
        getActivity().finish();
    }

    @Override
    public void onClickSearch() {
        closeFilterView();
        // The filter panel is closed first; search opens for business type 4 and reports back
        // through REQUEST_SEARCH_CODE.
        MapInterface.openSearchActivity(getActivity(), 4, isFromSource == 0, REQUEST_SEARCH_CODE);
    }

    @Override
    public void onClickMsg() {
        closeFilterView();
        MapInterface.openMsgListFromRentMap(getActivity());
    }

    // 点击了在Tab栏目中的事件
    @Override
    public void onTabClick(View view, HouseFilterView.TabInfo tabInfo) {
        // Any tab tap closes the rent detail view without animation.
        if (mInterface != null) mInterface.closeMapDetailFragment(4, false);
    }

    // 点击了筛选中的其中一项，需要更新数据
    @Override
    public void onTabSelected(HouseFilterView.TabInfo tabInfo) {
        // This tag must match the one given in initRentFilterView. For plate/metro, a
        // secondPosition of 0 or less gives type 1 and a larger one gives type 2; for example, 0
        // gives 1 and 3 gives 2. With no plate selected, type 0 asks the presenter to reset the
        // map. The result is applied with type 2; every other tab only reloads.
        if ("FilterPlateMetroFragment".equals(tabInfo.getTag())) {
            int position = GlobalFilterCache.getIns().getRentFilter().getPlat().secondPosition;
            PlateInfo node = GlobalFilterCache.getIns().getRentFilter().getPlat().info;

            // 记录选中的类型
            SSearchResultModel resultModel = new SSearchResultModel();
            if (node != null) {
                resultModel.setBizType(4);            // 只能租房
                resultModel.setType(position <= 0 ? 1 : 2);
                resultModel.setShowId(node.getPlateId());
                resultModel.setLat(node.getPlateLat());
                resultModel.setLon(node.getPlateLon());
                resultModel.setLevel(node.getNewHouseLevel());
            } else {
                // 加入重置地图的模式
                resultModel.setBizType(4);
                resultModel.setType(0);
            }

            // 发出请求
            handleMapParams(resultModel, 2);
        } else {
            getPresenter().reloadData();
        }
    }

    @Override
    public void onLocationClick() {
        getPresenter().processLocation();
    }

    @Override
    public void onOpenHouseListClick() {
        getPresenter().processOpenHouseList(getActivity());
    }

    @Override
    public void onMetroClick() {
        getPresenter().processMetroClick();
    }

    @Override
    public void onClearMetroClick() {
        getPresenter().processMetroClear();
    }

    @Override
    public void onOpenMetroRadiusSelected() {
        // 不需要此回调
    }

    @Override
    public void onMetroUDStationClick(int step) {
        getPresenter().processMetroUDStationClick(step);
    }

    @Override
    public void onMetroUDStationLongClick(int step) {
        getPresenter().processMetroUDStationLongClick(step);
    }

    @Override
    public void onMetroRadiusChanged(int radius) {
        getPresenter().processMetroRadiusChanged(radius);
    }

    @Override
    public void onChosenSelectedChanged(boolean isChecked) {
        getPresenter().reloadData();
    }

    // 点击了地铁站点
    @Override
    public void onStationClick(TotalMetroModel metroRequestModel, int metroSearchLevel) {
        getPresenter().processMetroStationClick(metroRequestModel, metroSearchLevel);
    }
    // ------------------------------ 回调方法，监听地图的接口 ------------------------------

    @Override
    protected void processMarkerClick(Marker marker) {
        // The marker is passed together with the current zoom level.
        CameraPosition mapStatus = getMapPosition();
        getPresenter().processMarkerClick(marker, mapStatus.zoom);
    }

    @Override
    protected void processCameraChanged(CameraPosition cp) {
        // The near-left and far-right corners of the visible region serve as the minimum and
        // maximum screen bounds for the presenter.
        LatLng minScreen = aMap.getProjection().getVisibleRegion().nearLeft;
        LatLng maxScreen = aMap.getProjection().getVisibleRegion().farRight;
        getPresenter().progressMapCameraChanged(minScreen, maxScreen, cp.target, cp.zoom);
    }

    @Override
    protected void processMapLoaded() {
        // 地图加载完成后再处理初始参数
        handleMapParams(initParams, 0);
    }

    @Override
    protected void processMapClick() {
        getPresenter().processMapClick();
    }

    @Override
    protected void processTouchHidden(boolean show) {
        getPresenter().processTouchHidden(show);
    }

    // ------------------------------ 私有方法 ------------------------------

    private void handleMapParams(Serializable model, int type) {
        // Accepts an SMapIRModel, which is converted and whose id fills both showId and
        // subEstateId, or an SSearchResultModel, which is used as it is. The type argument marks
        // the caller: 0 for initial params, 1 for search, 2 for the plate filter and 3 for the
        // list. Null, any other class, or a business type other than 4 leads to reloadData instead
        // of processSearch.
        SSearchResultModel resultModel = null;
        if (model != null && model instanceof SMapIRModel) {
            SMapIRModel params = (SMapIRModel) model;
            resultModel = new SSearchResultModel();
            resultModel.setType(params.getType());
            resultModel.setBizType(params.getBizType());
            resultModel.setLat(params.getLat());
            resultModel.setLon(params.getLon());
            resultModel.setShowId(params.getId());
            resultModel.setSubEstateId(params.getId());
            resultModel.setLevel(params.getLevel());

            // 类型不为3或4时，重置地铁站的选择
            if (params.getType() != 3 && params.getType() != 4 && getPresenter() != null) {
                getPresenter().processMetroClear();
            }
        }

        if (model != null && model instanceof SSearchResultModel) {
            resultModel = (SSearchResultModel) model;
        }

        if (resultModel != null && resultModel.getBizType() == 4) {
            getPresenter().processSearch(4, resultModel, type);
        } else {
            getPresenter().reloadData();
        }
    }

    /** 获取出租房的Presenter */
    private MapBasePresenter getPresenter() {
        // Created on first use, so calls made before onCreateView still get a presenter.
        if (rentPresenter == null) rentPresenter = new MapRentHousePresenter(this);
        return rentPresenter;
    }

    /** 设置业务类型的View（顶部Tab和底部Button需要进行微调） */
    private void initBusinessTypeView() {
        // Also runs on every resume; here it prepares the filter bar before the business mode is
        // set.
        initRentFilterView();

        isFromSource = getFromSourceFromInitParams(getArguments() == null ? null : getArguments().getSerializable("data"));
        mTopBarView.setBusinessMode(HomeTopBarView.BusinessMode.RENT, isFromSource == 0);     // 设置顶部地图切换按钮模式

        mMapControlView.setIsShowOpenListBtn(isFromSource != 0);        // 设置控制的按钮，是否显示开盘

        // Whether the current city supports business type 4 is sent as SWITCH_BUSINESS;
        // updateMapNotify has no case for it, so only the control view reacts.
        if(!LFCityOps.isSupportCurrentBusiness(LFCityOps.getCurrCity().getCityId(), 4)){
            updateMapNotify(4, new MapNotifyModel(MapNotifyModel.Type.SWITCH_BUSINESS, false));
        }else{
            updateMapNotify(4, new MapNotifyModel(MapNotifyModel.Type.SWITCH_BUSINESS, true));
        }
    }

    private int getFromSourceFromInitParams(Serializable model) {
        int fromSource;
        if (model != null && model instanceof SMapIRModel) {
            SMapIRModel mapModel = (SMapIRModel) model;
            fromSource = mapModel.getSource();
        } else {
            // Missing arguments or a different model type count as source 1, which means not
            // opened with an SMapIRModel of source 0.
            fromSource = 1;
        }
        return fromSource;
    }

    // ------------------------------ 筛选用的View ------------------------------

    private void initRentFilterView(){
        // The previous filter setup is torn down first, because this method runs again on each
        // resume and adds its tabs again.
        mFilterView.destroy();

        // 获取全局过滤条件
        FilterRentModel filterSecond = GlobalFilterCache.getIns().getRentFilter();
        mFilterView.setManager(getFragmentManager(), this, filterSecond);
        mFilterView.setManager(getActivity().getSupportFragmentManager(), this, filterSecond);

        // 增加Tab到筛选栏目
        Bundle plateMetroBundle = new Bundle();
        plateMetroBundle.putInt("KEY_FRAG_TYPE", 0);
        // The tag "FilterPlateMetroFragment" is compared in onTabSelected and enableTabShow, so
        // all three must stay identical. Each tab title shows the cached filter's current title.
        mFilterView.addTabInfo(FilterPlateMetroFragment.class, plateMetroBundle, "FilterPlateMetroFragment", "区域", filterSecond.getPlat().title);      // 区域选择
        mFilterView.addTabInfo(RentPriceFilterFragment.class, null, "filter_price", "租金", filterSecond.getPrice().title);                                  // 价格选择
        mFilterView.addTabInfo(RoomFilterFragment.class, null, "filter_room", "户型", filterSecond.getRoom().title);                                         // 户型选择
        mFilterView.addTabInfo(RentFilterMoreFragment.class, null, "FilterMoreFragment", "更多", filterSecond.getFilterMore().title);                        // 更多选择

        // 禁用区域选择
        mFilterView.enableTabShow("FilterPlateMetroFragment", false);

        mFilterView.setVisibility(View.VISIBLE);
    }
}
