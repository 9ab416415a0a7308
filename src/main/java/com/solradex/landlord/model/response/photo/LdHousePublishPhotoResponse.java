/*
 * Extends the LdBaseResponse from com.solradex.landlord.base, not the model one, and adds a public
 * LdPhotoEntity data field.
 */
package com.solradex.landlord.model.response.photo;

import com.solradex.landlord.model.LdPhotoEntity;
import com.solradex.landlord.base.LdBaseResponse;

/**
 * 类描述：房源图片发布返回实体
 */

public class LdHousePublishPhotoResponse extends LdBaseResponse {

    public LdPhotoEntity data;
}
