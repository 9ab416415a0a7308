/*
 * Shows one historical transaction as a full-width, white, vertical row. init inflates the layout
 * and caches its four TextViews once, and both constructors call it. update, called through
 * IViewData, then writes a HouseListHisTurnoverModel into those cached views.
 */
package com.solradex.user.business.detail.ownhouse.listitemview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.net.business.model.HouseListHisTurnoverModel;
import com.solradex.user.R;

/**
 * 历史成交
 *
 * @see #update(HouseListHisTurnoverModel)
 */
public class HouseSellHistoryItemView extends LinearLayout implements IViewData<HouseListHisTurnoverModel> {

    private TextView houseAddTx;
    private TextView houseTotalPriceTx;
    private TextView housePatternTx;
    private TextView houseClosingTimeTx;

    public HouseSellHistoryItemView(Context context) {
        super(context);
        init();
    }

    public HouseSellHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.comment_historical_turnover_list_item, this);
        setOrientation(LinearLayout.VERTICAL);
        // The explicit match-parent width and wrap-content height apply when the row is added to a
        // parent without layout params of its own.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.WHITE);

        houseAddTx = (TextView) findViewById(R.id.house_add_textview);
        houseTotalPriceTx = (TextView) findViewById(R.id.total_price_textview);
        housePatternTx = (TextView) findViewById(R.id.house_pattern_textview);
        houseClosingTimeTx = (TextView) findViewById(R.id.closing_time_textview);
    }

    @Override
    public void update(HouseListHisTurnoverModel data) {
        houseAddTx.setText(data.estateName);
        // Every "万" is stripped from the total, so "350万" displays as "350".
        houseTotalPriceTx.setText(data.totalprice.replace("万", ""));
        // With an empty or null coveredArea only the unit price shows; otherwise the area and the
        // unit price are joined by three spaces.
        housePatternTx.setText(TextUtils.isEmpty(data.coveredArea) ? data.unitPrice : data.coveredArea + "   " + data.unitPrice);
        houseClosingTimeTx.setText(String.valueOf(data.tradeTime));
    }
}
