/*
 * Pairs a date string with a BigDecimal unit price; both start null.
 */
package com.solradex.net.business.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class HistoryPrice implements Serializable {

    public String date;
    public BigDecimal unitPrice;

}
