/*
 * Sends WeChat share requests through one shared instance. getInstance creates it once and swaps
 * in the caller's context on each call. Both share methods first run isWXAppInstalled, which also
 * creates the IWXAPI on first use, so mApi is non-null by the time a request is sent. Text shares
 * are sent at once, while web-page shares are sent only after the thumbnail image load reports
 * success or failure.
 */
package com.solradex.user.debug.weixinshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.user.debug.weixinshare.bean.WeiXinShareMessage;

/**
 * 微信分享处理 类
 */
public class WXShareUtils {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";//微信注册的应用ID

    /**
     * Any value other than WX_FRIENDS_CIRCLE, including this one, maps to WXSceneSession, so
     * passing 0 or 3 also shares to a single chat.
     */
    public static final int WX_YOUR_FRIEND = 1;//微信好友
    public static final int WX_FRIENDS_CIRCLE = 2;//微信朋友圈

    private IWXAPI mApi;//微信API

    /**
     * 单例持有的上下文，每次获取实例时更新
     */
    private Context mContext;
    /**
     * Created lazily and never cleared, so it keeps a reference to whichever context was passed
     * last.
     */
    private static WXShareUtils sInstance;

    private WXShareUtils(Context context) {
        mContext = context;
    }

    public static WXShareUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WXShareUtils(context);
        }
        // Replaces the stored context whenever a different one is passed, so toasts use the newest
        // caller; the IWXAPI is still created only once, with the context current at the first
        // install check.
        if (!sInstance.mContext.equals(context)) {
            sInstance.mContext = context;
        }
        return sInstance;
    }

    /**
     * 是否安装微信
     */
    public boolean isWXAppInstalled() {
        // Created on the first check only; later calls reuse it even after mContext changes.
        if (mApi == null)
            mApi = WXAPIFactory.createWXAPI(mContext, WX_APP_ID);
        return mApi.isWXAppInstalled();
    }

    /**
     * 微信分享文本
     */
    public void shareText(WeiXinShareMessage content, int circleOrPeople) {
        if (!isWXAppInstalled()) {
            ToastUtil.show(mContext, "您还未安装微信哦~");
            return;
        }
        WXTextObject wxTextObject = new WXTextObject();
        wxTextObject.text = content.getShareContent();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wxTextObject;
        msg.description = content.getShareContent();
        msg.title = content.getShareTitle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the current time in milliseconds with no type prefix, unlike the
        // web-page share.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = circleOrPeople == WX_FRIENDS_CIRCLE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mApi.sendReq(req);

    }

    /**
     * 生成微信分享消息
     *
     * @param content        //分享消息内容
     * @param circleOrPeople //类型
     */
    public void weiXinShareWK(final WeiXinShareMessage content, final int circleOrPeople) {
        if (!isWXAppInstalled()) {
            ToastUtil.show(mContext, "您还未安装微信哦~");
            return;
        }
        // These objects are final because the anonymous listener below sends req later, after the
        // image load finishes.
        final WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = content.getShareTargetUrl();//链接
        final WXMediaMessage wxmsg = new WXMediaMessage(webPage);
        wxmsg.title = content.getShareTitle();//分享的标题
        wxmsg.description = content.getShareContent();//分享的大致内容
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = wxmsg;
        req.scene = circleOrPeople == WX_FRIENDS_CIRCLE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {//开始加载
                Log.d("weixin", "分享缩略图开始加载");
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {//加载失败
                Log.d("weixin", "分享缩略图加载失败" + failReason.toString());
                // A failed load still shares, just without a thumbnail.
                mApi.sendReq(req);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {//加载成功
                // Only a bitmap whose LFImageLoaderOps size exceeds 32 gets a thumbnail attached;
                // a smaller one is sent with thumbData left unset.
                if (LFImageLoaderOps.getBitmapSize(bitmap) > 32) {//过大的图片先压缩成缩略图
                    Bitmap thumb = LFImageLoaderOps.getBitmapThumbnail(bitmap);
                    wxmsg.thumbData = LFImageLoaderOps.bmpToByteArray(thumb, true);
                    Log.d("weixin", "分享缩略图加载成功");
                }
                mApi.sendReq(req);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {//加载取消
                // A cancelled load sends nothing, so the share is dropped without notice.
                Log.d("weixin", "分享缩略图加载取消");
            }
        };
        // Returns at once; the request goes out later from onLoadingFailed or onLoadingComplete.
        ImageLoader.getInstance().loadImage(content.getShareImageUrl(), imageLoadingListener);
    }

    /**
     * Appends the current millisecond time to the type, e.g. type webpage at time 12345 gives
     * webpage12345; a null type gives just the time.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
