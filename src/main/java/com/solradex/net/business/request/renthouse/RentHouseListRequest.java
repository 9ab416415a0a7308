/*
 * Collects every filter for the rent house list request. Place is given by city, district, town,
 * subway or estate, or by a map view made of a center point, a bounding box, a zoom level and a
 * radius. Feature flags, rent and area ranges, bedroom counts, sort order and paging follow. Each
 * getter and setter only reads or writes its field, so a filter the caller never sets keeps Java's
 * default of 0 or null. Paging defaults are offset 0 and 20 per page, with order type 0.
 */
package com.solradex.net.business.request.renthouse;

import com.solradex.net.business.base.LFBaseRequest;
import com.solradex.user.business.search.MapSearchParam;
import com.zenrefen.network.annotation.RequestAnnotation;

import java.util.ArrayList;
import java.util.List;

//房源列表接口
@RequestAnnotation(path = "rentHouse/rentHouseList.rest")
public class RentHouseListRequest extends LFBaseRequest {

	private int cityId;
	private int districtId;			//行政区域
	private int townId;				//商圈
	private int subwayStation;		//站点ID城铁 地铁 站点
	/**
	 * Unlike the other place ids, the estate id is a String, so it is null rather than 0 when
	 * unset.
	 */
	private String subEstateId; 			//小区Id
	private int subwayLine; 		//城铁 地铁 线路
	private int level;				//地图级别
	/**
	 * All map coordinates are Strings, so their format is whatever the caller writes into them;
	 * each is null until set.
	 */
	private String localLat;		//地图中心点纬度
	private String localLon;		//地图中心点经度
	private String maxLon;			//地图的最大经度
	private String maxLat;			//地图的最大纬度
	private String minLon;			//最小经度
	private String minLat;			//最小纬度
	private int endMetres;			//半径
	/**
	 * The flags from here to priceDown are ints, not booleans, and read 0 when the caller leaves
	 * them alone.
	 */
	private int isZeroCommission;	//是否轻松约房 一口价
	private int isShortRent;		//是否短租
	private int isSubWay;			//是否地铁附近
	private int isNewOnStore;		//新上
	private int priceDown;			//降价
	private String renovation;		//装修状况
	private int offset = 0;
	private int pageSize = 20;
	/**
	 * Sort order defaults to 0; no other values are defined in this class.
	 */
	private int orderType = 0;
	/**
	 * Area choices are kept as strings in an ArrayList; the setter stores the caller's list
	 * itself, so later changes to that list show up in this request.
	 */
	private ArrayList<String> multipleSpace; // 面积集合
	/**
	 * Both rent bounds are Strings, not numbers, and stay null until their setters run.
	 */
	private String rentPriceStart; //	租金范围起始
	private String rentPriceEnd; //	租金范围最高，传“”表示无上限	
	
	/**
	 * Bedroom counts to match; like multipleSpace, the setter keeps the given list object rather
	 * than a copy, and it is null until set.
	 */
	private List<Integer> bedRoomSumLists;
	private int forwardSourth; //	朝南优先	0 默认不优先 1 优先
	/**
	 * isEntire and isShared are separate ints, so both can be set at once.
	 */
	private int isEntire; 		//	整租
	private int isShared;  		//	合租
	
	public int getOffset() {
		return offset;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getOrderType() {
		return orderType;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	/**
	 * Returns the stored list itself, not a copy; it may be null.
	 */
	public ArrayList<String> getMultipleSpace() {
		return multipleSpace;
	}
	public void setMultipleSpace(ArrayList<String> multipleSpace) {
		this.multipleSpace = multipleSpace;
	}
	public String getRentPriceStart() {
		return rentPriceStart;
	}
	public void setRentPriceStart(String rentPriceStart) {
		this.rentPriceStart = rentPriceStart;
	}
	public String getRentPriceEnd() {
		return rentPriceEnd;
	}
	public void setRentPriceEnd(String rentPriceEnd) {
		this.rentPriceEnd = rentPriceEnd;
	}
	public List<Integer> getBedRoomSumLists() {
		return bedRoomSumLists;
	}
	public void setBedRoomSumLists(List<Integer> bedRoomSumLists) {
		this.bedRoomSumLists = bedRoomSumLists;
	}
	public int getIsSubWay() {
		return isSubWay;
	}
	public void setIsSubWay(int isSubWay) {
		this.isSubWay = isSubWay;
	}
	public int getPriceDown() {
		return priceDown;
	}
	public void setPriceDown(int priceDown) {
		this.priceDown = priceDown;
	}
	public int getIsNewOnStore() {
		return isNewOnStore;
	}
	public void setIsNewOnStore(int isNewOnStore) {
		this.isNewOnStore = isNewOnStore;
	}
	public int getForwardSourth() {
		return forwardSourth;
	}
	public void setForwardSourth(int forwardSourth) {
		this.forwardSourth = forwardSourth;
	}
	public String getRenovation() {
		return renovation;
	}
	public void setRenovation(String renovation) {
		this.renovation = renovation;
	}
	public int getSubwayLine() {
		return subwayLine;
	}
	public void setSubwayLine(int subwayLine) {
		this.subwayLine = subwayLine;
	}
	public int getSubwayStation() {
		return subwayStation;
	}
	public void setSubwayStation(int subwayStation) {
		this.subwayStation = subwayStation;
	}
	public String getSubEstateId() {
		return subEstateId;
	}
	public void setSubEstateId(String subEstateId) {
		this.subEstateId = subEstateId;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public int getDistrictId() {
		return districtId;
	}
	public void setDistrictId(int districtId) {
		this.districtId = districtId;
	}
	public int getTownId() {
		return townId;
	}
	public void setTownId(int townId) {
		this.townId = townId;
	}
	public int getEndMetres() {
		return endMetres;
	}
	public void setEndMetres(int endMetres) {
		this.endMetres = endMetres;
	}
	public String getLocalLon() {
		return localLon;
	}
	public void setLocalLon(String localLon) {
		this.localLon = localLon;
	}
	public String getLocalLat() {
		return localLat;
	}
	public void setLocalLat(String localLat) {
		this.localLat = localLat;
	}
	public String getMaxLon() {
		return maxLon;
	}
	public void setMaxLon(String maxLon) {
		this.maxLon = maxLon;
	}
	public String getMaxLat() {
		return maxLat;
	}
	public void setMaxLat(String maxLat) {
		this.maxLat = maxLat;
	}
	public String getMinLon() {
		return minLon;
	}
	public void setMinLon(String minLon) {
		this.minLon = minLon;
	}
	public String getMinLat() {
		return minLat;
	}
	public void setMinLat(String minLat) {
		this.minLat = minLat;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getIsZeroCommission() {
		return isZeroCommission;
	}
	public void setIsZeroCommission(int isZeroCommission) {
		this.isZeroCommission = isZeroCommission;
	}
	public int getIsShortRent() {
		return isShortRent;
	}
	public void setIsShortRent(int isShortRent) {
		this.isShortRent = isShortRent;
	}
	public int getIsEntire() {
		return isEntire;
	}
	public void setIsEntire(int isEntire) {
		this.isEntire = isEntire;
	}
	public int getIsShared() {
		return isShared;
	}
	public void setIsShared(int isShared) {
		this.isShared = isShared;
	}
	public void initWithMapParam(MapSearchParam searchParams) {
	}
}
