/*
 * Holds a group of guest comments for one estate: the outer object carries the estate id, a count
 * and the comment list, and each comment nests its images and the posting guest with that guest's
 * avatar. All five classes are Serializable plain holders; the outer class keeps private fields
 * behind accessors while the nested classes expose public fields directly. No method computes
 * anything, so amount is stored as given and is not derived from the list.
 */
package com.solradex.net.business.model;

import java.io.Serializable;
import java.util.List;

public class EstateCommentGroupModel implements Serializable{
    private Long subEstateId = 0L;
    private Integer amount = 0;
    /**
     * Starts as null, not an empty list, so readers of getCommentList must handle null.
     */
    private List<GuestEstateCommentModel> commentList = null;

    /**
     * This accessor pair reads and writes subEstateId but under the property name estateId, so
     * anything that maps by accessor name sees estateId.
     */
    public Long getEstateId() {
        return subEstateId;
    }

    public void setEstateId(Long estateId) {
        this.subEstateId = estateId;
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


    //点评实体Model
    public static class GuestEstateCommentModel implements Serializable{
        public Long pkid;
        public Long subEstateId = 0L;
        public Long upAmount = 0L;
        public Long downAmount = 0L;
        public String comment = "";
        /**
         * Null by default, so a comment without images may carry null here rather than an empty
         * list.
         */
        public List<GuestEstateCommentImgModel> imgList = null;
        public String createTimeStr = "";
        public Integer ownerComment = 0; //是否业主点评 1=是 0=否
        public Integer isUp = 0; //当前客户是否已赞 1=是0=否
        public Integer isDown = 0; //当前客户是否已踩 1=是0=否
        public int orderLevel;

        /**
         * Null until assigned, so a comment may carry no guest details.
         */
        public GuestInfoModel guest = null;
    }

    //点评的图片实体Model
    public static class GuestEstateCommentImgModel implements Serializable{
        public Long pkid = 0L;
        public String url = "";
        public String imgKey = "";
        public String postFix = "";
        public String standard = "";
    }

    //业主的信息实体Model
    public static class GuestInfoModel implements Serializable{
        public Long pkid;
        public Long guestId;
        public String unionId;
        public String openId;
        public String name;
        public String guestPhoneNum;
        public Integer sex;
        public String systemAvatarId;
        public GuestHeadPhotoModel avatar;
    }


    //业主头像的信息实体Model
    public static class GuestHeadPhotoModel implements Serializable{
        public Long pkid;
        public String url;
        public String imgKey;
        public String postFix;
        public Integer imgType;
        public String standard;
    }
}
