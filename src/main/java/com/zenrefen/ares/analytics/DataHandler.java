/*
 * Resolves analytics parameter values from slash-separated rule strings of the form
 * key/source/step/step. The public find methods turn each rule into a key with getKeyFromRule and
 * a value with getValueFromRule. The source segment is "this", a page found by
 * getAllAnalyticsPage, a JSON literal, or a class name. Each later step is walked through
 * getValueByObject. That method tries, in order, the page's extra analytics data, a listed helper
 * method, a method call, a field, a no-argument method, a container lookup and a JSON lookup.
 * Failures are logged and give a null value rather than an exception.
 */
package com.zenrefen.ares.analytics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenrefen.ares.delegate.DelegateUtil;
import com.zenrefen.ares.exception.ContextNotException;
import com.zenrefen.ares.exception.FieldOrMethodNotFoundException;
import com.zenrefen.ares.exception.NoKeyForSharedPreferenceNotException;
import com.zenrefen.ares.exception.PageConfigException;
import com.zenrefen.ares.exception.SharedPreferenceNotException;
import com.zenrefen.ares.log.AresLogger;
import com.zenrefen.ares.util.BaseUtils;
import com.zenrefen.ares.util.FragmentCompat;
import com.zenrefen.ares.util.ViewUtils;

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

public class DataHandler {

    /**
     * Builds the key-to-value map for a page, and only when its config exists and is enabled;
     * otherwise the map is empty. Values can be null when a rule fails to resolve.
     */
    public static Map<String, String> findPageValues(Object from, PageBundle pageBundle) {
        Map<String, String> data = new HashMap<>();

        PageConfig pageConfig = pageBundle.getPageConfig();
        if (pageConfig != null && pageConfig.isEnable()) {
            List<String> descriptionList = pageConfig.getPageParams();
            if (descriptionList != null) {
                // Computed once per call, because every rule of this page resolves against the
                // same set of related pages.
                Map<String, Object> analyticsPage = getAllAnalyticsPage(from);
                for (String description : descriptionList) {
                    String key = getKeyFromRule(description);
                    // The first rule for a key wins; later rules with the same key are ignored,
                    // and rules without a usable key are skipped.
                    if (!TextUtils.isEmpty(key) && !data.containsKey(key)) {
                        data.put(key, getValueFromRule(from, analyticsPage, description));
                    }
                }
            }
        }
        return data;
    }

    /**
     * Like findPageValues, but for a view event: rules resolve against the page the view is
     * attached to, and position placeholders in the rules are substituted first.
     */
    public static Map<String, String> findEventValues(View from, EventConfig eventConfig) {
        Map<String, String> data = new HashMap<>();
        Object attachPage = ViewUtils.getAttachPage(from);
        if (eventConfig != null) {
            // Replaces $1, $2 and $3 with the view's list, pager and sibling positions before any
            // rule is parsed.
            List<String> descriptionList = getHandlerParams(from, eventConfig.getEventParams());
            if (descriptionList != null) {
                Map<String, Object> analyticsPage = getAllAnalyticsPage(attachPage);
                for (String description : descriptionList) {
                    String key = getKeyFromRule(description);
                    if (!TextUtils.isEmpty(key) && !data.containsKey(key)) {
                        data.put(key, getValueFromRule(attachPage, analyticsPage, description));
                    }
                }
            }
        }
        return data;
    }

    /**
     * Returns the spaces-stripped first segment, and only for rules with at least three segments.
     * For example, "price / this / mPrice" gives "price", while "price/this" gives null.
     */
    public static String getKeyFromRule(String rules) {
        if (rules != null) {
            String[] descriptionArray = rules.split("/");
            if (descriptionArray != null && descriptionArray.length >= 3) {
                String key = descriptionArray[0];
                return key.replace(" ", "");
            }
        }
        return null;
    }

    /**
     * Splits the rule on "/" after removing spaces. It resolves segment 1 to a start object and
     * then applies segments 2 onward one at a time. For example, "title/this/mTitle" reads mTitle
     * from pageObject.
     */
    public static String getValueFromRule(Object pageObject, Map<String, Object> allAnalyticsPage, String description) {
        try {
            description = description.replace(" ", "");
            String[] desArray = description.split("/");
            Object objectResult = null;
            // "this" means the page object itself; any other name is looked up among the related
            // pages by their data key.
            if (desArray[1].equals("this")) {
                objectResult = pageObject;
            } else {
                objectResult = allAnalyticsPage.get(desArray[1]);
            }
            // When no page matches, the segment is tried as a JSON array or object literal. If it
            // is not JSON, it is loaded as a class, so later steps reach static fields and
            // methods.
            if (objectResult == null) {
                objectResult = getJsonValue(null, desArray[1]);
                if (objectResult != null && objectResult.equals("NO_JSON")) {
                    objectResult = Class.forName(desArray[1]);
                }
            }

            // Walking stops at the first null, so a null intermediate yields a null result instead
            // of an exception.
            for (int i = 2; i < desArray.length; i++) {
                if (objectResult == null) {
                    break;
                }
                objectResult = getValueByObject(objectResult, desArray[i]);
            }

            if (objectResult != null) {
                // Booleans are reported as "1" or "0"; every other value uses String.valueOf.
                if (objectResult.getClass() == boolean.class || objectResult.getClass() == Boolean.class) {
                    return ((boolean) objectResult) ? "1" : "0";
                }
                return String.valueOf(objectResult);
            }
        } catch (SharedPreferenceNotException e) {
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
        return null;
    }

    /**
     * Resolves one step against o. A page's extra analytics data under that name wins first. Then
     * come a helper method listed in METHODS, a call written with parentheses, a field, a
     * no-argument method by the same name, an array, list, map, bundle or intent lookup, and a
     * JSON lookup. If nothing matches, FieldOrMethodNotFoundException is thrown.
     */
    public static Object getValueByObject(Object o, String description) throws Exception {
        description = description.trim();
        description = description.replace(" ", "");
        Object pageValue = getPageValue(o, description);
        if (pageValue != null && pageValue.equals("NO_PAGE")) {
            if(getMethodIndex(description) >= 0) {
                return getExtraMethodValue(o, description);
            }

            // A method returning null counts as found here; only the "NO_METHOD" sentinel moves on
            // to the field lookup.
            if (isMethod(description)) {
                Object methodValue = getMethodValue(o, description);
                if (methodValue == null || !methodValue.equals("NO_METHOD")) {
                    return methodValue;
                }
            }
            Object fieldValue = getFieldValue(o, description);

            // For a plain name with no field, the method lookup is retried, which lets "getName"
            // reach a no-argument method without parentheses.
            if (fieldValue != null && fieldValue.equals("NO_FIELD")) {
                Object methodValue = getMethodValue(o, description);
                if (methodValue != null && methodValue.equals("NO_METHOD")) {
                    // 如果没找到Field或method就去找Esp吧
                    Object espValue = getEspValue(o, description);
                    if (espValue != null && espValue.equals("NO_ESP")) {
                        // 全都没找到抛出异常
                        Object jsonValue = getJsonValue(o, description);
                        if (jsonValue != null && jsonValue.equals("NO_JSON")) {
                            throw new FieldOrMethodNotFoundException(description, o.getClass());
                        } else {
                            return jsonValue;
                        }
                    } else {
                        return espValue;
                    }
                } else {
                    return methodValue;
                }
            } else {
                return fieldValue;
            }
        } else {
            return pageValue;
        }
    }

    /**
     * Parses description as a JSON array, then as a JSON object. With o null it returns the whole
     * list or map. Otherwise it uses o's string form as the index or key. "NO_JSON" is returned
     * when neither parse yields any entries.
     */
    private static Object getJsonValue(Object o, String description) {
        List<Object> arrayData = new ArrayList<>();
        Map<String, Object> jsonData = new HashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(description);
            for (int i = 0; i < jsonArray.length(); i++) {
                arrayData.add(jsonArray.get(i));
            }
        } catch (JSONException e) {
        } finally {
            if (arrayData.size() > 0) {
                // For example, with description "[10,20]", o null gives the list [10, 20], and o
                // equal to 1 gives 20.
                return o == null ? arrayData : arrayData.get(Integer.valueOf(String.valueOf(o)));
            }
        }

        try {
            JSONObject jsonObject = new JSONObject(description);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.get(key);
                jsonData.put(key, value);
            }
        } catch (JSONException e) {
        } finally {
            if (!jsonData.isEmpty()) {
                return o == null ? jsonData : jsonData.get(String.valueOf(o));
            }
        }
        return "NO_JSON";
    }

    /**
     * Only activities and fragments are checked. A value added to the page bundle under this name
     * shadows any field or method of the same name.
     */
    private static Object getPageValue(Object o, String description) {
        if (BaseUtils.isActivity(o) || BaseUtils.isFragment(o) || BaseUtils.isFragmentV4(o)) {
            PageBundle pageBundle = DelegateUtil.getPageBundle(o);
            if (pageBundle != null) {
                Map<String, Object> analyticsData = pageBundle.getExtraAnalyticsData();
                if (analyticsData != null && analyticsData.containsKey(description)) {
                    return analyticsData.get(description);
                }
            }
        }
        return "NO_PAGE";
    }

    // instance instanceof Class 表示检查静态字段、方法
    private static Object getFieldValue(Object instance, String description) throws Exception {
        // The field is found on the class itself when instance is a Class, and read with a null
        // receiver. "NO_FIELD" marks a miss, so a field holding null is still returned as null.
        Field field = BaseUtils.findFieldByClass(instance instanceof Class ? (Class) instance : instance.getClass(),
                getFieldOrMethodName(description));
        if (field != null) {
            field.setAccessible(true);
            return field.get(instance instanceof Class ? null : instance);
        }
        return "NO_FIELD";
    }

    /**
     * Looks the method up by the name before "(" and by the parameter types parsed from the
     * literal arguments. It then invokes the method with those arguments, or with none for "name"
     * or "name()".
     */
    private static Object getMethodValue(Object instance, String description) throws Exception {
        String methodName = getFieldOrMethodName(description);
        Method method = BaseUtils.findMethodByClass(instance instanceof Class ? (Class) instance : instance.getClass(),
                methodName, getMethodParamTypes(description));
        if (method != null) {
            method.setAccessible(true);
            Object[] objects = getMethodParams(description);
            return objects == null ?
                    method.invoke(instance instanceof Class ? null : instance) :
                    method.invoke(instance instanceof Class ? null : instance, objects);
        }
        return "NO_METHOD";
    }

    /**
     * Only index 0, findViewById, is handled. Its single argument is the name of a static int
     * field on the class from ViewUtils.getRIdClass(). That id is passed to o's public
     * findViewById(int). For example, "findViewById('btn_ok')" looks up the field btn_ok.
     */
    private static Object getExtraMethodValue(Object o, String description) throws Exception {
        if(getMethodIndex(description) != 0) {
            return null;
        }

        Method findViewByIdMethod = o.getClass().getMethod("findViewById", int.class);
        Object[] objects = getMethodParams(description);
        Object idRName = objects[0];
        int id = ViewUtils.getRIdClass().getDeclaredField(String.valueOf(idRName)).getInt(null);
        return findViewByIdMethod.invoke(o, id);
    }

    /**
     * The position in this array is the index that getMethodIndex returns and that
     * getExtraMethodValue switches on.
     */
    private static final String[] METHODS = {"findViewById"};

    /**
     * Treats o as a container. Arrays and lists take a numeric index, and maps, bundles and intent
     * extras take a key. "NO_ESP" is returned when no branch applies or the key is absent.
     */
    private static Object getEspValue(Object o, String description) throws Exception {
        String espName = getFieldOrMethodName(description);
        if (o != null && o instanceof Object[]) {
            Integer index = Integer.parseInt(description);
            return ((Object[]) o)[index.intValue()];
        }
        if (o != null && o instanceof List) {
            try {
                int index = Integer.parseInt(espName);
                return ((List) o).get(index);
            } catch (NumberFormatException e) {
            }
        }
        if (o != null && o instanceof Map && ((Map) o).containsKey(espName)) {
            return ((Map) o).get(espName);
        }
        if (o != null && o instanceof Bundle && ((Bundle) o).containsKey(espName)) {
            return ((Bundle) o).get(espName);
        }
        if (o != null && o instanceof Intent && ((Intent) o).getExtras().containsKey(espName)) {
            return ((Intent) o).getExtras().get(espName);
        }
        return "NO_ESP";
    }

    /**
     * Returns the position of the step's bare name in METHODS, or -1 when it is not listed.
     */
    private static int getMethodIndex(String description) {
        String methodName = getFieldOrMethodName(description);
        for(int i = 0; i < METHODS.length; i ++) {
            if(METHODS[i].equals(methodName)){
                return i;
            }
        }
        return -1;
    }

    /**
     * Accepts optional digits followed by a single type suffix, so "12i" and "3L" match but "12"
     * alone does not.
     */
    public static boolean isNumber(String str) {
        Pattern pattern = Pattern.compile("[0-9]*[i, I, f, F, d, D, s, S, l, L]");
        return pattern.matcher(str).matches();
    }

    private static boolean isMethod(String description){
        if(description.contains("(") && description.endsWith(")")){
            return true;
        }
        return false;
    }

    /**
     * For "foo(1i,'a')" it returns "foo"; for "mTitle" it returns the whole string.
     */
    private static String getFieldOrMethodName(String description){
        int endIndex = 0;
        if(isMethod(description)){
            endIndex = description.indexOf("(");
        }else{
            endIndex = description.length();
        }
        return description.substring(0, endIndex);
    }

    /**
     * Turns the text between the parentheses into argument values. A suffixed number becomes its
     * boxed type, so "3i" gives 3 and "2.5f" gives 2.5f. true or false in any case becomes a
     * Boolean. Quoted text becomes a String without the quotes. A plain integer becomes an
     * Integer, and anything else stays a String.
     */
    private static Object[] getMethodParams(String methodDescription){
        if(isMethod(methodDescription)){
            String mtp = methodDescription.substring(methodDescription.indexOf("(") + 1, methodDescription.length() - 1);
            String[] mtpList = mtp.split(",");
            // Empty parentheses give null, so the method is looked up and invoked with no
            // arguments.
            if(TextUtils.isEmpty(mtp) || mtpList.length <= 0){
                return null;
            }
            Object[] paramsObjects = new Object[mtpList.length];
            int i = 0;
            for(String s : mtpList){
                if (isNumber(s)) {
                    if (s.endsWith("S") || s.endsWith("s")) {
                        paramsObjects[i] = Short.valueOf(s.substring(0, s.length() - 1));
                    } else if (s.endsWith("I") || s.endsWith("i")) {
                        paramsObjects[i] = Integer.valueOf(s.substring(0, s.length() - 1));
                    } else if (s.endsWith("L") || s.endsWith("l")) {
                        paramsObjects[i] = Long.valueOf(s.substring(0, s.length() - 1));
                    } else if (s.endsWith("F") || s.endsWith("f")) {
                        paramsObjects[i] = Float.valueOf(s.substring(0, s.length() - 1));
                    } else if (s.endsWith("D") || s.endsWith("d")) {
                        paramsObjects[i] = Double.valueOf(s.substring(0, s.length() - 1));
                    }
                } else {
                    if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false")) {
                        paramsObjects[i] = Boolean.valueOf(s);
                    } else if (s.startsWith("'") && s.endsWith("'")) {
                        paramsObjects[i] = String.valueOf(s.substring(1, s.length() - 1));
                    } else {
                        try {
                            paramsObjects[i] = Integer.valueOf(s);
                        } catch (NumberFormatException e) {
                            paramsObjects[i] = String.valueOf(s);
                        }
                    }
                }
                i++;
            }
            return paramsObjects;
        }
        return null;
    }

    /**
     * Must produce types in step with getMethodParams for the same text so the lookup matches the
     * invoked arguments. For example, "foo(3i,'a',5)" gives int, String and int.
     */
    private static Class[] getMethodParamTypes(String methodDescription){
        if(isMethod(methodDescription)){
            String mts = methodDescription.substring(methodDescription.indexOf("(") + 1, methodDescription.length() - 1);
            String[] mtsList = mts.split(",");
            if(TextUtils.isEmpty(mts) || mtsList.length <= 0){
                return null;
            }
            Class[] paramsTypeClass = new Class[mtsList.length];
            int i = 0;
            for (String s : mtsList) {
                if (isNumber(s)) {
                    // A lowercase suffix selects the primitive type and an uppercase suffix the
                    // boxed type, so "3i" matches foo(int) and "3I" matches foo(Integer).
                    if (s.endsWith("s")) {
                        paramsTypeClass[i] = short.class;
                    } else if (s.endsWith("S")) {
                        paramsTypeClass[i] = Short.class;
                    } else if (s.endsWith("i")) {
                        paramsTypeClass[i] = int.class;
                    } else if (s.endsWith("I")) {
                        paramsTypeClass[i] = Integer.class;
                    } else if (s.endsWith("l")) {
                        paramsTypeClass[i] = long.class;
                    } else if (s.endsWith("L")) {
                        paramsTypeClass[i] = Long.class;
                    } else if (s.endsWith("f")) {
                        paramsTypeClass[i] = float.class;
                    } else if (s.endsWith("F")) {
                        paramsTypeClass[i] = Float.class;
                    } else if (s.endsWith("d")) {
                        paramsTypeClass[i] = double.class;
                    } else if (s.endsWith("D")) {
                        paramsTypeClass[i] = Double.class;
                    }
                } else {
                    if (s.equals("true") || s.equals("false")) {
                        paramsTypeClass[i] = boolean.class;
                    } else if (s.equals("TRUE") || s.equals("FALSE")) {
                        paramsTypeClass[i] = Boolean.class;
                    } else if (s.startsWith("'") && s.endsWith("'")) {
                        paramsTypeClass[i] = String.class;
                    } else {
                        try {
                            Integer.valueOf(s);
                            paramsTypeClass[i] = int.class;
                        } catch (NumberFormatException e) {
                            paramsTypeClass[i] = String.class;
                        }
                    }
                }
                i++;
            }
            return paramsTypeClass;
        }
        return null;
    }

    /**
     * Maps each page by its data key. An activity maps itself. A fragment maps itself, every
     * ancestor fragment up the parent chain, and its host activity. Later puts overwrite earlier
     * ones that share a key.
     */
    public static Map<String, Object> getAllAnalyticsPage(Object object) {
        Map<String, Object> pageData = new HashMap<>();
        if (BaseUtils.isActivity(object)) {
            pageData.put(BaseUtils.getDataKey(object), object);
        }
        if (BaseUtils.isFragment(object) || BaseUtils.isFragmentV4(object)) {
            Object fragment = object;
            while (fragment != null) {
                pageData.put(BaseUtils.getDataKey(fragment), fragment);
                fragment = FragmentCompat.getParentFragment(fragment);
            }
            Object activity = FragmentCompat.getActivity(object);
            if (activity != null) {
                pageData.put(BaseUtils.getDataKey(activity), activity);
            }
        }
        return pageData;
    }

    /**
     * Returns a new list with the placeholders replaced; a null params list gives an empty list.
     * Each position is looked up at most once per call and reused across rules. For example,
     * "idx/this/items/$1" at list position 4 becomes "idx/this/items/4".
     */
    public static List<String> getHandlerParams(View view, List<String> params) {
        Integer position1 = null;
        Integer position2 = null;
        Integer position3 = null;
        List<String> list = new ArrayList<>();
        if (params != null) {
            for (String p : params) {
                if (p.contains("$1")) {
                    if (position1 == null) {
                        position1 = ViewUtils.getListOrRecycleViewPosition(view);
                    }
                    p = p.replace("$1", String.valueOf(position1));
                }
                if (p.contains("$2")) {
                    if (position2 == null) {
                        position2 = ViewUtils.getViewPagerPosition(view);
                    }
                    p = p.replace("$2", String.valueOf(position2));
                }
                if (p.contains("$3")) {
                    if (position3 == null) {
                        position3 = ViewUtils.getSameChildPosition(view);
                    }
                    p = p.replace("$3", String.valueOf(position3));
                }
                list.add(p);
            }
        }
        return list;
    }
}
