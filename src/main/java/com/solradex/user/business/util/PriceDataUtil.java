/*
 * Turns a price history into chart points. Each point's x is a month number from 1 to 12 and its y
 * is the unit price, and y = -1 points are inserted for months missing between entries. Entries
 * are taken in list order. A duplicate date, a second backward month step or any parsing failure
 * makes the result empty.
 */
package com.solradex.user.business.util;

import com.solradex.net.business.model.HistoryPrice;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;

public class PriceDataUtil {
    /**
     * 返回价格走势图的点，缺失月份以y=-1的点补齐；数据有误时返回空列表
     */
    public static List<PointValue> returnPointValue(List<HistoryPrice> priceHistoryList) {
        List<PointValue> list = new ArrayList<>();
        if (priceHistoryList != null && priceHistoryList.size() > 0) {
            try {
                //1.判断日期是否有重复
                for (int i = 0; i < priceHistoryList.size(); i++) {
                    // Case-insensitive pairwise check, O(n²) in the list length.
                    for (int j = i + 1; j < priceHistoryList.size(); j++) {
                        if (priceHistoryList.get(i).date.equalsIgnoreCase(priceHistoryList.get(j).date)) {
                            throw new Exception("房源价格走势数据有误");
                        }
                    }
                }
                //2.拼接到肯定有的点
                int times = 0;
                for (int i = 0; i < priceHistoryList.size(); i++) {
                    list.add(returnNewPointValue(priceHistoryList.get(i)));
                    if (i == priceHistoryList.size() - 1) {
                        break;
                    }
                    int preDate = returnMonth(priceHistoryList.get(i).date);
                    int nextDate = returnMonth(priceHistoryList.get(i + 1).date);
                    int monthGap = nextDate - preDate;
                    // A backward step is read as crossing a year end, allowed once. For example,
                    // month 11 to month 2 gives -9 + 12 = 3, so months 12 and 1 are filled in.
                    if (monthGap < 0) {
                        times++;
                        if (times == 1) {
                            monthGap += 12;
                        } else {
                            //大于1则报错了
                            throw new Exception("房源价格走势数据有误");
                        }
                    }
                    if (monthGap > 1) {
                        for (int a = 1; a < monthGap; a++) {
                            PointValue pointValue = new PointValue();
                            float x = (returnMonth(priceHistoryList.get(i).date) + a);
                            // Wraps into 1..12: for example, 11 + 1 = 12 gives 0, which is mapped
                            // back to 12.
                            x = x % 12;
                            if (x == 0) {
                                x = 12;
                            }
                            float y = -1;
                            pointValue.set(x, y);
                            list.add(pointValue);
                        }
                    }
                }


            } catch (Exception e) {
                // Also catches a NumberFormatException or NullPointerException from a bad date or
                // price, so any malformed entry empties the whole result.
                list = new ArrayList<>();
            }
        }
        return list;
    }

    private static PointValue returnNewPointValue(HistoryPrice priceHistory) {
        PointValue pointValue = new PointValue();
        if (priceHistory != null) {
            int x = returnMonth(priceHistory.date);
            // A month of zero or less leaves the point as the no-arg constructor made it.
            if (x > 0) {
                float y = priceHistory.unitPrice.floatValue();
                pointValue.set(x, y);
            }
        }
        return pointValue;
    }

    private static int returnMonth(String stringDate) {
        // Reads the month from the sixth character on after stripping 年 and 月; for example, a tail
        // of "05月" gives 5.
        return Integer.parseInt(stringDate.substring(5).replace("年", "").replace("月", ""));
    }

}
