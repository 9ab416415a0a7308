/*
 * Drives the owned-house map mode with business code 0. Each unpaused camera move sends a
 * MapHouseInfoRequest built from the visible bounds, a zoom-derived level and filter values, and
 * the reply becomes notifications and markers. When the area is empty, a recommended position in
 * the reply can be offered as a suggestion that moves the map there. Zoom maps to four levels.
 * Marker clicks zoom down through levels 3, 0 and 1, and a level 2 marker opens the detail bubble.
 * isFilterDataChanged refreshes mFilterModel, which the request builder then reads.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.solradex.base.common.LFBaseApplication;
import com.solradex.base.component.map.MapNotifyModel;
import com.solradex.base.component.map.MarkerCache;
import com.solradex.net.business.model.MarkerModel;
import com.solradex.base.component.map.MarkerViewUtil;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.model.CityModel;
import com.solradex.base.model.Coordinate;
import com.solradex.base.model.user.FilterOwnedModel;
import com.solradex.base.model.user.GlobalFilterCache;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.user.bridge.iui.MainMapUI;
import com.solradex.user.business.houselist.OwnedHouseListAct;
import com.solradex.user.business.model.LatLonDiagonalModel;
import com.solradex.user.business.model.MapRecPositionModel;
import com.solradex.base.net.request.MapHouseInfoRequest;
import com.solradex.net.business.response.MapHouseInfoResponse;

public class MapOwnedHousePresenter extends MapBasePresenter {

    /**
     * Snapshot of the global owned-house filter. isFilterDataChanged replaces it with a clone, or
     * the first request creates a default when it is still null.
     */
    FilterOwnedModel mFilterModel;

    public MapOwnedHousePresenter(MainMapUI ui) {
        super(ui);
    }

    @Override
    public void initPresenter(ShareData data) {
        super.initPresenter(data);

        // Tells the UI whether the current city supports business 0.
        if (!LFCityOps.isSupportCurrCity(0)) {
            updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SWITCH_BUSINESS, false));
        } else {
            updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SWITCH_BUSINESS, true));
        }
    }

    @Override
    public void progressMapCameraChanged(final LatLng latLngMin, final LatLng latLngMax, final LatLng latLngTarget, final float zoom) {
        super.progressMapCameraChanged(latLngMin, latLngMax, latLngTarget, zoom);

        // While isPauseRequest is set, only the base class sees the camera move, and no request or
        // START notify follows.
        if (!isPauseRequest) {

            // Own House request data
            MapHouseInfoRequest request = new MapHouseInfoRequest();
            // The level comes from the zoom, and the two corners give the diagonal of the visible
            // rectangle.
            request.setLevel(getRequestLevel(zoom));
            request.setMinLat(latLngMin.latitude);
            request.setMinLon(latLngMin.longitude);
            request.setMaxLat(latLngMax.latitude);
            request.setMaxLon(latLngMax.longitude);
            // A default filter is created when no snapshot exists yet, so the area, price and
            // feature reads below have a model.
            if (mFilterModel == null) {
                mFilterModel = new FilterOwnedModel();
            }

            // houseType stays "0" when neither bit 4 nor bit 8 of the feature value is set.
            String houseType = "0";
            request.setSpaceAreaStart(String.valueOf(mFilterModel.getArea().low));
            request.setSpaceAreaEnd(String.valueOf(mFilterModel.getArea().high));
            request.setSellPriceStart(String.valueOf(mFilterModel.getPrice().low));
            request.setSellPriceEnd(String.valueOf(mFilterModel.getPrice().high));
            request.setBedRoomSum(String.valueOf(GlobalFilterCache.getIns().getOwnFilter().getRoom().num));
            // The feature value is a bit set. Bit 2 drives isOnlyOne and bit 1 drives isTwoYears,
            // each sent as "1" when set, so a value of 3 sends both as "1".
            request.setIsOnlyOne((mFilterModel.getFeature().value & 2) == 0 ? "0" : "1");
            request.setIsTwoYears((mFilterModel.getFeature().value & 1) == 0 ? "0" : "1");

            // Bits 4 and 8 choose the house types. Both set gives "1,2", only 8 gives "2", and
            // only 4 gives "1". For example, 12 gives "1,2" and 4 gives "1". The three conditions
            // exclude one another, so at most one of them assigns.
            if ((mFilterModel.getFeature().value & 4) > 0 && (mFilterModel.getFeature().value & 8) > 0) {
                houseType = "1,2";
            } else if ((mFilterModel.getFeature().value & 4) == 0 && (mFilterModel.getFeature().value & 8) > 0) {
                houseType = "2";
            } if ((mFilterModel.getFeature().value & 4) > 0 && (mFilterModel.getFeature().value & 8) == 0) {
                houseType = "1";
            }
            request.setHouseType(houseType);

            LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
            builder.setBizName(0);
            builder.setRequest(request).setResponseClass(MapHouseInfoResponse.class).setServiceListener(
                    new OnServiceListener<MapHouseInfoResponse>() {
                        public void onServiceFail(LFServiceError error, String token) {
                            updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SERVICE_ERROR));
                        }

                        // No success flag is checked here. A null city only skips the switch, and
                        // the sum alone decides which branch runs.
                        public void onServiceSuccess(MapHouseInfoResponse response, String token) {
                            CityModel city = response.getCity();
                            if (city != null) {
                                processSwitchCity(city.getCityId(), city.getCityName(), MapNotifyModel.SwitchCity.Type.MOVE);
                            }

                            // A sum of zero or below counts as an empty area.
                            if (response.getSumResult() <= 0) {

                                MapRecPositionModel recModel = response.getRecData();
                                // The recommended point is used only when both of its coordinates
                                // are non-zero. Its straight-line distance from this move's camera
                                // target goes into the suggestion.
                                if (recModel != null && recModel.getLatitude() != 0 && recModel.getLongitude() != 0) {
                                    final LatLng newSearchPoint = new LatLng(recModel.getLatitude(), recModel.getLongitude());
                                    float distance = AMapUtils.calculateLineDistance(newSearchPoint, latLngTarget);
                                    MapNotifyModel model = new MapNotifyModel(MapNotifyModel.Type.SUGGESTION);
                                    // The callback moves the map to whatever point and zoom the UI
                                    // passes back when the suggestion is accepted.
                                    model.setSuggestion(new MapNotifyModel.Suggestion(newSearchPoint, distance, new MapNotifyModel.Suggestion.SuggestInterface() {
                                        @Override
                                        public void onMoveSuggest(double latitude, double longitude, float zoomLevel) {
                                            ui.moveMap(latitude, longitude, zoomLevel, true);
                                        }
                                    }));
                                    updateMapNotify(model);

                                    // Markers are cleared in both empty branches, whether or not a
                                    // suggestion is shown.
                                    MarkerCache.getInstance().clearAllMarkers();
                                } else {
                                    updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.NO_SUGGESTION));

                                    MarkerCache.getInstance().clearAllMarkers();
                                }
                            } else {
                                MapNotifyModel model = new MapNotifyModel(MapNotifyModel.Type.RESULT);
                                model.setResult(new MapNotifyModel.Result(response.getSumResult()));
                                updateMapNotify(model);

                                // Markers are tagged with the level recomputed from the zoom this
                                // request used.
                                drawMapMarker(response.getListData(), getRequestLevel(zoom));
                            }

                            // The bubble check runs before the camera and lower-left corner are
                            // stored, for both empty and filled replies.
                            isAutoShowMapBubble();
                            MarkerCache.getInstance().setLastCP(new CameraPosition(latLngTarget, zoom, 0, 0));
                            MarkerCache.getInstance().setLastNearLeftPoint(latLngMin);

                            // The detail panel closes at level 1, which covers zoom 13 up to below
                            // 16.
                            if (getRequestLevel(zoom) == 1) {
                                ui.closeMapDetailFragment();
                            }
                        }
                    }
            );

            // The token is kept in mLastSearchToken, and START is posted once LFServiceOps has the
            // request.
            mLastSearchToken = LFServiceOps.loadData(builder.build(), null);
            updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.START));
        }
    }

    @Override
    public void processMarkerClick(Marker marker, float currentZoomLevel) {
        super.processMarkerClick(marker, currentZoomLevel);

        // Only markers carrying a MarkerModel from addMarker are handled. The zoom target prefers
        // the max-sub coordinates and falls back to the marker's own position when either is zero
        // or negative.
        if (marker.getObject() instanceof MarkerModel) {
            MarkerModel model = (MarkerModel) marker.getObject();

            double lat = model.getMaxSubLatitude();
            double lon = model.getMaxSubLongitude();
            if (lat <= 0 || lon <= 0) {
                lat = model.getLatitude();
                lon = model.getLongitude();
            }

            // Each click goes one level deeper: level 3 zooms to 12 (level 0), level 0 to 14
            // (level 1), and level 1 to 17 (level 2). A level 2 marker opens the bubble. Each zoom
            // first clears the markers of the clicked level.
            if (3 == model.getType()) {

                MarkerCache.getInstance().clearMarkersByType(3);
                ui.moveMap(lat, lon, 12, true);

            } else if (model.getType() == 0) {

                MarkerCache.getInstance().clearMarkersByType(0);
                // No Context is passed in, so the stat events use the application instance.
                UMengStatManager.getIns().onActionEvent(LFBaseApplication.getInstance(), "2_0_dt_qyqp");
                ui.moveMap(lat, lon, 14, true);

            } else if (1 == model.getType()) {

                MarkerCache.getInstance().clearMarkersByType(1);
                UMengStatManager.getIns().onActionEvent(LFBaseApplication.getInstance(), "2_0_dt_bkqp");
                ui.moveMap(lat, lon, 17, true);

            } else if (2 == model.getType()) {
                UMengStatManager.getIns().onActionEvent(LFBaseApplication.getInstance(), "2_0_dt_xqqp");
                showMapBubble(marker, model);
            }

        }
    }

    @Override
    public void openHouseList(Context context) {
        // The stat event is logged before the share-data check, so it fires even when nothing
        // opens.
        UMengStatManager.getIns().onActionEvent(context, "2_0_dtes_lbxs");

        // Only the last visible bounds are passed to OwnedHouseListAct. Unlike the new-house list,
        // no city id is added.
        if (mShareData != null) {
            LatLonDiagonalModel diagonalModel = new LatLonDiagonalModel();
            diagonalModel.setMinLat(mShareData.mLastMinLatLng.latitude);
            diagonalModel.setMinLon(mShareData.mLastMinLatLng.longitude);
            diagonalModel.setMaxLat(mShareData.mLastMaxLatLng.latitude);
            diagonalModel.setMaxLon(mShareData.mLastMaxLatLng.longitude);

            Intent intent = new Intent(context, OwnedHouseListAct.class);
            Bundle b = new Bundle();
            b.putSerializable("com.solradex.ua.KEY_HOUSE_LIST_LAT_LON_DIAGONAL", diagonalModel);
            intent.putExtras(b);

            context.startActivity(intent);
        }
    }

    @Override
    protected void showMapBubble(Marker marker, MarkerModel model) {
        super.showMapBubble(marker, model);

        // The bundle carries the marker key, count and position. Name and address are added only
        // when the value is not empty.
        Bundle bundle = new Bundle();
        bundle.putString("id", model.getKey());
        bundle.putString("count", model.getCount());
        bundle.putSerializable("Coordinate", new Coordinate(model.getLatitude(), model.getLongitude()));

        // The value is split on '@'. The name is the first part, and the address is the second
        // part only when there are exactly two parts; otherwise it stays empty. "A@B" gives "A"
        // and "B", "A@B@C" gives "A" and "", and "A@" gives "A" and "". Without an '@' the whole
        // value is the name.
        String name = model.getValue();
        if (!TextUtils.isEmpty(name)) {
            String address = "";
            if (name.contains("@")) {

                String[] split = name.split("@");
                name = split[0];
                if (split.length == 2) {
                    address = split[1];
                }
            }
            bundle.putString("name", name);
            bundle.putString("address", address);
        }

        ui.openMapDetailFragment(bundle);
    }

    @Override
    public boolean isFilterDataChanged() {
        boolean changed = false;
        FilterOwnedModel model = GlobalFilterCache.getIns().getOwnFilter();
        // When the global filter differs from the snapshot, its clone replaces the snapshot and
        // true is returned. If cloning throws, the old snapshot stays and the result is false.
        if (!model.equals(mFilterModel)) {
            try {
                mFilterModel = model.clones();
                changed = true;
            } catch (Exception e) {
            }
        }
        return changed;
    }

    @Override
    protected Marker addMarker(MarkerModel model, int level) {
        // The level is stored in the model before it becomes the marker's object, because
        // processMarkerClick branches on it.
        model.setType(level);
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(model.getLatitude(), model.getLongitude()))
                .icon(BitmapDescriptorFactory.fromView(MarkerViewUtil.getOwnView(model)));
        Marker marker = ui.addMarker(options);
        marker.setObject(model);

        return marker;
    }

    @Override
    protected int getRequestLevel(float currZoomLevel) {
        // Zoom below 10 gives 3, 10 up to below 13 gives 0, 13 up to below 16 gives 1, and 16 or
        // more gives 2. For example, 17, the level 1 click target, gives 2, and 14 gives 1.
        return currZoomLevel < 10f ? 3 : (currZoomLevel >= 10f && currZoomLevel < 13f) ?
                0 : (currZoomLevel >= 13f && currZoomLevel < 16f) ? 1 : 2;
    }

    @Override
    public void updateMapNotify(MapNotifyModel model) {
        // Every notification is tagged with business 0 for the shared map UI.
        ui.updateMapNotify(0, model);
    }
}
