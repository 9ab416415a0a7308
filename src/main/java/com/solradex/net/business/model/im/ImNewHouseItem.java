/*
 * New-house card for a chat, built from JSON by getModelFromJsonObject.
 */
package com.solradex.net.business.model.im;

import java.io.Serializable;

import org.json.JSONObject;

public class ImNewHouseItem implements Serializable{
    // 缩略图
    public String imageUrl;
    // 楼盘名称
    public String estateName;
    // 价格
    public String unitPrice;
    // 区
    public String districtName;
    // 镇
    public String townName;
    // 最小面积
    public String minSpace;
    // 最大面积
    public String maxSpace;
    // 子楼盘id
    public long subEstateId;


    /**
     * Missing text keys become "". subEstateId falls back to -1 when the key is missing or not
     * numeric, so -1 rather than 0 marks an absent id. For {"estateName":"A"}, every other string
     * is "" and subEstateId is -1.
     */
    public static ImNewHouseItem getModelFromJsonObject(JSONObject object){
        ImNewHouseItem item = new ImNewHouseItem();
        item.imageUrl = object.optString("imageUrl", "");
        item.estateName = object.optString("estateName", "");
        item.unitPrice = object.optString("unitPrice", "");
        item.districtName = object.optString("districtName", "");
        item.townName = object.optString("townName", "");
        item.minSpace = object.optString("minSpace", "");
        item.maxSpace = object.optString("maxSpace", "");
        item.subEstateId = object.optLong("subEstateId",-1);
        return item;
    }
}
