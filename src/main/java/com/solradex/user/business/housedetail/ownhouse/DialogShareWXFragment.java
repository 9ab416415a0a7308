/*
 * Shows a bottom share sheet for a house listing, with targets for WeChat friends, WeChat Moments
 * and copying the link, and logs a click event for each share. onCreateView reads the share data
 * and analytics fields from the arguments, wires the three targets and the background, slides the
 * panel in, and sets a page alias chosen by openChannel. Each share click is debounced through
 * Avoid2Click, runs the share through ShareUtil, and then logs an event chosen by openChannel. The
 * dialog closes through exitAnim, which slides the panel out and dismisses when the animation
 * ends. exitAnim runs on a background tap, after a copy, and when a share completes with code 200.
 * The lifecycle callbacks overridden here are also forwarded to a lazily created
 * LifeCycleDelegate.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.ares.core.AresEx;
import com.zenrefen.ares.core.LifeCycleDelegate;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.component.share.ShareUtil;
import com.solradex.base.util.BitmapUtils;
import com.solradex.user.R;

/******************************************************************************************************************************************************************

 包名					com.solradex.user.business.housedetail.ownhouse<br>
 类描述				房源详情微信分享对话框Fragment<br>
 备注名称 				<br>
 *********************************************************************************************************************************************************************/
public class DialogShareWXFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Argument keys read by initValue. The string keys default to empty and the boolean to false;
     * the three int keys default to 0, so a missing channel logs no event and sets no alias.
     */
    public static final String KEY_SHARE_IMAGE_URL = "key_share_image_url";
    public static final String KEY_SHARE_CONTENT = "key_share_content";
    public static final String KEY_SHARE_TITLE = "key_share_title";
    public static final String KEY_SHARE_DIALOG_TITLE = "key_share_dialog_title";
    public static final String KEY_SHARE_TARGET_URL = "key_share_target_url";
    public static final String KEY_IS_NEW_HOUSE_SHARE = "key_is_new_house_share";
    public static final String KEY_SHARE_HOUSE_ID = "key_share_house_id";
    public static final String KEY_SHARE_SYSTEM_HOUSE_TYPE = "key_share_system_house_type";
    public static final String KEY_SHARE_IS_TOP_HOUSE = "key_share_is_top_house";
    public static final String KEY_SHARE_OPEN_CHANNEL = "key_share_open_channel";
    /**
     * These empty defaults match what initValue uses for absent keys, so the equalsIgnoreCase
     * checks in the share methods never run on null.
     */
    private String mShareImageUrl = "";
    private String mShareContent = "";
    private String mShareTitle = "";
    private String mShareDialogTitle = "";
    private String mShareTargetUrl = "";
    private boolean mIsNewHouseShare = false;
    private LinearLayout mLinShareBottom;
    @Override
    public void onClick(View v) {
        // A tap that Avoid2Click.isFastDoubleClick flags is ignored, so a quick second tap does
        // not start the exit animation again.
        if (!Avoid2Click.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.frame_background:
                    exitAnim();
                    break;
            }
        }
    }
    // 统计属性
    private String houseId;
    private int systemHouseType;
    private int isTopHouse;
    private int openChannel; //1 二手房

    /**
     * Moments share: the share runs first, then the event is logged. Channel 1 logs the Moments
     * event with the house id, type and top flag; channel 2 logs a single event with only the
     * house id; any other channel logs nothing.
     */
    private View.OnClickListener mCircleShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Avoid2Click.isFastDoubleClick()) {
                shareByWeiXinCircle();
                if (openChannel == 1)
                    AnalyticsOps.addClickEvent(DialogShareWXFragment.this, EventName._128_WeChatMoments, houseId, systemHouseType + "", isTopHouse + "");
                else if (openChannel == 2)
                    AnalyticsOps.addClickEvent(DialogShareWXFragment.this, EventName._207_WeChatContacts, houseId);
            }
        }
    };

    /**
     * Friend share follows the same pattern: channel 1 logs the contacts event with the house id,
     * type and top flag, and channel 2 logs only the house id.
     */
    private View.OnClickListener mFriendShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Avoid2Click.isFastDoubleClick()) {
                shareByWeiXin();
                if (openChannel == 1)
                    AnalyticsOps.addClickEvent(DialogShareWXFragment.this, EventName._127_WeChatContacts, houseId, systemHouseType + "", isTopHouse + "");
                else if (openChannel == 2)
                    AnalyticsOps.addClickEvent(DialogShareWXFragment.this, EventName._207_WeChatContacts, houseId);
            }
        }
    };

    /**
     * Copy follows the same channel rules, logging the copy-URL event on channel 1.
     */
    private View.OnClickListener mCopyShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Avoid2Click.isFastDoubleClick()) {
                shareByCopy();
                if (openChannel == 1)
                    AnalyticsOps.addClickEvent(DialogShareWXFragment.this, EventName._129_CopyURL, houseId, systemHouseType + "", isTopHouse + "");
                else if (openChannel == 2)
                    AnalyticsOps.addClickEvent(DialogShareWXFragment.this, EventName._207_WeChatContacts, houseId);
            }
        }
    };

    private SocializeListeners.SnsPostListener mShareCallBackListener = new SocializeListeners.SnsPostListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int eCode, SocializeEntity entity) {
            // Only a completion code of 200 closes the dialog; any other code leaves the sheet
            // open.
            if (eCode == 200) {
                exitAnim();
            }
        }
    };

    private void shareByWeiXin() {
        UMImage localUMImage;
        // With no image URL, the app logo bitmap is shared instead; otherwise the SDK is given the
        // URL.
        if (mShareImageUrl.equalsIgnoreCase("")) {
            Bitmap currentBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_logo);
            localUMImage = new UMImage(getActivity(), currentBitmap);
        } else {
            localUMImage = new UMImage(getActivity(), mShareImageUrl);
        }
        WeiXinShareContent localWeiXinShareContent = new WeiXinShareContent();
        localWeiXinShareContent.setShareContent(mShareContent);
        localWeiXinShareContent.setShareImage(localUMImage);
        localWeiXinShareContent.setTargetUrl(mShareTargetUrl);
        localWeiXinShareContent.setTitle(mShareTitle);
        ShareUtil.getInstance(getActivity()).shareToWeiXin(localWeiXinShareContent, mShareCallBackListener);
    }

    private void shareByWeiXinCircle() {
        UMImage localUMImage;
        if (mShareImageUrl.equalsIgnoreCase("")) {
            Bitmap currentBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_logo);
            // Unlike the friend share, the Moments fallback passes the logo through
            // BitmapUtils.changeColor first.
            currentBitmap = BitmapUtils.changeColor(currentBitmap);
            localUMImage = new UMImage(getActivity(), currentBitmap);
        } else {
            localUMImage = new UMImage(getActivity(), mShareImageUrl);
        }
        CircleShareContent localCircleShareContent = new CircleShareContent();
        localCircleShareContent.setShareContent(mShareContent);
        localCircleShareContent.setShareImage(localUMImage);
        localCircleShareContent.setTargetUrl(mShareTargetUrl);
        // New-house shares put a fixed phrase in front of the Moments title. In both cases the
        // Moments title is built from mShareContent, not from mShareTitle.
        if (mIsNewHouseShare) {
            localCircleShareContent.setTitle("精选新房楼盘 " + mShareContent);
        } else {
            localCircleShareContent.setTitle(mShareContent);
        }
        ShareUtil.getInstance(getActivity()).shareToWeiXinCircle(localCircleShareContent, mShareCallBackListener);
    }

    private void shareByCopy() {
        // Copy closes the sheet at once, because no SDK share callback follows it.
        ShareUtil.getInstance(getActivity()).ShareInfo2Copy(mShareTargetUrl);
        exitAnim();
    }

    private void initView(View parent) {
        parent.findViewById(R.id.frame_background).setOnClickListener(this);
        parent.findViewById(R.id.share_dialog_we_circle).setOnClickListener(mCircleShareListener);
        parent.findViewById(R.id.share_dialog_we_friend).setOnClickListener(mFriendShareListener);
        parent.findViewById(R.id.share_dialog_copy).setOnClickListener(mCopyShareListener);
        mLinShareBottom = (LinearLayout) parent.findViewById(R.id.lin_share_bottom);
        // An empty dialog title keeps the text the layout already has.
        if (!TextUtils.isEmpty(mShareDialogTitle)) {
            ((TextView) parent.findViewById(R.id.share_dialog_tile)).setText(mShareDialogTitle);
        }
        // Must come after the lookup of mLinShareBottom above, since inAnim animates that view.
        inAnim();
    }

    private void initValue(Bundle args) {
        // Without arguments, the dialog is dismissed and every field keeps its default.
        if (args == null) {
            dismiss();
            return;
        } else {
            mShareImageUrl = args.getString(KEY_SHARE_IMAGE_URL, "");
            mShareContent = args.getString(KEY_SHARE_CONTENT, "");
            mShareTitle = args.getString(KEY_SHARE_TITLE, "");
            mShareDialogTitle = args.getString(KEY_SHARE_DIALOG_TITLE, "");
            mShareTargetUrl = args.getString(KEY_SHARE_TARGET_URL, "");
            mIsNewHouseShare = args.getBoolean(KEY_IS_NEW_HOUSE_SHARE, false);
            houseId = args.getString(KEY_SHARE_HOUSE_ID, "");
            // getInt without a default returns 0 for an absent key.
            systemHouseType = args.getInt(KEY_SHARE_SYSTEM_HOUSE_TYPE);
            isTopHouse = args.getInt(KEY_SHARE_IS_TOP_HOUSE);
            openChannel = args.getInt(KEY_SHARE_OPEN_CHANNEL);
        }
    }

    private void inAnim() {
        // Slides the panel up from one own height below into place over 150 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(150);
        mLinShareBottom.startAnimation(translateAnimation);
    }

    public void exitAnim() {
        // The reverse slide, down by one own height. dismiss waits for onAnimationEnd so the panel
        // finishes leaving before the dialog goes away.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        translateAnimation.setDuration(150);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                DialogShareWXFragment.this.dismiss();
            }

            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLinShareBottom.startAnimation(translateAnimation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_share_dialog_layout, container);
        initValue(getArguments());
        initView(view);

        // Channel 1 sets the alias "OldHouse" and channel 2 sets "NewHouse"; other values leave
        // the alias unset.
        if (openChannel == 1)
            AresEx.setPageAlias(this, "OldHouse");
        else if (openChannel == 2)
            AresEx.setPageAlias(this, "NewHouse");
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the transparent theme to the dialog.
        setStyle(STYLE_NORMAL, R.style.TransparentTheme);
        // Forwarded after super.onCreate; in the other lifecycle callbacks below, the delegate is
        // called before the superclass.
        $getLifeCycleAresDelegate().onCreate(savedInstanceState);
    }

    public LifeCycleDelegate $lifeCycleAresDelegate;

    /**
     * Created on first use, so whichever forwarded callback runs first creates the delegate.
     */
    public LifeCycleDelegate $getLifeCycleAresDelegate() {
        if ($lifeCycleAresDelegate == null) {
            $lifeCycleAresDelegate = LifeCycleDelegate.create(this);
        }
        return $lifeCycleAresDelegate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        $getLifeCycleAresDelegate().onActivityCreated(savedInstanceState);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        $getLifeCycleAresDelegate().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        $getLifeCycleAresDelegate().onHiddenChanged(hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        $getLifeCycleAresDelegate().onPause();
        super.onPause();
    }

    /**
     * Not an override in DialogFragment (which has no such method to pass on to); it runs only if
     * something calls it directly.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        $getLifeCycleAresDelegate().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        $getLifeCycleAresDelegate().onResume();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        $getLifeCycleAresDelegate().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        $getLifeCycleAresDelegate().setUserVisibleHint(isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }
}
