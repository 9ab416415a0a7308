/*
 * A plain holder for a saved withdraw-to account: user id, payee name, card number and bank name,
 * each with a getter and setter. It has both an empty constructor and one that sets every field.
 */
package com.solradex.db;

/**
 * The bank account a user last withdrew to, kept to fill the withdraw form.
 */
public class BankItem {

    /** The signed-in phone number; one bank account is kept per user. */
    private String userId;
    private String payeeName;
    private String payeeCardNo;
    private String bankName;

    /**
     * Every field starts as null until set.
     */
    public BankItem() {
    }

    public BankItem(String userId, String payeeName, String payeeCardNo, String bankName) {
        // The values are stored as given, with no checks, so any of them may be null.
        this.userId = userId;
        this.payeeName = payeeName;
        this.payeeCardNo = payeeCardNo;
        this.bankName = bankName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getPayeeCardNo() {
        return payeeCardNo;
    }

    public void setPayeeCardNo(String payeeCardNo) {
        this.payeeCardNo = payeeCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
