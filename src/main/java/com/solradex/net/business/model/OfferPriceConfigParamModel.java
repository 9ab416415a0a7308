package com.solradex.net.business.model;

import java.math.BigDecimal;

/**
 * Desc:报价配置参数 Model
 */

public class OfferPriceConfigParamModel {
    /**
     * The rate and gold bounds stay null when absent, so callers should check them before doing
     * BigDecimal arithmetic.
     */
    public String content; // 配置说明
    public BigDecimal offerPriceRateLow;//报价配置浮动区间下限
    public BigDecimal offerPriceRateUp;//报价配置浮动区间上限
    public BigDecimal intentGoldLow;//意向金配置浮动区间下限
    public BigDecimal intentGoldUp;//意向金配置浮动区间上限
}
