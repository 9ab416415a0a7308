/*
 * Hands a Umeng BaseShareContent to the app's own WeChat path. post checks that WeChat is
 * installed, then copies the link, title, text and thumbnail link into a WKShareWeb and sends it
 * on a new thread through WeiXinWebShareAction. The listener hears onStart first, then onComplete
 * as soon as the send thread starts, not when WeChat answers.
 */
package com.solradex.base.component.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.solradex.base.util.ToastUtil;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayOutputStream;

/**
 * Shares a page to WeChat chat or moments, or copies its link. The listener hears 200 once the
 * share was handed to WeChat, another code when it could not be sent.
 */
public class ShareUtil {

    /**
     * 200 is reported once the send thread is started; 40000 only when WeChat is not installed.
     */
    private static final int CODE_SENT = 200;
    private static final int CODE_NOT_SENT = 40000;

    private final Context mContext;

    private ShareUtil(Context context) {
        mContext = context;
    }

    /**
     * Not a singleton: each call makes a new instance bound to the given context.
     */
    public static ShareUtil getInstance(Context context) {
        return new ShareUtil(context);
    }

    public void shareToWeiXin(BaseShareContent content, SocializeListeners.SnsPostListener listener) {
        post(content, SHARE_PLATFORM.WEIXIN, listener);
    }

    public void shareToWeiXinCircle(BaseShareContent content, SocializeListeners.SnsPostListener listener) {
        post(content, SHARE_PLATFORM.WEIXIN_TIMELINE, listener);
    }

    public void ShareInfo2Copy(String content) {
        WKShareAPI.shareInfo2Copy(mContext, content);
    }

    private void post(BaseShareContent content, int platform, SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        if (!WKShareAPI.getWXApi(mContext).isWXAppInstalled()) {
            ToastUtil.show(mContext, "您还没安装微信哦");
            if (listener != null) {
                listener.onComplete(null, CODE_NOT_SENT, new SocializeEntity());
            }
            return;
        }
        WKShareWeb shareWeb = new WKShareWeb(content.getTargetUrl());
        shareWeb.setToPlatform(platform);
        shareWeb.setTitle(content.getTitle());
        shareWeb.setDescription(content.getShareContent());
        UMImage image = content.getShareImage();
        // Only a UMImage with a link becomes the thumbnail; otherwise WKShareWeb supplies its
        // default WKShareImg.
        if (image != null && image.toUrl() != null) {
            shareWeb.setThumb(new WKShareImg(image.toUrl()));
        }
        // Loading the thumbnail may block, so the send runs on a plain new thread; nothing waits
        // on that thread or reports its outcome.
        new Thread(new WeiXinWebShareAction(mContext, shareWeb)).start();
        if (listener != null) {
            listener.onComplete(null, CODE_SENT, new SocializeEntity());
        }
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality 100. When needRecycle is true the bitmap
        // is recycled after compressing, and the caller must not draw it again.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
