/*
 * Presenter for the owned-house sale map. Each camera move builds a MapHouseInfoRequest from the
 * visible bounds, a zoom-derived request level and the global owned filter, then sends it through
 * ui.loadData. A successful reply is applied only if this presenter is still shown and the map has
 * stopped, and it either draws markers or shows a nearby suggestion. Marker clicks either zoom one
 * layer deeper or open a list or detail panel, depending on marker type and the chosen toggle.
 * Inherited state (businessType, isPauseRequest, mLastSearchTask) and the MarkerCache singleton
 * tie these steps together.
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
import com.solradex.base.model.CityInfo;
import com.solradex.base.model.Coordinate;
import com.solradex.business.filter.model.FilterOwnedModel;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.map.MapInterface;
import com.solradex.map.business.SellHouseMapFragment;
import com.solradex.map.business.base.MapCache;
import com.solradex.map.business.base.MarkerCache;
import com.solradex.map.business.base.MarkerViewUtil;
import com.solradex.map.business.callback.OwnMapLoadListener;
import com.solradex.map.business.iui.MapUI;
import com.solradex.map.business.tools.MapAnalytics;
import com.solradex.map.model.MapNotifyModel;
import com.solradex.map.ops.LFMapOps;
import com.solradex.net.business.model.MarkerModel;
import com.solradex.net.business.request.MapHouseInfoRequest;
import com.solradex.net.business.response.MapHouseInfoResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.plug.core.model.SMapListParamsModel;

/**
 * Func : 地图自有业务
 */
public class MapOwnedHousePresenter extends MapBasePresenter {

    public MapOwnedHousePresenter(MapUI ui) {
        super(ui);
        // Business type 0 is passed back to the UI when the detail panel is opened or closed.
        this.businessType = 0;
    }

    @Override
    public void progressMapCameraChanged(LatLng farLeft, LatLng farRight,
                                         final LatLng target, float zoomLevel) {
        //super里面的内容放在上面处理[该方法为复用]！
        super.progressMapCameraChanged(farLeft, farRight, target, zoomLevel);

        // The inherited pause flag stops only the request; the super call above has already run,
        // and no START notice is sent.
        if (isPauseRequest) {
            return;
        }
        // 拼装接口入参数
        MapHouseInfoRequest request = new MapHouseInfoRequest();
        // The same zoom-to-level mapping is used again when the reply is drawn, so markers are
        // drawn at the level they were requested for.
        request.setLevel(getRequestLevel(zoomLevel));
        request.setMinLat(farLeft.latitude);
        request.setMinLon(farLeft.longitude);
        request.setMaxLat(farRight.latitude);
        request.setMaxLon(farRight.longitude);

        // Chosen mode sends "2", otherwise "0".
        request.setIsTopHouse(ui.isChosenSelected() ? "2" : "0");

        // The filter is read fresh on every camera change, so a filter edit takes effect on the
        // next map move.
        FilterOwnedModel config = GlobalFilterCache.getIns().getOwnFilter();
        request.setMultipleSpace(config.getFilterMore().getHouseSpaces());
        request.setSellPriceStart(String.valueOf(config.getPrice().low));
        request.setSellPriceEnd(String.valueOf(config.getPrice().high));
        // Each selected room count adds its number to the list, and 5 stands for five or more;
        // selecting one and three rooms sends [1, 3].
        if (config.getRoom().hasSelectedOneRoom()) {
            request.addBedRoomSumLists(1);
        }
        if (config.getRoom().hasSelectedTwoRoom()) {
            request.addBedRoomSumLists(2);
        }
        if (config.getRoom().hasSelectedThreeRoom()) {
            request.addBedRoomSumLists(3);
        }
        if (config.getRoom().hasSelectedFourRoom()) {
            request.addBedRoomSumLists(4);
        }
        if (config.getRoom().hasSelectedFiveAndMore()) {
            request.addBedRoomSumLists(5);
        }
        // Yes/no filters are sent as "1"/"0", except video, which uses "2" for yes.
        request.setIsTwoYears(config.getFilterMore().isTwoYears() ? "1" : "0");
        request.setIsOnlyOne(config.getFilterMore().isFiveYears() ? "1" : "0");
        request.setIsSubWay(config.getFilterMore().isSubWay() ? "1" : "0");
        request.setIsSchoolHouse(config.getFilterMore().isNearSchool() ? "1" : "0");
        request.setIsVideo(config.getFilterMore().hasVideo() ? "2" : "0");
        // Type codes are joined with commas and the trailing comma is cut off: residential plus
        // apartment gives "4,17," and then sends "4,17"; with nothing selected an empty string is
        // sent.
        String houseType = "";
        if (config.getFilterMore().isResidential()) houseType += "4,";
        if (config.getFilterMore().isCourtyard()) houseType += "14,";
        if (config.getFilterMore().isSingleVilla()) houseType += "10,";
        if (config.getFilterMore().isTownVilla()) houseType += "11,";
        if (config.getFilterMore().isApartment()) houseType += "17,";
        if (config.getFilterMore().isOtherHouse()) houseType += "0,";
        request.setHouseType(houseType.endsWith(",") ? houseType.substring(0, houseType.length() - 1) : houseType);

        // The system house type is set only when exactly one of self-support and third-party is
        // selected; with both or neither it is left unset.
        if (!config.getFilterMore().isSelfSupport() && config.getFilterMore().isThirdParty()) {
            request.setSystemHouseType(1);
        }
        if (config.getFilterMore().isSelfSupport() && !config.getFilterMore().isThirdParty()) {
            request.setSystemHouseType(2);
        }
        // Each of these fields is set only when its option is on and is otherwise left at the
        // request's default.
        if (config.getFilterMore().isPriceDown()) request.setCutPrice(1);
        if (config.getFilterMore().isNewSell()) request.setNewPublic(1);
        if (config.getFilterMore().isSouthNorth()) request.setOrientation(1);
        // Renovation codes accumulate, so several finishes can be sent together, and luxury uses
        // code 5.
        if (config.getFilterMore().isBlankDecorate()) request.addRenovation("1");// 1.毛坯 2.简装 3.中装 4.精装
        if (config.getFilterMore().isSimpleDecorate()) request.addRenovation("2");// 1.毛坯 2.简装 3.中装 4.精装
        if (config.getFilterMore().isMediumDecorate()) request.addRenovation("3");// 1.毛坯 2.简装 3.中装 4.精装
        if (config.getFilterMore().isHardCover()) request.addRenovation("4");// 1.毛坯 2.简装 3.中装 4.精装
        if (config.getFilterMore().isLuxuryDecorate()) request.addRenovation("5");// 1.毛坯 2.简装 3.中装 4.精装
        request.setMultipleHouseAge(config.getFilterMore().getHouseAges());

        //添加房屋属性:住宅（0）
        request.addPropertyType("0");

        LFServiceReqModel.Builder builder =
                new LFServiceReqModel.Builder<>();
        builder.setBizName(0);
        builder.setRequest(request).setResponseClass(MapHouseInfoResponse.class)
                .setServiceListener(new OwnMapLoadListener(farLeft, target, zoomLevel) {
                    @Override
                    public void onServiceFail(LFServiceError errorInfo, String stateInfo) {
                        // The base failure handling runs first, and then the map shows a
                        // service-error notice.
                        super.onServiceFail(errorInfo, stateInfo);
                        MapNotifyModel model = new MapNotifyModel(MapNotifyModel.Type.SERVICE_ERROR);
                        updateMapNotify(model);
                    }

                    @Override
                    public void onServiceSuccess(MapHouseInfoResponse response, String stateInfo) {
                        super.onServiceSuccess(response, stateInfo);
                        // A reply that arrives after the presenter has left, or while the map is
                        // still moving, is dropped, because the next camera change will issue a
                        // fresh request.
                        if (isHere() && !ui.isMapMoving()) {
                            onMapLoadOk(response, getNearLeft(), getTarget(), getZoom());
                        }
                    }

                    @Override
                    public float getZoom() {
                        // The zoom and target are read from the live camera rather than from the
                        // request values, so results are laid out for where the map is now.
                        return ui.getAMap().getCameraPosition().zoom;
                    }

                    @Override
                    public LatLng getTarget() {
                        return ui.getAMap().getCameraPosition().target;
                    }
                });
        // The task handle is kept in the inherited field next to the other shared presenter state.
        mLastSearchTask = ui.loadData(builder.build(), false);

        // 开始加载数据
        updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.START));
    }

    /**
     * 加载marker后的逻辑处理
     */
    private void onMapLoadOk(MapHouseInfoResponse response, LatLng farLeft, LatLng target, float zoomLevel) {
        // 部分城市切换
        CityInfo city = response.getCity();
        // When the reply names a city, the presenter switches to it with the MOVE reason.
        if (city != null) {
            processSwitchCity(city.getCityId(), city.getCityName(), MapNotifyModel.SwitchCity.Type.MOVE);
        }

        if (response.getSumResult() <= 0) {// 0条成交,即没有搜到marker
            MapHouseInfoResponse.MapRecPositionModel recData = response.getRecData();
            // The distance from the suggestion to the current target comes from
            // AMapUtils.calculateLineDistance and is measured in metres.
            if (response.isRecDadaOk()) {// 无成交地区的推荐
                final LatLng suggestionTarget = new LatLng(recData.getLatitude(), recData.getLongitude());
                float distance = AMapUtils.calculateLineDistance(suggestionTarget, target);

                MapNotifyModel model = new MapNotifyModel(MapNotifyModel.Type.SUGGESTION);
                model.setSuggestion(new MapNotifyModel.Suggestion(suggestionTarget, distance,
                        new MapNotifyModel.Suggestion.SuggestInterface() {

                            @Override
                            public void onMoveSuggest(double latitude, double longitude, float zoomLevel) {
                                MapAnalytics.addNearHouse();
                                ui.moveMap(latitude, longitude, zoomLevel, true);
                            }
                        }));
                updateMapNotify(model);

                // 没有成交时将marker清空
                MarkerCache.getInstance().clearAllHouseMarkers();
            } else {
                // 没有成交和推荐时清空标记点
                updateMapNotify(new MapNotifyModel(MapNotifyModel.Type.NO_SUGGESTION));
                // Markers are cleared in both empty branches so results from an earlier view do
                // not remain on the map.
                MarkerCache.getInstance().clearAllHouseMarkers();
            }
        } else {
            // 展示提示框
            MapNotifyModel model = new MapNotifyModel(MapNotifyModel.Type.RESULT);
            // The notice shows the total count from the reply.
            model.setResult(new MapNotifyModel.Result(response.getSumResult()));
            updateMapNotify(model);

            // 标记点
            drawMapMarker(response.getListData(), getRequestLevel(zoomLevel));
        }

        // 尝试自动展示气泡
        isAutoShowMapBubble();

        // 记录上次请求时的地图信息
        MarkerCache.getInstance().recordMarkerPosition(
                new CameraPosition(target, zoomLevel, 0, 0), farLeft);

        // 请求级别为1时关闭详情面板
        if (getRequestLevel(zoomLevel) == 1) {
            // Level 1 is the outermost request level, and there the detail panel is closed.
            ui.closeMapDetailFragment(businessType, true);
        }
    }

    @Override
    public void processMarkerClick(Marker marker, float zoomLevel) {
        super.processMarkerClick(marker, zoomLevel);

        // Markers whose object is not a MarkerModel get only the base handling.
        if (marker.getObject() instanceof MarkerModel) {

            MarkerModel model = (MarkerModel) marker.getObject();

            double markerLatitude = model.getMaxSubLatitude();
            double markerLongitude = model.getMaxSubLongitude();
            // A coordinate that is zero or negative counts as missing, and the marker's own
            // position is used instead.
            if (markerLatitude <= 0 || markerLongitude <= 0) {
                markerLatitude = model.getLatitude();
                markerLongitude = model.getLongitude();
            }

            // In chosen mode, types 0–2 open the chosen list; type 3 still zooms in as below.
            if (ui.isChosenSelected() &&
                    (model.getType() == 0 || 1 == model.getType()
                            || 2 == model.getType())) {// 地图打开推荐业务时
                showMapChosenBubble(model);
            } else {
                // 点击市级别marker，移动到区级别
                if (3 == model.getType()) {
                    // Markers of the clicked layer are cleared before the move so that the old
                    // layer does not stay drawn while the next one loads.
                    MarkerCache.getInstance().clearHouseMarkersByType(3);

                    // 获取默认的区级别缩放等级，并移动至此处
                    float district_plat_zoom = MapCache.getIns().getOwnedMapModel()
                            .getDefault_district(model.getHouseLevel());
                    ui.moveMap(markerLatitude, markerLongitude, district_plat_zoom, true);
                } else if (0 == model.getType()) {
                    MarkerCache.getInstance().clearHouseMarkersByType(0);

                    // 获取默认的板块级别缩放等级，并移动至此处
                    float plat_plot_zoom = MapCache.getIns().getOwnedMapModel()
                            .getDefault_plat(model.getHouseLevel());
                    ui.moveMap(markerLatitude, markerLongitude, plat_plot_zoom, true);
                } else if (1 == model.getType()) {
                    MarkerCache.getInstance().clearHouseMarkersByType(1);

                    // 获取默认的小区级别缩放等级，并移动至此处
                    float plot_district_zoom = MapCache.getIns().getOwnedMapModel()
                            .getDefault_plot(model.getHouseLevel());
                    ui.moveMap(markerLatitude, markerLongitude, plot_district_zoom, true);
                } else if (2 == model.getType()) {
                    // Type 2 is the deepest layer, so clicking it opens a bubble instead of
                    // zooming.
                    showMapBubble(marker, model);
                }
            }

            // 埋点
            MapAnalytics.addMarkerEvent(0, model);
        }
    }

    /**
     * 自有，推荐业务的气泡框
     */
    private void showMapChosenBubble(MarkerModel model) {

        Bundle args = new Bundle();
        args.putString("id", model.getKey());
        args.putString("count", model.getCount());
        args.putInt("type", model.getType());// 0:区,1:板块,2:小区
        // The value is split at "@": "A@B" gives name A and address B; "A@B@C" gives name A and an
        // empty address; a value without "@" keeps the whole text as the name.
        String name = model.getValue();
        // When the value is empty, no name or address is added to the bundle.
        if (!TextUtils.isEmpty(name)) {
            String address = "";
            if (name.contains("@")) {
                String[] values = name.split("@");
                name = values[0];
                if (values.length == 2) {
                    address = values[1];
                }
            }
            args.putString("name", name);
            args.putString("address", address);
        }

        // The chosen list is opened with business code 0.
        ui.openChosenList(0, args);
    }

    /**
     * Uses the same name/address split as the chosen bubble, adds the marker coordinate, and opens
     * the detail panel for this business type.
     */
    private void showMapAreaListBubble(MarkerModel model) {
        Bundle args = new Bundle();
        args.putString("id", model.getKey());
        args.putString("count", model.getCount());
        args.putSerializable("Coordinate", new Coordinate(model.getLatitude(), model.getLongitude()));
        String name = model.getValue();
        if (!TextUtils.isEmpty(name)) {
            String address = "";
            if (name.contains("@")) {
                String[] values = name.split("@");
                name = values[0];
                if (values.length == 2) {
                    address = values[1];
                }
            }
            args.putString("name", name);
            args.putString("address", address);
        }

        ui.openMapDetailFragment(businessType, args);
    }

    @Override
    protected void showMapBubble(Marker marker, MarkerModel model) {
        // The base bubble logic runs first, and then the chosen toggle picks which panel opens.
        super.showMapBubble(marker, model);
        if (ui.isChosenSelected()) {
            showMapChosenBubble(model);
        } else {
            showMapAreaListBubble(model);
        }
    }

    @Override
    public void processOpenHouseList(Context context) {

        SMapListParamsModel items = new SMapListParamsModel();
        // The level comes from the current camera zoom, and the bounds come from the visible
        // region's near-left and far-right corners, so the list covers the area on screen.
        items.setLevel(getRequestLevel(ui.getMapPosition().zoom));
        LatLng nearLeft = ui.getAMap().getProjection().getVisibleRegion().nearLeft;
        LatLng farRight = ui.getAMap().getProjection().getVisibleRegion().farRight;
        items.setMinLat(nearLeft.latitude);
        items.setMinLon(nearLeft.longitude);
        items.setMaxLat(farRight.latitude);
        items.setMaxLon(farRight.longitude);

        MapInterface.startOwnedHouseList(context, items, SellHouseMapFragment.REQUEST_LIST_CODE, ui.isChosenSelected());
    }

    @Override
    protected Marker addMarker(MarkerModel model, int extra) {
        // 附加属性
        model.setType(extra);

        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(model.getLatitude(), model.getLongitude()))
                .icon(BitmapDescriptorFactory.fromView(MarkerViewUtil.getOwnView(ui.getContext(), model)));
        Marker marker = LFMapOps.addMarker(ui.getAMap(), options);
        // 存入标记点
        marker.setObject(model);
        return marker;
    }

    @Override
    protected int getRequestLevel(float zoomLevel) {
        // The zoom-to-level mapping is delegated to the owned map model, so both the request and
        // the drawing follow its thresholds.
        return MapCache.getIns().getOwnedMapModel()
                .getRequestLevel(zoomLevel);
    }
}
