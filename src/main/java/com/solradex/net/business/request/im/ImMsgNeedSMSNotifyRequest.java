/*
 * Holds the fields for the sendSMSNotify request path: IM agent ID, system agent type, guest ID,
 * SMS type, message, house ID, sender system and a sub-estate ID, each behind a getter and setter.
 * toLogString joins all of them into one line for logging.
 */
package com.solradex.net.business.request.im;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "im/sendSMSNotify.rest")
public class ImMsgNeedSMSNotifyRequest extends LFBaseRequest {
    //IM身份代码
    private String imAgentId;

    private int systemAgentType; // 系统类型：1.客户端 2.专家端 3.手机端 4.微信端（参考枚举类）
    public String getImAgentId() {
        return imAgentId;
    }

    public void setImAgentId(String imAgentId) {
        this.imAgentId = imAgentId;
    }

    public int getSystemAgentType() {
        return systemAgentType;
    }

    public void setSystemAgentType(int systemAgentType) {
        this.systemAgentType = systemAgentType;
    }

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    /**
     * guestId is declared below its accessors, which Java allows. It starts at 0.
     */
    private long guestId;
    /**
     * 客户ID
     * **/

    private int smsType;    //参照IM短信类型

    public int getSmsType() {
        return smsType;
    }

    public void setSmsType(int smsType) {
        this.smsType = smsType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public int getSystem() {
        return system;
    }

    public void setSystem(int system) {
        this.system = system;
    }


    /**
     * message and houseId start as empty strings rather than null, so when they are unset
     * toLogString prints nothing for them instead of the word null.
     */
    private String message = ""; // 文字信息
    /**
     * 文字信息
     * 短信类型为非系统内容时为必填
     */
    private String houseId = "";      // 房源id
    /**
     * 房源ID
     * 短信类型为系统通知－看房提醒时必填
     */
    private int system;           // 对应哪个发送方
    /**
     * 对应哪个发送方：android、ios、微信、顾家、小屋,参考
     * UmengConstants.UMENG_ANALYTICS_IM_SYSTEM
     */

    private int subEstateId;

    public int getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(int subEstateId) {
        this.subEstateId = subEstateId;
    }

    @Override
    public String toLogString() {
        // Joins the fields with --- in a fixed order. A fresh request gives
        // ImMsgNeedSMSNotifyRequest - 0---0------null------0---0---0, where null is the unset
        // imAgentId.
        return "ImMsgNeedSMSNotifyRequest - " + getSystemAgentType() + "---" + getSystem() + "---" + getHouseId() + "---" + getImAgentId() + "---" + getMessage() + "---" + getSmsType() + "---" + getSubEstateId() + "---" + getGuestId();
    }
}
