/*
 * Second-level discovery subcategory, held in a DiscoverySubCategory's list, with a numeric view
 * of its text id.
 */
package com.solradex.net.business.model.discovery;

import java.io.Serializable;

public class Discovery2SubCategory implements Serializable {
    public String id;
    public String title;
    /**
     * A null id gives 0 and "12" gives 12; non-numeric text makes parseInt throw
     * NumberFormatException.
     */
    public int getCategoryId() {
        return id != null ? Integer.parseInt(id) : 0;
    }
}
