/*
 * Formats an amount for display with two decimals.
 */
package com.solradex.pay.base;

import java.text.DecimalFormat;

public class CashUtil {

    /**
     * @Description: 展示金额
     */
    public static String getDisplayCash(double cash) {
        String cashDisplay = "0";
        // Amounts at or below 0.001 show "0". Otherwise 12.5 gives "12.50", while 0.004 passes the
        // check but formats as "0.00".
        if (cash > 0.001) {
            DecimalFormat df = new DecimalFormat("#0.00");
            cashDisplay = df.format(cash);
        }
        return cashDisplay;
    }
}
