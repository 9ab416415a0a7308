/*
 * House payload of a pass-through message. getInstance fills the inherited house fields, agentIMId
 * and failureMessage from the "lfoption" JSON attribute, and toString serializes the result with
 * Jackson.
 */
package com.solradex.im.model;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONObject;

/**
 * 透传特殊字段
 */

public class TransmittedMegEntity extends ImHouseModel{
    public String agentIMId;
    public String failureMessage;

    /**
     * Returns null if the SDK throws or the attribute is absent. Strings default to "", numbers to
     * -1, and autoReply is read with a default of 0.
     */
    public static @Nullable TransmittedMegEntity getInstance(EMMessage msg){
        TransmittedMegEntity mModel = new TransmittedMegEntity();
        JSONObject jsonObject = null;
        try {
            jsonObject = msg.getJSONObjectAttribute("lfoption");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        if(jsonObject == null) return null;

        mModel.houseId = jsonObject.optString("houseId","");
        mModel.houseId = jsonObject.optString("houseId","");
        mModel.imageUrl = jsonObject.optString("imageUrl","");
        mModel.estateName = jsonObject.optString("estateName","");
        mModel.subEstateName = jsonObject.optString("subEstateName","");
        mModel.coveredArea = jsonObject.optDouble("coveredArea",-1);
        mModel.sellPrice = jsonObject.optDouble("sellPrice",-1);
        mModel.livingRoomSum = jsonObject.optInt("livingRoomSum",-1);
        mModel.bedRoomSum = jsonObject.optInt("bedRoomSum",-1);
        mModel.wcRoomSum = jsonObject.optInt("wcSum",-1);
        mModel.district = jsonObject.optString("district","");
        mModel.town = jsonObject.optString("town","") ;
        mModel.orientation = jsonObject.optString("orientation","");
        mModel.priceStart = jsonObject.optInt("priceStart",-1);
        mModel.priceEnd = jsonObject.optInt("priceEnd",-1);
        mModel.autoReply = jsonObject.optInt("autoReply",0);
        mModel.agentIMId = jsonObject.optString("agentIMId","");
        mModel.failureMessage =  jsonObject.optString("failureMessage","");

        return mModel;
    }

    /**
     * Jackson also calls the inherited public getters. Serializing therefore runs getTitle, which
     * turns null district, town and estateName into "" on this object. Failure returns "".
     */
    @Override
    public String toString() {
        String value = "";
        ObjectMapper om = new ObjectMapper();
        ObjectWriter ow = om.writer().withDefaultPrettyPrinter();
        try {
            value = ow.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return value;
    }
}
