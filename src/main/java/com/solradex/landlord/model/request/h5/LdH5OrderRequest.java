/*
 * Holds a token string and an LdH5OrderJson payload as public fields on top of LdBaseRequest.
 */
package com.solradex.landlord.model.request.h5;

import com.solradex.landlord.model.request.base.LdBaseRequest;

/**
 * 获取缴费成功信息
 */
public class LdH5OrderRequest extends LdBaseRequest{
    public String token;
    public LdH5OrderJson data;
}
