/*
 * Plain holder that pairs an edit type code with its message text.
 */
package com.solradex.landlord.business.photo.vo;

/**
 * 修改图片的 model 
 * 
 * 
 */
public class EditPhotoModel {

	public int editType;

	public String editMsg;

}
