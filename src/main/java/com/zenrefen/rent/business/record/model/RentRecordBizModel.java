/*
 * Holds one row of a rent viewing record, combining the agent who led the viewing with the house
 * that was viewed. createRentRecordBizModel fills the object from two response models plus a
 * caller-supplied hasMore flag. A few getters format for display: the price gets a monthly unit,
 * room and area are joined into one line, and the numeric house state becomes status text. The
 * factory does not fill gender, storeName, crown, highPercentage, canComment, orderId or itemType.
 * Those keep Java defaults (0, false, null) unless their setters are called.
 */
package com.zenrefen.rent.business.record.model;

import com.solradex.net.business.response.rent.RentRecordResponse;

import java.io.Serializable;

public class RentRecordBizModel implements Serializable{

    private int agentId;            //房管的系统唯一标示
    private String imAgentId;        //--im 房管唯一标识
    private String agentName;        //房管的名称
    private String mobile ;            //房管的手机
    private int agentType ;     //房管类型
    private String 	photoHeadUrl ; // 经纪人照片
    private byte       gender       ; // 性别
    private String      storeName    ; // 所属门店
    private byte     crown        ; // 皇冠数量
    private String      highPercentage     ; // 带看好评率
    private boolean 	canComment	 ;	//是否弹出评价框
    private String      time         ; // 带看时间

    private String      houseId      ; // 房产ID
    private String      estateName   ; // 小区名称
    private String      houseImgUrl  ; // 房源图片
    /**
     * Never shown raw in the getters below: getHouseStatus maps it to text through
     * switchHouseStatus.
     */
    private int        houseState   ; // 房源状态
    /**
     * Stored without a unit; getTotalSellPrice appends the monthly suffix on every read, so
     * setting a value that already has the suffix would show it twice.
     */
    private String      totalSellPrice     ; // 租金
    private String      houseArea    ; // 房屋面积
    private String      houseRoom    ; // 房屋房型
    private long        orderId      ; // 订单ID;
    private int         systemHouseType;// 原始房源来源

    /**
     * The factory does not set this, so it stays 0 until setItemType is called.
     */
    private int itemType ; //RecyclerView.ViewHolder.type

    /**
     * Copied as-is from the factory's third argument, not read from either response model.
     */
    private boolean hasMore;

    /**
     * Agent fields come from agentModel and house fields from productModel, under differing getter
     * names: name, userImage, orderTime and rentPrice feed agentName, photoHeadUrl, time and
     * totalSellPrice. A null agentModel or productModel throws NullPointerException on the first
     * getter call.
     */
    public static RentRecordBizModel createRentRecordBizModel(RentRecordResponse.RentSeeHouseProcessResponseModel agentModel, RentRecordResponse.HouseListResponseModel productModel, boolean hasMore) {
        RentRecordBizModel rentRecordBizModel = new RentRecordBizModel();
        rentRecordBizModel.setAgentId(agentModel.getAgentId());
        rentRecordBizModel.setImAgentId(agentModel.getImAgentId());
        rentRecordBizModel.setAgentName(agentModel.getName());
        rentRecordBizModel.setMobile(agentModel.getMobile());
        rentRecordBizModel.setPhotoHeadUrl(agentModel.getUserImage());
        rentRecordBizModel.setAgentType(agentModel.getAgentType());

        rentRecordBizModel.setTime(productModel.getOrderTime());
        rentRecordBizModel.setHouseId(productModel.getHouseId());
        rentRecordBizModel.setEstateName(productModel.getEstateName());
        rentRecordBizModel.setHouseImgUrl(productModel.getHouseImgUrl());
        rentRecordBizModel.setHouseState(productModel.getHouseState());
        rentRecordBizModel.setTotalSellPrice(productModel.getRentPrice());
        rentRecordBizModel.setHouseRoom(productModel.getHouseRomm());
        rentRecordBizModel.setHouseArea(productModel.getHouseArea());
        rentRecordBizModel.setSystemHouseType(productModel.getSystemHouseType());
        rentRecordBizModel.setHasMore(hasMore);
        return rentRecordBizModel;
    }

    public int getSystemHouseType() {
        return systemHouseType;
    }

    public void setSystemHouseType(int systemHouseType) {
        this.systemHouseType = systemHouseType;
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
     * Derived on each call and backed by no field. It returns an empty string for states outside
     * 1–5, including the default 0.
     */
    public String getHouseStatus() {
        return switchHouseStatus(houseState);
    }

    /**
     * Java string concatenation turns a null price into the text "null元/月". A price of "3500"
     * gives "3500元/月".
     */
    public String getTotalSellPrice() {
        return totalSellPrice + "元/月";
    }

    public void setTotalSellPrice(String totalSellPrice) {
        this.totalSellPrice = totalSellPrice;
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

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * Joins with two spaces either side of the bar, the same format RentPicItem uses. Example:
     * room "3室" and area "90" give "3室  |  90"; a null part prints as "null".
     */
    public String getHouseInfo(){
        return getHouseRoom() + "  |  " + getHouseArea();
    }

    /**
     * States 1, 2 and 3 share one label. Example: 2 gives 待看房, 4 gives 已带看, 5 gives 已下架, and 0 or
     * 6 fall to the default.
     */
    private String switchHouseStatus(int houseState) {
        String statusStr;
        switch (houseState) {
            case 1:
            case 2:
            case 3:
                statusStr = "待看房";
                break;
            case 4:
                statusStr = "已带看";
                break;
            case 5:
                statusStr = "已下架";
                break;
            default:
                // Empty rather than null, so callers can set it on a text view without a null
                // check.
                statusStr = "";
        }
        return statusStr;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
