package com.solradex.h5.landlord;

import com.solradex.h5.base.H5Activity;

/**
  * @see 卖房支付结果页
  *
  */
public class SellerServiceSuccessActivity extends H5Activity {

}
