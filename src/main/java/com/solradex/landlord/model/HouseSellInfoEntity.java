/*
 * Holds one for-sale listing as plain getter and setter pairs: building, estate and room names,
 * prices kept as strings, bid count and rate as ints, and the list of bid records. No setter
 * checks or converts its input, so values are stored exactly as given, including null.
 */
package com.solradex.landlord.model;

import java.util.ArrayList;

public class HouseSellInfoEntity {
	
	
	/**
	 * Int fields read as 0 when never set, which cannot be told apart from a real 0.
	 */
	private int houseId;

	private String buildingName;//楼栋名称
	private String estateName;//小区名称
	private String room;//室
	private int isReward;//是否悬赏
	/**
	 * 房源图片
	 */
	private String headImage;
	/**
	 * 房源户型
	 */
	private String houseType;
	/**
	 * 建筑面积
	 */
	private String spaceArea;
	/**
	 * 单位价格
	 */
	private String unitPrice;
	
	/**
	 * Prices and price change are strings, so any arithmetic needs parsing by the caller first.
	 */
	private String totalPrice;
	private String priceChange;
	/**
	 * 出价记录总数量
	 */
	private int bidCount;
	private String maxBid;
	private String maxIntention;
	/**
	 * 出价比例
	 */
	private int priceRate;
	/**
	 * 房源地址
	 */
	private String address;
	
	/**
	 * bidCount is a separate field and is not updated from this list, so the two can differ.
	 */
	private ArrayList<LdHouseBidDetailEntity> bidDetailData;

	public int getHouseId() {
		return houseId;
	}

	public String getHeadImage() {
		return headImage;
	}

	public String getEstateName() {
		return estateName;
	}

	public String getHouseType() {
		return houseType;
	}

	public String getSpaceArea() {
		return spaceArea;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public String getPriceChange() {
		return priceChange;
	}

	public int getBidCount() {
		return bidCount;
	}

	public String getMaxBid() {
		return maxBid;
	}

	public String getMaxIntention() {
		return maxIntention;
	}

	public int getPriceRate() {
		return priceRate;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller alter this entity; null until
	 * set.
	 */
	public ArrayList<LdHouseBidDetailEntity> getBidDetailData() {
		return bidDetailData;
	}

	public void setHouseId(int houseId) {
		this.houseId = houseId;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public void setEstateName(String estateName) {
		this.estateName = estateName;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public void setSpaceArea(String spaceArea) {
		this.spaceArea = spaceArea;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setPriceChange(String priceChange) {
		this.priceChange = priceChange;
	}

	public void setBidCount(int bidCount) {
		this.bidCount = bidCount;
	}

	public void setMaxBid(String maxBid) {
		this.maxBid = maxBid;
	}

	public void setMaxIntention(String maxIntention) {
		this.maxIntention = maxIntention;
	}

	public void setPriceRate(int priceRate) {
		this.priceRate = priceRate;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	/**
	 * Keeps the caller's list reference rather than a copy.
	 */
	public void setBidDetailData(
			ArrayList<LdHouseBidDetailEntity> bidDetailData) {
		this.bidDetailData = bidDetailData;
	}
	
	public int getIsReward() {
		return isReward;
	}

	public void setIsReward(int isReward) {
		this.isReward = isReward;
	}
	
}
