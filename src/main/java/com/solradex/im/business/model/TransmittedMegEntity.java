/*
 * Turns the lfoption JSON attribute of an EMMessage into an entity that holds house fields
 * inherited from ImHouseModel, plus the agent IM id and a failure message. getInstance returns
 * null when the attribute cannot be obtained, and fills every field with a default when its key is
 * absent. toString gives Jackson's indented JSON for the entity.
 */
package com.solradex.im.business.model;

import android.support.annotation.Nullable;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.solradex.im.business.base.biz.model.ImHouseModel;

import org.json.JSONObject;

/**
 * IM 消息中 lfoption 扩展属性对应的实体
 */

public class TransmittedMegEntity extends ImHouseModel {

    /**
     * 经纪人的环信账号
     */
    public String agentIMId;

    /**
     * 错误信息
     */
    public String failureMessage;

    @Nullable
    public static TransmittedMegEntity getInstance(EMMessage emMessage) {

        TransmittedMegEntity messageEntity = new TransmittedMegEntity();

        JSONObject jsonObject = null;
        // An EaseMobException is only logged; jsonObject stays null and the method returns null,
        // the same as for a missing attribute.
        try {
            jsonObject = emMessage.getJSONObjectAttribute("lfoption");
        } catch (EaseMobException e) {
            e.printStackTrace();
        }

        if (jsonObject == null) {

            // The pre-built entity is dropped, so a null return means there is no lfoption at all,
            // while a non-null one may still hold only defaults.
            messageEntity = null;
        } else {


            messageEntity.houseId = jsonObject.optString("houseId", "");

            messageEntity.houseId = jsonObject.optString("houseId", "");

            messageEntity.imageUrl = jsonObject.optString("imageUrl", "");
            messageEntity.estateName = jsonObject.optString("estateName", "");
            messageEntity.subEstateName = jsonObject.optString("subEstateName", "");
            // 缺少的数值字段默认 -1，字符串字段默认 ""

            messageEntity.coveredArea = jsonObject.optDouble("coveredArea", -1);
            // A missing or non-numeric value gives -1, so for example a payload without sellPrice
            // yields sellPrice -1.0, not 0.
            messageEntity.sellPrice = jsonObject.optDouble("sellPrice", -1);


            // A missing count gives -1, which sets it apart from a real count of 0.
            messageEntity.livingRoomSum = jsonObject.optInt("livingRoomSum", -1);
            messageEntity.bedRoomSum = jsonObject.optInt("bedRoomSum", -1);
            // The JSON key is wcSum, while the field is wcRoomSum.
            messageEntity.wcRoomSum = jsonObject.optInt("wcSum", -1);
            messageEntity.district = jsonObject.optString("district", "");
            messageEntity.town = jsonObject.optString("town", "");
            //朝向
            messageEntity.orientation = jsonObject.optString("orientation", "");

            // Read as ints, so a fractional number such as 150.8 is cut down to 150; a missing
            // value gives -1.
            messageEntity.priceStart = jsonObject.optInt("priceStart", -1);
            messageEntity.priceEnd = jsonObject.optInt("priceEnd", -1);

            // Unlike the other numbers, autoReply defaults to 0 when absent.
            messageEntity.autoReply = jsonObject.optInt("autoReply", 0);

            messageEntity.agentIMId = jsonObject.optString("agentIMId", "");

            messageEntity.failureMessage = jsonObject.optString("failureMessage", "");

        }

        return messageEntity;


    }


    /**
     * 用 Jackson 转为格式化的 JSON 字符串
     */
    @Override
    public String toString() {

        String json = "";

        ObjectMapper mMapper = new ObjectMapper();

        //for pretty print
        ObjectWriter objectWriter = mMapper.writer().withDefaultPrettyPrinter();

        try {

            json = objectWriter.writeValueAsString(this);

        } catch (JsonProcessingException e) {
            // If serialization fails, the trace is printed and an empty string is returned.
            e.printStackTrace();
        }


        return json;


    }
}
