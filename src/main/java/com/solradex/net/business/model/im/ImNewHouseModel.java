/*
 * Holds a new-house card carried in a chat message, filled from a JSON object by a static factory.
 */
package com.solradex.net.business.model.im;

import java.io.Serializable;

import org.json.JSONObject;

public class ImNewHouseModel implements Serializable {


    public String imageUrl; //图片
    public String estateName; //楼盘名
    public String unitPrice; //均价
    public String districtName; //行政区域
    public String townName; //板块


    public String minSpace; // 最小面积
    public String maxSpace; //最大面积
    public long subEstateId;

    /**
     * Reads each key with a fallback, so missing string keys become empty strings and a missing
     * subEstateId becomes -1; a numeric JSON value under a string key is read as its text, so
     * unitPrice 700 gives "700". The argument must be non-null.
     */
    public static ImNewHouseModel getModelFromJsonObject(JSONObject jsonObject){
        ImNewHouseModel imNewHouseModel = new ImNewHouseModel();
        imNewHouseModel.imageUrl = jsonObject.optString("imageUrl" ,"");
        imNewHouseModel.estateName = jsonObject.optString("estateName","" );
        imNewHouseModel.unitPrice = jsonObject.optString("unitPrice" ,"");
        imNewHouseModel.districtName = jsonObject.optString("districtName" ,"");
        imNewHouseModel.townName = jsonObject.optString("townName" ,"");
        imNewHouseModel.minSpace = jsonObject.optString("minSpace" ,"");
        imNewHouseModel.maxSpace = jsonObject.optString("maxSpace","");
        imNewHouseModel.subEstateId = jsonObject.optLong("subEstateId",-1);

        return imNewHouseModel;
    }


}
