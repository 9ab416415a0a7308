/*
 * Same three fields as LdTradingMsgModel, but the two types are unrelated and not interchangeable.
 */
package com.solradex.landlord.model;

import java.util.Date;

/**
 * 讲出售的业务实体
 */
public class TradingRecodeModel {

    public int orderType;
    public String info;
    public Date confirmTime;
}
