/*
 * Eagerly created singleton holding the session state the screens share. The current city is read
 * and written through LFCityOps, and the user through UserInfo's own singleton. The business id,
 * agent flag and declined update version are plain fields kept only in memory, so they return to
 * their defaults when the process restarts.
 */
package com.solradex.base.common;

import com.solradex.base.model.CityModel;
import com.solradex.base.model.UserInfo;
import com.solradex.net.ops.LFCityOps;

/**
 * Process-wide state shared by the screens: current city and business, the signed-in user and
 * a few session flags. The city is the one LFCityOps keeps.
 */
public class LFGlobalCache {

    /**
     * Created when the class loads, so getIns never returns null.
     */
    private static final LFGlobalCache INSTANCE = new LFGlobalCache();

    /**
     * 0 until setCurrBusinessId is called.
     */
    private int mCurrBusinessId = 0;
    private boolean mHasGoodAgent = false;
    /**
     * Null until the user declines an update in this session.
     */
    private String mAvoidUpdateVersion;

    private LFGlobalCache() {
    }

    public static LFGlobalCache getIns() {
        return INSTANCE;
    }

    /**
     * Loads the saved user; called once the app may read its local data.
     */
    public void init() {
        UserInfo.getIns().initFormPersistent();
    }

    public CityModel getCurrCity() {
        return LFCityOps.getCurrCity();
    }

    public void setCurrCity(CityModel city) {
        LFCityOps.setCurrCity(city);
    }

    public int getCurrBusinessId() {
        return mCurrBusinessId;
    }

    public void setCurrBusinessId(int businessId) {
        mCurrBusinessId = businessId;
    }

    public UserInfo getUserInfo() {
        return UserInfo.getIns();
    }

    public boolean isHasGoodAgent() {
        return mHasGoodAgent;
    }

    public void setHasGoodAgent(boolean hasGoodAgent) {
        mHasGoodAgent = hasGoodAgent;
    }

    /**
     * The version whose update the user declined in this session.
     */
    public void setAvoidUpdateVersion(String version) {
        mAvoidUpdateVersion = version;
    }

    public String getAvoidUpdateVersion() {
        return mAvoidUpdateVersion;
    }
}
