/*
 * Builds a serializable view model for one new-home record, combining optional agent details with
 * estate details taken from a house record. The static factory copies and converts the source
 * values once. It fills defaults for missing agent data and turns integer flags and the activity
 * list into booleans. Setters store values unchanged. Display getters derive text at read time:
 * area bounds lose their decimal part, the remind label and its visibility follow the opened and
 * reminded flags, and district and town are joined with a space.
 */
package com.solradex.user.business.record.model.bizmodel;

import com.solradex.net.business.model.AgentModel;
import com.solradex.user.business.model.record.NewRecordHouseModel;

import java.io.Serializable;

/**
 * desc: 新房-业务模型
 */
public class NewRecordBizModel implements Serializable {

    // 经纪人信息
    private boolean haveAgent;
    /**
     * Left at 0, like the other agent fields, when the factory receives no agent; haveAgent tells
     * the cases apart, since 0 is also stored for an agent whose id is null.
     */
    private int agentId;
    private String imAgentId;
    private String mobile;
    private String agentName;
    private String photoHeadUrl;
    private byte gender;
    private String storeName;
    private byte crown;
    private String highPercentage;
    private int systemAgentType;

    // 新房信息
    private String time;
    private int subEstateId;
    private String subEstateName;
    private String subEstateAddress;
    private String houseImgUrl;
    private String unitPrice;  // 均价
    /**
     * Kept as given, decimals included; getStartSpace and getEndSpace cut the text at the first
     * dot when read.
     */
    private String startSpace; // 户型面积起始区间
    private String endSpace;   // 户型面积结束区间
    private boolean hasCoupon; // 是否有优惠券
    private boolean isSubWay;  // 是否地铁楼盘
    private boolean isHasVideo; // 是否有视频
    /**
     * Read as 1 for a reminder that is set; isShowRemind and getRemindText treat any other value
     * as not set.
     */
    private int isReminded;   // 是 or 否 提醒
    /**
     * isShowRemind reads 0 as not yet opened and treats any other value as opened.
     */
    private int isOpened;  // 是 or 否 开盘
    private String district;
    private String town;
    private int houseType; // 类型

    /**
     * recordHouse must be non-null because it is read without a check. agentEntity may be null, in
     * which case only haveAgent is set, to false. createTime and houseType are stored exactly as
     * passed.
     */
    public static NewRecordBizModel createNewRecordBizModel(AgentModel agentEntity, NewRecordHouseModel recordHouse, String createTime, int houseType) {
        NewRecordBizModel model = new NewRecordBizModel();
        if (agentEntity != null) {
            model.setHaveAgent(true);
            model.setAgentId(agentEntity.getId() != null ? agentEntity.getId().intValue() : 0);
            model.setImAgentId(agentEntity.getImAgentId());
            model.setAgentName(agentEntity.getName());
            model.setMobile(agentEntity.getMobile());
            model.setPhotoHeadUrl(agentEntity.getPhotoHeadUrl());
            // A missing gender falls back to 1 rather than the byte default of 0.
            model.setGender(agentEntity.getGender() != null ? agentEntity.getGender().byteValue() : (byte) 1);
            model.setStoreName(agentEntity.getStoreName());
            // The byte cast keeps only the low 8 bits, so a crown count of 200 would be stored as
            // -56; a null count gives 0.
            model.setCrown(agentEntity.getHuangguan() != null ? (byte) agentEntity.getHuangguan().intValue() : 0);
            model.setHighPercentage(agentEntity.getHighPercentage());
            model.setSystemAgentType(agentEntity.getSystemAgentType());

        } else {
            model.setHaveAgent(false);
        }
        model.setTime(createTime);
        model.setSubEstateId(recordHouse.getSubEstateId());
        model.setSubEstateName(recordHouse.getSubEstateName());
        model.setSubEstateAddress(recordHouse.getSubEstateAddress());
        model.setHouseImgUrl(recordHouse.getImageUrl());
        model.setUnitPrice(recordHouse.getUnitPrice());
        model.setStartSpace(recordHouse.getStartSpace());
        model.setEndSpace(recordHouse.getEndSpace());
        model.setIsReminded(recordHouse.getIsReminded());
        model.setIsOpened(recordHouse.getIsOpened());
        model.setDistrict(recordHouse.getDistrict());
        model.setTown(recordHouse.getTown());
        // True only for a non-null, non-empty activity list; a null list and an empty list both
        // give false.
        model.setHasCoupon(recordHouse.getActivitys() != null && recordHouse.getActivitys().size() > 0);
        // Only a flag of exactly 1 gives true, and 0, 2 or any other value gives false; the video
        // flag on the next line follows the same rule.
        model.setIsSubWay(recordHouse.getIsSubWayEstate() == 1);
        model.setIsHasVideo(recordHouse.getIsHasVideo() == 1);
        model.setHouseType(houseType);
        return model;
    }

    public int getSystemAgentType() {
        return systemAgentType;
    }

    public void setSystemAgentType(int systemAgentType) {
        this.systemAgentType = systemAgentType;
    }

    public boolean isHaveAgent() {
        return haveAgent;
    }

    public void setHaveAgent(boolean haveAgent) {
        this.haveAgent = haveAgent;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(int subEstateId) {
        this.subEstateId = subEstateId;
    }

    public String getSubEstateName() {
        return subEstateName;
    }

    public void setSubEstateName(String subEstateName) {
        this.subEstateName = subEstateName;
    }

    public String getSubEstateAddress() {
        return subEstateAddress;
    }

    public void setSubEstateAddress(String subEstateAddress) {
        this.subEstateAddress = subEstateAddress;
    }

    public String getHouseImgUrl() {
        return houseImgUrl;
    }

    public void setHouseImgUrl(String houseImgUrl) {
        this.houseImgUrl = houseImgUrl;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getStartSpace() {
        // Keeps the text before the first dot, so "89.50" reads as "89" and "120" stays "120"; the
        // field must be non-null when this is called.
        return startSpace.split("\\.")[0];
    }

    public void setStartSpace(String startSpace) {
        this.startSpace = startSpace;
    }

    public String getEndSpace() {
        // Truncated the same way as the start bound, so "143.2" reads as "143".
        return endSpace.split("\\.")[0];
    }

    public void setEndSpace(String endSpace) {
        this.endSpace = endSpace;
    }

    public int getIsReminded() {
        return isReminded;
    }

    public void setIsReminded(int isReminded) {
        this.isReminded = isReminded;
    }

    public int getIsOpened() {
        return isOpened;
    }

    public void setIsOpened(int isOpened) {
        this.isOpened = isOpened;
    }

    // 是否显示开盘提醒
    public boolean isShowRemind() {
        // Shown whenever the estate is not opened (isOpened 0), whatever the reminder state; after
        // opening it is shown only if a reminder is set. For example, opened 1 with reminded 1
        // gives true, and opened 1 with reminded 0 gives false.
        return getIsOpened() == 0 || getIsReminded() == 1;
    }

    // 开盘提醒提示语
    public String getRemindText() {
        // Depends only on the reminder flag: 1 gives the enabled label, and any other value gives
        // the prompt to set one.
        return getIsReminded() == 1 ? "已开启提醒" : "开盘提醒";
    }

    // 面积-文本
    public String getAreaText() {
        // Built from the truncated bounds, so a start of "89.5" and an end of "143" give "89 -
        // 143".
        return getStartSpace() + " - " + getEndSpace();
    }
    // 区域

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
    // 区域-文本

    public String getDistrictAndTown() {
        // Joins district and town, each read through its getter, with a single space between them.
        return getDistrict() + " " + getTown();
    }

    public boolean isHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public boolean isSubWay() {
        return isSubWay;
    }

    public void setIsSubWay(boolean isSubWay) {
        this.isSubWay = isSubWay;
    }

    public boolean isHasVideo() {
        return isHasVideo;
    }

    public void setIsHasVideo(boolean hasVideo) {
        this.isHasVideo = hasVideo;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }
}
