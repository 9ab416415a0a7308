/*
 * Serializable building news entry with public boxed fields, so missing ids stay null.
 */
package com.solradex.net.business.model;

import java.io.Serializable;
import java.util.Date;

public class BuildingDynamicModel implements Serializable {
    public Integer id;
    public Integer estateSubId;
    public Date publishTime;//发布时间
    public String title;
    public String content;
}
