/*
 * Carries everything one withdrawal needs: who asks, who receives it and where, how much, and the
 * pay password. It goes to the path named by its annotation.
 */
package com.solradex.user.business.servicemodel.request;

import com.solradex.net.business.base.LFBaseRequest;
import com.zenrefen.network.annotation.RequestAnnotation;

/**
 * 提现: the payee, his bank card and bank, the sum and the pay password (MD5).
 */
@RequestAnnotation(path = "wallet/userTakeCash.rest")
public class UserTakeCashRequest extends LFBaseRequest {

    private long guestId;
    /**
     * The name of the person receiving the money, kept apart from the card number in payeeAccount.
     */
    private String payee;
    /**
     * The card number, while openBank below names the bank that holds the card.
     */
    private String payeeAccount;
    private String openBank;
    /**
     * The sum as a double; 0 until setPayNum is called.
     */
    private double payNum;
    private String password;

    public long getGuestId() {
        return guestId;
    }

    public void setGuestId(long guestId) {
        this.guestId = guestId;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public String getPayeeAccount() {
        return payeeAccount;
    }

    public void setPayeeAccount(String payeeAccount) {
        this.payeeAccount = payeeAccount;
    }

    public String getOpenBank() {
        return openBank;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public double getPayNum() {
        return payNum;
    }

    public void setPayNum(double payNum) {
        this.payNum = payNum;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
