/*
 * Carries the result of checking a balance payment password: a pass flag and the count of wrong
 * entries.
 */
package com.solradex.base.net.response;

import com.solradex.net.business.base.LFBaseResponse;

/**
 * @des 余额支付密码校验结果
 */
public class YuEPayCheckResponse extends LFBaseResponse {
	public YuEModel data;
	public static class YuEModel{
		public boolean pwdSuccess;			//结果 true：校验通过，false：校验失败
		public int errorTime;				//密码输入错误次数
	}
}
