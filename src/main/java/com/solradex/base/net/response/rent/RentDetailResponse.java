/*
 * Models a rent house detail reply: RentDetailResponse adds to LFBaseResponse a data field holding
 * one RentDetailModel. That model nests HouseSupporting, WeChatShare and a list of
 * HouseListResponseModel entries. RentDetailModel keeps its state private behind getter and setter
 * pairs, while the three smaller nested classes expose public fields only. Every nested class
 * implements Serializable, so a whole RentDetailModel graph can go through Java serialization,
 * provided the lists and VideoInfoModel items it holds are serializable too. Nothing here
 * validates or converts values; each accessor only reads or writes its own field.
 */
package com.solradex.base.net.response.rent;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.VideoInfoModel;

import java.io.Serializable;
import java.util.List;

public class RentDetailResponse extends LFBaseResponse {

    /**
     * The field is public and also reachable through getData and setData, so code may use either
     * route. Both read and write this same reference, which stays null until it is set.
     */
    public RentDetailModel data;

    public RentDetailModel getData() {
        return data;
    }

    public void setData(RentDetailModel data) {
        this.data = data;
    }

    /**
     * Flat holder for one house's detail. Int fields default to 0 and object fields to null for
     * any value never set, so a 0 flag cannot be told apart from a missing one.
     */
    public static class RentDetailModel implements Serializable {

        private String houseId;
        private String city;
        private String cityId;
        /**
         * Longitude and latitude are kept as strings and must be parsed before numeric use.
         * RentScreenHouseZoomByCoordinateResponse.TheRecommand carries its coordinates as double
         * instead.
         */
        private String lon;
        private String lat;
        private String district;
        /**
         * townId is an int while cityId is a String, so the two ids need different handling when
         * compared or passed on.
         */
        private int townId;
        private String town;
        private String houseImgUrl;
        /**
         * This VideoInfoModel comes from com.solradex.net.business.model, while RentRecordResponse
         * uses a different VideoInfoModel from com.solradex.base.model.user, so video lists from
         * the two replies are not interchangeable.
         */
        private List<VideoInfoModel> videoList;
        private String estateName;
        private String subEstateName;
        private String subEstateInitName;
        private String houseRoom;
        private String houseArea;
        /**
         * isSell and the other is-prefixed int flags (isSubwayHouse, isSchoolHouse, isLandscape,
         * isCreateSeeHouse) are plain ints with no range check; an unset one reads as 0.
         */
        private int isSell;
        private String updateDate;
        private String rentPrice;
        private String orientation;
        private String renovation;
        private String htype;
        private String houseFloor;
        private String completed;
        private int bedRoomSummary;
        private int subEstateId;
        private int completeSupporting;
        private String note;
        private int isSubwayHouse;
        private int isSchoolHouse;
        private int isLandscape;
        private String payType;
        /**
         * The list getters here hand back the stored list itself, not a copy, so a caller that
         * adds or removes items changes this model.
         */
        private List<String> houseInfoImgUrl;
        private HouseSupporting houseSupporting;
        private WeChatShare weChatShare;
        private List<String> subwayList;
        private List<String> pointSchoolList;
        private List<HouseListResponseModel> houseListResponse;
        /**
         * favouriteStatus and systemHouseType are boxed Integers, so they can be null. Unboxing
         * either into an int without a null check throws NullPointerException.
         */
        private Integer favouriteStatus;
        private int isCreateSeeHouse;
        private Integer systemHouseType;

        public String getEstateName() {
            return estateName;
        }

        public void setEstateName(String estateName) {
            this.estateName = estateName;
        }

        public int getIsSell() {
            return isSell;
        }

        public void setIsSell(int isSell) {
            this.isSell = isSell;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public Integer getFavouriteStatus() {
            return favouriteStatus;
        }


        public void setFavouriteStatus(Integer favouriteStatus) {
            this.favouriteStatus = favouriteStatus;
        }


        public int getCompleteSupporting() {
            return completeSupporting;
        }

        public void setCompleteSupporting(int completeSupporting) {
            this.completeSupporting = completeSupporting;
        }


        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }


        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public int getSubEstateId() {
            return subEstateId;
        }

        public void setSubEstateId(int subEstateId) {
            this.subEstateId = subEstateId;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public int getTownId() {
            return townId;
        }

        public void setTownId(int townId) {
            this.townId = townId;
        }

        public String getTown() {
            return town;
        }

        public void setTown(String town) {
            this.town = town;
        }

        public List<String> getHouseInfoImgUrl() {
            return houseInfoImgUrl;
        }

        public void setHouseInfoImgUrl(List<String> houseInfoImgUrl) {
            this.houseInfoImgUrl = houseInfoImgUrl;
        }

        public String getHouseImgUrl() {
            return houseImgUrl;
        }

        public void setHouseImgUrl(String houseImgUrl) {
            this.houseImgUrl = houseImgUrl;
        }

        public List<VideoInfoModel> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<VideoInfoModel> videoList) {
            this.videoList = videoList;
        }

        public String getSubEstateName() {
            return subEstateName;
        }

        public void setSubEstateName(String subEstateName) {
            this.subEstateName = subEstateName;
        }
        public String getSubEstateInitName() {
            return subEstateInitName;
        }

        public void setSubEstateInitName(String subEstateInitName) {
            this.subEstateInitName = subEstateInitName;
        }

        public String getHouseRoom() {
            return houseRoom;
        }

        public void setHouseRoom(String houseRoom) {
            this.houseRoom = houseRoom;
        }

        public String getHouseArea() {
            return houseArea;
        }

        public void setHouseArea(String houseArea) {
            this.houseArea = houseArea;
        }

        public Integer getSystemHouseType() {
            return systemHouseType;
        }

        public void setSystemHouseType(Integer systemHouseType) {
            this.systemHouseType = systemHouseType;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getRentPrice() {
            return rentPrice;
        }

        public void setRentPrice(String rentPrice) {
            this.rentPrice = rentPrice;
        }

        public String getOrientation() {
            return orientation;
        }

        public void setOrientation(String orientation) {
            this.orientation = orientation;
        }

        public String getRenovation() {
            return renovation;
        }

        public void setRenovation(String renovation) {
            this.renovation = renovation;
        }

        public String getHtype() {
            return htype;
        }

        public void setHtype(String htype) {
            this.htype = htype;
        }

        public String getHouseFloor() {
            return houseFloor;
        }

        public void setHouseFloor(String houseFloor) {
            this.houseFloor = houseFloor;
        }

        public String getCompleted() {
            return completed;
        }

        public void setCompleted(String completed) {
            this.completed = completed;
        }

        public int getBedRoomSummary() {
            return bedRoomSummary;
        }

        public void setBedRoomSummary(int bedRoomSummary) {
            this.bedRoomSummary = bedRoomSummary;
        }

        public HouseSupporting getHouseSupporting() {
            return houseSupporting;
        }

        public void setHouseSupporting(HouseSupporting houseSupporting) {
            this.houseSupporting = houseSupporting;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public int getIsSubwayHouse() {
            return isSubwayHouse;
        }

        public void setIsSubwayHouse(int isSubwayHouse) {
            this.isSubwayHouse = isSubwayHouse;
        }

        public int getIsSchoolHouse() {
            return isSchoolHouse;
        }

        public void setIsSchoolHouse(int isSchoolHouse) {
            this.isSchoolHouse = isSchoolHouse;
        }

        public int getIsLandscape() {
            return isLandscape;
        }

        public void setIsLandscape(int isLandscape) {
            this.isLandscape = isLandscape;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public List<String> getSubwayList() {
            return subwayList;
        }

        public void setSubwayList(List<String> subwayList) {
            this.subwayList = subwayList;
        }

        public List<String> getPointSchoolList() {
            return pointSchoolList;
        }

        public void setPointSchoolList(List<String> pointSchoolList) {
            this.pointSchoolList = pointSchoolList;
        }

        public WeChatShare getWeChatShare() {
            return weChatShare;
        }

        public void setWeChatShare(WeChatShare weChatShare) {
            this.weChatShare = weChatShare;
        }

        public List<HouseListResponseModel> getHouseListResponse() {
            return houseListResponse;
        }

        /**
         * The parameter name differs from the field, but the list reference is stored exactly as
         * given and replaces any earlier list.
         */
        public void setHouseListResponse(List<HouseListResponseModel> houseListResponseModel) {
            this.houseListResponse = houseListResponseModel;
        }

        public int getIsCreateSeeHouse() {
            return isCreateSeeHouse;
        }

        public void setIsCreateSeeHouse(int isCreateSeeHouse) {
            this.isCreateSeeHouse = isCreateSeeHouse;
        }

    }

    /**
     * Share payload with four public string fields and no accessors; any field never set is null.
     */
    public static class WeChatShare implements Serializable {
        public String title;
        public String content;
        public String picUrl;
        public String linkUrl;
    }



    /**
     * Twelve amenity fields typed as boxed Byte, so each may be null as well as holding a byte
     * value. Reading one as a primitive needs a null check first.
     */
    public static class HouseSupporting implements Serializable {

        public Byte hasAirConditioning;
        public Byte hasTV;
        public Byte hasGas;
        public Byte hasWaterHeater;
        public Byte hasBad;
        public Byte hasFridge;
        public Byte hasWashMachine;
        public Byte hasHeat;
        public Byte hasWardrobe;
        public Byte hasMicrowaves;
        public Byte hasInternet;
        public Byte hasBalcony;
    }

    /**
     * Summary of a related house inside a detail reply. It is a different class from
     * RentRecordResponse.HouseListResponseModel despite the same simple name, so imports must pick
     * the right one. Here orientation is a nullable Integer and renovation an int, whereas
     * RentDetailModel stores both as String.
     */
    public static class HouseListResponseModel implements Serializable {

        public String houseId;
        public String district;
        public String town;
        public String estateName;
        public String rentPrice;
        /**
         * The field is spelled houseRomm, unlike houseRoom in RentDetailModel, so code copying
         * between the two must map the names by hand.
         */
        public String houseRomm;
        public String houseArea;
        public int houseState;
        public String houseImgUrl;
        public String houseShowType;
        public int isSubwayHouse;
        public String publishTime;
        public int isSchoolHouse;
        /**
         * orderId is a boxed Long and may be null, unlike the int fields around it.
         */
        public Long orderId;
        public List<VideoInfoModel> videoList;
        public Integer orientation;
        public int renovation;
        public String aroundSupport;
        public int systemHouseType;
        public int isFullyFurnished;
        public List<String> houseInfoImgUrl;
    }
}
