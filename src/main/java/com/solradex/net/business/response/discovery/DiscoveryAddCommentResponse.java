/*
 * Holds the result returned after adding a comment: article and guest ids, guest nickname and
 * photo, a comment count kept as text, the content and creation time.
 */
package com.solradex.net.business.response.discovery;

import com.solradex.net.business.base.LFBaseResponse;

public class DiscoveryAddCommentResponse extends LFBaseResponse {
    public AddCommentModel data;

    public static class AddCommentModel {
        public long articleId;
        public long guestId;
        public String guestNickname;
        public String guestPhoto;
        public String commentNumStr;
        public String commentContent;
        public String createTime;
    }
}
