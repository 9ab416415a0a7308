/*
 * Carries a guest's WeChat head photo as an image URL string in data, with a plain getter and
 * setter.
 */
package com.solradex.base.net.response.ownedhouse;

import com.solradex.net.business.base.LFBaseResponse;

import java.io.Serializable;

public class GuestWXHeadPhotoResponse extends LFBaseResponse {
	public WXHeadPhotoResponseModel data;
	
	public WXHeadPhotoResponseModel getData(){
		return data;
	}
	public void setData(WXHeadPhotoResponseModel data){
		this.data = data;
	}
	public static class WXHeadPhotoResponseModel implements Serializable{
		public String headerImgUrl;
	}
}
