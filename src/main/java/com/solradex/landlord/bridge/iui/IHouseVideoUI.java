/*
 * Video upload view contract; unlike the other view contracts here, it does not extend IUi.
 */
package com.solradex.landlord.bridge.iui;

import com.solradex.landlord.model.response.photo.LdHouseVideoResponse;

import java.io.File;

public interface IHouseVideoUI {

    void uploadSucceed(LdHouseVideoResponse response);

    void setErrorView();

    //通知各个文件开始上传
    void startUploadVideo(final File video, String videoUuid, String url);
}
