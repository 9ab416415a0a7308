/*
 * Chat group system message payload holding the message text, its id and a list of houses shown
 * with it. Getters and setters are plain. The list uses the concrete ArrayList type and is
 * returned as stored, so callers who edit it change the model's own list.
 */
package com.solradex.net.business.model;

import java.util.ArrayList;

public class ChatGroupHouseListModel {

    /**
     * 提示信息的内容
     */
    private String systemMsgContent;

    /**
     * 信息id
     */
    private String msgId;

    /**
     * 房源列表
     */
    private ArrayList<HouseDynamicModel> systemMsgHouseList;

    public ArrayList<HouseDynamicModel> getSystemMsgHouseList() {
        return systemMsgHouseList;
    }

    public void setSystemMsgHouseList(ArrayList<HouseDynamicModel> systemMsgHouseList) {
        this.systemMsgHouseList = systemMsgHouseList;
    }

    public void setSystemMsgContent(String systemMsgContent) {
        this.systemMsgContent = systemMsgContent;
    }


    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getSystemMsgContent() {
        return systemMsgContent;
    }
}
