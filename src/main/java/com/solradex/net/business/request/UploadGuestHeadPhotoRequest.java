/*
 * Holds a head photo as raw bytes plus the guest's ID for the request tagged with the
 * uploadGuestHeadPhoto path.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/***
 * 上传用户头像
 **/
@RequestAnnotation(path = "personConter/uploadGuestHeadPhoto.rest")
public class UploadGuestHeadPhotoRequest extends LFBaseRequest {
    public byte[] headFileByte;
    public Long guestId;
}
