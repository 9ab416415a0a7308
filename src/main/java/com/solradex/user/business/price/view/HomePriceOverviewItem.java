/*
 * Shows one price-overview card. updateOverviewItem fills the title, house count and average
 * price, picks colours and styles by isNewHouse, and records the item's house type. Taps on the
 * title, price or count text report that recorded type through OnPriceOverviewClickListener. Until
 * updateOverviewItem runs, the reported type is 0.
 */
package com.solradex.user.business.price.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.widget.LFTextView;
import com.solradex.user.R;
import com.solradex.user.business.price.model.PriceOverviewItem;

/**
 * 价格概览的项
 */

public class HomePriceOverviewItem extends FrameLayout implements View.OnClickListener {
    private Context mContext;

    /**
     * Holds the house type from the last updateOverviewItem call and is passed unchanged to every
     * click callback.
     */
    private int mHouseType; // 房屋类型

    private View mRootView;

    private OnPriceOverviewClickListener mOverviewOnClickListener;

    public HomePriceOverviewItem(Context context) {
        super(context);
        mContext = context;

        initBaseView();
    }

    public HomePriceOverviewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        initBaseView();
    }

    public HomePriceOverviewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        initBaseView();
    }

    /**
     * 初始化页面
     */
    private void initBaseView() {
        // 加载主界面
        mRootView = View.inflate(mContext, R.layout.fragment_home_price_overview_item, null);

        // 绑定点击监听
        mRootView.findViewById(R.id.house_price_bus_txt).setOnClickListener(this);
        // All three text views share this view as their listener; onClick tells them apart by id.
        mRootView.findViewById(R.id.house_price_txt).setOnClickListener(this);
        mRootView.findViewById(R.id.house_num_txt).setOnClickListener(this);

        // Listeners are bound on mRootView before it is attached; after attachment, findViewById
        // on this view reaches the same children.
        this.addView(mRootView);
    }

    /**
     * 更新状态
     */
    public void updateOverviewItem(PriceOverviewItem overviewItem) {
        mHouseType = overviewItem.getHouseType();

        // New-house items get their own colour resource; every other item gets the light blue one.
        findViewById(R.id.base_color_view).setBackgroundColor(mContext.getResources().getColor(overviewItem.isNewHouse() ? R.color.color_new_house_price : R.color.app_color_blue_light));

        ((LFTextView) findViewById(R.id.house_price_bus_txt)).setText(overviewItem.getTitle());

        TextView houseNumText = (TextView) findViewById(R.id.house_num_txt);
        TextView housePriceText = (TextView) findViewById(R.id.house_price_txt);

        // 房屋数量
        houseNumText.setText(overviewItem.getHouseNum());
        // setTextAppearance is applied on every update, so a reused card switches cleanly between
        // the new-house styles and the others.
        houseNumText.setTextAppearance(mContext, overviewItem.isNewHouse() ? R.style.text_21_ffa200 : R.style.text_21_4081d6);
        // 房屋均价
        housePriceText.setText(overviewItem.getHousePrice());
        housePriceText.setTextAppearance(mContext, overviewItem.isNewHouse() ? R.style.text_21_ffa200 : R.style.text_21_4081d6);

        ((TextView) findViewById(R.id.house_price_unit_txt)).setTextAppearance(mContext, overviewItem.isNewHouse() ? R.style.text_14_ffa200 : R.style.text_14_4081d6);
        // 当无房屋现均价的时候，屏蔽单位
        if ("暂无数据".equals(overviewItem.getHousePrice())) {
            // INVISIBLE keeps the unit's space, so the row layout does not shift. Calling equals
            // on the literal means a null price does not throw here.
            findViewById(R.id.house_price_unit_txt).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.house_price_unit_txt).setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.house_num_unit_txt)).setTextAppearance(mContext, overviewItem.isNewHouse() ? R.style.text_14_ffa200 : R.style.text_14_4081d6);
        ((TextView) findViewById(R.id.house_num_des_txt)).setText(overviewItem.isNewHouse() ? "在售楼盘" : "在售房源");
        ((TextView) findViewById(R.id.house_price_des_txt)).setText(overviewItem.isNewHouse() ? "最低均价" : "最新均价");
    }


    @Override
    public void onClick(View v) {
        // Ignores a second tap that arrives too soon after the first.
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }

        // If no listener is set, or the id matches none of the three views, the tap does nothing.
        if (mOverviewOnClickListener != null) {
            if (v.getId() == R.id.house_price_bus_txt) { // 点击title
                mOverviewOnClickListener.onClickTitle(mHouseType);
            } else if (v.getId() == R.id.house_price_txt) {
                mOverviewOnClickListener.onClickHousePrice(mHouseType);
            } else if (v.getId() == R.id.house_num_txt) {
                mOverviewOnClickListener.onClickHouseNum(mHouseType);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns click reporting off.
     */
    public void setOverviewOnClickListener(OnPriceOverviewClickListener overviewOnClickListener) {
        this.mOverviewOnClickListener = overviewOnClickListener;
    }

    /**
     * 点击响应监听事件
     */
    public interface OnPriceOverviewClickListener {
        /**
         * Each callback receives the type stored by the most recent updateOverviewItem.
         */
        void onClickTitle(int houseType);

        void onClickHousePrice(int houseType);

        void onClickHouseNum(int houseType);
    }
}
