/*
 * Wraps the guest's WeChat avatar lookup: data holds one Serializable model whose only field,
 * headerImgUrl, carries the image address, and data stays null until set.
 */
package com.solradex.net.business.response.ownedhouse;

import com.solradex.net.business.base.LFBaseResponse;

import java.io.Serializable;

/**
 * 获取用户的微信头像URL
 */
public class GuestWXHeadPhotoResponse extends LFBaseResponse {

    public WXHeadPhotoResponseModel data;

    public WXHeadPhotoResponseModel getData() {
        return data;
    }

    public void setData(WXHeadPhotoResponseModel data) {
        this.data = data;
    }

    public static class WXHeadPhotoResponseModel implements Serializable {
        public String headerImgUrl;
    }
}
