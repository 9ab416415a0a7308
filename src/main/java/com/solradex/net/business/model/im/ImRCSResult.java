/*
 * Holds an operation status code and a risk message with plain accessors; optStatus is 0 and
 * riskMsg is null until set.
 */
package com.solradex.net.business.model.im;

public class ImRCSResult {
    private int optStatus;
    private String riskMsg;

    public int getOptStatus() {
        return optStatus;
    }

    public void setOptStatus(int optStatus) {
        this.optStatus = optStatus;
    }

    public String getRiskMsg() {
        return riskMsg;
    }

    public void setRiskMsg(String riskMsg) {
        this.riskMsg = riskMsg;
    }


}
