/*
 * Drives the new-house map. Each camera change builds a bounding-box search from the global
 * new-house filter and sends it with a listener that drops the results if the camera has moved
 * since. On success it updates the notice bar, redraws markers at the zoom's request level and
 * records where they were drawn. Marker clicks either zoom into a cluster or open a detail panel.
 */
package com.solradex.map.business.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.solradex.base.model.Coordinate;
import com.solradex.business.filter.model.FilterNewModel;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.map.MapInterface;
import com.solradex.map.business.SellHouseMapFragment;
import com.solradex.map.business.base.MapCache;
import com.solradex.map.business.base.MarkerCache;
import com.solradex.map.business.base.MarkerViewUtil;
import com.solradex.map.business.callback.NewMapLoadListener;
import com.solradex.map.business.iui.MapUI;
import com.solradex.map.business.tools.MapAnalytics;
import com.solradex.map.model.MapNotifyModel;
import com.solradex.map.ops.LFMapOps;
import com.solradex.net.business.model.MarkerModel;
import com.solradex.net.business.request.SearchMapNewHouseRequest;
import com.solradex.net.business.response.SearchMapNewHouseResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.plug.core.model.SMapListParamsModel;

public class MapNewHousePresenter extends MapBasePresenter {

    public MapNewHousePresenter(MapUI ui) {
        super(ui);
        // Every openMapDetailFragment and closeMapDetailFragment call here passes this value.
        // setBizName below uses the literal 1, not this field.
        businessType = 1;
    }

    @Override
    public void progressMapCameraChanged(LatLng nearLeft, LatLng farRight, LatLng target, float zoom) {
        // The superclass handles the camera change first. isPauseRequest then stops only the
        // search and the START notice.
        super.progressMapCameraChanged(nearLeft, farRight, target, zoom);
        if (isPauseRequest)
            return;

        // The near-left corner gives the minimum latitude and longitude, and the far-right corner
        // gives the maximum.
        SearchMapNewHouseRequest searchMapNewHouseRequest = new SearchMapNewHouseRequest();
        searchMapNewHouseRequest.setLevel(getRequestLevel(zoom));
        searchMapNewHouseRequest.setMinLat(nearLeft.latitude);
        searchMapNewHouseRequest.setMinLon(nearLeft.longitude);
        searchMapNewHouseRequest.setMaxLat(farRight.latitude);
        searchMapNewHouseRequest.setMaxLon(farRight.longitude);

        // Filters are read from the global cache on each camera move, so a filter change applies
        // from the next move.
        FilterNewModel newFilter = GlobalFilterCache.getIns().getNewFilter();
        searchMapNewHouseRequest.setPriceStart(String.valueOf(newFilter.getPrice().low));
        searchMapNewHouseRequest.setPriceEnd(String.valueOf(newFilter.getPrice().high));

        // Each selected room option adds its count as a string. Five-or-more is sent as "5", so
        // two and four rooms give ["2","4"].
        if (newFilter.getRoom().hasSelectedOneRoom()) {
            searchMapNewHouseRequest.addBedRoomList(String.valueOf(1));
        }
        if (newFilter.getRoom().hasSelectedTwoRoom()) {
            searchMapNewHouseRequest.addBedRoomList(String.valueOf(2));
        }
        if (newFilter.getRoom().hasSelectedThreeRoom()) {
            searchMapNewHouseRequest.addBedRoomList(String.valueOf(3));
        }
        if (newFilter.getRoom().hasSelectedFourRoom()) {
            searchMapNewHouseRequest.addBedRoomList(String.valueOf(4));
        }
        if (newFilter.getRoom().hasSelectedFiveAndMore()) {
            searchMapNewHouseRequest.addBedRoomList(String.valueOf(5));
        }

        // Property and decoration flags map to the strings "1" to "3", and labels map to the ints
        // 1 to 5, in the order checked. Unselected options add nothing.
        if (newFilter.getFilterMore().isResidential()) { //普宅
            searchMapNewHouseRequest.addProperty("1");
        }
        if (newFilter.getFilterMore().isVilla()) {
            searchMapNewHouseRequest.addProperty("2");
        }
        if (newFilter.getFilterMore().isCommercial()) {
            searchMapNewHouseRequest.addProperty("3");
        }

        if (newFilter.getFilterMore().isBlankDecorate()) {
            searchMapNewHouseRequest.addBuildDecoration("1");
        }
        if (newFilter.getFilterMore().isHardCover()) {
            searchMapNewHouseRequest.addBuildDecoration("2");
        }
        if (newFilter.getFilterMore().isLuxuryDecorate()) {
            searchMapNewHouseRequest.addBuildDecoration("3");
        }

        if (newFilter.getFilterMore().isSubWay()) {
            searchMapNewHouseRequest.addLable(1);
        }
        if (newFilter.getFilterMore().isWillOpen()) {
            searchMapNewHouseRequest.addLable(2);
        }
        if (newFilter.getFilterMore().isAtSell()) {
            searchMapNewHouseRequest.addLable(3);
        }
        if (newFilter.getFilterMore().isPriceDown()) {
            searchMapNewHouseRequest.addLable(4);
        }
        if (newFilter.getFilterMore().hasVideo()) {
            searchMapNewHouseRequest.addLable(5);
        }

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<SearchMapNewHouseResponse>();
        builder.setBizName(1);
        builder.setRequest(searchMapNewHouseRequest)
                .setResponseClass(SearchMapNewHouseResponse.class)
                .setServiceListener(new NewMapLoadListener(nearLeft, target, zoom) {
                    @Override
                    public void onServiceSuccess(SearchMapNewHouseResponse response, String callFrom) {
                        super.onServiceSuccess(response, callFrom);
                        // Results are applied only when the camera is unchanged and not moving. At
                        // that point the live getTarget and getZoom equal the captured ones.
                        if (isHere() && !MapNewHousePresenter.this.ui.isMapMoving()) {
                            MapNewHousePresenter.this.onMapLoadOk(response, getNearLeft(), getTarget(), getZoom());
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String callFrom) {
                        super.onServiceFail(error, callFrom);
                        MapNewHousePresenter.this.updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SERVICE_ERROR));
                    }

                    @Override
                    public float getZoom() {
                        return MapNewHousePresenter.this.ui.getAMap().getCameraPosition().zoom;
                    }

                    @Override
                    public LatLng getTarget() {
                        return MapNewHousePresenter.this.ui.getAMap().getCameraPosition().target;
                    }
                });
        // The returned task is kept in mLastSearchTask, and START is posted once the request is
        // dispatched.
        mLastSearchTask = ui.loadData(builder.build(), false);
        updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.START));
    }

    /**
     * A failed response or null data gives SERVICE_ERROR. Otherwise, a zero total clears all house
     * markers with NO_SUGGESTION, and any other total posts RESULT and draws markers for the
     * zoom's level.
     */
    private void onMapLoadOk(SearchMapNewHouseResponse response, LatLng nearLeft, LatLng target, float zoom) {
        SearchMapNewHouseResponse.NewHouseMapDataModel data = response.getData();
        if (response.succeeded() && data != null) {
            processSwitchCity(data.getCityId(), data.getCityName(), MapNotifyModel.SwitchCity.Type.MOVE);
            if (data.getTotalSize() == 0) {
                MarkerCache.getInstance().clearAllHouseMarkers();
                updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.NO_SUGGESTION));
            } else {
                MapNotifyModel mapNotifyModel = new MapNotifyModel(MapNotifyModel.Type.RESULT);
                mapNotifyModel.setResult(new MapNotifyModel.Result(data.getTotalSize()));
                updateMapNotify(mapNotifyModel);
                drawMapMarker(data.getDataModel(), getRequestLevel(zoom));
            }
            // The position is recorded as target and zoom with tilt and bearing 0, together with
            // the near-left corner, even for an empty result.
            MarkerCache.getInstance().recordMarkerPosition(new CameraPosition(target, zoom, 0, 0), nearLeft);
            isAutoShowMapBubble();
            if (getRequestLevel(zoom) == 0) {
                ui.closeMapDetailFragment(businessType, true);
            }
        } else {
            updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.SERVICE_ERROR));
        }
    }

    @Override
    public void processMarkerClick(Marker marker, float zoom) {
        super.processMarkerClick(marker, zoom);
        if (marker.getObject() instanceof MarkerModel) {
            MarkerModel clickMarkerModel = (MarkerModel) marker.getObject();
            // Max-sub coordinates are preferred. If either is zero or negative, the marker's own
            // position is used, so (0, 116.4) falls back.
            double latitude = clickMarkerModel.getMaxSubLatitude();
            double longitude = clickMarkerModel.getMaxSubLongitude();
            if (latitude <= 0 || longitude <= 0) {
                latitude = clickMarkerModel.getLatitude();
                longitude = clickMarkerModel.getLongitude();
            }
            if (3 == clickMarkerModel.getType()) {
                MarkerCache.getInstance().clearHouseMarkersByType(3);

                // The district default sets the zoom for type 3, and the building default sets it
                // for type 0 below.
                float maxZoom = MapCache.getIns().getNewMapModel().getDefault_district(clickMarkerModel.getHouseLevel());
                ui.moveMap(latitude, longitude, maxZoom, true);
            } else if (clickMarkerModel.getType() == 0) {
                MarkerCache.getInstance().clearHouseMarkersByType(0);

                float maxZoom = MapCache.getIns().getNewMapModel().getDefault_building(clickMarkerModel.getHouseLevel());
                ui.moveMap(latitude, longitude, maxZoom, true);
            } else if (1 == clickMarkerModel.getType()) {
                showMapBubble(marker, clickMarkerModel);
            }
            MapAnalytics.addMarkerEvent(1, clickMarkerModel);
        }
    }

    @Override
    protected void showMapBubble(Marker marker, MarkerModel markerModel) {
        super.showMapBubble(marker, markerModel);
        Bundle bundle = new Bundle();
        bundle.putString("id", markerModel.getKey());
        bundle.putString("count", markerModel.getCount());
        bundle.putSerializable("Coordinate", new Coordinate(markerModel.getLatitude(), markerModel.getLongitude()));
        String name = markerModel.getValue();
        if (!TextUtils.isEmpty(name)) {
            String address = name;
            if (address.contains("#")) {
                name = address.substring(0, address.indexOf("#"));
                address = address.substring(address.lastIndexOf("#"), address.length());
            }
            bundle.putString("name", name);
            bundle.putString("address", address);
        }
        bundle.putString("type", "new_house_type");
        ui.openMapDetailFragment(businessType, bundle);
    }

    @Override
    public void processOpenHouseList(Context context) {
        SMapListParamsModel paramsModel = new SMapListParamsModel();
        paramsModel.setLevel(getRequestLevel(ui.getMapPosition().zoom));
        LatLng nearLeft = ui.getAMap().getProjection().getVisibleRegion().nearLeft;
        LatLng farRight = ui.getAMap().getProjection().getVisibleRegion().farRight;
        paramsModel.setMinLat(nearLeft.latitude);
        paramsModel.setMinLon(nearLeft.longitude);
        paramsModel.setMaxLat(farRight.latitude);
        paramsModel.setMaxLon(farRight.longitude);
        MapInterface.startNewHouseList(context, paramsModel, SellHouseMapFragment.REQUEST_LIST_CODE);
    }

    @Override
    protected Marker addMarker(MarkerModel markerModel, int markerType) {
        markerModel.setType(markerType);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(markerModel.getLatitude(), markerModel.getLongitude()))
                .icon(BitmapDescriptorFactory.fromView(MarkerViewUtil.getNewView(ui.getContext(), markerModel)));
        Marker marker = LFMapOps.addMarker(ui.getAMap(), markerOptions);
        marker.setObject(markerModel);
        return marker;
    }

    @Override
    protected int getRequestLevel(float zoom) {
        return MapCache.getIns().getNewMapModel().getRequestLevel(zoom);
    }
}
