/*
 * Response wrapper that adds an LdH5OrderData payload as a public field on LdBaseResponse.
 */
package com.solradex.landlord.model.response.h5;

import com.solradex.landlord.base.LdBaseResponse;

/**
 * 获取缴费成功信息
 */
public class LdH5OrderResponse extends LdBaseResponse {
    public LdH5OrderData data;
}
