/*
 * Title bar whose background theme, back button, title text and style, right-side menu layout and
 * divider come from XML attributes. The constructor chain reads the attributes, inflates and binds
 * the child views, then applies the settings, and each step depends on the one before it. A tap on
 * the back area goes to the registered LFTitleBarOnClickListener, or, when none is set and the
 * context is an LFBaseActivity, to that activity's onBackPressed.
 */
package com.solradex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFBaseActivity;

/**
 * desc   : 总标题栏封装类
 */

public class LFTitleBarView extends FrameLayout {
    private Context mContext;
    /**
     * Layout resource id for the menu view; -1 means no menu.
     */
    private int mAddViewId = -1;
    // 背景主题颜色
    private int mTitleBgTheme;
    /**
     * Values of the title_bar_bg_theme attribute; 0 is also the default.
     */
    private static final int TITLE_BAR_BLUE = 0;
    private static final int TITLE_BAR_WHITE = 1;
    // 标题
    private TextView mTitleTxt;
    private String mTitleTxtStr;
    private int mTitleTxtStyle;
    /**
     * Used when no title_bar_text_appearance is given, chosen by background theme.
     */
    private static final int TITLE_BAR_TITLE_STYLE_BLUE = R.style.text_17_ffffff;
    private static final int TITLE_BAR_TITLE_STYLE_WHITE = R.style.text_style_title_bar_white;
    // 返回按钮
    private int mBackBtnType;
    /**
     * Values of the title_bar_back_theme attribute; NONE is the default.
     */
    private static final int TITLE_BAR_BACK_NONE = 0;
    private static final int TITLE_BAR_BACK_SIMPLE = 1;
    private static final int TITLE_BAR_BACK_CLOSE = 2;
    /**
     * The _BLUE drawables are used on the blue background and the _WHITE ones on the white
     * background.
     */
    private static final int TITLE_BAR_BACK_SIMPLE_IMG_BLUE = R.drawable.title_bar_left_back_white;
    private static final int TITLE_BAR_BACK_SIMPLE_IMG_WHITE = R.drawable.title_bar_left_back_blue;
    private static final int TITLE_BAR_BACK_CLOSE_IMG_BLUE = R.drawable.title_bar_left_close_white;
    private static final int TITLE_BAR_BACK_CLOSE_IMG_WHITE = R.drawable.title_bar_left_close_black;
    private WKClickView mBackAllLayout;
    // 事件监听
    private LFTitleBarOnClickListener mTitleBarOnClickListener;
    // menu菜单容器
    private FrameLayout mMenuLayoutContainer;
    // 是否有分割线
    private boolean mHasDivider = false;

    /**
     * This constructor reads no attributes and builds the views with the default settings.
     */
    public LFTitleBarView(Context context) {
        this(context, null);
    }

    public LFTitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LFTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is kept because initViews, updateViews and the back handler use it after
        // construction.
        mContext = context;
        initFromAttributes(context, attrs);
        initViews();
        updateViews();
    }

    public void setTitleBarOnClickListener(LFTitleBarOnClickListener titleBarOnClickListener) {
        this.mTitleBarOnClickListener = titleBarOnClickListener;
    }

    /**
     * Changes only the shown text; mTitleTxtStr keeps the attribute value.
     */
    public void setTitleBarTitle(@NonNull String titleTitle) {
        mTitleTxt.setText(titleTitle);
    }

    /**
     * 获取自定义属性
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        // Unset attributes get the same defaults as the null-attrs branch, except that a missing
        // title text reads as null rather than empty.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LFTitleBar);
            mTitleBgTheme = a.getInt(R.styleable.LFTitleBar_title_bar_bg_theme, 0);
            mBackBtnType = a.getInt(R.styleable.LFTitleBar_title_bar_back_theme, 0);
            mTitleTxtStyle = a.getResourceId(R.styleable.LFTitleBar_title_bar_text_appearance, -1);
            mTitleTxtStr = a.getString(R.styleable.LFTitleBar_title_bar_text);
            mAddViewId = a.getResourceId(R.styleable.LFTitleBar_title_bar_menu_view, -1);
            mHasDivider = a.getBoolean(R.styleable.LFTitleBar_title_bar_divider,false);
            // Recycled once every value has been copied into fields.
            a.recycle();
        } else {
            mTitleBgTheme = 0;
            mBackBtnType = 0;
            mTitleTxtStyle = -1;
            mAddViewId = -1;
            mTitleTxtStr = "";
            mHasDivider = false;
        }
    }

    /**
     * 获取绑定控件
     */
    private void initViews() {
        // Inflates into this FrameLayout, so the returned view is this bar itself; the ids below
        // belong to the inflated layout.
        View view = View.inflate(mContext, R.layout.ui_title_bar_view, this);
        mTitleTxt = (TextView) view.findViewById(R.id.title_bar_title_txt);
        mBackAllLayout = (WKClickView) view.findViewById(R.id.title_bar_back_layout);
        mMenuLayoutContainer = (FrameLayout) view.findViewById(R.id.title_bar_menu_view);
        mBackAllLayout.setOnClickListener(mOnClickListener);
    }

    /**
     * 刷新布局
     */
    private void updateViews() {
        // A theme value other than 0 or 1 leaves the background untouched.
        if (this.mTitleBgTheme == TITLE_BAR_BLUE) {
            this.setBackgroundColor(mContext.getResources().getColor(R.color.app_color_blue_light));
        } else if (this.mTitleBgTheme == TITLE_BAR_WHITE) {
            this.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        }
        findViewById(R.id.title_bar_divider).setVisibility(mHasDivider ? VISIBLE : GONE);
        setTitleBarBackBtn();
        setTitleBarTxt();
        setMenuView();
    }

    /**
     * 设置返回按钮
     */
    private void setTitleBarBackBtn() {
        ImageView backSimpleImg = (ImageView) mBackAllLayout.findViewById(R.id.title_bar_back_simple_img);
        // INVISIBLE keeps the space of the back area and the menu container; setMenuView runs
        // afterwards and shows the menu container again when a menu layout is set.
        if (this.mBackBtnType == TITLE_BAR_BACK_NONE) {
            mBackAllLayout.setVisibility(View.INVISIBLE);
            mMenuLayoutContainer.setVisibility(View.INVISIBLE);
        } else if (this.mBackBtnType == TITLE_BAR_BACK_SIMPLE) {
            mBackAllLayout.setVisibility(View.VISIBLE);
            backSimpleImg.setVisibility(View.VISIBLE);
            backSimpleImg.setBackgroundResource(mTitleBgTheme == TITLE_BAR_BLUE ? TITLE_BAR_BACK_SIMPLE_IMG_BLUE : TITLE_BAR_BACK_SIMPLE_IMG_WHITE);
        } else if (this.mBackBtnType == TITLE_BAR_BACK_CLOSE) {
            mBackAllLayout.setVisibility(View.VISIBLE);
            backSimpleImg.setVisibility(View.VISIBLE);
            backSimpleImg.setBackgroundResource(mTitleBgTheme == TITLE_BAR_BLUE ? TITLE_BAR_BACK_CLOSE_IMG_BLUE : TITLE_BAR_BACK_CLOSE_IMG_WHITE);
        }
    }

    /**
     * 设置标题文本
     */
    private void setTitleBarTxt() {
        mTitleTxt.setText(mTitleTxtStr);
        // Only a positive resource id counts as a custom appearance; the -1 default falls back to
        // the theme's style.
        if (this.mTitleTxtStyle > 0) {
            mTitleTxt.setTextAppearance(mContext, mTitleTxtStyle);
        } else {
            mTitleTxt.setTextAppearance(mContext, mTitleBgTheme == TITLE_BAR_BLUE ? TITLE_BAR_TITLE_STYLE_BLUE : TITLE_BAR_TITLE_STYLE_WHITE);
        }
    }

    /**
     * 设置任意自定义menu的view
     */
    private void setMenuView() {
        // Any id of 0 or more is inflated, replacing earlier menu views; the default -1 skips
        // this.
        if (mAddViewId >= 0) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            mMenuLayoutContainer.setVisibility(VISIBLE);
            mMenuLayoutContainer.removeAllViews();
            // Inflated against this view for its layout params, but attached to the menu container
            // with right-aligned, vertically centered params.
            View v = LayoutInflater.from(mContext).inflate(mAddViewId, this, false);
            mMenuLayoutContainer.addView(v, lp);
        }
    }

    /**
     * 点击事件
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rapid repeat taps are dropped.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            if (v.getId() == R.id.title_bar_back_layout) {
                // 返回事件的处理
                if (LFTitleBarView.this.mTitleBarOnClickListener != null) {
                    // A listener takes precedence; otherwise only an LFBaseActivity context gets
                    // onBackPressed, and any other context ignores the tap.
                    LFTitleBarView.this.mTitleBarOnClickListener.onBackClick();
                } else if (LFTitleBarView.this.mContext instanceof LFBaseActivity) {
                    ((LFBaseActivity) mContext).onBackPressed();
                }
            }
        }
    };

    public interface LFTitleBarOnClickListener {
        void onBackClick();
    }
}
