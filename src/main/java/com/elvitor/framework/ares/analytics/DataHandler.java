/*
 * Resolves analytics parameter values for pages and events by walking configured path rules
 * through live objects with reflection. Each rule is split on "/" into a result key, a root and a
 * chain of segments. findPageValues and findEventValues build the candidate roots with
 * getAllAnalyticsPage, then getValueFromRule picks the root and feeds each segment to
 * getValueByObject. That method tries several sources in a fixed order, each returning a sentinel
 * string such as "NO_FIELD" for not found, and throws only when every source misses. Failures are
 * logged and become a null value rather than stopping the other rules.
 */
package com.elvitor.framework.ares.analytics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.elvitor.framework.ares.delegate.DelegateUtil;
import com.elvitor.framework.ares.exception.ContextNotException;
import com.elvitor.framework.ares.exception.FieldOrMethodNotFoundException;
import com.elvitor.framework.ares.exception.NoKeyForSharedPreferenceNotException;
import com.elvitor.framework.ares.exception.PageConfigException;
import com.elvitor.framework.ares.exception.SharedPreferenceNotException;
import com.elvitor.framework.ares.log.AresLogger;
import com.elvitor.framework.ares.util.BaseUtils;
import com.elvitor.framework.ares.util.FragmentCompat;
import com.elvitor.framework.ares.util.ViewUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据提取处理类
 * <p>
 * 1.页面路径语法
 * <p>
 * keyWord1 / classObjectA ...
 * <p>
 * keyWord2 / classObjectB ...
 * <p>
 * /为分隔字符, 左边第一组是为最终的key, 后面组为路径
 * <p>
 * 如果路径段有参数, 加括号, e.g.方法(参数1,'参数2', 5D,TRUE)
 * <p>
 * 2.事件路径语法规则
 * <p>
 * $1 -> listView的item
 * <p>
 * $2 -> view pager 的 item
 * <p>
 * $3 -> 相同类型的子view 的相对位置索引 <br>
 */
public class DataHandler {

    /**
     * 查找页面参数
     *
     * @param object 页面对象
     * @param bundle 页面缓存类
     * @return 参数Map
     */
    public static Map<String, String> findPageValues(Object object, PageBundle bundle) {
        Map<String, String> values = new HashMap<String, String>();
        PageConfig config = bundle.getPageConfig();
        // A missing or disabled config yields an empty map, so no page rule is evaluated; the
        // bundle itself must be non-null because its config is read first.
        if (config == null || !config.isEnable()) return values;
        List<String> pagePathList = config.getPageParams();
        String key;
        if (pagePathList != null) {
            // The page map is built once and shared by every rule, so roots are found by data key
            // instead of being recomputed for each path.
            Map<String, Object> allPageMap = getAllAnalyticsPage(object);
            for (String path : pagePathList) {
                key = getKeyFromRule(path);
                // Rules without a key (fewer than three segments) are skipped, and when two rules
                // share a key only the first is kept, e.g. two entries starting "uid/" leave the
                // value of the first; the stored value may be null when resolution fails.
                if (!TextUtils.isEmpty(key) && !values.containsKey(key)) {
                    values.put(key, getValueFromRule(object, allPageMap, path));
                }
            }
        }
        return values;
    }

    /**
     * 查找事件参数
     *
     * @param view        触发view
     * @param eventConfig 事件配置
     * @return eventParams
     */
    public static Map<String, String> findEventValues(View view, EventConfig eventConfig) {
        Map<String, String> values = new HashMap<String, String>();
        // The page is taken from the view before the config check; it becomes the "this" root and
        // the start of the page map.
        Object activity = ViewUtils.getAttachPage(view);
        if (eventConfig == null) return values;
        // Placeholders $1 to $3 are replaced with the view's positions before parsing, so each
        // rule is evaluated with concrete indexes; getHandlerParams returns an empty list rather
        // than null.
        List<String> eventPathList = getHandlerParams(view, eventConfig.getEventParams());
        String key;
        if (eventPathList != null) {
            Map<String, Object> allPageMap = getAllAnalyticsPage(activity);
            for (String path : eventPathList) {
                key = getKeyFromRule(path);
                // As with page rules, keyless rules are skipped and the first rule for a key wins.
                if (!TextUtils.isEmpty(key) && !values.containsKey(key)) {
                    values.put(key, getValueFromRule(activity, allPageMap, path));
                }
            }
        }
        return values;
    }

    /**
     * 获取key值
     *
     * @param path page path
     * @return key
     */
    public static String getKeyFromRule(String path) {
        if (path != null) {
            // Needs at least three parts (key, root, one segment), e.g. "userId / this /
            // getUserId()" gives "userId" once spaces are stripped, while "a/b" gives null.
            String[] pathList = path.split("/");
            if (pathList != null && pathList.length >= 3) {
                return pathList[0].replace(" ", "");
            }
        }
        return null;
    }

    /**
     * 获取参数值
     *
     * @param object     页面对象
     * @param allPageMap 所有页面
     * @param path       页面路径
     * @return 参数值
     */
    public static String getValueFromRule(Object object, Map<String, Object> allPageMap, String path) {
        Object object_child = null;
        String obj = null;
        try {
            // All spaces are removed before splitting, so part 0 is the key, part 1 the root and
            // parts 2 onward the segments applied left to right; a path with fewer than two parts
            // throws here and is caught below, giving null.
            String[] pathList = path.replace(" ", "").split("/");
            // The root "this" means the passed object; any other name is first looked up among the
            // page data keys.
            if (pathList[1].equals("this")) {
                object_child = object;
            } else {
                object_child = allPageMap.get(pathList[1]);
            }
            if (object_child == null) {
                // A root that is not a page may be a JSON literal, resolved with no index into the
                // whole list or map; otherwise it is taken as a fully qualified class name, so the
                // following segments read static fields or methods.
                object_child = getJsonValue(null, pathList[1]);
                if (object_child == null || object_child.equals("NO_JSON")) {
                    object_child = Class.forName(pathList[1]);
                }
            }
            // Each segment resolves against the previous result; a null result stops the chain and
            // the final value stays null.
            for (int i = 2; i < pathList.length; i++) {
                if (object_child == null) break;
                object_child = getValueByObject(object_child, pathList[i]);
                if (object_child == null) break;
            }
            if (object_child != null) {
                // Booleans are reported as "1" or "0"; everything else goes through
                // String.valueOf.
                if (object_child.getClass() == boolean.class || object_child.getClass() == Boolean.class) {
                    obj = (Boolean) object_child ? "1" : "0";
                } else {
                    obj = String.valueOf(object_child);
                }
            }
        } catch (SharedPreferenceNotException e) {
            // Every failure is logged with its exception type and the method returns null, so one
            // bad rule does not abort the others.
            AresLogger.error("[SharedPreferenceNotException]" + e.getMessage());
        } catch (NoKeyForSharedPreferenceNotException e) {
            AresLogger.error("[NoKeyForSharedPreferenceNotException]" + e.getMessage());
        } catch (ContextNotException e) {
            AresLogger.error("[ContextNotException]" + e.getMessage());
        } catch (PageConfigException e) {
            AresLogger.error("[PageConfigException]" + e.getMessage());
        } catch (FieldOrMethodNotFoundException e) {
            AresLogger.error("[FieldOrMethodNotFoundException]" + e.getMessage());
        } catch (ClassNotFoundException e) {
            AresLogger.error("[ClassNotFoundException]" + e.getMessage());
        } catch (Exception e) {
            AresLogger.error("[Exception]" + e.getMessage());
        }
        return obj;
    }

    /**
     * 获取对象
     *
     * @param object 根对象
     * @param key    关键字
     * @return Object
     */
    public static Object getValueByObject(Object object, String key) throws Exception {
        // Sources are tried in order: page extra data, the extended methods in METHODS, a method
        // call when the key has parentheses, a field, a method by name, a container entry (array,
        // List, Map, Bundle, Intent extras), and finally a JSON literal indexed by the current
        // object. Each step returns its own sentinel string for not found, so a real value equal
        // to that string also moves on to the next source.
        Object object_child = null;
        key = key.trim().replace(" ", "");
        if ("NO_PAGE".equals(object_child = getPageValue(object, key))) { //get Page Data
            // Keys such as "findViewById(title)" are handled by getExtraMethodValue and never
            // reach field or method lookup, even when it returns null.
            if (getMethodIndex(key) >= 0) { //get view method(findViewById)
                object_child = getExtraMethodValue(object, key);
            } else {
                // A call-like key is tried as a method first; if no such method exists, its name
                // before "(" is still tried as a field and then as a method with the same parsed
                // argument types.
                if (!isMethod(key) || "NO_METHOD".equals(object_child = getMethodValue(object, key))) {  //get method data
                    if ("NO_FIELD".equals(object_child = getFieldValue(object, key))) { //get field data
                        if ("NO_METHOD".equals(object_child = getMethodValue(object, key))) {
                            if ("NO_ESP".equals(object_child = getEspValue(object, key))) {  //get ESP data
                                // As a last resort the key is read as JSON and indexed by the
                                // current object, e.g. key ["a","b"] with current value 1 gives
                                // "b"; if that also misses, the lookup throws.
                                if ("NO_JSON".equals(object_child = getJsonValue(object, key))) { //get JSON data
                                    throw new FieldOrMethodNotFoundException(key, object.getClass());
                                }
                            }
                        }
                    }
                }
            }
        }
        return object_child;
    }

    /**
     * 尝试json参数
     *
     * @param object 根对象
     * @param des    关键字
     * @return Map 或者Object
     */
    private static Object getJsonValue(Object object, String des) {
        // des is tried first as a JSON array, then as a JSON object; with a null object the whole
        // parsed list or map is returned, otherwise the object's string form is used as the index
        // or key. Parse errors are ignored and simply fall through.
        List<Object> list = new ArrayList<Object>();
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONArray jsonArray = new JSONArray(des);
            for (int j = 0; j < jsonArray.length(); j++) {
                list.add(jsonArray.get(j));
            }
        } catch (JSONException e) {
        } finally {
            // Example: des "[10,20]" with object 1 returns 20, and with object null returns the
            // list [10, 20]; an empty array leaves the list empty and falls through to the object
            // attempt.
            if (list.size() > 0) return object == null ? list : list.get(Integer.valueOf(String.valueOf(object)));
        }
        try {
            JSONObject jsonObject = new JSONObject(des);
            Iterator<String> iterator = jsonObject.keys();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                map.put(key, jsonObject.get(key));
            }
        } catch (JSONException e) {
        } finally {
            // Example: des {"a":5} with object "a" returns 5; a key missing from a non-empty map
            // returns null rather than "NO_JSON".
            if (!map.isEmpty()) return object == null ? map : map.get(String.valueOf(object));
        }
        // Returned when des parses as neither a non-empty array nor a non-empty object.
        return "NO_JSON";
    }

    /**
     * 获取页面参数
     *
     * @param object 页面对象
     * @param key    关键字
     * @return Page Parameter
     */
    private static Object getPageValue(Object object, String key) {
        // Only activities and both fragment kinds carry a page bundle; its extra analytics data,
        // filled by PageViewHandler.addPageData, is matched by exact key, and a stored null is
        // returned as null rather than "NO_PAGE".
        if ((BaseUtils.isActivity(object) || (BaseUtils.isFragment(object) || BaseUtils.isFragmentV4(object)))) {
            PageBundle pageBundle = DelegateUtil.getPageBundle(object);
            if (pageBundle != null) {
                Map<String, Object> pageParams = pageBundle.getExtraAnalyticsData();
                if (pageParams != null && pageParams.containsKey(key)) {
                    return pageParams.get(key);
                }
            }
        }
        return "NO_PAGE";
    }

    /**
     * 获取field数据
     *
     * @param object 当前对象
     * @param key    关键字
     * @return field字段值
     */
    private static Object getFieldValue(Object object, String key) throws Exception {
        Object object_child = null;
        Class cls;
        // A Class target means static access: the field is looked up on that class and read with a
        // null receiver.
        if (object instanceof Class) {
            cls = (Class) object;
            object = null;
        } else {
            cls = object.getClass();
        }
        // For a call-like key only the name before "(" is used as the field name.
        Field field = BaseUtils.findFieldByClass(cls, getFieldOrMethodName(key));
        if (field != null) { // get field value
            // setAccessible lets private fields be read.
            field.setAccessible(true);
            object_child = field.get(object);
        } else {
            object_child = "NO_FIELD";
        }
        return object_child;
    }

    /**
     * 获取method数据
     *
     * @param object 当前对象
     * @param key    关键字
     * @return method函数
     */
    private static Object getMethodValue(Object object, String key) throws Exception {
        Object object_child = null;
        Class cls;
        if (object instanceof Class) {
            cls = (Class) object;
            object = null;
        } else {
            cls = object.getClass();
        }
        String name = getFieldOrMethodName(key);
        // The method is matched by name and by parameter types parsed from the key, e.g.
        // "getItem(3i,'x')" looks for getItem(int, String) and is invoked with 3 and "x"; as with
        // fields, a Class target is called statically with a null receiver.
        Method method = BaseUtils.findMethodByClass(cls, name, getMethodParamTypes(key));
        if (method != null) {
            method.setAccessible(true);
            Object[] param = getMethodParams(key);
            // getMethodParams returns null both without parentheses and with empty ones, so
            // "getId()" is invoked with no arguments.
            if (param == null)
                object_child = method.invoke(object); //no param method
            else
                object_child = method.invoke(object, param);
        } else {
            object_child = "NO_METHOD";
        }
        return object_child;
    }

    private static Object getExtraMethodValue(Object object, String key) throws Exception {
        Object object_child = null;
        // The case index is the position of the name in METHODS.
        switch (getMethodIndex(key)) {
            case 0:
                Method method = object.getClass().getMethod("findViewById", int.class);
                // The argument is an R.id field name: "findViewById(title)" reads the static int
                // field title from the class given by ViewUtils.getRIdClass and passes it to the
                // object's public findViewById(int).
                Object idName = getMethodParams(key)[0];
                int id = ViewUtils.getRIdClass().getDeclaredField(String.valueOf(idName)).getInt(null);
                object_child = method.invoke(object, id);
                break;
        }
        return object_child;
    }

    /**
     * 获取extra data:Object[]、Intent、Bundle、Map、List
     *
     * @param object 当前对象
     * @param key    关键字
     * @return extra data value
     */
    private static Object getEspValue(Object object, String key) throws Exception {
        Object object_child = null;
        String name = getFieldOrMethodName(key);
        if (object != null && object instanceof Object[]) {
            // An array is indexed by the whole key parsed as an int, e.g. key "2" returns element
            // 2; a non-numeric key throws NumberFormatException, which getValueFromRule logs.
            Integer index = Integer.parseInt(key);
            object_child = ((Object[]) object)[index];
        } else if (object != null && object instanceof List) {
            try {
                // A non-numeric key on a List counts as a miss rather than an error; an
                // out-of-range index throws.
                int index = Integer.parseInt(name);
                object_child = ((List) object).get(index);
            } catch (NumberFormatException e) {
                object_child = "NO_ESP";
            }
        } else if (object != null && object instanceof Map && ((Map) object).containsKey(name)) {
            object_child = ((Map) object).get(name);
        } else if (object != null && object instanceof Bundle && ((Bundle) object).containsKey(name)) {
            object_child = ((Bundle) object).get(name);
        } else if (object != null && object instanceof Intent && ((Intent) object).getExtras().containsKey(name)) {
            object_child = ((Intent) object).getExtras().get(name);
        } else {
            object_child = "NO_ESP";
        }
        return object_child;
    }

    /**
     * 获取所有的页面数据
     *
     * @param object 页面对象
     * @return allPageMap
     */
    public static Map<String, Object> getAllAnalyticsPage(Object object) {
        // Keys come from BaseUtils.getDataKey for each page. An activity maps only itself; a
        // fragment maps itself, each parent fragment up the chain, then its hosting activity, so a
        // rule can name any page in that chain as its root. Other objects give an empty map.
        Map<String, Object> allPageMap = new HashMap<String, Object>();
        if (BaseUtils.isActivity(object)) allPageMap.put(BaseUtils.getDataKey(object), object);
        Object fragment = object;
        if (BaseUtils.isFragment(fragment) || BaseUtils.isFragmentV4(fragment)) {
            while (fragment != null) {
                allPageMap.put(BaseUtils.getDataKey(fragment), fragment);
                fragment = FragmentCompat.getParentFragment(fragment);
            }
            fragment = FragmentCompat.getActivity(object);
            if (fragment != null) allPageMap.put(BaseUtils.getDataKey(fragment), fragment);
        }
        return allPageMap;
    }

    /**
     * 获取扩展方法的索引
     *
     * @param key 关键字
     * @return index, 不存在返回-1
     */
    private static int getMethodIndex(String key) {
        // Compares only the name before "(", so "findViewById(title)" matches index 0.
        String m = getFieldOrMethodName(key);
        int i = -1;
        for (i = 0; i < METHODS.length; i++) {
            if (METHODS[i].equals(m)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 是否是数字
     *
     * @param str 字符串
     * @return true or not
     */
    public static boolean isNumber(String str) {
        // Expects digits followed by one type suffix, e.g. "12L" or "5d" match, while plain "5"
        // does not match because it has no suffix, and "1.5d" does not because the dot is not
        // allowed.
        Pattern pattern = Pattern.compile("[0-9]*[i, I, f, F, d, D, s, S, l, L]");
        return pattern.matcher(str).matches();
    }

    /**
     * 是否是方法函数
     *
     * @param path page path
     * @return true:false
     */
    private static boolean isMethod(String path) {
        // A key is call-like only when it contains "(" and ends with ")", e.g. "get(0)";
        // "get(0).x" is not.
        return path.contains("(") && path.endsWith(")");
    }

    /**
     * 获取字段名称
     *
     * @param path page path
     * @return name
     */
    private static String getFieldOrMethodName(String path) {
        // Example: "getItem(3i)" gives "getItem", and "mName" is returned whole.
        return path.substring(0, isMethod(path) ? path.indexOf("(") : path.length());
    }

    /**
     * 获取参数
     *
     * @param path page path
     * @return params
     */
    private static Object[] getMethodParams(String path) {
        if (isMethod(path)) {
            // The text between the first "(" and the final ")" is split on commas, so a quoted
            // string argument cannot itself contain a comma; empty parentheses return null.
            String paramsStr = path.substring(path.indexOf("(") + 1, path.length() - 1);
            String[] paramsList = paramsStr.split(",");
            if (TextUtils.isEmpty(paramsStr) || paramsList.length <= 0) return null;
            Object[] oParams = new Object[paramsList.length];
            for (int i = 0; i < paramsList.length; i++) {
                // The number test is applied to each argument, so suffixed numbers are converted
                // when that argument matches the pattern.
                if (isNumber(paramsList[i])) {
                    // The suffix picks the number type and is dropped before parsing, e.g. "7s"
                    // becomes the short 7 and "5D" the double 5.0; letter case is ignored here,
                    // while getMethodParamTypes uses it to choose primitive or wrapper.
                    if (paramsList[i].endsWith("S") || paramsList[i].endsWith("s")) {
                        oParams[i] = Short.valueOf(paramsList[i].substring(0, paramsList[i].length() - 1)).shortValue();
                    } else if (paramsList[i].endsWith("I") || paramsList[i].endsWith("i")) {
                        oParams[i] = Integer.valueOf(paramsList[i].substring(0, paramsList[i].length() - 1)).intValue();
                    } else if (paramsList[i].endsWith("L") || paramsList[i].endsWith("l")) {
                        oParams[i] = Long.valueOf(paramsList[i].substring(0, paramsList[i].length() - 1)).longValue();
                    } else if (paramsList[i].endsWith("F") || paramsList[i].endsWith("f")) {
                        oParams[i] = Float.valueOf(paramsList[i].substring(0, paramsList[i].length() - 1)).floatValue();
                    } else if (paramsList[i].endsWith("D") || paramsList[i].endsWith("d")) {
                        oParams[i] = Double.valueOf(paramsList[i].substring(0, paramsList[i].length() - 1)).doubleValue();
                    }
                } else if (paramsList[i].equalsIgnoreCase("true") || paramsList[i].equalsIgnoreCase("false")) {
                    // true or false in any letter case become booleans; text in single quotes
                    // becomes a String without its quotes.
                    oParams[i] = Boolean.valueOf(paramsList[i]).booleanValue();
                } else if (paramsList[i].startsWith("'") && paramsList[i].endsWith("'")) {
                    oParams[i] = String.valueOf(paramsList[i].substring(1, paramsList[i].length() - 1));
                } else {
                    try {
                        // Unmarked text is an int when it parses as one, e.g. "4" becomes 4, and
                        // otherwise stays as the raw string, e.g. title.
                        oParams[i] = Integer.valueOf(paramsList[i]).intValue();
                    } catch (NumberFormatException e) {
                        oParams[i] = String.valueOf(paramsList[i]);
                    }
                }
            }
            return oParams;
        }
        return null;
    }

    /**
     * 获取参数类型
     *
     * @param path page path
     * @return paramTypes
     */
    private static Class[] getMethodParamTypes(String path) {
        Class[] paramTypes = null;
        if (isMethod(path)) {
            String paramsStr = path.substring(path.indexOf("(") + 1, path.length() - 1);
            String[] paramsList = paramsStr.split(",");
            if (TextUtils.isEmpty(paramsStr) || paramsList.length <= 0) return null;
            paramTypes = new Class[paramsList.length];
            for (int i = 0; i < paramsList.length; i++) {
                // Lowercase suffixes give primitive types and uppercase ones give wrappers, e.g.
                // "3i" gives int.class and "3I" gives Integer.class; these types are what
                // BaseUtils.findMethodByClass receives to select the method.
                if (isNumber(paramsList[i])) {
                    if (paramsList[i].endsWith("s")) {
                        paramTypes[i] = short.class;
                    } else if (paramsList[i].endsWith("S")) {
                        paramTypes[i] = Short.class;
                    } else if (paramsList[i].endsWith("i")) {
                        paramTypes[i] = int.class;
                    } else if (paramsList[i].endsWith("I")) {
                        paramTypes[i] = Integer.class;
                    } else if (paramsList[i].endsWith("l")) {
                        paramTypes[i] = long.class;
                    } else if (paramsList[i].endsWith("L")) {
                        paramTypes[i] = Long.class;
                    } else if (paramsList[i].endsWith("f")) {
                        paramTypes[i] = float.class;
                    } else if (paramsList[i].endsWith("F")) {
                        paramTypes[i] = Float.class;
                    } else if (paramsList[i].endsWith("d")) {
                        paramTypes[i] = double.class;
                    } else if (paramsList[i].endsWith("D")) {
                        paramTypes[i] = Double.class;
                    }
                } else if (paramsList[i].equals("true") || paramsList[i].equals("false")) {
                    paramTypes[i] = boolean.class;
                } else if (paramsList[i].equals("TRUE") || paramsList[i].equals("FALSE")) {
                    paramTypes[i] = Boolean.class;
                } else if (paramsList[i].startsWith("'") && paramsList[i].endsWith("'")) {
                    paramTypes[i] = String.class;
                } else {
                    // Unmarked text that parses as an int is typed int.class; anything else is
                    // typed String.class.
                    try {
                        Integer.valueOf(paramsList[i]).intValue();
                        paramTypes[i] = int.class;
                    } catch (NumberFormatException e) {
                        paramTypes[i] = String.class;
                    }
                }
            }
            return paramTypes;
        }
        return null;
    }

    /**
     * 获取特定参数
     *
     * @param view          view
     * @param eventPathList 事件路径列表
     * @return 返回参数列表
     */
    public static List<String> getHandlerParams(View view, List<String> eventPathList) {
        // Each position is looked up only when a path first needs it and is reused for later paths
        // once non-null, e.g. with the view at list position 3, "item/this/mAdapter/getItem($1)"
        // becomes "item/this/mAdapter/getItem(3)". Paths without placeholders are copied
        // unchanged, and a null input list gives an empty list.
        Integer lvpos = null;
        Integer vppos = null;
        Integer scpos = null;
        List<String> eventNewPathList = new ArrayList<String>();
        if (eventPathList != null) {
            for (String eventPath : eventPathList) {
                if (eventPath.contains("$1")) {
                    if (lvpos == null) lvpos = ViewUtils.getListOrRecycleViewPosition(view);
                    eventPath = eventPath.replace("$1", String.valueOf(lvpos));
                }
                if (eventPath.contains("$2")) {
                    if (vppos == null) vppos = ViewUtils.getViewPagerPosition(view);
                    eventPath = eventPath.replace("$2", String.valueOf(vppos));
                }
                if (eventPath.contains("$3")) {
                    if (scpos == null) scpos = ViewUtils.getSameChildPosition(view);
                    eventPath = eventPath.replace("$3", String.valueOf(scpos));
                }
                eventNewPathList.add(eventPath);
            }
        }
        return eventNewPathList;
    }

    /**
     * Names of the extended methods handled by getExtraMethodValue; a name's index here is its
     * case number in that switch.
     */
    private static final String[] METHODS = new String[]{
            "findViewById"
    };

}
