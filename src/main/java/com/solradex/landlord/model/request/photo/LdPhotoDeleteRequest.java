/*
 * Request model tagged with the houseres/removePicNew.rest path that carries an image key string,
 * a guest id and an int image type code.
 */
package com.solradex.landlord.model.request.photo;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "houseres/removePicNew.rest")
public class LdPhotoDeleteRequest extends LFBaseRequest {

	private String imgKey;
	private int guestId;
	/**
	 * Spelled imgeType; the accessor names follow that spelling, so renaming the field means
	 * renaming getImgeType and setImgeType too.
	 */
	private int imgeType;

	public String getImgKey() {
		return imgKey;
	}
	public void setImgKey(String imgKey) {
		this.imgKey = imgKey;
	}
	public int getGuestId() {
		return guestId;
	}
	public void setGuestId(int guestId) {
		this.guestId = guestId;
	}

	public int getImgeType() {
		return imgeType;
	}

	public void setImgeType(int imgeType) {
		this.imgeType = imgeType;
	}
}
