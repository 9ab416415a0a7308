/*
 * Carries the data for one H5 payment: the amount, the payment order number, the order name and
 * description, the account balance, the URL to open after success, a success message and an int
 * flag. The fields are package-private, so code in the same package can read them directly as well
 * as through the getters and setters.
 */
package com.solradex.user.business.model;

/**
 * Description: h5支付优惠券 model
 * <p>
 */
public class H5PayModel {

    /**
     * Amounts are doubles, so a value such as 0.1 is not stored exactly. Any rounding before
     * display or comparison is left to the caller.
     */
    double totalPrice;//支付价格 订金或尾款
    String payNo;//支付订单号
    String orderName;//订单名称
    String orderDesc;//订单描述
    double balance;//账户余额
    String successUrl;//支付成功后跳转url地址
    String successMsg;
    int isUser;

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    public int getIsUser(){
        return isUser;
    }

    public void setIsUser(int isUser) {
        this.isUser = isUser;
    }

    public String getSuccessMsg() {
        return successMsg;
    }

    public void setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
    }
}
