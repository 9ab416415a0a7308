/*
 * Carries one house listing between chat peers. getTxtMessage packs the fields into a JSON object
 * set as the lfOption attribute of a fixed-greeting text message tagged lfexttype "1".
 * getModelFromJsonObject rebuilds a model from such an object, filling absent keys with defaults.
 * The two directions do not match: the sender writes no coveredAreaStr or sellPriceStr, and the
 * reader skips districtId and townId.
 */
package com.solradex.base.component.im.base.biz.model;

import com.easemob.chat.EMMessage;
import com.solradex.base.component.im.base.ImConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class ImHouseModel {

    public String houseId;
    public String imageUrl;
    public String estateName;
    public String subEstateName;
    /**
     * -1 after getModelFromJsonObject when the key was absent or not numeric.
     */
    public double coveredArea;
    public double sellPrice;
    public int livingRoomSum;
    public int bedRoomSum;
    public int wcRoomSum;
    public int priceStart;
    public int priceEnd;
    public String district;
    public String districtId;
    public String town;
    public String townId;
    public String houseTypeStr;
    public String orientation;
    /**
     * 0 after getModelFromJsonObject when the key was absent.
     */
    public int autoReply;
    public String coveredAreaStr;
    public String sellPriceStr;
    /**
     * 获取txt消息
     * @param toChatUsername
     * @return
     */
    public EMMessage getTxtMessage(String toChatUsername) {
        // The body is a fixed greeting; the house data travels only in the attributes.
        EMMessage msg = EMMessage.createTxtSendMessage("悟空找房欢迎您", toChatUsername);
        //发送消息类型，文本消息直接发送，扩展消息作为属性发送
        msg.setAttribute(ImConstant.lfexttype, "1");
        JSONObject jsonObject = new JSONObject();
        // With org.json, putting a null String removes the key, so null fields are left out.
        // Putting NaN or an infinite double throws; for example, a NaN coveredArea stops at that
        // put, and every later key is skipped.
        try {
            jsonObject.put(ImConstant.houseId, houseId);
            jsonObject.put(ImConstant.imageUrl, imageUrl);

            jsonObject.put(ImConstant.estateName, estateName);
            jsonObject.put(ImConstant.subEstateName, subEstateName);
            jsonObject.put(ImConstant.coveredArea, coveredArea);
            jsonObject.put(ImConstant.sellPrice, sellPrice);
            jsonObject.put(ImConstant.priceStart,priceStart);
            jsonObject.put(ImConstant.priceEnd, priceEnd);

            jsonObject.put(ImConstant.district, district);
            jsonObject.put(ImConstant.districtId,districtId);
            jsonObject.put(ImConstant.town, town);
            jsonObject.put(ImConstant.townId, townId);
            jsonObject.put(ImConstant.livingRoomSum,livingRoomSum);
            jsonObject.put(ImConstant.bedRoomSum,bedRoomSum);
            jsonObject.put(ImConstant.wcRoomSum,wcRoomSum);
            jsonObject.put(ImConstant.autoReply,autoReply);

            jsonObject.put(ImConstant.orientation,orientation);
            jsonObject.put(ImConstant.houseTypeStr,houseTypeStr);
        } catch (JSONException e) {
            // On failure the partly filled object is still attached below.
            e.printStackTrace();
        }

        msg.setAttribute(ImConstant.lfOption, jsonObject);
        return msg;
    }


    /**
     * jsonObject must be non-null, and the method never returns null. Missing text becomes "",
     * missing numbers become -1, and a missing autoReply becomes 0. optInt also converts numeric
     * strings: "3" gives 3, while "abc" gives -1.
     */
    public static ImHouseModel getModelFromJsonObject(JSONObject jsonObject){
        ImHouseModel model = new ImHouseModel ();
        model.houseId = jsonObject.optString(ImConstant.houseId,"");
        model.houseId = jsonObject.optString(ImConstant.houseId,"");

        model.imageUrl = jsonObject.optString(ImConstant.imageUrl,"");
        model.estateName = jsonObject.optString(ImConstant.estateName,"");
        model.subEstateName  = jsonObject.optString(ImConstant.subEstateName,"");

        model.coveredArea  = jsonObject.optDouble(ImConstant.coveredArea,-1);
        model.sellPrice  = jsonObject.optDouble(ImConstant.sellPrice,-1);
        model.livingRoomSum  = jsonObject.optInt(ImConstant.livingRoomSum,-1);
        model.bedRoomSum  = jsonObject.optInt(ImConstant.bedRoomSum,-1);
        model.wcRoomSum  = jsonObject.optInt(ImConstant.wcRoomSum,-1);
        model.district  = jsonObject.optString(ImConstant.district,"");
        model.orientation  = jsonObject.optString(ImConstant.orientation,"");
        model.town  = jsonObject.optString(ImConstant.town,"");

        model.priceStart  = jsonObject.optInt(ImConstant.priceStart,-1);
        model.priceEnd  = jsonObject.optInt(ImConstant.priceEnd,-1);

        model.autoReply  = jsonObject.optInt(ImConstant.autoReply,0);
        model.houseTypeStr  = jsonObject.optString(ImConstant.houseTypeStr,"");

        model.coveredAreaStr  = jsonObject.optString(ImConstant.coveredAreaStr,"");
        model.sellPriceStr  = jsonObject.optString(ImConstant.sellPriceStr,"");
        return model;
    }
}
