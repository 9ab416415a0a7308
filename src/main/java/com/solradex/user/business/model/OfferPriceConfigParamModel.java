/*
 * Public holder for offer bounds: lower and upper price-rate and deposit limits as BigDecimal,
 * plus text, with no validation that the lower limit stays at or below the upper.
 */
package com.solradex.user.business.model;

import java.math.BigDecimal;

public class OfferPriceConfigParamModel {
    public BigDecimal offerPriceRateLow;//报价比例下限
    public BigDecimal offerPriceRateUp;//报价比例上限
    public BigDecimal intentGoldUp;//保证金上限
    public BigDecimal intentGoldLow;//保证金下限
    public String content;
}
