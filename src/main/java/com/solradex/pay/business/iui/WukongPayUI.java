/*
 * Declares the callbacks a payment presenter uses to show messages, a dialog and success.
 */
package com.solradex.pay.business.iui;

public interface WukongPayUI {

	/**
	 * Toast
	 * 
	 * @param msg
	 */
	public void showToast(String msg);

	/**
	 * 展示设置支付密码的中间提示框
	 */
	public void showSetPWSDialog();
	
	/**
	 * 支付成功
	 */
	public void onPaySuccess();

}
