/*
 * Receives the selection result; the select fragment passes its written file paths.
 */
package com.solradex.widget.photo;

/**
 * 照片选择的监听Listener
 */

public interface LFBasePhotoSelectListener<T> {

    void onSelected(T result);

    /**
     * 取消
     */
    void onCanceled();
}
