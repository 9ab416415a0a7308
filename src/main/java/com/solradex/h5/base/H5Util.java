/*
 * Reads the config_h5 XML resource into a map from each Plugin element's action attribute to an
 * LFPluginModel carrying its nested pageData mappings, and copies typed JSON values into a Bundle
 * according to such a mapping. It also decides whether a JSON payload from an H5 page should
 * change the current city. processCitySwitch reads cityId, asks getDependOnBizType for the
 * business type the action depends on (that method defers to getBusinessTypeFromH5Json for some
 * actions), and switches only if the target city supports that type.
 */
package com.solradex.h5.base;

import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Log;

import com.solradex.base.common.LFApplication;
import com.solradex.base.model.CityModel;
import com.solradex.h5.R;
import com.solradex.h5.base.model.LFPluginDataModel;
import com.solradex.h5.base.model.LFPluginModel;
import com.solradex.net.ops.LFCityOps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class H5Util {
    /**
     * Walks the parser events once, building one model per Plugin element, and returns a fresh map
     * on every call.
     */
    public static Map<String, LFPluginModel> readH5Config() {
        Map<String,LFPluginModel> pluginMap = new HashMap<String,LFPluginModel>();
        /** 获取xml文件资源 */
        XmlResourceParser xml = LFApplication.getInstance().getResources()
                .getXml(R.xml.config_h5);
        // These three locals hold the Plugin currently being read; they are set on its start tag
        // and cleared on its end tag, so a pageData outside any Plugin is ignored.
        LFPluginModel pluginModel = null;
        String action = null;
        List<LFPluginDataModel> pluginDatas = null;
        try {
            /** 获取解析事件 */
            int event = xml.getEventType();
            /** 直到文档的结尾处便停止循环 */
            while (event != XmlResourceParser.END_DOCUMENT) {
                // getName is null for events that are not tags, which is harmless because every
                // comparison below calls equals on a string literal.
                String tag = xml.getName(); // 获取解析节点的名称
                switch (event) {
                    case XmlResourceParser.START_TAG:
                        // Matching is case-insensitive here but case-sensitive for pageData. A
                        // missing opsType becomes 0 and a missing requestCode becomes -1.
                        if ("Plugin".equalsIgnoreCase(tag)) {
                            pluginModel = new LFPluginModel();
                            pluginDatas = new ArrayList<LFPluginDataModel>();
                            action = xml.getAttributeValue(null, "action");
                            pluginModel.setOpsType(xml.getAttributeIntValue(null, "opsType", 0));
                            pluginModel.setTarget(xml.getAttributeValue(null, "target"));
                            pluginModel.setMethodName(xml.getAttributeValue(null, "methodName"));
                            pluginModel.setNeedLogin(xml.getAttributeBooleanValue(null, "needLogin", false));
                            pluginModel.setRequestCode(xml.getAttributeIntValue(null,"requestCode",-1));
                        } else if ("pageData".equals(tag) && pluginDatas != null) {
                            LFPluginDataModel pluginData = new LFPluginDataModel();
                            pluginData.setJsonKey(xml.getAttributeValue(null,"jsonKey"));
                            pluginData.setValueType(xml.getAttributeValue(null, "valueType"));
                            pluginData.setBundleKey(xml.getAttributeValue(null, "bundleKey"));
                            pluginDatas.add(pluginData);
                        }
                        break;
                    case XmlResourceParser.END_TAG:
                        // A Plugin end tag without a matching start leaves pluginModel null and is
                        // skipped.
                        if ("Plugin".equalsIgnoreCase(tag) && pluginModel != null) {
                            pluginModel.setPluginDatas(pluginDatas);
                            // A repeated action replaces the earlier entry, and a Plugin without
                            // an action is stored under the null key.
                            pluginMap.put(action, pluginModel);
                            pluginDatas = null;
                            pluginModel = null;
                            action = null;
                        }
                        break;
                    default:
                        break;
                }
                event = xml.next(); // 进入下一个元素并触发相应事件
            }

        } catch (Exception e) {
            // On a parse failure the plugins finished so far are still returned.
            e.printStackTrace();
        }
        return pluginMap;
    }

    /**
     * Picks a JSON getter and a Bundle put from valueType: "String" and "Integer"/"int" must match
     * exactly, while Long, Boolean and Double ignore case. For example, type "long" with jsonKey
     * "id" on {"id":42} stores 42 as a long under the bundle key. An unknown type writes nothing,
     * and a missing or mistyped key throws JSONException.
     */
    public static void processPageData(LFPluginDataModel pageDataModel,JSONObject jsonObj,Bundle data)throws JSONException{
        String dataType = pageDataModel.getValueType();
        if(String.class.getSimpleName().equals(dataType)){
            String value = jsonObj.getString(pageDataModel.getJsonKey());
            data.putString(pageDataModel.getBundleKey(),value);
        }else if(Long.class.getSimpleName().equalsIgnoreCase(dataType)){
            Long value = jsonObj.getLong(pageDataModel.getJsonKey());
            data.putLong(pageDataModel.getBundleKey(),value);
        }else if(Integer.class.getSimpleName().equals(dataType) || int.class.getSimpleName().equals(dataType)){
            int value = jsonObj.getInt(pageDataModel.getJsonKey());
            data.putInt(pageDataModel.getBundleKey(),value);
        }else if(Boolean.class.getSimpleName().equalsIgnoreCase(dataType)){
            boolean isValue = jsonObj.getBoolean(pageDataModel.getJsonKey());
            data.putBoolean(pageDataModel.getBundleKey(),isValue);
        }else if(Double.class.getSimpleName().equalsIgnoreCase(dataType)){
            double value = jsonObj.getDouble(pageDataModel.getJsonKey());
            data.putDouble(pageDataModel.getBundleKey(),value);
        }
    }

    /**
     * 处理城市切换
     * @param jsonData
     * @return true 切换城市
     */
    public static boolean processCitySwitch(String action,String jsonData){
        Log.d("processCitySwitch",action+"/"+jsonData);
        try{
            JSONObject jsonObj = new JSONObject(jsonData);
            // A missing cityId or malformed JSON throws, and the catch below turns that into
            // false.
            final int cityId = jsonObj.getInt("cityId");
            final int bizType = getDependOnBizType(action, jsonObj);
            CityModel setCity = LFCityOps.getCityModelById(cityId);
            // The city changes only if it is known, differs from the current one, and either no
            // business type is needed or the city supports it. For example, action "newHouseList"
            // yields type 1, so a city without business 1 stays unchanged.
            if(setCity != null && cityId != LFCityOps.getCurrCity().getCityId() && (bizType == -1 || LFCityOps.isSupportCurrentBusiness(cityId, bizType))) {
                LFCityOps.setCurrCity(setCity);
                LFCityOps.notifyCityChange();
                return true;
            }
        }catch (Exception e){
        }
        return false;
    }

    /**
     * Returns -1 for a null or unlisted action, which makes processCitySwitch skip the business
     * check.
     */
    public static int getDependOnBizType(String action,JSONObject jsonObj){
        if(action != null){
            if(action.equals("houseDetail") || action.equals("ownedHouseList")){
                return 0;
            }else if(action.equals("houseDetail_NH") || action.equals("newHouseList")){
                return 1;
            }else if(action.equals("goToRecord") || action.equals("goToSearch") || action.equals("gotoHouseMap") || action.equals("gotoFavorite")){
                return getBusinessTypeFromH5Json(jsonObj);
            }
        }
        return -1;
    }

    public static int getBusinessTypeFromH5Json(JSONObject jsonObj){
        // Type 1 maps to 1 and type 2 maps to 4; any other value, a missing "type" or a read
        // failure leaves 0.
        int bizType = 0;
        try {
            int type = jsonObj.getInt("type");
            switch (type) {
                case 1:
                    bizType = 1;
                    break;
                case 2:
                    bizType = 4;
                    break;
                default:
                    break;
            }
        }catch (Exception e){}
        return bizType;
    }
}
