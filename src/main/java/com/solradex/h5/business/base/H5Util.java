/*
 * Turns an H5 plugin configuration XML resource into a map of LFPluginModel entries, keyed by each
 * Plugin element's action, and provides helpers for when an H5 page asks for a native action. Each
 * LFPluginModel carries a list of LFPluginDataModel entries, and processPageData applies one of
 * them, copying a typed value from the page's JSON into an Android Bundle. processCitySwitch reads
 * a cityId from the JSON and asks getDependOnBizType, which may defer to
 * getBusinessTypeFromH5Json, which business the action needs. It changes the cached current city
 * only when the target city supports that business. The methods are static and keep no state
 * between calls.
 */
package com.solradex.h5.business.base;

import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Log;

import com.solradex.base.common.LFApplication;
import com.solradex.base.model.CityInfo;
import com.solradex.business.city.LFCity;
import com.solradex.business.city.cache.LFNowCityCache;
import com.solradex.h5.R;
import com.solradex.h5.business.model.LFPluginDataModel;
import com.solradex.h5.business.model.LFPluginModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * H5内部公共方法
 */
public class H5Util {

    /**
     * 读取h5的配置文件
     */
    public static Map<String, LFPluginModel> readH5Config() {
        Map<String, LFPluginModel> models = new HashMap<>();
        // The parser walks the compiled config_h5 XML resource from the application's resources.
        XmlResourceParser parser = LFApplication.getIns().getResources().getXml(R.xml.config_h5);
        try {
            // These three hold the Plugin element currently open between its START_TAG and
            // END_TAG, and are null outside one.
            LFPluginModel model = null;
            List<LFPluginDataModel> datas = null;
            String action = null;
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // Plugin is matched case-insensitively, but pageData on the next branch
                        // must match case exactly.
                        if ("Plugin".equalsIgnoreCase(tagName)) {
                            model = new LFPluginModel();
                            datas = new ArrayList<>();
                            action = parser.getAttributeValue(null, "action");
                            // Missing attributes fall back to opsType 0, needLogin false and
                            // requestCode -1; an absent target or methodName stays null.
                            model.setOpsType(parser.getAttributeIntValue(null, "opsType", 0));
                            model.setTarget(parser.getAttributeValue(null, "target"));
                            model.setMethodName(parser.getAttributeValue(null, "methodName"));
                            model.setNeedLogin(parser.getAttributeBooleanValue(null, "needLogin", false));
                            model.setRequestCode(parser.getAttributeIntValue(null, "requestCode", -1));
                        } else if ("pageData".equals(tagName)) {
                            // A pageData element that is not inside a Plugin has no list to join,
                            // so it is skipped.
                            if (datas == null) {
                                break;
                            }
                            LFPluginDataModel dataModel = new LFPluginDataModel();
                            dataModel.setJsonKey(parser.getAttributeValue(null, "jsonKey"));
                            dataModel.setValueType(parser.getAttributeValue(null, "valueType"));
                            dataModel.setBundleKey(parser.getAttributeValue(null, "bundleKey"));
                            datas.add(dataModel);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("Plugin".equalsIgnoreCase(tagName)) {
                            if (model != null) {
                                model.setPluginDatas(datas);
                                // Keyed by action, so a later Plugin with the same action replaces
                                // the earlier one, and a Plugin with no action is stored under the
                                // null key.
                                models.put(action, model);
                                // Resetting here means a pageData element after this Plugin closes
                                // is ignored instead of being added to a model that is already
                                // stored.
                                model = null;
                                action = null;
                                datas = null;
                            }
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty map is returned when the resource has no Plugin elements.
        return models;
    }

    /**
     * Chooses the JSON getter and Bundle putter from valueType. String and Integer/int are
     * compared case-sensitively, while Long, Boolean and Double ignore case, so "long" works but
     * "integer" matches nothing. An unknown or null type writes nothing. For example, jsonKey
     * "cityId", bundleKey "city_id" and valueType "int" put the JSON cityId into extras as an int
     * under "city_id". A missing or unconvertible key throws JSONException to the caller.
     */
    public static void processPageData(LFPluginDataModel model, JSONObject jsonObject, Bundle extras) throws JSONException {
        String valueType = model.getValueType();
        if (String.class.getSimpleName().equals(valueType)) {
            String value = jsonObject.getString(model.getJsonKey());
            extras.putString(model.getBundleKey(), value);
        } else if (Long.class.getSimpleName().equalsIgnoreCase(valueType)) {
            Long value = jsonObject.getLong(model.getJsonKey());
            extras.putLong(model.getBundleKey(), value);
        } else if (Integer.class.getSimpleName().equals(valueType) || int.class.getSimpleName().equals(valueType)) {
            int value = jsonObject.getInt(model.getJsonKey());
            extras.putInt(model.getBundleKey(), value);
        } else if (Boolean.class.getSimpleName().equalsIgnoreCase(valueType)) {
            boolean value = jsonObject.getBoolean(model.getJsonKey());
            extras.putBoolean(model.getBundleKey(), value);
        } else if (Double.class.getSimpleName().equalsIgnoreCase(valueType)) {
            double value = jsonObject.getDouble(model.getJsonKey());
            extras.putDouble(model.getBundleKey(), value);
        }
    }

    /**
     * Returns true only when the city id resolves to a CityInfo, differs from the current city,
     * and either needs no business check (-1) or supports the business; in that case the city is
     * cached as current. Bad JSON or a missing cityId is caught and gives false.
     */
    public static boolean processCitySwitch(String action, String json) {
        Log.d("processCitySwitch", action + "/" + json);
        try {
            JSONObject params = new JSONObject(json);
            int cityId = params.getInt("cityId");
            int cityType = getDependOnBizType(action, params);
            CityInfo cityInfo = LFCity.getCityInfoById(cityId);
            if (cityInfo != null && cityId != LFCity.getNowCityId()) {
                //如果城市支持这个业务,自动切
                if (cityType == -1 || LFCity.supportBiz(cityId, cityType)) {
                    LFNowCityCache.onCache(cityInfo);
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Maps an action to the business type it depends on. A null or unlisted action gives -1, which
     * processCitySwitch treats as needing no support check. Four actions take the type from the
     * page's JSON instead.
     */
    public static int getDependOnBizType(String action, JSONObject params) {
        if (action != null) {
            if (action.equals("houseDetail") || action.equals("ownedHouseList")) {
                return 0;
            }

            if (action.equals("houseDetail_NH") || action.equals("newHouseList")) {
                return 1;
            }

            if (action.equals("goToRecord") || action.equals("goToSearch") || action.equals("gotoHouseMap") || action.equals("gotoFavorite")) {
                return getBusinessTypeFromH5Json(params);
            }
        }
        return -1;
    }

    /**
     * Translates the page's "type" field: 0 stays 0, 1 stays 1, and 2 becomes 4. Any other value,
     * or a missing or non-integer field, falls through to 0.
     */
    public static int getBusinessTypeFromH5Json(JSONObject h5Json) {
        try {
            int type = h5Json.getInt("type");
            switch (type) {
                case 0:
                    return 0;
                case 1:
                    return 1;
                case 2:
                    return 4;
                default:
                    break;
            }
        } catch (Exception e) {
        }
        return 0;
    }

}
