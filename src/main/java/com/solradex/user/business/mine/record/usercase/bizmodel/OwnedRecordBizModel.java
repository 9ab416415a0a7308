/*
 * Builds a serializable row for the second-hand house viewing history from an agent record and a
 * house listing, through createOwnedRecordBizModel. The factory copies the fields once and fixes a
 * few values: gender is set to 1, storeName and companyName both take the agent's company name,
 * and the address is district and town joined by a space. Display getters add formatting on each
 * read. They append the 万 unit to the total price, join rooms and area with a bar, and map the
 * numeric house state to a status label. The factory never sets crown, highPercentage or itemType,
 * so they keep their defaults unless their setters are called.
 */
package com.solradex.user.business.mine.record.usercase.bizmodel;

import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.HouseItem;

import java.io.Serializable;

/**
 * 二手房带看记录业务模型
 */

public class OwnedRecordBizModel implements Serializable {

    //经纪人信息
    private int agentId; //经纪人ID
    private String imAgentId; //环信经纪人ID
    private String agentName; //经纪人姓名
    private String photoHeadUrl; //经纪人头像
    private byte gender;  //性别： 0：女 1：男
    private String storeName;  //经纪人的店name
    private byte crown;   //皇冠数;0：表示没有；1~3：表示对应的皇冠颗数
    private String highPercentage; //有三颗皇冠是，返回高频
    private boolean canComment; //是否能进行评价
    private String companyName;//经纪人归属公司
    private int systemAgentType; //身份类型
    /**
     * The factory does not fill itemType, so it reads 0 unless setItemType is called.
     */
    @Deprecated
    private int itemType;//RecordViewType类型
    //二手房带看记录数据
    private String time; //记录time
    private String houseId; //二手房ID
    private String estateName; //楼盘名字
    private String houseImgUrl; //楼盘封面
    private int houseState; //楼盘当前状态
    private String totalSellPrice; // 总售价
    private String unitPrice; // 单价

    private int isTopHouse; //是否为置顶房源: 0：否; 1:是

    private String houseRoom; //几室
    private String houseArea;//面积
    private int systemHouseType;

    private String address; //地点

    /**
     * Holds the isBottom argument of the factory unchanged and is read through hasMore().
     */
    private boolean hasMore;

    /**
     * Both model arguments are read without null checks, so neither may be null; canComment and
     * isBottom are stored as given.
     */
    public static OwnedRecordBizModel createOwnedRecordBizModel(AgentBasicsModel agentModel, HouseItem houseItem, boolean canComment, boolean isBottom) {

        OwnedRecordBizModel bizModel = new OwnedRecordBizModel();

        // The agent id can be null here; null maps to 0 so that the primitive int field can hold
        // it.
        bizModel.setAgentId(agentModel.getAgentId() == null ? 0 : agentModel.getAgentId());
        bizModel.setImAgentId(agentModel.getImAgentId());
        bizModel.setAgentName(agentModel.getAgentName());
        bizModel.setPhotoHeadUrl(agentModel.getAgentHeadImgUrl());
        // Gender is fixed at 1 for every row, whatever the agent data holds.
        bizModel.setGender((byte) 1);
        // storeName and companyName (set below) both receive the same company name from the agent.
        bizModel.setStoreName(agentModel.getAgentBelongToCompanyName());
        bizModel.setCanComment(canComment);
        bizModel.setSystemAgentType(agentModel.getSystemType());
        bizModel.setCompanyName(agentModel.getAgentBelongToCompanyName());

        bizModel.setTime(houseItem.getPublishTime());
        // The numeric house id is kept as text, e.g. 10086 becomes "10086".
        bizModel.setHouseId(String.valueOf(houseItem.getHouseId()));
        bizModel.setEstateName(houseItem.getEstateName());
        bizModel.setHouseImgUrl(houseItem.getHouseImgUrl());
        bizModel.setHouseState(houseItem.getHouseState());
        bizModel.setTotalSellPrice(houseItem.getTotalSellPrice());
        bizModel.setHouseRoom(houseItem.getHouseRomm());
        bizModel.setHouseArea(houseItem.getHouseArea());
        bizModel.setSystemHouseType(houseItem.getSystemHouseType());
        bizModel.setIsTopHouse(houseItem.getIsTopHouse());
        // The isBottom argument becomes hasMore.
        bizModel.setHasMore(isBottom);
        bizModel.setUnitPrice(houseItem.getUnitPrice());
        // District and town are joined with a single space, e.g. "DistrictA" and "TownB" give
        // "DistrictA TownB"; a null part becomes the text null through concatenation.
        bizModel.setAddress(String.valueOf(houseItem.getDistrict() + " " + houseItem.getTown()));
        return bizModel;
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
     * The label is worked out from houseState on every call, so a later setHouseState changes it
     * at once.
     */
    public String getHouseStatus() {
        return switchHouseStatus(this.houseState);
    }

    /**
     * Appends the 万 unit on read, e.g. a stored "350" is returned as "350万", while the field keeps
     * the bare number.
     */
    public String getTotalSellPrice() {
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

    /**
     * Joins with two spaces on each side of the bar, e.g. "3室" and "98㎡" give "3室  |  98㎡".
     */
    public String getHouseInfo(){
        return getHouseRoom() + "  |  " + getHouseArea();
    }

    public int getIsTopHouse() {
        return isTopHouse;
    }

    public void setIsTopHouse(int isTopHouse) {
        this.isTopHouse = isTopHouse;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Only codes 1, 2 and 7 have labels; any other code, including 0, returns the empty string
     * rather than null.
     */
    private String switchHouseStatus(int status) {
        String value = "";
        switch (status) {
            case 1:
                value = "待看房";
                break;
            case 2:
                value = "已看房";
                break;
            case 7:
                value = "已下架";
                break;
        }
        return value;
    }
}
