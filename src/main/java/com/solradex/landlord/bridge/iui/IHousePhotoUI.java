/*
 * View contract for the photo upload queue: it reports per-item upload success or failure,
 * retries, cancellation and deletion, and handles adding images.
 */
package com.solradex.landlord.bridge.iui;

import com.solradex.landlord.business.photo.vo.LdHouseImgItem;
import com.solradex.landlord.model.response.photo.LdHousePublishPhotoResponse;
import com.solradex.net.business.base.IUi;
import com.solradex.net.server.LFServiceError;

/**
 * 图片编辑,删除本地上传队列本地相册需要调用本地相册
 */
public interface IHousePhotoUI extends IUi {

    /**
     * Success and failure are each reported with the item they belong to, so the view can update
     * that row.
     */
    void uploadPhotoSucceed(LdHouseImgItem item, LdHousePublishPhotoResponse response);

    void uploadPhotoFailed(LdHouseImgItem item, LFServiceError error);

    void uploadPictureAgain(LdHouseImgItem item);

    void cancelUploadPhotoSuccess();

    void onAddImg();

    void onDeletePhotoSuccess(int id);

    void removeListItem(int item);

    void uploadPhoto(LdHouseImgItem item);

}
