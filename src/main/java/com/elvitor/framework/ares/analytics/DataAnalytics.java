/*
 * Builds page-view and click-event models from the call arguments, plus location, city, user id
 * and telephone extras read from AresEx. Map arguments are turned into JSON strings, and each
 * model is passed to AresEx.addRecord. Any exception is printed and the record is not added.
 */
package com.elvitor.framework.ares.analytics;

import com.elvitor.framework.ares.analytics.model.AMEvent;
import com.elvitor.framework.ares.analytics.model.AMPageView;
import com.elvitor.framework.ares.core.AresEx;

import java.util.Map;

import org.json.JSONObject;

/**
 * add PageView Event
 */
public class DataAnalytics {

    /**
     * addPageView Data
     */
    public static void addPvEvent(String pv_id, String pv_name, Map<String, String> pv_param, long load_time, long pv_time, String pv_pname, Map<String, String> pv_pparams, String pv_ext) {
        try {
            // Page views read every extra, including the user id, from the page-extra set.
            String latitude = AresEx.getPageExtra("latitude");
            String longitude = AresEx.getPageExtra("longitude");
            String city = AresEx.getPageExtra("city");
            String user_id = AresEx.getPageExtra("userId");
            String telephone = AresEx.getPageExtra("telephone");
            AMPageView model = new AMPageView();
            model.latitude = latitude;
            model.longitude = longitude;
            model.city = city;
            model.telephone = telephone;
            model.user_id = user_id;
            model.page_id = pv_id;
            model.page_name = pv_name;
            // A map becomes a JSON object string, e.g. a=1 gives {"a":"1"}; a null map stays null
            // rather than becoming {}.
            model.page_param = (null == pv_param) ? null : new JSONObject(pv_param).toString();
            // Each time is nulled when it is not positive.
            model.load_time = (load_time <= 0) ? null : String.valueOf(load_time);
            model.page_time = (pv_time <= 0) ? null : String.valueOf(pv_time);
            model.previous_page_name = pv_pname;
            model.previous_page_param = (null == pv_pparams) ? null : new JSONObject(pv_pparams).toString();
            model.pv_ext = pv_ext;

            AresEx.addRecord(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Short form with no page id, previous page, previous params or extension; those fields end up
     * null.
     */
    public static void addPvEvent(String pv_name, Map<String, String> pv_param, long load_time, long pv_time) {
        addPvEvent(null, pv_name, pv_param, load_time, pv_time, null, null, null);
    }


    /**
     * addClickEvent Data
     *
     * @param click_func       点击事件标识
     * @param click_param      点击事件参数
     * @param click_time       点击时间
     * @param page_id          页面ID
     * @param page_name        页面名
     * @param page_param       页面入参
     * @param next_page_name   跳转页面名
     * @param next_page_param  跳转页面入参
     * @param click_ext        扩展字段
     */
    public static void addClickEvent(String click_func, Map<String, String> click_param, long click_time, String page_id, String page_name,
                                            Map<String, String> page_param, String next_page_name, Map<String, String> next_page_param, String click_ext) {
        try {
            // Click events read location, city and telephone from the event extras, but the user
            // id from the page extras.
            String latitude = AresEx.getEventExtra("latitude");
            String longitude = AresEx.getEventExtra("longitude");
            String city = AresEx.getEventExtra("city");
            String user_id = AresEx.getPageExtra("userId");
            String telephone = AresEx.getEventExtra("telephone");
            AMEvent model = new AMEvent();
            model.latitude = latitude;
            model.longitude = longitude;
            model.city = city;
            model.telephone = telephone;
            model.user_id = user_id;
            model.event_func = click_func;
            // Same map-to-JSON rule as for page views: a null map stays null.
            model.event_param = (null == click_param) ? null : new JSONObject(click_param).toString();
            // Zero or negative click time is stored as null; e.g. 1500 is stored as "1500".
            model.click_time = (click_time <= 0) ? null : String.valueOf(click_time);
            model.page_id = page_id;
            model.page_name = page_name;
            model.page_param = (null == page_param) ? null : new JSONObject(page_param).toString();
            model.next_page_name = next_page_name;
            model.next_page_param = (null == next_page_param) ? null : new JSONObject(next_page_param).toString();
            model.click_ext = click_ext;

            AresEx.addRecord(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
