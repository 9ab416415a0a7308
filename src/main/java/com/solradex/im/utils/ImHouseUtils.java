/*
 * Builds outgoing EMMessage text messages that carry a house listing. Each builder creates a text
 * message with a fixed greeting for the target user, sets the lfexttype attribute to "1", "3" or
 * "4", and attaches the listing fields as a JSONObject under lfoption. The receiving side,
 * TransmittedMegEntity.getInstance, reads only its own key names, so a key written under another
 * name, such as coveredAreaStr, comes back there as that field's default.
 */
package com.solradex.im.utils;

import android.support.annotation.NonNull;

import com.easemob.chat.EMMessage;
import com.solradex.plug.core.model.im.ImHouseItem;
import com.solradex.plug.core.model.im.ImNewHouseModel;
import com.solradex.plug.core.model.im.ImRentHouseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ImHouseUtils {

    public static EMMessage getMsgFromHouseItem(@NonNull ImHouseItem message, @NonNull String toChatUsername) {

        // The body is always the same greeting; the listing data travels only in the attributes.
        EMMessage emMessage = EMMessage.createTxtSendMessage("悟空找房欢迎您", toChatUsername);
        //每个消息必须调用此属性 key-value-required   String
        emMessage.setAttribute("lfexttype", "1");
        JSONObject jsonObject = new JSONObject();
        try {

            /**
             * String  房源id
             */
            jsonObject.put("houseId", "" + message.getHouseId());

            /**
             * String  图片url
             */
            jsonObject.put("imageUrl", message.getHouseImgUrl());
            /**
             * String  小区名称
             */
            jsonObject.put("estateName", message.getEstateName());


            /**
             * coveredAreaStr    String   建筑面积
             */
            jsonObject.put("coveredAreaStr", message.getHouseArea());
            /**
             * systemHouseType   房源分类
             */
            jsonObject.put("systemHouseType", message.getSystemHouseType());


            // A null total price is sent as 0.0. Otherwise the string is parsed, for example
            // "120.5" becomes 120.5, and an unparsable value throws NumberFormatException before
            // sellPrice and houseTypeStr are put.
            if (message.getTotalSellPrice() == null) {

                jsonObject.put("sellPrice", 0.0);
            } else {
                double price = Double.parseDouble(message.getTotalSellPrice());
                jsonObject.put("sellPrice", price);
            }

            /**
             * 户型
             */

            jsonObject.put("houseTypeStr", message.getHouseRomm());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // This catch is the one that handles a failed price parse; the keys already put stay
            // in the object.
            e.printStackTrace();
        }

        // The object is attached even when filling stopped early, so a partial lfoption can be
        // sent.
        emMessage.setAttribute("lfoption", jsonObject);

        return emMessage;
    }

    /**
     * 生成带新房扩展属性的消息，lfexttype 为 3
     *
     * @param model
     * @param toChatUsername
     * @return
     */
    public static EMMessage getMsgFromNewHouseItem(@NonNull ImNewHouseModel model, @NonNull String toChatUsername) {

        EMMessage emMessage = EMMessage.createTxtSendMessage("悟空找房欢迎您", toChatUsername);
        //每个消息必须调用此属性 key-value-required   String
        emMessage.setAttribute("lfexttype", "3");
        JSONObject jsonObject = new JSONObject();
        try {


            //imageUrl  String  图片url
            jsonObject.put("imageUrl", "" + model.imageUrl);

            //estateName  String  楼盘名称
            jsonObject.put("estateName", "" + model.estateName);

            //unitPrice  String  均价
            jsonObject.put("unitPrice", "" + model.unitPrice);

            //districtName  String  区名称
            jsonObject.put("districtName", "" + model.districtName);

            //townName  String  镇名称
            jsonObject.put("townName", "" + model.townName);

            //minSpace  String  最小面积
            jsonObject.put("minSpace", "" + model.minSpace);

            //maxSpace  String  最大面积
            jsonObject.put("maxSpace", "" + model.maxSpace);


            // subEstateId is put with its own type rather than turned into a string like the other
            // fields.
            jsonObject.put("subEstateId", model.subEstateId);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Attached even if a put failed and was only logged above.
        emMessage.setAttribute("lfoption", jsonObject);

        return emMessage;
    }


    /**
     * 生成带出租房扩展属性的消息，lfexttype 为 4
     *
     * @param model
     * @param toChatUsername
     * @return
     */
    public static EMMessage getMsgFromRentHouseItem(@NonNull ImRentHouseModel model, @NonNull String toChatUsername) {


        EMMessage emMessage = EMMessage.createTxtSendMessage("悟空找房欢迎您", toChatUsername);
        //每个消息必须调用此属性 key-value-required   String
        emMessage.setAttribute("lfexttype", "4");
        JSONObject jsonObject = new JSONObject();
        try {


            //houseId  房源id
            jsonObject.put("houseId", model.houseId);

            //imageUrl  String  图片url
            jsonObject.put("imageUrl", "" + model.imageUrl);
            //estateName  String  小区名称
            jsonObject.put("estateName", "" + model.estateName);
            //unitPrice  String 单价

            jsonObject.put("unitPrice", "" + model.unitPrice);
            // orientation  String  朝向
            jsonObject.put("orientation", "" + model.orientation);

            //houseArea  String  面积
            jsonObject.put("houseArea", "" + model.houseArea);

            //houseRoom  String  户型
            jsonObject.put("houseRoom", "" + model.houseRoom);


        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The rental fields go under the same lfoption key as in the other two builders, so the
        // receiver tells the three kinds apart by lfexttype.
        emMessage.setAttribute("lfoption", jsonObject);

        return emMessage;


    }
}
