/*
 * Converts network price models into list row models and into chart points. The two list
 * converters skip null elements and return an empty list for null or empty input.
 * getPriceChartData maps each "yyyy-MM" entry to a point of (month number, average price) using
 * returnMonth. It drops the whole series when fewer than two points have a positive price, then
 * trims the zero-price points at the front.
 */
package com.solradex.user.business.home.price.helper;

import android.graphics.PointF;
import android.text.TextUtils;

import com.solradex.net.business.model.HousePriceModel;
import com.solradex.net.business.response.newhouse.NewHousePriceDetailResponse;
import com.solradex.user.business.home.price.model.NewPrice;
import com.solradex.user.business.home.price.model.OwnPrice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ModelConvertHelper {

    /**
     * Never returns null, so callers can pass the result straight to the adapter's update methods.
     */
    public static ArrayList<OwnPrice> getOwnPriceList(ArrayList<HousePriceModel> old) {
        ArrayList<OwnPrice> res = new ArrayList<>();
        if (old == null || old.size() == 0) {
            return res;
        }
        for (HousePriceModel model : old) {
            if (model != null) {
                res.add(OwnPrice.convertFrom(model));
            }
        }
        return res;
    }

    public static ArrayList<NewPrice> getNewPriceList(ArrayList<NewHousePriceDetailResponse.NewHousePriceItem> old) {
        ArrayList<NewPrice> res = new ArrayList<>();
        if (old == null || old.size() == 0) {
            return res;
        }
        for (NewHousePriceDetailResponse.NewHousePriceItem model : old) {
            if (model != null) {
                res.add(NewPrice.convertFrom(model));
            }
        }
        return res;
    }

    /***
     * 循环得PriceChartData
     * @param old
     */
    public static ArrayList<PointF> getPriceChartData(ArrayList<HousePriceModel> old) {

        ArrayList<PointF> res = new ArrayList<>();

        if (old == null || old.size() == 0) {
            return res;
        }
        int validNum = 0;
        // Unlike the list converters, this loop does not check elements for null, so a null
        // element throws when getName is called.
        for (HousePriceModel model : old) {
            if (!TextUtils.isEmpty(model.getName())) {
                float price = 0.0f;
                // A missing or unparsable avgPrice becomes 0. The month still gets a point but
                // does not count toward validNum.
                if (!TextUtils.isEmpty(model.getAvgPrice())) {
                    try {
                        price = Float.parseFloat(model.getAvgPrice());
                    } catch (NumberFormatException e) {
                        price = 0.0f;
                    }
                }
                float month = returnMonth(model.getName());
                // Names that do not parse as yyyy-MM give month 0, and those entries are left out
                // entirely.
                if (month > 0.0f) {
                    res.add(new PointF(month, price));
                    if (price > 0.0f) {
                        validNum++;
                    }
                }
            }
        }
        // Two positive prices are needed for a series. For example, three months priced 0, 12000
        // and 0 give an empty result.
        if (validNum < 2) {
            res.clear();
        }
        ArrayList<PointF> tmpRes = new ArrayList<>();
        if (res.size() > 0) {
            // Points before the first positive price are dropped; after one is seen, every later
            // point is kept, including zeros. For example, months 1 to 5 priced 0, 0, 15000, 0,
            // 16000 give (3,15000), (4,0), (5,16000).
            boolean priceSeen = false;
            for (int i = 0; i < res.size(); i++) {
                PointF per = res.get(i);
                if (per.x != 0.0f) {
                    if (per.y != 0.0f || priceSeen) {
                        tmpRes.add(res.get(i));
                        priceSeen = true;
                    }
                }
            }
        }
        return tmpRes;
    }

    /***
     * 作用：将yyyy-MM类型的日期字符串转换成月份
     * @param dateStr
     * @return
     */
    private static int returnMonth(String dateStr) {
        // Returns 0 for empty or unparsable input, which getPriceChartData treats as no month. The
        // year is discarded, so the same month in two different years maps to the same x value.
        int month = 0;
        if (TextUtils.isEmpty(dateStr)) {
            return month;
        }
        SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        Date date = null;
        try {
            date = dd.parse(dateStr); // 日期转换
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            Calendar calendar = Calendar.getInstance(); // 得到日历
            calendar.setTime(date);//把当前时间赋给日历
            // Calendar.MONTH is zero-based, so adding 1 gives values from 1 to 12.
            month = calendar.get(Calendar.MONTH) + 1; //获取月份
        }
        return month;
    }

}
