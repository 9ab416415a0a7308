/*
 * Holds the parameters of a price detail page: business type, id to request, page level, source
 * and name. As a Parcelable it can be passed between Android components, and copy makes an
 * independent instance with the same five values. writeToParcel and the Parcel constructor must
 * use the same field order.
 */
package com.solradex.user.business.price;

import android.os.Parcel;
import android.os.Parcelable;

public class PriceDetailArg implements Parcelable {

	/** 0 表示二手房， 1表示新房 */
	private int bizType;
	/** 记录需要请求指定房价id */
	private int pageId;
	/** 标记当前页面的是那种类型 如区、版块、小区*/
	private int pageLevel;
	/** 页面来源 */
	private int fromWhere = 0;
	/**页面名字*/
	private String pageName;

	public int getBizType() {
		return bizType;
	}

	public void setBizType(int bizType) {
		this.bizType = bizType;
	}

	public int getPageId() {
		return pageId;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	public int getPageLevel() {
		return pageLevel;
	}

	public void setPageLevel(int pageLevel) {
		this.pageLevel = pageLevel;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public int getFromWhere() {
		return fromWhere;
	}

	public void setFromWhere(int fromWhere) {
		this.fromWhere = fromWhere;
	}

	/**
	 * Leaves the int fields at 0 and pageName at null.
	 */
	public PriceDetailArg(){
	}

	/**
	 * Copies field by field through the setters, so changing the copy leaves this instance
	 * unchanged; pageName is shared as the same immutable String.
	 */
	public PriceDetailArg copy(){
		PriceDetailArg priceDetailArg = new PriceDetailArg();
		priceDetailArg.setPageLevel(getPageLevel());
		priceDetailArg.setBizType(getBizType());
		priceDetailArg.setPageName(getPageName());
		priceDetailArg.setPageId(getPageId());
		priceDetailArg.setFromWhere(getFromWhere());
		return priceDetailArg;
	}

	/**
	 * Reads in exactly the order writeToParcel writes: bizType, pageId, pageLevel, pageName,
	 * fromWhere. Reordering either side would put values into the wrong fields.
	 */
	public PriceDetailArg (Parcel source) {
		bizType = source.readInt();
		pageId = source.readInt();
		pageLevel = source.readInt();
		pageName = source.readString();
		fromWhere = source.readInt();
	}

	public static final Parcelable.Creator<PriceDetailArg> CREATOR = new Creator<PriceDetailArg>() {

		@Override
		public PriceDetailArg[] newArray(int size) {
			return new PriceDetailArg[size];
		}

		@Override
		public PriceDetailArg createFromParcel(Parcel source) {
			return new PriceDetailArg(source);
		}
	};

	@Override
	public int describeContents() {
		// 0 means the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(bizType);
		dest.writeInt(pageId);
		dest.writeInt(pageLevel);
		dest.writeString(pageName);
		dest.writeInt(fromWhere);
	}
}
