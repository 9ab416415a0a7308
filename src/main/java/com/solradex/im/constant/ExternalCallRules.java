/*
 * Two string codes, "1" and "2", naming destination screens; they are compared as strings.
 */
package com.solradex.im.constant;

public class ExternalCallRules {
    /**
     * 外部跳转聊天界面，有传递信息的界面列表
     */

    public static final String GOTO_SYS_MSG_DEL_PASS_MSG_LIST = "1";
    public static final String GOTO_CHAT_GROUP_INVITE_DETAIL_PASS_MSG_LIST = "2";
}
