/*
 * Holds a guest's report that a house listing is wrong, tagged with the path
 * house/addGuestTipOffHouse.rest in its RequestAnnotation. The caller fills in the house type, the
 * deduplicated house id, the reporter's id, one int per reason and an optional free-text comment
 * through the setters. The getters return the values unchanged, with no checks and no defaults
 * beyond Java's zero and null.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "house/addGuestTipOffHouse.rest")
public class AddGuestTipOffHouseRequest extends LFBaseRequest {
	// 整理后的房源类型    1: 二手房  2:新房   3: 租房
	private int systemHouseType;
	// 房子ID(即去重后的房子ID)
	private String houseId;
	// 举报者的用户ID
	private Long guestId;
	// 房源不存在
	private int houseNotExist;
	// 房子已出售
	private int houseHasSold;
	// 房子价格不真实、不是最新
	private int housePriceNotReal;
	// 房子图片不真实或不是最新
	private int houseImgNotReal;
	// 其他
	private int houseOtherReason;
	// 其他的输入框描述
	private String comment;

	public int getSystemHouseType() {
		return systemHouseType;
	}

	public void setSystemHouseType(int systemHouseType) {
		this.systemHouseType = systemHouseType;
	}

	public String getHouseId() {
		return houseId;
	}

	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}

	public Long getGuestId() {
		return guestId;
	}

	/**
	 * guestId is a boxed Long, so it stays null until this setter is called.
	 */
	public void setGuestId(Long guestId) {
		this.guestId = guestId;
	}

	public int getHouseNotExist() {
		return houseNotExist;
	}

	/**
	 * Each reason is a separate int, so one report can set several reasons at once; nothing here
	 * checks their values.
	 */
	public void setHouseNotExist(int houseNotExist) {
		this.houseNotExist = houseNotExist;
	}

	public int getHouseHasSold() {
		return houseHasSold;
	}

	public void setHouseHasSold(int houseHasSold) {
		this.houseHasSold = houseHasSold;
	}

	public int getHousePriceNotReal() {
		return housePriceNotReal;
	}

	public void setHousePriceNotReal(int housePriceNotReal) {
		this.housePriceNotReal = housePriceNotReal;
	}

	public int getHouseImgNotReal() {
		return houseImgNotReal;
	}

	public void setHouseImgNotReal(int houseImgNotReal) {
		this.houseImgNotReal = houseImgNotReal;
	}

	public int getHouseOtherReason() {
		return houseOtherReason;
	}

	public void setHouseOtherReason(int houseOtherReason) {
		this.houseOtherReason = houseOtherReason;
	}

	public String getComment() {
		return comment;
	}

	/**
	 * The comment is stored as given, and null is accepted.
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}
}
