/*
 * Holds the fields for the addChatSpecialist request path: the requesting guest, an IM group ID,
 * text content and a list of specialist guest IDs. All fields are private and read through
 * getters.
 */
package com.solradex.net.business.request.im;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

import java.util.ArrayList;

/**
 * 群聊－添加新群专家
 */

@RequestAnnotation(path = "im/addChatSpecialist.rest")
public class AddChatSpecialistRequest extends LFBaseRequest {

    private long guestId;

    private String imGroupId;

    /**
     * The list is created empty and has no setter. Callers add specialist IDs through the list
     * that getSpecialistGuestIdLists returns, which is this field itself.
     */
    private ArrayList<Long> specialistGuestIdLists = new ArrayList<Long>();

    private String content;  //文字消息

    public String getContent() {
        return content;
    }

    public long getGuestId() {
        return guestId;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public ArrayList<Long> getSpecialistGuestIdLists() {
        return specialistGuestIdLists;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }
}
