/*
 * Holds the user's wallet state in the nested WalletModel: the current balance and whether a
 * payment password has been set.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * 钱包信息
 *
 *
 */

public class GetWalletInfoResponse extends LFBaseResponse{


    private WalletModel data;

    public WalletModel getData() {
        return data;
    }

    public void setData(WalletModel data) {
        this.data = data;
    }

    /**
     * Plain nested model with one setter per field; isHasPwd stays a raw int flag, so callers
     * compare it against 1 rather than reading a boolean.
     */
    public static class WalletModel{

        /**
         *  当前钱包余额,数字类型
         */
        private double walletNum;

        /**
         * 是否设置过支付密码 ;0:否,1:是
         */
        private int isHasPwd;


        public double getWalletNum() {
            return walletNum;
        }

        public void setWalletNum(double walletNum) {
            this.walletNum = walletNum;
        }

        public int getIsHasPwd() {
            return isHasPwd;
        }

        public void setIsHasPwd(int isHasPwd) {
            this.isHasPwd = isHasPwd;
        }
    }

}
