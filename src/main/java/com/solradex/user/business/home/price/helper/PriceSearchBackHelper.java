/*
 * Turns a search result into navigation to a price detail page. Result types 1, 2 and 5 map to
 * detail levels 2, 1 and 4, and any other type shows an error toast. Level 4 opens the owned or
 * new plot detail page using the sub-estate id and the keyword. Levels 1 and 2 open
 * HousePriceDetailActivity with a PriceDetailArg built from the result.
 */
package com.solradex.user.business.home.price.helper;

import android.content.Context;

import com.solradex.base.util.ToastUtil;
import com.solradex.plug.core.model.SSearchResult;
import com.solradex.user.business.home.price.HousePriceDetailActivity;
import com.solradex.user.business.home.price.NewPlotPriceDetailActivity;
import com.solradex.user.business.home.price.OwnPlotPriceDetailActivity;
import com.solradex.user.business.home.price.PriceDetailArg;
import com.solradex.user.business.home.price.PriceListArg;

public class PriceSearchBackHelper {

    public static void onSearchBack(Context context, SSearchResult result) {
        if (result == null) {
            return;
        }

        // Filled before the type check, but used only for levels 1 and 2.
        PriceDetailArg arg = new PriceDetailArg();
        arg.setBizType(result.getBizType());
        arg.setPageName(result.getKeyword());
        arg.setPageId(result.getShowId());

        // 搜索结果类型转换为价格详情页级别
        int type = -1;
        switch (result.getType()) {
            case 1:
                type = 2;
                break;

            case 2:
                type = 1;
                break;

            case 5:
                type = 4;
                break;

            default:
                break;

        }
        if (type < 0) {
            ToastUtil.show(context, "搜索结果有误，请重试");
        } else {
            // For level 4 with a bizType that is neither TYPE_OWN nor TYPE_NEW, nothing opens and
            // no message is shown.
            if (type == 4) {
                if (result.getBizType() == PriceListArg.TYPE_OWN) {
                    OwnPlotPriceDetailActivity.CreatePage(context, result.getSubEstateId(), result.getKeyword());

                } else if (result.getBizType() == PriceListArg.TYPE_NEW) {
                    // 跳转楼盘
                    NewPlotPriceDetailActivity.CreatePage(context, result.getSubEstateId(), result.getKeyword());
                }
            } else {
                // pageLevel is set only on this path; it carries the mapped level, not the raw
                // result type.
                arg.setPageLevel(type);
                HousePriceDetailActivity.onCreatePage(context, arg);
            }
        }
    }
}
