/*
 * Holds the id and title of a second-level subcategory, nested under a SubCategoryModel.
 */
package com.solradex.net.business.model.discovery;

import java.io.Serializable;

public class SecondSubCategoryModel implements Serializable {
    public long id;
    public String title;
}
