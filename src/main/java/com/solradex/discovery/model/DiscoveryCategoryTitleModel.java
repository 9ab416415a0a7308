/*
 * Holds one discovery column's id and its list of second-level sub-category tabs, and is
 * serializable so it can be passed whole.
 */
package com.solradex.discovery.model;

import com.solradex.net.business.model.discovery.DiscoverySubCategory;

import java.io.Serializable;
import java.util.List;

public class DiscoveryCategoryTitleModel implements Serializable {
    public int columnId;//栏目id
    public List<DiscoverySubCategory> firstSubTitleList;//首页二级tab
}
