/*
 * Starts image sharing and image saving on background threads, and turns the save result into
 * toasts. onSaveChatImg runs SaveUrlImgAction, which delivers its result as a Message to the
 * caller's Handler; that Handler should pass the Message to onSaveResult on its own thread.
 */
package com.solradex.user.business.detail.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.solradex.base.component.share.WKShareImg;
import com.solradex.base.component.share.WeiXinImgShareAction;
import com.solradex.base.util.ToastUtil;

import java.io.File;

/**
 * @desc: 保存图片工具类
 */

public class SaveChatImgTool {

    public static void onShareChatImg(Activity activity, String filePath) {
        WKShareImg img = new WKShareImg(filePath);
        img.setToPlatform(0);
        new Thread(new WeiXinImgShareAction(activity, img)).start();
    }

    public static void onSaveChatImg(Handler handler, String name, String url) {
        new Thread(new SaveUrlImgAction(handler, name, url)).start();
    }

    /**
     * The status comes from arg1. Any value other than failed or exists is treated as success and
     * needs a non-empty PATH in the bundle; otherwise nothing is shown.
     */
    public static void onSaveResult(Context context, Message msg) {
        if (msg.arg1 == SaveUrlImgAction.SAVE_IMAGE_FAILED) {
            ToastUtil.show(context, "保存二维码失败，请重试");
        } else if (msg.arg1 == SaveUrlImgAction.IMAGE_EXISTS) {
            ToastUtil.show(context,"二维码已存在");
        } else {
            Bundle bundle = msg.getData();
            if (bundle != null && !TextUtils.isEmpty(bundle.getString("PATH", ""))) {
                String imgPath = bundle.getString("PATH", "");
                File file = new File(imgPath);
                if (!file.exists()) {
                    ToastUtil.show(context, "保存二维码失败，请重试");
                    return;
                }
                // Asking the media scanner to scan the file makes the saved image show up in the
                // gallery, so it can be picked from the album.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
                ToastUtil.show(context, "保存成功，请在微信里从相册选取二维码扫描");
            }
        }

    }
}
