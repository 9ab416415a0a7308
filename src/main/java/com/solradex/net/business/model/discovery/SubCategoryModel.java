/*
 * Holds a first-level subcategory's id, title and its list of second-level subcategories.
 */
package com.solradex.net.business.model.discovery;

import java.io.Serializable;
import java.util.List;

public class SubCategoryModel implements Serializable {
    public long id;
    public String title;
    public List<SecondSubCategoryModel> secondSubTitleList;
}
