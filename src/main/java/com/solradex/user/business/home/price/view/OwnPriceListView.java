/*
 * Shows the second-hand home price list on top of BasePriceListView, supplying items through
 * getPriceItem and the two count methods. The make methods replace the data, set the header column
 * titles and attach a new BasePriceListAdapter. The two detail variants ignore null or empty
 * input. When the base class supports expansion and there are more than expandMinNum items, only
 * that many show until bExpandList is true.
 */
package com.solradex.user.business.home.price.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solradex.user.R;
import com.solradex.user.business.home.price.model.OwnPrice;
import com.solradex.widget.LFTextView;

import java.util.ArrayList;

/**
 * @desc 自有（二手房）价格列表View
 */
public class OwnPriceListView extends BasePriceListView {
    // 价格列表数据
    private ArrayList<OwnPrice> mOwnPriceList = new ArrayList<>();
    // 是否展开列表
    private boolean bExpandList = false;

    public OwnPriceListView(Context context) {
        super(context);
    }

    public OwnPriceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OwnPriceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initBizType() {
        // Biz type 0 marks second-hand homes, while NewPriceListView uses 1.
        nowBizType = 0;
    }

    @Override
    protected Object getPriceItem(int index) {
        // Any index out of range, including -1, gives null instead of throwing.
        if (index > -1 && index < mOwnPriceList.size()) {
            return mOwnPriceList.get(index);
        } else {
            return null;
        }
    }

    @Override
    protected int getPriceItemCount() {
        // The list collapses only when it has more than expandMinNum items and expansion is
        // supported. With an expandMinNum of 5, for example, twelve items show 5 collapsed and 12
        // expanded, while four items always show 4.
        if (mOwnPriceList.size() > expandMinNum && bSupportExpand)
            return bExpandList ? mOwnPriceList.size() : expandMinNum;
        else
            return mOwnPriceList.size();
    }

    @Override
    protected int getExpandItemCount() {
        return mOwnPriceList.size();
    }


    /**
     * 首页展示二手房价格列表
     */
    public void makeHomePriceList(ArrayList<OwnPrice> priceList) {
        mPriceListTopView.setMidTitle("参考均价");
        mPriceListTopView.setRightTitle("涨幅");
        mOwnPriceList = priceList;
        setAdapter(new BasePriceListAdapter());
        ((TextView) findViewById(R.id.price_list_title)).setText("二手房");
        ((TextView) findViewById(R.id.price_list_title)).setTextAppearance(mContext, R.style.text_15_4081d6_b);
    }


    /**
     * 详情-区域分析列表
     */
    public void makeDetailDistrictPriceList(ArrayList<OwnPrice> priceList, boolean bExpand) {
        // Null or empty input returns early, keeping the previous list, titles and expansion
        // state.
        if (priceList == null || priceList.size() == 0)
            return;
        // Only this method sets bExpandList; the other make methods keep whatever value it already
        // has.
        bExpandList = bExpand;
        mPriceListTopView.setLeftTitle("区域");
        mPriceListTopView.setMidTitle("参考均价");
        mPriceListTopView.setRightTitle("涨幅");
        mOwnPriceList = priceList;
        setAdapter(new BasePriceListAdapter());
    }

    /**
     * 详情-小区（板块）分析列表
     */
    public void makeDetailPlatePriceList(ArrayList<OwnPrice> priceList) {
        if (priceList == null || priceList.size() == 0)
            return;
        // The first item's dicType sets the left column title for the whole list: 1 gives 板块, and
        // any other value gives 小区.
        String leftTitle = priceList.get(0).getDicType() == 1 ? "板块" : "小区";

        mPriceListTopView.setLeftTitle(leftTitle);
        mPriceListTopView.setMidTitle("参考均价");
        mPriceListTopView.setRightTitle("涨幅");
        mOwnPriceList = priceList;
        setAdapter(new BasePriceListAdapter());
    }


    public void setSortListener(PriceListTopView.OnSortClickListener clickDispatcher) {
        // Header sorting is turned on only when a dispatcher is given; null leaves the header
        // unchanged.
        if (clickDispatcher != null) {
            mPriceListTopView.setSortSupport();
            mPriceListTopView.setOnSortClickListener(clickDispatcher);
        }
    }


    public void setSingleTitle(String strHint) {
        findViewById(R.id.price_list_title).setVisibility(View.GONE);
        ((LFTextView) findViewById(R.id.price_list_sub_title)).setText("查看所有房源");
        ((TextView) findViewById(R.id.price_list_title_des)).setText(strHint);
    }
}
