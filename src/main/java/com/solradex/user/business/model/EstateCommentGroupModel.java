/*
 * Describes the comments on an estate: the estate id, an amount, and the list of comments, each
 * holding its guest and images in nested Serializable classes. Most fields start at 0, 0L or an
 * empty string. The guest, imgList and commentList fields start as null, so readers must check
 * them before use.
 */
package com.solradex.user.business.model;

import java.io.Serializable;
import java.util.List;

public class EstateCommentGroupModel implements Serializable {
    /**
     * One guest comment. The isUp and isDown Integer flags default to 0 and are kept separate from
     * the counters upAmount and downAmount.
     */
    public static class GuestEstateCommentModel implements Serializable {
        public Long pkid;
        public int orderLevel;
        public Long subEstateId = 0L;
        /**
         * 获得的点赞数
         */
        public Long upAmount = 0L;
        /**
         * 获得的踩一踩数
         */
        public Long downAmount = 0L;
        /**
         * 评论内容
         */
        public String comment = "";

        public String createTimeStr = "";

        public Integer isUp = 0;

        public Integer isDown = 0;

        public GuestInfoModel guest = null;

        public List<GuestEstateCommentImgModel> imgList = null;
    }

    /**
     * The guest fields have no defaults, so any of them, including the boxed ids and sex, can be
     * null.
     */
    public static class GuestInfoModel implements Serializable {
        public Long pkid;
        public String guestPhoneNum;
        public Long guestId;
        public String name;
        public Integer sex;
    }

    /**
     * One comment image; every text field defaults to an empty string and pkid defaults to 0.
     */
    public static class GuestEstateCommentImgModel implements Serializable {
        public Long pkid = 0L;
        public String url = "";
        public String imgKey = "";
        public String postFix = "";
        public String standard = "";
    }

    private Long estateId = 0L;

    /**
     * The amount field is stored on its own and is never computed from commentList, so the two can
     * disagree.
     */
    private Integer amount = 0;

    private List<GuestEstateCommentModel> commentList = null;

    public Long getEstateId() {
        return estateId;
    }

    public void setEstateId(Long estateId) {
        this.estateId = estateId;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public List<GuestEstateCommentModel> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<GuestEstateCommentModel> commentList) {
        this.commentList = commentList;
    }
}
