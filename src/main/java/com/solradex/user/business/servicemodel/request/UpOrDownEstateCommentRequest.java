/*
 * Sends a guest's up or down vote on one estate comment to the annotated path, with commentType
 * holding the vote.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

/**
 * 楼盘点评顶或踩
 */
@RequestAnnotation(path = "house/upOrDownEstateComment.rest")
public class UpOrDownEstateCommentRequest extends LFBaseRequest {

    /**
     * Protected, unlike the private commentId, so subclasses can read it directly. Both ids are
     * boxed Longs that stay null until set, while commentType starts at 0.
     */
    protected Long guestId;

    private Long commentId;

    /**
     * 顶或踩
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

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }
}
