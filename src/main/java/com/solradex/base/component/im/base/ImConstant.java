/*
 * String keys used by the IM code: lfexttype, cmdType and status are read as extension attributes
 * on chat messages, while the house fields, agentIMId and failureMessage are keys inside the JSON
 * object carried under the lfOption attribute.
 */
package com.solradex.base.component.im.base;

/**
 * Interface fields are implicitly public static final, so each key is a compile-time constant. The
 * wire value of lfOption is lowercase "lfoption", not the field name. coveredAreaStr and
 * sellPriceStr are read by ImHouseModel.getModelFromJsonObject but never written by getTxtMessage.
 */
public interface ImConstant {
    /** 会话属性,消息类型常量 */
    public String lfexttype = "lfexttype";

    /** 会话属性 */
    public String lfOption = "lfoption";

    /***
     * 消息类型 透传类型
     */
    public String messageType = "messageType";

    /***
     * 透传消息类型
     */
    public String cmdType = "cmdType";

    /***
     * 申请状态
     */
    public String status = "status";

    /***
     * 接收到的经纪人环信id
     */
    public String agentIMId = "agentIMId";

    /***
     * 接收到的站内信属性
     */
    public String failureMessage = "failureMessage";
    /**楼盘名称**/
    public String estateName = "estateName";

    /**子楼盘名称**/
    public String subEstateName = "subEstateName";

    /**建筑面积**/
    public String coveredArea = "coveredArea";

    /**客厅数**/
    public String livingRoomSum = "livingRoomSum";
    /**房间数**/
    public String bedRoomSum = "bedRoomSum";
    /**卫生间数**/
    public String wcRoomSum = "wcRoomSum";

    /**秒聊起始价格**/
    public String priceStart = "priceStart";

    /**秒聊结束价格**/
    public String priceEnd = "priceEnd";

    /**区域名称**/
    public String district = "district";

    /**区域id**/
    public String districtId = "districtId";

    /**镇名称**/
    public String town = "town";

    /**镇id**/
    public String townId = "townId";

    /**是否自动回复**/
    public String autoReply = "autoReply";

    /**朝向**/
    public String orientation = "orientation";

    /**房屋id**/
    public String houseId ="houseId";

    /**房屋图片路径**/
    public String imageUrl ="imageUrl";

    /**售价**/
    public String sellPrice ="sellPrice";

    /**售价(string)**/
    public String sellPriceStr ="sellPriceStr";

    /**房型**/
    public String houseTypeStr = "houseTypeStr";

    /**建筑面积**/
    public String coveredAreaStr = "coveredAreaStr";

}
