/*
 * Turns server price models into the screen's own price objects and into chart points. The two
 * list methods pass each non-null item through the matching convertFrom factory. getPriceChartData
 * turns each month entry into a point whose x is the month number from returnMonth and whose y is
 * the parsed average price, then trims the series. Every method returns a fresh list and never
 * null.
 */
package com.solradex.user.business.price.helper;

import android.graphics.PointF;
import android.text.TextUtils;

import com.solradex.net.business.model.HousePriceModel;
import com.solradex.base.net.response.newhouse.NewHousePriceDetailResponse;
import com.solradex.user.business.price.model.NewPrice;
import com.solradex.user.business.price.model.OwnPrice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ModelConvertHelper {
    /***********
     *  获取 ownPriceList
     */
    public static ArrayList<OwnPrice> getOwnPriceList(ArrayList<HousePriceModel> ownList) {
        ArrayList<OwnPrice> mOwnList = new ArrayList<>();
        // Null or empty input yields an empty list, and null elements are skipped, so the result
        // may be shorter than the input.
        if (ownList == null || ownList.size() == 0) {
            return mOwnList;
        }
        for (HousePriceModel model : ownList) {
            if (model != null) {
                mOwnList.add(OwnPrice.convertFrom(model));
            }
        }
        return mOwnList;
    }

    /**
     * 获取 newPriceList
     */
    public static ArrayList<NewPrice> getNewPriceList(ArrayList<NewHousePriceDetailResponse.NewHousePriceItem> newList) {
        ArrayList<NewPrice> mNewList = new ArrayList<>();
        // Same contract as the own list: null or empty input gives an empty list, and null items
        // are dropped.
        if (newList == null || newList.size() == 0) {
            return mNewList;
        }
        for (NewHousePriceDetailResponse.NewHousePriceItem item : newList) {
            if (item != null) {
                mNewList.add(NewPrice.convertFrom(item));
            }
        }
        return mNewList;
    }

    /**
     * 重构 chart数据
     */
    public static ArrayList<PointF> getPriceChartData(ArrayList<HousePriceModel> monthList) {
        ArrayList<PointF> mData = new ArrayList<>();
        if (monthList == null || monthList.size() == 0) {
            return mData;
        }
        // Counts the points that have a positive price; if fewer than two are found, the whole
        // result is cleared.
        int data = 0;
        for (HousePriceModel model : monthList) {
            if (TextUtils.isEmpty(model.getName())) {
                continue;
            }
            float price = 0f;
            if (!TextUtils.isEmpty(model.getAvgPrice())) {
                try {
                    // A missing or unparseable average price leaves y at 0 rather than dropping
                    // the point.
                    price = Float.parseFloat(model.getAvgPrice());
                } catch (NumberFormatException e) {
                }
            }
            float x = returnMonth(model.getName());
            // A name that does not parse as year-month gives month 0, and such entries are
            // dropped, so every kept point has x from 1 to 12 in input order.
            if (x > 0) {
                PointF pointF = new PointF(x, price);
                mData.add(pointF);
                if (price > 0) {
                    data++;
                }
            }
        }
        if (data < 2) {
            mData.clear();
            return mData;
        }
        ArrayList<PointF> chartData = new ArrayList<>();
        if (mData.size() > 0) {
            boolean flag = false;
            // 跳过开头价格为0的点
            for (int i = 0; i < mData.size(); i++) {
                PointF pointF = mData.get(i);
                // Once the first positive price is seen, flag stays true, so later zero prices are
                // kept. Example: months 1 to 4 with prices 0, 0, 5000, 5200 give (3, 5000) and (4,
                // 5200).
                if (pointF.x == 0 || (pointF.y == 0 && !flag)) {
                    continue;
                }
                flag = true;
                chartData.add(mData.get(i));
            }
        }
        return chartData;
    }


    /**
     * 根据name获得chart的月
     */
    private static int returnMonth(String nameMonth) {
        int month = 0;
        if (TextUtils.isEmpty(nameMonth)) {
            return month;
        }
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        Date date = null;
        try {
            date = sdf.parse(nameMonth);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; a parse failure leaves
            // month at 0.
            month = calendar.get(Calendar.MONTH) + 1;
        }
        return month;
    }
}
