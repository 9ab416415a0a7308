/*
 * Coordinates the app's location requests through one shared instance. startLocating tries three
 * quick answers before doing any real work: a mock position in non-production builds, then a
 * cached fix less than 90 seconds old, then an immediate failure when there is no network.
 * Otherwise it queues the callback and starts every registered locator. Results arrive later as
 * EventBus location events handled by onEvent, which refreshes the cache, notifies each queued
 * callback and removes it. Mock state, the cache and the callback list are plain shared fields
 * with no locking around them.
 */
package com.solradex.map.location;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.component.event.WkEvent;
import com.solradex.base.util.NetUtil;
import com.solradex.base.util.preference.LFSaver;
import com.solradex.map.location.amap.LFAMapLocator;
import com.solradex.base.component.location.LocationEvent;
import com.solradex.base.component.location.amap.LFAmapLocationModel;
import com.solradex.ops.LFAppConfigOps;
import com.solradex.plug.core.listener.SMapLocationCallback;
import com.solradex.plug.core.model.SMapLocation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LFLocationManager {
    /**
     * Key under which the single map locator is stored, so addLocators creates it only once.
     */
    private static final String LOCATOR_KEY_AMAP = "locator_key_amap";/*高德定位*/

    private static LFLocationManager instance;

    /**
     * Filled lazily by addLocators, the first time a request gets past the cache and network
     * checks.
     */
    private Map<String, LFBaseLocator> locators;
    /**
     * Callbacks waiting for the next location event; each one is removed after it is notified.
     */
    private List<SMapLocationCallback> callbacks;

    /**
     * Last fix converted from a location event; stays null until the first success.
     */
    private SMapLocation cacheLocation;
    private long cacheLocationGenerateTime;/*定位获取到的缓存的时间 毫秒*/
    /**
     * 90,000 ms. Example: a fix cached at t=0 is served again at t=89,999 but not at t=90,000,
     * because isRefresh uses a strict less-than.
     */
    private static final long validTime = 1000 * 60 * 1 + 30 * 1000;/*定位信息的有效时间*/

    private boolean isMockLocState;/*标记是否是模拟定位*/
    private SMapLocation mockLocation;/*模拟定位时的模拟位置*/
    private boolean isMockLocFailed;/*模拟定位失败状态*/

    /**
     * Registering here means onEvent receives events as soon as the instance exists.
     */
    private LFLocationManager() {
        locators = new HashMap<>();
        callbacks = new ArrayList<>();
        EventBus.getDefault().register(this);
    }

    /**
     * The second null check inside the class lock stops two racing threads from each constructing
     * and registering an instance.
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

    public void startLocating(final SMapLocationCallback locationCallback) {
        // Outside production the mock settings are reloaded from local preferences on every call,
        // overwriting anything set through the setters.
        if (!LFAppConfigOps.isProduction()) {
            readMockData();
        }
        // Mock answers apply only when a callback is given. The failure flag takes priority over
        // the mock position, and either answer is posted to the main thread 500 ms later rather
        // than delivered synchronously.
        if (isMockLocState && locationCallback != null) {/*模拟定位开启*/
            if (isMockLocFailed) {/*模拟定位失败*/
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        locationCallback.onLocationFail("");
                    }
                }, 500);
                return;
            } else {
                // If there is no mock position, the request falls through to the normal path.
                if (mockLocation != null) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            locationCallback.onLocationSuccess(mockLocation);
                        }
                    }, 500);
                    return;
                }
            }
        }

        /*判断缓存信息以及网络链接情况 处理比较简陋*/
        if (cacheLocation != null && isRefresh()) {/*定位缓存不为空并且是有效期内 则直接返回定位信息*/
            if (locationCallback != null) {
                locationCallback.onLocationSuccess(cacheLocation);
                return;
            }
        }
        // Without network the callback fails at once, and nothing is queued or started.
        if(!NetUtil.isNetworkOk()) {
            if (locationCallback != null) {
                locationCallback.onLocationFail("网络未连接");
            }
            return;
        }

        /*开启定位*/
        addLocators();
        if (locationCallback != null) {
            // Duplicate registrations are ignored, so repeated calls before a result still lead to
            // a single notification.
            if (!callbacks.contains(locationCallback)) {
                callbacks.add(locationCallback);
            }
        }
        // Each locator is started on its own; one that throws is logged and the rest still run.
        for (LFBaseLocator locator : locators.values()) {
            try {
                locator.startLocating();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(e, "定位失败");
            }
        }
    }

    /**
     * Drops a pending callback so it won't be notified; running locators keep going.
     */
    public void removeLocating(SMapLocationCallback callback) {
        if (callback != null) {
            callbacks.remove(callback);
        }
    }

    private void addLocators() {
        if (locators.containsKey(LOCATOR_KEY_AMAP)) return;
        LFAMapLocator amapLocator = new LFAMapLocator();
        locators.put(LOCATOR_KEY_AMAP, amapLocator);
    }

    /**
     * 定位缓存是否不过期
     *
     * @return true：在有效期内  false：过期
     */
    private boolean isRefresh() {
        return (System.currentTimeMillis() - this.cacheLocationGenerateTime) < validTime;
    }

    /**
     * In mock state the mock position is returned even when it is null; otherwise the cache is
     * returned only while it is within validTime.
     */
    public SMapLocation getCacheLocation() {
        return isMockLocState() ? mockLocation : (isLocDataValid() ? cacheLocation : null);
    }

    /**
     * 定位成功更新model
     */
    public void onEvent(WkEvent.BaseLibEvent event) {
        switch (event) {
            case Location_Event:
                LocationEvent locationEvent = (LocationEvent) event.getObject();
                if (locationEvent != null) {
                    if (locationEvent.getLocationModel() != null) {
                        cacheLocation = transitionAmapData(locationEvent.getLocationModel());
                        cacheLocationGenerateTime = System.currentTimeMillis();

                        // Removing through the iterator empties the queue as it walks, so each
                        // non-null waiting callback gets exactly this one result.
                        Iterator<SMapLocationCallback> iter = callbacks.iterator();
                        while (iter.hasNext()) {
                            SMapLocationCallback s = iter.next();
                            if (s != null) {
                                s.onLocationSuccess(cacheLocation);
                                iter.remove();
                            }
                        }
                    } else if (locationEvent.getLocationFailModel() != null) {
                        Iterator<SMapLocationCallback> iter = callbacks.iterator();
                        while (iter.hasNext()) {
                            SMapLocationCallback s = iter.next();
                            if (s != null) {
                                s.onLocationFail("定位失败");
                                iter.remove();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Copies longitude, latitude, address, accuracy, province and city into a new SMapLocation;
     * only these six fields are set.
     */
    private SMapLocation transitionAmapData(LFAmapLocationModel locationModel) {
        SMapLocation locationCacheModel = new SMapLocation();
        locationCacheModel.setLongitude(locationModel.getLongitude());
        locationCacheModel.setLatitude(locationModel.getLatitude());
        locationCacheModel.setDescAddress(locationModel.getAddress());
        locationCacheModel.setAccuracy(locationModel.getAccuracy());
        locationCacheModel.setProvince(locationModel.getProvince());
        locationCacheModel.setCity(locationModel.getCity());
        return locationCacheModel;
    }

    /**
     * 返回定位信息是否有效
     */
    public boolean isLocDataValid() {
        return cacheLocation != null && isRefresh();
    }

    public void setMockLocState(boolean mockLocState) {
        isMockLocState = mockLocState;
    }

    public boolean isMockLocState() {
        return isMockLocState;
    }

    public void setMockLocFailed(boolean mockLocFailed) {
        isMockLocFailed = mockLocFailed;
    }

    public boolean isMockLocFailed() {
        return isMockLocFailed;
    }

    /**
     * Replaces any earlier mock position with a new object holding only these four fields.
     */
    public void setMockLocation(String province, String city, double latitude, double longitude) {
        mockLocation = new SMapLocation();
        mockLocation.setLatitude(latitude);
        mockLocation.setLongitude(longitude);
        mockLocation.setProvince(province);
        mockLocation.setCity(city);
    }

    /**
     * Turns mock mode fully off, though in non-production builds the next startLocating reloads
     * the stored mock settings.
     */
    public void clearMockData() {
        isMockLocState = false;
        isMockLocFailed = false;
        mockLocation = null;
    }

    /**
     * Missing preferences default to mock off and empty strings, which strToDouble turns into 0
     * coordinates.
     */
    private void readMockData() {
        setMockLocState(LFSaver.getLocal().getBoolean("isMockLoc", false));
        setMockLocFailed(LFSaver.getLocal().getBoolean("isMockLocFailed", false));
        String mockProvince = LFSaver.getLocal().getString("mockProvince", "");
        String mockCity = LFSaver.getLocal().getString("mockCity", "");
        String mockLatitude = LFSaver.getLocal().getString("mockLatitude", "");
        String mockLongitude = LFSaver.getLocal().getString("mockLongitude", "");
        setMockLocation(mockProvince, mockCity, strToDouble(mockLatitude), strToDouble(mockLongitude));
    }

    /**
     * Empty or unparsable text yields 0. For example, "31.2" gives 31.2, while "abc" prints the
     * stack trace and gives 0.
     */
    private double strToDouble(String latlng) {
        if (TextUtils.isEmpty(latlng)) {
            return 0;
        }
        double ll = 0;
        try {
            ll = Double.valueOf(latlng);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ll;
    }
}
