/*
 * A top search bar whose look follows the page's scroll offset through onScrollY. At the top, the
 * bar has side padding, a rounded white background and a transparent, taller status-bar spacer. As
 * the offset grows toward dip2px(100), the padding and extra spacer height shrink and the spacer
 * fades in. Past that point the bar is flat white with a gradient view shown below it. One click
 * listener is shared by the search box, scanner, voice button and city label.
 */
package com.solradex.user.business.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;

/**
 * 部分界面顶部搜索
 *
 *
 */
public class HomeSearchView extends FrameLayout {
    public static final int CLICK_SWITCH_CITY = 0x01;
    public static final int CLICK_SEARCH = 0x02;
    public static final int CLICK_VOICE = 0x04;

    private TextView mCityTxt;
    private WKClickView mVoiceBtn;
    private View statusBar;




    /**
     * Runs from 1 at the page top to 0 once fully scrolled, and scales the side padding and the
     * extra spacer height.
     */
    private float rate = 1.0f;
    /**
     * Field initializers run after the super constructor and before initView, so this value is
     * ready when initView sizes the spacer.
     */
    int statusHeight = LFUiOps.getStatusBarHeight(getContext());

    public HomeSearchView(Context context) {
        this(context, null);
    }

    public HomeSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_home_search, this);

        mCityTxt = (TextView) findViewById(R.id.txt_city);
        mVoiceBtn = (WKClickView) findViewById(R.id.btn_voice);
        statusBar = findViewById(R.id.view_status_bar);
        // Starts transparent to match the unscrolled state, where rate is 1.
        statusBar.setAlpha(0);
        initStatusBarHeight();
    }

    public void setCityText(String city) {
        mCityTxt.setText(city);
    }
    private void initStatusBarHeight() {
        if (statusBar.getLayoutParams() != null){
            // The extra height is dip2px(10) scaled by rate. The null check skips sizing when the
            // spacer has no layout params.
            statusBar.getLayoutParams().height = (int) (statusHeight+LFUiOps.dip2px(10)*rate);
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Re-applies the height for the current rate whenever focus changes.
        initStatusBarHeight();
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener is attached to four child views, not to this view, so callers receive the
        // tapped child and must tell the children apart by id.
        findViewById(R.id.btn_home_search_layout).setOnClickListener(listener);
        findViewById(R.id.btn_scanner).setOnClickListener(listener);
        mVoiceBtn.setOnClickListener(listener);
        mCityTxt.setOnClickListener(listener);
    }

    public void onScrollY(int y) {
        if (y < LFUiOps.dip2px(100) && y > 0){
            // The cast happens before the division, so the division is in float. With dip2px(100)
            // = 300 and y = 150, rate is 0.5 and alpha is 0.25, and the side padding and extra
            // spacer height are half their full values.
            rate = (float) (LFUiOps.dip2px(100) -y) / LFUiOps.dip2px(100);
            statusBar.setAlpha((float) Math.pow((1-rate),2));//透明度
            findViewById(R.id.flayout_home_search).setPadding((int) (LFUiOps.dip2px(15)*rate), 0, (int) (LFUiOps.dip2px(15)*rate), 0);
            if (statusBar.getLayoutParams() != null) {
                statusBar.getLayoutParams().height = (int) (statusHeight+LFUiOps.dip2px(10)*rate);
            }
            // This branch leaves the inner background as the previous branch set it.
            findViewById(R.id.view_home_search_gradient_down).setVisibility(GONE);
        } else if (y >= LFUiOps.dip2px(100)) {
            rate = 0;
            statusBar.setAlpha(1);
            findViewById(R.id.flayout_home_search).setPadding(0, 0, 0, 0);
            findViewById(R.id.llayout_home_search).setBackgroundColor(Color.WHITE);
            findViewById(R.id.view_home_search_gradient_down).setVisibility(VISIBLE);
            if (statusBar.getLayoutParams() != null) {
                statusBar.getLayoutParams().height = statusHeight;
            }
        } else if (y == 0) {
            rate = 1;
            statusBar.setAlpha(0);
            findViewById(R.id.flayout_home_search).setPadding(LFUiOps.dip2px(15), 0, LFUiOps.dip2px(15), 0);
            findViewById(R.id.llayout_home_search).setBackgroundResource(R.drawable.bg_solid_round_rect_white);
            findViewById(R.id.view_home_search_gradient_down).setVisibility(GONE);
            initStatusBarHeight();
        }
    }

    public interface ClickListener {
        void onClick(int type);
    }
}
