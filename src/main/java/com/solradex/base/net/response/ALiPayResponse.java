/*
 * Carries the server reply used to start an ALiPay payment, with the request string inside data.
 */
package com.solradex.base.net.response;

import com.solradex.net.business.base.LFBaseResponse;

import java.io.Serializable;

/**
 * @des 	拉起阿里支付response
 */
public class ALiPayResponse extends LFBaseResponse {
	public ALiPayData data;
	public static class ALiPayData implements Serializable{
		public String requestString;
	}
}
