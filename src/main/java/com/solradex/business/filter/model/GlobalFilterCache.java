/*
 * Keeps one process-wide instance that holds the current filter model for each of four listing
 * kinds, so separate screens read and write the same filter state. Each getter creates its model
 * on first call. A setter replaces the model, and passing null makes the next get build a fresh
 * default.
 */
package com.solradex.business.filter.model;

public class GlobalFilterCache {
    private FilterOwnedModel ownFilter;
    private FilterNewModel newFilter;
    private FilterRentModel rentFilter;
    private FilterAgentModel agentFilter;

    /**
     * Created when the class loads, so getIns never returns null.
     */
    private static GlobalFilterCache filterCache = new GlobalFilterCache();

    public static GlobalFilterCache getIns() {
        return filterCache;
    }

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

    public FilterAgentModel getAgentFilter() {
        if (agentFilter == null) {
            agentFilter = new FilterAgentModel();
        }
        return agentFilter;
    }

    public void setAgentFilter(FilterAgentModel agentFilter) {
        this.agentFilter = agentFilter;
    }
}
