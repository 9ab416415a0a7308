/*
 * Holds the app's single DaoSession and its async session for the whole process. init opens the
 * database file through DaoMaster.DevOpenHelper the first time it runs, and later calls return at
 * once. Each getter reads a DAO or the async session from that stored state. init must run before
 * any getter: until then mDaoSession is null, so the DAO getters throw NullPointerException and
 * getAsyncSession returns null.
 */
package com.solradex.db.util;

import android.content.Context;

import com.solradex.db.gen.BankItemDao;
import com.solradex.db.gen.DBAdItemDao;
import com.solradex.db.gen.DBCityItemDao;
import com.solradex.db.gen.DBLdSearchItemDao;
import com.solradex.db.gen.DBNavBarItemDao;
import com.solradex.db.gen.DBSearchItemDao;
import com.solradex.db.gen.DaoMaster;
import com.solradex.db.gen.DaoSession;

import org.greenrobot.greendao.async.AsyncSession;

/**
 * Opens the app database once (init) and hands out its DAOs and the shared async session.
 */
class LFDBManager {

    private static final String DB_NAME = "solradex.db";

    private static final LFDBManager INSTANCE = new LFDBManager();

    private DaoSession mDaoSession;
    private AsyncSession mAsyncSession;

    static LFDBManager getIns() {
        return INSTANCE;
    }

    /**
     * synchronized so that two threads calling init together open the database only once; the null
     * check makes every later call a no-op.
     */
    synchronized void init(Context context) {
        if (mDaoSession != null) {
            return;
        }
        // Uses the application context so that the helper does not hold on to the caller, which
        // may be a short-lived Activity.
        DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        // getWritableDb opens or creates the file and runs onCreate, or the table-dropping
        // onUpgrade when the stored version differs, before the session is built.
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        mAsyncSession = mDaoSession.startAsyncSession();
    }

    AsyncSession getAsyncSession() {
        return mAsyncSession;
    }

    DBCityItemDao getCityItemDao() {
        return mDaoSession.getDBCityItemDao();
    }

    DBAdItemDao getDBAdDao() {
        return mDaoSession.getDBAdItemDao();
    }

    DBSearchItemDao getDBSearchItemDao() {
        return mDaoSession.getDBSearchItemDao();
    }

    DBLdSearchItemDao getLDSearchHistoryDao() {
        return mDaoSession.getDBLdSearchItemDao();
    }

    DBNavBarItemDao getNavBarItemDao() {
        return mDaoSession.getDBNavBarItemDao();
    }

    BankItemDao getBankItemDao() {
        return mDaoSession.getBankItemDao();
    }
}
