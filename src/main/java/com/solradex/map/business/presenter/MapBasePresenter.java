/*
 * Turns user actions on a map screen into camera moves, drawn overlays and notify models for the
 * MapUI. Those actions are locating, picking a metro line or station, search results, marker taps,
 * map taps and city switches. Every notify goes through updateMapNotify tagged with businessType,
 * except processTouchHidden, which passes 0. Selection state lives in the protected fields, while
 * markers, circles and polylines live in the MarkerCache singleton. A metro pick runs through
 * processMetroStationClick, then a dot request, then drawMetros and its chained camera animations,
 * and ends with SHOW_METRO_CONTROL. loadBasic fetches level thresholds, installs them into the map
 * plug, then replays the saved camera through progressMapCameraChanged.
 */
package com.solradex.map.business.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.component.event.WkEvent;
import com.solradex.base.model.CityInfo;
import com.solradex.base.model.Coordinate;
import com.solradex.base.model.user.MetroStationModel;
import com.solradex.base.model.user.TotalMetroModel;
import com.solradex.business.city.LFCity;
import com.solradex.business.city.cache.LFMetroCache;
import com.solradex.business.city.cache.LFNowCityCache;
import com.solradex.business.filter.model.FilterBaseModel;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.map.business.base.MapAnimCallback;
import com.solradex.map.business.base.MapCache;
import com.solradex.map.business.base.MarkerCache;
import com.solradex.map.business.base.MarkerViewUtil;
import com.solradex.map.business.iui.MapUI;
import com.solradex.map.business.tools.LFMapUtils;
import com.solradex.map.location.LFLocationManager;
import com.solradex.map.location.MapCamereModel;
import com.solradex.map.model.MapNotifyModel;
import com.solradex.map.model.MapParam;
import com.solradex.map.ops.LFMapOps;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.EMarkerState;
import com.solradex.net.business.model.LevelConfigModel;
import com.solradex.net.business.model.MapInfoDataModel;
import com.solradex.net.business.model.MapInfoResponse;
import com.solradex.net.business.model.MarkerModel;
import com.solradex.net.business.request.MapInfoRequest;
import com.solradex.net.business.request.MetroBaseInfoRequest;
import com.solradex.net.business.request.MetroLineDotInfoRequest;
import com.solradex.net.business.response.MetroBaseInfoResponse;
import com.solradex.net.business.response.MetroLineDotInfoResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.LFServiceTask;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFAppConfigOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.listener.SMapLocationCallback;
import com.solradex.plug.core.model.SMapLocation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses supply getRequestLevel and addMarker, which drawMapMarker, showMapBubble and
 * resetCurrentMarkerState rely on, and usually override progressMapCameraChanged and
 * processOpenHouseList to load data for their business type.
 */
public abstract class MapBasePresenter extends Presenter {
    /**
     * 默认的搜索半径
     */
    public static final int DefaultCircleRadius = 500;
    /**
     * 最后一次搜索小区的 plotId
     */
    protected int mLastSearchPlotId;
    /**
     * 当前所选的地铁中的 站点
     */
    protected MetroStationModel mLastSelectedStation;
    /**
     * 当前所选的 地铁
     */
    protected TotalMetroModel mLastSelectedMetroLine;
    /**
     * lastRadius
     */
    protected int mLastMetroRadius;
    /**
     * Set to true by drawMetros before it fits the camera to a metro line, and set back to false
     * when the delayed zoom onto the selected station starts.
     */
    protected boolean isPauseRequest;
    /**
     * last search task
     */
    protected LFServiceTask mLastSearchTask;
    /**
     * last metro line task
     */
    protected LFServiceTask mLastMetroLineTask;
    /**
     * business type
     */
    protected int businessType;
    /**
     * map view
     */
    protected MapUI ui;

    /**
     * 地图视角信息
     */
    private MapCamereModel mapCamereModel;


    /**
     * businessType keeps its default 0 until a subclass assigns it; 0 selects the owned-house
     * filter in updateFilterSelected and the owned map model in the location and search paths.
     */
    public MapBasePresenter(MapUI ui) {
        this.ui = ui;
    }

    /**
     * 提示文案的展示 + 地图的默认定位
     */
    public void processMapLoaded(CityInfo nowCity) {
        // Does nothing when the city or its default center is missing; otherwise the zoom comes
        // from LFMapUtils for the current business type.
        if (null != nowCity && null != nowCity.getDefaultCenter()) {
            ui.moveMap(nowCity.getDefaultCenter().getLat(),
                    nowCity.getDefaultCenter().getLon(),
                    LFMapUtils.getDistrictLevelByCityModel(businessType, nowCity), true);
        }
    }

    /**
     * 当前点单击
     *
     * @param type 0 附近楼盘 1 当前位置
     */
    public void processLocation(final int type, final int radius) {
        // 附近楼盘
        if (type == 0) {
            // Only type 0 records a near filter, with id 0. Type 1, which processSearch uses for
            // my location, leaves the filter unchanged.
            updateFilterSelected("附近", FilterBaseModel.TYPE_NEAR, 0);
        }
        // On success a LOCATION notify carrying true and the fix is sent, then the circle, marker
        // and camera move are handled by handlerLocationSuccess. On failure only a LOCATION notify
        // carrying false and null is sent, and nothing is drawn.
        LFLocationManager.getInstance().startLocating(new SMapLocationCallback() {
            public void onLocationSuccess(SMapLocation location) {
                // update notify
                MapNotifyModel notify = new MapNotifyModel(MapNotifyModel.Type.LOCATION);
                notify.setLocation(new MapNotifyModel.Location(true, location));
                updateMapNotify(notify);
                // show ui
                handlerLocationSuccess(location, radius);

            }

            public void onLocationFail(String error) {
                // update notify
                MapNotifyModel notify = new MapNotifyModel(MapNotifyModel.Type.LOCATION);
                notify.setLocation(new MapNotifyModel.Location(false, null));
                updateMapNotify(notify);
            }
        });
    }


    /**
     * 点击地铁弹出地铁层
     */
    public void processMetroClick() {
        // Uses the metro lists already cached through LFCity and sends no request, unlike
        // getCityMetroInfo.
        MapNotifyModel notify = new MapNotifyModel(MapNotifyModel.Type.METRO_LIST_SHOW);
        notify.setMetroListShow(new MapNotifyModel.MetroListShow(LFCity.getAllMetroList()));
        updateMapNotify(notify);
    }

    /**
     * 删除标注地铁数据
     */
    public void processMetroClear() {
        // clear cache obj
        MarkerCache.getInstance().clearAllMetroMarkers();
        // Polyline and circle are cleared along with the station markers so no metro overlay stays
        // on the map.
        MarkerCache.getInstance().clearMetroPolyline();
        MarkerCache.getInstance().clearMetroCircle();
        mLastSelectedStation = null;
        // Clearing the line also makes a pending dot response from processMetroStationClick skip
        // drawing, because its captured line no longer matches mLastSelectedMetroLine.
        mLastSelectedMetroLine = null;
        // update ui
        updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.HIDE_METRO_CONTROL_AND_LIST));
    }

    /**
     * 地铁 上/下一站的点击
     */
    public void processMetroUDStationClick(int type) {
        // Step 1. preCheck
        if (mLastSelectedMetroLine == null || mLastSelectedMetroLine.getMetroStationList() == null) {
            // Without a selected line or its station list there is nothing to step through, so the
            // method returns without notifying.
            return;
        }
        // A line is shown but no station is selected, so the UI is told NONE_SELECTED instead of
        // moving.
        if (mLastSelectedStation == null) {
            updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SWITCH_METRO_STATION,
                    MapNotifyModel.SwitchStationType.NONE_SELECTED));
            return;
        }
        // Step 2. find
        int indexStation = -1;
        // Linear search by stationId; the first matching index wins.
        for (int i = 0; i < mLastSelectedMetroLine.getMetroStationList().size(); i++) {
            if (mLastSelectedMetroLine.getMetroStationList().get(i).getStationId() == mLastSelectedStation.getStationId()) {
                indexStation = i;
                break;
            }
        }
        // The selected station is not on the selected line, which is reported as ERROR.
        if (indexStation == -1) {
            updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SWITCH_METRO_STATION,
                    MapNotifyModel.SwitchStationType.ERROR));
            return;
        }
        // type is used as an index offset: with the current station at index 3, type 1 gives 4 and
        // type -1 gives 2. On a 5-station line at index 4, type 1 gives 5, which is out of range,
        // so NONE_DOWN is sent; any non-positive type that falls out of range sends NONE_UP.
        int indexNextMetro = indexStation + type;
        // Step 3. select
        if (indexNextMetro >= 0 && indexNextMetro < mLastSelectedMetroLine.getMetroStationList().size()) {
            // changeMetroStationShow swaps the highlighted marker and circle, updates the filter
            // and fits the camera to the new station.
            changeMetroStationShow(mLastSelectedMetroLine.getMetroStationList().get(indexNextMetro));
        } else {
            updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SWITCH_METRO_STATION,
                    type > 0 ? MapNotifyModel.SwitchStationType.NONE_DOWN : MapNotifyModel.SwitchStationType.NONE_UP));
        }
    }

    /**
     * 地铁 n站点的点击
     */
    public void processMetroUDStationLongClick(int type) {
        // Step 1. preCheck
        if (mLastSelectedMetroLine == null || mLastSelectedMetroLine.getMetroStationList() == null) {
            return;
        }
        if (mLastSelectedStation == null) {
            updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SWITCH_METRO_STATION,
                    MapNotifyModel.SwitchStationType.NONE_SELECTED));
            return;
        }
        // Step 2. find
        int indexStation = -1;
        for (int i = 0; i < mLastSelectedMetroLine.getMetroStationList().size(); i++) {
            if (mLastSelectedMetroLine.getMetroStationList().get(i).getStationId() == mLastSelectedStation.getStationId()) {
                indexStation = i;
                break;
            }
        }
        if (indexStation == -1) {
            updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SWITCH_METRO_STATION,
                    MapNotifyModel.SwitchStationType.ERROR));
            return;
        }
        // Step 4. select show list
        if (type > 0) {
            // down
            if (indexStation < mLastSelectedMetroLine.getMetroStationList().size() - 1) {
                // Down list runs from the current station to the end of the line: on a 6-station
                // line at index 2, subList(2, 6) gives stations 2 to 5. At the last station
                // NONE_DOWN is sent instead.
                updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.METRO_STATION_LIST_SHOW,
                        new MapNotifyModel.MetroStationShow(type, mLastSelectedStation,
                                mLastSelectedMetroLine.getMetroStationList().subList(indexStation,
                                        mLastSelectedMetroLine.getMetroStationList().size()))));
            } else {
                updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SWITCH_METRO_STATION,
                        MapNotifyModel.SwitchStationType.NONE_DOWN));
            }
        } else {
            // up
            if (indexStation > 0) {
                // Up list runs from the first station to the current one inclusive: at index 2,
                // subList(0, 3) gives stations 0 to 2. At the first station NONE_UP is sent
                // instead.
                updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.METRO_STATION_LIST_SHOW,
                        new MapNotifyModel.MetroStationShow(type, mLastSelectedStation,
                                mLastSelectedMetroLine.getMetroStationList().subList(0, indexStation + 1))));
            } else {
                updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SWITCH_METRO_STATION,
                        MapNotifyModel.SwitchStationType.NONE_UP));
            }
        }
    }

    /**
     * click metro station pointer
     */
    public void processMetroStationClick(final TotalMetroModel totalMetroModel, int position) {

        // The line is stored before any checks, so even input rejected below leaves
        // mLastSelectedMetroLine pointing at it, possibly null.
        this.mLastSelectedMetroLine = totalMetroModel;
        // Step 1. 检查 异常情况
        if (!(totalMetroModel == null || totalMetroModel.getMetroStationList() == null
                || totalMetroModel.getMetroStationList().size() + 2 <= position)) {
            // position encodes the target on a line with n stations. 0 fits the whole line. 1 to n
            // select station position-1. n+1 selects the first station and then zooms to it after
            // fitting. Anything from n+2 up is ignored. Example with n = 10: 0 fits the line, 3
            // selects index 2, 11 selects index 0 with a zoom, and 12 does nothing.
            boolean onlyFit = false;
            if (position >= 1 && position <= totalMetroModel.getMetroStationList().size()) {
                // 进入地铁站
                mLastSelectedStation = totalMetroModel.getMetroStationList().get(position - 1);
                // The filter gets the station name and id only when the list entry is non-null.
                if (null != mLastSelectedStation) {
                    updateFilterSelected(mLastSelectedStation.getStationName(), FilterBaseModel.TYPE_METRO_STATION, mLastSelectedStation.getStationId());
                }
            } else {
                // 进入地铁线
                mLastSelectedStation = totalMetroModel.getMetroStationList().get(0);
                // In this branch the filter records the whole line rather than a station, and only
                // position 0 sets onlyFit.
                if (null != mLastSelectedMetroLine) {
                    updateFilterSelected(mLastSelectedMetroLine.getMetroName(), FilterBaseModel.TYPE_METRO_LINE, mLastSelectedMetroLine.getMetroId());
                }
                onlyFit = position == 0;
            }
            // A station with a non-positive latitude or longitude cannot be placed, so the
            // selection is dropped and no request is sent. The filter update above and the stored
            // line remain.
            if (mLastSelectedStation != null && (mLastSelectedStation.getStationLat() <= 0 || mLastSelectedStation.getStationLon() <= 0)) {
                mLastSelectedStation = null;
                return;
            }
            // Step 2. 请求地铁点
            MetroLineDotInfoRequest request = new MetroLineDotInfoRequest();
            // Dot coordinates are requested per line id; drawMetros turns them into the polyline.
            request.setSubwayLine(totalMetroModel.getMetroId());
            // onlyFit is reassigned above, so a final copy is needed for the anonymous listener to
            // capture it.
            final boolean flag = onlyFit;
            LFServiceReqModel.Builder build = new LFServiceReqModel.Builder();
            build.setRequest(request)
                    .setResponseClass(MetroLineDotInfoResponse.class)
                    .setServiceListener(new OnServiceListener<MetroLineDotInfoResponse>() {

                        @Override
                        public void onServiceSuccess(MetroLineDotInfoResponse response, String json) {
                            // The callbacks draw the line captured when the request was made, and
                            // only while it is still the selected one (not cleared or replaced).
                            if (totalMetroModel != mLastSelectedMetroLine) {
                                return;
                            }
                            // A response that did not succeed still draws the stations, passing
                            // null coordinates so drawMetros falls back to station positions for
                            // the camera bounds.
                            if (response.succeeded()) {
                                drawMetros(totalMetroModel, response.getData(), flag);
                            } else {
                                drawMetros(totalMetroModel, null, flag);
                            }
                        }

                        @Override
                        public void onServiceFail(LFServiceError errorInfo, String error) {
                            // On failure the same station-only drawing happens, but only while
                            // this line is still selected.
                            super.onServiceFail(errorInfo, error);
                            if (totalMetroModel == mLastSelectedMetroLine) {
                                drawMetros(totalMetroModel, null, flag);
                            }
                        }
                    });
            // The task handle is not kept; the line checks in both callbacks are what stop a late
            // response from drawing over a newer selection.
            ui.loadData(build.build(), false);
        }
    }

    /**
     * 更改地铁的范围显示
     *
     * @param radius
     */
    public void processMetroRadiusChanged(int radius) {
        // The radius is stored even when no station is selected, so the next circle drawn by
        // changeMetroStationShow uses it. drawMetros resets it to DefaultCircleRadius whenever it
        // draws with a selected station.
        this.mLastMetroRadius = radius;
        if (mLastSelectedStation != null) {
            // The camera is fitted to the bounds of a circle of the new radius around the station,
            // and a circle of that radius is then added and cached.
            ui.move(CameraUpdateFactory.newLatLngBounds(
                    LFMapOps.getBoundsByCircleRadius(
                            ui.getAMap(),
                            mLastSelectedStation.getStationLat(),
                            mLastSelectedStation.getStationLon(),
                            mLastMetroRadius), 0), 300, null);
            // add circle
            MarkerCache.getInstance().addMetroCircle(LFMapOps.addLocationCircle(
                    ui.getAMap(),
                    mLastSelectedStation.getStationLat(),
                    mLastSelectedStation.getStationLon(),
                    mLastMetroRadius));
        }
        Logger.d("metro station radius " + mLastMetroRadius);
    }


    /**
     * 获取当前的楼盘列表
     */
    public abstract void processOpenHouseList(Context context);


    /**
     * 地图切换城市
     */
    void processSwitchCity(int cityId, String cityName, MapNotifyModel.SwitchCity.Type type) {
        // Looks the target city up in the LFCity data by id.
        CityInfo currentCity = LFCity.getCityInfoById(cityId);
        // Step 1 . 校验
        if (null == currentCity || cityId == LFCity.getNowCityId()) {
            // An unknown id or the city already current ends the switch before anything is cleared
            // or cancelled.
            return;
        }
        // The new city is cached first and then SWITCH_CITY is posted on the default EventBus.
        LFNowCityCache.onCache(currentCity);
        EventBus.getDefault().post(WkEvent.BaseLibEvent.SWITCH_CITY);
        // Step 2. 取消请求
        if (mLastMetroLineTask != null) {
            // Cancels a metro request still running for the previous city, whether it came from
            // getCityMetroInfo or the preload below.
            mLastMetroLineTask.destroy();
        }
        // Step 3. 关闭楼盘列表详情
        ui.closeMapDetailFragment(businessType, true);
        // Step 4. 删除当前可能存在的 地铁地图 or floatWindow
        processMetroClear();

        // Step 4.1 清除筛选条件缓存
        GlobalFilterCache.getIns().setOwnFilter(null);
        // Filters of all three business types are cleared, not only the current one. Until a new
        // filter is set, updateFilterSelected finds none and sends no FLUSH_FILTER_SHOW.
        GlobalFilterCache.getIns().setNewFilter(null);
        GlobalFilterCache.getIns().setRentFilter(null);

        // The search pin and the selected bubble belong to the previous city, so both are dropped
        // here.
        MarkerCache.getInstance().clearSearchMarker();
        MarkerCache.getInstance().clearCurrentMarker();

        // Step 5. check bizType
        if (!LFCity.supportBiz(currentCity.getCityId(), businessType)) {
            // update StatusInView
            MapNotifyModel switchCityModel = new MapNotifyModel(MapNotifyModel.Type.SWITCH_CITY);
            // Both branches send SWITCH_CITY and differ only in whether the new city supports this
            // businessType.
            switchCityModel.setCity(new MapNotifyModel.SwitchCity(false, currentCity, type));
            updateMapNotify(switchCityModel);
        } else {
            //update StatusInView
            MapNotifyModel switchCityModel = new MapNotifyModel(MapNotifyModel.Type.SWITCH_CITY);
            switchCityModel.setCity(new MapNotifyModel.SwitchCity(true, currentCity, type));
            updateMapNotify(switchCityModel);
        }
        // Only cities flagged with subway value 1 preload their metro data. The task is kept so a
        // later switch, destroy or getCityMetroInfo can cancel it.
        if (currentCity.getHasSubway() == 1) {
            mLastMetroLineTask = LFMapUtils.preLoadCityMetroInfo(currentCity.getCityId());
        }
        // MOVE and LOCATION switches leave the camera where it is; every other type recentres on
        // the city's default center, which this path expects to be present.
        if (type != MapNotifyModel.SwitchCity.Type.MOVE && type != MapNotifyModel.SwitchCity.Type.LOCATION) {
            ui.moveMap(currentCity.getDefaultCenter().getLat(),
                    currentCity.getDefaultCenter().getLon(),
                    LFMapUtils.getDistrictLevelByCityModel(businessType, currentCity),
                    true);
        }
    }

    /**
     * search type 应该说是空间type
     *
     * @param mapParam
     * @param isShow
     */
    public void processSearch(MapParam mapParam, int isShow) {
        // A null parameter is ignored entirely.
        if (mapParam == null) {
            return;
        }
        // 关闭  所有弹层
        if (mapParam.getType() != 1 && mapParam.getType() != 2) {
            // 关闭 楼盘气泡
            processMapClick();
            // 关闭 地铁层
            processMetroClear();
        }

        // Holds the map level that cases 3 to 5 pass to moveMapBySearchType; other cases leave it
        // unused.
        float zIndex = 0;

        // Cases 1 and 2 read the default center of this city without a null check, so they need a
        // current city.
        CityInfo nowCityInfo = LFCity.getNowCity();

        switch (mapParam.getType()) {
            case 0:
                // 当前城市
                processMapLoaded(nowCityInfo);
                break;
            case 1:
                // 选择了地铁
                ui.moveMap(nowCityInfo.getDefaultCenter().getLat(),
                        nowCityInfo.getDefaultCenter().getLon(),
                        LFMapUtils.getDistrictLevelByCityModel(businessType, nowCityInfo),
                        false);
                final int addrIdLine = mapParam.getId();
                List<TotalMetroModel> metroList = LFCity.getAllMetroList();
                // With cached metro data the line is selected at once; otherwise getCityMetroInfo
                // fetches the data and selects it in its callback, because isMock is true.
                if (metroList.size() > 0) {
                    // 已有地铁数据
                    handleMetroClickMock(true, addrIdLine);
                } else {
                    // 加载地铁数据
                    getCityMetroInfo(true, true, addrIdLine);
                }
                break;
            case 2:
                // 选择了站点
                ui.moveMap(nowCityInfo.getDefaultCenter().getLat(),
                        nowCityInfo.getDefaultCenter().getLon(),
                        LFMapUtils.getDistrictLevelByCityModel(businessType, nowCityInfo),
                        false);
                final int addrIdStation = mapParam.getId();
                List<TotalMetroModel> metroListCache = LFCity.getAllMetroList();
                if (metroListCache.size() > 0) {
                    // 已有地铁数据
                    handleMetroClickMock(false, addrIdStation);
                } else {
                    // 加载地铁数据
                    getCityMetroInfo(true, false, addrIdStation);
                }
                break;
            case 3:
                // 选择了房源
                zIndex = MapCache.getIns().getOwnedMapModel().getPlat_start();
                if (businessType == 1) {
                    // 更换为building地图
                    zIndex = MapCache.getIns().getNewMapModel().getBuilding_start();
                }
                if (businessType == 4) {
                    zIndex = MapCache.getIns().getRentMapModel().getPlat_start();
                }
                zIndex -= 0.1F;
                moveMapBySearchType(mapParam, zIndex, isShow);
                break;
            case 4:
                // 选择了楼栋
                zIndex = MapCache.getIns().getOwnedMapModel().getPlot_start() - 0.1F;
                if (businessType == 1) {
                    // 更换为building地图
                    zIndex = MapCache.getIns().getNewMapModel().getDefault_building(mapParam.getLevel());
                }
                if (businessType == 4) {
                    zIndex = MapCache.getIns().getRentMapModel().getPlot_start() - 0.1F;
                }
                moveMapBySearchType(mapParam, zIndex, isShow);
                break;
            case 5:
                // The plot id is kept so isAutoShowMapBubble can open that plot's bubble once a
                // house marker with the same key is drawn.
                mLastSearchPlotId = mapParam.getId();
                zIndex = MapCache.getIns().getOwnedMapModel().getDefault_plot(mapParam.getLevel());
                if (businessType == 1) {
                    // 更换为building地图
                    zIndex = MapCache.getIns().getNewMapModel().getDefault_building(mapParam.getLevel());
                }
                if (businessType == 4) {
                    zIndex = MapCache.getIns().getRentMapModel().getDefault_plot(mapParam.getLevel());
                }

                moveMapBySearchType(mapParam, zIndex, isShow);
                break;
            case 6:
                // 我的位置
                processLocation(1, mapParam.getId());
                break;
            default:
                // Unknown types reset the pending plot and return to the city's default center.
                moveMapBySearchErrorType();
                break;
        }
        // 如果未产生实质性的 移动时 需要手动刷新一次列表了
        if (Math.abs(ui.getMapPosition().target.latitude - mapParam.getLat()) < 0.001
                && Math.abs(ui.getMapPosition().target.longitude - mapParam.getLng()) < 0.001) {
            // When the camera target is already within 0.001 degrees of the requested point on
            // both axes, the data is refreshed directly. For example, a target at 31.2300 and a
            // request at 31.2305 differ by 0.0005 and count as no move.
            reloadData();
        }
    }


    private void moveMapBySearchErrorType() {
        // Clearing the pending plot id stops isAutoShowMapBubble from opening a bubble for an
        // earlier search.
        mLastSearchPlotId = 0;
        CityInfo cityInfo = LFCity.getNowCity();
        if (cityInfo != null && cityInfo.getDefaultCenter() != null) {
            ui.moveMap(cityInfo.getDefaultCenter().getLat(),
                    cityInfo.getDefaultCenter().getLon(),
                    LFMapUtils.getDistrictLevelByCityModel(businessType, LFCity.getNowCity()),
                    true);
        }
    }

    private void moveMapBySearchType(MapParam mapParam, float zIndex, int isShow) {
        ui.moveMap(mapParam.getLat(),
                mapParam.getLng(),
                zIndex, true);
        // isShow 1 drops a pin at the searched point and caches it; any other value removes the
        // cached pin.
        if (isShow == 1) {
            MarkerCache.getInstance().addSearchMarker(LFMapOps.addSearchPosMarker(ui.getAMap(), mapParam.getLat(), mapParam.getLng()));
        } else {
            MarkerCache.getInstance().clearSearchMarker();
        }
    }

    /**
     * Public entry that sets the selected bubble back to its looked state.
     */
    public void resetMarkerToOrigin() {
        resetCurrentMarkerState();
    }

    /**
     * 重新请求数据
     */
    public void reloadData() {
        // Rebuilds the camera-change arguments from the live map: the near-left and far-right
        // corners of the visible region, then the camera target and zoom.
        progressMapCameraChanged(ui.getAMap().getProjection().getVisibleRegion().nearLeft,
                ui.getAMap().getProjection().getVisibleRegion().farRight,
                ui.getAMap().getCameraPosition().target,
                ui.getAMap().getCameraPosition().zoom);
    }

    // --------------------------- data
    public void destroy() {
        // -1 rather than 0 keeps isAutoShowMapBubble looping, but only a marker keyed "-1" could
        // match it.
        mLastSearchPlotId = -1;
        if (mLastSearchTask != null) {
            mLastSearchTask.destroy();
        }
        if (mLastMetroLineTask != null) {
            mLastMetroLineTask.destroy();
        }
        // 删除数据
        processMetroClear();
        // The detail panel is closed before the caches are emptied and the map itself is cleared.
        ui.closeMapDetailFragment(businessType, true);
        MarkerCache.getInstance().clearAll();
        // MarkerCache is emptied first, then everything left on the AMap is removed.
        ui.getAMap().clear();
    }

    // -----------------------2.  CameraChanged
    public void progressMapCameraChanged(LatLng nearLeft,
                                         LatLng farRight,
                                         LatLng target,
                                         float zoom) {
        // 非正式环境显示当前级别
        if (!LFAppConfigOps.isProduction()) {
            // Outside production the UI is shown the server level derived from the zoom.
            MapNotifyModel notify = new MapNotifyModel(MapNotifyModel.Type.LEVEL);
            notify.setLevel(new MapNotifyModel.LEVEL(LFMapOps.translateToServerLevel(zoom)));
            updateMapNotify(notify);
        }
        // The base version only cancels the search task still in flight, so a search started for
        // an earlier camera position is stopped before overriding code issues a new one.
        if (mLastSearchTask != null) {
            mLastSearchTask.destroy();
        }
    }

    // ----------------------3.  地图打点
    void drawMapMarker(List<MarkerModel> list, int requestLevel) {
        // A null list is treated as empty. At an unchanged level this removes every cached house
        // marker; otherwise it clears them all.
        if (list == null) {
            list = new ArrayList<>();
        }
        List<Marker> houseMarkers = MarkerCache.getInstance().getHouseMarkers();
        CameraPosition lastCP = MarkerCache.getInstance().getLastCP();
        // 级别未变时只增删有差异的打点
        if (!houseMarkers.isEmpty() && lastCP != null && getRequestLevel(lastCP.zoom) == requestLevel) {
            // cachedMarkers collects existing markers that hasCached matched, and addedMarkers
            // collects markers created in this pass; both lists are exempt from the sweep below.
            List<Marker> cachedMarkers = new ArrayList<>();
            List<Marker> addedMarkers = new ArrayList<>();
            for (MarkerModel model : list) {
                // hasCached also returns true for a null model or empty key, so such models are
                // skipped without being drawn.
                if (!hasCached(model, cachedMarkers)) {
                    Marker marker = addMarker(model, requestLevel);
                    MarkerCache.getInstance().addCacheHouseMarker(marker);
                    addedMarkers.add(marker);
                }
            }
            // Iterator.remove lets stale markers be dropped from the cached list while walking it
            // without a ConcurrentModificationException. Each stale marker is also destroyed on
            // the map.
            Iterator<Marker> iterator = houseMarkers.iterator();
            while (iterator.hasNext()) {
                Marker marker = iterator.next();
                if (!cachedMarkers.contains(marker) && !addedMarkers.contains(marker)) {
                    marker.destroy();
                    iterator.remove();
                }
            }
        } else {
            // A full rebuild also drops the selected bubble and the search pin, since they are
            // drawn at the old level.
            MarkerCache.getInstance().clearAllHouseMarkers();
            MarkerCache.getInstance().clearCurrentMarker();
            MarkerCache.getInstance().clearSearchMarker();
            for (MarkerModel model : list) {
                Marker marker = addMarker(model, requestLevel);
                MarkerCache.getInstance().addCacheHouseMarker(marker);
            }
        }
    }

    /**
     * 是否已存在相同 key 和 count 的打点, 存在时将其加入 list
     */
    protected boolean hasCached(MarkerModel model, List<Marker> list) {
        // Models that cannot be matched are reported as cached, which makes drawMapMarker skip
        // them.
        if (model == null || TextUtils.isEmpty(model.getKey())) {
            return true;
        }
        // Only the first cached marker with the same key decides. A cached marker with key 12 and
        // count 30 matches a model with key 12 and count 30 and is kept. A count of 28 breaks out
        // with false, so the caller draws a new marker and the old one is removed in the sweep. A
        // null model count never matches.
        for (Marker marker : MarkerCache.getInstance().getHouseMarkers()) {
            if (marker == null || !(marker.getObject() instanceof MarkerModel)) {
                continue;
            }
            MarkerModel cachedModel = (MarkerModel) marker.getObject();
            if (!model.getKey().equals(cachedModel.getKey())) {
                continue;
            }
            if (model.getCount() != null && model.getCount().equals(cachedModel.getCount())) {
                list.add(marker);
                return true;
            }
            break;
        }
        return false;
    }

    // ----------------------4.  打点点击
    public void processMarkerClick(Marker marker, float zoom) {
        // Tapping a metro station marker switches the selected station.
        if (marker.getObject() != null && marker.getObject() instanceof MetroStationModel) {
            changeMetroStationShow((MetroStationModel) marker.getObject());
        }
        // A type 0 marker records a district filter, and a type 1 marker records a plate filter
        // only for business type 0. Either way the key must be a decimal integer, because
        // Integer.parseInt throws NumberFormatException otherwise.
        if (marker.getObject() instanceof MarkerModel) {
            MarkerModel model = (MarkerModel) marker.getObject();
            if (model.getType() == 0) {
                updateFilterSelected(model.getValue(), FilterBaseModel.TYPE_DISTRICT, Integer.parseInt(model.getKey()));
            } else if (model.getType() == 1 && businessType == 0) {
                updateFilterSelected(model.getValue(), FilterBaseModel.TYPE_PLATE, Integer.parseInt(model.getKey()));
            }
        }
    }

    // ----------------------5.  地图点击事件
    public void processMapClick() {
        // Restores the selected bubble to its looked state and closes the detail panel.
        resetCurrentMarkerState();
        ui.closeMapDetailFragment(businessType, true);
    }

    // ----------------------6.  地图触摸控制
    public void processTouchHidden(boolean isDown) {
        // The boxed isDown flag tells the UI whether to show the control views.
        ui.updateMapNotify(0, new MapNotifyModel(MapNotifyModel.Type.SET_CONTROL_VIEW_IS_SHOW, Boolean.valueOf(isDown)));
    }


    /**
     * Maps a camera zoom to the request level that drawMapMarker compares against the level of the
     * last cached camera.
     */
    protected abstract int getRequestLevel(float cameraZoom);

    /**
     * Creates a marker on the map for the model at the given level and returns it; showMapBubble
     * and resetCurrentMarkerState pass the model's type as the level.
     */
    protected abstract Marker addMarker(MarkerModel markerModel, int requestLevel);

    // --------------------------- 用于处理 mock条件

    protected void handleMetroClickMock(boolean isStationLine, int addrId) {
        // Line mode opens the line whose id matches with position 0, which fits the whole line.
        // Station mode opens a station found at index j with position j+1. Ids that match nothing
        // do nothing.
        if (isStationLine) {
            // 有数据
            List<TotalMetroModel> metroList = LFCity.getAllMetroList();
            for (int i = 0; i < metroList.size(); i++) {
                if (metroList.get(i).getMetroId() == addrId) {
                    processMetroStationClick(metroList.get(i), 0);
                    break;
                }
            }
        } else {
            // 有数据
            List<TotalMetroModel> metroList = LFCity.getAllMetroList();
            for (int i = 0; i < metroList.size(); i++) {
                for (int j = 0; j < metroList.get(i).getMetroStationList().size(); j++) {
                    if (metroList.get(i).getMetroStationList().get(j).getStationId() == addrId) {
                        // break only leaves the inner loop, so a station id present on several
                        // lines is opened once per line, and the last line found is the one left
                        // selected.
                        processMetroStationClick(metroList.get(i), j + 1);
                        break;
                    }
                }
            }
        }
    }

    protected void handlerLocationSuccess(SMapLocation location, int radius) {
        // 1. add circle
        Circle locationCircle = LFMapOps.addLocationCircle(ui.getAMap(),
                location.getLatitude(),
                location.getLongitude(),
                radius);
        // 2. show marker
        Marker marker = LFMapOps.addLocationMarker(ui.getContext(), ui.getAMap(),
                location.getLatitude(),
                location.getLongitude());
        // The marker and its circle are cached as a pair.
        MarkerCache.getInstance().addLocationMarker(marker, locationCircle);
        // 3. move map
        if (radius == DefaultCircleRadius) {
            ui.moveMap(location.getLatitude(), location.getLongitude(),
                    LFMapOps.translateToMapLevel(14.5f), true);
        } else if (radius == 1000) {
            ui.moveMap(location.getLatitude(), location.getLongitude(),
                    LFMapOps.translateToMapLevel(13.5f), true);
        } else if (radius == 2000) {
            ui.moveMap(location.getLatitude(), location.getLongitude(),
                    LFMapOps.translateToMapLevel(12.5f), true);
        } else if (radius == 5000) {
            ui.moveMap(location.getLatitude(), location.getLongitude(),
                    LFMapOps.translateToMapLevel(11.2f), true);
        } else {
            if (businessType == 0) {
                ui.moveMap(location.getLatitude(), location.getLongitude(),
                        MapCache.getIns().getOwnedMapModel().getDefault_plot(-1.0f), true);
            } else if (businessType == 1) {
                ui.moveMap(location.getLatitude(), location.getLongitude(),
                        MapCache.getIns().getNewMapModel().getDefault_building(-1.0f), true);
            } else if (businessType == 4) {
                ui.moveMap(location.getLatitude(), location.getLongitude(),
                        MapCache.getIns().getRentMapModel().getDefault_plot(-1.0f), true);
            }
        }
    }

    /**
     * The bubble is rebuilt from the same model in SELECTED state, takes the dot's place in the
     * cached house list, and becomes the current marker, while the dot marker is removed from the
     * map.
     */
    protected void showMapBubble(Marker mapHouseDot, MarkerModel houseModel) {
        // Step 1. 如果存在重置 原有的  选择中 到 默认状态
        resetCurrentMarkerState();
        // Step 2. 映射为大气泡状态
        houseModel.setUiState(EMarkerState.SELECTED);
        Marker lastMapBubble = addMarker(houseModel, houseModel.getType());
        // 调整 cache and show currentMapBubble
        MarkerCache.getInstance().getHouseMarkers().remove(mapHouseDot);
        MarkerCache.getInstance().getHouseMarkers().add(lastMapBubble);
        // 删除本身
        mapHouseDot.remove();
        // 将显示气泡添加到currentMapBubble
        MarkerCache.getInstance().addCurrentMarker(lastMapBubble);
    }

    /**
     * 将当前选中的气泡恢复为已看状态
     */
    protected void resetCurrentMarkerState() {
        // The current marker is redrawn from its model in LOOKED state, swapped into the cached
        // house list, and the current slot is cleared; non-MarkerModel markers are left as they
        // are.
        Marker currentMarker = MarkerCache.getInstance().getCurrentMarker();
        if (currentMarker != null && currentMarker.getObject() instanceof MarkerModel) {
            MarkerModel model = (MarkerModel) currentMarker.getObject();
            model.setUiState(EMarkerState.LOOKED);
            Marker marker = addMarker(model, model.getType());
            MarkerCache.getInstance().getHouseMarkers().remove(currentMarker);
            MarkerCache.getInstance().clearCurrentMarker();
            MarkerCache.getInstance().getHouseMarkers().add(marker);
        }
    }

    /**
     * 切换选中的地铁站点
     */
    protected void changeMetroStationShow(MetroStationModel stationModel) {
        // -1 stands for no station on either side. Selecting the station that is already selected
        // skips the marker work and only refreshes the filter and camera.
        int lastStationId = this.mLastSelectedStation == null ? -1 : this.mLastSelectedStation.getStationId();
        int newStationId = stationModel == null ? -1 : stationModel.getStationId();
        // When the ids differ, the circle is removed and the old station marker gets z-index 0 and
        // the plain icon. The new station marker gets z-index 1, the selected icon and a circle of
        // mLastMetroRadius. Passing null only deselects the old marker.
        if (lastStationId != newStationId) {
            MarkerCache.getInstance().clearMetroCircle();
            for (Marker marker : MarkerCache.getInstance().getMetroMarkers()) {
                if (marker == null || !(marker.getObject() instanceof MetroStationModel)) {
                    continue;
                }
                MetroStationModel model = (MetroStationModel) marker.getObject();
                if (model != null && model.getStationId() == lastStationId) {
                    // 取消原选中
                    marker.setObject(model);
                    marker.setZIndex(0.0f);
                    marker.setIcon(BitmapDescriptorFactory.fromView(MarkerViewUtil.getMetroStationView(ui.getContext(),
                            model.getStationName(), false)));
                    // continue keeps a marker matched as the old station from also being treated
                    // as the new one.
                    continue;
                }
                if (model != null && model.getStationId() == newStationId) {
                    // 新选中
                    marker.setObject(model);
                    marker.setZIndex(1.0f);
                    marker.setIcon(BitmapDescriptorFactory.fromView(MarkerViewUtil.getMetroStationView(ui.getContext(),
                            model.getStationName(), true)));
                    MarkerCache.getInstance().addMetroCircle(LFMapOps.addLocationCircle(
                            ui.getAMap(),
                            model.getStationLat(),
                            model.getStationLon(),
                            mLastMetroRadius));
                }
            }
            // The selection is updated after the marker loop, because the loop needs the old id.
            this.mLastSelectedStation = stationModel;
        }
        // Each call with a selected station records it in the filter and fits the camera to its
        // circle bounds.
        if (this.mLastSelectedStation != null) {
            updateFilterSelected(this.mLastSelectedStation.getStationName(), FilterBaseModel.TYPE_METRO_STATION,
                    this.mLastSelectedStation.getStationId());
            ui.move(CameraUpdateFactory.newLatLngBounds(
                    LFMapOps.getBoundsByCircleRadius(
                            ui.getAMap(),
                            this.mLastSelectedStation.getStationLat(),
                            this.mLastSelectedStation.getStationLon(),
                            mLastMetroRadius), 0), 300, null);
        }
    }


    /**
     * 计算需要再查的入口
     */
    protected boolean isAutoShowMapBubble() {
        // The search plot id matches a house marker whose key is its decimal string; for example,
        // id 1024 matches key "1024". The bubble opens at most once, because the id is reset to 0
        // after a match.
        if (this.mLastSearchPlotId != 0) {
            for (Marker marker : MarkerCache.getInstance().getHouseMarkers()) {
                if (marker == null || !(marker.getObject() instanceof MarkerModel)) {
                    continue;
                }
                MarkerModel model = (MarkerModel) marker.getObject();
                if (String.valueOf(this.mLastSearchPlotId).equals(model.getKey())) {
                    showMapBubble(marker, model);
                    this.mLastSearchPlotId = 0;
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * isMock true sends the fetched data on to handleMetroClickMock with the given line-or-station
     * flag and id; false shows the metro list instead.
     */
    protected void getCityMetroInfo(final boolean isMock, final Boolean isStationLine, final Integer addrId) {
        // Only one metro request runs at a time: a previous one is cancelled before the new one
        // starts.
        if (mLastMetroLineTask != null) {
            mLastMetroLineTask.destroy();
        }
        MetroBaseInfoRequest request = new MetroBaseInfoRequest();
        request.setCityId(LFCity.getNowCityId());
        LFServiceReqModel.Builder build = new LFServiceReqModel.Builder();
        build.setRequest(request)
                .setResponseClass(MetroBaseInfoResponse.class)
                .setServiceListener(new OnServiceListener<MetroBaseInfoResponse>() {

                    @Override
                    public void onServiceSuccess(MetroBaseInfoResponse response, String json) {
                        if (response != null && response.succeeded()) {
                            // The data is cached under the city current when the response arrives,
                            // then read back through LFCity before use.
                            LFMetroCache.onCache(LFCity.getNowCityId(), response.getData());
                            // 之后应存在数据
                            List<TotalMetroModel> metroList = LFCity.getAllMetroList();
                            // 如果有数据
                            if (metroList.size() > 0) {
                                if (isMock) {
                                    handleMetroClickMock(isStationLine, addrId);
                                } else {
                                    MapNotifyModel notify = new MapNotifyModel(MapNotifyModel.Type.METRO_LIST_SHOW);
                                    // The list is built from the response data directly rather
                                    // than from the LFCity cache read above.
                                    notify.setMetroListShow(new MapNotifyModel.MetroListShow(response.getData()));
                                    updateMapNotify(notify);
                                }
                            } else {
                                // An empty result is sent as METRO_LIST_SHOW with null, the same
                                // as a failed or erroneous response.
                                MapNotifyModel notify = new MapNotifyModel(MapNotifyModel.Type.METRO_LIST_SHOW);
                                notify.setMetroListShow(null);
                                updateMapNotify(notify);
                            }
                        } else {
                            MapNotifyModel notify = new MapNotifyModel(MapNotifyModel.Type.METRO_LIST_SHOW);
                            notify.setMetroListShow(null);
                            updateMapNotify(notify);
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError errorInfo, String error) {
                        super.onServiceFail(errorInfo, error);
                        MapNotifyModel notify = new MapNotifyModel(MapNotifyModel.Type.METRO_LIST_SHOW);
                        notify.setMetroListShow(null);
                        updateMapNotify(notify);
                    }
                });
        // The task is kept so a later call, a city switch or destroy can cancel it.
        mLastMetroLineTask = ui.loadData(build.build(), false);
    }


    protected void drawMetros(TotalMetroModel totalMetroModel, List<Coordinate> coordinateList, boolean onlyFit) {
        // metroId holds the selected station's id, or -1, so drawMetroStations can draw that
        // station highlighted.
        final int metroId = (mLastSelectedStation == null ? -1 : mLastSelectedStation.getStationId());
        // Old station markers are cleared before the line's stations are drawn and cached.
        MarkerCache.getInstance().clearAllMetroMarkers();
        List<Marker> metroMarkerList = LFMapOps.drawMetroStations(ui.getContext(), ui.getAMap(), totalMetroModel, metroId);
        for (Marker marker : metroMarkerList) {
            MarkerCache.getInstance().addCacheMetroMarker(marker);
        }

        // circle
        MarkerCache.getInstance().clearMetroCircle();
        if (mLastSelectedStation != null) {
            // Drawing with a selected station resets the radius to DefaultCircleRadius, discarding
            // any radius picked on a previous line.
            mLastMetroRadius = DefaultCircleRadius;
            MarkerCache.getInstance().addMetroCircle(LFMapOps.addLocationCircle(
                    ui.getAMap(),
                    mLastSelectedStation.getStationLat(),
                    mLastSelectedStation.getStationLon(),
                    mLastMetroRadius));
        }

        // polyline
        List<LatLng> latLngList = new ArrayList<>();
        // Server coordinates become the drawn polyline. Without them the station positions are
        // used only to compute bounds, and no polyline is drawn.
        if (coordinateList != null && coordinateList.size() > 0) {
            for (Coordinate coordinate : coordinateList) {
                latLngList.add(new LatLng(coordinate.getLat(), coordinate.getLon()));
            }
            Polyline polyline = LFMapOps.drawMetroLine(ui.getAMap(), latLngList);
            MarkerCache.getInstance().addMetroPolyline(polyline);
        } else {
            for (MetroStationModel model : totalMetroModel.getMetroStationList()) {
                latLngList.add(new LatLng(model.getStationLat(), model.getStationLon()));
            }
        }

        // bounds decides which of the three camera paths runs; every path disables touch while the
        // camera is animating and re-enables it in the finish callback.
        LatLngBounds bounds = LFMapOps.getMetroLineBounds(latLngList);
        if (bounds == null) {
            // With no bounds and onlyFit false, the camera zooms straight to the selected station
            // at level 14, so this branch needs a station to be selected.
            if (!onlyFit) {
                ui.enableTouchMap(false);
                ui.move(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastSelectedStation.getStationLat(),
                                mLastSelectedStation.getStationLon()),
                        LFMapOps.translateToMapLevel(14.0f)), 500, new MapAnimCallback() {
                    @Override
                    public void onFinish() {
                        // show radius
                        updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SHOW_METRO_CONTROL));
                        ui.enableTouchMap(true);
                    }
                });
            } else {
                // With no bounds and onlyFit true, nothing moves and only the metro control is
                // shown.
                updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SHOW_METRO_CONTROL));
            }
        } else if (onlyFit) {
            // onlyFit with bounds fits the whole line, then shows the control.
            ui.enableTouchMap(false);
            ui.move(CameraUpdateFactory.newLatLngBounds(bounds, 0), 300, new MapAnimCallback() {
                @Override
                public void onFinish() {
                    updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SHOW_METRO_CONTROL));
                    ui.enableTouchMap(true);
                }
            });
        } else {
            // Otherwise the camera fits the line, waits 500 after the fit finishes, then zooms to
            // the selected station at level 14; isPauseRequest stays true until the delayed step
            // begins.
            isPauseRequest = true;
            ui.enableTouchMap(false);
            ui.move(CameraUpdateFactory.newLatLngBounds(bounds, 0), 300, new MapAnimCallback() {
                @Override
                public void onFinish() {
                    // The delay is posted to the looper of the thread running this finish
                    // callback.
                    Handler navHandler = new Handler(Looper.myLooper());
                    int delay = 500;
                    navHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isPauseRequest = false;
                            // The station is read when the delayed step runs, so a selection
                            // changed or cleared during the delay is respected. With no station,
                            // touch is re-enabled and no control is shown.
                            final MetroStationModel station = mLastSelectedStation;
                            if (station == null) {
                                ui.enableTouchMap(true);
                                return;
                            }

                            ui.move(CameraUpdateFactory.newLatLngZoom(new LatLng(station.getStationLat(),
                                            station.getStationLon()),
                                    LFMapOps.translateToMapLevel(14.0f)), 500, new MapAnimCallback() {
                                @Override
                                public void onFinish() {
                                    ui.enableTouchMap(true);
                                    updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SHOW_METRO_CONTROL));
                                }
                            });
                        }
                    }, delay);
                }
            });
        }
    }

    /**
     * 更新当前已选筛选条件
     */
    public void updateFilterSelected(String title, int type, int id) {
        // Business types 0, 1 and 4 each have their own cached filter; any other type, or a filter
        // cleared by a city switch, leaves nothing to update and sends no notify.
        FilterBaseModel filterBaseModel = null;
        if (businessType == 0) {
            filterBaseModel = GlobalFilterCache.getIns().getOwnFilter();
        }
        if (businessType == 1) {
            filterBaseModel = GlobalFilterCache.getIns().getNewFilter();
        }
        if (businessType == 4) {
            filterBaseModel = GlobalFilterCache.getIns().getRentFilter();
        }
        if (filterBaseModel != null) {
            // The near, plate, district and metro choices all share the nearPlatMetro slot, so
            // each call overwrites the previous choice. processLocation, for instance, writes
            // TYPE_NEAR with id 0.
            filterBaseModel.getNearPlatMetro().title = title;
            filterBaseModel.getNearPlatMetro().type = type;
            filterBaseModel.getNearPlatMetro().id = id;
            updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.FLUSH_FILTER_SHOW));
        }
    }

    protected void updateMapNotify(MapNotifyModel model) {
        // Tags every notify with businessType so the UI can route it to the matching screen.
        ui.updateMapNotify(businessType, model);
    }

    /**
     * 获取地图基本配置信息
     */
    public void loadBasic(MapCamereModel mapCamereModel) {
        // The camera is stored so processMapConfig can replay it once the level config arrives; a
        // null camera skips the replay.
        this.mapCamereModel = mapCamereModel;
        MapInfoRequest request = new MapInfoRequest();
        LFServiceReqModel.Builder build = new LFServiceReqModel.Builder();
        build.setRequest(request)
                .setResponseClass(MapInfoResponse.class)
                .setServiceListener(mSyncBaseInfoListener);
        // Sent through LFServiceOps.loadDataNoSafe instead of ui.loadData, and the task is not
        // kept, so neither destroy nor a city switch cancels it.
        LFServiceOps.loadDataNoSafe(build.build());
    }

    /**
     * 获取地图基本配置信息返回结果回调
     */
    private OnServiceListener<MapInfoResponse> mSyncBaseInfoListener = new OnServiceListener<MapInfoResponse>() {

        @Override
        public void onServiceSuccess(MapInfoResponse response, String json) {
            // Empty, failed or data-less responses are only logged, so the plug keeps its earlier
            // level config and the camera is not replayed.
            if (response == null || !response.succeeded() || response.getData() == null) {
                Logger.i("获取地图基础数据为空");
            } else {
                processMapConfig(response.getData());
            }
        }

        @Override
        public void onServiceFail(LFServiceError errorInfo, String error) {
            Logger.i("获取地图基础数据失败");
        }
    };

    /**
     * 处理地图配置信息,构造地图级别值定义
     */
    private void processMapConfig(MapInfoDataModel dataModel) {
        // 二手房地图配置
        LevelConfigModel secondHouseMapEver = dataModel.getSecondHouseMapEver();
        // Each config is installed only when present. Owned and rent maps take district, town and
        // estate start values, while the new-house map takes only district and estate.
        if (secondHouseMapEver != null) {
            Plugs.getInstance().createMapPlug().initOwnedMapConfig(
                    secondHouseMapEver.getDicStartValue(),
                    secondHouseMapEver.getTownStartValue(),
                    secondHouseMapEver.getEstateStartValue());
        }
        // 新房地图配置
        LevelConfigModel houseMapEver = dataModel.getHouseMapEver();
        if (houseMapEver != null) {
            Plugs.getInstance().createMapPlug().initNewMapConfig(
                    houseMapEver.getDicStartValue(),
                    houseMapEver.getEstateStartValue());
        }
        // 租房地图配置
        LevelConfigModel rentMapEver = dataModel.getRentMapEver();
        if (rentMapEver != null) {
            Plugs.getInstance().createMapPlug().initRentMapConfig(
                    rentMapEver.getDicStartValue(),
                    rentMapEver.getTownStartValue(),
                    rentMapEver.getEstateStartValue());
        }
        //返回刷新地图列表
        if (mapCamereModel != null) {
            // Replays the camera saved by loadBasic, so camera-dependent work runs after the new
            // level values are installed.
            progressMapCameraChanged(mapCamereModel.minLatLng,
                    mapCamereModel.maxLatLng,
                    mapCamereModel.target,
                    mapCamereModel.zoom);
        }
    }
}
