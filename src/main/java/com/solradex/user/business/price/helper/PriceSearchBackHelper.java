/*
 * Routes a search result to a price detail screen. The result's type is mapped to a page level,
 * and an unknown type shows an error toast and stops. Level 4 opens a plot page chosen by business
 * type, and any other level goes to the general detail page with the prepared argument.
 */
package com.solradex.user.business.price.helper;

import android.content.Context;

import com.solradex.base.util.ToastUtil;
import com.solradex.plug.core.intent.user.SSearchResultModel;
import com.solradex.user.business.price.HousePriceDetailActivity;
import com.solradex.user.business.price.NewPlotPriceDetailActivity;
import com.solradex.user.business.price.OwnPlotPriceDetailActivity;
import com.solradex.user.business.price.PriceDetailArg;

/**
 * 搜索回调
 */

public class PriceSearchBackHelper {
    public static void onSearchBack(Context context, SSearchResultModel model) {
        if (model != null) {
            PriceDetailArg arg = new PriceDetailArg();
            arg.setBizType(model.getBizType());
            arg.setPageName(model.getKeyword());// 区域的name
            arg.setPageId(model.getShowId());
            int pageLevel = -1;
            // Type 1 maps to level 2 and type 2 to level 1; any type other than 1, 2 and 5 leaves
            // the level at -1.
            switch (model.getType()) {
                case 1:
                    pageLevel = 2;
                    break;
                case 2:
                    pageLevel = 1;
                    break;
                case 5:// 5是小区
                    pageLevel = 4;
                    break;
            }
            if (pageLevel < 0) {
                ToastUtil.show(context, "搜索结果有误，请重试");
                return;
            }
            if (pageLevel == 4) {
                // Business type 0 opens OwnPlotPriceDetailActivity and 1 opens
                // NewPlotPriceDetailActivity; any other value opens nothing and shows no message.
                if (model.getBizType() == 0) {
                    OwnPlotPriceDetailActivity.CreatePage(context, model.getSubEstateId(),
                            model.getKeyword());
                } else if (model.getBizType() == 1) {
                    NewPlotPriceDetailActivity.CreatePage(context, model.getSubEstateId(),
                            model.getKeyword());
                }

            } else {
                arg.setPageLevel(pageLevel);
                HousePriceDetailActivity.onCreatePage(context, arg);
            }
        }
    }
}
