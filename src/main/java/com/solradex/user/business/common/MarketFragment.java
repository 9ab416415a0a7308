/*
 * Shows one of two red-packet panels chosen by a state argument, highlights a marker substring
 * inside that panel's tip text, and in the cashed state shares to WeChat Moments before swapping
 * to a share-confirmation layout. Arguments carry the state and an optional share model, which are
 * read in onCreate before the view is built. Clicks on the root view, the confirm button or the
 * find-house button dismiss the fragment. Share results decide whether the confirmation layout is
 * shown or the fragment is dismissed with a toast.
 */
package com.solradex.user.business.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFApplication;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.component.share.ShareUtil;
import com.solradex.base.util.ToastUtil;
import com.solradex.user.R;
import com.solradex.user.business.model.WeChatShareModel;

public class MarketFragment extends LFBaseFragment {
    /**
     * Bundle key for the state, which is either RED_PACKAGE_TIP_INIT or RED_PACKAGE_TIP_CASH. The
     * default of 0 shows neither panel.
     */
    public static final String KEY_RED_PACKAGE_STATE = "RED_PACKAGE_STATE";//红包状态
    public static final int RED_PACKAGE_TIP_INIT = 1;//可提现
    public static final int RED_PACKAGE_TIP_CASH = 2;//提现成功后
    private int state;
    private View rpCanView, rpEndView,shareLayout;
    private WeChatShareModel shareDataModel;
    private Bitmap shareBitmap;

    public static MarketFragment getIns(Bundle bundle) {
        MarketFragment fragment = new MarketFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            state = bundle.getInt(KEY_RED_PACKAGE_STATE, 0);
            // Reads the share model under "shareData". When it is null, the share button does
            // nothing.
            shareDataModel=(WeChatShareModel)bundle.getSerializable("shareData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_market, null);
        rpCanView = findView(rootView, R.id.layout_redpackage_can);
        rpEndView = findView(rootView, R.id.layout_redpackage_end);
        shareLayout=findView(rootView,R.id.layout_share);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        // The root view uses the same listener, which dismisses only when the clicked id is
        // root_layout.
        rootView.setOnClickListener(clickListener);
        // Only the panel that matches the state is made visible and wired. Any other state leaves
        // both panels as the layout declares them.
        if (MarketFragment.RED_PACKAGE_TIP_INIT == state) {
            rpCanView.setVisibility(View.VISIBLE);
            TextView rpCanTipView = (TextView) findView(rootView, R.id.tv_redpackage_can_tip);
            findView(rootView, R.id.tv_redpackage_findhouse).setOnClickListener(clickListener);

            String displayStr = rpCanTipView.getText().toString();
            String markname = "100元";//强调
            // Re-renders the layout's own tip text with the marker emphasized. If the marker is
            // absent, the text is left as is.
            processTipViewShow(displayStr, markname, rpCanTipView);
        } else if (MarketFragment.RED_PACKAGE_TIP_CASH == state) {
            rpEndView.setVisibility(View.VISIBLE);
            TextView rpEndTipView = (TextView) findView(rootView, R.id.tv_redpackage_end_tip);
            findView(rootView, R.id.tv_redpackage_share).setOnClickListener(clickListener);

            String displayStr = rpEndTipView.getText().toString();
            String markname = "100元";//强调
            processTipViewShow(displayStr, markname, rpEndTipView);

            findView(rootView, R.id.tv_share_ok).setOnClickListener(clickListener);
        }
    }

    private void processTipViewShow(String displayStr, String markname, TextView tipView) {
        // Requires non-empty text and marker, and requires the marker to occur in the text.
        // Otherwise the view keeps its plain text.
        if (!TextUtils.isEmpty(displayStr) && !TextUtils.isEmpty(markname)
                && (-1 != displayStr.indexOf(markname))) {
            int[] style = {R.style.text_18_000000, R.style.text_18_fd7900, R.style.text_18_000000};//设置样式
            displayStr = displayStr.trim();
            SpannableStringBuilder builder = null;
            try {
                // Splits around the first occurrence of the marker. Example: "Get 100元 now"
                // becomes "Get ", "100元" and " now", and the middle piece gets the second style.
                String[] strs = new String[3];
                int indexStart = displayStr.indexOf(markname);
                strs[0] = displayStr.substring(0, indexStart);
                strs[1] = displayStr.substring(indexStart, indexStart + markname.length());
                strs[2] = displayStr.substring(indexStart + markname.length());

                builder = getSpannableText(strs, style);
            } catch (Exception e) {
            }
            // If splitting or span building throws, the exception is swallowed and builder stays
            // null, so the text is not changed.
            if (null != builder) {
                tipView.setText(builder);
            }
        }
    }

    /**
     * Concatenates the pieces, then gives each piece its matching style over consecutive ranges.
     * Example: lengths 4, 4 and 4 give spans [0,4), [4,8) and [8,12). Returns null when either
     * array is null or the two lengths differ.
     */
    public static SpannableStringBuilder getSpannableText(String[] strTxt, int[] styIdList) throws Exception {
        SpannableStringBuilder builder = null;
        if (null != strTxt && null != styIdList && strTxt.length == styIdList.length) {
            String text = "";
            for (String str : strTxt) {
                text += str;
            }
            builder = new SpannableStringBuilder(text);
            int intStart = 0;
            int intEnd = 0;
            for (int i = 0; i < strTxt.length; i++) {
                intStart = intEnd;
                intEnd += strTxt[i].length();
                builder.setSpan(new TextAppearanceSpan(LFApplication.getInstance(), styIdList[i]), intStart, intEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rapid repeated taps are ignored.
            if (!Avoid2Click.isFastDoubleClick()) {
                int id = v.getId();
                if (id == R.id.tv_redpackage_share) {
                    shareByWeiXinCircle();
                } else if (id == R.id.root_layout || id == R.id.tv_share_ok) {//分享完成确定
                    dismissSelf();
                } else if (id == R.id.tv_redpackage_findhouse) {
                    dismissSelf();
                }
            }

        }
    };
    //微信朋友圈分享
    private void shareByWeiXinCircle() {
        if (shareDataModel != null) {
            // getImage clears shareBitmap and starts an asynchronous load. If shareBitmap is still
            // null on the next line, the app logo is used as the share image.
            getImage(shareDataModel.getPicUrl());
            if(shareBitmap==null){
                shareBitmap = BitmapFactory.decodeResource(LFApplication.getInstance().getResources(), R.drawable.ic_logo);
            }
            UMImage imageMedia = new UMImage(LFApplication.getInstance(), shareBitmap);
            CircleShareContent mCircleShareContent = new CircleShareContent();
            mCircleShareContent.setShareContent(shareDataModel.getContent());
            mCircleShareContent.setShareImage(imageMedia);
            mCircleShareContent.setTargetUrl(shareDataModel.getLinkUrl());
            mCircleShareContent.setTitle(shareDataModel.getTitle());
            ShareUtil.getInstance(LFApplication.getInstance()).shareToWeiXinCircle(mCircleShareContent, mShareCallBackListener);
        }
    }
    private SocializeListeners.SnsPostListener mShareCallBackListener = new SocializeListeners.SnsPostListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(SHARE_MEDIA shareMedia, int eCode, SocializeEntity socializeEntity) {
            // Code 200 hides the red-packet panel and shows the share-confirmation layout. Any
            // other code toasts with the code, adds "not authorized" text for -101, and dismisses
            // the fragment.
            if (eCode == 200) {
                rpEndView.setVisibility(View.GONE);
                shareLayout.setVisibility(View.VISIBLE);
            } else {
                String eMsg = "";
                if (eCode == -101) {
                    eMsg = "没有授权";
                }
                ToastUtil.show(LFApplication.getInstance(), ("分享失败[" + eCode + "] " + eMsg));
              dismissSelf();
            }
        }
    };
    //异步获取bitmap,只限于微信分享
    private void getImage(String url) {
        // Resets the bitmap so an earlier image is not reused. The listener later stores the
        // loaded image, or the logo if loading fails.
        shareBitmap = null;
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                shareBitmap = BitmapFactory.decodeResource(LFApplication.getInstance().getResources(), R.drawable.ic_logo);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                shareBitmap = loadedImage;
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

}
