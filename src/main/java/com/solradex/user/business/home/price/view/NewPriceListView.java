/*
 * Shows the new-home price list on top of BasePriceListView, which reads items through the
 * overridden accessors and the biz type. The make methods replace the data list, set the column
 * titles and attach a new BasePriceListAdapter. setPriceListRowName and setSortListener adjust the
 * header row. Both count methods return the full list size, so this list has no collapsed state of
 * its own.
 */
package com.solradex.user.business.home.price.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solradex.user.R;
import com.solradex.user.business.home.price.model.NewPrice;
import com.solradex.widget.LFTextView;

import java.util.ArrayList;

/**
 * @desc 新房价格列表View
 */
public class NewPriceListView extends BasePriceListView {
    // 价格列表数据
    private ArrayList<NewPrice> mNewPriceList = new ArrayList<>();


    public NewPriceListView(Context context) {
        super(context);
    }

    public NewPriceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewPriceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initBizType() {
        // Biz type 1 marks new homes, while OwnPriceListView uses 0.
        nowBizType = 1;
    }

    @Override
    protected Object getPriceItem(int index) {
        // Any index out of range, including -1, gives null instead of throwing.
        if (index > -1 && index < mNewPriceList.size()) {
            return mNewPriceList.get(index);
        } else {
            return null;
        }
    }

    @Override
    protected int getPriceItemCount() {
        return mNewPriceList.size();
    }

    @Override
    protected int getExpandItemCount() {
        return mNewPriceList.size();
    }


    // 首页展示新房价格列表
    public void makeHomeNewPriceList(ArrayList<NewPrice> priceList) {
        // The list is stored by reference and must not be null, since both count methods call
        // size() on it.
        mNewPriceList = priceList;
        ((TextView) findViewById(R.id.price_list_title)).setText("新房");
        ((TextView) findViewById(R.id.price_list_title)).setTextAppearance(mContext, R.style.text_15_ffa200_b);
        mPriceListTopView.setMidTitle("楼盘数");
        mPriceListTopView.setRightTitle("按参考均价");
        mLinearListView.setAdapter(new BasePriceListAdapter());
    }

    // 新房详情价格列表
    public void makeNewDetailPriceList(ArrayList<NewPrice> priceList) {
        mNewPriceList = priceList;
        setAdapter(new BasePriceListAdapter());
    }


    public void setSingleTitle(String strHint) {
        findViewById(R.id.price_list_title).setVisibility(View.GONE);
        ((LFTextView) findViewById(R.id.price_list_sub_title)).setText("查看所有房源");
        ((TextView) findViewById(R.id.price_list_title_des)).setText(strHint);
    }


    public void setSortListener(PriceListTopView.OnSortClickListener clickDispatcher) {
        // Header sorting is turned on only when a dispatcher is given; null leaves the header
        // unchanged.
        if (clickDispatcher != null) {
            mPriceListTopView.setSortSupport();
            mPriceListTopView.setOnSortClickListener(clickDispatcher);
        }
    }

    /**
     * fromType 2 renames the left column to 板块, and 3 gives 小区 with 开盘时间 as the middle column; any
     * other value keeps 区域 and 楼盘数.
     */
    public void setPriceListRowName(int fromType) {
        String leftTitle = "区域";
        String midTitle = "楼盘数";
        if (fromType == 2)
            leftTitle = "板块";
        else if (fromType == 3) {
            leftTitle = "小区";
            midTitle = "开盘时间";
        }

        mPriceListTopView.setLeftTitle(leftTitle);
        mPriceListTopView.setMidTitle(midTitle);
        mPriceListTopView.setRightTitle("按参考均价");
    }



}
