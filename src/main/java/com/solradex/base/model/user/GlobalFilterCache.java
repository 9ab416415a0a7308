/*
 * Process-wide holder for one filter per business (owned, new and rent) that is created eagerly
 * when the class loads. Each getter builds its filter on first request. The setters replace the
 * held instance, so later callers of the getter see the new one.
 */
package com.solradex.base.model.user;

public class GlobalFilterCache {
    private static GlobalFilterCache cache = new GlobalFilterCache();

    /**
     * Returns the same instance on every call.
     */
    public static GlobalFilterCache getIns() {
        return cache;
    }

    FilterOwnedModel ownFilter;
    FilterNewModel newFilter;
    FilterRentModel rentFilter;

    public FilterOwnedModel getOwnFilter() {
        if (ownFilter == null) {
            ownFilter = new FilterOwnedModel();
        }
        return ownFilter;
    }

    public void setOwnFilter(FilterOwnedModel ownFilter) {
        this.ownFilter = ownFilter;
    }

    public FilterNewModel getNewFilter() {
        if (newFilter == null) {
            newFilter = new FilterNewModel();
        }
        return newFilter;
    }

    public void setNewFilter(FilterNewModel newFilter) {
        this.newFilter = newFilter;
    }

    public FilterRentModel getRentFilter() {
        if (rentFilter == null) {
            rentFilter = new FilterRentModel();
        }
        return rentFilter;
    }

    public void setRentFilter(FilterRentModel rentFilter) {
        this.rentFilter = rentFilter;
    }
}
