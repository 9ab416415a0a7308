/*
 * Posts a guest's comment on an estate, with optional images given as raw byte arrays, one list
 * entry per image.
 */
package com.solradex.net.business.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

import java.util.List;

@RequestAnnotation(path = "house/commentEstateBySubEstateId.rest")
public class CommentEstateBySubEstateIdRequest extends LFBaseRequest {
	// 来源
	private int commentSource = 1;
	// 该用户的guestId
	protected Long guestId;
	// 系统房子id + 城市
	private String subEstateId;
	// 输入框的评论
	private String comment;
	// 图片内容
	private List<byte[]> commentImgFile;

	public int getCommentSource() {
		return commentSource;
	}

	/**
	 * commentSource starts at 1, so a request whose caller never sets it carries that source.
	 */
	public void setCommentSource(int commentSource) {
		this.commentSource = commentSource;
	}

	/**
	 * guestId is protected rather than private, so subclasses can read it directly; as a Long it
	 * is null until set.
	 */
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

	/**
	 * The image list is kept by reference and not copied; null is accepted.
	 */
	public void setCommentImgFile(List<byte[]> commentImgFile) {
		this.commentImgFile = commentImgFile;
	}

}
