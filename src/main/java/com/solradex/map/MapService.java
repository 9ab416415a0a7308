/*
 * Implements MapPlugin as the map module's service to other modules. Location requests and
 * mock-location controls go to the LFLocationManager singleton, and default map centres go into
 * the models held by MapCache. The two start methods build Intents for the house map and the
 * around map screens. startHouseMapActivity turns an SMapIRModel into the "key" extra that
 * HouseMapActivity requires. Before that, it overrides the model's area type and id from the
 * global filter for its business type.
 */
package com.solradex.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.model.Coordinate;
import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.city.LFCity;
import com.solradex.business.filter.model.FilterBaseModel;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.map.business.around.LocationAroundMapActivity;
import com.solradex.map.business.base.MapCache;
import com.solradex.map.business.tools.DataHandler;
import com.solradex.map.location.LFLocationManager;
import com.solradex.plug.core.listener.SMapLocationCallback;
import com.solradex.plug.core.model.SMapIRModel;
import com.solradex.plug.core.model.SMapLocation;
import com.solradex.plug.core.plugin.MapPlugin;

public class MapService implements MapPlugin {

    @Override
    public void init(Context appContext) {
        //TODO 预留接口，暂时为空方法，根据需要添加代码。
    }

    @Override
    public void startLocation(SMapLocationCallback callback) {
        LFLocationManager.getInstance().startLocating(callback);
    }

    @Override
    public SMapLocation getCacheLocation() {
        return LFLocationManager.getInstance().getCacheLocation();
    }

    @Override
    public void initOwnedMapConfig(float defaultLat, float defaultLng, float defaultZoom) {
        // The owned and rent configs take a zoom, while getNewMapModel below is given only a
        // centre.
        MapCache.getIns().getOwnedMapModel().init(defaultLat, defaultLng, defaultZoom);
    }

    @Override
    public void initRentMapConfig(float defaultLat, float defaultLng, float defaultZoom) {
        MapCache.getIns().getRentMapModel().init(defaultLat, defaultLng, defaultZoom);
    }

    @Override
    public void initNewMapConfig(float defaultLat, float defaultLng) {
        MapCache.getIns().getNewMapModel().init(defaultLat, defaultLng);
    }

    @Override
    public void startHouseMapActivity(Context context, SMapIRModel ir, int requestCode) {
        // A null model, or business type 4, stops here with a toast and opens nothing.
        if (ir == null) {
            ToastUtil.show(context, "地图参数不能为空");
            return;
        }
        if (ir.getBizType() == 4) {
            ToastUtil.show(context, "暂不支持租房业务");
            return;
        }
        // Business type 0 reads the owned filter and 1 reads the new filter. Any other type leaves
        // filter null and skips the override.
        FilterBaseModel filter = null;
        if (ir.getBizType() == 0) {
            filter = GlobalFilterCache.getIns().getOwnFilter();
        }
        if (ir.getBizType() == 1) {
            filter = GlobalFilterCache.getIns().getNewFilter();
        }
        if (filter != null) {
            switch (filter.getNearPlatMetro().type) {
                case FilterBaseModel.TYPE_NEAR:
                    ir.setType(7);
                    ir.setId(filter.getNearPlatMetro().id);
                    break;
                case FilterBaseModel.TYPE_DISTRICT:
                    DistrictInfo district = LFCity.getDistrictInfoById(filter.getNearPlatMetro().id);
                    if (district != null) {
                        ir.setType(1);
                        ir.setId(district.getDistrictId());
                        ir.setLat(district.getDistrictLat());
                        ir.setLon(district.getDistrictLon());
                    }
                    break;
                case FilterBaseModel.TYPE_PLATE:
                    PlateInfo plate = LFCity.getPlateInfoById(filter.getNearPlatMetro().id);
                    if (plate != null) {
                        ir.setType(2);
                        ir.setId(plate.getPlateId());
                        ir.setLat(plate.getPlateLat());
                        ir.setLon(plate.getPlateLon());
                    }
                    break;
                case FilterBaseModel.TYPE_METRO_LINE:
                    ir.setType(3);
                    ir.setId(filter.getNearPlatMetro().id);
                    break;
                case FilterBaseModel.TYPE_METRO_STATION:
                    ir.setType(4);
                    ir.setId(filter.getNearPlatMetro().id);
                    break;
                default:
                    break;
            }
        }
        // This runs after the filter override, so it only fills in a model whose type is still 0.
        if (ir.getType() == 0) {
            // type 0 按当前城市定位
            ir.setId(LFCity.getNowCityId());
        }
        Intent intent = new Intent(context, HouseMapActivity.class);
        Bundle bundle = new Bundle();
        // HouseMapActivity finishes at once when its Intent has no extras, so this entry is what
        // lets it open.
        bundle.putParcelable("key", DataHandler.translateMapParam(ir));
        intent.putExtras(bundle);
        // A result is requested only when requestCode is 0 or more and the context is an Activity;
        // otherwise the screen opens without one.
        if (requestCode >= 0 && (context instanceof Activity)) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void startAroundMapActivity(Context context, final String initCityName, final Coordinate coordinate, final boolean isForeignCity,
                                       final int defaultTabType, final String defaultTabItemId) {
        Intent intent = new Intent(context, LocationAroundMapActivity.class);
        // Each argument travels as its own extra under these keys.
        intent.putExtra("CityName", initCityName);
        intent.putExtra("Coordinate", coordinate);
        intent.putExtra("isForeign", isForeignCity);
        intent.putExtra("type", defaultTabType);
        intent.putExtra("id", defaultTabItemId);

        context.startActivity(intent);
    }

    @Override
    public void clearMockData() {
        LFLocationManager.getInstance().clearMockData();
    }

    @Override
    public void setMockLocation(String locationName, String nearby, double lat, double lng, boolean flag) {
        // Setting a mock location also clears the failed flag, and flag sets the mock state
        // directly.
        LFLocationManager.getInstance().setMockLocation(locationName, nearby, lat, lng);
        LFLocationManager.getInstance().setMockLocFailed(false);
        LFLocationManager.getInstance().setMockLocState(flag);
    }

    @Override
    public void mockLocationFailed() {
        // Turns mock mode on in a failing state, which setMockLocation undoes by clearing the
        // failed flag.
        LFLocationManager.getInstance().setMockLocState(true);
        LFLocationManager.getInstance().setMockLocFailed(true);
    }

}
