/*
 * Downloads an image from a URL and saves it under LFIoOps.SD_ROOT_PATH as the given name plus
 * .jpg. It reports back through a Handler message whose what is SAVE_IMAGE_RESULT and whose arg1
 * is one of the status constants, with the saved path under PATH on success. It does network and
 * file I/O in run, so it is started on its own thread.
 */
package com.solradex.user.business.detail.help;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.solradex.base.util.FileUtil;
import com.solradex.ops.LFIoOps;

import java.io.IOException;
import java.net.URL;

/**
 * @desc: 保存图片操作
 */

public class SaveUrlImgAction implements Runnable {

    public final static int SAVE_IMAGE_SUCCESS = 0;
    public final static int SAVE_IMAGE_FAILED = -1;
    public final static int IMAGE_EXISTS = -2;
    public final static int SAVE_IMAGE_RESULT = 90;

    private String mImgName, mImgUrl;
    private Handler mHandler;

    /**
     * Without a Handler the image is still saved, but onResult sends nothing.
     */
    public SaveUrlImgAction(String imgName, String imgUrl) {
        mImgName = imgName;
        mImgUrl = imgUrl;
    }

    public SaveUrlImgAction(Handler handler, String imgName, String imgUrl) {
        mImgName = imgName;
        mImgUrl = imgUrl;
        mHandler = handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            Bitmap bm = BitmapFactory.decodeStream(new URL(mImgUrl).openStream());
            String path = LFIoOps.SD_ROOT_PATH + mImgName + ".jpg";
            FileUtil.saveBitmapToLocal(path, bm);
            msg.arg1 = SAVE_IMAGE_SUCCESS;
            Bundle bundle = new Bundle();
            bundle.putString("PATH", path);
            msg.setData(bundle);
            onResult(msg);
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException whose message equals this exact text is reported as IMAGE_EXISTS;
            // every other IOException is reported as SAVE_IMAGE_FAILED.
            if ("二维码已存在".equals(e.getMessage())) {
                msg.arg1 = IMAGE_EXISTS;
            } else {
                msg.arg1 = SAVE_IMAGE_FAILED;
            }
            onResult(msg);
        }

    }

    private void onResult(Message msg) {
        msg.what = SAVE_IMAGE_RESULT;
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }
}
