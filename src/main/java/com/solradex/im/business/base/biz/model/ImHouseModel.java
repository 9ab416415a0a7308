/*
 * Carries a house listing's fields and moves them to and from JSON carried on a chat message.
 * getTxtMessage builds an outgoing text message tagged with an extension type and the listing as a
 * JSON object attribute; getModelFromJsonObject reads such an object back, filling absent keys
 * with defaults. Display getters turn the numeric fields into price, area and title text.
 */
package com.solradex.im.business.base.biz.model;

import android.text.TextUtils;

import com.easemob.chat.EMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class ImHouseModel {

    public String houseId;
    public String imageUrl;
    public String estateName;
    public String subEstateName;
    public double coveredArea;
    public double sellPrice;
    public int livingRoomSum;
    public int bedRoomSum;
    public int wcRoomSum;
    public String district;
    public String districtId;
    public String town;
    public String townId;
    public int priceStart;
    public int priceEnd;
    public int autoReply;
    public String orientation;
    public String houseTypeStr;
    public String coveredAreaStr;
    public String sellPriceStr;

    /**
     * The body text is fixed; the listing itself travels in the lfoption attribute, the same key
     * ImPenetrateHouseModel.getInstance reads.
     */
    public EMMessage getTxtMessage(String toChatUsername) {
        EMMessage msg = EMMessage.createTxtSendMessage("好家园欢迎您", toChatUsername);
        msg.setAttribute("lfexttype", "1");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseId", houseId);
            jsonObject.put("imageUrl", imageUrl);
            jsonObject.put("estateName", estateName);
            jsonObject.put("subEstateName", subEstateName);
            jsonObject.put("coveredArea", coveredArea);
            jsonObject.put("sellPrice", sellPrice);
            jsonObject.put("priceStart", priceStart);
            jsonObject.put("priceEnd", priceEnd);
            jsonObject.put("district", district);
            jsonObject.put("districtId", districtId);
            jsonObject.put("town", town);
            jsonObject.put("townId", townId);
            jsonObject.put("livingRoomSum", livingRoomSum);
            jsonObject.put("bedRoomSum", bedRoomSum);
            // wcRoomSum is stored under the key wcSum, which getModelFromJsonObject reads back;
            // renaming one side alone breaks the round trip.
            jsonObject.put("wcSum", wcRoomSum);
            jsonObject.put("autoReply", autoReply);
            jsonObject.put("orientation", orientation);
            // coveredAreaStr and sellPriceStr are not written, so a model rebuilt from this JSON
            // formats area and price from the numeric fields.
            jsonObject.put("houseTypeStr", houseTypeStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msg.setAttribute("lfoption", jsonObject);
        return msg;
    }

    public static ImHouseModel getModelFromJsonObject(JSONObject jsonObject) {
        ImHouseModel model = new ImHouseModel();
        model.houseId = jsonObject.optString("houseId", "");
        model.imageUrl = jsonObject.optString("imageUrl", "");
        model.estateName = jsonObject.optString("estateName", "");
        model.subEstateName = jsonObject.optString("subEstateName", "");
        // Missing numbers become -1 and missing strings become empty; districtId and townId are
        // never read, so they stay null.
        model.coveredArea = jsonObject.optDouble("coveredArea", -1);
        model.sellPrice = jsonObject.optDouble("sellPrice", -1);
        model.livingRoomSum = jsonObject.optInt("livingRoomSum", -1);
        model.bedRoomSum = jsonObject.optInt("bedRoomSum", -1);
        model.wcRoomSum = jsonObject.optInt("wcSum", -1);
        model.district = jsonObject.optString("district", "");
        model.orientation = jsonObject.optString("orientation", "");
        model.town = jsonObject.optString("town", "");
        model.priceStart = jsonObject.optInt("priceStart", -1);
        model.priceEnd = jsonObject.optInt("priceEnd", -1);
        model.autoReply = jsonObject.optInt("autoReply", 0);
        model.houseTypeStr = jsonObject.optString("houseTypeStr", "");
        model.coveredAreaStr = jsonObject.optString("coveredAreaStr", "");
        model.sellPriceStr = jsonObject.optString("sellPriceStr", "");
        return model;
    }
    public CharSequence getCoveredAreaStr() {
        // With no preformatted text the number is used, e.g. coveredArea 89.5 gives 89.5m².
        return TextUtils.isEmpty(coveredAreaStr) ? coveredArea +  "m\u00B2" : coveredAreaStr;
    }
    public CharSequence getSellPrice() {
        // Without sellPriceStr the price is cast to int, truncating 135.8 to ￥135万; with
        // sellPriceStr set to 135.8 the result is ￥135.8 with no unit appended.
        return TextUtils.isEmpty(sellPriceStr) ? (sellPrice == 0 ? "￥0万" : "￥" + (int) sellPrice + "万") : "￥" + sellPriceStr;
    }
    /**
     * Null parts are replaced by empty strings in the fields themselves, so the call changes the
     * model; district A, town null and estate B give AB.
     */
    public CharSequence getTitle() {
        if (TextUtils.isEmpty(district)) {
            district = "";
        }
        if (TextUtils.isEmpty(town)) {
            town = "";
        }
        if (TextUtils.isEmpty(estateName)) {
            estateName = "";
        }
        return district + town + estateName;
    }

}
