/*
 * Integer codes for video type and upload state.
 */
package com.solradex.widget.video;

/**
 *         相关常量
 */
public class VideoConstants {

    private static final String TAG = "VideoConstants";
    
    public static final int VIDEO_TYPE_HOUSE = 1;
    public static final int VIDEO_TYPE_ESTATE = 2;

    public static final int VIDEO_UPLOAD_STATE_REDAY = 0;      //准备上传
    public static final int VIDEO_UPLOAD_STATE_UPLOADED = 1;  //上传完毕

    /**
     * State codes do not follow stage order: decode failure is 4, after review-in-progress at 3,
     * so compare states by equality rather than by range.
     */
    public static final int VIDEO_UPLOAD_STATE_DECODE_ING = 2;  //解码中
    public static final int VIDEO_UPLOAD_STATE_DECODE_FIAL = 4;

    public static final int VIDEO_UPLOAD_STATE_REVIEW_ING = 3;  //审核中
    public static final int VIDEO_UPLOAD_STATE_REVIEW_SUCCESS = 5;
    public static final int VIDEO_UPLOAD_STATE_REVIEW_FAIL = 6;
}
