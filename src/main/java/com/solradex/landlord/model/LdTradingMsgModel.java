/*
 * Holds one trading message: an order type code, info text and confirmation time.
 */
package com.solradex.landlord.model;

import java.util.Date;

/**
 * 交易信息model
 */
public class LdTradingMsgModel {
    public int orderType;
    public String info;
    public Date confirmTime;
}
