/*
 * Response to a group invitation whose data carries an invite type, title, content and URL. The
 * outer accessors read through getData and fall back to false or an empty string when data is
 * null.
 */
package com.solradex.net.business.response.im;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.net.business.base.LFBaseResponse;

public class InvitePeopleToGroupResponse extends LFBaseResponse {

    public boolean isWeiXinInvite() {
        // Type 2 is the only value treated as a WeiXin invite; any other type, or null data, gives
        // false.
        return getData() != null && getData().getInviteType() == 2;
    }

    public String getUrl() {
        // Only null data yields the empty string; present data with a null url still returns null,
        // and the same holds for title and content.
        return getData() != null ? getData().getUrl() : "";
    }

    public String getTitle() {
        return getData() != null ? getData().getTitle() : "";
    }

    public String getContent() {
        return getData() != null ? getData().getContent() : "";
    }

    public static class InvitePeopleInfo {
        /**
         * The payload key is invitType; JsonProperty binds it to this field named inviteType, so
         * both names must stay as they are.
         */
        @JsonProperty("invitType")
        private int inviteType;
        private String title;
        private String content;
        private String url;

        public void setInviteType(int inviteType) {
            this.inviteType = inviteType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getInviteType() {
            return inviteType;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
    public InvitePeopleInfo data;

    public InvitePeopleInfo getData() {
        return data;
    }

    public void setData(InvitePeopleInfo data) {
        this.data = data;
    }

}
