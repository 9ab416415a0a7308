/*
 * Rent filter bean. It holds a FilterMore whose fields all come from the user-package
 * FilterRentModel.FilterMore.
 */
package com.solradex.base.model;

/**
 * 租房: the rent filter beside FilterOwnedModel and FilterNewModel; its "more" part (features and
 * decoration bits) is base.model.user.FilterRentModel's.
 */
public class FilterRentModel extends FilterBaseModel {
    private FilterMore filterMore;

    /**
     * Created lazily, so callers always get a non-null FilterMore they can write into.
     */
    public FilterMore getFilterMore() {
        if (filterMore == null) {
            filterMore = new FilterMore();
        }
        return filterMore;
    }

    public void setFilterMore(FilterMore filterMore) {
        this.filterMore = filterMore;
    }

    /**
     * Adds no members, only gives the base-package filter its own nested type.
     */
    public static class FilterMore extends com.solradex.base.model.user.FilterRentModel.FilterMore {
    }
}
