/*
 * Uploads a guest's avatar as raw image bytes, together with the guest id, to the annotated path.
 * isShowLoading returns false.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

@RequestAnnotation(path = "personConter/uploadGuestHeadPhoto.rest")
public class UploadGuestHeadPhotoRequest extends LFBaseRequest {

    //以下是请求的参数
    public Long guestId; //用户id
    public byte[] headFileByte;  //头像图片

    @Override
    public boolean isShowLoading() {
        return false;
    }

}
