/*
 * Models a rent viewing record reply. Its data field holds a list of
 * RentHouseSeeRecordResponseModel groups, and each group pairs an amount, one
 * RentSeeHouseProcessResponseModel with agent contact details, and a list of
 * HouseListResponseModel houses. The agent and house classes keep their fields behind getter and
 * setter pairs. Those accessors only read or write their own field, without checks.
 */
package com.solradex.base.net.response.rent;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.base.model.user.VideoInfoModel;

import java.io.Serializable;
import java.util.List;

public class RentRecordResponse extends LFBaseResponse {

    /**
     * Public list that stays null until filled, so callers must check for a null list separately
     * from an empty one.
     */
    public List<RentHouseSeeRecordResponseModel> data;


    /**
     * One group of the reply. Nothing here ties amount to the size of houseList, so the two can
     * disagree.
     */
    public static class RentHouseSeeRecordResponseModel {

        public int amount;
        public RentSeeHouseProcessResponseModel rentSeeHouseProcessResponse;
        public List<HouseListResponseModel> houseList;

    }


    /**
     * Holds the contact side of a group: ids, name, mobile, image, notice and int flags. agentId
     * is a boxed Integer and may be null, while the int fields read 0 when unset.
     */
    public static class RentSeeHouseProcessResponseModel implements Serializable {
        private Integer agentId;
        /**
         * imAgentId is held as a String apart from the numeric agentId, and nothing here keeps the
         * two in step.
         */
        private String imAgentId;
        private int agentType;
        private String userImage;
        private String name;
        private String mobile;
        private int isWorkTime;
        private String notice;
        private int imAgentIsValid;

        public Integer getAgentId() {
            return agentId;
        }

        public void setAgentId(Integer agentId) {
            this.agentId = agentId;
        }

        public String getImAgentId() {
            return imAgentId;
        }

        public void setImAgentId(String imAgentId) {
            this.imAgentId = imAgentId;
        }

        public int getAgentType() {
            return agentType;
        }

        public void setAgentType(int agentType) {
            this.agentType = agentType;
        }

        public int getImAgentIsValid() {
            return imAgentIsValid;
        }

        public void setImAgentIsValid(int imAgentIsValid) {
            this.imAgentIsValid = imAgentIsValid;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getIsWorkTime() {
            return isWorkTime;
        }

        public void setIsWorkTime(int isWorkTime) {
            this.isWorkTime = isWorkTime;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }
    }

    /**
     * House entry in a record group. Its fields are public and also wrapped by getters and
     * setters, so direct writes and setter calls hit the same storage. Unlike
     * RentDetailResponse.HouseListResponseModel, orientation here is a primitive int (0 when
     * unset, never null), and an orderTime string is added.
     */
    public static class HouseListResponseModel implements Serializable {

        public String houseId;
        public String district;
        public String town;
        public String estateName;
        public String rentPrice;
        public String houseArea;
        /**
         * The field is spelled houseRomm, and its accessors follow that spelling as getHouseRomm
         * and setHouseRomm.
         */
        public String houseRomm;
        public int isSubwayHouse;
        public int isSchoolHouse;
        public String houseImgUrl;
        public List<String> houseInfoImgUrl;
        public int houseState;
        public int systemHouseType;
        public int orientation;
        public int renovation;
        public String aroundSupport;
        public String publishTime;
        /**
         * This VideoInfoModel is imported from com.solradex.base.model.user, a different type from
         * the one RentDetailResponse uses, so lists from the two replies cannot be assigned to
         * each other.
         */
        public List<VideoInfoModel> videoList;
        public int isFullyFurnished;
        /**
         * orderId is a boxed Long, so getOrderId can return null; assigning the result to a long
         * without a check throws NullPointerException.
         */
        public Long orderId;
        public String houseShowType;
        public String orderTime;

        /**
         * orderTime is a plain string in whatever format the reply supplies; nothing here parses
         * it.
         */
        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }


        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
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

        /**
         * Returns the stored list itself, so changes made through it show up in this entry.
         */
        public List<String> getHouseInfoImgUrl() {
            return houseInfoImgUrl;
        }

        public void setHouseInfoImgUrl(List<String> houseInfoImgUrl) {
            this.houseInfoImgUrl = houseInfoImgUrl;
        }

        public String getHouseArea() {
            return houseArea;
        }

        public void setHouseArea(String houseArea) {
            this.houseArea = houseArea;
        }

        public String getHouseRomm() {
            return houseRomm;
        }

        public void setHouseRomm(String houseRomm) {
            this.houseRomm = houseRomm;
        }

        public int getHouseState() {
            return houseState;
        }

        public void setHouseState(int houseState) {
            this.houseState = houseState;
        }

        public String getHouseShowType() {
            return houseShowType;
        }

        public void setHouseShowType(String houseShowType) {
            this.houseShowType = houseShowType;
        }

        public int getIsSubwayHouse() {
            return isSubwayHouse;
        }

        public void setIsSubwayHouse(int isSubwayHouse) {
            this.isSubwayHouse = isSubwayHouse;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public int getIsSchoolHouse() {
            return isSchoolHouse;
        }

        public void setIsSchoolHouse(int isSchoolHouse) {
            this.isSchoolHouse = isSchoolHouse;
        }

        public List<VideoInfoModel> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<VideoInfoModel> videoList) {
            this.videoList = videoList;
        }

        public Long getOrderId() {
            return orderId;
        }

        public void setOrderId(Long orderId) {
            this.orderId = orderId;
        }

        public String getRentPrice() {
            return rentPrice;
        }

        public void setRentPrice(String rentPrice) {
            this.rentPrice = rentPrice;
        }

        public int getRenovation() {
            return renovation;
        }

        public void setRenovation(int renovation) {
            this.renovation = renovation;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public String getAroundSupport() {
            return aroundSupport;
        }

        public void setAroundSupport(String aroundSupport) {
            this.aroundSupport = aroundSupport;
        }

        public int getSystemHouseType() {
            return systemHouseType;
        }

        public void setSystemHouseType(int systemHouseType) {
            this.systemHouseType = systemHouseType;
        }

        public int getIsFullyFurnished() {
            return isFullyFurnished;
        }

        public void setIsFullyFurnished(int isFullyFurnished) {
            this.isFullyFurnished = isFullyFurnished;
        }

    }
}
