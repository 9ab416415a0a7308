/*
 * Carries the rental viewing records: data is a list of RentHouseSeeRecordResponseModel groups.
 * Each group holds an amount, a list of HouseListResponseModel houses and one
 * RentSeeHouseProcessResponseModel describing the agent attached to that group. The agent and
 * house models keep their values in plain fields behind getter and setter pairs that read and
 * write those fields directly, with no checks or conversion, so nulls and raw codes reach callers
 * unchanged. The house model's fields are also public, so they can be set without the setters.
 */
package com.solradex.net.business.response.rent;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.VideoInfoModel;

import java.io.Serializable;
import java.util.List;

public class RentRecordResponse extends LFBaseResponse {
	public List<RentHouseSeeRecordResponseModel> data;

	/**
	 * One group of records; amount is stored as its own int and nothing here ties it to
	 * houseList's size.
	 */
	public static class RentHouseSeeRecordResponseModel {
		public int amount;
		public List<HouseListResponseModel> houseList;
		public RentSeeHouseProcessResponseModel rentSeeHouseProcessResponse; //当前的带看人的进度

	}

	/**
	 * Agent details for a group: every field is private, so outside code reaches them only through
	 * the accessors below; the boxed agentId can be null while the int fields stay 0 when unset.
	 */
	public static class RentSeeHouseProcessResponseModel implements Serializable {
		private Integer agentId;
		private String imAgentId;
		private int agentType;
		private int isWorkTime;
		private int imAgentIsValid;
		private String userImage;
		private String name;
		private String mobile;
		private String notice;


		/**
		 * Returns the boxed value, so unboxing it into an int throws NullPointerException when no
		 * agent id was set.
		 */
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
	 * One house in a group, Serializable, with times, area, price and image addresses held as
	 * strings as received and codes such as houseState, renovation and orientation held as ints;
	 * every field also has a plain getter and setter.
	 */
	public static class HouseListResponseModel implements Serializable {


		/**
		 * Boxed, so an absent order id stays null rather than 0; getOrderId returns it as is.
		 */
		public Long orderId;
		public String orderTime;
		public String houseId;
		public String district;
		public String town;
		public String estateName;
		/**
		 * A single image address, separate from the houseInfoImgUrl list below.
		 */
		public String houseImgUrl;
		public String houseArea;
		public String houseRomm;
		public int houseState;
		public String houseShowType;
		public int isSubwayHouse;
		public String publishTime;
		public int isSchoolHouse; // 1 是学区房  2.不是学区房
		/**
		 * List fields such as videoList and houseInfoImgUrl stay null unless set, so callers must
		 * null-check before iterating them.
		 */
		public List<VideoInfoModel> videoList;
		public int systemHouseType;
		public List<String> houseInfoImgUrl;
		public String rentPrice;
		public int renovation;
		public int orientation;
		public String aroundSupport;
		public int isFullyFurnished;

		/**
		 * Accessors below pass values straight through; the list setters store the caller's list
		 * reference rather than a copy.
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
		 * Returns the stored list itself, so changes a caller makes to it show up in this model.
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

		/**
		 * Unboxing this into a long throws NullPointerException if orderId is null.
		 */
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
