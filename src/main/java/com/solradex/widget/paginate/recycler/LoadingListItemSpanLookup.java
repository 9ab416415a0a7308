package com.solradex.widget.paginate.recycler;

/**
 * This must be a span lookup that can handle the loading item of the recyclerview
 */
public interface LoadingListItemSpanLookup {
    /**
     * Number of grid columns the loading item occupies.
     */
    public int getSpanSize();
}
