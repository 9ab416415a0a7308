/*
 * Runnable that loads the share image and its thumbnail bytes, wraps them in a WeChat image
 * message and sends it. The scene is moments for WEIXIN_TIMELINE and a chat for every other
 * platform value.
 */
package com.solradex.base.component.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

/**
 * Sends an image to WeChat (chat or moments, by the share's platform); the image may come from
 * the network, so this runs off the main thread.
 */
public class WeiXinImgShareAction implements Runnable {

    private final Activity mActivity;
    private final WKShareImg mShareImg;

    public WeiXinImgShareAction(Activity activity, WKShareImg shareImg) {
        mActivity = activity;
        mShareImg = shareImg;
    }

    @Override
    public void run() {
        // Both image reads may block, so run belongs on a background thread.
        Bitmap bitmap = mShareImg.getShareImgBitmap(mActivity);
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        message.thumbData = mShareImg.getShareImgThumbByte(mActivity);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is "img" plus the current millisecond time, so two sends in the same millisecond
        // get the same tag.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = mShareImg.getToPlatform() == SHARE_PLATFORM.WEIXIN_TIMELINE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WKShareAPI.getWXApi(mActivity).sendReq(req);
    }
}
