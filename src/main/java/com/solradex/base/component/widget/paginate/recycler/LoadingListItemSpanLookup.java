package com.solradex.base.component.widget.paginate.recycler;

/**
 * An interface which allows the customization of the span size for the loading row used in
 * {@link com.solradex.base.component.widget.paginate.Paginate}.
 */
public interface LoadingListItemSpanLookup {

    /**
     * Sets the span size for the loading row used in {@link com.solradex.base.component.widget.paginate.Paginate} for a
     * {@link android.support.v7.widget.GridLayoutManager}.
     *
     * @return the span size (in columns) to dedicate to the loading row
     */
    int getSpanSize();
}
