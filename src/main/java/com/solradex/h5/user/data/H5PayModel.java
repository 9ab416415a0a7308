/*
 * Holds the order data that a payment-order request returns, as a plain bean with a getter and
 * setter for each field. H5PayPresenter reads totalPrice to choose between launching payment and
 * showing successMsg in a dialog. It copies payNo, totalPrice, orderName, balance and orderDesc
 * into the pay plugin's model, and builds a follow-up page address from successUrl and payNo.
 */
package com.solradex.h5.user.data;

public class H5PayModel {
    /**
     * ④支付成功返回参数；支付卡券不需要此参数，返回空即可；
     */
    String payNo;
    /**
     * ①支付需要的参数：支付价格
     */
    double totalPrice;
    /**
     * ②支付需要的参数：订单名称
     */
    String orderName;
    /**
     * ③支付需要的参数：支付描述
     */
    String orderDesc;
    /**
     * ⑤balance(账户可用余额)
     */
    double balance;

    /**
     * ⑥：成功后跳转页面路径
     */
    String successUrl;

    /**
     * ⑦：1表示新用户，0表示老用户
     */
    int isUser;

    /**
     * ④整体订单成功(公司产品卡补贴)：成功提示
     */
    String successMsg;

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

    /**
     * The presenter appends this path straight after the user page prefix and a separator, then
     * adds its own query string starting with ?.
     */
    public String getSuccessUrl() {
        return successUrl;
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    /**
     * The presenter strips an isUser key from the outgoing request JSON, so this value is filled
     * only from the response.
     */
    public int getIsUser() {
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
