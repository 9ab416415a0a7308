/*
 * Drives the new-house map mode. Each camera move that is not paused becomes a
 * SearchMapNewHouseRequest built from the visible bounds, a zoom-derived level and the filter
 * snapshot, and the reply is turned into status notifications and markers. addMarker tags each
 * marker with its level, and processMarkerClick branches on that tag to either zoom in or open a
 * detail panel. isFilterDataChanged refreshes mFilterModel from GlobalFilterCache, and the request
 * builder reads it. Business code 1 is used for the city support check, the request's biz name and
 * every notification.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.solradex.base.common.LFGlobalCache;
import com.solradex.base.component.map.MapNotifyModel;
import com.solradex.base.component.map.MarkerCache;
import com.solradex.net.business.model.MarkerModel;
import com.solradex.base.component.map.MarkerViewUtil;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.model.Coordinate;
import com.solradex.base.model.user.FilterNewModel;
import com.solradex.base.model.user.GlobalFilterCache;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.base.util.user.LFLog;
import com.solradex.user.bridge.iui.MainMapUI;
import com.solradex.user.business.houselist.HouseListActivity;
import com.solradex.user.business.model.LatLonDiagonalModel;
import com.solradex.user.business.model.NewHouseMapDataModel;
import com.solradex.net.business.request.SearchMapNewHouseRequest;
import com.solradex.net.business.response.SearchMapNewHouseResponse;

public class MapNewHousePresenter extends MapBasePresenter {

    /**
     * Snapshot of the global new-house filter. It is replaced only when isFilterDataChanged finds
     * a difference and the clone succeeds, or created as a default by the first request if it is
     * still null.
     */
    FilterNewModel mFilterModel;

    public MapNewHousePresenter(MainMapUI ui) {
        super(ui);
    }

    @Override
    public void initPresenter(ShareData data) {
        super.initPresenter(data);

        // Tells the UI whether the current city supports business 1, so the mode switch can be
        // offered or withheld.
        if (!LFCityOps.isSupportCurrCity(1)) {
            updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SWITCH_BUSINESS, false));
        } else {
            updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SWITCH_BUSINESS, true));
        }
    }

    @Override
    public void progressMapCameraChanged(final LatLng latLngMin, final LatLng latLngMax, final LatLng latLngTarget, final float zoom) {
        super.progressMapCameraChanged(latLngMin, latLngMax, latLngTarget, zoom);

        // While isPauseRequest is set, the camera move still reaches the base class, but no search
        // is sent and no START notify is posted.
        if (!isPauseRequest) {
            // New House request data
            SearchMapNewHouseRequest req = new SearchMapNewHouseRequest();
            // The level is derived from the zoom, and the min and max corners give the diagonal of
            // the visible rectangle.
            req.setLevel(getRequestLevel(zoom));
            req.setMinLat(latLngMin.latitude);
            req.setMinLon(latLngMin.longitude);
            req.setMaxLat(latLngMax.latitude);
            req.setMaxLon(latLngMax.longitude);

            // A default filter is created when no snapshot exists yet, so the price, room and
            // feature reads below have a model to read from.
            if (mFilterModel == null) {
                mFilterModel = new FilterNewModel();
            }

            req.setPriceStart(String.valueOf(mFilterModel.getPrice().low));
            req.setPriceEnd(String.valueOf(mFilterModel.getPrice().high));
            req.setBedRoomSum(String.valueOf(mFilterModel.getRoom().num));
            req.setPropertyType(String.valueOf(mFilterModel.getFeature().value));
            // Feature value 4 is sent as property type 3, and any other value passes through
            // unchanged; for example, 2 stays 2.
            req.setPropertyType(String.valueOf(mFilterModel.getFeature().value == 4 ? 3 : mFilterModel.getFeature().value));

            LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
            builder.setBizName(1);
            // The listener captures this move's zoom, target and min corner, so a late reply still
            // records the camera state that was asked for.
            builder.setRequest(req).setResponseClass(SearchMapNewHouseResponse.class)
                    .setServiceListener(new OnServiceListener<SearchMapNewHouseResponse>() {
                        @Override
                        public void onServiceFail(LFServiceError error, String s) {
                            updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SERVICE_ERROR));
                        }

                        @Override
                        public void onServiceSuccess(SearchMapNewHouseResponse response, String s) {
                            final NewHouseMapDataModel data = response.getData();
                            // A reply that did not succeed or carries no data is shown as
                            // SERVICE_ERROR, the same as a service failure.
                            if (response.succeeded() && data != null) {

                                // The reply's city is passed to the base class's processSwitchCity
                                // with type MOVE on every successful reply.
                                processSwitchCity(data.getCityId(), data.getCityName(), MapNotifyModel.SwitchCity.Type.MOVE);

                                // An empty area clears every marker instead of leaving the
                                // previous search's markers on screen.
                                if (data.getTotalSize() == 0) {
                                    MarkerCache.getInstance().clearAllMarkers();
                                    updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.NO_SUGGESTION));
                                } else {
                                    final MapNotifyModel model = new MapNotifyModel(MapNotifyModel.Type.RESULT);
                                    model.setResult(new MapNotifyModel.Result(data.getTotalSize()));
                                    updateMapNotify(model);

                                    // The level is recomputed from the same zoom the request used,
                                    // so the markers are tagged with the level that was requested.
                                    drawMapMarker(data.getDataModel(), getRequestLevel(zoom));
                                }
                                // The camera and lower-left corner of this search are stored in
                                // both the empty and the filled case.
                                MarkerCache.getInstance().setLastCP(new CameraPosition(latLngTarget, zoom, 0, 0));
                                MarkerCache.getInstance().setLastNearLeftPoint(latLngMin);

                                isAutoShowMapBubble();
                                // 请求级别为0时关闭详情页
                                if (getRequestLevel(zoom) == 0) {
                                    ui.closeMapDetailFragment();
                                }
                            } else {
                                updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SERVICE_ERROR));
                            }
                        }
                    });
            // The token is kept in mLastSearchToken, and START is posted once the request has been
            // handed to LFServiceOps.
            mLastSearchToken = LFServiceOps.loadData(builder.build(), null);
            updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.START));
        }
    }

    @Override
    public void openHouseList(Context context) {
        // The stat event is logged before the share-data check, so it is recorded even when no
        // list opens.
        UMengStatManager.getIns().onActionEvent(context, "2_0_dtsf_lbxs");

        // With share data present, the last visible bounds and the current city id are passed to
        // HouseListActivity; without it nothing opens.
        if (mShareData != null) {
            LatLonDiagonalModel diagonalModel = new LatLonDiagonalModel();
            diagonalModel.setMinLat(mShareData.mLastMinLatLng.latitude);
            diagonalModel.setMinLon(mShareData.mLastMinLatLng.longitude);
            diagonalModel.setMaxLat(mShareData.mLastMaxLatLng.latitude);
            diagonalModel.setMaxLon(mShareData.mLastMaxLatLng.longitude);

            Intent intent = new Intent(context, HouseListActivity.class);
            Bundle b = new Bundle();
            b.putInt("com.solradex.ua.KEY_NEW_HOUSE_LIST_CITY_ID", LFGlobalCache.getIns().getCurrCity().getCityId());
            b.putSerializable("com.solradex.ua.KEY_HOUSE_LIST_LAT_LON_DIAGONAL", diagonalModel);
            intent.putExtras(b);

            context.startActivity(intent);
        }
    }

    @Override
    public void processMarkerClick(Marker marker, float currentZoomLevel) {
        super.processMarkerClick(marker, currentZoomLevel);

        // Only markers carrying a MarkerModel, as attached by addMarker, are handled. The zoom
        // target prefers the max-sub coordinates and falls back to the marker's own position when
        // either of them is zero or negative.
        if (marker.getObject() instanceof MarkerModel) {
            MarkerModel model = (MarkerModel) marker.getObject();

            double lat = model.getMaxSubLatitude();
            double lon = model.getMaxSubLongitude();
            if (lat <= 0 || lon <= 0) {
                lat = model.getLatitude();
                lon = model.getLongitude();
            }

            // The type is the level the marker was drawn at. A level 3 click zooms to 12, which
            // getRequestLevel maps to level 0. A level 0 click zooms to 14, which maps to level 1.
            // A level 1 marker opens the bubble instead. Each zoom first clears the markers of the
            // clicked level.
            if (3 == model.getType()) {

                MarkerCache.getInstance().clearMarkersByType(3);
                ui.moveMap(lat, lon, 12, true);

            } else if (model.getType() == 0) {

                MarkerCache.getInstance().clearMarkersByType(0);
                ui.moveMap(lat, lon, 14, true);

            } else if (1 == model.getType()) {
                showMapBubble(marker, model);
            }
        }
    }

    @Override
    protected void showMapBubble(Marker marker, MarkerModel model) {
        super.showMapBubble(marker, model);

        // The detail fragment receives the marker key, count and position, plus name, address and
        // a type tag.
        Bundle bundle = new Bundle();
        bundle.putString("id", model.getKey());
        bundle.putString("count", model.getCount());
        bundle.putSerializable("Coordinate", new Coordinate(model.getLatitude(), model.getLongitude()));
        String value = model.getValue();
        if (!TextUtils.isEmpty(value)) {
            String name = value;
            String address = value;
            // The value is split on '#'. The name is the text before the first '#' and the address
            // the text after the last one, so "A#x#B" gives name "A" and address "B". Without a
            // '#' both get the whole value, and an empty value sets neither key.
            if (value.contains("#")) {
                name = value.substring(0, value.indexOf("#"));
                address = value.substring(value.lastIndexOf("#") + 1, value.length());
            }
            bundle.putString("name", name);
            bundle.putString("address", address);
        }
        bundle.putString("type", "new_house_type");

        ui.openMapDetailFragment(bundle);

    }

    @Override
    public boolean isFilterDataChanged() {
        boolean changed = false;
        // When the global filter differs from the snapshot, a clone of it becomes the new snapshot
        // and true is returned. If cloning throws, the old snapshot stays and the result is false.
        FilterNewModel model = GlobalFilterCache.getIns().getNewFilter();
        if (!model.equals(mFilterModel)) {
            try {
                mFilterModel = model.clones();
                changed = true;
                LFLog.e("NewHouse Map Search, Filter data changed");
            } catch (Exception e) {
                LFLog.e("NewHouse Map Search, Filter data copy throw exception");
            }
        }
        return changed;
    }

    @Override
    protected Marker addMarker(MarkerModel model, int level) {
        // The level is written into the model before it becomes the marker's object, because
        // processMarkerClick reads it back from there.
        model.setType(level);
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(model.getLatitude(), model.getLongitude()))
                .icon(BitmapDescriptorFactory.fromView(MarkerViewUtil.getNewView(model)));
        Marker marker = ui.addMarker(options);
        marker.setObject(model);

        return marker;
    }

    @Override
    protected int getRequestLevel(float currZoomLevel) {
        // Zoom below 10 gives 3, 10 up to below 13 gives 0, and 13 or more gives 1. For example,
        // 9.5 gives 3, 12 gives 0 and 15 gives 1.
        return currZoomLevel < 10f ? 3 : (currZoomLevel >= 10f && currZoomLevel < 13f) ? 0 : 1;
    }

    @Override
    public void updateMapNotify(MapNotifyModel model) {
        // Every notification is tagged with business 1 for the shared map UI.
        ui.updateMapNotify(1, model);
    }
}
