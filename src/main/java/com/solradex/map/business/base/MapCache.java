/*
 * Process-wide holder for one new, one owned and one rent map model. All three are created
 * together on first access, so every caller shares the same instances.
 */
package com.solradex.map.business.base;

import com.solradex.map.model.NewMapModel;
import com.solradex.map.model.OwnedMapModel;
import com.solradex.map.model.RentMapModel;

/**
 * Description: 地图模块缓存类
 */
public class MapCache {
    private static MapCache mapCache;

    private MapCache() {
        newMapModel = new NewMapModel();
        ownedMapModel = new OwnedMapModel();
        rentMapModel = new RentMapModel();
    }

    /**
     * Lazily creates the single instance on the first call; later calls return that same object
     * and its models.
     */
    public static MapCache getIns() {
        if (mapCache == null) {
            mapCache = new MapCache();
        }
        return mapCache;
    }


    private NewMapModel newMapModel;
    private OwnedMapModel ownedMapModel;
    private RentMapModel rentMapModel;

    public NewMapModel getNewMapModel() {
        return newMapModel;
    }

    public OwnedMapModel getOwnedMapModel() {
        return ownedMapModel;
    }

    public RentMapModel getRentMapModel() {
        return rentMapModel;
    }
}
