/*
 * A bottom-sheet dialog for sharing a link to a WeChat friend or WeChat Moments, or copying it.
 * onCreateView reads the arguments bundle, keyed by the KEY_ constants, through initValue before
 * initView. initView wires the three share actions and the background tap, applies an optional
 * dialog title, and slides the bottom bar in. Each click is dropped when Avoid2Click reports a
 * fast repeat. Shares go through ShareUtil with mShareCallBackListener, which slides the bar out
 * and dismisses the dialog only when the result code is 200. Copying dismisses the dialog at once.
 */
package com.solradex.user.business.house;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.zenrefen.library.view.WKClickView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.component.share.ShareUtil;
import com.solradex.user.R;

public class DialogShareWXFragment extends DialogFragment implements View.OnClickListener{

    /**
     * Argument keys a caller puts in the bundle passed to setArguments; a missing key leaves the
     * matching field at its default.
     */
    public static final String KEY_SHARE_IMAGE_URL = "key_share_image_url";
    public static final String KEY_SHARE_CONTENT = "key_share_content";
    public static final String KEY_SHARE_TITLE = "key_share_title";
    public static final String KEY_SHARE_DIALOG_TITLE = "key_share_dialog_title";
    public static final String KEY_SHARE_TARGET_URL = "key_share_target_url";
    public static final String KEY_IS_NEW_HOUSE_SHARE = "key_is_new_house_share";
    private LinearLayout mLinShareBottom;
    /**
     * An empty image URL makes both WeChat shares use the bundled ic_logo bitmap instead of
     * loading from a URL.
     */
    private String mShareImageUrl = "";
    private String mShareContent = "";
    private String mShareTitle = "";
    private String mShareDialogTitle ="";
    private String mShareTargetUrl = "";
    private boolean mIsNewHouseShare=false;

    @Override
    public void onClick(View v) {
        // Only taps on frame_background close the dialog; other views routed here are ignored.
        if (!Avoid2Click.isFastDoubleClick()) {
            if (v.getId() == R.id.frame_background) {
                this.exitAnim();
            }
        }
    }

    private View.OnClickListener mCircleShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Avoid2Click.isFastDoubleClick()) {
                shareByWeiXinCircle();
            }
        }
    };

    private View.OnClickListener mFriendShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Avoid2Click.isFastDoubleClick()) {
                shareByWeiXin();
            }
        }
    };

    private View.OnClickListener mCopyShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Avoid2Click.isFastDoubleClick()) {
                shareByCopy();
            }
        }
    };

    /**
     * Only code 200 closes the dialog; any other result leaves it open so the user can retry or
     * pick another target.
     */
    private SocializeListeners.SnsPostListener mShareCallBackListener = new SocializeListeners.SnsPostListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int eCode, SocializeEntity socializeEntity) {
            if (eCode == 200) {
                exitAnim();
            }
        }
    };

    /**
     * 微信分享
     */
    private void shareByWeiXin() {
        UMImage umImage;
        if (mShareImageUrl.equalsIgnoreCase("")) {
            Bitmap shareBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_logo);
            umImage = new UMImage(getActivity(), shareBitmap);
        } else {
            umImage = new UMImage(getActivity(), mShareImageUrl);
        }
        WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
        weiXinShareContent.setShareContent(mShareContent);
        weiXinShareContent.setShareImage(umImage);
        weiXinShareContent.setTargetUrl(mShareTargetUrl);
        // A friend share uses mShareTitle as its title, while a Moments share builds its title
        // from mShareContent.
        weiXinShareContent.setTitle(mShareTitle);
        ShareUtil.getInstance(getActivity()).shareToWeiXin(weiXinShareContent, mShareCallBackListener);
    }

    /**
     * 分享到微信朋友圈
     */
    private void shareByWeiXinCircle() {
        UMImage umImage;
        if (mShareImageUrl.equalsIgnoreCase("")) {
            Bitmap shareBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_logo);
            umImage = new UMImage(getActivity(), shareBitmap);
        } else {
            umImage = new UMImage(getActivity(), mShareImageUrl);
        }
        CircleShareContent circleShareContent = new CircleShareContent();
        circleShareContent.setShareContent(mShareContent);
        circleShareContent.setShareImage(umImage);
        circleShareContent.setTargetUrl(mShareTargetUrl);
        // A new-house share prefixes the content with a fixed label and a space. For example,
        // content "Park View" becomes that label followed by " Park View"; otherwise the content
        // alone is the title.
        if (mIsNewHouseShare){
    		circleShareContent.setTitle("精选新房楼盘 "+mShareContent);
    	}else{
    		circleShareContent.setTitle(mShareContent);
    	}
        
        ShareUtil.getInstance(getActivity()).shareToWeiXinCircle(circleShareContent, mShareCallBackListener);
    }

    /**
     * 分享Copy
     */
    private void shareByCopy() {
        // Copies only the target URL, then exits at once without waiting for any result.
        ShareUtil.getInstance(getActivity()).ShareInfo2Copy(mShareTargetUrl);
        exitAnim();
    }


    private void initView(View itemView) {
        itemView.findViewById(R.id.frame_background).setOnClickListener(this);

        WKClickView cdWeCircle = (WKClickView) itemView.findViewById(R.id.share_dialog_we_circle);
        cdWeCircle.setOnClickListener(mCircleShareListener);
        WKClickView cdWeFriend = (WKClickView) itemView.findViewById(R.id.share_dialog_we_friend);
        cdWeFriend.setOnClickListener(mFriendShareListener);
        WKClickView cdCopy = (WKClickView) itemView.findViewById(R.id.share_dialog_copy);
        cdCopy.setOnClickListener(mCopyShareListener);

        mLinShareBottom = (LinearLayout) itemView.findViewById(R.id.lin_share_bottom);
        // An empty dialog title keeps the text already set in the layout.
        if (!TextUtils.isEmpty(mShareDialogTitle)) {
            ((TextView) itemView.findViewById(R.id.share_dialog_tile)).setText(mShareDialogTitle);
        }
        // Must follow the lookup of mLinShareBottom above, because inAnim animates that view.
        inAnim();
    }

    private void initValue(Bundle bundle) {

        // For a null bundle, dismiss is requested but onCreateView still goes on to initView with
        // the empty defaults.
        if (bundle == null) {
            dismiss();
        } else {
            mShareImageUrl = bundle.getString(KEY_SHARE_IMAGE_URL, "");
            mShareContent = bundle.getString(KEY_SHARE_CONTENT, "");
            mShareTitle = bundle.getString(KEY_SHARE_TITLE, "");
            mShareDialogTitle = bundle.getString(KEY_SHARE_DIALOG_TITLE, "");
            mShareTargetUrl = bundle.getString(KEY_SHARE_TARGET_URL, "");
            mIsNewHouseShare = bundle.getBoolean(KEY_IS_NEW_HOUSE_SHARE, false);
        }

    }

    private void inAnim() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        // Slides the bar up from one own height below to its place, over 150 ms.
        translateAnimation.setDuration(150);
        mLinShareBottom.startAnimation(translateAnimation);
    }

    public void exitAnim() {
        // Slides the bar down by its own height; the dialog stays until the animation ends and
        // onAnimationEnd calls dismiss.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setDuration(150);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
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

        mLinShareBottom.startAnimation(translateAnimation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.app_share_dialog_layout, container);
        initValue(getArguments());
        initView(itemView);
        return itemView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies TransparentTheme as the dialog's style; it must be set here, before the dialog
        // is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentTheme);
    }
}
