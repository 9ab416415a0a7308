/*
 * First-level discovery subcategory, nesting second-level subcategories below it.
 */
package com.solradex.net.business.model.discovery;

import java.io.Serializable;
import java.util.List;

public class DiscoverySubCategory implements Serializable {
    public String id;
    public String title;
    public List<Discovery2SubCategory> secondSubTitleList;

    /**
     * A null id gives 0; any other id text must be numeric or parseInt throws.
     */
    public int getCategoryId() {
        return id != null ? Integer.parseInt(id) : 0;
    }
}
