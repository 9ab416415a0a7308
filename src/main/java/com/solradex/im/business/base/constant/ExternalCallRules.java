/*
 * Declares two public string code constants, "1" and "2", for other code to compare against.
 */
package com.solradex.im.business.base.constant;

public class ExternalCallRules {

    /**
     * 点击系统消息列表外部调用引导方式
     */
	public static final String GOTO_SYS_MSG_DEL_PASS_MSGLIST = "1";
	
	/**
	 * 点击成员详情方式
	 */
	public static final String GOTO_CHATGROUP_INVI_DETAIL_PASS_MSGLIST = "2";
}
