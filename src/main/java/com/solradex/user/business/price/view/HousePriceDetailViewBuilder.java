/*
 * Builds the price detail page as a vertical stack: callers add sections in the order they should
 * appear, and each add appends below the previous ones. The set methods then fill those sections
 * and depend on them having been added. The three overview setters read mPriceOverview, created by
 * initPriceOverview. The chart methods use mPriceChartView, created by initPriceChartView.
 * setNewPlotPriceDetailBottomView looks up its fields among the children, so
 * addNewPlotPriceDetailBottomView must come first. showNoResultView clears the stack and shows
 * only a no-result page.
 */
package com.solradex.user.business.price.view;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.widget.LFTextView;
import com.solradex.base.component.widget.PriceView;
import com.solradex.net.business.model.HousePriceModel;
import com.solradex.base.net.response.newhouse.NewHousePriceDetailResponse;
import com.solradex.base.net.response.newhouse.NewPlotPriceDetailResponse;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;

import java.util.ArrayList;

/**
 * 价格详情页，控件组件
 */
public class HousePriceDetailViewBuilder extends LinearLayout {
    private Context mContext;

    private View mPriceOverview;
    private PriceView mPriceChartView;

    public HousePriceDetailViewBuilder(Context context) {
        super(context);
        mContext = context;

        init();
    }

    public HousePriceDetailViewBuilder(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        init();
    }

    public HousePriceDetailViewBuilder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        init();
    }

    private void init() {
        // Vertical orientation is what stacks the sections top to bottom in the order they are
        // added.
        setOrientation(VERTICAL);
    }

    /**
     * 去除全部页面元素
     */
    public void resetALl() {
        // Only detaches the children; mPriceOverview and mPriceChartView keep their references
        // until the init methods run again.
        removeAllViews();
    }

    /**
     * 初始化价格概览
     */
    public void initPriceOverview() {
        mPriceOverview = View.inflate(mContext, R.layout.house_price_detail_overview, null);

        // The layout is inflated without a parent, so its layout params are supplied here.
        this.addView(mPriceOverview, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 初始化数据概览
     */
    public void initPriceChartView() {
        mPriceChartView = new PriceView(mContext);
        // The chart height is fixed at 204dp, converted to pixels for the current screen density.
        this.addView(mPriceChartView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LFUiOps.dip2px(mContext, 204)));
    }

    /**
     * 添加公共价格列表框
     */
    public void addPriceListView(BasePriceListView priceListView, int topDivide) {
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // topDivide is in dp; for example, 10 becomes ten density-independent pixels of gap above
        // the list.
        layoutParams.topMargin = LFUiOps.dip2px(mContext, topDivide);
        this.addView(priceListView, layoutParams);
    }


    /**
     * 添加二手房价格详情页底部显示
     */
    public View addOwnPlotPriceDetailBottomView() {
        View view = View.inflate(mContext, R.layout.own_plot_price_detail_bottom_view, null);
        this.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The view is returned so the caller can wire its children.
        return view;
    }

    /**
     * 创建二手房切换列表框
     */
    public View addOwnPlotPriceDetailHouseList(int topMargin) {
        View view = View.inflate(mContext, R.layout.own_plot_price_detail_house_list_view, null);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The gap above the panel is given in dp and converted to pixels, just as in
        // addPriceListView.
        layoutParams.topMargin = LFUiOps.dip2px(mContext, topMargin);

        this.addView(view, layoutParams);

        return view;
    }

    /**
     * 添加新房价格详情页底部显示
     */
    public View addNewPlotPriceDetailBottomView() {
        View view = View.inflate(mContext, R.layout.new_plot_price_detail_bottom_view, null);
        this.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The returned view holds the fields that setNewPlotPriceDetailBottomView later fills
        // through findViewById.
        return view;
    }

    /**
     * 展示无结果页面
     */
    public void showNoResultView(String noResultText, OnClickListener backClickListener) {
        // Clearing first leaves the no-result page as the only child.
        resetALl();

        View view = View.inflate(mContext, R.layout.house_price_detail_no_result, null);
        ((TextView) view.findViewById(R.id.no_result_title)).setText(noResultText);

        // The back button is made visible and wired only when a listener is given; otherwise it
        // keeps the layout's own visibility.
        if (backClickListener != null) {
            WKClickView wkClickView = (WKClickView) view.findViewById(R.id.no_result_back_btn);
            wkClickView.setVisibility(View.VISIBLE);
            wkClickView.setOnClickListener(backClickListener);
        }

        // Full-height params let the no-result page fill the whole container.
        this.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置新房页面价格概览
     */
    public void setNewPriceOverview(NewHousePriceDetailResponse.NewHousePriceDetailModel newHousePrice) {
        // With null data, the header keeps whatever it showed before.
        if (newHousePrice != null) {
            String titleName = newHousePrice.name;
            String priceName = newHousePrice.avgPrice;

            // 如果是板块页面，需要展示父级区域
            if (newHousePrice.type == 3 && !TextUtils.isEmpty(newHousePrice.parentName)) {
                // For type 3 with a parent, parent "A" and name "B" give the title "A - B".
                titleName = newHousePrice.parentName + " - " + newHousePrice.name;
            }

            TextView nameText = (TextView) mPriceOverview.findViewById(R.id.main_title);
            nameText.setText(titleName);
            // The title's width is capped at the screen width minus 135dp.
            nameText.setMaxWidth(LFUiOps.getScreenWidth(mContext) - LFUiOps.dip2px(mContext, 135));

            // The unit is appended unless the text already ends with "㎡" or equals "价格待定" (case
            // ignored); for example, "12000" becomes "12000 元/㎡".
            if (!priceName.endsWith("㎡") && !"价格待定".equalsIgnoreCase(priceName)) {
                priceName = priceName + " 元/㎡";
            }
            ((TextView) mPriceOverview.findViewById(R.id.main_title_value)).setText(priceName);
            // New-house overviews hide the sub-title pair that the second-hand overview uses for
            // the price change.
            mPriceOverview.findViewById(R.id.sub_title_value).setVisibility(View.GONE);
            mPriceOverview.findViewById(R.id.sub_title).setVisibility(View.GONE);
        }
    }

    /**
     * 设置新房楼盘页面价格概览
     */
    public void setNewPlotPriceDetailOverView(NewPlotPriceDetailResponse.NewPlotPriceResponseModel newPlotPriceDetail) {
        if (newPlotPriceDetail != null) {
            // Same steps as setNewPriceOverview, but with the estate name and price description
            // and no parent prefix.
            String titleName = newPlotPriceDetail.subEstateName;
            String priceName = newPlotPriceDetail.priceDesc;

            TextView nameText = (TextView) mPriceOverview.findViewById(R.id.main_title);
            nameText.setText(titleName);
            nameText.setMaxWidth(LFUiOps.getScreenWidth(mContext) - LFUiOps.dip2px(mContext, 135));

            // Same unit rule as in setNewPriceOverview.
            if (!priceName.endsWith("㎡") && !"价格待定".equalsIgnoreCase(priceName)) {
                priceName = priceName + " 元/㎡";
            }
            ((TextView) mPriceOverview.findViewById(R.id.main_title_value)).setText(priceName);
            mPriceOverview.findViewById(R.id.sub_title_value).setVisibility(View.GONE);
            mPriceOverview.findViewById(R.id.sub_title).setVisibility(View.GONE);
        }
    }

    /**
     * 设置新房楼盘页面底部
     */
    public void setNewPlotPriceDetailBottomView(NewPlotPriceDetailResponse.NewPlotPriceResponseModel newPlotPriceDetail) {
        // Needs both the response and its estate detail; if either is null, no field is touched.
        if (newPlotPriceDetail != null && newPlotPriceDetail.subEstateDetail != null) {

            // Only the first activity's details are shown; with no activities, the activity frame
            // is hidden.
            if (newPlotPriceDetail.subEstateDetail.activityList != null && newPlotPriceDetail.subEstateDetail.activityList.size() > 0) {
                ((TextView) findViewById(R.id.tv_activity_name)).setText(newPlotPriceDetail.subEstateDetail.activityList.get(0).details);
                findViewById(R.id.frame_activity).setVisibility(VISIBLE);
            } else {
                findViewById(R.id.frame_activity).setVisibility(GONE);
            }

            ((TextView) findViewById(R.id.tv_open_time)).setText(newPlotPriceDetail.subEstateDetail.getOpenTime());
            ((TextView) findViewById(R.id.tv_launch_time)).setText(newPlotPriceDetail.subEstateDetail.getLaunchTime());
            ((TextView) findViewById(R.id.tv_property_right)).setText(newPlotPriceDetail.subEstateDetail.getPropertyRight());
            ((TextView) findViewById(R.id.tv_total_house)).setText(newPlotPriceDetail.subEstateDetail.getTotalHouse());
            ((TextView) findViewById(R.id.tv_build_decoration)).setText(newPlotPriceDetail.subEstateDetail.getBuildDecorationStr());
            ((TextView) findViewById(R.id.tv_property_type)).setText(newPlotPriceDetail.subEstateDetail.getPropertyType());
            ((TextView) findViewById(R.id.tv_parking_sum)).setText(newPlotPriceDetail.subEstateDetail.getParkingSpace());
            ((TextView) findViewById(R.id.tv_address)).setText(newPlotPriceDetail.subEstateDetail.getSubEstateInitName());
            ((TextView) findViewById(R.id.tv_developers)).setText(newPlotPriceDetail.subEstateDetail.getDevelopers());
        }
    }

    /**
     * 添加二手房页面价格概览
     */
    public void setOwnPriceOverview(HousePriceModel housePrice) {
        // With null data, the header is left unchanged.
        if (housePrice != null) {
            TextView nameText = (TextView) mPriceOverview.findViewById(R.id.main_title);
            nameText.setText(housePrice.getName());
            nameText.setMaxWidth(LFUiOps.getScreenWidth(mContext) - LFUiOps.dip2px(mContext, 135));

            ((TextView) mPriceOverview.findViewById(R.id.main_title_value)).setText(housePrice.getAvgPrice());

            String priceUp = housePrice.getIncrease();
            LFTextView priceUpTxt = (LFTextView) mPriceOverview.findViewById(R.id.sub_title_value);

            // A change of "--" hides both the sub-title and its value; any other text shows them
            // with an arrow.
            if ("--".equals(priceUp)) {
                mPriceOverview.findViewById(R.id.sub_title).setVisibility(View.GONE);
                priceUpTxt.setVisibility(GONE);
            } else {
                mPriceOverview.findViewById(R.id.sub_title).setVisibility(View.VISIBLE);
                priceUpTxt.setVisibility(View.VISIBLE);

                // 根据涨跌改变箭头方向
                Drawable drawable = mContext.getResources().getDrawable(priceUp.startsWith("-") ? R.drawable.price_detail_down : R.drawable.price_detail_up);
                // The arrow follows the sign: "-3.2%" gets the down drawable, and anything without
                // a leading minus gets the up drawable.
                priceUpTxt.setCompoundDrawable(drawable);
                priceUpTxt.setCompoundDrawablePadding(LFUiOps.dip2px(mContext, 5));
                priceUpTxt.setText(priceUp);
            }
        }
    }

    /**
     * 添加图表数据
     */
    public void setPriceChartData(ArrayList<PointF> priceList) {
        // Needs initPriceChartView to have run, since this writes to the chart it created.
        mPriceChartView.bindPriceData(priceList);
    }

    /**
     * 隐藏数据概览
     */
    public void hidePriceChart() {
        // Uses GONE, so the chart gives up its 204dp of height.
        mPriceChartView.setVisibility(GONE);
    }
}
