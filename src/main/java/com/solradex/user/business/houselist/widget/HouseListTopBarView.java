/*
 * Shows the house list page's top bar, with back, map switch, voice, a search box with a close
 * icon, and a plain title. Every click on these controls becomes a ClickType code that goes to a
 * single TopViewClickListener. Clicks are dropped when no listener is set or when Avoid2Click
 * reports a fast double click. setShowMode switches between showing the search box and showing the
 * title. setSearchText shows the close icon only while there is search text.
 */
package com.solradex.user.business.houselist.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.util.ResourceUtil;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @类名: HouseListTopBarView
 * @描述: 找房列表页头部视图
 */
public class HouseListTopBarView extends LinearLayout implements View.OnClickListener {

    /**
     * Codes passed to TopViewClickListener.onClick, one per clickable control.
     */
    public static final int CLICK_BACK = 1;
    public static final int CLICK_SWITCH_MAP = 2;
    public static final int CLICK_VOICE = 3;
    public static final int CLICK_SEARCH = 4;
    public static final int CLICK_CLOSE_SEARCH = 5;
    /**
     * Modes for setShowMode, and their values do not overlap the click codes.
     */
    public static final int MODE_DEFAULT = 17;
    public static final int MODE_ESTATE_HOUSE = 18;

    /**
     * SOURCE retention means these annotations only drive compile-time checks and are not kept in
     * the compiled class.
     */
    @IntDef({CLICK_BACK, CLICK_SWITCH_MAP, CLICK_VOICE, CLICK_SEARCH, CLICK_CLOSE_SEARCH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ClickType {}

    @IntDef({MODE_DEFAULT, MODE_ESTATE_HOUSE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HouseType {}

    private FrameLayout mSearchLayout;
    private TextView mSearchTxt;
    private ImageView mCloseSearchImg;
    private TextView mTitleTxt;
    private WKClickView mSwitchMapBtn;

    /**
     * Only one listener is held, and while it is null every click is ignored.
     */
    private TopViewClickListener mTopViewClickListener;

    public interface TopViewClickListener {
        void onClick(@ClickType int type);
    }

    public HouseListTopBarView(Context context) {
        // Every constructor chains into the three-argument one, so setup runs once per instance.
        this(context, null);
    }

    public HouseListTopBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseListTopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Gives a default light grey background, which setBackGround can replace.
        setBackgroundColor(ResourceUtil.getColor(getContext(), R.color.color_f5f5f5));
        initViews();
    }

    private void initViews() {
        View root = View.inflate(getContext(), R.layout.view_house_list_top, this);
        mSearchLayout = (FrameLayout) root.findViewById(R.id.flayout_search);
        mSearchTxt = (TextView) root.findViewById(R.id.txt_search_view);
        mCloseSearchImg = (ImageView) root.findViewById(R.id.btn_close_search);
        mTitleTxt = (TextView) root.findViewById(R.id.txt_title);
        mSwitchMapBtn = (WKClickView) root.findViewById(R.id.btn_switch_map);
        findViewById(R.id.back).setOnClickListener(this);
        // The whole search frame is clickable, not only its text.
        findViewById(R.id.flayout_search).setOnClickListener(this);
        findViewById(R.id.btn_voice).setOnClickListener(this);
        mSwitchMapBtn.setOnClickListener(this);
        mCloseSearchImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The null check comes first, so Avoid2Click is not consulted when there is no listener.
        if (null == mTopViewClickListener || Avoid2Click.isFastDoubleClick())
            return;
        // Each view ID is mapped to its code, and an unknown ID sends nothing.
        if (v.getId() == R.id.back) {
            mTopViewClickListener.onClick(CLICK_BACK);
        } else if (v.getId() == R.id.btn_switch_map) {
            mTopViewClickListener.onClick(CLICK_SWITCH_MAP);
        } else if (v.getId() == R.id.btn_close_search) {
            mTopViewClickListener.onClick(CLICK_CLOSE_SEARCH);
        } else if (v.getId() == R.id.flayout_search) {
            mTopViewClickListener.onClick(CLICK_SEARCH);
        } else if (v.getId() == R.id.btn_voice) {
            mTopViewClickListener.onClick(CLICK_VOICE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setSearchText(String text) {
        mSearchTxt.setText(text);
        // For example, "" hides the close icon and "flat" shows it.
        mCloseSearchImg.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setSearchHintText(String hint) {
        // The hint appears while the search text is empty.
        mSearchTxt.setHint(hint);
    }

    public void setTitleText(String title) {
        mTitleTxt.setText(title);
    }

    /**
     * 根据页面区别，显示不同模式
     *
     * @param type MODE_DEFAULT 默认（显示搜索框按钮） MODE_ESTATE_HOUSE 新盘房源（显示文字标题文案）
     */
    public void setShowMode(@HouseType int type) {
        // A value other than the two modes hides both the title and the search box.
        mTitleTxt.setVisibility(type == MODE_ESTATE_HOUSE ? VISIBLE : GONE);
        mSearchLayout.setVisibility(type == MODE_DEFAULT ? VISIBLE : GONE);
    }

    public void setBackGround(@ColorInt int color) {
        setBackgroundColor(color);
    }

    public void setSwitchMapVisibility(int visibility) {
        mSwitchMapBtn.setVisibility(visibility);
        // Only GONE affects the placeholder, and other visibility values leave it as it is.
        if (visibility == GONE) {
            // 隐藏地图按钮时显示占位
            findViewById(R.id.space_house_list_top).setVisibility(View.VISIBLE);
        }
    }

    public void setTopViewClickListener(TopViewClickListener topViewClickListener) {
        // Passing null turns off click forwarding.
        mTopViewClickListener = topViewClickListener;
    }
}
