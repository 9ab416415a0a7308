/*
 * Singleton that answers location requests from mock data, from a 90-second cache, or from a fresh
 * fix by its registered locators. startLocating tries those sources in that order, queues the
 * callback and starts every locator. The result arrives later as an EventBus Location_Event;
 * onEvent stores it as the cache and then notifies and removes each queued callback. A queued
 * callback is therefore notified once and must call startLocating again to get a later fix. The
 * mock fields are set separately and reset together by clearMockData.
 */
package com.solradex.base.component.location;

import com.solradex.base.component.event.MyEvent;
import com.solradex.base.component.location.amap.LFAmapLocationModel;
import com.solradex.base.component.location.amap.LFAmapLocator;
import com.solradex.base.util.NetUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 定位器管理类  单例
 */

public class LFLocationManager {

    /**
     * Created lazily in getInstance with double-checked locking.
     */
    private static LFLocationManager instance;

    /**
     * Key for the AMap-based locator, so addLocators creates it only once.
     */
    private static String LOCATOR_KEY_AMAP = "locator_key_amap";
    /*定位缓存验证时间 (ms)*/
    private static long validTime = 90000; //1 * 3 * 30  * 1000

    /**
     * Last successful fix, written only by onEvent; cacheLocationGenerateTime records when it was
     * stored.
     */
    private LFLocationModel cacheLocation;

    private boolean isMockLocState;//是否模拟定位
    private boolean isMockLocFailed;//模拟定位是否失败
    private LFLocationModel mockLocation; //模拟的定位数据
    /**
     * Milliseconds from System.currentTimeMillis; it stays 0 until the first fix, and
     * cacheLocation is null until then, so the cache check in startLocating does not pass.
     */
    private long cacheLocationGenerateTime;

    /*定位器集合*/
    private Map<String, LFBaseLocator> locators = new HashMap<>();
    /*定位回调集合*/
    private List<LFLocationCallback> callbacks = new ArrayList<>();

    /**
     * 获取单例对象_DCL 双重校验锁
     */
    public static LFLocationManager getInstance() {
        if (instance == null) {
            synchronized (LFLocationManager.class) {
                if (instance == null) {
                    instance = new LFLocationManager();
                }
            }
        }
        return instance;
    }

    private LFLocationManager() {
        // Registering here lets EventBus deliver Location_Event posts to onEvent for the
        // singleton's whole lifetime.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化调用定位
     */
    public void initLocating() {
        // With a null callback the mock and cache shortcuts are skipped, so this only starts the
        // locators, and only when the network is up, to fill the cache.
        startLocating(null);
    }

    /**
     * 开始定位
     */
    public void startLocating(LFLocationCallback locationCallback) {
        /*模拟定位状态判断*/
        if (isMockLocState && locationCallback != null) {
            // Mock mode short-circuits only when a callback is given; if the failure flag is off
            // and no mock location is set, the request continues to the cache and real locating.
            if (isMockLocFailed) {
                locationCallback.onLocationFail(LFLocationFailType.NONE);
                return;
            } else if (mockLocation != null) {
                locationCallback.onLocationSuccess(mockLocation);
                return;
            }
        }

        /*定位缓存判断,刷新间隔内直接返回成功定位数据*/
        if (cacheLocation != null && isRefresh() && locationCallback != null) {
            // A fix younger than validTime is returned at once: one cached 60000 ms ago is reused,
            // one cached 95000 ms ago leads to a new request.
            locationCallback.onLocationSuccess(cacheLocation);
            return;
        }

        /*网络未连接*/
        if (!NetUtil.checkNetwork()) {
            // Without network the request ends here and the callback is never queued.
            if (locationCallback != null) {
                locationCallback.onLocationFail(LFLocationFailType.NET_UNCONNECTED);
            }
            return;
        }

        addLocators(); //添加定位器

        // The contains check stops the same callback from being queued twice and notified twice
        // for one fix.
        if (locationCallback != null && !callbacks.contains(locationCallback)) {
            callbacks.add(locationCallback);
        }

        /*开始定位*/
        for (LFBaseLocator locator : locators.values()) {
            // Every locator is started on each call, even when an earlier request is still
            // pending.
            locator.startLocating();
        }
    }

    /**
     * 移除定位回调
     */
    public void removeLocating(LFLocationCallback callback) {
        if (callback != null) {
            // Lets a caller withdraw its callback before a result arrives.
            callbacks.remove(callback);
        }
    }

    /**
     * Creates the AMap locator on first use; later calls reuse the stored instance.
     */
    private void addLocators() {
        if (!locators.containsKey(LOCATOR_KEY_AMAP)) {
            LFBaseLocator amapLocator = new LFAmapLocator();
            locators.put(LOCATOR_KEY_AMAP, amapLocator);
        }
    }

    /**
     * 刷新间隔判断
     *
     * @return true: 缓存定位数据仍在有效时间内
     */
    private boolean isRefresh() {
        // With validTime 90000, a fix stored at t=1000 ms counts as fresh until t=90999 ms.
        return System.currentTimeMillis() - cacheLocationGenerateTime < validTime;
    }

    /**
     * 获取定位缓存数据
     */
    public LFLocationModel getCacheLocation() {
        return cacheLocation;
    }

    /**
     * Event事件监听
     */
    public void onEvent(MyEvent.BaseLibEvent eventFlag) {
        // Only Location_Event is handled; other flags are ignored.
        switch (eventFlag) {
            case Location_Event:
                // The payload is cast to LocationEvent; when it has a success model, that model is
                // handled and the fail model is not checked.
                LocationEvent locationEvent = (LocationEvent) eventFlag.getObject();
                if (locationEvent != null) {
                    if (locationEvent.getLocationModel() != null) {
                        // Cache and timestamp are updated before the callbacks run, so a callback
                        // that calls startLocating again gets this fix straight from the cache.
                        cacheLocation = transitionAmapData(locationEvent.getLocationModel());
                        cacheLocationGenerateTime = System.currentTimeMillis();
                        /*定位成功回调*/
                        for (Iterator<LFLocationCallback> it = callbacks.iterator(); it.hasNext(); ) { //添加删除时该用迭代器 而不是for循环
                            LFLocationCallback callback = it.next();
                            // Null entries are skipped and left in the list; startLocating never
                            // adds null.
                            if (callback != null) {
                                callback.onLocationSuccess(cacheLocation);
                                it.remove();
                            }
                        }
                    } else if (locationEvent.getLocationFailModel() != null) {
                        /*定位失败回调*/
                        for (Iterator<LFLocationCallback> it = callbacks.iterator(); it.hasNext(); ) { //添加删除时该用迭代器 而不是for循环
                            LFLocationCallback callback = it.next();
                            if (callback != null) {
                                // A failure leaves the cache alone, so an earlier fix that is
                                // still within validTime stays available.
                                callback.onLocationFail(locationEvent.getLocationFailModel().getLocationFailType());
                                it.remove();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 高德定位数据 转为定位数据
     */
    private LFLocationModel transitionAmapData(LFAmapLocationModel data) {
        // Copies only position, address, accuracy, province and city from the AMap model.
        LFLocationModel model = new LFLocationModel();
        model.setLongitude(data.getLongitude());
        model.setLatitude(data.getLatitude());
        model.setDescAddress(data.getAddress());
        model.setAccuracy(data.getAccuracy());
        model.setProvince(data.getProvince());
        model.setCity(data.getCity());
        return model;
    }

    /**
     * 缓存定位数据有效判断
     */
    public boolean isLocDataValid() {
        // Equivalent to cacheLocation != null && isRefresh().
        return !(cacheLocation == null || !isRefresh());
    }

    /**
     * 是否模拟定位
     */
    public void setMockLocState(boolean isMockLocating) {
        this.isMockLocState = isMockLocating;
    }

    public boolean isMockLocState() {
        return isMockLocState;
    }

    /**
     * 是否模拟定位失败
     */
    public void setMockLocFailed(boolean isMockLocFailed) {
        this.isMockLocFailed = isMockLocFailed;
    }

    public boolean isMockLocFailed() {
        return isMockLocFailed;
    }

    /**
     * 设置模拟定位数据
     */
    public void setMockLocation(String name, double lat, double lng, boolean isNeedParse) {
        // When isNeedParse is true nothing is stored and mockLocation keeps its previous value;
        // name is stored as the city.
        if (!isNeedParse) {
            mockLocation = new LFLocationModel();
            mockLocation.setLatitude(lat);
            mockLocation.setLongitude(lng);
            mockLocation.setCity(name);
        }
    }

    /**
     * 清空模拟定位数据
     */
    public void clearMockData() {
        // Resets all three mock fields together, so startLocating goes back to the cache and real
        // locating.
        isMockLocState = false;
        isMockLocFailed = false;
        mockLocation = null;
    }
}
