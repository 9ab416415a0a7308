/*
 * Gives each request kind a distinct code equal to its ordinal plus 256, from 256 for the first to
 * 262 for the last.
 */
package com.solradex.business.util;

public enum REQUEST_CODE {

    //评论
    PHOTO_SELECTED_FROM_ADD_COMMENT,
    PHOTO_DELETE_FROM_COMMENT_ADD,
    LOGIN_ACTIVITY,
    LOGIN_ACTIVITY_COMMENT,
    ADD_COMMENT_ACTIVITY,
    CAMERA_ACT_ACTIVITY,
    ALBUM_ACT_ACTIVITY;

    public int CODE;

    REQUEST_CODE() {
        CODE = ordinal() + 256;
    }

}
