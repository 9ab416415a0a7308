/*
 * Builds outgoing Hyphenate text messages that carry a house listing. Each house builder creates a
 * send message with a fixed placeholder body and tags it with an "lfexttype" code: "1" for resale
 * listings, "3" for new-home estates and "4" for rentals. It attaches the listing fields as a
 * JSONObject under "lfoption" and flags the message for reporting, using a value from
 * IMRCSOperator keyed on the listing id and the new message's own id.
 * ImMessageHelper.sendSMSForMessage switches on these same codes, so both places must change
 * together. sendSellMessage works differently: it scans an existing message list and builds a code
 * "11" sell request only when none is present.
 */
package com.solradex.im.util;

import android.support.annotation.NonNull;

import com.hyphenate.chat.EMMessage;
import com.solradex.im.biz.helper.IMRCSOperator;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.im.ImHouseItem;
import com.solradex.net.business.model.im.ImNewHouseItem;
import com.solradex.net.business.model.im.ImRentHouseItem;
import com.solradex.sdk.helper.TString;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 各种房源转换为 IM消息
 */

public class ImHouseMsgProfessor {

    // 获得房源消息
    public static EMMessage getMsgFromHouseItem(@NonNull HouseItem houseItem,String toChatUsername){
        // The body text is identical for every house message, so receivers must read the listing
        // from the "lfoption" attribute, not from the body.
        EMMessage mEMMessage = EMMessage.createTxtSendMessage("您收到一条房源推送", toChatUsername);
        mEMMessage.setAttribute("lfexttype",
                "1");
        JSONObject jsonObject=new JSONObject();
        // Any exception from a getter or from put is caught and only printed. The message is still
        // returned, carrying whatever keys were added before the failure.
        try {
            jsonObject.put("houseId",""+houseItem.getHouseId());
            jsonObject.put("imageUrl",houseItem.getHouseImgUrl());//imageUrl
            jsonObject.put("estateName",houseItem.getShortTitle());//estateName
            jsonObject.put("coveredAreaStr",houseItem.getHouseArea());//houseArea
            jsonObject.put("systemHouseType",houseItem.getSystemHouseType());
            jsonObject.put("houseTypeStr", houseItem.getHouseRomm());//houseRoom
            // HouseItem offers no orientation here, so an empty string is sent, whereas the
            // ImHouseItem overload sends a real value.
            jsonObject.put("orientation", "");//houseDirection
            jsonObject.put("houseRoom",houseItem.getHouseRomm());//houseRoom
            jsonObject.put("houseFrom", houseItem.getHouseFrom());//houseFrom
            jsonObject.put("sellPrice", TString.toDouble(houseItem.getTotalSellPrice()) );
            jsonObject.put("houseDescription", houseItem.getLongTitle());
            jsonObject.put("autoReply", 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        mEMMessage.setAttribute("lfoption",jsonObject);
        // 消息上报
        mEMMessage.setAttribute("needReport", true);
        // getMsgId is read only after createTxtSendMessage, so the report is tied to this
        // message's own id. The house id is concatenated into a string, so 1024 becomes "1024".
        mEMMessage.setAttribute("reportValue", IMRCSOperator.getHouseMsgReport("" + houseItem.getHouseId(), mEMMessage.getMsgId()));
        return mEMMessage;
    }


    /**
     * Uses the same payload keys as the HouseItem overload, but fills estate name, orientation and
     * description from ImHouseItem's own fields and sets autoReply to 1 instead of 0.
     */
    public static EMMessage getMsgFromHouseItem(@NonNull ImHouseItem houseItem, @NonNull String toChatUsername){
        EMMessage mEMMessage = EMMessage.createTxtSendMessage("您收到一条房源推送", toChatUsername);
        mEMMessage.setAttribute("lfexttype",
                "1");
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("houseId",""+houseItem.getHouseId());
            jsonObject.put("imageUrl",houseItem.getHouseImgUrl());//imageUrl
            jsonObject.put("estateName",houseItem.getEstateName());//estateName
            jsonObject.put("coveredAreaStr",houseItem.getHouseArea());//houseArea
            jsonObject.put("systemHouseType",houseItem.getSystemHouseType());
            jsonObject.put("houseTypeStr", houseItem.getHouseRoom());//houseRoom
            jsonObject.put("orientation", houseItem.getOrientation());//houseDirection
            jsonObject.put("houseRoom",houseItem.getHouseRoom());//houseRoom
            jsonObject.put("houseFrom", houseItem.getHouseFrom());//houseFrom
            jsonObject.put("sellPrice", TString.toDouble(houseItem.getTotalSellPrice()) );
            jsonObject.put("houseDescription", houseItem.getHouseDescription());
            jsonObject.put("autoReply", 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        mEMMessage.setAttribute("lfoption",jsonObject);
        // 消息上报
        mEMMessage.setAttribute("needReport", true);
        mEMMessage.setAttribute("reportValue", IMRCSOperator.getHouseMsgReport("" + houseItem.getHouseId(), mEMMessage.getMsgId()));
        return mEMMessage;
    }

    // 获得新房消息
    public static EMMessage getMsgFromNewHouseItem(@NonNull ImNewHouseItem houseItem, @NonNull String toChatUsername) {
        // Defaults autoReply to 1, matching the ImHouseItem overload.
        return getMsgFromNewHouseItem(houseItem, toChatUsername, 1);
    }

    /**
     * The new-home payload has no houseId key; subEstateId identifies the estate and also keys the
     * report value.
     */
    public static EMMessage getMsgFromNewHouseItem(@NonNull ImNewHouseItem houseItem, @NonNull String toChatUsername, int autoReply) {
        EMMessage mEMMessage = EMMessage.createTxtSendMessage("您收到一条房源推送", toChatUsername);

        mEMMessage.setAttribute("lfexttype",
                "3");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imageUrl", houseItem.imageUrl);
            // Appending "" turns each field into a string, so a null field is sent as the text
            // "null". imageUrl and subEstateId are put as they are, and org.json drops a key whose
            // value is null.
            jsonObject.put("estateName", houseItem.estateName + "");
            jsonObject.put("unitPrice", houseItem.unitPrice + "");
            jsonObject.put("districtName", houseItem.districtName + "");
            jsonObject.put("townName", houseItem.townName + "");
            jsonObject.put("minSpace", houseItem.minSpace + "");
            jsonObject.put("maxSpace", houseItem.maxSpace + "");
            jsonObject.put("subEstateId", houseItem.subEstateId);
            jsonObject.put("autoReply", autoReply);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        mEMMessage.setAttribute("lfoption", jsonObject);
        // 消息上报
        mEMMessage.setAttribute("needReport", true);
        mEMMessage.setAttribute("reportValue", IMRCSOperator.getHouseMsgReport("" + houseItem.subEstateId, mEMMessage.getMsgId()));
        return mEMMessage;
    }

    /**
     * The rental payload uses "houseArea" and "renovation" where the resale builders use
     * "coveredAreaStr" and "houseTypeStr". There is no overload with a default, so callers always
     * choose autoReply.
     */
    public static EMMessage getMsgFromRentHouseItem(@NonNull ImRentHouseItem houseItem, @NonNull String toChatUsername, int autoReply) {
        EMMessage mEMMessage = EMMessage.createTxtSendMessage("您收到一条房源推送", toChatUsername);
        mEMMessage.setAttribute("lfexttype", "4");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("houseId", houseItem.getHouseId());
            jsonObject.put("imageUrl", houseItem.getImageUrl());
            jsonObject.put("estateName", houseItem.getEstateName());
            jsonObject.put("unitPrice", houseItem.getUnitPrice());
            jsonObject.put("orientation", houseItem.getOrientation());
            jsonObject.put("houseArea", houseItem.getHouseArea());
            jsonObject.put("houseRoom", houseItem.getHouseRoom());
            jsonObject.put("renovation", houseItem.getRenovation());
            jsonObject.put("houseFrom", houseItem.getHouseFrom());
            jsonObject.put("houseDescription", houseItem.getHouseDescription());
            jsonObject.put("autoReply", autoReply);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        mEMMessage.setAttribute("lfoption", jsonObject);
        // 消息上报
        mEMMessage.setAttribute("needReport", true);
        // The house id goes into the report exactly as getHouseId returns it, without the string
        // concatenation the other builders apply.
        mEMMessage.setAttribute("reportValue", IMRCSOperator.getHouseMsgReport(houseItem.getHouseId(), mEMMessage.getMsgId()));
        return mEMMessage;
    }

    /**
     * 出售房源，列表中已有出售消息时返回 null
     */
    public static EMMessage sendSellMessage(List<EMMessage> emMessages, String toChatUsername) {
        boolean hasSellMessage = false;
        if (emMessages != null && emMessages.size() > 0) {
            Iterator<EMMessage> iterator = emMessages.iterator();
            while (iterator.hasNext()) {
                EMMessage message = iterator.next();
                // Only text messages are examined, and the first one tagged "11" ends the scan.
                // Messages without the attribute read as "0" and never match.
                if (message.getType() == EMMessage.Type.TXT) {
                    String exType = message.getStringAttribute("lfexttype", "0");
                    if (exType.equals("11")) {
                        hasSellMessage = true;
                        break;
                    }
                }
            }
        }
        // When a sell request already exists the method returns null, so callers must check for
        // it. A null or empty list always produces a new message. Unlike the house builders, no
        // "lfoption" or report attributes are set here.
        if (!hasSellMessage) {
            EMMessage message = EMMessage.createTxtSendMessage("我要出售以上房源",
                    toChatUsername);
            message.setAttribute("lfexttype",
                    "11");
            return message;
        }
        return null;
    }
}
