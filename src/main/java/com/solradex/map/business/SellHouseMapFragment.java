/*
 * Hosts the house-for-sale map screen. It wraps the map view in a layout with a top bar, a filter
 * panel, map controls and an assistant button. It then picks a presenter from the business type in
 * the launch MapParam: 0 gives the owned-house presenter, and any other value gives the new-house
 * one. Taps on those views and results from the search and list screens become presenter calls,
 * such as processSearch with a numeric source code or reloadData. The business field of mMapParam
 * is the shared state every listener reads, and it also selects which global filter model is used.
 * onCreate and onCreateView must have run before onActivityCreated, which needs the parsed param
 * and the views.
 */
package com.solradex.map.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.solradex.base.model.user.TotalMetroModel;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.city.LFCity;
import com.solradex.business.city.cache.LFNowCityCache;
import com.solradex.business.filter.model.FilterBaseModel;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.business.filter.model.TabInfo;
import com.solradex.business.filter.view.HouseFilterView;
import com.solradex.map.MapInterface;
import com.solradex.map.R;
import com.solradex.map.business.presenter.MapNewHousePresenter;
import com.solradex.map.business.presenter.MapOwnedHousePresenter;
import com.solradex.map.business.tools.DataHandler;
import com.solradex.map.business.tools.LFMapUtils;
import com.solradex.map.business.tools.MapAnalytics;
import com.solradex.map.model.MapNotifyModel;
import com.solradex.map.model.MapParam;
import com.solradex.map.view.HomeTopBarView;
import com.solradex.map.view.MapControlView;
import com.solradex.map.view.WkAssistantView;
import com.solradex.plug.core.Plugs;

import java.io.Serializable;

/**
 * 售房地图view层，处理与表现逻辑
 */

public class SellHouseMapFragment extends BusinessMapFragment {
    public static final int REQUEST_SEARCH_CODE = 4386;   // RequestCode:跳转到搜索界面
    public static final int REQUEST_LIST_CODE = 4403;   //跳转到列表页面

    private HomeTopBarView mTopBarView;
    private MapControlView mMapControlView;
    private HouseFilterView mFilterView;

    /**
     * Launch parameters. Its business field is rewritten by initBusinessPresenter each time the
     * presenter type changes.
     */
    private MapParam mMapParam;
    private WkAssistantView mAssistantView;   // 小助手view

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry a Parcelable MapParam under "key". Without it, the field stays
        // null and onActivityCreated fails when dereferencing it.
        mMapParam = getArguments().getParcelable("key");  // 获取intent数据
    }

    @Override
    public View onCreateView(View view) {
        View mRootView = View.inflate(getActivity(), R.layout.map_fragment_home_layout, null);
        FrameLayout container = (FrameLayout) mRootView.findViewById(R.id.home_frag_container);
        // The supplied map view fills the container, beneath the other views declared in the
        // layout.
        container.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        mTopBarView = (HomeTopBarView) mRootView.findViewById(R.id.home_frag_top_bar_view);
        mMapControlView = (MapControlView) mRootView.findViewById(R.id.home_frag_map_control);
        mFilterView = (HouseFilterView) mRootView.findViewById(R.id.home_frag_map_filter);
        mAssistantView = (WkAssistantView) mRootView.findViewById(R.id.assistant);

        // Listener wiring happens here, so these views only report events once the root view has
        // been built.
        mTopBarView.setOnTopBarListener(mTopBarListener);
        mFilterView.setFilterInterface(mFilterListener);
        mAssistantView.setOnClickListener(mAssistantViewListener);

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter is chosen first, so the business stored in mMapParam is settled before the
        // filter and control views read it.
        initBusinessPresenter(mMapParam.getBusiness());
        initFilterView(mMapParam.getBusiness());
        initMapControlView();
        setUnReadMsg();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent gives a null result, which is passed on to translateMapParam.
        Serializable result = data == null ? null : data.getSerializableExtra("data");
        // RequestCode:跳转到搜索界面
        if (requestCode == REQUEST_SEARCH_CODE) {
            handleOpenSearchResult(DataHandler.translateMapParam(result));

        }
        // RequestCode:跳转到列表页面
        if (requestCode == REQUEST_LIST_CODE) {
            // The filter bar is refreshed from the global cache before the returned param is
            // processed.
            updateFilterShow();
            MapParam param = DataHandler.translateMapParam(result);
            handleOpenListResult(param);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the near plate/metro selection as a string, so handleOpenListResult can tell
        // whether it changed while another screen was open. It is null when the business is
        // neither 0 nor 1.
        mLastNearPlateMetro = getFilterModel()==null?null:getFilterModel().getNearPlatMetro().toString();
    }

    @Override
    public void onDestroyView() {
        // The presenter is torn down before the view hierarchy goes away.
        if (getPresenter() != null) {
            getPresenter().destroy();
        }
        super.onDestroyView();
    }

    @Override
    protected void processMapLoaded() {
        if (getPresenter() != null) {
            // Source code 0 is used after the map loads. The other calls in this class pass 1 for
            // a search result, 2 for the plate/metro tab, 3 for a list return and 4 for a business
            // switch.
            getPresenter().processSearch(mMapParam, 0);
        }
    }

    @Override
    protected void processTouch(MotionEvent event) {
        super.processTouch(event);
        // Every touch on the map refreshes the assistant view.
        mAssistantView.update();
    }

    @Override
    public void updateMapNotify(int bizType, MapNotifyModel notifyModel) {
        // A city switch caches the new city, refreshes the filters, shows the metro button only if
        // the city has a subway, and toasts the city name. Every notification, including a city
        // switch, is then passed on to the control view.
        if (notifyModel.getType() == MapNotifyModel.Type.SWITCH_CITY) {
            MapNotifyModel.SwitchCity switchCity = notifyModel.getCity();
            // 地图切换城市进行操作
            if (switchCity != null && switchCity.getCityInfo() != null) {
                LFNowCityCache.onCache(switchCity.getCityInfo());
                updateFilterShow();
                mMapControlView.setIsShowMetroBtn(switchCity.getCityInfo().hasSubway());

                ToastUtil.show(getContext(),"您已进入"+switchCity.getCityInfo().getCityName());
            }
        } else if (notifyModel.getType() == MapNotifyModel.Type.FLUSH_FILTER_SHOW) {
            updateFilterShow();
        }
        mMapControlView.updateNotify(bizType, notifyModel);
    }

    @Override
    public boolean isChosenSelected() {
        return mMapControlView.isChosenSelected();
    }

    @Override
    public void openChosenList(int bizType, Bundle bundle) {
        super.openChosenList(bizType, bundle);
    }

    @Override
    public void enableTouchMap(boolean enable) {
        // The no_touch overlay is made clickable to consume touches while map interaction is
        // disabled, and unclickable to let them through.
        getView().findViewById(R.id.no_touch).setClickable(!enable);
    }

    /****************************************************
     * SellHouseMapFragment
     *****************************************************/

    public int getSource() {
        return mMapParam.getFrom();
    }

    public void resetMarker() {
        if (getPresenter() != null) {
            getPresenter().resetMarkerToOrigin();
        }
    }

    public boolean closeFilterView() {
        return mFilterView.closeFragment();
    }

    // 设置消息数目
    public void setUnReadMsg() {
        // The unread count from MapInterface is pushed into the top bar. It is called once in
        // onActivityCreated and is public so it can be called again.
        mTopBarView.setMsgNum(MapInterface.getUnReadMsgCount(getActivity()));
    }

    /****************************************************
     * PrivateMethod
     *****************************************************/

    // 更新筛选区域
    private void updateFilterShow() {
        mFilterView.updateFilterModel(getFilterModel());
    }

    // 初始化地图presenter
    private void initBusinessPresenter(int bizType) {
        // With a presenter already present, asking for the current business changes nothing, not
        // even the top bar or notifications. Otherwise the old presenter is destroyed and replaced
        // by one that reloads data at once.
        if (getPresenter() != null) {
            if (mMapParam.getBusiness() == bizType) {
                return;
            }
            getPresenter().destroy();
            if (bizType == 0) {
                setPresenter(new MapOwnedHousePresenter(SellHouseMapFragment.this));
                getPresenter().reloadData();
            } else {
                setPresenter(new MapNewHousePresenter(SellHouseMapFragment.this));
                getPresenter().reloadData();
            }
        } else {
            // On first creation reloadData is skipped, and the first search comes from
            // processMapLoaded.
            if (bizType == 0) {
                setPresenter(new MapOwnedHousePresenter(SellHouseMapFragment.this));
            } else {
                setPresenter(new MapNewHousePresenter(SellHouseMapFragment.this));
            }
        }

        mMapParam.setBusiness(bizType);
        mTopBarView.setBusinessMode(bizType,mMapParam.getFrom() == MapParam.FROM_LIST);
        // Cities that do not support the business get SWITCH_BUSINESS with false, and the rest
        // with true. updateMapNotify forwards it to the control view.
        if (!LFCity.supportBiz(LFCity.getNowCityId(), bizType)) {
            updateMapNotify(bizType, new MapNotifyModel(MapNotifyModel.Type.SWITCH_BUSINESS, false));
        } else {
            updateMapNotify(bizType, new MapNotifyModel(MapNotifyModel.Type.SWITCH_BUSINESS, true));
        }
    }

    /**
     * Only businesses 0 and 1 have a filter setup, so any other value leaves the filter view
     * untouched.
     */
    private void initFilterView(int bizType) {
        if (bizType == 0) {
            LFMapUtils.refreshOwnedFilterView(getChildFragmentManager(), mFilterView, getFilterModel());
        }
        if (bizType == 1) {
            LFMapUtils.refreshNewFilterView(getChildFragmentManager(), mFilterView, getFilterModel());
        }
    }

    private void initMapControlView() {
        mMapControlView.setIsShowMetroBtn(LFCity.getNowCity().hasSubway());
        mMapControlView.setMapControlListener(mControlListener);
        // The open-list button is hidden when the map was opened from a list.
        mMapControlView.setIsShowOpenListBtn(mMapParam.getFrom() != MapParam.FROM_LIST);
    }

    private void handleOpenSearchResult(MapParam param) {
        if (getPresenter() != null && param != null) {
            FilterBaseModel filterModel = getFilterModel();
            // Clears the plate/metro choice of the business active before the switch, then moves
            // to the searched business.
            if(filterModel !=null) filterModel.setNearPlatMetro(null);

            initBusinessPresenter(param.getBusiness());
            initFilterView(param.getBusiness());
            /*
             * RequestCode:跳转到搜索界面
             */
            getPresenter().processSearch(param, 1);
        }
    }

    private void handleOpenListResult(MapParam param) {
        if (getPresenter() != null) {
            if (param == null) {
                if(getFilterModel() ==null) return;
                // An equal string means the area is unchanged, so only the data is reloaded. A
                // different string, or no saved value, starts a new search around the current
                // plate or metro with source 3.
                if (mLastNearPlateMetro != null && mLastNearPlateMetro.equals(getFilterModel().getNearPlatMetro().toString())) {    // 附近板块/地铁未变化，只刷新数据
                    getPresenter().reloadData();
                } else {
                    /*
                     * 再次搜索
                     * RequestCode:跳转到列表页面
                     */
                    getPresenter().processSearch(DataHandler.translateMapParam(mMapParam.getBusiness(),getFilterModel().getNearPlatMetro().type,
                            getFilterModel().getNearPlatMetro().id), 3);
                }
            } else {
                // A returned param switches the presenter and filter to its business before
                // searching with it.
                initBusinessPresenter(param.getBusiness());
                initFilterView(param.getBusiness());
                getPresenter().processSearch(param, 3);
            }
        }
    }

    /****************************************************
     * 监听
     *****************************************************/

    private HomeTopBarView.OnTopBarViewClickListener mTopBarListener = new HomeTopBarView.OnTopBarViewClickListener() {
        @Override
        public void onSwitchMode(HomeTopBarView.BusinessMode mode) {
            // A business switch closes the filter panel, swaps the presenter and filter view, then
            // searches around the new business's plate/metro selection with source 4.
            MapAnalytics.addTabSwitchEvent(SellHouseMapFragment.this, mode.business);

            mFilterView.closeSelf();

            initBusinessPresenter(mode.business);
            initFilterView(mode.business);

            getPresenter().processSearch(DataHandler.translateMapParam(mMapParam.getBusiness(),getFilterModel().getNearPlatMetro().type,
                    getFilterModel().getNearPlatMetro().id), 4);

        }

        @Override
        public void onClickSearch() {
            MapAnalytics.addSearchEvent(mMapParam.getBusiness());

            // A true return from closeFilterView uses up the tap, and no screen is opened.
            if (closeFilterView()) return;

            // Tells the search screen whether the map was opened from a list. The result comes
            // back under REQUEST_SEARCH_CODE.
            MapInterface.openSearchActivity(getActivity(), mMapParam.getBusiness(), mMapParam.getFrom() == MapParam.FROM_LIST, REQUEST_SEARCH_CODE);
        }

        @Override
        public void onClickMsg() {
            MapAnalytics.addMsgEvent(mMapParam.getBusiness());

            if (closeFilterView()) return;
            MapInterface.openSystemMsg(getActivity());
        }

        @Override
        public void onLeftBack() {
            getActivity().finish();
        }
    };

    private View.OnClickListener mAssistantViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MapAnalytics.addAgentListEvent(mMapParam.getBusiness());

            // The empty default is replaced by the active business's filter selection. For any
            // other business value, the empty default is sent to the agent list.
            FilterBaseModel.NearPlatMetro param = new FilterBaseModel.NearPlatMetro();
            if (mMapParam.getBusiness() == 0)
                param = GlobalFilterCache.getIns().getOwnFilter().getNearPlatMetro();
            if (mMapParam.getBusiness() == 1)
                param = GlobalFilterCache.getIns().getNewFilter().getNearPlatMetro();
            Plugs.getInstance().createUserPlug().openAgentListActivity(getActivity(), param.type, param.id, param.title);
        }
    };

    private HouseFilterView.FilterInterface mFilterListener = new HouseFilterView.FilterInterface() {
        @Override
        public void onTabClick(View container, TabInfo tabInfo) {
            // Tapping a filter tab is handled like a map click and forwarded to the presenter.
            processMapClick();
        }

        @Override
        public void onTabSelected(TabInfo tabInfo) {
            MapAnalytics.addFilterChanged(mMapParam.getBusiness(), tabInfo.getTag());
            if (getPresenter() == null) return;

            // The plate/metro tab, matched by its tag string, starts a new search with source 2.
            // Any other tab reloads data for the existing area.
            if ("FilterPlateMetroFragment".equals(tabInfo.getTag())) {
                FilterBaseModel filterModel = getFilterModel();
                if(filterModel !=null){
                    getPresenter().processSearch(DataHandler.translateMapParam(mMapParam.getBusiness(),filterModel.getNearPlatMetro().type,filterModel.getNearPlatMetro().id), 2);
                }
            } else {
                getPresenter().reloadData();
            }
        }
    };

    private MapControlView.MapControlListener mControlListener = new MapControlView.MapControlListener() {
        @Override
        public void onLocationClick() {
            MapAnalytics.addBottomNearEvent(mMapParam.getBusiness());
            if (getPresenter() != null) {
                getPresenter().processLocation(0, 0);
            }
        }

        @Override
        public void onOpenHouseListClick() {
            MapAnalytics.addBottomListEvent(mMapParam.getBusiness());
            if (getPresenter() != null) {
                getPresenter().processOpenHouseList(getActivity());
            }
        }

        @Override
        public void onMetroClick() {
            if (getPresenter() != null) {
                getPresenter().processMetroClick();
            }
        }

        @Override
        public void onClearMetroClick() {
            if (getPresenter() != null) {
                getPresenter().processMetroClear();
            }
        }

        @Override
        public void onMetroUDStationClick(int metroIndex) {
            MapAnalytics.addUpNextStationEvent(mMapParam.getBusiness(),metroIndex);
            if (getPresenter() != null) {
                getPresenter().processMetroUDStationClick(metroIndex);
            }
        }

        @Override
        public void onMetroUDStationLongClick(int metroIndex) {
            if (getPresenter() != null) {
                getPresenter().processMetroUDStationLongClick(metroIndex);
            }
        }
        @Override
        public void onMetroRadiusChanged(int radiusIndex) {
            MapAnalytics.addRadiusEvent(mMapParam.getBusiness(), radiusIndex);
            if (getPresenter() != null) {
                getPresenter().processMetroRadiusChanged(radiusIndex);
            }
        }

        @Override
        public void onChosenSelectedChanged(int business, boolean isSelected) {
            MapAnalytics.addChosen(business,isSelected);
            if (getPresenter() != null) {
                // Toggling the chosen option reloads data, and the toggle state is read back
                // through isChosenSelected.
                getPresenter().reloadData();
            }
        }

        @Override
        public void onStationClick(TotalMetroModel metro, int metroIndex) {
            MapAnalytics.addBottomMetroEvent(mMapParam.getBusiness(),metro,metroIndex);
            if (getPresenter() != null) {
                getPresenter().processMetroStationClick(metro, metroIndex);
            }
        }
    };

    // 离开页面时的附近板块/地铁，用于列表返回后比较
    private String mLastNearPlateMetro;
    /**
     * Business 0 maps to the owned filter and 1 to the new filter; any other value gives null.
     */
    private FilterBaseModel getFilterModel() {
        if (mMapParam.getBusiness() == 0) {
            return GlobalFilterCache.getIns().getOwnFilter();
        } else if (mMapParam.getBusiness() == 1) {
            return GlobalFilterCache.getIns().getNewFilter();
        }
        return null;
    }
}
