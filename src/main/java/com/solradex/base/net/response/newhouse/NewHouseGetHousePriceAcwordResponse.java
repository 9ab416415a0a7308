/*
 * Carries one price tag for a new house, with its address, description, id, name and a numeric
 * type code from 1 to 4. The model sits behind a plain getter and setter.
 */
package com.solradex.base.net.response.newhouse;

import com.solradex.net.business.base.LFBaseResponse;

import java.io.Serializable;

public class NewHouseGetHousePriceAcwordResponse extends LFBaseResponse {
	public HousePriceAcwordResponseModel data;
	
	public HousePriceAcwordResponseModel getData(){
		return data;
	}
	public void setData(HousePriceAcwordResponseModel data){
		this.data = data;
	}
	public static class HousePriceAcwordResponseModel implements Serializable{
		public String address;	//标签地址
		public String desc;		//标签描述
		public int id;			//标签id
		public String markname;	//标签名称
		public int type;		//标签类型 1：文字，2：斜纹，3：彩色标签，4：图片标签
	}
}
