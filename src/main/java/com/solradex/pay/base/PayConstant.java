/*
 * Holds the pay-type codes and the Bundle key under which PayService stores the serialized
 * SPayModel request.
 */
package com.solradex.pay.base;

/**
 * @Description: 支付常量
 */

public class PayConstant {
    /**
     * 支付类型
     */
    public class PayType {
        public final static int YU_E_PAY = 16;
        public final static int A_LI_PAY = 17;
        public final static int WX_PAY = 18;
    }

    public final static String PAY_REQUEST_BUNDLE = "pay_request_bundle";
}
