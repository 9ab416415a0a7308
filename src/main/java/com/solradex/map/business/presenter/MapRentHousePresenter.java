/*
 * Drives the rent-house map screen: on each camera change it builds a viewport query from the
 * caller's corners, the level derived from zoom and the shared rent filter, sends it, and turns
 * the reply into notices, markers or a suggested place. Markers carry their MarkerModel as the
 * attached object, so a click reads it back and either zooms toward the marker or, for type 2,
 * opens a detail panel through showMapBubble. Work goes out to the inherited MapUI and to the
 * MarkerCache and MapCache singletons. The level from getRequestLevel links the query, the drawn
 * markers and the closing of the detail panel.
 */
package com.solradex.map.business.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.solradex.base.common.LFApplication;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.model.Coordinate;
import com.solradex.base.model.FilterRentModel;
import com.solradex.map.MapInterface;
import com.solradex.map.business.RentHouseMapFragment;
import com.solradex.map.business.base.MapCache;
import com.solradex.map.business.base.MarkerCache;
import com.solradex.map.business.base.MarkerViewUtil;
import com.solradex.map.business.iui.MapUI;
import com.solradex.map.model.MapNotifyModel;
import com.solradex.map.ops.LFMapOps;
import com.solradex.net.business.model.GlobalFilterCache;
import com.solradex.net.business.model.MarkerModel;
import com.solradex.net.business.request.rent.RentScreenHouseZoomByCoordinateRequest;
import com.solradex.net.business.response.rent.RentScreenHouseZoomByCoordinateResponse;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.plug.core.model.SMapListParamsModel;

/**
 * Description:租房地图条件选取缓存处理及请求该数据的业务类
 */
public class MapRentHousePresenter extends MapBasePresenter {
    /**
     * Fixes businessType at 4, and the UI receives this value with each opening and closing of the
     * detail panel.
     */
    public MapRentHousePresenter(MapUI ui) {
        super(ui);
        businessType = 4;
    }

    @Override
    public void progressMapCameraChanged(final LatLng minLatlng, final LatLng maxLatlng, final LatLng target, final float zoom) {
        // The base handling always runs first, but the request itself is skipped while
        // isPauseRequest is set, so a paused presenter sends nothing and posts no START notice.
        super.progressMapCameraChanged(minLatlng, maxLatlng, target, zoom);
        if (!isPauseRequest) {
            RentScreenHouseZoomByCoordinateRequest loadRequest = new RentScreenHouseZoomByCoordinateRequest();
            // The bounds go out as strings of the minimum and maximum corners supplied by the
            // caller, and the level comes from the rent map model for this zoom.
            loadRequest.setLevel(String.valueOf(getRequestLevel(zoom)));
            loadRequest.setMinLat(String.valueOf(minLatlng.latitude));
            loadRequest.setMinLon(String.valueOf(minLatlng.longitude));
            loadRequest.setMaxLat(String.valueOf(maxLatlng.latitude));
            loadRequest.setMaxLon(String.valueOf(maxLatlng.longitude));

            // Filters are read from the shared GlobalFilterCache at request time, and its getter
            // never returns null, so an untouched filter still yields a default FilterRentModel. A
            // filter change takes effect on the next camera change.
            FilterRentModel model = GlobalFilterCache.getIns().getRentFilter();
            loadRequest.setSpaceAreaStart(String.valueOf(model.getArea().low));
            loadRequest.setSpaceAreaEnd(String.valueOf(model.getArea().high));
            loadRequest.setRentPriceStart(String.valueOf(model.getPrice().low));
            loadRequest.setRentPriceEnd(String.valueOf(model.getPrice().high));
            loadRequest.setBedRoomSum(String.valueOf(model.getRoom().num));
            // Video sends "2" when set, while subway and full furnishing send "1". All three send
            // "0" when unset.
            loadRequest.setIsVideo(model.getFilterMore().hasVideo() ? "2" : "0");
            loadRequest.setIsSubWay(model.getFilterMore().isSubWay() ? "1" : "0");
            loadRequest.setIsFullyFurnished(model.getFilterMore().completeSupport() ? "1" : "0");
            // Htype is sent only when exactly one of flats and villa is chosen: villa alone gives
            // "2" and flats alone gives "1". Both or neither leave the field unset.
            if (!model.getFilterMore().isFlats() && model.getFilterMore().isVilla()) {
                loadRequest.setHtype("2");
            }
            if (model.getFilterMore().isFlats() && !model.getFilterMore().isVilla()) {
                loadRequest.setHtype("1");
            }
            // Renovation codes are collected as a comma-terminated list and the last comma is cut
            // off. For blank and hard-cover choices the string grows to "1,4," and is sent as
            // "1,4". With nothing chosen the field is not set at all.
            String renovationStr = "";

            if (model.getFilterMore().isBlankDecorate()) {
                renovationStr = renovationStr + "1,";
            }
            if (model.getFilterMore().isSimpleDecorate()) {
                renovationStr = renovationStr + "2,";
            }
            if (model.getFilterMore().isHardCover()) {
                renovationStr = renovationStr + "4,";
            }
            if (model.getFilterMore().isLuxuryDecorate()) {
                renovationStr = renovationStr + "5,";
            }
            if (!TextUtils.isEmpty(renovationStr)) {
                loadRequest.setRenovation(renovationStr.substring(0, renovationStr.length() - 1));
            }

            // The listener captures this call's target, zoom and minLatlng, so each reply is
            // handled against the camera that asked for it.
            LFServiceReqModel.Builder loadHouses = new LFServiceReqModel.Builder<>();
            loadHouses.setBizName(4);
            loadHouses.setRequest(loadRequest).setResponseClass(RentScreenHouseZoomByCoordinateResponse.class).setServiceListener(new OnServiceListener<RentScreenHouseZoomByCoordinateResponse>() {
                @Override
                public void onServiceFail(LFServiceError error, String token) {
                    // A failure only posts a SERVICE_ERROR notice, and markers already on the map
                    // are left as they are.
                    updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SERVICE_ERROR));
                }

                @Override
                public void onServiceSuccess(RentScreenHouseZoomByCoordinateResponse response, String token) {
                    // A reply without a data object is dropped, so no notice, marker change or
                    // position record follows.
                    if (response.getData() == null) return;
                    if (response.getData().city != null) {
                        // A city in the reply triggers a MOVE-type city switch before the result
                        // is handled.
                        processSwitchCity(response.getData().city.cityId, response.getData().city.cityName, MapNotifyModel.SwitchCity.Type.MOVE);
                    }

                    // A total of zero or less means nothing matched inside the viewport.
                    if (response.getSumResult() <= 0) {
                        // A recommended point counts only when both of its coordinates are
                        // non-zero. Its straight-line distance from the camera target, as
                        // AMapUtils computes it, goes into the suggestion, and onMoveSuggest moves
                        // the map there.
                        if (response.getData().theRecommand != null && response.getData().theRecommand.latitude != 0 && response.getData().theRecommand.longitude != 0) {
                            LatLng latLng = new LatLng(response.getData().theRecommand.latitude, response.getData().theRecommand.longitude);
                            float len = AMapUtils.calculateLineDistance(latLng, target);

                            MapNotifyModel mapNotifyModel = new MapNotifyModel(MapNotifyModel.Type.SUGGESTION);
                            mapNotifyModel.setSuggestion(new MapNotifyModel.Suggestion(latLng, len, new MapNotifyModel.Suggestion.SuggestInterface() {
                                @Override
                                public void onMoveSuggest(double lat, double lon, float level) {
                                    ui.moveMap(lat, lon, level, true);
                                }
                            }));

                            updateMapNotify(mapNotifyModel);
                            // House markers are cleared in both empty branches, so markers from an
                            // earlier reply do not remain.
                            MarkerCache.getInstance().clearAllHouseMarkers();
                        } else {
                            updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.NO_SUGGESTION));
                            MarkerCache.getInstance().clearAllHouseMarkers();
                        }
                    } else {
                        MapNotifyModel mapNotifyModel = new MapNotifyModel(MapNotifyModel.Type.RESULT);
                        // The total count goes into the RESULT notice, and the main list is drawn
                        // at the same level that was used for the query.
                        mapNotifyModel.setResult(new MapNotifyModel.Result(response.getSumResult()));
                        updateMapNotify(mapNotifyModel);

                        drawMapMarker(response.getData().theMainList, getRequestLevel(zoom));
                    }
                    // These steps run for both empty and non-empty replies. The recorded camera
                    // has zero tilt and bearing and is paired with the minimum corner.
                    isAutoShowMapBubble();
                    MarkerCache.getInstance().recordMarkerPosition(new CameraPosition(target, zoom, 0, 0), minLatlng);

                    // When the level is 1, the detail panel for this businessType is closed.
                    if (getRequestLevel(zoom) == 1) {
                        ui.closeMapDetailFragment(businessType, true);
                    }
                }
            });
            // The request handle is kept in mLastSearchTask, and START is posted only after the
            // request has been handed to LFServiceOps.
            mLastSearchTask = LFServiceOps.loadData(loadHouses.build(), null);
            updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.START));
        }
    }

    @Override
    public void processMarkerClick(Marker marker, float zoom) {
        // Only markers whose object is a MarkerModel are handled, and addMarker attaches one to
        // each marker it creates.
        super.processMarkerClick(marker, zoom);

        if (marker.getObject() instanceof MarkerModel) {
            MarkerModel markerModel = (MarkerModel) marker.getObject();
            // The max-sub coordinates are preferred. If either is zero or negative, both fall back
            // to the marker's own position, so (0, 121.4) is replaced by the marker's latitude and
            // longitude.
            double lat = markerModel.getMaxSubLatitude();
            double lng = markerModel.getMaxSubLongitude();

            if (lat <= 0 || lng <= 0) {
                lat = markerModel.getLatitude();
                lng = markerModel.getLongitude();
            }

            // Types 3, 0 and 1 clear the markers of their own type and move to the marker, taking
            // the zoom level from the owned-map model for the marker's house level. Types 0 and 1
            // also record a statistics event. Type 2 records an event and opens the bubble without
            // moving, and any other type does nothing.
            if (3 == markerModel.getType()) {
                MarkerCache.getInstance().clearHouseMarkersByType(3);
                float level = MapCache.getIns().getOwnedMapModel().getDefault_district(markerModel.getHouseLevel());
                ui.moveMap(lat, lng, level, true);
            } else if (markerModel.getType() == 0) {
                MarkerCache.getInstance().clearHouseMarkersByType(0);
                UMengStatManager.getIns().onActionEvent(LFApplication.getInstance(), "2_0_dt_qyqp");
                float level = MapCache.getIns().getOwnedMapModel().getDefault_plat(markerModel.getHouseLevel());
                ui.moveMap(lat, lng, level, true);
            } else if (1 == markerModel.getType()) {
                MarkerCache.getInstance().clearHouseMarkersByType(1);
                UMengStatManager.getIns().onActionEvent(LFApplication.getInstance(), "2_0_dt_bkqp");
                float level = MapCache.getIns().getOwnedMapModel().getDefault_plot(markerModel.getHouseLevel());
                ui.moveMap(lat, lng, level, true);
            } else if (2 == markerModel.getType()) {
                UMengStatManager.getIns().onActionEvent(LFApplication.getInstance(), "2_0_dt_xqqp");

                showMapBubble(marker, markerModel);
            }
        }
    }

    @Override
    protected void showMapBubble(Marker marker, MarkerModel markerModel) {
        // The bundle hands the marker's key, count and coordinate to the detail panel for
        // businessType.
        super.showMapBubble(marker, markerModel);
        Bundle bundle = new Bundle();
        bundle.putString("id", markerModel.getKey());
        bundle.putString("count", markerModel.getCount());
        bundle.putSerializable("Coordinate", new Coordinate(markerModel.getLatitude(), markerModel.getLongitude()));
        String value = markerModel.getValue();
        // Name and address are put into the bundle only when the value is non-empty.
        if (!TextUtils.isEmpty(value)) {
            String name = value;
            String address = "";
            // value is "name@address"
            if (value.contains("@")) {
                // split drops trailing empty parts. So "A@" gives name "A" and an empty address,
                // "@B" gives an empty name and address "B", and "A@B@C" gives name "A" with an
                // empty address because only exactly two parts fill it.
                String[] arr = value.split("@");
                name = arr[0];
                if (arr.length == 2) {
                    address = arr[1];
                }
            }
            bundle.putString("name", name);
            bundle.putString("address", address);
        }
        ui.openMapDetailFragment(businessType, bundle);
    }

    @Override
    public void processOpenHouseList(Context context) {
        // Uses what is visible now: the level comes from the current camera zoom, and the bounds
        // from the near-left and far-right corners of the visible region, not from the last
        // request.
        SMapListParamsModel paramsModel = new SMapListParamsModel();
        paramsModel.setLevel(getRequestLevel(ui.getMapPosition().zoom));

        LatLng minLatlng = ui.getAMap().getProjection().getVisibleRegion().nearLeft;
        LatLng maxLatlng = ui.getAMap().getProjection().getVisibleRegion().farRight;
        paramsModel.setMinLat(minLatlng.latitude);
        paramsModel.setMinLon(minLatlng.longitude);
        paramsModel.setMaxLat(maxLatlng.latitude);
        paramsModel.setMaxLon(maxLatlng.longitude);

        MapInterface.startRentHouseList(context, paramsModel, RentHouseMapFragment.REQUEST_LIST_CODE);
    }

    @Override
    protected Marker addMarker(MarkerModel model, int type) {
        // The type is written into the model before rendering, so both getRentView and later
        // clicks see it.
        model.setType(type);
        MarkerOptions markerOption = new MarkerOptions();
        // The icon is rendered from a view built from the model together with the inherited mType
        // and mRelationId, so a marker's look depends on their values at draw time.
        markerOption.position(new LatLng(model.getLatitude(), model.getLongitude()))
                .icon(BitmapDescriptorFactory.fromView(MarkerViewUtil.getRentView(model, mType, mRelationId)));
        Marker marker = LFMapOps.addMarker(ui.getAMap(), markerOption);
        // Attaching the model is what lets processMarkerClick recover it through getObject.
        marker.setObject(model);
        return marker;
    }

    @Override
    protected int getRequestLevel(float zoom) {
        // Request levels come from the rent map model, while the zoom levels used in
        // processMarkerClick come from the owned-map model.
        return MapCache.getIns().getRentMapModel().getRequestLevel(zoom);
    }
}
