/*
 * Holds one bank name as a plain string, read and written through its getter and setter.
 */
package com.solradex.user.business.model;

/**
 * A bank the money can be withdrawn to.
 */
public class BankNameModel {

    private String bank;

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }
}
