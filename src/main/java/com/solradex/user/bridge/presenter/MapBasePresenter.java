/*
 * Drives a map screen: it tracks the camera viewport, keeps the point markers in sync with server
 * results, shows the user's location, runs city switching and search jumps, and lets the user pick
 * a metro line and step through its stations. Subclasses supply the marker drawing, the
 * zoom-to-level mapping and the delivery of every MapNotifyModel event through updateMapNotify.
 * Markers live in the shared MarkerCache singleton, which holds separate lists for point markers
 * and metro station markers. The metro flow runs from processMetroStationClick through a
 * line-coordinate request to drawMetros, which draws the stations and line, moves the camera and
 * finally posts SHOW_METRO_CONTROL. Network requests keep tokens so that a newer request of the
 * same kind cancels the pending one.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.elvitor.framework.network.RequestManager;
import com.solradex.base.common.LFBaseApplication;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.net.business.base.Presenter;
import com.solradex.base.component.city.CityInfoCache;
import com.solradex.base.component.location.LFLocationCallback;
import com.solradex.base.component.location.LFLocationFailType;
import com.solradex.base.component.location.LFLocationManager;
import com.solradex.base.component.location.LFLocationModel;
import com.solradex.base.component.map.EMarkerState;
import com.solradex.base.component.map.MapAnimCallback;
import com.solradex.base.component.map.MapNotifyModel;
import com.solradex.base.component.map.MarkerCache;
import com.solradex.net.business.model.MarkerModel;
import com.solradex.base.component.map.MarkerViewUtil;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.base.model.CityModel;
import com.solradex.base.model.Coordinate;
import com.solradex.base.model.user.GlobalFilterCache;
import com.solradex.base.model.user.MetroStationModel;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.base.model.user.TotalMetroModel;
import com.solradex.ops.LFAppConfigOps;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.map.ops.LFMapOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.ops.LFUiOps;
import com.solradex.base.util.user.LFLog;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.MainMapUI;
import com.solradex.user.business.model.KeywordModel;
import com.solradex.user.business.servicemodel.request.GetCityDistrictInfoRequest;
import com.solradex.user.business.servicemodel.request.MetroBaseInfoRequest;
import com.solradex.user.business.servicemodel.request.MetroLineDotInfoRequest;
import com.solradex.net.business.response.GetCityDistrictInfoResponse;
import com.solradex.net.business.response.MetroBaseInfoResponse;
import com.solradex.net.business.response.MetroLineDotInfoResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Abstract base presenter holding the map state shared by its subclasses; it reaches the map only
 * through the MainMapUI passed to the constructor.
 */
public abstract class MapBasePresenter extends Presenter {
    /**
     * Default radius of the circle drawn around a selected metro station. drawMetros resets the
     * radius to this value on each redraw, and getBoundsByCircleRadius divides it by the map's
     * per-pixel scale to frame the circle.
     */
    public static final int DefaultCircleRadius = 500;
    /**
     * Snapshot of the last camera: the screen's min and max corner coordinates, the target and the
     * zoom. It is handed between presenters through copyShareData and initPresenter.
     */
    public static class ShareData {
        public LatLng mLastMinLatLng;
        public LatLng mLastMaxLatLng;
        public LatLng mLastTarget;
        public float mLastZoom;

        /**
         * Creates a new LatLng for each non-null point, so the copy and the original share no
         * point objects; null points stay null and the zoom is copied by value.
         */
        public ShareData copySelf() {
            ShareData copy = new ShareData();
            if (this.mLastMinLatLng != null) {
                copy.mLastMinLatLng = new LatLng(this.mLastMinLatLng.latitude, this.mLastMinLatLng.longitude);
            }
            if (this.mLastMaxLatLng != null) {
                copy.mLastMaxLatLng = new LatLng(this.mLastMaxLatLng.latitude, this.mLastMaxLatLng.longitude);
            }
            if (this.mLastTarget != null) {
                copy.mLastTarget = new LatLng(this.mLastTarget.latitude, this.mLastTarget.longitude);
            }
            copy.mLastZoom = this.mLastZoom;
            return copy;
        }
    }

    /**
     * Stays null until initPresenter receives a non-null snapshot or progressMapCameraChanged
     * creates one on the first camera change.
     */
    protected ShareData mShareData;
    /**
     * Marker currently drawn in the SELECTED state by showMapBubble; updateCurrentMarkerShow swaps
     * it back to a LOOKED marker and sets this to null.
     */
    protected Marker mCurrClickMarker;
    /**
     * When non-null, the pending request under this tag is cancelled on every camera change and in
     * destroy.
     */
    protected String mLastSearchToken;
    /**
     * Sub-estate id of the last plot search, with 0 meaning none; isAutoShowMapBubble matches it
     * against marker keys and resets it once a bubble opens.
     */
    protected int mLastSearchPlotId;
    /**
     * Tag of the pending metro base-info request. getCityMetroInfo and preLoadCityMetroInfo share
     * it, so either one cancels the other's pending request.
     */
    protected String mLastMetroLineToken;
    /**
     * Tag of the pending district-info request, used only by preLoadCityDistrictInfo to cancel an
     * earlier request.
     */
    protected String mLastDistrictToken;
    protected Marker mLastLocMarker;
    protected Circle mLastLocCircle;
    protected TotalMetroModel mLastSelectedMetroLine;
    protected MetroStationModel mLastSelectedStation;
    protected Circle mLastMetroCircle;
    /**
     * Radius of the circle around the selected station. drawMetros sets it to DefaultCircleRadius,
     * processMetroRadiusChanged changes it, and moveSelectedMetroStation uses it to frame the
     * camera.
     */
    protected int mLastMetroRadius;
    protected Marker mLastSearchMarker;
    protected Polyline mLastMetroPolyline;

    protected MainMapUI ui;
    private AtomicInteger noCityId = new AtomicInteger(-100);
    /**
     * Vertical offset returned by ui.moveMarker when the clicked marker is moved above the detail
     * panel.
     */
    protected int mDeltaY;

    /**
     * Returns an independent copy, so the receiver can keep it while this presenter goes on
     * changing its own snapshot; returns null before any snapshot exists.
     */
    public ShareData copyShareData() {
        return mShareData != null ? mShareData.copySelf() : null;
    }

    /**
     * Adopts the given snapshot by reference rather than copying it. Clearing the metro overlay,
     * the detail panel and all markers happens first, so the camera replay below starts from an
     * empty map.
     */
    public void initPresenter(ShareData shareData) {
        mShareData = shareData;

        processClearMetros();

        //close map detail ui
        ui.closeMapDetailFragment();

        //clear all markers
        MarkerCache.getInstance().clearAllMarkers();
        MarkerCache.getInstance().clearAllMetroMarkers();

        if (shareData != null) {
            // Replays the stored viewport through progressMapCameraChanged, so any override of
            // that method handles the restored camera.
            progressMapCameraChanged(shareData.mLastMinLatLng, shareData.mLastMaxLatLng, shareData.mLastTarget, shareData.mLastZoom);
        }
    }

    /**
     * Jumps to the city's default center at zoom 12 without animation; does nothing if the city or
     * its center is null.
     */
    public void startFirstEnter(CityModel currCity) {
        if (currCity != null && currCity.getDefaultCenter() != null) {
            ui.moveMap(currCity.getDefaultCenter().getLat(), currCity.getDefaultCenter().getLon(), 12f, false);
        }
    }

    public abstract void openHouseList(final Context ctx);
    public abstract boolean isFilterDataChanged();

    /**
     * The UI is required by almost every method here, so it must be non-null.
     */
    public MapBasePresenter(MainMapUI ui) {
        this.ui = ui;
    }

    /**
     * Locating is asynchronous. Both outcomes post a LOCATION event, carrying true and the fix on
     * success or false and null on failure, and only success changes the map.
     */
    public void processLocation() {
        //定位
        LFLocationManager.getInstance().startLocating(new LFLocationCallback() {
            @Override
            public void onLocationSuccess(LFLocationModel lfLocationModel) {
                MapNotifyModel model = new MapNotifyModel(MapNotifyModel.Type.LOCATION);
                model.setLocation(new MapNotifyModel.Location(true, lfLocationModel));
                updateMapNotify(model);

                // Runs after the notification, so the UI learns of the fix before the camera
                // starts moving.
                handlerLocationSuccess(lfLocationModel);
            }

            @Override
            public void onLocationFail(LFLocationFailType lfLocationFailType) {
                MapNotifyModel model = new MapNotifyModel(MapNotifyModel.Type.LOCATION);
                model.setLocation(new MapNotifyModel.Location(false, null));
                updateMapNotify(model);
            }
        });
    }

    /**
     * Removes the previous location marker and circle first, so at most one location overlay is on
     * the map; both fields are overwritten right away.
     */
    protected void handlerLocationSuccess(LFLocationModel model) {
        //remove old
        if (mLastLocMarker != null) {
            mLastLocMarker.destroy();
        }
        if (mLastLocCircle != null) {
            mLastLocCircle.remove();
        }

        //add location
        mLastLocCircle = addLocationCircle(model.getLatitude(), model.getLongitude(), model.getAccuracy());
        mLastLocMarker = addLocationMarker(model.getLatitude(), model.getLongitude());

        // Animates in to zoom 17, closer than the zoom 12 city view.
        ui.moveMap(model.getLatitude(), model.getLongitude(), 17f, true);
    }

    /**
     * Records the new viewport and stops any pending search request so that the latest viewport
     * wins. The points are stored by reference, not copied. The LEVEL event that shows the zoom is
     * posted only in dev and test builds.
     */
    public void progressMapCameraChanged(LatLng minScreenLatLng, LatLng maxScreenLatLng, LatLng newTarget, float newZoom) {
        if(LFAppConfigOps.isDev() || LFAppConfigOps.isTest()) {
            MapNotifyModel model = new MapNotifyModel(MapNotifyModel.Type.LEVEL);
            model.setLevel(new MapNotifyModel.LEVEL(newZoom));
            updateMapNotify(model);
        }

        // Created lazily here, so processFilterChanged and copyShareData only see data once the
        // camera has moved at least once.
        if (mShareData == null) {
            mShareData = new ShareData();
        }
        mShareData.mLastMinLatLng = minScreenLatLng;
        mShareData.mLastMaxLatLng = maxScreenLatLng;
        mShareData.mLastTarget = newTarget;
        mShareData.mLastZoom = newZoom;

        if (mLastSearchToken != null) {
            //正在查询, 按最新的覆盖
            RequestManager.getInstance(LFBaseApplication.getInstance()).getRequestQueue().cancelAll(mLastSearchToken);
        }
    }

    /**
     * Handles only metro station markers, which drawMetroStations tags with their
     * MetroStationModel; the base class ignores every other marker and does not use currZoom.
     */
    public void processMarkerClick(Marker marker, float currZoom) {
        if (marker.getObject() != null && marker.getObject() instanceof MetroStationModel) {
            MetroStationModel model = (MetroStationModel)marker.getObject();
            changeMetroStationShow(model);
            return;
        }
    }

    /**
     * A tap on empty map returns the selected marker to its LOOKED look and closes the detail
     * panel.
     */
    public void processMapClick() {
        updateCurrentMarkerShow();
        ui.closeMapDetailFragment();
    }

    /**
     * Uses the cached metro list when LFCityOps reports it complete. Otherwise getCityMetroInfo
     * fetches it and posts the same METRO_LIST_SHOW event when done, carrying a null list if no
     * data arrives.
     */
    public void processOpenMetroLineSelected() {
        if (LFCityOps.isMetroBaseDataOk()) {
            //metro list
            MapNotifyModel model = new MapNotifyModel(MapNotifyModel.Type.METRO_LIST_SHOW);
            model.setMetroListShow(new MapNotifyModel.MetroListShow(LFCityOps.getCityMetroInfoList()));
            updateMapNotify(model);
        } else {
            //to get metro info
            getCityMetroInfo();
        }
    }

    /**
     * Removes metro markers, the line and the station circle, forgets the selected line and
     * station, and tells the UI to hide the metro controls and list.
     */
    public void processClearMetros() {
        //clear
        MarkerCache.getInstance().clearAllMetroMarkers();
        if (mLastMetroPolyline != null) {
            mLastMetroPolyline.remove();
        }
        if (mLastMetroCircle != null) {
            mLastMetroCircle.remove();
        }
        mLastSelectedStation = null;
        mLastSelectedMetroLine = null;
        updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.HIDE_METRO_CONTROL_AND_LIST));
    }

    /**
     * The base class never pauses notifications; subclasses can override this to hold events back.
     */
    public boolean isPauseShowNotify(MapNotifyModel event) {
        return false;
    }

    /**
     * updown is an offset added to the selected station's index; a positive value counts as down.
     * Example with 5 stations and the selection at index 4: updown +1 gives 5, which is not below
     * 5, so NONE_DOWN is posted; updown -1 shows index 3.
     */
    public void processMetroUDStationClick(int updown) {
        if (mLastSelectedMetroLine == null || mLastSelectedMetroLine.getMetroStationList() == null) {
            return;
        }

        if (mLastSelectedStation == null) {
            //no selected
            updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SWITCH_METRO_STATION, MapNotifyModel.SwitchStationType.NONE_SELECTED));
            return;
        }

        //selected, up or down
        int lastSelectedStationIndex = -1;
        // The station is found by id rather than by reference, because the selection may come from
        // a marker object and not from this list.
        for (int i = 0; i < mLastSelectedMetroLine.getMetroStationList().size(); i++) {
            if (mLastSelectedMetroLine.getMetroStationList().get(i).getStationId() == mLastSelectedStation.getStationId()) {
                lastSelectedStationIndex = i;
                break;
            }
        }
        // The selected station is not on the selected line, so the UI is told ERROR and nothing
        // moves.
        if (lastSelectedStationIndex == -1) {
            //error
            updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SWITCH_METRO_STATION, MapNotifyModel.SwitchStationType.ERROR));
            return;
        }

        if (lastSelectedStationIndex + updown >= 0 && lastSelectedStationIndex + updown < mLastSelectedMetroLine.getMetroStationList().size()) {
            //show next, last or next
            changeMetroStationShow(mLastSelectedMetroLine.getMetroStationList().get(lastSelectedStationIndex + updown));
        } else {
            //none
            updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SWITCH_METRO_STATION, updown > 0 ? MapNotifyModel.SwitchStationType.NONE_DOWN : MapNotifyModel.SwitchStationType.NONE_UP));
        }
    }

    /**
     * Instead of stepping one station, a long press posts the slice of stations in the chosen
     * direction, with the current station included. Example with 6 stations and the selection at
     * index 2: down posts subList(2, 6), indices 2 to 5; up posts subList(0, 3), indices 0 to 2.
     */
    public void processMetroUDStationLongClick(int updown) {
        if (mLastSelectedMetroLine == null || mLastSelectedMetroLine.getMetroStationList() == null) {
            return;
        }

        if (mLastSelectedStation == null) {
            //no selected
            updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SWITCH_METRO_STATION, MapNotifyModel.SwitchStationType.NONE_SELECTED));
            return;
        }

        //selected, up or down
        int lastSelectedStationIndex = -1;
        for (int i = 0; i < mLastSelectedMetroLine.getMetroStationList().size(); i++) {
            if (mLastSelectedMetroLine.getMetroStationList().get(i).getStationId() == mLastSelectedStation.getStationId()) {
                lastSelectedStationIndex = i;
                break;
            }
        }
        if (lastSelectedStationIndex == -1) {
            //error
            updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SWITCH_METRO_STATION, MapNotifyModel.SwitchStationType.ERROR));
            return;
        }

        // Only a positive updown counts as down; zero or negative takes the up branch.
        if (updown > 0) {
            //down
            if (lastSelectedStationIndex < mLastSelectedMetroLine.getMetroStationList().size() - 1) {
                //下一个
                updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.METRO_STATION_LIST_SHOW, new MapNotifyModel.MetroStationShow(updown, mLastSelectedStation, mLastSelectedMetroLine.getMetroStationList().subList(lastSelectedStationIndex, mLastSelectedMetroLine.getMetroStationList().size()))));
            } else {
                //none
                updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SWITCH_METRO_STATION, MapNotifyModel.SwitchStationType.NONE_DOWN));
            }
        } else {
            //up
            if (lastSelectedStationIndex > 0) {
                //上一个
                updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.METRO_STATION_LIST_SHOW, new MapNotifyModel.MetroStationShow(updown, mLastSelectedStation, mLastSelectedMetroLine.getMetroStationList().subList(0, lastSelectedStationIndex + 1))));
            } else {
                //none
                updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SWITCH_METRO_STATION, MapNotifyModel.SwitchStationType.NONE_UP));
            }
        }
    }

    /**
     * stationIndex counts two entries before the first station: 0 and 1 both select the first
     * station, and 2 or more select station stationIndex - 2. With 10 stations, indices up to 11
     * pass the guard. The line is stored before the guard, so a rejected index still changes
     * mLastSelectedMetroLine.
     */
    public void processMetroStationClick(TotalMetroModel selectedMetro, int stationIndex) {
        mLastSelectedMetroLine = selectedMetro;

        if (selectedMetro == null || selectedMetro.getMetroStationList() == null || selectedMetro.getMetroStationList().size() + 2 <= stationIndex) {
            return;
        }

        if (stationIndex >= 2) {
            mLastSelectedStation = selectedMetro.getMetroStationList().get(stationIndex - 2);
        } else {
            mLastSelectedStation = selectedMetro.getMetroStationList().get(0);
        }
        // Only index 1 sets canMove, which later fits the whole line on screen; index 0 and real
        // stations take the other camera paths in drawMetros.
        final boolean canMove = stationIndex == 1;

        //有位置坐标时候
        if (mLastSelectedStation != null && (mLastSelectedStation.getStationLat() <= 0 || mLastSelectedStation.getStationLon() <= 0)) {
            mLastSelectedStation = null;
            return;
        }

        // Requests the line's path coordinates. On a non-success response or a failure, drawMetros
        // receives null and frames the camera from station positions instead. The callbacks read
        // mLastSelectedMetroLine when they run, so a newer selection made meanwhile is the one
        // drawn. No token is kept, so this request is never cancelled here.
        MetroLineDotInfoRequest lineDotInfoRequest = new MetroLineDotInfoRequest();
        lineDotInfoRequest.setSubwayLine(selectedMetro.getMetroId());
        LFServiceReqModel req = new LFServiceReqModel.Builder().setRequest(lineDotInfoRequest).setResponseClass(MetroLineDotInfoResponse.class).setServiceListener(new OnServiceListener<MetroLineDotInfoResponse>() {
            @Override
            public void onServiceSuccess(MetroLineDotInfoResponse lineResp, String s) {
                if (lineResp.succeeded()) {
                    drawMetros(mLastSelectedMetroLine, lineResp.getData(), canMove);
                } else {
                    drawMetros(mLastSelectedMetroLine, null, canMove);
                }
            }

            @Override
            public void onServiceFail(LFServiceError error, String s) {
                super.onServiceFail(error, s);

                drawMetros(mLastSelectedMetroLine, null, canMove);
            }
        }).build();

        LFServiceOps.loadData(req, null);
    }

    /**
     * Expects mLastSelectedStation to be set. Replaces the station circle with one of the new
     * radius, then refits the camera to that circle.
     */
    public void processMetroRadiusChanged(int newRadius) {
        mLastMetroRadius = newRadius;

        if (mLastMetroCircle != null) {
            mLastMetroCircle.remove();
        }

        LFLog.d("metro station radius" + mLastMetroRadius);
        mLastMetroCircle = addLocationCircle(mLastSelectedStation.getStationLat(), mLastSelectedStation.getStationLon(), mLastMetroRadius);
        moveSelectedMetroStation();
    }

    /**
     * Ignores an unknown city or the current one. Otherwise it resets metro state and plate
     * filters, switches the current city, posts SWITCH_CITY with the business-support flag,
     * preloads metro data when hasSubway is 1 and district data when the city has any supported
     * businesses, and moves to the city center at zoom 12. That move is skipped for MOVE and
     * LOCATION requests, where the camera is already in the new city. Requires a current city in
     * LFGlobalCache for the id comparison.
     */
    public void processSwitchCity(int cityId, String cityName, MapNotifyModel.SwitchCity.Type reqType) {
        CityModel city = LFCityOps.getCityById(cityId);
        if (city == null || cityId == LFGlobalCache.getIns().getCurrCity().getCityId()) {
            return;
        }

        processClearMetros();

        //close map detail ui
        ui.closeMapDetailFragment();

        // Cancels the old city's metro request so its response cannot fill the cache of the new
        // city.
        if (mLastMetroLineToken != null) {
            //正在查询, 按最新的覆盖
            RequestManager.getInstance(LFBaseApplication.getInstance()).getRequestQueue().cancelAll(mLastMetroLineToken);
        }

        //clear metro/district info
        CityInfoCache.getIns().clearMetroAndDistrict();
        // Plate selections belong to the old city's districts, so both filters drop them.
        GlobalFilterCache.getIns().getNewFilter().setPlat(null);
        GlobalFilterCache.getIns().getOwnFilter().setPlat(null);

        // Set before the notification so that listeners reading LFGlobalCache see the new city.
        LFGlobalCache.getIns().setCurrCity(city);

        // The two branches differ only in the supported flag passed to SwitchCity.
        if(LFCityOps.isSupportCurrentBusiness(city.getCityId())) {
            MapNotifyModel model = new MapNotifyModel(MapNotifyModel.Type.SWITCH_CITY);
            model.setCity(new MapNotifyModel.SwitchCity(true, city, reqType));
            updateMapNotify(model);
        }else{
            MapNotifyModel model = new MapNotifyModel(MapNotifyModel.Type.SWITCH_CITY);
            model.setCity(new MapNotifyModel.SwitchCity(false, city, reqType));
            updateMapNotify(model);
        }

        //metro
        if (city.getHasSubway() == 1) {
            //预假在地铁
            preLoadCityMetroInfo(city.getCityId());
        }

        //district
        if (city.getSupportBizs() != null && city.getSupportBizs().size() > 0) {
            //预假在商圈信息
            preLoadCityDistrictInfo(city.getCityId());
        }

        //move map by user move or location
        if (reqType != MapNotifyModel.SwitchCity.Type.MOVE && reqType != MapNotifyModel.SwitchCity.Type.LOCATION) {
            //default center point, zoom=12
            ui.moveMap(city.getDefaultCenter().getLat(), city.getDefaultCenter().getLon(), 12f, true);
        }
    }

    /**
     * Replays the last viewport so the camera handling runs again under the new filters; does
     * nothing before the first camera change.
     */
    public void processFilterChanged() {
        if (mShareData != null) {
            progressMapCameraChanged(mShareData.mLastMinLatLng, mShareData.mLastMaxLatLng, mShareData.mLastTarget, mShareData.mLastZoom);
        }
    }

    /**
     * Removes the previous search marker, then moves to the plate and marks it. A negative plate
     * id gives zoom 14 and any other id gives 17, so plateId -3 lands at 14. A null info instead
     * returns to the city center at zoom 12 and adds no marker.
     */
    public void processSearch(PlateInfo info) {
        if (mLastSearchMarker != null) {
            mLastSearchMarker.destroy();
        }

        if (info != null) {
            //move camera
            ui.moveMap(info.getPlateLat(), info.getPlateLon(), info.getPlateId() < 0 ? 14f : 17f, true);

            //add marker
            mLastSearchMarker = addSearchPosMarker(info.getPlateLat(), info.getPlateLon());
        } else {
            //取消选择，定位到城市中心点
            CityModel city = LFGlobalCache.getIns().getCurrCity();
            if (city != null && city.getDefaultCenter() != null) {
                ui.moveMap(city.getDefaultCenter().getLat(), city.getDefaultCenter().getLon(), 12f, true);
            }
        }
    }

    /**
     * Like processSearch, but it also records the sub-estate id so that isAutoShowMapBubble can
     * open that plot's bubble once its marker is drawn. A null keyword resets the id to 0 and
     * returns to the city center.
     */
    public void processSearchForPlot(KeywordModel keyword) {
        if (mLastSearchMarker != null) {
            mLastSearchMarker.destroy();
        }

        if (keyword != null) {
            //for plot
            mLastSearchPlotId = keyword.getSubEstateId();

            //move camera
            ui.moveMap(keyword.getLat(), keyword.getLon(), 17f, true);

            //add marker
            mLastSearchMarker = addSearchPosMarker(keyword.getLat(), keyword.getLon());
        } else {
            //取消选择，定位到城市中心点
            mLastSearchPlotId = 0;

            CityModel city = LFGlobalCache.getIns().getCurrCity();
            if (city != null && city.getDefaultCenter() != null) {
                ui.moveMap(city.getDefaultCenter().getLat(), city.getDefaultCenter().getLon(), 12f, true);
            }
        }
    }

    /**
     * Lets the UI shift the clicked marker and keeps the returned offset in mDeltaY.
     */
    public void moveMarkerToMapDetailTop(MapAnimCallback callback) {
        mDeltaY = ui.moveMarker(mCurrClickMarker, callback);
    }

    /**
     * Returns the clicked marker to its LOOKED look.
     */
    public void resetMarkerToOrigin() {
        updateCurrentMarkerShow();
        if (mDeltaY > 0) {
        }
    }

    /**
     * Set to true before each metro camera animation and back to false in its finish callback;
     * isAnimating exposes it.
     */
    private boolean animating;

    public void setAnimating(boolean bl) {
        animating = bl;
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Tears everything down: cancels pending requests, removes each overlay and nulls its field,
     * closes the detail panel, clears metro state and finally clears the whole map. Because the
     * metro fields are already null, processClearMetros skips its remove calls and only resets the
     * selection and posts its hide event.
     */
    @Override
    public void destroy() {
        //cancel search token
        if (mLastSearchToken != null) {
            RequestManager.getInstance(LFBaseApplication.getInstance()).getRequestQueue().cancelAll(mLastSearchToken);
        }
        if (mLastMetroLineToken != null) {
            RequestManager.getInstance(LFBaseApplication.getInstance()).getRequestQueue().cancelAll(mLastMetroLineToken);
        }

        //remove markers
        MarkerCache.getInstance().clearAllMarkers();
        MarkerCache.getInstance().clearAllMetroMarkers();
        if (mCurrClickMarker != null) {
            mCurrClickMarker.destroy();
            mCurrClickMarker = null;
        }
        if (mLastLocMarker != null) {
            mLastLocMarker.destroy();
            mLastLocMarker = null;
        }
        if (mLastLocCircle != null) {
            mLastLocCircle.remove();
            mLastLocCircle = null;
        }
        if (mLastMetroCircle != null) {
            mLastMetroCircle.remove();
            mLastMetroCircle = null;
        }
        if (mLastMetroPolyline != null) {
            mLastMetroPolyline.remove();
            mLastMetroPolyline = null;
        }
        if (mLastSearchMarker != null) {
            mLastSearchMarker.destroy();
            mLastSearchMarker = null;
        }

        //close map detail ui
        ui.closeMapDetailFragment();

        //clear metros
        processClearMetros();

        //clear all
        ui.getAMap().clear();
    }

    /**
     * Every UI event from this class passes through here, so a subclass decides how and whether
     * each one reaches the screen.
     */
    public abstract void updateMapNotify(MapNotifyModel model);

    /**
     * Restores any earlier selection first, so at most one marker shows a bubble. Then it swaps
     * the clicked marker for a SELECTED redraw that takes its place in the cache list, so later
     * diffs in drawMapMarker treat it like any other marker. It changes the state of the passed
     * model and passes data.getType() as the level argument to addMarker.
     */
    protected void showMapBubble(Marker marker, MarkerModel data) {
        //impl map marker click event.
        // 1.reset prev marker
        // 2.set curr marker to show bubble
        updateCurrentMarkerShow();

        //remove curr marker
        MarkerCache.getInstance().getMarkers().remove(marker);
        marker.destroy();

        //add curr marker to bubble
        data.setUiState(EMarkerState.SELECTED);
        mCurrClickMarker = addMarker(data, data.getType());
        MarkerCache.getInstance().getMarkers().add(mCurrClickMarker);
    }

    protected abstract int getRequestLevel(float zoom);

    protected abstract Marker addMarker(MarkerModel item, int reqLevel);

    /**
     * Rebuilds everything when the cache is empty, no last camera exists, or the level differs
     * from the last camera's level. Otherwise it diffs by key and count. Example: with A(3) and
     * B(5) cached and A(3), B(6), C(2) received, A is kept, a new B and a new C are added, and the
     * old B is destroyed. A null list counts as empty, so every marker is removed.
     */
    protected void drawMapMarker(final List<MarkerModel> responseMarkerData, int reqLevel) {
        List<MarkerModel> curList = responseMarkerData;
        if (curList == null) {
            curList = new ArrayList<>();
        }

        List<Marker> cacheMarkers = MarkerCache.getInstance().getMarkers();
        CameraPosition lastCP = MarkerCache.getInstance().getLastCP();

        // The level comes from the zoom of the camera stored in MarkerCache, so markers drawn for
        // one level are never diffed against another level.
        if (cacheMarkers.isEmpty() || lastCP == null || getRequestLevel(lastCP.zoom) != reqLevel) {//new or diff with prev level
            MarkerCache.getInstance().clearAllMarkers();
            for (MarkerModel item : curList) {
                Marker marker = addMarker(item, reqLevel);
                MarkerCache.getInstance().addCacheMarker(marker);
            }
        } else {
            List<Marker> sameMarkers = new ArrayList<>();

            List<Marker> newMarkers = new ArrayList<>();
            for (MarkerModel item : curList) {
                // hasCached also returns true for null or keyless items, so those are skipped and
                // get no marker.
                if (!hasCached(item, sameMarkers)) {
                    Marker marker = addMarker(item, reqLevel);
                    MarkerCache.getInstance().addCacheMarker(marker);
                    newMarkers.add(marker);
                }
            }

            // Removal goes through the iterator of the cache's own list, which allows deleting
            // during the walk and drops markers that were neither kept nor newly added from the
            // cache itself.
            for (Iterator<Marker> iterator = cacheMarkers.iterator(); iterator.hasNext();) {
                Marker item = iterator.next();
                if (!sameMarkers.contains(item) && !newMarkers.contains(item)) {
                    item.destroy();
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Marks a cached marker as reusable only when both the key and a non-null count match, and
     * adds it to sameMarkers. A key match with a different count returns false, leaving the old
     * marker out of sameMarkers so that drawMapMarker deletes it. The scan stops at the first
     * marker with the same key.
     */
    protected boolean hasCached(MarkerModel serverData, List<Marker> sameMarkers) {
        if (serverData == null || TextUtils.isEmpty(serverData.getKey())) {//true表示不在处理
            return true;
        }

        boolean hasSame = false;
        List<Marker> cacheMarkers = MarkerCache.getInstance().getMarkers();
        for (Marker marker : cacheMarkers) {
            if (marker != null && marker.getObject() instanceof MarkerModel) {
                MarkerModel mm = (MarkerModel)marker.getObject();
                if (serverData.getKey().equals(mm.getKey())) {
                    //found
                    hasSame = serverData.getCount() != null && serverData.getCount().equals(mm.getCount());
                    if (hasSame) {
                        sameMarkers.add(marker);
                    }
                    break;
                }
            }
        }

        return hasSame;
    }

    /**
     * Swaps the selected marker for a LOOKED redraw of the same model, which now stands in its
     * place in the cache. Nothing happens with no selection or a non-MarkerModel object.
     */
    protected void updateCurrentMarkerShow() {
        if (mCurrClickMarker != null && mCurrClickMarker.getObject() instanceof MarkerModel) {
            //reset clicked marker visible to simple(single price)
            MarkerModel model = (MarkerModel) mCurrClickMarker.getObject();
            MarkerCache.getInstance().getMarkers().remove(mCurrClickMarker);
            mCurrClickMarker.destroy();
            mCurrClickMarker = null;
            //add cached
            model.setUiState(EMarkerState.LOOKED);
            Marker marker = addMarker(model, model.getType());
            MarkerCache.getInstance().getMarkers().add(marker);
        }
    }

    /**
     * 切换地铁站
     * @param newStation
     */
    protected void changeMetroStationShow(MetroStationModel newStation) {
        // Ids stand in for the stations, with -1 meaning none. A change restyles the old station's
        // marker to normal at z 0 and the new one to selected at z 1, and draws the circle around
        // the new one with the current radius. A null newStation only clears the old look. The
        // camera moves even when the station is unchanged.
        int preStationId = mLastSelectedStation == null ? -1 : mLastSelectedStation.getStationId();
        int selectStationId = newStation == null ? -1 : newStation.getStationId();

        if (preStationId != selectStationId) {
            //new select
            if (mLastMetroCircle != null) {
                mLastMetroCircle.remove();
            }

            for (Marker marker : MarkerCache.getInstance().getMetroMarkers()) {
                if (marker != null && marker.getObject() instanceof MetroStationModel) {
                    MetroStationModel station = (MetroStationModel)marker.getObject();
                    if (station != null && station.getStationId() == preStationId) {
                        //pre station to normal
                        marker.setObject(station);
                        marker.setZIndex(0);
                        marker.setIcon(BitmapDescriptorFactory.fromView(MarkerViewUtil.getMetroStationView(station.getStationName(), false)));
                    } else if (station != null && station.getStationId() == selectStationId) {
                        //select station to show bubble
                        marker.setObject(station);
                        marker.setZIndex(1);
                        marker.setIcon(BitmapDescriptorFactory.fromView(MarkerViewUtil.getMetroStationView(station.getStationName(), true)));

                        //circle
                        mLastMetroCircle = addLocationCircle(station.getStationLat(), station.getStationLon(), mLastMetroRadius);
                    }
                }

            }

            mLastSelectedStation = newStation;
        }

        moveSelectedMetroStation();
    }

    /**
     * Animates over 300 ms to frame the circle around the selected station; does nothing when no
     * station is selected.
     */
    protected void moveSelectedMetroStation() {
        //移动
        if (mLastSelectedStation != null) {
            setAnimating(true);
            ui.move(CameraUpdateFactory.newLatLngBounds(getBoundsByCircleRadius(mLastSelectedStation.getStationLat(), mLastSelectedStation.getStationLon(), mLastMetroRadius), 0), 300, new MapAnimCallback() {
                @Override
                public void onFinish() {
                    setAnimating(false);
                }
            });

        }
    }

    /**
     * Turns the metre radius into screen pixels at the current scale, adding 1 to round up. With
     * radius 500 and a scale of 2.0 that gives 251 px. The four points that far west, east, north
     * and south of the center on screen are projected back to coordinates to form the bounds. The
     * result depends on the current projection, so it is computed from the camera as it stands
     * before the move.
     */
    protected LatLngBounds getBoundsByCircleRadius(double centerLat, double centerLon, int radius) {
        float mPerPx = ui.getAMap().getScalePerPixel();
        int pxRadius = (int)(radius / mPerPx) + 1;

        Projection projection = ui.getAMap().getProjection();
        Point p = projection.toScreenLocation(new LatLng(centerLat, centerLon));

        //计算bound
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(projection.fromScreenLocation(new Point(p.x - pxRadius, p.y))) // 西
                .include(projection.fromScreenLocation(new Point(p.x + pxRadius, p.y))) // 东
                .include(projection.fromScreenLocation(new Point(p.x, p.y - pxRadius))) // 北
                .include(projection.fromScreenLocation(new Point(p.x, p.y + pxRadius))) // 南
                .build();
        return bounds;
    }


    /**
     * After a plot search, opens the bubble of the first cached marker whose key equals the plot
     * id as a decimal string, so id 1234 matches key "1234". The id is then cleared so this
     * happens once. With no match the id is kept, and a later redraw can still find it.
     */
    protected boolean isAutoShowMapBubble() {
        if (mLastSearchPlotId == 0) {
            return false;
        }

        List<Marker> cacheMarkers = MarkerCache.getInstance().getMarkers();
        for (Marker item : cacheMarkers) {
            if (item != null && item.getObject() instanceof MarkerModel) {
                MarkerModel itemModel = (MarkerModel) item.getObject();
                if (String.valueOf(mLastSearchPlotId).equals(itemModel.getKey())) {
                    //发送点击事件
                    showMapBubble(item, itemModel);
                    mLastSearchPlotId = 0;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Cancels any pending metro request and fetches base data for the current city, keeping the
     * new token. On success it updates the LFCityOps cache and posts the list when the cache
     * reports it complete. Every other outcome posts METRO_LIST_SHOW with a null list, so the UI
     * always gets an answer.
     */
    protected void getCityMetroInfo() {
        if (mLastMetroLineToken != null) {
            //正在查询, 按最新的覆盖
            RequestManager.getInstance(LFBaseApplication.getInstance()).getRequestQueue().cancelAll(mLastMetroLineToken);
        }

        MetroBaseInfoRequest req = new MetroBaseInfoRequest();
        req.setCityId(LFGlobalCache.getIns().getCurrCity().getCityId());

        LFServiceReqModel model = new LFServiceReqModel.Builder().setRequest(req).setResponseClass(MetroBaseInfoResponse.class).setServiceListener(new OnServiceListener<MetroBaseInfoResponse>() {
            @Override
            public void onServiceSuccess(MetroBaseInfoResponse metroInfoResponse, String s) {
                if (metroInfoResponse != null && metroInfoResponse.succeeded()) {
                    LFCityOps.updateBaseMetroInfo(metroInfoResponse.getData());

                    if (LFCityOps.isMetroBaseDataOk()) {
                        //metro list
                        MapNotifyModel model = new MapNotifyModel(MapNotifyModel.Type.METRO_LIST_SHOW);
                        model.setMetroListShow(new MapNotifyModel.MetroListShow(metroInfoResponse.getData()));
                        updateMapNotify(model);
                    } else {
                        //no metro
                        MapNotifyModel model = new MapNotifyModel(MapNotifyModel.Type.METRO_LIST_SHOW);
                        model.setMetroListShow(null);
                        updateMapNotify(model);
                    }
                }else{
                    //no metro
                    MapNotifyModel model = new MapNotifyModel(MapNotifyModel.Type.METRO_LIST_SHOW);
                    model.setMetroListShow(null);
                    updateMapNotify(model);
                }
            }

            @Override
            public void onServiceFail(LFServiceError error, String s) {
                super.onServiceFail(error, s);

                //no metro
                MapNotifyModel model = new MapNotifyModel(MapNotifyModel.Type.METRO_LIST_SHOW);
                model.setMetroListShow(null);
                updateMapNotify(model);
            }
        }).build();
        mLastMetroLineToken = LFServiceOps.loadData(model, null);
    }

    /**
     * Same request for a given city, but it only fills the cache and posts nothing; a failed
     * request leaves the cache as it was.
     */
    protected void preLoadCityMetroInfo(int cityId) {
        if (mLastMetroLineToken != null) {
            //正在查询, 按最新的覆盖
            RequestManager.getInstance(LFBaseApplication.getInstance()).getRequestQueue().cancelAll(mLastMetroLineToken);
        }

        MetroBaseInfoRequest req = new MetroBaseInfoRequest();
        req.setCityId(cityId);

        LFServiceReqModel model = new LFServiceReqModel.Builder().setRequest(req).setResponseClass(MetroBaseInfoResponse.class).setServiceListener(new OnServiceListener<MetroBaseInfoResponse>() {
            @Override
            public void onServiceSuccess(MetroBaseInfoResponse metroInfoResponse, String s) {
                if (metroInfoResponse != null && metroInfoResponse.succeeded()) {
                    LFCityOps.updateBaseMetroInfo(metroInfoResponse.getData());
                }
            }
        }).build();
        mLastMetroLineToken = LFServiceOps.loadData(model, null);
    }

    /**
     * Fills the district cache for the given city in the background and cancels any earlier
     * district request.
     */
    private void preLoadCityDistrictInfo(int cityId) {
        if (mLastDistrictToken != null) {
            //正在查询, 按最新的覆盖
            RequestManager.getInstance(LFBaseApplication.getInstance()).getRequestQueue().cancelAll(mLastDistrictToken);
        }

        GetCityDistrictInfoRequest req = new GetCityDistrictInfoRequest();
        req.setCityId(cityId);

        LFServiceReqModel model = new LFServiceReqModel.Builder().setRequest(req).setResponseClass(GetCityDistrictInfoResponse.class).setServiceListener(new OnServiceListener<GetCityDistrictInfoResponse>() {
            @Override
            public void onServiceSuccess(GetCityDistrictInfoResponse response, String s) {
                if (response.succeeded()) {
                    //更新缓存
                    LFCityOps.updateBaseDistrictInfo(response.getData());
                }
            }
        }).build();
        mLastDistrictToken = LFServiceOps.loadData(model, null);
    }

    /**
     * Redraws the station markers, resets the circle to the default radius around any selected
     * station and draws the line from the returned coordinates. It then moves the camera along one
     * of four paths chosen by whether bounds exist and by canMoveToSelectedMetro. Each path ends
     * by posting SHOW_METRO_CONTROL, except when the selection is cleared during the delayed
     * follow-up.
     */
    protected void drawMetros(TotalMetroModel metro, List<Coordinate> coordinateList, boolean canMoveToSelectedMetro) {
        if (metro == null) {
            return;
        }
        //add metro station markers
        drawMetroStations(metro);

        if (mLastMetroCircle != null) {
            mLastMetroCircle.remove();
        }
        if (mLastSelectedStation != null) {//如果有选中的站点
            mLastMetroRadius = MapBasePresenter.DefaultCircleRadius;

            //create location circle
            mLastMetroCircle = addLocationCircle(mLastSelectedStation.getStationLat(), mLastSelectedStation.getStationLon(), mLastMetroRadius);
        }

        //add coordinates
        List<LatLng> coords = new ArrayList<>();
        // Only coordinates from the service draw a polyline; station positions are used just to
        // compute the bounds below.
        if (coordinateList != null && coordinateList.size() > 0) {
            //绘制路线
            for (Coordinate item : coordinateList) {
                coords.add(new LatLng(item.getLat(), item.getLon()));
            }
            drawMetroLine(coords);
        } else {
            //轨迹用站点路线
            for (MetroStationModel station : metro.getMetroStationList()) {
                coords.add(new LatLng(station.getStationLat(), station.getStationLon()));
            }
        }

        //地图移动
        LatLngBounds bounds = LFMapOps.getMetroLineBounds(coords);
        if (bounds == null) {
            // This branch reads mLastSelectedStation, so it relies on a station still being
            // selected when it runs.
            if (!canMoveToSelectedMetro) {
                //通过下一站、上一站到选择站点
                setAnimating(true);
                ui.move(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastSelectedStation.getStationLat(), mLastSelectedStation.getStationLon()), 16f), 500, new MapAnimCallback() {
                    @Override
                    public void onFinish() {
                        updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SHOW_METRO_CONTROL));
                        setAnimating(false);
                    }
                });
            } else {
                //地铁线选择、地铁站点搜索
                updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SHOW_METRO_CONTROL));
            }
        } else {
            // Line selection: fit the whole line and show the controls once the animation ends.
            if (canMoveToSelectedMetro) {
                //地铁线选择、地铁站点搜索
                setAnimating(true);
                ui.move(CameraUpdateFactory.newLatLngBounds(bounds, 0), 300, new MapAnimCallback() {
                    @Override
                    public void onFinish() {
                        //show control ui by animate end
                        updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SHOW_METRO_CONTROL));
                        setAnimating(false);
                    }
                });
            } else {
                //to metro line center
                setAnimating(true);
                // From here until the delayed step runs, the flag stays true and is exposed to
                // subclasses through isPauseRequest.
                isPauseRequest = true;
                ui.move(CameraUpdateFactory.newLatLngBounds(bounds, 0), 300, new MapAnimCallback() {
                    @Override
                    public void onFinish() {
                        // Waits 500 ms on the thread running the finish callback before zooming in
                        // to the station. The selection is checked again because it may have been
                        // cleared during the wait.
                        Handler handler = new Handler(Looper.myLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isPauseRequest = false;
                                if (mLastSelectedStation == null) {
                                    setAnimating(false);
                                    return;
                                }
                                //to selected station
                                ui.move(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastSelectedStation.getStationLat(), mLastSelectedStation.getStationLon()), 16f), 500, new MapAnimCallback() {
                                    @Override
                                    public void onFinish() {
                                        updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SHOW_METRO_CONTROL));
                                        setAnimating(false);
                                    }
                                });
                            }
                        }, 500);
                    }
                });
            }
        }
    }
    /**
     * True only while drawMetros frames the whole line before zooming in on the selected station.
     */
    protected boolean isPauseRequest = false;


    /**
     * Replaces all metro markers with one per non-null station. The selected station gets the
     * selected icon and z 1, and the rest get z 0. Each marker carries its station as its object,
     * which is how processMarkerClick and changeMetroStationShow recognise it. The anchor places
     * the position at the bottom edge, 30% in from the left of the icon.
     */
    protected void drawMetroStations(TotalMetroModel metro) {
        //draw metro marker
        int selectId = mLastSelectedStation == null ? -1 : mLastSelectedStation.getStationId();

        MarkerCache.getInstance().clearAllMetroMarkers();
        for (int i = 0, size = metro.getMetroStationList().size(); i < size; i++) {
            MetroStationModel item = metro.getMetroStationList().get(i);
            if (item == null) {
                continue;
            }

            //add
            MarkerOptions op = new MarkerOptions();
            op.position(new LatLng(item.getStationLat(), item.getStationLon())).icon(BitmapDescriptorFactory.fromView(MarkerViewUtil.getMetroStationView(item.getStationName(), selectId == item.getStationId()))).anchor(0.3f, 1.0f);
            Marker gdMarker = ui.addMarker(op);
            gdMarker.setZIndex(selectId == item.getStationId() ? 1f : 0f);

            gdMarker.setObject(item);

            MarkerCache.getInstance().addCacheMetroMarker(gdMarker);
        }
    }

    /**
     * Removes the previous line before drawing, so only one metro polyline is shown. A null or
     * empty list draws nothing, and the width is 10 dp converted to pixels.
     */
    protected void drawMetroLine(List<LatLng> line) {
        if (mLastMetroPolyline != null) {
            mLastMetroPolyline.remove();
        }
        if (line != null && line.size() > 0) {
            PolylineOptions options = new PolylineOptions();
            options.addAll(line);
            options.width(LFUiOps.dip2px(LFBaseApplication.getInstance(), 10f));
            options.color(0xffffa200);
            options.zIndex(5);
            mLastMetroPolyline = ui.addPolyline(options);
        }
    }

    /**
     * The accuracy argument becomes the circle radius; the same helper draws both the location
     * accuracy circle and the metro station circle.
     */
    protected Circle addLocationCircle(double latitude, double longitude, float accuracy) {
        return ui.addCircle(new CircleOptions()
                .center(new LatLng(latitude, longitude))
                .radius(accuracy)
                .strokeColor(0xffffa200)
                .strokeWidth(3)
                .fillColor(0x19ffa200));
    }

    /**
     * Anchor 0.5, 0.5 centres the icon on the position.
     */
    protected Marker addLocationMarker(double latitude, double longitude) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(latitude, longitude)).icon(BitmapDescriptorFactory.fromView(MarkerViewUtil.getLocationView())).anchor(0.5f, 0.5f);
        Marker locMarker = ui.addMarker(markerOption);
        return locMarker;
    }

    /**
     * Uses the default anchor with a drawable icon, unlike the view-based location marker.
     */
    protected Marker addSearchPosMarker(double latitude, double longitude) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(latitude, longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.new_location));
        Marker locMarker = ui.addMarker(markerOption);
        return locMarker;
    }
}
