/*
 * Serializable building magazine entry holding its detail pages and a publish date exposed as
 * formatted text.
 */
package com.solradex.net.business.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BuildingPictorialItemModel implements Serializable {
    public Integer id;
    public String fileKey;
    public String fileName;
    public String title;
    public String content;
    public Date publishTime;//发布时间

    public List<BuildingPictorialDetailModel> buildMagazineDetailList;

    public String getPublishTime(){
        // Uses a new formatter on each call, with a fixed English locale and the device's default
        // time zone; a null date yields an empty string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return publishTime!=null?format.format(publishTime):"";
    }
}
