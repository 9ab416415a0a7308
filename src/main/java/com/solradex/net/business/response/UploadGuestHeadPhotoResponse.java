/*
 * Holds the uploaded photo's URL as a plain String in data, which, unlike most answers here, also
 * has a setter.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * Answer of a head photo upload: the photo's URL.
 */
public class UploadGuestHeadPhotoResponse extends LFBaseResponse {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
