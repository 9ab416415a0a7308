/*
 * Carries a vote on one comment via house/upOrDownEstateComment.rest, using private fields with
 * getters and setters.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

@RequestAnnotation(path = "house/upOrDownEstateComment.rest")
public class UpOrDownEstateCommentRequest extends LFBaseRequest {
    /**
     * guestId is protected, unlike the private commentId, so subclasses can reach it directly;
     * both are boxed and null until set.
     */
    protected Long guestId;
    private Long commentId;
    /**
     * Defaults to 0, the down-vote value, when setCommentType is never called.
     */
    private int commentType;

    public Long getGuestId() {
        return guestId;
    }

    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    /**
     * 0踩 1赞
     * @return
     */
    public int getCommentType() {
        return commentType;
    }

    /**
     * 0踩 1赞
     * @param commentType
     */
    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }
}
