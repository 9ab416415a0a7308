/*
 * A share dialog whose bottom bar slides up and offers sharing to a friend, sharing to moments, or
 * copying the link. show packs the share model fields and article id into arguments. onCreateView
 * reads them back into fields that default to "", wires the buttons and plays the slide-in. Both
 * social paths first report a share for positive article ids, then hand a WKShareWeb to
 * WKShareAPI. The result arrives later as a WX_SHARE_EVENT on EventBus, registered in onCreate and
 * unregistered in onDestroy; only a successful result slides the bar out and dismisses. Copy and a
 * background tap also slide out and then dismiss.
 */
package com.solradex.discovery;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zenrefen.discovery.R;
import com.solradex.base.component.event.WkEvent;
import com.solradex.base.component.share.WKShareAPI;
import com.solradex.base.component.share.WKShareImg;
import com.solradex.base.component.share.WKShareWeb;
import com.solradex.base.util.ToastUtil;
import com.solradex.discovery.helper.DiscoveryNetHelper;
import com.solradex.net.business.model.discovery.ArticleShareModel;
import com.zenrefen.tool.Avoid2Click;

import de.greenrobot.event.EventBus;

/**
 * 分享对话框
 */

public class DialogShareFragment extends DialogFragment implements View.OnClickListener {
    public static final String KEY_SHARE_IMAGE_URL = "key_share_image_url";
    public static final String KEY_SHARE_CONTENT   = "key_share_content";
    public static final String KEY_SHARE_TITLE     = "key_share_title";
    /**
     * show never sets this key, so dialogs opened through show keep the layout's own title text.
     */
    public static final String KEY_SHARE_DIALOG_TITLE     = "key_share_dialog_title";
    public static final String KEY_SHARE_TARGET_URL= "key_share_target_url";

    public static final String KEY_ARTICLE_ID= "KEY_ARTICLE_ID";


    /**
     * Shows the dialog for this share; an articleId of 0 or less disables the share count call.
     */
    public static void show(FragmentManager fragmentManager, ArticleShareModel shareModel, long articleId) {
        // shareModel must be non-null, since its fields are read directly; null strings in it turn
        // into "" when initValue reads them back with defaults.
        DialogShareFragment fragment = new DialogShareFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SHARE_CONTENT, shareModel.content);
        bundle.putString(KEY_SHARE_IMAGE_URL, shareModel.picUrl);
        bundle.putString(KEY_SHARE_TITLE, shareModel.title);
        bundle.putString(KEY_SHARE_TARGET_URL, shareModel.linkUrl);
        bundle.putLong(KEY_ARTICLE_ID, articleId);
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, "DialogShareFragment");
    }

    /**
     * Defaults of "" mean the TextUtils checks and share objects never see null, even when
     * initValue returns early.
     */
    private String       mShareImageUrl   = "";
    private String       mShareContent    = "";
    private String       mShareTitle      = "";
    private String       mShareDialogTitle= "";
    private String       mShareTargetUrl  = "";

    //需要上传参数
    private long mArticleId;

    private LinearLayout mLinShareBottom;

    /**
     * Only the background frame is wired to this handler; a tap there slides the bar out and then
     * dismisses.
     */
    @Override
    public void onClick(View v) {
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.frame_background) {
            exitAnim();
        }
    }

    private View.OnClickListener mCircleShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            shareByWeiXinCircle();
        }
    };

    private View.OnClickListener mFriendShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            shareByWeiXin();
        }
    };

    private View.OnClickListener mCopyShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            shareByCopy();
        }
    };

    private void shareStatistics(){
        // The report is sent before the share is handed off, so it counts attempts whatever their
        // outcome; the arguments are the article id and the constant 2.
        if(mArticleId>0) {
            new DiscoveryNetHelper().updateArticle(mArticleId, 2);
        }
    }
    private void shareByWeiXin() {
        shareStatistics();
        // An empty image URL falls back to WKShareImg's no-argument constructor for the thumbnail.
        WKShareImg localImg = TextUtils.isEmpty(mShareImageUrl) ? new WKShareImg() : new WKShareImg(mShareImageUrl);
        WKShareWeb shareWeb = new WKShareWeb(mShareTargetUrl);
        // 0：微信好友
        shareWeb.setToPlatform(0);
        shareWeb.setThumb(localImg);
        shareWeb.setTitle(mShareTitle);
        shareWeb.setDescription(mShareContent);
        // The dialog stays open here; it closes only when onShareResult receives ERR_OK.
        WKShareAPI.shareWeb(getActivity(), shareWeb);


    }

    /**
     * Same as shareByWeiXin except for target platform 1.
     */
    private void shareByWeiXinCircle() {
        shareStatistics();
        WKShareImg localImg = TextUtils.isEmpty(mShareImageUrl) ? new WKShareImg() : new WKShareImg(mShareImageUrl);
        WKShareWeb shareWeb = new WKShareWeb(mShareTargetUrl);
        // 1：微信朋友圈
        shareWeb.setToPlatform(1);
        shareWeb.setThumb(localImg);
        shareWeb.setTitle(mShareTitle);
        shareWeb.setDescription(mShareContent);
        WKShareAPI.shareWeb(getActivity(), shareWeb);
    }

    private void shareByCopy() {
        // Copying does not call shareStatistics and closes the dialog right away through the exit
        // animation.
        WKShareAPI.shareInfo2Copy(getActivity(), mShareTargetUrl);
        exitAnim();
    }

    private void initView(View view) {
        view.findViewById(R.id.frame_background).setOnClickListener(this);
        view.findViewById(R.id.share_dialog_we_circle).setOnClickListener(mCircleShareListener);
        view.findViewById(R.id.share_dialog_we_friend).setOnClickListener(mFriendShareListener);
        view.findViewById(R.id.share_dialog_copy).setOnClickListener(mCopyShareListener);
        // Must be assigned before inAnim at the end of this method, and before any exitAnim, since
        // both animate this view.
        mLinShareBottom = (LinearLayout) view.findViewById(R.id.lin_share_bottom);

        // The dialog title is replaced only when a non-empty value was passed in the arguments.
        if (!TextUtils.isEmpty(mShareDialogTitle)) {
            ((TextView) view.findViewById(R.id.share_dialog_tile)).setText(mShareDialogTitle);
        }

        inAnim();
    }

    private void initValue(Bundle arguments) {
        // With no arguments the dialog dismisses itself, but onCreateView still goes on to
        // initView with every field at its "" default.
        if (arguments == null) {
            dismiss();
            return;
        }

        // A missing key reads as 0, which turns off the share-count report.
        mArticleId = arguments.getLong(KEY_ARTICLE_ID);
        mShareImageUrl = arguments.getString(KEY_SHARE_IMAGE_URL, "");
        mShareContent = arguments.getString(KEY_SHARE_CONTENT, "");
        mShareTitle = arguments.getString(KEY_SHARE_TITLE, "");
        mShareDialogTitle = arguments.getString(KEY_SHARE_DIALOG_TITLE, "");
        mShareTargetUrl = arguments.getString(KEY_SHARE_TARGET_URL, "");

    }

    private void inAnim() {
        // The Y offset runs from 1 to 0 relative to the view's own height: the bar starts one full
        // height below its place and slides up over 150 ms.
        TranslateAnimation inAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        inAnim.setDuration(150);
        mLinShareBottom.startAnimation(inAnim);
    }

    public void exitAnim() {
        // The reverse of inAnim, from 0 to 1 of its own height. dismiss waits for onAnimationEnd,
        // so the bar is out of sight before the dialog closes.
        TranslateAnimation outAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1);
        outAnim.setDuration(150);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLinShareBottom.startAnimation(outAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_dialog, container);
        // Arguments are read before initView, so the dialog-title check sees the passed value and
        // not the field's default.
        initValue(getArguments());
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the transparent theme to the dialog window.
        setStyle(STYLE_NORMAL, R.style.TransparentTheme);
        // The guard matters because greenrobot EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops share results from reaching a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * By greenrobot EventBus convention this runs on the main thread. Only WX_SHARE_EVENT events
     * carrying a BaseResp are handled; any other event is ignored.
     */
    public void onEventMainThread(WkEvent.BaseLibEvent event) {
        switch (event) {
            case WX_SHARE_EVENT:
                if (event.getObject() != null && event.getObject() instanceof BaseResp) {
                    onShareResult((BaseResp) event.getObject());
                }
                break;
        }
    }

    private void onShareResult(BaseResp resp) {
        // Only ERR_OK closes the dialog. Cancel, denied and any other code only show a toast and
        // leave it open for another try.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                ToastUtil.show(getActivity(), R.string.errcode_success);
                exitAnim();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtil.show(getActivity(), R.string.errcode_cancel);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtil.show(getActivity(), R.string.errcode_deny);
                break;
            default:
                ToastUtil.show(getActivity(), R.string.errcode_unknown);
                break;
        }
    }

}
