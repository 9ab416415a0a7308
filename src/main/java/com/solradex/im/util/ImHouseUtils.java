/*
 * Builds Hyphenate text messages that carry a house listing to a chat user. Each method creates a
 * send message with a fixed greeting body, sets "lfexttype" to a listing-kind code, and attaches a
 * JSONObject of listing fields under "lfoption". The three builders share no state and can be
 * called in any order. A failure while filling the JSON is printed and swallowed, so the message
 * is still returned with only the fields put before the failure.
 */
package com.solradex.im.util;

import android.support.annotation.NonNull;

import com.hyphenate.chat.EMMessage;
import com.solradex.net.business.model.im.ImHouseItem;
import com.solradex.net.business.model.im.ImNewHouseModel;
import com.solradex.net.business.model.im.ImRentHouseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注意：存在代码复制的现象
 * lfexttype 房源信息类型（1表二手房，3表新房，4表租房）
 * lfoption  房源信息字段
 */
public class ImHouseUtils {

    /**
     * Second-hand listing: houseId is turned into a string by concatenation, and the total price
     * is parsed into a number. For example, a total price of "120.5" is sent as 120.5.
     */
    public static EMMessage getMsgFromHouseItem(@NonNull ImHouseItem houseItem, @NonNull String toChatUsername) {
        EMMessage message = EMMessage.createTxtSendMessage("悟空找房欢迎您", toChatUsername);
        String msgType = "1";
        message.setAttribute("lfexttype", msgType);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseId", houseItem.getHouseId() + "");
            jsonObject.put("imageUrl", houseItem.getHouseImgUrl());
            jsonObject.put("estateName", houseItem.getEstateName());
            jsonObject.put("coveredAreaStr", houseItem.getHouseArea());
            jsonObject.put("systemHouseType", houseItem.getSystemHouseType());
            String totalSellPrice = houseItem.getTotalSellPrice();
            // A null total price is sent as 0.0, so the key is always present when this step is
            // reached.
            if (totalSellPrice == null) {
                jsonObject.put("sellPrice", (double) 0);
            } else {
                // A non-numeric price throws NumberFormatException here. The broad catch below
                // absorbs it, so houseTypeStr is then never added.
                double sellPrice = Double.parseDouble(houseItem.getTotalSellPrice());
                jsonObject.put("sellPrice", sellPrice);
            }
            jsonObject.put("houseTypeStr", houseItem.getHouseRoom());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The attribute is set after the try block, so even a partly filled object is attached.
        message.setAttribute("lfoption", jsonObject);
        return message;
    }

    public static EMMessage getMsgFromNewHouseItem(@NonNull ImNewHouseModel newHouseItem, @NonNull String toChatUsername) {
        EMMessage messageHouse = EMMessage.createTxtSendMessage("悟空找房欢迎您", toChatUsername);
        messageHouse.setAttribute("lfexttype", "3");
        JSONObject jsonObject = new JSONObject();
        try {
            // Concatenating with "" turns a null field into the string "null" instead of leaving
            // the key out; receivers may see that literal.
            jsonObject.put("imageUrl", newHouseItem.imageUrl + "");
            jsonObject.put("estateName", newHouseItem.estateName + "");
            jsonObject.put("unitPrice", newHouseItem.unitPrice + "");
            jsonObject.put("districtName", newHouseItem.districtName + "");
            jsonObject.put("townName", newHouseItem.townName + "");
            jsonObject.put("minSpace", newHouseItem.minSpace + "");
            jsonObject.put("maxSpace", newHouseItem.maxSpace + "");
            // subEstateId is put without string conversion and keeps its own type, unlike the
            // fields above it.
            jsonObject.put("subEstateId", newHouseItem.subEstateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        messageHouse.setAttribute("lfoption", jsonObject);
        return messageHouse;
    }

    public static EMMessage getMsgFromRentHouseItem(@NonNull ImRentHouseModel rentHouseItem, @NonNull String toChatUsername) {
        EMMessage messageHouse = EMMessage.createTxtSendMessage("悟空找房欢迎您", toChatUsername);
        messageHouse.setAttribute("lfexttype", "4");
        JSONObject jsonObject = new JSONObject();
        try {
                // houseId is put as-is, while the other rent fields are converted to strings.
                jsonObject.put("houseId", rentHouseItem.houseId);
                jsonObject.put("imageUrl", rentHouseItem.imageUrl + "");
                jsonObject.put("estateName", rentHouseItem.estateName + "");
                jsonObject.put("unitPrice", rentHouseItem.unitPrice + "");
                jsonObject.put("orientation", rentHouseItem.orientation + "");
                jsonObject.put("houseArea", rentHouseItem.houseArea + "");
                jsonObject.put("houseRoom", rentHouseItem.houseRoom + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Attached whether or not filling the JSON succeeded, as in the other builders.
        messageHouse.setAttribute("lfoption", jsonObject);
        return messageHouse;
    }


}
