/*
 * Top-level discovery category with display data and first-level subcategories, each of which
 * holds second-level ones.
 */
package com.solradex.net.business.model.discovery;

import java.util.List;

public class DiscoveryCategory {
    public String id;
    public String title;
    public String imageUrl;
    public String categoryContent;
    public List<DiscoverySubCategory> firstSubTitleList;
    public int showOrder;
    public int listStyle;//1 表示 文章列表样式v1 2 表示 文章列表样式v2

    /**
     * Same parse as the subcategories: a null id yields 0, otherwise the id text must be numeric.
     */
    public int getCategoryId() {
        return id != null ? Integer.parseInt(id) : 0;
    }
}
