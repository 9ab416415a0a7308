/*
 * Reply to inviting people into a group. The payload lives in the nested InvitPeopleResponse held
 * by data, and the outer getters read through it rather than using the outer fields. getUrl,
 * getTitle and getContent return the nested value, or an empty string when data is null. A null
 * value inside a present data is passed on as null.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

public class InvitPeopleToGroupResponse extends LFBaseResponse {
    public InvitPeopleResponse data;
    private int invitType;
    private String title;
    private String content;
    private String url;

    /**
     * True only when data exists and its invitType is exactly 2. For example, invitType 0 or 1, or
     * missing data, gives false.
     */
    public boolean isWeiXinInvi() {
        if (getData() != null && getData().getInvitType() == 2) {
            return true;
        }
        return false;
    }

    public String getUrl() {
        if (getData() != null) {
           return getData().getUrl();
        }
        return "";
    }

    public String getTitle() {
        if (getData() != null) {
            return getData().getTitle();
        }
        return "";
    }

    public String getContent() {
        if (getData() != null) {
            return getData().getContent();
        }
        return "";
    }

    public InvitPeopleResponse getData() {
        return data;
    }

    public void setData(InvitPeopleResponse data) {
        this.data = data;
    }

    public class InvitPeopleResponse {
        private int invitType;
        private String title;
        private String content;
        private String url;

        public void setInvitType(int invitType) {
            this.invitType = invitType;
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

        public int getInvitType() {
            return invitType;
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
}
