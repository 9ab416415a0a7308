/*
 * New-house filter. It adds the chosen category to the common FilterBaseModel fields and narrows
 * clones to this type.
 */
package com.solradex.base.model.user;

import java.io.Serializable;

/**
 * 新房 filter: the common filters plus the chosen new-house category (feature).
 */
public class FilterNewModel extends FilterBaseModel {

    private Feature feature;

    /**
     * Created lazily, so callers can write position, title and value without a null check.
     */
    public Feature getFeature() {
        if (feature == null) {
            feature = new Feature();
        }
        return feature;
    }

    /**
     * Casts whatever FilterBaseModel.clones returns, so that method must produce a FilterNewModel
     * for this cast to hold.
     */
    @Override
    public FilterNewModel clones() throws Exception {
        return (FilterNewModel) super.clones();
    }

    /**
     * Selected category: its list position, label and bit flag value (0 for all).
     */
    public class Feature implements Serializable {
        /**
         * Public mutable fields: list position, label and flag value, where 0 selects all.
         */
        public int position;
        public String title;
        public int value;
    }
}
