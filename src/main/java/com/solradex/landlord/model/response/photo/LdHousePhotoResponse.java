package com.solradex.landlord.model.response.photo;

import com.solradex.landlord.base.LdBaseResponse;

import java.util.ArrayList;

/**
 * The photos and videos of one house (houseres/getHouseMedia.rest).
 */
public class LdHousePhotoResponse extends LdBaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private Images images;

        /**
         * 房源视频
         */
        private ArrayList<VideoModel> houseVideoResponses;

        /**
         * 小区视频
         */
        private ArrayList<VideoModel> estateVideoResponses;

        public Images getImages() {
            return images;
        }

        public ArrayList<VideoModel> getHouseVideoResponses() {
            return houseVideoResponses;
        }

        public ArrayList<VideoModel> getEstateVideoResponses() {
            return estateVideoResponses;
        }
    }

    public static class Images {

        /**
         * 1: the photos may still be edited and submitted; other values: under review.
         */
        private int flag;

        private ArrayList<PhotoModel> list;

        public int getFlag() {
            return flag;
        }

        public ArrayList<PhotoModel> getList() {
            return list;
        }
    }

    public static class PhotoModel {

        private int houseId;

        /**
         * 图片类别
         */
        private int imgType;

        private String picUrl;

        private String desc;

        private String imgKey;

        /**
         * 审核状态，2 为审核未通过
         */
        private int flag;

        public int getHouseId() {
            return houseId;
        }

        public int getImgType() {
            return imgType;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getDesc() {
            return desc;
        }

        public String getImgKey() {
            return imgKey;
        }

        public int getFlag() {
            return flag;
        }
    }

    public static class VideoModel {

        /**
         * 0 待上传, 1 上传成功, 2 处理中, 3 审核中, 4 处理失败, 5 审核完成, 其他 审核失败
         */
        private int videoStatus;

        /**
         * 高清视频地址
         */
        private String videoUrl;

        /**
         * 普清视频地址
         */
        private String videoSmallKey;

        /**
         * 视频缩略图
         */
        private String videoSmallImage;

        public int getVideoStatus() {
            return videoStatus;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoSmallKey() {
            return videoSmallKey;
        }

        public String getVideoSmallImage() {
            return videoSmallImage;
        }
    }
}
