/*
 * Keeps one app-wide list of nav bar items, loaded from the database on first use. An empty list
 * is reloaded on every call, and callers get the shared list itself, so changes they make are seen
 * by all.
 */
package com.solradex.business.market;

import com.solradex.db.DBNavBarItem;
import com.solradex.db.util.LFDBOps;

import java.util.ArrayList;

public class LFMarketCache {

    public LFMarketCache() {}

    //全局缓存market页所有图标样式
    private static ArrayList<DBNavBarItem> navBarIconList = new ArrayList<>();

    public static ArrayList<DBNavBarItem> getNavBarList() {
        if (navBarIconList == null || navBarIconList.size() == 0) {
            navBarIconList = new ArrayList<>();
            navBarIconList.addAll(LFDBOps.getDBNavBarList());
        }
        return navBarIconList;
    }
}
