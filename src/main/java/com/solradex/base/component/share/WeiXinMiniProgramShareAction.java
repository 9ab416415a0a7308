/*
 * Runnable that copies a WKShareMiniProgram's link, userName and path into a WeChat mini program
 * object. It adds the title, description and thumbnail bytes, then sends the result to a chat.
 */
package com.solradex.base.component.share;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

/**
 * Sends a mini program page to a WeChat chat; the thumbnail is loaded off the main thread.
 */
public class WeiXinMiniProgramShareAction implements Runnable {

    private final Activity mActivity;
    private final WKShareMiniProgram mShare;

    public WeiXinMiniProgramShareAction(Activity activity, WKShareMiniProgram share) {
        mActivity = activity;
        mShare = share;
    }

    @Override
    public void run() {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = mShare.getWebpageUrl();
        miniProgram.userName = mShare.getUserName();
        miniProgram.path = mShare.getPath();
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = mShare.getTitle();
        message.description = mShare.getDescription();
        // getThumb never returns null, so a default image is read when none was set; this read may
        // block.
        message.thumbData = mShare.getThumb().getShareImgThumbByte(mActivity);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is the kind name plus the current millisecond time; it is unique only between
        // sends made in different milliseconds.
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = message;
        // Mini programs can only be sent to a chat.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        WKShareAPI.getWXApi(mActivity).sendReq(req);
    }
}
