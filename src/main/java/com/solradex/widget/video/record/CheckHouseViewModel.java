/*
 * Holds counters for info items, photos, videos and uploads, plus a task ID, video size and
 * status.
 */
package com.solradex.widget.video.record;

public class CheckHouseViewModel  {
    //房源信息总条数
    public int mHouseInfoSum;

    //房源照片总数
    public int mPhotoSum;

    //房源视频总数
    public int mVideoSum;

    //已上传资源数
    public int mUploadedPhoto;

    //任务ID
    public long mTaskId;

    public long mVideoSize;

    public int mTaskStatus;
}
