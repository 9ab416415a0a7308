/*
 * Extends the house listing with status and agent fields and builds one from an incoming message's
 * lfoption JSON attribute. Returns null when that attribute cannot be read; otherwise copies
 * listing and agent keys and forces autoReply to 1. status is never read from the JSON and is only
 * set through setStatus.
 */
package com.solradex.im.business.base.biz.model;

import android.support.annotation.Nullable;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONObject;

public class ImPenetrateHouseModel extends ImHouseModel {
    public int status;
    public String agentIMId;
    public String failureMessage;
    public int systemAgentType;
    public static @Nullable ImPenetrateHouseModel getInstance(EMMessage mPenetrateMessage) {
        ImPenetrateHouseModel model = new ImPenetrateHouseModel();
        org.json.JSONObject jsonObject = null;
        try {
            // A failed read is printed and leaves jsonObject null, so getInstance returns null
            // instead of throwing.
            jsonObject = mPenetrateMessage.getJSONObjectAttribute("lfoption");
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            model = null;
        } else {
            model.houseId = jsonObject.optString("houseId", "");
            model.houseId = jsonObject.optString("houseId", "");
            model.imageUrl = jsonObject.optString("imageUrl", "");
            model.estateName = jsonObject.optString("estateName", "");
            model.subEstateName = jsonObject.optString("subEstateName", "");
            model.coveredArea = jsonObject.optDouble("coveredArea", -1);
            model.sellPrice = jsonObject.optDouble("sellPrice", -1);
            model.livingRoomSum = jsonObject.optInt("livingRoomSum", -1);
            model.bedRoomSum = jsonObject.optInt("bedRoomSum", -1);
            model.wcRoomSum = jsonObject.optInt("wcSum", -1);
            model.district = jsonObject.optString("district", "");
            model.town = jsonObject.optString("town", "");
            model.orientation = jsonObject.optString("orientation", "");
            model.priceStart = jsonObject.optInt("priceStart", -1);
            model.priceEnd = jsonObject.optInt("priceEnd", -1);
            model.autoReply = 1;//穿透来的必然自动回复
            model.agentIMId = jsonObject.optString("agentIMId", "");
            model.failureMessage = jsonObject.optString("failureMessage", "");
            // systemAgentType defaults to 1 when absent, unlike the -1 listing defaults.
            // houseTypeStr, coveredAreaStr and sellPriceStr are not read here, so area and price
            // text fall back to the numeric fields.
            model.systemAgentType = jsonObject.optInt("systemAgentType", 1);
        }
        return model;
    }
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
