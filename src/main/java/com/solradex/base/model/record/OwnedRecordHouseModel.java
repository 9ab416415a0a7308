/*
 * Serializable record for a house the user owns. It holds ids, an estate name, images and videos,
 * price and area as display strings, and int status codes. An order id and an offer status are
 * also included. Every field uses plain getters and setters with no checks.
 */
package com.solradex.base.model.record;

import com.solradex.base.model.user.VideoInfoModel;

import java.io.Serializable;
import java.util.List;

public class OwnedRecordHouseModel implements Serializable {
	private String houseId;
	private String estateName;//楼盘名称
	private String houseImgUrl;//首图URL
	/**
	 * Stays null until set; the single first image is kept separately in houseImgUrl.
	 */
	private List<String> houseInfoImgUrl;//房源信息图url

	private List<VideoInfoModel> videoList;//视频信息
	/**
	 * Price, area and unit price are strings, so this class does no numeric parsing or arithmetic
	 * on them.
	 */
	private String totalSellPrice;//总售价
	private String houseArea;//建筑面积
	private String unitPrice;//建筑单价
	private String houseRomm;//xx室xx厅
	private String houseShowType;//房源展示信息（如“上层带自建”等）
	private int houseState;//房源状态0正常房源 1异常房源 2下架 3冻结房源
	private int isTowYears;//是否不满两年，0：是 1：否（满足） 默认1，取估价接口是否满两年  估价失败默认=0
	private int isOnlyOne;//是否是唯一住房，0：是 1：否（满足） 默认1，取估价接口是否唯一住房  估价失败默认=0
	private int isTopHouse;//是否顶层 0：不是顶层   1：是顶层  默认值是0
	private int priceType;//挂牌价类型 0 未知 1 经济价 2 舒适价（首选）  3  豪华价
	private int isSubwayHouse;//非地铁房 0 ：否  1:是
	private String publishTime;//发布时间 如：六天前发布, 该数据不提供委托详情页面使用。
	/**
	 * A boxed Long that stays null until setOrderId runs, so unboxing an unset value throws
	 * NullPointerException.
	 */
	private Long orderId;
	/**
	 * Its type has no fields, so this reference carries only presence or null.
	 */
	private HouseOfferStatusModel offerStatus;

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public HouseOfferStatusModel getOfferStatus() {
		return offerStatus;
	}

	public void setOfferStatus(HouseOfferStatusModel offerStatus) {
		this.offerStatus = offerStatus;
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

	public List<String> getHouseInfoImgUrl() {
		return houseInfoImgUrl;
	}

	public void setHouseInfoImgUrl(List<String> houseInfoImgUrl) {
		this.houseInfoImgUrl = houseInfoImgUrl;
	}

	public String getTotalSellPrice() {
		return totalSellPrice;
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

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getHouseRomm() {
		return houseRomm;
	}

	public void setHouseRomm(String houseRomm) {
		this.houseRomm = houseRomm;
	}

	/**
	 * Returns 0 when never set, which is the code listed for a normal listing.
	 */
	public int getHouseState() {
		return houseState;
	}

	public void setHouseState(int houseState) {
		this.houseState = houseState;
	}

	/**
	 * Returns 0 when never set, the same code the field comment gives for a failed valuation.
	 */
	public int getIsTowYears() {
		return isTowYears;
	}

	public void setIsTowYears(int isTowYears) {
		this.isTowYears = isTowYears;
	}

	/**
	 * Like getIsTowYears, returns 0 until a setter runs.
	 */
	public int getIsOnlyOne() {
		return isOnlyOne;
	}

	public void setIsOnlyOne(int isOnlyOne) {
		this.isOnlyOne = isOnlyOne;
	}

	public int getIsTopHouse() {
		return isTopHouse;
	}

	public void setIsTopHouse(int isTopHouse) {
		this.isTopHouse = isTopHouse;
	}

	public int getPriceType() {
		return priceType;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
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

	public List<VideoInfoModel> getVideoList() {
		return videoList;
	}

	public void setVideoList(List<VideoInfoModel> videoList) {
		this.videoList = videoList;
	}
}
