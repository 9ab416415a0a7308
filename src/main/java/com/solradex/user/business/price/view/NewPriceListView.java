/*
 * Holds new-house data for the shared price list. initBizType sets type 1, so rows are built from
 * NewPrice objects, and both counts read mNewPriceList. makeHomeNewPriceList sets the home-page
 * headings and attaches the adapter directly, which skips the expand-bar refresh.
 * makeNewDetailPriceList goes through setAdapter, so the expand bar can appear there.
 */
package com.solradex.user.business.price.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solradex.user.R;
import com.solradex.user.business.price.model.NewPrice;

import java.util.ArrayList;

/**
 * 新房价格列表封装
 */

public class NewPriceListView extends BasePriceListView {
    /**
     * The make methods keep the caller's list by reference and do not copy it.
     */
    private ArrayList<NewPrice> mNewPriceList = new ArrayList<>();

    public NewPriceListView(Context context) {
        super(context);
    }

    public NewPriceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewPriceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initBizType() {
        nowBizType = 1;
    }

    @Override
    protected Object getPriceItem(int position) {
        // Out-of-range positions return null, which is what onClickItem then receives.
        return (position > -1 && position < mNewPriceList.size()) ? mNewPriceList.get(position) : null;
    }

    @Override
    protected int getPriceItemCount() {
        return mNewPriceList.size();
    }

    @Override
    protected int getExpandItemCount() {
        // Equals the item count, so whenever the expand bar shows (for example with 8 items, since
        // 8 > 5), its label is always "收起".
        return mNewPriceList.size();
    }

    /**
     * 构造给首页使用的一些东西
     */
    public void makeHomeNewPriceList(ArrayList<NewPrice> newPriceList) {
        mNewPriceList = newPriceList;

        // 标题
        ((TextView)findViewById(R.id.price_list_title)).setText("新房");
        ((TextView)findViewById(R.id.price_list_title)).setTextAppearance(mContext, R.style.text_15_ffa200_b);

        // 列表title
        mPriceListTopView.setMidTitle("楼盘数");
        mPriceListTopView.setRightTitle("按参考均价");

        // Bypasses setAdapter, so refreshExpandBtn does not run for the home list.
        mLinearListView.setAdapter(new BasePriceListAdapter());
    }

    /**
     * 构造给价格详情使用的一些东西
     */
    public void makeNewDetailPriceList(ArrayList<NewPrice> newPriceList) {
        mNewPriceList = newPriceList;

        // Goes through setAdapter, so the expand bar is refreshed, provided setSupportExpand(true)
        // was called first.
        setAdapter(new BasePriceListAdapter());
    }

    /**
     * 设置为单条title
     */
    public void setSingleTitle(String title) {
        // Hides the main title and the "more" control, leaving only the description text.
        findViewById(R.id.price_list_title).setVisibility(View.GONE);
        findViewById(R.id.price_list_more).setVisibility(View.GONE);

        ((TextView)findViewById(R.id.price_list_title_des)).setText(title);
    }

    /**
     * 设置排序监听
     */
    public void setSortListener(PriceListTopView.OnSortClickListener onSortClickListener) {
        // A null listener leaves sorting switched off and the header unchanged.
        if (onSortClickListener != null) {
            mPriceListTopView.setSortSupport();
            mPriceListTopView.setOnSortClickListener(onSortClickListener);
        }
    }

    /**
     * 根据当前区域级别，设置行名称（2：板块，3：小区，其余：区域）
     */
    public void setPriceListRowName(int areaLevel) {
        String leftTitle = "区域";
        String midTitle = "楼盘数";
        if (areaLevel == 2) {
            leftTitle = "板块";
        } else if (areaLevel == 3) {
            leftTitle = "小区";
            // Only level 3 changes the middle column from the house count to the opening time; the
            // right column title is the same at every level.
            midTitle = "开盘时间";
        }

        mPriceListTopView.setLeftTitle(leftTitle);
        mPriceListTopView.setMidTitle(midTitle);
        mPriceListTopView.setRightTitle("按参考均价");
    }
}
