/*
 * Lazily opens one greenDAO session over the city database and hands out its city and business
 * DAOs. init must run before either getter, because the getters read the session without checking
 * for null.
 */
package com.solradex.base.component.db;

import com.solradex.base.common.LFApplication;
import com.ua.obvevo.BusinessItemDao;
import com.ua.obvevo.CityItemDao;
import com.ua.obvevo.DaoMaster;
import com.ua.obvevo.DaoSession;

/**
 * Opens the city database (cities and the businesses they offer) once at start-up and hands out
 * its DAOs.
 */
public class LFDBManager {

    private static final String DB_NAME = "lf_city.db";

    private static final LFDBManager INSTANCE = new LFDBManager();

    private DaoSession mDaoSession;

    public static LFDBManager getIns() {
        return INSTANCE;
    }

    /**
     * Synchronized and guarded by the null check, so repeated or concurrent calls open the
     * database only once.
     */
    public synchronized void init() {
        if (mDaoSession != null) {
            return;
        }
        // DevOpenHelper is greenDAO's development helper: on a schema version change it drops and
        // recreates every table, so stored rows do not survive that upgrade.
        DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(LFApplication.getInstance(), DB_NAME, null);
        mDaoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    public CityItemDao getCityItemDao() {
        return mDaoSession.getCityItemDao();
    }

    public BusinessItemDao getBusinessItemDao() {
        return mDaoSession.getBusinessItemDao();
    }
}
