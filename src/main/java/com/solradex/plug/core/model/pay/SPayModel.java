/*
 * Serializable payment data: the order price, name and description, plus the pay number and
 * balance.
 */
package com.solradex.plug.core.model.pay;

import java.io.Serializable;

public class SPayModel implements Serializable{
    public double totalPrice;
    public String orderName;
    public String orderDesc;

    public String payNo;
    public double balance;
}
