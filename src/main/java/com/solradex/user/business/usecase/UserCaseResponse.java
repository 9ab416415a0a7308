package com.solradex.user.business.usecase;

/**
 * 查询某楼盘用户预约信息 返回封装
 */

public class UserCaseResponse {
    /**
     * The value is carried as text, so compare it as a string.
     */
    public String message ; // 1：是  2：否
}
