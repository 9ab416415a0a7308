/*
 * Holds the integer business-type codes that push messages carry; the codes jump from 3 to 16 and
 * are not contiguous.
 */
package com.solradex.net.business.model.push;

/**
 * 推送业务类型定义
 */
public class PushMsgBizType {
    public static final int PUSH_SYS_MSG = 1;//系统通知
    public static final int PUSH_WK_SECRETARY = 2;//悟空小秘书
    public static final int PUSH_GROUP_INVITE = 3;//好友建群
    public static final int PUSH_JUMP_HELP_PAGE = 16;//跳帮助页
    public static final int PUSH_TO_H5_PAGE = 17;//跳H5页面
}
