/*
 * Builds a title bar by inflating sdk_title_bar_view into this FrameLayout and styling it from XML
 * attributes, or from defaults when built in code, in the order read settings, find views, apply.
 * On top of colour themes it offers a gradient background that callers can switch to through
 * updateBgTheme. It also has a status-bar spacer sized by WKOSHelper, a popup menu anchored to a
 * view inside the bar, and accessors for the back, title and spacer views. A back tap goes to the
 * listener or to Activity.onBackPressed. Two background taps within 300 ms call onScrollTop, which
 * listeners need not implement.
 */
package com.solradex.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.sdk.R;
import com.solradex.sdk.os.WKOSHelper;

/**
 * 类描述：用于创建有渐变背景的头部
 */
public class LFTitleBarView extends FrameLayout {
    /**
     * 标题栏背景
     */
    public static final int TITLE_BAR_BLUE = 0;
    public static final int TITLE_BAR_WHITE = 1;
    public static final int TITLE_BAR_TRANSPARENT = 2;
    /**
     * Public so callers can pass these to updateBgTheme; only the gradient theme uses a drawable
     * instead of a colour.
     */
    public static final int TITLE_BAR_GRADIENT = 3;
    /**
     * Set only from attributes. updateBgTheme does not change it, so the back icon and title style
     * keep the theme chosen at construction.
     */
    private int mTitleBgTheme;

    private Context mContext;

    /**
     * 左边返回按钮
     */
    private static final int TITLE_BAR_BACK_NONE = 0;
    private static final int TITLE_BAR_BACK_SIMPLE = 1;
    private static final int TITLE_BAR_BACK_CLOSE = 2;
    private int mBackBtnType;

    private static final int TITLE_BAR_TITLE_STYLE_BLUE = R.style.text_17_ffffff;
    private static final int TITLE_BAR_TITLE_STYLE_WHITE = R.style.text_17_000000;
    private static final int TITLE_BAR_BACK_SIMPLE_IMG_BLUE = R.drawable.title_bar_left_back_white;
    private static final int TITLE_BAR_BACK_SIMPLE_IMG_WHITE = R.drawable.title_bar_left_back_black;
    private static final int TITLE_BAR_BACK_CLOSE_IMG_BLUE = R.drawable.title_bar_left_close_black;
    private static final int TITLE_BAR_BACK_CLOSE_IMG_WHITE = R.drawable.title_bar_left_close_black;

    private WKClickView mBackAllLayout;
    private TextView mTitleTxt;
    private String mTitleTxtStr;
    private int mTitleTxtStyle;

    private FrameLayout mMenuLayoutContainer;
    private int mAddViewId = -1;
    private boolean mHasDivider = false;
    /**
     * Spacer view above the bar content; setFitWindowBar sizes it to the status bar.
     */
    private TextView mFitSystemWindowView;

    private LFTitleBarOnClickListener mTitleBarOnClickListener;

    /**
     * Dispatches by view id: the back area, or the bar background for the double-tap check.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.title_bar_back_layout) {
                if (mTitleBarOnClickListener != null) {
                    mTitleBarOnClickListener.onBackClick();
                } else if (mContext instanceof Activity) {
                    ((Activity) mContext).onBackPressed();
                }
            } else if (v.getId() == R.id.lf_title_bar_bg_view) {
                onClickTopView();
            }
        }
    };

    //region :   --- 构造方法 ---

    public LFTitleBarView(Context context) {
        this(context, null);
    }

    public LFTitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * updateViews needs both the settings and the views found before it.
     */
    public LFTitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initFromAttributes(context, attrs);
        initViews();
        updateViews();
    }

    //endregion


    //region :   --- public view methods ---

    /**
     * 设置当前导航条的点击监听
     */
    public void setTitleBarOnClickListener(LFTitleBarOnClickListener mTitleBarOnClickListener) {
        this.mTitleBarOnClickListener = mTitleBarOnClickListener;
    }

    /**
     * 设置当前抬头的标题
     */
    public void setTitleBarTitle(@NonNull String title) {
        mTitleTxt.setText(title);
    }

    /**
     * 设置当前抬头的menu
     */
    public void setTitleBarMenu(View pView) {
        // Removes any earlier menu child first; this menu fills the bar's height.
        LayoutParams layoutParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParam.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        mMenuLayoutContainer.setVisibility(View.VISIBLE);
        mMenuLayoutContainer.removeAllViews();
        mMenuLayoutContainer.addView(pView, layoutParam);
    }

    /**
     * 显示title popup
     */
    public PopupWindow showTitlePopupMenu(@IdRes int menuId, View menuView, int width, int height) {
        // Focusable, so it takes touches and the back key while open. The transparent background
        // leaves the look to menuView.
        PopupWindow popupWindow = new PopupWindow(menuView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // findViewById searches only this bar, so menuId must name a view inside it, such as one
        // in the menu layout. Otherwise this throws before the popup is shown.
        View targetView = findViewById(menuId);
        if (targetView == null) {
            throw new RuntimeException("You must pass an existing view id");
        }
        // Drop-down anchors at the target's bottom-left. With a 48 px wide target, the popup's
        // left edge sits 68 px left of the target and its top 20 px above the target's bottom.
        popupWindow.showAsDropDown(targetView, -targetView.getWidth() - 20, -20);
        return popupWindow;
    }

    /**
     * 获取返回按钮view
     */
    public View getTitleBarBackView() {
        return mBackAllLayout;
    }

    public TextView getFitSystemWindowView() {
        return mFitSystemWindowView;
    }

    /**
     * Finds the same view held in mTitleTxt.
     */
    public TextView getTitleView() {
        return (TextView) findViewById(R.id.title_bar_title_txt);
    }


    /**
     * Does nothing while the menu area is empty, so an empty area is never shown.
     */
    public void setMenuVisibility(int visibility) {
        if (mMenuLayoutContainer.getChildCount() > 0) {
            mMenuLayoutContainer.setVisibility(visibility);

        }
    }

    //endregion


    //region :   --- init methods ---

    private void initFromAttributes(Context context, AttributeSet attrs) {
        // Missing attributes fall back to the same defaults as the code-only branch; a missing
        // title string comes back as null, which setText shows as empty.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LFTitleBar);
            mTitleBgTheme = ta.getInt(R.styleable.LFTitleBar_title_bar_bg_theme, TITLE_BAR_WHITE); // 背景
            mBackBtnType = ta.getInt(R.styleable.LFTitleBar_title_bar_back_theme, TITLE_BAR_BACK_SIMPLE); // 返回按钮
            mTitleTxtStyle = ta.getResourceId(R.styleable.LFTitleBar_title_bar_text_appearance, -1);
            mTitleTxtStr = ta.getString(R.styleable.LFTitleBar_title_bar_text);
            mAddViewId = ta.getResourceId(R.styleable.LFTitleBar_title_bar_menu_view, -1);
            mHasDivider = ta.getBoolean(R.styleable.LFTitleBar_title_bar_divider, false);
            ta.recycle();
        } else {
            mTitleBgTheme = TITLE_BAR_WHITE;
            mBackBtnType = TITLE_BAR_BACK_SIMPLE;
            mTitleTxtStyle = -1;
            mAddViewId = -1;
            mTitleTxtStr = "";
            mHasDivider = false;
        }
    }

    private void initViews() {
        // Attaches to this, so the lookups below find this bar's children.
        View contentView = View.inflate(mContext, R.layout.sdk_title_bar_view, this);
        mTitleTxt = (TextView) contentView.findViewById(R.id.title_bar_title_txt);
        mBackAllLayout = (WKClickView) contentView.findViewById(R.id.title_bar_back_layout);
        mMenuLayoutContainer = (FrameLayout) contentView.findViewById(R.id.title_bar_menu_view);

        mBackAllLayout.setOnClickListener(mOnClickListener);
        findViewById(R.id.lf_title_bar_bg_view).setOnClickListener(mOnClickListener);
        // Stays as inflated until setFitWindowBar is called.
        mFitSystemWindowView = (TextView) contentView.findViewById(R.id.lf_title_bar_fit_window_view);
    }

    /**
     * Background first, then back button, title, then menu, which can show the menu area hidden by
     * TITLE_BAR_BACK_NONE.
     */
    private void updateViews() {
        // 设置背景
        updateBgTheme(mTitleBgTheme);
        findViewById(R.id.title_bar_divider).setVisibility(mHasDivider ? VISIBLE : GONE);

        // 设置返回按钮
        setTitleBarBackBtn();

        // 设置标题
        setTitleBarTxt();

        // 设置menuView
        setMenuView();
    }

    /**
     * Unknown values leave the background unchanged; gradient replaces any colour with the
     * drawable.
     */
    public void updateBgTheme(int titleBgTheme) {
        // 设置背景
        if (titleBgTheme == TITLE_BAR_BLUE) {
            setBackgroundColor(mContext.getResources().getColor(R.color.color_4081d6));
        } else if (titleBgTheme == TITLE_BAR_WHITE) {
            setBackgroundColor(Color.parseColor("#ffffff"));
        } else if (titleBgTheme == TITLE_BAR_TRANSPARENT) {
            setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        } else if (titleBgTheme == TITLE_BAR_GRADIENT) {
            setBackgroundResource(R.drawable.bg_color_gradient);
        }
    }

    /**
     * 设置状态栏高度
     */
    public void setFitWindowBar() {
        // Does nothing unless WKOSHelper reports translucent status support. Otherwise the spacer
        // becomes as tall as the status bar and fully transparent, so the bar's own background
        // shows behind it.
        if (WKOSHelper.isSupportTranslucentStatus(mContext)) {
            getFitSystemWindowView().setVisibility(VISIBLE);
            getFitSystemWindowView().setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, WKOSHelper.getStatusBarHeight(mContext)));
            getFitSystemWindowView().setBackgroundColor(0);
        }
    }

    /**
     * 设置当前返回按钮
     */
    private void setTitleBarBackBtn() {
        // Light arrow for blue and gradient themes, dark arrow for white and transparent ones,
        // shown as the image itself.
        ImageView backImg = (ImageView) mBackAllLayout.findViewById(R.id.title_bar_back_simple_img);
        if (mBackBtnType == TITLE_BAR_BACK_NONE) {
            mBackAllLayout.setVisibility(INVISIBLE);
            mMenuLayoutContainer.setVisibility(INVISIBLE);
            // 返回
        } else if (mBackBtnType == TITLE_BAR_BACK_SIMPLE) {
            mBackAllLayout.setVisibility(VISIBLE);
            backImg.setVisibility(View.VISIBLE);
            backImg.setImageDrawable(getDrawable(
                    (mTitleBgTheme != TITLE_BAR_WHITE && mTitleBgTheme != TITLE_BAR_TRANSPARENT) ? TITLE_BAR_BACK_SIMPLE_IMG_BLUE : TITLE_BAR_BACK_SIMPLE_IMG_WHITE));
            // 关闭
        } else if (mBackBtnType == TITLE_BAR_BACK_CLOSE) {
            mBackAllLayout.setVisibility(VISIBLE);
            backImg.setVisibility(View.VISIBLE);
            // Both close constants point to one drawable, so the theme makes no difference here.
            backImg.setImageDrawable(getDrawable(
                    (mTitleBgTheme == TITLE_BAR_BLUE) ? TITLE_BAR_BACK_CLOSE_IMG_BLUE : TITLE_BAR_BACK_CLOSE_IMG_WHITE));
        }
    }

    /**
     * Gives null when there is no context; setImageDrawable then clears the image.
     */
    private Drawable getDrawable(int resId) {
        return mContext != null ? mContext.getResources().getDrawable(resId) : null;
    }

    /**
     * 设置当前标题
     */
    private void setTitleBarTxt() {
        mTitleTxt.setText(mTitleTxtStr);
        // Resource ids are positive, so -1 uses the theme style: light text on blue, dark on every
        // other theme.
        if (mTitleTxtStyle > 0) {
            mTitleTxt.setTextAppearance(mContext, mTitleTxtStyle);
        } else {
            mTitleTxt.setTextAppearance(mContext,
                    mTitleBgTheme == TITLE_BAR_BLUE ? TITLE_BAR_TITLE_STYLE_BLUE : TITLE_BAR_TITLE_STYLE_WHITE);
        }
    }

    /**
     * 设置menu选项
     */
    private void setMenuView() {
        // No menu layout was given in the attributes.
        if (mAddViewId < 0) {
            return;
        }

        LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        mMenuLayoutContainer.setVisibility(VISIBLE);
        mMenuLayoutContainer.removeAllViews();
        // Inflates against this parent without attaching it; the params given to addView then take
        // effect.
        View contentView = LayoutInflater.from(mContext).inflate(mAddViewId, this, false);
        mMenuLayoutContainer.addView(contentView, layoutParam);
    }
    //endregion

    //region :   --- add behavior ---
    private long mClickTopTime = 0;

    /**
     * 如果两次点击间隔小于300ms，认为是滚到顶部
     */
    private void onClickTopView() {
        // Taps at 1000 and 1250 ms are 250 apart, so onScrollTop fires; each tap resets the time,
        // so quick taps after that fire again.
        if (System.currentTimeMillis() - mClickTopTime < 300 && mTitleBarOnClickListener != null) {
            mTitleBarOnClickListener.onScrollTop();
        }
        mClickTopTime = System.currentTimeMillis();
    }
    //endregion


    /**
     * 标题栏设置的监听接口
     */
    public interface LFTitleBarOnClickListener {
        /**
         * 当返回按钮被点击时的回调
         */
        void onBackClick();

        /**
         * 当顶部被点击时 (a double tap on the bar; by default nothing happens)
         */
        default void onScrollTop() {
        }
    }
}
