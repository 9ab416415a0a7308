/*
 * Holds the supported-city list for the whole process. onCache replaces the list with a copy of a
 * loaded list. The first time getAllCity finds the list empty, it fills it from the database rows
 * instead. Both methods lock on the class, so that database read runs at most once.
 */
package com.solradex.business.city.cache;

import com.solradex.base.model.CityInfo;
import com.solradex.db.DBCityItem;
import com.solradex.db.util.LFDBOps;
import com.solradex.db.util.LFDBTransfer;

import java.util.ArrayList;
import java.util.List;

/**
 * The supported cities. The splash caches the list it loads (and stores it in the database); a
 * later launch reads it back from the database.
 */
public class LFAllCityCache {

    private static List<CityInfo> sCityList = new ArrayList<>();
    /**
     * This is set before the database is read and never reset, so an empty table is queried only
     * once; a later onCache still fills the list.
     */
    private static boolean sStoredRead;

    public static synchronized void onCache(ArrayList<CityInfo> cityList) {
        if (cityList != null) {
            // The list is copied, so later changes to the caller's list do not reach the cache. A
            // null list is ignored, but an empty list replaces the cache.
            sCityList = new ArrayList<>(cityList);
        }
    }

    public static synchronized List<CityInfo> getAllCity() {
        if (sCityList.isEmpty() && !sStoredRead) {
            sStoredRead = true;
            List<CityInfo> stored = new ArrayList<>();
            for (DBCityItem item : LFDBOps.queryCityList()) {
                // Rows that generateCity turns into null are left out of the list.
                CityInfo city = LFDBTransfer.generateCity(item);
                if (city != null) {
                    stored.add(city);
                }
            }
            sCityList = stored;
        }
        return sCityList;
    }
}
