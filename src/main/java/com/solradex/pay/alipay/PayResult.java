/*
 * Splits Alipay's raw result string on semicolons and keeps only the resultStatus value, which
 * stays null for empty input or when no part matches.
 */
package com.solradex.pay.alipay;

import android.text.TextUtils;

/**
 * <p><b>describe</b>：支付宝支付结果，读自 PayTask 返回的 resultStatus={..};memo={..};result={..}</p>
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                // For example the part resultStatus={9000} yields 9000.
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    /**
     * 9000 paid, 8000 waiting for confirmation, 6001 cancelled by the user; any other fails.
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
