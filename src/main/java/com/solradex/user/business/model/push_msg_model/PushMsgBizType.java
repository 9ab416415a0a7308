package com.solradex.user.business.model.push_msg_model;

/**
 * Business type codes carried by push messages; the custom-message codes start at 16, separate
 * from the 1 to 3 range.
 */
public class PushMsgBizType {
    // 系统消息
    public static final int PUSH_SYS_MSG = 1;
    // 悟空秘书
    public static final int PUSH_WK_SECRETARY = 2;
    // 悟空群管注册邀请
    public static final int PUSH_GROUP_INVITE = 3;

    /**
     * 推送自定义消息
     */
    // 跳转到某个 H5 页面
    public static final int PUSH_JUMP_HELP_PAGE = 16;

}
