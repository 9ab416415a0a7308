/*
 * Holds a house's remark and selling-point text in one process-wide instance, so one screen can
 * set the values and another can read them through getInstance.
 */
package com.solradex.landlord.business.house.details;

/**
 * 房屋信息（备注、卖点 ）
 * 
 */
public class HouseDeatilsInfo {

	private static HouseDeatilsInfo self = null;

	/**
	 * 备注
	 */
	private String houseDetailsRemark;

	/**
	 * 卖点
	 */
	private String sellingPoints;

	/**
	 * Created lazily on the first call and kept for the life of the process; the values last until
	 * they are overwritten.
	 */
	public static HouseDeatilsInfo getInstance() {
		if (self == null) {
			self = new HouseDeatilsInfo();
		}
		return self;
	}

	/**
	 * 备注
	 * 
	 */
	public String getHouseDetailsRemark() {
		return houseDetailsRemark;
	}

	public void setHouseDetailsRemark(String houseRemsrk) {
		this.houseDetailsRemark = houseRemsrk;
	}

	/**
	 * 卖点
	 * 
	 */
	public String getSellingPoints() {
		return sellingPoints;
	}

	public void setSellingPoints(String sellingPoints) {
		this.sellingPoints = sellingPoints;
	}

}
