/*
 * Builds a serializable view model for one viewing-record row, pairing an agent with a listed
 * house. The static factory copies agent and house values once, defaulting a missing agent id to 0
 * and a missing gender to 1. It also stores whether the row can be commented on and whether a
 * 'view more' entry follows. Setters store raw values, and several getters format at read time:
 * they add a unit to the total price, map the state code to a label, join layout and area, and
 * pick an agent type label from two type codes.
 */
package com.solradex.user.business.record.model.bizmodel;

import com.solradex.net.business.model.AgentModel;
import com.solradex.net.business.model.HouseItem;

import java.io.Serializable;

/**
 * 带看记录-房子-业务模型
 */

public class OwnedRecordBizModel implements Serializable {
    /**
     * Taken as passed by the factory caller, not derived from agent or house data.
     */
    private boolean canComment;
    private boolean hasMore;    // 是否显示'查看更多'
    /**
     * The factory never sets this, so it stays 0 unless setItemType is called.
     */
    @Deprecated
    private int itemType;

    // 经纪人信息
    private int agentId;
    /**
     * getAgentTypeText consults this only when systemAgentType is not 2; there, a value of 1
     * selects the city label.
     */
    private int agentType;
    private String imAgentId;
    private String mobile;
    private String agentName;
    private String photoHeadUrl;
    private byte gender;
    private String storeName;
    private byte crown;
    private String highPercentage;
    private int systemAgentType;
    private String companyName;

    // 房屋信息
    private String time;
    /**
     * Stored as text; the factory converts the house id with String.valueOf, so an id of 1024
     * becomes "1024".
     */
    private String houseId;
    private String estateName;
    private String houseImgUrl;
    private int houseState; // 房屋状态
    /**
     * Stored without a unit; the getter appends one, so a stored value must not already carry it.
     */
    private String totalSellPrice;
    private String unitPrice;
    private String  houseRoom;  // 房屋户型
    private String  houseArea;  // 房子面积
    // 房子类型
    private int systemHouseType;
    private int  isTopHouse;

    /**
     * Both arguments must be non-null, because every agent and house getter is called without a
     * check, unlike the new-home factory, which accepts a missing agent. canComment and hasMore
     * are passed through unchanged.
     */
    public static OwnedRecordBizModel createOwnedRecordBizModel(AgentModel agentEntity, HouseItem itemEntity, boolean canComment, boolean hasMore) {
        OwnedRecordBizModel model = new OwnedRecordBizModel();
        // A null id becomes 0; otherwise the value is narrowed with intValue.
        model.setAgentId(agentEntity.getId() != null ? agentEntity.getId().intValue() : 0);
        model.setImAgentId(agentEntity.getImAgentId());
        model.setAgentName(agentEntity.getName());
        model.setMobile(agentEntity.getMobile());
        model.setAgentType(agentEntity.getAgentType());
        model.setPhotoHeadUrl(agentEntity.getPhotoHeadUrl());
        model.setGender(agentEntity.getGender() != null ? agentEntity.getGender().byteValue() : (byte) 1);
        model.setStoreName(agentEntity.getStoreName());
        // The byte cast keeps only the low 8 bits, so 200 would become -56; a null count gives 0.
        model.setCrown(agentEntity.getHuangguan() != null ? (byte) agentEntity.getHuangguan().intValue() : 0);
        model.setHighPercentage(agentEntity.getHighPercentage());
        model.setCanComment(canComment);
        model.setSystemAgentType(agentEntity.getSystemAgentType());
        model.setCompanyName(agentEntity.getCompanyName());
        model.setTime(itemEntity.getPublishTime());
        model.setHouseId(String.valueOf(itemEntity.getHouseId()));
        model.setEstateName(itemEntity.getEstateName());
        model.setHouseImgUrl(itemEntity.getHouseImgUrl());
        model.setHouseState(itemEntity.getHouseState());
        model.setTotalSellPrice(itemEntity.getTotalSellPrice());
        model.setHouseRoom(itemEntity.getHouseRomm());
        model.setHouseArea(itemEntity.getHouseArea());
        model.setSystemHouseType(itemEntity.getSystemHouseType());
        model.setIsTopHouse(itemEntity.getIsTopHouse());
        model.setHasMore(hasMore);
        model.setUnitPrice(itemEntity.getUnitPrice());
        return model;
    }


    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public String getImAgentId() {
        return imAgentId;
    }

    public void setImAgentId(String imAgentId) {
        this.imAgentId = imAgentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getAgentType() {
        return agentType;
    }

    public void setAgentType(int agentType) {
        this.agentType = agentType;
    }

    public String getPhotoHeadUrl() {
        return photoHeadUrl;
    }

    public void setPhotoHeadUrl(String photoHeadUrl) {
        this.photoHeadUrl = photoHeadUrl;
    }

    public byte getGender() {
        return gender;
    }

    public void setGender(byte gender) {
        this.gender = gender;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public byte getCrown() {
        return crown;
    }

    public void setCrown(byte crown) {
        this.crown = crown;
    }

    public String getHighPercentage() {
        return highPercentage;
    }

    public void setHighPercentage(String highPercentage) {
        this.highPercentage = highPercentage;
    }

    public boolean isCanComment() {
        return canComment;
    }

    public void setCanComment(boolean canComment) {
        this.canComment = canComment;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getHouseImgUrl() {
        return houseImgUrl;
    }

    public void setHouseImgUrl(String houseImgUrl) {
        this.houseImgUrl = houseImgUrl;
    }

    public int getHouseState() {
        return houseState;
    }

    public void setHouseState(int houseState) {
        this.houseState = houseState;
    }

    /**
     * @return 房屋状态
     */
    public String getHouseStatus() {
        String houseStates;
        // Computes the label on each call, so it always follows the current houseState.
        houseStates = switchHouseStatus(houseState);
        return houseStates;
    }

    public String getTotalSellPrice() {
        // Appends the unit on read, so a stored "320" reads as "320万".
        return totalSellPrice + "万";
    }

    public void setTotalSellPrice(String totalSellPrice) {
        this.totalSellPrice = totalSellPrice;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getHouseRoom() {
        return houseRoom;
    }

    public void setHouseRoom(String houseRoom) {
        this.houseRoom = houseRoom;
    }

    public int getSystemHouseType() {
        return systemHouseType;
    }

    public void setSystemHouseType(int systemHouseType) {
        this.systemHouseType = systemHouseType;
    }

    public int getSystemAgentType() {
        return systemAgentType;
    }

    public void setSystemAgentType(int systemAgentType) {
        this.systemAgentType = systemAgentType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    // 返回房屋信息
    public String getHouseInfo() {
        // Joins layout and area with two spaces, a bar and two spaces, as in "A  |  B"; both parts
        // are returned as stored.
        return getHouseRoom() + "  |  " + getHouseArea();
    }
    public int getIsTopHouse() {
        return isTopHouse;
    }

    public void setIsTopHouse(int isTopHouse) {
        this.isTopHouse = isTopHouse;
    }

    // 转换房屋状态
    private String switchHouseStatus(int houseState) {
        String statusStr;
        // Only codes 1, 2 and 7 have labels; any other code, including 0 from an unset field,
        // yields an empty string.
        switch (houseState) {
            case 1:
                statusStr = "待看房";
                break;
            case 2:
                statusStr = "已看房";
                break;
            case 7:
                statusStr = "已下架";
                break;
            default:
                statusStr = "";
        }
        return statusStr;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean hasMore() {
        return hasMore;
    }
    public String getAgentTypeText(){
        // A systemAgentType of 2 is checked first and wins regardless of agentType. Otherwise, an
        // agentType of 1 gives the city label and any other value, including 0, gives the regional
        // label. For example, (2, 1) gives 自营, (1, 1) gives 城市 and (1, 3) gives 区域.
        return systemAgentType == 2?"自营":agentType == 1?"城市":"区域";
    }
}
