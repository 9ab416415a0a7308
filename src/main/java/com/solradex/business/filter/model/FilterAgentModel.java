/*
 * Filter state for the agent list. On top of the base model's fields it keeps a label filter and a
 * sort order as Choice objects. Each Choice is created on first access, so the getters never
 * return null and always hand back the same instance.
 */
package com.solradex.business.filter.model;

import java.io.Serializable;

/**
 * Filter model of the agent list: the area filter of the base model plus the label filter and the
 * sort order, each remembering the chosen row.
 */
public class FilterAgentModel extends FilterBaseModel {

    private Choice filter;
    private Choice sort;

    public Choice getFilter() {
        if (filter == null) {
            filter = new Choice();
        }
        return filter;
    }

    public Choice getSort() {
        if (sort == null) {
            sort = new Choice();
        }
        return sort;
    }

    /**
     * A new Choice has a null title and value 0 and position 0 until the caller sets them.
     */
    public static class Choice implements Serializable {
        public String title;
        public int value;
        public int position;//是第几个被选
    }
}
