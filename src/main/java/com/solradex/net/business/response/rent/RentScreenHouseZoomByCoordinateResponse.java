/*
 * Carries the map result for rental screening. sumResult sits on the response itself, beside data.
 * data groups the City, a long level, the list of MarkerModel points and one recommended house
 * described by TheRecommand.
 */
package com.solradex.net.business.response.rent;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.MarkerModel;

import java.io.Serializable;
import java.util.List;

public class RentScreenHouseZoomByCoordinateResponse extends LFBaseResponse {
	/**
	 * Private with its own accessors, unlike the public data field; unset, it reads 0.
	 */
	private int sumResult;
	public int getSumResult() {
		return sumResult;
	}
	public void setSumResult(int sumResult) {
		this.sumResult = sumResult;
	}
	public Data data;
	public Data getData() {
		return data;
	}
	public void setData(Data data) {
		this.data = data;
	}
	public static class Data implements Serializable{

		public City city;
		public long level;
		public List<MarkerModel> theMainList;
		public TheRecommand theRecommand;
	}
	/**
	 * Coordinates and distance are doubles and counts and houseid are longs, while price, area,
	 * dates and names stay strings as received.
	 */
	public static class TheRecommand implements Serializable{
		public long livingRoomSum;
		public double distance;        //离当前定位点的距离(m)
		public String sellPrice;        //挂牌价格
		public String buildingName;    //楼栋名称
		public long wcSum;            //二手房-卫生间数量
		public String htype;        //户型
		public String spaceArea;    //房屋面积
		public long bedRoomSum;        //二手房-居室数量
		public String publishDate;    //发布时间
		public double latitude;    //纬度
		public long houseid;    //房源的实体ID
		public double longitude;  //经度
		public String room;      //房间数量
		public String subEstateName;    //小区名称
		public String estateName;  //楼盘名称
	}
	public static class City implements Serializable{
		public String cityName;
		public int cityId;
	}
}
