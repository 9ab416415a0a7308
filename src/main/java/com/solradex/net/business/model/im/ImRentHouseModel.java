/*
 * Holds a rental-house card carried in a chat message, parsed from a JSON object by a static
 * factory.
 */
package com.solradex.net.business.model.im;

import java.io.Serializable;

import org.json.JSONObject;

public class ImRentHouseModel implements Serializable {

    /**
     {\"estateName\":\"莲花世纪\",
     \"houseId\":\"131034\",
     \"houseArea\":\"39\",
     \"houseRoom\":\"1室0厅1卫\",
     \"orientation\":\"南\",
     \"unitPrice\":\"700\",
     \"submitTime\":1500003336223,
     \"messageType\":\"12\"
     */

    public String houseId;
    public String imageUrl; //图片
    public String estateName; //楼盘名
    public String unitPrice; //均价
    public String orientation; // 朝向
    public String houseArea; // 面积
    public String houseRoom; //户型

    /**
     * Missing keys become empty strings, so with the sample above imageUrl comes out empty,
     * houseId is "131034" and houseArea "39", while the sample's submitTime and messageType keys
     * are never read. The argument must be non-null.
     */
    public static ImRentHouseModel getModelFromJsonObject(JSONObject jsonObject){
        ImRentHouseModel imRentHouseModel = new ImRentHouseModel();
        imRentHouseModel.houseId = jsonObject.optString("houseId", "");
        imRentHouseModel.imageUrl = jsonObject.optString("imageUrl" ,"");
        imRentHouseModel.estateName = jsonObject.optString("estateName","" );
        imRentHouseModel.unitPrice = jsonObject.optString("unitPrice" ,"");
        imRentHouseModel.orientation = jsonObject.optString("orientation" ,"");
        imRentHouseModel.houseArea = jsonObject.optString("houseArea" ,"");
        imRentHouseModel.houseRoom = jsonObject.optString("houseRoom","");
       return imRentHouseModel;
    }

}
