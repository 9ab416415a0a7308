/*
 * Public entry that forwards the Application to the package-private LFDBOps.initDB.
 */
package com.solradex.db.util;

import android.app.Application;

public class DBApplication {


    /**
     * 初始化数据库相关单例
     */
    public static void init(Application app) {
        LFDBOps.initDB(app);
    }

}
