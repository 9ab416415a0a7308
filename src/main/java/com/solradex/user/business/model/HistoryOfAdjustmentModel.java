/*
 * Records one house price change: when it happened, the new and previous prices as doubles, and
 * the change ratio as text.
 */
package com.solradex.user.business.model;

import java.io.Serializable;

public class HistoryOfAdjustmentModel implements Serializable {
    /**
     * 价格变动时间
     */
    public String changeTime = "";
    /**
     * 现在房价
     */
    public double housePrice = 0d;
    /**
     * 调价前的房价
     */
    public double preHousePrice = 0d;
    /**
     * 调幅比例
     */
    public String percentage = "";
}
