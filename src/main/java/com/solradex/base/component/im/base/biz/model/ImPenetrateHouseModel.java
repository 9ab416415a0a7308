/*
 * House model built from a passthrough command message, adding a review status, the agent's IM id
 * and a failure text. getInstance reads the lfOption JSON attribute and copies the shared house
 * keys plus agentIMId and failureMessage. status is not read from the JSON; the IMManger event
 * listener sets it afterwards from the message's status attribute.
 */
package com.solradex.base.component.im.base.biz.model;

import android.support.annotation.Nullable;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.solradex.base.component.im.base.ImConstant;

import org.json.JSONObject;

public class ImPenetrateHouseModel extends ImHouseModel{
    /**
     * Holds ImLoginStatus.login or unLogin, and stays 0 (unLogin) unless set.
     */
    public int status;// 当前的审核状态
    public String agentIMId;
    public String failureMessage;


    @Nullable
    public static ImPenetrateHouseModel getInstance(EMMessage msg) {
        ImPenetrateHouseModel model = new ImPenetrateHouseModel ();
        JSONObject jsonObject = null;
            try {
                jsonObject = msg.getJSONObjectAttribute(ImConstant.lfOption);
            } catch (EaseMobException e) {
                e.printStackTrace();
            }

        if(jsonObject == null){
            model = null;
        }else{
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
            model.town  = jsonObject.optString(ImConstant.town,"");
            model.orientation  = jsonObject.optString(ImConstant.orientation,"");
            model.priceStart  = jsonObject.optInt(ImConstant.priceStart,-1);
            model.priceEnd  = jsonObject.optInt(ImConstant.priceEnd,-1);
            model.autoReply = 1;


            model.agentIMId = jsonObject.optString(ImConstant.agentIMId,"");
            model.failureMessage = jsonObject.optString(ImConstant.failureMessage,"");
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
