/*
 * Relay-house data read from a chat message. getInstance parses the "lfoption" JSON attribute into
 * the inherited house fields plus agent id, failure text and system agent type. isValid then
 * checks the fields needed to act on it. status is not read from the message; it stays 0 until
 * set.
 */
package com.solradex.im.model;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONObject;

/**
 * 接力房源实体
 */

public class ImPenetrateHouseModel extends ImHouseModel{

    /**经纪人状态***/
    public int status;
    public String agentIMId;
    public String failureMessage;
    public int systemAgentType;

    /**
     * 初始化实例
     * @return  新房或者二手房接力信息
     */
    public static @Nullable ImPenetrateHouseModel getInstance(EMMessage msg){
        ImPenetrateHouseModel mModel = new ImPenetrateHouseModel();
        JSONObject jsonObject = null;

        try {
            jsonObject = msg.getJSONObjectAttribute("lfoption");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        if(jsonObject == null) return null;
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
        mModel.autoReply = 1;// 自动回复

        mModel.agentIMId = jsonObject.optString("agentIMId","");
        mModel.failureMessage =  jsonObject.optString("failureMessage","");
        mModel.systemAgentType =  jsonObject.optInt("systemAgentType",1);
        return mModel;
    }

    /**
     * 是否合法推荐系统
     * @return 是否合法
     */
    public boolean isValid(){
        // Fails when systemAgentType is 0 or less, or when agentIMId or houseId is null or empty.
        // For example, a payload without "houseId" parses to "" and is rejected.
        if(systemAgentType <= 0 || TextUtils.isEmpty(agentIMId) || TextUtils.isEmpty(houseId)) return false;
        return true;
    }

    /**
     * 获取推荐状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 设置推荐状态
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
