/*
 * Drives the property-detail title bar between a transparent style over the header picture and an
 * opaque style, fading it with scroll distance, and shows a one-time nudge on the collect icon. A
 * caller constructs it with a Context and must call bindTitleBarView before anything else. It then
 * feeds scroll offsets into onDetailPageMove, which maps them to a 0–1 alpha; onGradientTitleBar
 * uses that alpha to pick picture mode, normal mode or a partial fade. The collect flag only
 * decides which collect icon is loaded when a mode is applied, and the guide state is a
 * per-version boolean in LFSaver's local store.
 */
package com.solradex.user.business.detail.help;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.util.LFStatusBarUtil;
import com.solradex.base.util.preference.LFSaver;
import com.solradex.ops.LFAppConfigOps;
import com.solradex.ops.LFUiOps;
import com.solradex.sdk.os.WKOSHelper;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;

/**
 * @desc: 房源详情标题处理辅助类:统一处理相关事件
 */

public class DetailTitleBarHelper {

    private Context mContext;
    private LFTitleBarView mTitleBarView;
    /**
     * Read only when a mode is applied, so after changing it a mode must be applied again for the
     * collect icon to update.
     */
    private boolean mCollect;

    public DetailTitleBarHelper(Context context) {
        mContext = context;
    }

    /**
     * 绑定标题栏控件
     *
     * @param titleBarView
     */
    public DetailTitleBarHelper bindTitleBarView(LFTitleBarView titleBarView) {
        // Must be assigned before setDividerShow, which throws when no title bar is bound. The
        // divider is made visible but fully transparent so onGradientTitleBar can fade it in.
        mTitleBarView = titleBarView;
        setDividerShow(true);
        mTitleBarView.findViewById(R.id.title_bar_divider).setAlpha(0f);
        return this;
    }

    public DetailTitleBarHelper setCollect(boolean collect) {
        this.mCollect = collect;
        return this;
    }

    /**
     * 标题栏标题
     *
     * @param title
     */
    public void setTitle(String title) {
        mTitleBarView.setTitleBarTitle(title);
    }

    /**
     * 隐藏标题栏
     */
    public void hideTitleBar() {
        mTitleBarView.setVisibility(View.GONE);
        LFStatusBarUtil.setStatusBar(mContext, false);
    }

    public void hideTitleBar(View fitBarView) {
        mTitleBarView.setVisibility(View.GONE);
        fitBarView.setVisibility(View.GONE);
        LFStatusBarUtil.setStatusBar(mContext, false, false);
    }

    /**
     * 显示标题栏
     */
    public void showTitleBar() {
        mTitleBarView.setVisibility(View.VISIBLE);
        LFStatusBarUtil.setStatusBar(mContext, true);
    }

    /**
     * 设置是否显示分割线
     *
     * @param isShow
     */
    public void setDividerShow(boolean isShow) {
        if (mTitleBarView == null) {
            throw new RuntimeException("you should bind a TitleBarView first");
        }
        getTitleBarView().findViewById(R.id.title_bar_divider).setVisibility(isShow ?
                View.VISIBLE : View.GONE);
    }

    /**
     * 支持透明状态栏时:
     * 1.使用 fitWindowBar 标签预留出漂浮上来的空间
     * 2.设置 fitWindowBar 的背景色
     */
    public void setFitWindowBar() {
        // Only on devices supporting a translucent status bar: the fit bar is shown at exactly the
        // status bar's height to fill the space the content slides under, and painted white.
        if (WKOSHelper.isSupportTranslucentStatus(mContext)) {
            getFitBar().setVisibility(View.VISIBLE);
            getFitBar().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    WKOSHelper.getStatusBarHeight(mContext)));
            getFitBar().setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * 图片模式的标题栏
     */
    public void setPicModeTitleBar() {
        // setFitWindowBar repaints the fit bar white on every call, so its background alpha has to
        // be dropped to 0 after that call, not before.
        setFitWindowBar();
        if (getFitBar().getBackground() != null) {
            getFitBar().getBackground().setAlpha(0);
        }
        getTitleView().setAlpha(0f);
        getTitleBarView().updateBgTheme(3);
        getBackView().setImageDrawable(getDrawable(R.drawable.title_bar_left_back_white));
        getCollectView().setImageDrawable(getDrawable(mCollect ? R.drawable.collect_selected : R.drawable.collect_white));
        getShareView().setImageDrawable(getDrawable(R.drawable.share_white));
    }

    public void setNormalModeTitleBar() {
        // Alphas go back to 255 because the partial-fade branch of onGradientTitleBar may have
        // left them lower.
        getTitleBarView().getBackground().setAlpha(255);
        if (getFitBar().getBackground() != null) {
            getFitBar().getBackground().setAlpha(255);
        }
        getTitleView().setAlpha(1f);
        getTitleBarView().updateBgTheme(1);
        getBackView().setImageDrawable(getDrawable(R.drawable.title_bar_left_back_black));
        getCollectView().setImageDrawable(getDrawable(mCollect ? R.drawable.collect_selected : R.drawable.collect_black));
        getShareView().setImageDrawable(getDrawable(R.drawable.share_black));
    }

    public void onDetailPageMove(int scrollDist) {
        // The fade spans the picture height minus the status bar. Example: with picHeight 600,
        // scrollDist 300 gives alpha 0.5, while 100 gives about 0.17, which onGradientTitleBar
        // treats as picture mode. Because scrollDist >= picHeight is tested first, a picHeight of
        // 0 or less never reaches the division.
        int picHeight = LFUiOps.getPicHeight(mContext) - WKOSHelper.getStatusBarHeight(mContext);
        if (scrollDist >= picHeight) {
            onGradientTitleBar(1f);
        } else if (scrollDist <= 0) {
            onGradientTitleBar(0f);
        } else {
            float alpha = (float) scrollDist / (float) picHeight;
            onGradientTitleBar(alpha);
        }
    }

    /**
     * 标题栏随滑动距离渐变:
     * 1.背景透明度
     * 2.标题透明度
     * 3.分割线透明度
     */
    private void onGradientTitleBar(float alpha) {
        // Below 0.2 or above 0.8 the whole mode is snapped, icons included. In between only the
        // backgrounds and title fade, so the icons keep whichever mode was last applied; at alpha
        // 0.5 the background alpha is (int)(0.5 * 255) = 127.
        if (alpha <= 0.2) {
            setPicModeTitleBar();
        } else if (alpha >= 0.8) {
            setNormalModeTitleBar();
        } else {
            getTitleBarView().updateBgTheme(1);
            Drawable bkg = getTitleBarView().getBackground();
            bkg.setAlpha((int) (alpha * 255));
            if (getFitBar().getBackground() != null) {
                getFitBar().getBackground().setAlpha((int) (alpha * 255));
            }
            getTitleView().setAlpha(alpha);
        }
        // Applied in every branch, after the mode methods, so the divider follows alpha even when
        // a mode was snapped.
        getTitleBarView().findViewById(R.id.title_bar_divider).setAlpha(alpha);
    }

    private Drawable getNowDrawable(float alpha, Drawable drawable) {
        return tintDrawable(drawable, ColorStateList.valueOf(getNowColor(alpha)));
    }

    private int getNowColor(float alpha) {
        return getCurrentColor(alpha, 0x00ffffff, 0);
    }

    /**
     * Linear interpolation per channel from startValue to endValue. With getNowColor's 0x00ffffff
     * to 0 at fraction 0.5, red becomes (int)(255 + 0.5 * -255) = 127, as do green and blue, and
     * alpha stays 0.
     */
    private int getCurrentColor(float fraction, int startValue, int endValue) {
        int startR = Color.red(startValue);
        int startB = Color.blue(startValue);
        int startG = Color.green(startValue);
        int startA = Color.alpha(startValue);
        int endR = Color.red(endValue);
        int endB = Color.blue(endValue);
        int endG = Color.green(endValue);
        int endA = Color.alpha(endValue);
        int redDiff = endR - startR;
        int blueDiff = endB - startB;
        int greenDiff = endG - startG;
        int alphaDiff = endA - startA;
        int redNow = (int) (startR + fraction * redDiff);
        int blueNow = (int) (startB + fraction * blueDiff);
        int greenNow = (int) (startG + fraction * greenDiff);
        int alphaNow = (int) (startA + fraction * alphaDiff);
        return Color.argb(alphaNow, redNow, greenNow, blueNow);
    }

    private Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // DrawableCompat.wrap lets the tint apply on versions without native drawable tinting; the
        // returned wrapper, not the argument, carries the tint.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    private ImageView getBackView() {
        return (ImageView) mTitleBarView.getTitleBarBackView().findViewById(
                R.id.title_bar_back_simple_img);
    }

    private TextView getFitBar() {
        return mTitleBarView.getFitSystemWindowView();
    }

    private ImageView getShareView() {
        return (ImageView) mTitleBarView.findViewById(R.id.img_house_detail_share);
    }

    private ImageView getCollectView() {
        return (ImageView) mTitleBarView.findViewById(R.id.img_house_detail_collect);
    }

    public LFTitleBarView getTitleBarView() {
        return mTitleBarView;
    }

    private TextView getTitleView() {
        return (TextView) mTitleBarView.findViewById(R.id.title_bar_title_txt);
    }

    private Drawable getDrawable(int resId) {
        // Context.getDrawable exists from API 21; older versions fall back to
        // Resources.getDrawable.
        if (Build.VERSION.SDK_INT >= 21) {
            return mContext.getDrawable(resId);
        }
        return mContext.getResources().getDrawable(resId);
    }

    /**
     * 设置收藏按钮引导及动画
     */
    public void setCollectionGuide(View rootView,boolean isShow) {
        // Saving first means a true isShow makes the check below return early, so that call never
        // shows the guide; only a false isShow with no saved flag shows it.
        if (isShow) {
            saveCollectionGuide();
        }
        if (hasShowCollectionGuide()) {
            return;
        }
        if(mTitleBarView!=null){
            // The wiggle starts after one second, while rootView, if given, is shown at once.
            mTitleBarView.postDelayed(action, 1000);
            if(rootView!=null){
                rootView.setVisibility(View.VISIBLE);
            }
        }

    }


    public static boolean hasShowCollectionGuide() {
        // The key includes the version name, so the flag is kept separately for each app version.
        return LFSaver.getLocal().getBoolean("user_guide_collection_has_show" + LFAppConfigOps.getVersionName(), false);
    }

    public static void saveCollectionGuide() {
        LFSaver.getLocal().commitBoolean("user_guide_collection_has_show" +
                LFAppConfigOps.getVersionName(), true);
    }

    /**
     * Marks the guide as seen and hides the given guide view.
     */
    public static void setShowCollectionGuide(View view) {
        saveCollectionGuide();
        view.setVisibility(View.GONE);

    }

    private Runnable action = new Runnable() {
        @Override
        public void run() {
            // Rotates the collect icon from -10 to 10 degrees about its centre. Each pass takes 80
            // ms, and a repeat count of 2 in reverse mode gives three swings, about 240 ms. The
            // icon's size is read when the Runnable runs rather than when it is created.
            RotateAnimation rotateAnimation = new RotateAnimation(-10f, 10f, getCollectView().getWidth() * 0.5F, getCollectView().getHeight() * 0.5F);
            rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            rotateAnimation.setDuration(80);
            rotateAnimation.setRepeatCount(2);
            rotateAnimation.setRepeatMode(Animation.REVERSE);
            getCollectView().startAnimation(rotateAnimation);
        }
    };

}
