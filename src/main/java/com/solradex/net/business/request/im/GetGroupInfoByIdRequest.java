/*
 * Holds a guest ID and an IM group ID for the getGroupMessageByImGroupId request path. guestId is
 * a primitive long, so an unset value reads as 0, while an unset imGroupId reads as null.
 */
package com.solradex.net.business.request.im;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 获取群聊信息
 */
@RequestAnnotation(path = "im/getGroupMessageByImGroupId.rest")
public class GetGroupInfoByIdRequest extends LFBaseRequest {

    private long guestId;
    private String imGroupId;

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }
}
