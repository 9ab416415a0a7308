/*
 * Runnable that, for a non-negative city id, reads the city's ad record from the local database
 * and, when the record is current and has an image URL, asks the image loader to fetch it with
 * download options and no listener.
 */
package com.solradex.base.util.user;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ua.obvevo.AdModel;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.db.util.LFDBOps;

public class AdDownloader implements Runnable {
	private int mCityId = -1;

	public AdDownloader(int cityId) {//当前城市id
		mCityId = cityId;
	}

	@Override
	public void run() {
		if (mCityId >= 0) {
			AdModel adModel = LFDBOps.getAdModel(mCityId);
			if (adModel != null && adModel.isAdTimeLiness()) {
				String adImgUrl = adModel.getImageUrl();
				if (!TextUtils.isEmpty(adImgUrl)) {
					ImageLoader.getInstance().loadImage(adImgUrl, LFImageLoaderConfig.options_download, null);
				}
			}
		}
	}
}
