/*
 * Keeps a single process-wide set of owned, new and rent filter models behind an eagerly created
 * singleton, so every caller shares the same filter state. MapRentHousePresenter reads the rent
 * filter on each camera change.
 */
package com.solradex.net.business.model;

import com.solradex.base.model.FilterNewModel;
import com.solradex.base.model.FilterOwnedModel;
import com.solradex.base.model.FilterRentModel;

/**
 * Description:全局可共享的筛选条件model
 */
public class GlobalFilterCache {
    private static GlobalFilterCache cache = new GlobalFilterCache();

    public static GlobalFilterCache getIns() {
        return cache;
    }

    FilterOwnedModel ownFilter;
    FilterNewModel newFilter;
    FilterRentModel rentFilter;

    public FilterOwnedModel getOwnFilter() {
        //保证每次不为null
        if(ownFilter==null)
            ownFilter=new FilterOwnedModel();
        return ownFilter;
    }

    public void setOwnFilter(FilterOwnedModel ownFilter) {
        this.ownFilter = ownFilter;
    }

    public FilterNewModel getNewFilter() {
        //保证每次不为null
        if(newFilter==null)
            newFilter=new FilterNewModel();
        return newFilter;
    }

    public void setNewFilter(FilterNewModel newFilter) {
        this.newFilter = newFilter;
    }

    public FilterRentModel getRentFilter() {
        //保证每次不为null
        if(rentFilter==null)
            rentFilter=new FilterRentModel();
        return rentFilter;
    }

    /**
     * Replacing the model changes what the next rent-house request sends, and storing null resets
     * it to a default on the next read.
     */
    public void setRentFilter(FilterRentModel rentFilter) {
        this.rentFilter = rentFilter;
    }
}
