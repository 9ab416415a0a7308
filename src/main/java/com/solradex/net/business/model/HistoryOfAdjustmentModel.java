/*
 * Stores one price change record: its time, new and previous total price, and the drop ratio as
 * text.
 */
package com.solradex.net.business.model;

import java.io.Serializable;

/**
 *
 * 调价的历史信息
 */
public class HistoryOfAdjustmentModel implements Serializable {


    public String changeTime = ""; //调价时间
    public double housePrice = 0d; //房屋总价
    public double  preHousePrice = 0d;  //上次房屋总价
    public String percentage = "";   //降幅比例

}
