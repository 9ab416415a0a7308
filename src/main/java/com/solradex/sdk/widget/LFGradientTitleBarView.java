/*
 * Builds a title bar by inflating sdk_title_bar_view into this FrameLayout and styling it from XML
 * attributes, or from fixed defaults when it is built in code. The constructor reads the settings,
 * looks up the child views, then applies the background colour, divider, back icon, title style
 * and an optional menu layout. updateViews needs the views found by initViews, so that order must
 * hold. A tap on the back area goes to the listener, or to Activity.onBackPressed when there is
 * none and the context is an Activity. Two taps on the bar background less than 300 ms apart call
 * onScrollTop.
 */
package com.solradex.sdk.widget;

import android.app.Activity;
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
import com.solradex.sdk.R;

/**
 * 类描述：用于创建头部
 */
public class LFGradientTitleBarView extends FrameLayout {
    /**
     * 标题栏背景
     */
    private static final int TITLE_BAR_BLUE = 0;
    private static final int TITLE_BAR_WHITE = 1;
    private static final int TITLE_BAR_TRANSPARENT = 2;
    /**
     * Holds one of the three theme values read from title_bar_bg_theme; any other value leaves the
     * background as it was.
     */
    private int mTitleBgTheme;

    private Context mContext;

    /**
     * 左边返回按钮
     */
    private static final int TITLE_BAR_BACK_NONE = 0;
    private static final int TITLE_BAR_BACK_SIMPLE = 1;
    private static final int TITLE_BAR_BACK_CLOSE = 2;
    /**
     * Any value other than the three constants leaves the back area as the layout inflated it.
     */
    private int mBackBtnType;

    /**
     * Names ending in BLUE hold light text and icons for the blue background, and those ending in
     * WHITE hold dark ones. Both close images point to the same drawable, so the close icon looks
     * the same for every theme.
     */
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
    /**
     * -1 means no menu layout; setMenuView does nothing for negative ids.
     */
    private int mAddViewId = -1;
    private boolean mHasDivider = false;

    private LFTitleBarOnClickListener mTitleBarOnClickListener;

    /**
     * One listener serves both the back area and the bar background, telling them apart by view
     * id.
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
    public LFGradientTitleBarView(Context context) {
        this(context, null);
    }

    public LFGradientTitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Settings must be read before updateViews applies them.
     */
    public LFGradientTitleBarView(Context context, AttributeSet attrs, int defStyle) {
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
        // Replaces any earlier menu child. This menu fills the bar's height, while a menu from XML
        // attributes only wraps its content.
        LayoutParams layoutParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParam.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        mMenuLayoutContainer.setVisibility(View.VISIBLE);
        mMenuLayoutContainer.removeAllViews();
        mMenuLayoutContainer.addView(pView, layoutParam);
    }

    //endregion


    //region :   --- init methods ---

    private void initFromAttributes(Context context, AttributeSet attrs) {
        // Absent attributes fall back to white background, simple back button, no custom style, no
        // menu and no divider, the same as the code-only branch.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LFTitleBar);
            mTitleBgTheme = ta.getInt(R.styleable.LFTitleBar_title_bar_bg_theme, TITLE_BAR_WHITE); // 背景
            mBackBtnType = ta.getInt(R.styleable.LFTitleBar_title_bar_back_theme, TITLE_BAR_BACK_SIMPLE); // 返回按钮
            mTitleTxtStyle = ta.getResourceId(R.styleable.LFTitleBar_title_bar_text_appearance, -1);
            // getString gives null when the attribute is missing; setText then shows empty text.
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
        // With this as root the layout is attached here, so the lookups below search this bar's
        // children.
        View contentView = View.inflate(mContext, R.layout.sdk_title_bar_view, this);
        mTitleTxt = (TextView) contentView.findViewById(R.id.title_bar_title_txt);
        mBackAllLayout = (WKClickView) contentView.findViewById(R.id.title_bar_back_layout);
        mMenuLayoutContainer = (FrameLayout) contentView.findViewById(R.id.title_bar_menu_view);

        mBackAllLayout.setOnClickListener(mOnClickListener);
        findViewById(R.id.lf_title_bar_bg_view).setOnClickListener(mOnClickListener);
    }

    /**
     * Background first, then back button, title and menu.
     */
    private void updateViews() {
        // 设置背景
        if (mTitleBgTheme == TITLE_BAR_BLUE) {
            setBackgroundColor(mContext.getResources().getColor(R.color.color_4081d6));
        } else if (mTitleBgTheme == TITLE_BAR_WHITE) {
            setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        } else if (mTitleBgTheme == TITLE_BAR_TRANSPARENT) {
            setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        }
        // GONE, not INVISIBLE, so a hidden divider takes no height.
        findViewById(R.id.title_bar_divider).setVisibility(mHasDivider ? VISIBLE : GONE);

        // 设置返回按钮
        setTitleBarBackBtn();

        // 设置标题
        setTitleBarTxt();

        // 设置menuView
        setMenuView();
    }

    /**
     * 设置当前返回按钮
     */
    private void setTitleBarBackBtn() {
        ImageView backImg = (ImageView) mBackAllLayout.findViewById(R.id.title_bar_back_simple_img);
        // INVISIBLE keeps the space of both areas, so the title stays where it would be.
        // setMenuView runs later, so a menu layout from attributes makes the menu area visible
        // again.
        if (mBackBtnType == TITLE_BAR_BACK_NONE) {
            mBackAllLayout.setVisibility(INVISIBLE);
            mMenuLayoutContainer.setVisibility(INVISIBLE);
            // 返回
        } else if (mBackBtnType == TITLE_BAR_BACK_SIMPLE) {
            mBackAllLayout.setVisibility(VISIBLE);
            backImg.setVisibility(View.VISIBLE);
            // Dark arrow on the white background; light arrow on blue and transparent ones.
            backImg.setBackgroundResource(
                    (mTitleBgTheme == TITLE_BAR_WHITE) ? TITLE_BAR_BACK_SIMPLE_IMG_WHITE : TITLE_BAR_BACK_SIMPLE_IMG_BLUE);
            // 关闭
        } else if (mBackBtnType == TITLE_BAR_BACK_CLOSE) {
            mBackAllLayout.setVisibility(VISIBLE);
            backImg.setVisibility(View.VISIBLE);
            backImg.setBackgroundResource(
                    (mTitleBgTheme == TITLE_BAR_BLUE) ? TITLE_BAR_BACK_CLOSE_IMG_BLUE : TITLE_BAR_BACK_CLOSE_IMG_WHITE);
        }
    }

    /**
     * 设置当前标题
     */
    private void setTitleBarTxt() {
        mTitleTxt.setText(mTitleTxtStr);
        // Resource ids are positive, so the -1 default falls back to the theme style: light
        // 17-size text on blue, dark text on white or transparent.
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
        // No menu layout was given.
        if (mAddViewId < 0) {
            return;
        }

        LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        mMenuLayoutContainer.setVisibility(VISIBLE);
        mMenuLayoutContainer.removeAllViews();
        // Inflating against this parent without attaching it resolves the layout's attributes; the
        // params passed to addView then take effect instead.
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
        // Taps at 1000 and 1250 ms differ by 250, under 300, so onScrollTop fires; a third tap at
        // 1400 fires again, since each tap resets the time.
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
         * 当顶部被点击时
         */
        void onScrollTop();
    }
}
