/*
 * Wraps a HomeBannerModel in data; the banner list itself is reached through data's
 * getBannerImgLists.
 */
package com.solradex.net.business.response.ownedhouse;

import com.solradex.net.business.base.LFBaseResponse;

public class HomeBannerResponse extends LFBaseResponse {

	public HomeBannerModel data;


	public HomeBannerModel getData() {
		return data;
	}

	public void setData(HomeBannerModel data) {
		this.data = data;
	}
}
