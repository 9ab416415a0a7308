package com.solradex.landlord.model.response.photo;

import com.solradex.landlord.base.LdBaseResponse;

/**
 * The video saved after an upload (release/getFdUpHouseVideo.rest).
 */
public class LdHouseVideoResponse extends LdBaseResponse {

    private LdHousePhotoResponse.VideoModel data;

    public LdHousePhotoResponse.VideoModel getData() {
        return data;
    }
}
