/*
 * Carries the result of a WeChat payment request, whose data holds a request string that the
 * field's comment describes as a QR code.
 */
package com.solradex.base.net.response;

import com.solradex.net.business.base.LFBaseResponse;

import java.io.Serializable;

/**
 * @des 微信支付结果response
 */
public class WeixinPayResponse extends LFBaseResponse {
	
	public WeixinPayData data;
	
	public static class WeixinPayData implements Serializable{
		/** 返回二维码 */
		public String requestString;
	}
}
