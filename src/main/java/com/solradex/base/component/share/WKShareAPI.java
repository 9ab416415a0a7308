/*
 * Wraps WeChat open SDK calls and Android intents for sharing. Web and mini-program shares first
 * check that WeChat is installed and then start a share action on a new thread. OAuth sends a
 * SendAuth request, and readOauthResult turns the response into a code. Separate helpers copy text
 * to the clipboard or open an SMS composer. Every WeChat call builds a fresh IWXAPI with the same
 * app id, and registerWeChat registers that id. When WeChat or SMS support is missing, the user
 * sees a toast instead of an error.
 */
package com.solradex.base.component.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solradex.base.util.ToastUtil;
import com.solradex.base.util.VersionUtil;

import java.util.List;

/**
 * 第三方分享API
 */
public class WKShareAPI {

    /**
     * The same id is used both to create the API object and to register it, so the two always
     * agree.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 获取微信的API
     *
     * @param context
     */
    public static IWXAPI getWXApi(Context context) {
        // A new API object is created on every call; none is cached.
        return WXAPIFactory.createWXAPI(context, WX_APP_ID);
    }

    /**
     * 注册微信
     */
    public static void registerWeChat(Context context) {
        getWXApi(context).registerApp(WX_APP_ID);
    }

    /**
     * 分享网络资源
     *
     * @param activity
     * @param wkShareWeb
     */
    public static void shareWeb(Activity activity, WKShareWeb wkShareWeb) {
        // Only WEIXIN and WEIXIN_TIMELINE are acted on, and any other code does nothing.
        // Mini-program shares go through shareToMiniProgram instead.
        if (wkShareWeb.getToPlatform() == SHARE_PLATFORM.WEIXIN || wkShareWeb.getToPlatform() == SHARE_PLATFORM.WEIXIN_TIMELINE) { // wx
            webToWeChat(activity, wkShareWeb);
        }
    }

    /**
     * 判断微信是否安装
     *
     * @param activity
     */
    public static boolean isInstallWeChat(Activity activity) {
        return getWXApi(activity).isWXAppInstalled();
    }

    /**
     * 微信分享web
     *
     * @param activity
     * @param wkShareWeb
     */
    private static void webToWeChat(final Activity activity, final WKShareWeb wkShareWeb) {
        if (isInstallWeChat(activity)) {
            // The share runs on a new thread, so this method returns before the share request is
            // sent.
            new Thread(new WeiXinWebShareAction(activity, wkShareWeb)).start();
        } else {
            ToastUtil.show(activity, "您还没安装微信哦");
        }
    }

    /**
     * 微信小程序分享
     *
     * @param activity
     * @param wkShareMiniProgram
     */
    public static void shareToMiniProgram(Activity activity, WKShareMiniProgram wkShareMiniProgram) {
        miniProToWeChat(activity, wkShareMiniProgram);
    }

    /**
     * 微信小程序，分享
     *
     * @param activity
     * @param wkShareMiniProgram
     */
    private static void miniProToWeChat(Activity activity, WKShareMiniProgram wkShareMiniProgram) {
        if (isInstallWeChat(activity)) {
            new Thread(new WeiXinMiniProgramShareAction(activity, wkShareMiniProgram)).start();
        } else {
            ToastUtil.show(activity, "您还没安装微信哦");
        }
    }

    /**
     * 微信授权
     *
     * @param activity
     */
    public static void doOauthVerifyWeChat(final Activity activity) {
        if (isInstallWeChat(activity)) {
            final IWXAPI api = getWXApi(activity);
            SendAuth.Req req = new SendAuth.Req();
            // The state string is echoed back in the response, but readOauthResult does not check
            // it.
            req.scope = "snsapi_userinfo";
            req.state = "wkzf_oauth_wechat";
            api.sendReq(req);
        } else {
            ToastUtil.show(activity, "您还没安装微信哦");
        }
    }

    /**
     * 读取授权结果
     *
     * @param resp
     * @return
     */
    public static String readOauthResult(Object resp) {
        // Returns the authorization code only for a SendAuth.Resp whose errCode is 0. A null
        // argument, any other type or a non-zero error code gives null.
        if (resp != null && resp instanceof SendAuth.Resp) {
            SendAuth.Resp oauthRes = ((SendAuth.Resp) resp);
            if (oauthRes.errCode == 0) {
                return oauthRes.code;
            }
        }
        return null;
    }

    /**
     * 复制分享内容到剪贴板
     *
     * @param context
     * @param content
     */
    @SuppressLint("NewApi")
    public static void shareInfo2Copy(Context context, String content) {
        // When VersionUtil.isHONEYCOMB() is false, the older android.text ClipboardManager takes
        // the text directly. Otherwise the content goes in as plain-text ClipData labelled wkzf.
        if (!VersionUtil.isHONEYCOMB()) {
            try {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setText(content);
                    ToastUtil.show(context, "链接已成功复制");
                }
            } catch (Exception e) {
                // Exceptions are printed and swallowed, so no success toast appears.
                e.printStackTrace();
            }
        } else {
            try {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("wkzf", content);
                    clipboard.setPrimaryClip(clip);
                    ToastUtil.show(context, "链接已成功复制");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断手机是否可发短信
     *
     * @param context
     * @return
     */
    public static boolean isSMSIntentAvailable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Below API 19, the check uses a VIEW intent typed for the SMS/MMS directory; from 19 on,
        // it uses SENDTO with an smsto: URI. shareInfo2SMS builds the same intents, so this check
        // matches what it will launch.
        if (Build.VERSION.SDK_INT < 19) {
            intent.putExtra("sms_body", "");
            intent.setType("vnd.android-dir/mms-sms");
        } else {
            Uri uri = Uri.parse("smsto:");
            intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", "");
        }
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity resolves the intent as a default handler.
        return list.size() > 0;
    }

    /**
     * 分享到短信
     *
     * @param context
     * @param content
     */
    public static void shareInfo2SMS(Context context, String content) {
        if (!isSMSIntentAvailable(context)) {
            ToastUtil.show(context, "您的手机好像不支持短信功能哦~");
            return;
        }

        // On API 19 and later this intent is replaced, which is why sms_body is added after the
        // branch, so it reaches whichever intent is launched.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT < 19) {// 兼容 19
            intent.setType("vnd.android-dir/mms-sms");
        } else {
            Uri uri = Uri.parse("smsto:");
            intent = new Intent(Intent.ACTION_SENDTO, uri);
        }
        intent.putExtra("sms_body", content);
        context.startActivity(intent);
    }
}
