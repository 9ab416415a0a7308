/*
 * Renders a row of home-screen tool buttons and routes each tap by view id. Market prices open a
 * native activity, the loan calculator and purchase-limit buttons open H5 pages, and the
 * viewed-houses button starts a browse activity. The encyclopedia button is handed to a listener
 * supplied by the caller. showMode chooses which of the limit and browse buttons is visible and
 * stores that listener, so it has to run before the encyclopedia button is tapped.
 */
package com.solradex.user.business.home.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.config.UserOtherUrls;
import com.solradex.ops.LFCityOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.business.home.price.HousePriceActivity;
import com.solradex.user.business.mine.browse.BrowseActivity;

public class HomeUtilView extends LinearLayout implements View.OnClickListener {

    /**
     * Mode values for showMode; only SHOW_SHANG_HAI is ever compared, so any other value behaves
     * like SHOW_DEFAULT.
     */
    public final static int SHOW_DEFAULT = 0;
    public final static int SHOW_SHANG_HAI = 1;
    /**
     * Set only in showMode; it receives encyclopedia taps so the host decides what they open.
     */
    private OnClickListener listener;

    public HomeUtilView(Context context) {
        this(context, null);
    }

    public HomeUtilView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeUtilView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_home_util, this);
        findViewById(R.id.btn_home_price).setOnClickListener(this); // 市场行情
        findViewById(R.id.btn_home_calculator).setOnClickListener(this); // 房贷计算器
        findViewById(R.id.btn_home_limit).setOnClickListener(this); // 限购政策
        findViewById(R.id.btn_home_encyclopedias).setOnClickListener(this); // 购房百科
        findViewById(R.id.btn_home_browse).setOnClickListener(this); // 看过的房
        // Gives this view match-parent width and wrap-content height from construction on.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        // Each branch also logs its own click event; for the browse button the event is sent
        // before the activity starts rather than after.
        if (v.getId() == R.id.btn_home_price) {
            // 市场行情
            HousePriceActivity.create(getContext(), 0);
            AnalyticsOps.addClickEvent("1026110");
        } else if (v.getId() == R.id.btn_home_calculator) {
            // 房贷计算器
            Plugs.getInstance().createH5Plug().openWhiteCommonH5Activity(getContext(), 3,
                    getContext().getString(R.string
                            .mortgage_calculator), UserOtherUrls.getHouseLoanCalculatorUrl(0,
                            LFCityOps.getCurrCity().getCityId())); // 房贷计算器
            AnalyticsOps.addClickEvent("1026111");
        } else if (v.getId() == R.id.btn_home_limit) {
            // 限购政策
            Plugs.getInstance().createH5Plug().openWhiteCommonH5Activity(getContext(), 5,
                    getContext().getString(R.string
                            .pay_limit_assessment), UserOtherUrls.getPayLimitAssessmentUrl());
            AnalyticsOps.addClickEvent("1026112");
        } else if (v.getId() == R.id.btn_home_encyclopedias) {
            // 购房百科
            listener.onClick(v);
            AnalyticsOps.addClickEvent("1026113");
        } else if (v.getId() == R.id.btn_home_browse) {
            // 看过的房
            AnalyticsOps.addClickEvent("1026114");
            getContext().startActivity(new Intent(getContext(), BrowseActivity.class));
        }
    }

    public void showMode(int model, OnClickListener listener) {
        // In SHOW_SHANG_HAI mode the limit button and its paired view are shown and the browse
        // button and its view are hidden; any other mode does the reverse, so exactly one of the
        // two pairs is visible.
        findViewById(R.id.btn_home_limit).setVisibility(model == SHOW_SHANG_HAI ? VISIBLE : GONE); // 限购政策
        findViewById(R.id.btn_home_browse).setVisibility(model == SHOW_SHANG_HAI ? GONE : VISIBLE);
        findViewById(R.id.view_home_limit).setVisibility(model == SHOW_SHANG_HAI ? VISIBLE : GONE);
        findViewById(R.id.view_home_browse).setVisibility(model == SHOW_SHANG_HAI ? GONE : VISIBLE);
        this.listener = listener;
    }
}
