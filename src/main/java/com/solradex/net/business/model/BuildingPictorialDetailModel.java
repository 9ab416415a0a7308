/*
 * Serializable magazine detail page; createTime is a raw string and showSort is a nullable
 * ordering key.
 */
package com.solradex.net.business.model;

import java.io.Serializable;

public class BuildingPictorialDetailModel implements Serializable {
    public Integer id;
    public String fileKey;
    public String fileName;
    public String title;
    public String content;
    public String createTime;
    public Integer showSort;//展示顺序
}
