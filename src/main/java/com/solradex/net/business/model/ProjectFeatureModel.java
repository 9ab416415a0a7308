/*
 * Describes one project selling point with a description, a name and a nullable type code.
 */
package com.solradex.net.business.model;

import java.io.Serializable;

public class ProjectFeatureModel implements Serializable {
    public String featureDescription;
    /**
     * 产品卖点
     */
    public String featureName;
    /**
     * 类型
     */
    public Integer featureType;
}
