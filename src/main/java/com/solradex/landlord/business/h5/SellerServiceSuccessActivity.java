package com.solradex.landlord.business.h5;

import com.solradex.base.component.h5.H5Activity;

/**
 * 发单支付成功后的 H5 页
 */
public class SellerServiceSuccessActivity extends H5Activity {

}
