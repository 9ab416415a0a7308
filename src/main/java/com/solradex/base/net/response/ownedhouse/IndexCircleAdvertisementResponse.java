/*
 * Carries the carousel ads for the highlights section. The reply is a list in which each entry
 * pairs an image URL with the link to open from that image.
 */
package com.solradex.base.net.response.ownedhouse;

import com.solradex.net.business.base.LFBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

/*
 * 功能描述：精彩看点轮播广告
 */
public class IndexCircleAdvertisementResponse extends LFBaseResponse{
	private ArrayList<IndexAdvertisementResponseModel> data;
	
	public ArrayList<IndexAdvertisementResponseModel> getData(){
		return data;
	}
	public void setData(ArrayList<IndexAdvertisementResponseModel> data){
		this.data = data;
	}
	public static class IndexAdvertisementResponseModel implements Serializable{
		//广告图片跳转链接
		public String gotoUrl;
		//广告图片url链接
		public String imgUrl;
		
	}
}
