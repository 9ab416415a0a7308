/*
 * Price list of second-hand house averages built on BasePriceListView, which fetches rows through
 * getPriceItem and getPriceItemCount. Each make method sets the header titles on the shared top
 * view, swaps in a new list and installs a fresh adapter so the rows are rebuilt from it. Only the
 * district variant sets the expand flag that decides how many rows show when the list is longer
 * than the base class's minimum.
 */
package com.solradex.user.business.price.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solradex.user.R;
import com.solradex.user.business.price.model.OwnPrice;

import java.util.ArrayList;

public class OwnPriceListView extends BasePriceListView {
    private ArrayList<OwnPrice> mOwnPriceList = new ArrayList<>();
    private boolean bExpandList = false;

    public OwnPriceListView(Context context) {
        super(context);
    }

    public OwnPriceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OwnPriceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initBizType() {
        // Business type 0 marks this list as the second-hand variant for the base class.
        nowBizType = 0;
    }

    @Override
    protected Object getPriceItem(int position) {
        // Positions outside the list give null instead of throwing.
        return (position > -1 && position < mOwnPriceList.size()) ? mOwnPriceList.get(position) : null;
    }

    @Override
    protected int getPriceItemCount() {
        // For example, with 12 prices, an expand minimum of 5 and expanding supported, the count
        // is 5 when collapsed and 12 when expanded. With expanding unsupported, or with 5 or fewer
        // prices, every price is shown.
        return mOwnPriceList.size() > expandMinNum && bSupportExpand ? bExpandList ? mOwnPriceList.size() : expandMinNum : mOwnPriceList.size();
    }

    @Override
    protected int getExpandItemCount() {
        return mOwnPriceList.size();
    }

    /**
     * 二手房首页均价
     */
    public void makeHomePriceList(ArrayList<OwnPrice> ownPriceList) {
        mPriceListTopView.setMidTitle("参考均价");
        mPriceListTopView.setRightTitle("涨幅");
        mOwnPriceList = ownPriceList;
        setAdapter(new BasePriceListView.BasePriceListAdapter());
        ((TextView) findViewById(R.id.price_list_title)).setText("二手房");
        ((TextView) findViewById(R.id.price_list_title)).setTextAppearance(mContext,R.style.text_15_4081d6_b);
    }

    /**
     * 二手房 区域均价
     */
    public void makeDetailDistrictPriceList(ArrayList<OwnPrice> ownPriceList, boolean expandList) {
        // A null or empty list is ignored, so the previous titles, rows and expand flag stay as
        // they were.
        if (ownPriceList == null || ownPriceList.size() == 0) {
            return;
        }
        bExpandList = expandList;
        mPriceListTopView.setLeftTitle("区域");
        mPriceListTopView.setMidTitle("参考均价");
        mPriceListTopView.setRightTitle("涨幅");
        mOwnPriceList = ownPriceList;
        setAdapter(new BasePriceListView.BasePriceListAdapter());
    }

    /**
     * 二手房 板块小区均价
     */
    public void makeDetailPlatePriceList(ArrayList<OwnPrice> ownPriceList) {
        if (ownPriceList == null || ownPriceList.size() == 0) {
            return;
        }
        // The kind of the first entry sets the left header for the whole list: kind 1 gives the
        // plate title and any other value gives the estate title.
        String leftTile = ownPriceList.get(0).getDicType() == 1 ? "板块" : "小区";
        mPriceListTopView.setLeftTitle(leftTile);
        mPriceListTopView.setMidTitle("参考均价");
        mPriceListTopView.setRightTitle("按涨幅");
        mOwnPriceList = ownPriceList;
        setAdapter(new BasePriceListView.BasePriceListAdapter());
    }

    /**
     * 触发 均价icon回调
     */
    public void setSortListener(PriceListTopView.OnSortClickListener sortClickListener) {
        // A null listener leaves the header's sort support untouched rather than turning it off.
        if (sortClickListener != null) {
            mPriceListTopView.setSortSupport();
            mPriceListTopView.setOnSortClickListener(sortClickListener);
        }
    }

    public void setSingleTitle(String singleTitle) {
        //隐藏标题和右侧更多按钮
        findViewById(R.id.price_list_title).setVisibility(View.GONE);
        findViewById(R.id.price_list_more).setVisibility(View.GONE);
        //重置列表单标题
        ((TextView) findViewById(R.id.price_list_title_des)).setText(singleTitle);
    }

}
