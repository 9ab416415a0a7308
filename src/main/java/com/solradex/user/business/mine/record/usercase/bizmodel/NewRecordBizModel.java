/*
 * Turns an optional agent record and a new-development house record into one serializable row for
 * the new-house viewing history, built through the static factory createNewRecordBizModel. The
 * factory copies the fields once. The remaining getters build display text on each read: they trim
 * the area bounds to their integer part, join district and town, and choose the reminder label and
 * visibility from the reminded and opened flags. Instances need non-null area strings before
 * getStartSpace, getEndSpace or getAreaText is called, because those getters split the strings
 * without a null check.
 */
package com.solradex.user.business.mine.record.usercase.bizmodel;

import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.record.NewRecordHouseModel;

import java.io.Serializable;

/**
 * 新房带看记录列表信息
 */

public class NewRecordBizModel implements Serializable {
    /**
     * Records whether the factory received an agent; when false, every agent field stays at its
     * default of 0 or null.
     */
    private boolean haveAgent;// 是否有经纪人
    private int agentId;
    private String imAgentId; // 经纪人ID
    private String agentName; // 经纪人姓名
    private String photoHeadUrl; // 头像

    private int systemAgentType; // 经纪人身份类型
    private String companyName;// 经纪人归属公司
    private String subEstateName;
    private String district;
    private String town;
    private String subEstateAddress;
    private String houseImgUrl;
    private String unitPrice;
    private String startSpace;
    private String endSpace;
    private String time; // 时间
    private int subEstateId;
    private int houseType;

    private int isReminded; //新房是否设置提醒,0:未提醒，1：已提醒
    private int isOpened;   //楼盘是否开盘，0：未开盘，1：开盘

    private boolean hasCoupon;
    private boolean isSubWay;
    private boolean isHasVideo;

    /**
     * agentModel may be null, but houseModel may not, because every house field is read from it
     * without a check; time and houseType are stored exactly as passed.
     */
    public static NewRecordBizModel createNewRecordBizModel(AgentBasicsModel agentModel, NewRecordHouseModel houseModel, String time, int houseType) {

        NewRecordBizModel bizModel = new NewRecordBizModel();
        // Agent fields are copied only when an agent exists; otherwise haveAgent alone tells the
        // view that the row has no agent.
        if (agentModel != null) {
            bizModel.setHaveAgent(true);
            bizModel.setAgentId(agentModel.getId() == 0 ? 0 : agentModel.getId());
            bizModel.setImAgentId(agentModel.getImAgentId());
            bizModel.setAgentName(agentModel.getName());
            bizModel.setPhotoHeadUrl(agentModel.getPhotoHeadUrl());
            bizModel.setSystemAgentType(agentModel.getSystemAgentType());
            bizModel.setCompanyName(agentModel.getCompanyName());
        } else {
            bizModel.setHaveAgent(false);
        }
        // Time and house type come from the arguments, not from houseModel, so the caller decides
        // which timestamp and type the row shows.
        bizModel.setTime(time);
        bizModel.setSubEstateId(houseModel.getSubEstateId());
        bizModel.setSubEstateName(houseModel.getSubEstateName());
        bizModel.setSubEstateAddress(houseModel.getSubEstateAddress());
        bizModel.setHouseImgUrl(houseModel.getImageUrl());
        bizModel.setUnitPrice(houseModel.getUnitPrice());
        bizModel.setStartSpace(houseModel.getStartSpace());
        bizModel.setEndSpace(houseModel.getEndSpace());
        bizModel.setIsReminded(houseModel.getIsReminded());
        bizModel.setIsOpened(houseModel.getIsOpened());
        bizModel.setDistrict(houseModel.getDistrict());
        bizModel.setTown(houseModel.getTown());

        // The coupon flag is true only when the activity list is non-null and non-empty; a null
        // list counts as no coupon.
        bizModel.setHasCoupon(houseModel.getActivitys() != null && houseModel.getActivitys().size() > 0);
        // The subway and video flags are true only for the exact value 1; any other value, such as
        // 0 or 2, gives false.
        bizModel.setIsSubWay(houseModel.getIsSubWayEstate() == 1);
        bizModel.setIsHasVideo(houseModel.getIsHasVideo() == 1);
        bizModel.setHouseType(houseType);
        return bizModel;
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

    public String getPhotoHeadUrl() {
        return photoHeadUrl;
    }

    public void setPhotoHeadUrl(String photoHeadUrl) {
        this.photoHeadUrl = photoHeadUrl;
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

    /**
     * Keeps the text before the first dot, so "89.50" gives "89" and "120" stays "120"; the stored
     * value itself is not changed.
     */
    public String getStartSpace() {
        return startSpace.split("\\.")[0];
    }

    public void setStartSpace(String startSpace) {
        this.startSpace = startSpace;
    }

    /**
     * Trims in the same way as getStartSpace, e.g. "144.0" gives "144".
     */
    public String getEndSpace() {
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

    /**
     * The reminder control shows while the development is not yet open, or once a reminder is set;
     * e.g. opened=1 and reminded=0 gives false, while opened=0 gives true whatever the reminded
     * value.
     */
    public boolean isShowRemind() {
        if (getIsOpened() == 0 || getIsReminded() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the value 1 counts as reminded; any other value gives the prompt label.
     */
    public String getRemindText() {
        return getIsReminded() == 1 ? "已开启提醒" : "开盘提醒";
    }

    /**
     * Joins the trimmed bounds, e.g. start "89.5" and end "144.0" give "89 - 144".
     */
    public String getAreaText() {
        return getStartSpace() + " - " + getEndSpace() ;
    }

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

    /**
     * Joined with one space by string concatenation, so a null part appears as the text null.
     */
    public String getDistrictAndTown(){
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

    public void setIsSubWay(boolean subWay) {
        isSubWay = subWay;
    }

    public boolean isHasVideo() {
        return isHasVideo;
    }

    public void setIsHasVideo(boolean hasVideo) {
        isHasVideo = hasVideo;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }
}
