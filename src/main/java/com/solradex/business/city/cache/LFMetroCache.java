/*
 * Keeps metro-line lists in a SparseArray keyed by city id for the life of the process. Storing
 * and reading both lock on the class, and a lookup never returns null.
 */
package com.solradex.business.city.cache;

import android.util.SparseArray;

import com.solradex.base.model.user.TotalMetroModel;

import java.util.ArrayList;

/**
 * Metro lines per city, kept for the life of the process.
 */
public class LFMetroCache {

    private static final SparseArray<ArrayList<TotalMetroModel>> sCache = new SparseArray<>();

    /**
     * Keeps the metro lines of a city; a null or empty list leaves the cache as it was.
     */
    public static synchronized void onCache(int cityId, ArrayList<TotalMetroModel> metroList) {
        if (metroList != null && !metroList.isEmpty()) {
            // The caller's list object is stored itself, so a later call for the same city
            // replaces it.
            sCache.put(cityId, metroList);
        }
    }

    /**
     * The cached metro lines of a city; an empty list when none are cached.
     */
    public static synchronized ArrayList<TotalMetroModel> getCache(int cityId) {
        ArrayList<TotalMetroModel> list = sCache.get(cityId);
        // The stored list object itself is returned. An unknown city gets a new empty list that is
        // not stored, so adding to it leaves the cache unchanged.
        return list != null ? list : new ArrayList<TotalMetroModel>();
    }
}
