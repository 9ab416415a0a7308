/*
 * House listing data carried inside chat messages. getTxtMessage packs the fields into a JSON
 * object under the "lfoption" attribute of a text message, and getModelFromJsonObject reads such
 * an object back. The display getters build area, price and title text, preferring preformatted
 * strings when present. All fields are public and mutable.
 */
package com.solradex.im.model;

import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房源实体
 */

public class ImHouseModel {
    /**房源ID**/
    public String houseId;
    /**房源图片**/
    public String imageUrl;
    public String estateName;
    public String subEstateName;
    public String sellPriceStr;
    public String coveredAreaStr;
    public double coveredArea;
    public double sellPrice;
    public int livingRoomSum;
    public int bedRoomSum;
    public int wcRoomSum;
    public String district;
    public String districtId;
    public String orientation;
    public String town;
    public String townId;
    public int priceStart;
    public int priceEnd;
    public int autoReply;
    public String houseTypeStr;

    /**
     * Sends fixed body text to imID, so a receiver must read the house from the lfoption
     * attribute, not from the message body. The "lfexttype" tag is stored as the string "1".
     */
    public EMMessage getTxtMessage(String imID){
        EMMessage msg = EMMessage.createTxtSendMessage("您收到一条房源推送",imID);
        msg.setAttribute("lfexttype", "1");

        JSONObject houseObj = new JSONObject();
        // org.json put throws here only for a NaN or infinite double. A null string value leaves
        // its key out of the payload. On an exception, the keys already added stay and the message
        // is still returned.
        try {
            houseObj.put("houseId", houseId);
            houseObj.put("imageUrl", imageUrl);
            houseObj.put("estateName", estateName);
            houseObj.put("subEstateName", subEstateName);
            houseObj.put("coveredArea", coveredArea);
            houseObj.put("sellPrice", sellPrice);
            houseObj.put("priceStart", priceStart);
            houseObj.put("priceEnd", priceEnd);
            houseObj.put("district", district);
            houseObj.put("districtId", districtId);
            houseObj.put("town", town);
            houseObj.put("townId", townId);
            houseObj.put("livingRoomSum", livingRoomSum);
            houseObj.put("bedRoomSum", bedRoomSum);
            houseObj.put("wcSum", wcRoomSum);
            houseObj.put("autoReply", autoReply);
            houseObj.put("orientation", orientation);
            houseObj.put("houseTypeStr", houseTypeStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        msg.setAttribute("lfoption", houseObj);
        return msg;
    }

    /**
     * json对象转实例
     * @param jsonInfo json
     * @return 房源数据
     */
    public static ImHouseModel getModelFromJsonObject(JSONObject jsonInfo){
        // jsonInfo must be non-null. Absent keys give "" for strings, -1 for numbers and 0 for
        // autoReply; the room count is read from "wcSum".
        ImHouseModel intance = new ImHouseModel();
        intance.houseId = jsonInfo.optString("houseId","");
        intance.imageUrl = jsonInfo.optString("imageUrl","");
        intance.estateName = jsonInfo.optString("estateName","");
        intance.subEstateName = jsonInfo.optString("subEstateName","");
        intance.coveredArea = jsonInfo.optDouble("coveredArea",-1);
        intance.sellPrice = jsonInfo.optDouble("sellPrice",-1);
        intance.livingRoomSum = jsonInfo.optInt("livingRoomSum",-1);
        intance.bedRoomSum = jsonInfo.optInt("bedRoomSum",-1);
        intance.wcRoomSum = jsonInfo.optInt("wcSum",-1);
        intance.district = jsonInfo.optString("district","");
        intance.orientation = jsonInfo.optString("orientation","");
        intance.town = jsonInfo.optString("town","") ;
        intance.priceStart = jsonInfo.optInt("priceStart",-1);
        intance.priceEnd = jsonInfo.optInt("priceEnd",-1);
        intance.autoReply = jsonInfo.optInt("autoReply",0);
        intance.houseTypeStr = jsonInfo.optString("houseTypeStr", "");
        intance.coveredAreaStr = jsonInfo.optString("coveredAreaStr", "");
        intance.sellPriceStr = jsonInfo.optString("sellPriceStr", "");
        return intance;
    }

    /**
     * 面积
     * @return 房源面积
     */
    public CharSequence getCoveredAreaStr() {
        // Without preformatted text, the double is printed with a unit. For example, 89.0 gives
        // "89.0m²", and an absent area read as -1 gives "-1.0m²".
        if(TextUtils.isEmpty(coveredAreaStr)){
            return coveredArea + "m\u00B2";
        }
        return coveredAreaStr;
    }

    /**
     * 售价
     * @return 房源售价
     */
    public CharSequence getSellPrice() {
        // Without preformatted text, the price is cut to whole units: 345.7 gives "￥345万" and 0
        // gives "￥0万". Preformatted text only gets the "￥" prefix and no unit.
        if(TextUtils.isEmpty(sellPriceStr)){
            return sellPrice == 0?"￥0万":"￥"+(int)sellPrice+"万";
        }
        return "￥"+sellPriceStr;
    }

    /**
     * 标题
     * @return 房源标题
     */
    public CharSequence getTitle() {
        // Side effect: null or empty district, town and estateName are replaced by "" on this
        // object. Only estateName is returned, so the result is never null.
        if(TextUtils.isEmpty(district)){
            district = "";
        }

        if(TextUtils.isEmpty(town)){
            town = "";
        }

        if(TextUtils.isEmpty(estateName)){
            estateName = "";
        }
        return estateName;
    }
}
