/*
 * Response whose data holds an article id, a thumbs-up count kept as text and an int operation
 * type.
 */
package com.solradex.net.business.response.discovery;

import com.solradex.net.business.base.LFBaseResponse;

public class DiscoveryThumbsUpResponse extends LFBaseResponse {
    public ThumbsUpModel data;

    public static class ThumbsUpModel {
        public long articleId;
        public String thumpUpNumStr;
        public int oprateTyp;
    }
}
