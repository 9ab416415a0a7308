/*
 * Builds a price detail page as a vertical stack of sections, added one call at a time: an
 * inflated overview header, a PriceView chart, price list views and one of several bottom layouts.
 * Each init or add call must come before the setters that touch its views. updateOverView and
 * hideSalesNumView read mPriceOverview, and setPriceChartData and hidePriceChart read
 * mPriceChartView. setNewPlotPriceDetailBottomView and bindSalesNumBtn look their views up among
 * the children already added. The three overview setters turn different response models into one
 * OverViewData, so a single method renders all of them, and showNoResultView clears every section
 * and shows a hint instead.
 */
package com.solradex.user.business.home.price.view;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.net.business.model.HousePriceModel;
import com.solradex.net.business.response.newhouse.NewHousePriceDetailResponse;
import com.solradex.net.business.response.newhouse.NewPlotPriceDetailResponse;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.business.home.price.model.OverViewData;
import com.solradex.widget.PriceView;

import java.util.ArrayList;

/**
 * @desc 房价详情页共用的View Builder
 */
public class HousePriceDetailViewBuilder extends LinearLayout {
    /**
     * Context passed to the constructors, used to inflate layouts and to convert dp to pixels.
     */
    private Context mContext;

    /**
     * Set by initPriceOverview; updateOverView and hideSalesNumView read it, so they need that
     * call to have run first.
     */
    private View mPriceOverview;
    /**
     * Created by initPriceChartView; setPriceChartData and hidePriceChart need that call to have
     * run first.
     */
    private PriceView mPriceChartView;


    public HousePriceDetailViewBuilder(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public HousePriceDetailViewBuilder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public HousePriceDetailViewBuilder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    /**
     * Every constructor calls this, so sections stack from top to bottom in the order they are
     * added.
     */
    private void init() {
        setOrientation(VERTICAL);
    }

    /**
     * Removes every section child, but the fields keep their references, so the init methods must
     * run again for those sections to appear.
     */
    public void resetALl() {
        removeAllViews();
    }


    public void initPriceOverview() {
        mPriceOverview = View.inflate(mContext, R.layout.house_price_detail_overview, null);
        addView(mPriceOverview, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void initPriceChartView() {
        mPriceChartView = new PriceView(mContext);
        // The height is fixed at 204dp, converted to pixels for the current screen density, and
        // the width fills the parent.
        addView(mPriceChartView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LFUiOps.dip2px(mContext, 204.0F)));
    }

    public void addPriceListView(BasePriceListView priceListView, int topMargin) {
        LinearLayout.LayoutParams priceListParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // topMargin is given in dp and converted here, so passing 10 leaves 10dp of space above
        // the list.
        priceListParam.topMargin = LFUiOps.dip2px(mContext, topMargin);
        addView(priceListView, priceListParam);
    }

    /**
     * 自有小区价格分析
     */
    public View addOwnPlotPriceDetailBottomView() {
        // Returns the inflated view so the caller can fill its children, since nothing in this
        // class binds data to this layout.
        View bottomView = View.inflate(mContext, R.layout.own_plot_price_detail_bottom_view, null);
        addView(bottomView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return bottomView;
    }

    /**
     * 自有小区价格分析HouseList
     */
    public View addOwnPlotPriceDetailHouseList(int topMargin) {
        View houseListView = View.inflate(mContext, R.layout.own_plot_price_detail_house_list_view, null);
        LinearLayout.LayoutParams houseListParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        houseListParam.topMargin = LFUiOps.dip2px(mContext, topMargin);
        addView(houseListView, houseListParam);
        return houseListView;
    }

    /**
     * 新房价格分析
     */
    public void addNewPlotPriceDetailBottomView() {
        // Returns nothing; setNewPlotPriceDetailBottomView later finds this layout's children by
        // id through this view group.
        View bottomView = View.inflate(mContext, R.layout.new_plot_price_detail_bottom_view, null);
        addView(bottomView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void showNoResultView(String strHint, View.OnClickListener clickListener) {
        // 请求无结果，添加空View
        resetALl();
        // Uses MATCH_PARENT height so the hint fills the page that resetALl has just emptied.
        View noResultView = View.inflate(mContext, R.layout.house_price_detail_no_result, null);
        ((TextView) noResultView.findViewById(R.id.no_result_title)).setText(strHint);
        // The back button is made visible and wired only when a listener is given; with null, its
        // visibility is whatever the layout declares.
        if (clickListener != null) {
            View noResultBtn = noResultView.findViewById(R.id.no_result_back_btn);
            noResultBtn.setVisibility(View.VISIBLE);
            noResultBtn.setOnClickListener(clickListener);
        }
        addView(noResultView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void bindSalesNumBtn(View.OnClickListener clickListener) {
        // The search covers all children, so the overview holding sale_number_title must already
        // be added, or findViewById returns null.
        View salesDes = findViewById(R.id.sale_number_title);
        salesDes.setOnClickListener(clickListener);
    }


    /**
     * The three setters differ only in model type; each OverViewData.generate overload maps its
     * model to the same title, price, increase and sales fields.
     */
    public void setOwnPriceOverview(HousePriceModel housePriceModel) {
        updateOverView(OverViewData.generate(housePriceModel));
    }

    public void setNewPriceOverview(NewHousePriceDetailResponse.NewHousePriceDetailModel newHousePrice) {
        updateOverView(OverViewData.generate(newHousePrice));
    }

    public void setNewPlotPriceDetailOverView(NewPlotPriceDetailResponse.NewPlotPriceResponseModel plotPriceModel) {
        updateOverView(OverViewData.generate(plotPriceModel));
    }


    public void setNewPlotPriceDetailBottomView(NewPlotPriceDetailResponse.NewPlotPriceResponseModel plotPriceModel) {
        // Returns without touching any view when the model or its sub-estate detail is null, so
        // the values already shown stay in place.
        if (plotPriceModel == null || plotPriceModel.subEstateDetail == null) {
            return;
        }
        // Only the first activity's details are shown, and the activity frame is hidden when the
        // list is null or empty.
        if (plotPriceModel.subEstateDetail.activityList != null && plotPriceModel.subEstateDetail.activityList.size() > 0) {
            TextView tvActivityName = (TextView) findViewById(R.id.tv_activity_name);
            tvActivityName.setText(plotPriceModel.subEstateDetail.activityList.get(0).details);
            findViewById(R.id.frame_activity).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.frame_activity).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_open_time)).setText(plotPriceModel.subEstateDetail.getOpenTime());
        ((TextView) findViewById(R.id.tv_launch_time)).setText(plotPriceModel.subEstateDetail.getLaunchTime());
        ((TextView) findViewById(R.id.tv_property_right)).setText(plotPriceModel.subEstateDetail.getPropertyRight());
        ((TextView) findViewById(R.id.tv_total_house)).setText(plotPriceModel.subEstateDetail.getTotalHouse());
        ((TextView) findViewById(R.id.tv_build_decoration)).setText(plotPriceModel.subEstateDetail.getBuildDecorationStr());
        ((TextView) findViewById(R.id.tv_property_type)).setText(plotPriceModel.subEstateDetail.propertyTypeStr);
        ((TextView) findViewById(R.id.tv_parking_sum)).setText(plotPriceModel.subEstateDetail.getParkingSpace());
        ((TextView) findViewById(R.id.tv_address)).setText(plotPriceModel.subEstateDetail.getSubEstateInitName());
        ((TextView) findViewById(R.id.tv_developers)).setText(plotPriceModel.subEstateDetail.getDevelopers());
    }


    public void setPriceChartData(ArrayList<PointF> pointArrayList) {
        mPriceChartView.bindPriceData(pointArrayList);
    }

    public void hidePriceChart() {
        mPriceChartView.setVisibility(View.GONE);
    }

    /**
     * 隐藏在售套数
     */
    public void hideSalesNumView() {
        // INVISIBLE rather than GONE keeps the space of the sales count and its divider, so the
        // other overview items do not move.
        mPriceOverview.findViewById(R.id.sale_number).setVisibility(View.INVISIBLE);
        mPriceOverview.findViewById(R.id.sale_number_divider).setVisibility(View.INVISIBLE);
    }

    private void updateOverView(OverViewData overViewData) {
        ((TextView) mPriceOverview.findViewById(R.id.main_title)).setText(overViewData.getTitle());
        ((TextView) mPriceOverview.findViewById(R.id.last_price_txt)).setText(overViewData.getAvgPrice());
        TextView tvIncrease=((TextView) mPriceOverview.findViewById(R.id.last_month_price_txt));
        tvIncrease.setText(overViewData.getIncrease());
        // The font size shrinks as the increase text grows: 8 characters or fewer use 18, exactly
        // 9 use 16, and 10 or more use 14. For example, "+12.34%" has 7 characters and stays at
        // 18.
        int textStyle = R.style.text_18_ffffff;
        if (overViewData.getIncrease().length() > 9) {
            textStyle = R.style.text_14_ffffff;
        } else if (overViewData.getIncrease().length() == 9) {
            textStyle = R.style.text_16_ffffff;
        }
        // setTextAppearance(int) exists only from API 23, so older devices use the overload that
        // takes a Context.
        if (Build.VERSION.SDK_INT > 22) {
            tvIncrease.setTextAppearance(textStyle);
        } else {
            tvIncrease.setTextAppearance(mContext,textStyle);
        }

        ((TextView) mPriceOverview.findViewById(R.id.sale_number_txt)).setText(overViewData.getSalesNum());
        ((TextView) mPriceOverview.findViewById(R.id.sale_number_title)).setText(overViewData.getSalesNumTitle());
    }
}
