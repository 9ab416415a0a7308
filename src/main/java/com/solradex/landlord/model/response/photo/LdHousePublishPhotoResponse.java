package com.solradex.landlord.model.response.photo;

import com.solradex.landlord.model.LdPhotoEntity;
import com.solradex.net.business.base.LFBaseResponse;

/**
 * 类描述：房源图片发布返回实体
 */

public class LdHousePublishPhotoResponse extends LFBaseResponse {

    /**
     * The published photo entity.
     */
    public LdPhotoEntity data;
}
