/*
 * Carries a comment on a sub-estate for house/commentEstateBySubEstateId.rest: the guest id, the
 * sub-estate id, the text, images as byte arrays and a commentSource code. Every field is set
 * through a plain setter.
 */
package com.solradex.user.business.servicemodel.request;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.LFBaseRequest;

import java.util.List;

@RequestAnnotation(path = "house/commentEstateBySubEstateId.rest")
public class CommentEstateBySubEstateIdRequest extends LFBaseRequest {

    /**
     * Starts at 1, so a request whose setCommentSource is never called keeps 1.
     */
    private int commentSource = 1;

    public int getCommentSource() {
        return commentSource;
    }

    public void setCommentSource(int commentSource) {
        this.commentSource = commentSource;
    }

    public Long getGuestId() {
        return guestId;
    }

    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }

    public String getSubEstateId() {
        return subEstateId;
    }

    public void setSubEstateId(String subEstateId) {
        this.subEstateId = subEstateId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<byte[]> getCommentImgFile() {
        return commentImgFile;
    }

    public void setCommentImgFile(List<byte[]> commentImgFile) {
        this.commentImgFile = commentImgFile;
    }

    protected Long guestId;
    private String subEstateId;
    private String comment;
    /**
     * Each list entry holds one image's bytes. The setter stores the caller's list itself, so
     * later changes to that list show here.
     */
    private List<byte[]> commentImgFile;

}
