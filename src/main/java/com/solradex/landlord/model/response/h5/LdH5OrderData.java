/*
 * Serializable payment-order details: pay number, redirect and message texts, order name and
 * description, amount and wallet balance as doubles, and an isUser int.
 */
package com.solradex.landlord.model.response.h5;

import java.io.Serializable;

/**
 * 获取缴费信息
 */
public class LdH5OrderData implements Serializable {
    public String payNo;
    public String successUrl; // 成功后跳转的地址
    public String successMsg; // 成功提示语
    public String orderName; // 缴费的原因
    public String orderDesc; // 缴费的描述
    public double totalPrice; // 缴费金额
    public double balance; // 钱包余额
    public int isUser;
}
