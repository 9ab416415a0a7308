/*
 * Wraps one page of coupons as a list in data, which has no setter and is only read through
 * getData.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.CouponModel;

import java.util.List;

/**
 * One page of the guest's coupons.
 */
public class CouponListResponse extends LFBaseResponse {

    private List<CouponModel> data;

    public List<CouponModel> getData() {
        return data;
    }
}
