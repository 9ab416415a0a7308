/*
 * Parses the "lfoption" JSON attribute of a chat message into a house entity that also carries an
 * agent IM id and failure text. Missing keys fall back to sentinel defaults: empty strings, -1 for
 * numbers, and 0 for autoReply. toString pretty-prints the result through Jackson.
 */
package com.solradex.base.component.im.model;

import android.support.annotation.Nullable;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.solradex.base.component.im.base.biz.model.ImHouseModel;

import org.json.JSONObject;

/**
 * 透传消息-内容
 */
public class TransmittedMegEntity extends ImHouseModel {

    public String agentIMId;
    public String failureMessage;

    /**
     * 透传消息 工厂类
     */
    @Nullable
    public static TransmittedMegEntity getInstance(EMMessage msg) {

        TransmittedMegEntity entity = new TransmittedMegEntity();
        // json stays null when the attribute read throws, so both a missing attribute and a read
        // error reach the null return below.
        JSONObject json = null;

        try {
            json = msg.getJSONObjectAttribute("lfoption");
        } catch (EaseMobException e) {
            e.printStackTrace();
        }

        if (json == null) {
            // Callers get null instead of a half-filled entity, which is why
            // TransmittedMeg.lfoption can be null.
            return null;
        }

        entity.houseId = json.optString("houseId", "");
        entity.houseId = json.optString("houseId", "");
        entity.imageUrl = json.optString("imageUrl", "");
        entity.estateName = json.optString("estateName", "");
        entity.subEstateName = json.optString("subEstateName", "");
        // -1 marks an absent numeric value, so a payload without "coveredArea" gives coveredArea
        // == -1.0, which a real 0 area cannot be confused with.
        entity.coveredArea = json.optDouble("coveredArea", -1);
        entity.sellPrice = json.optDouble("sellPrice", -1);
        entity.livingRoomSum = json.optInt("livingRoomSum", -1);
        entity.bedRoomSum = json.optInt("bedRoomSum", -1);
        entity.wcRoomSum = json.optInt("wcRoomSum", -1);
        entity.district = json.optString("district", "");
        entity.town = json.optString("town", "");
        entity.orientation = json.optString("orientation", "");
        entity.priceStart = json.optInt("priceStart", -1);
        entity.priceEnd = json.optInt("priceEnd", -1);
        // autoReply defaults to 0 rather than the -1 used by the other numeric fields.
        entity.autoReply = json.optInt("autoReply", 0);
        entity.agentIMId = json.optString("agentIMId", "");
        entity.failureMessage = json.optString("failureMessage", "");

        return entity;
    }

    @Override
    public String toString() {
        String s = "";
        ObjectMapper mapper = new ObjectMapper();
        ObjectWriter ow = mapper.writer().withDefaultPrettyPrinter();
        try {
            s = ow.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        return s;
    }
}
