/*
 * Serializable order payload: name, description, balance, total price, pay number, success URL and
 * message, plus isUser.
 */
package com.solradex.h5.landlord.data;

import java.io.Serializable;

public class LdH5OrderData implements Serializable {
    public String orderName;
    public String orderDesc;
    public double balance;
    public double totalPrice;
    public String payNo;
    public String successUrl;
    public String successMsg;
    public int isUser;
}
