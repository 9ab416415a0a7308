/*
 * Keeps district lists in a SparseArray keyed by city id for the life of the process. Storing and
 * reading both lock on the class, and a lookup never returns null.
 */
package com.solradex.business.city.cache;

import android.util.SparseArray;

import com.solradex.base.model.user.DistrictInfo;

import java.util.ArrayList;

/**
 * District lists per city, kept for the life of the process.
 */
public class LFDistrictInfoCache {

    private static final SparseArray<ArrayList<DistrictInfo>> sCache = new SparseArray<>();

    /**
     * Keeps the districts of a city; a null or empty list leaves the cache as it was.
     */
    public static synchronized void onCache(int cityId, ArrayList<DistrictInfo> districtList) {
        if (districtList != null && !districtList.isEmpty()) {
            // The caller's list object is stored itself, so a later call for the same city
            // replaces it.
            sCache.put(cityId, districtList);
        }
    }

    /**
     * The cached districts of a city; an empty list when none are cached.
     */
    public static synchronized ArrayList<DistrictInfo> getCache(int cityId) {
        ArrayList<DistrictInfo> list = sCache.get(cityId);
        // The stored list object itself is returned. An unknown city gets a new empty list that is
        // not stored, so adding to it leaves the cache unchanged.
        return list != null ? list : new ArrayList<DistrictInfo>();
    }
}
