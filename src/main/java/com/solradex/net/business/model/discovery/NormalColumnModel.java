/*
 * Holds one top-level discovery category with its title, image and first-level subcategories.
 */
package com.solradex.net.business.model.discovery;

import java.util.List;

public class NormalColumnModel {
    public long categoryId;
    public String title;
    public String imageUrl;
    public List<SubCategoryModel> firstSubTitleList;
}
