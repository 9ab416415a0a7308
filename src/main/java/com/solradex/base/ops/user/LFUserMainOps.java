/*
 * Holds the home-page advertisement in one static field shared by the whole process.
 */
package com.solradex.base.ops.user;

import com.solradex.base.model.IndexAdvertisementModel;

/**
 * 首页相关操作
 */
public class LFUserMainOps {

    /*首页广告*/
    private static IndexAdvertisementModel mMainBackGroundImg;

    /**
     * 设置首页广告
     */
    public static void setMainBackGroundImg(IndexAdvertisementModel indexAdvertisementModel) {

        // Null is ignored, so once set the advertisement can be replaced but never cleared.
        if (indexAdvertisementModel != null) {
            LFUserMainOps.mMainBackGroundImg = indexAdvertisementModel;
        }
    }

    /**
     * 获取首页广告
     */
    public static IndexAdvertisementModel getMainBackGroundImg() {

        // Null until a non-null model has been set.
        return mMainBackGroundImg;
    }

}
