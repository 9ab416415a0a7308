/*
 * Runnable that builds a WeChat web page message from a WKShareWeb and sends it. ShareUtil starts
 * it on a new thread after checking that WeChat is installed.
 */
package com.solradex.base.component.share;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * Sends a web page to WeChat (chat or moments, by the share's platform). Loading the thumbnail
 * may read the network, so it runs off the main thread.
 */
public class WeiXinWebShareAction implements Runnable {

    private final Context mContext;
    private final WKShareWeb mShareWeb;

    public WeiXinWebShareAction(Context context, WKShareWeb shareWeb) {
        mContext = context;
        mShareWeb = shareWeb;
    }

    @Override
    public void run() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mShareWeb.getWebpageUrl();
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = mShareWeb.getTitle();
        message.description = mShareWeb.getDescription();
        // getThumb falls back to a default WKShareImg, so there is always an image to take
        // thumbnail bytes from, even when none was set.
        message.thumbData = mShareWeb.getThumb().getShareImgThumbByte(mContext);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is "webpage" plus the current millisecond time.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Only WEIXIN_TIMELINE goes to moments; WEIXIN or any other platform value sends to a
        // chat.
        req.scene = mShareWeb.getToPlatform() == SHARE_PLATFORM.WEIXIN_TIMELINE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WKShareAPI.getWXApi(mContext).sendReq(req);
    }
}
