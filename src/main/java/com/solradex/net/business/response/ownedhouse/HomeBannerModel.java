/*
 * Holds the home banner list, the payload HomeBannerResponse places in its data field, exposed
 * through a plain getter and setter.
 */
package com.solradex.net.business.response.ownedhouse;

import java.util.ArrayList;

public class HomeBannerModel {

	private ArrayList<HomeBannerBean> bannerImgLists;

	public ArrayList<HomeBannerBean> getBannerImgLists() {
		return bannerImgLists;
	}

	public void setBannerImgLists(ArrayList<HomeBannerBean> bannerImgLists) {
		this.bannerImgLists = bannerImgLists;
	}
}
