/*
 * Business names for the bus, each built as a group prefix plus a suffix, so names with the same
 * prefix form one group.
 */
package com.solradex.base.component.bus;

/**
 * description：业务总线 业务名称
 * （ 相同前缀的可以认为是一类： landlord/xxx 、 user/xxx )
 */
public class BusBizName {

    /**
     * The prefixes are private, so callers see only the full names built from them.
     */
    private static final String BN_LANDLORD_PREFIX = "landlord/";

    /**
     * Resolves to "landlord/to_ld_entrust".
     */
    public static final String BN_TO_LD_ENTRUST = BN_LANDLORD_PREFIX + "to_ld_entrust";

    private static final String BN_USER_PREFIX = "user/";

    /**
     * Each name from here on is "user/" plus its suffix, for example BN_LD_LOGIN is "user/login".
     */
    public static final String BN_LD_USER = BN_USER_PREFIX+"user";
    public static final String BN_LD_LOGIN = BN_USER_PREFIX+"login";
    public static final String BN_LD_NEW_HOUSE_DETAIL = BN_USER_PREFIX+"newHouse";
    public static final String BN_LD_ABOUT = BN_USER_PREFIX+"about";
    public static final String BN_LD_LOGOUT = BN_USER_PREFIX+"logout";
    public static final String BN_LD_IM_CHAT = BN_USER_PREFIX+"imChat";
    public static final String BN_LD_TOKEN_INVALID = BN_USER_PREFIX+"tokenInvalid";
    //我的钱包
    public static final String BN_LD_MONEY = BN_USER_PREFIX+"money";
    //我的卡券
    public static final String BN_LD_TICKET = BN_USER_PREFIX+"ticket";
    //反馈
    public static final String BN_LD_FEEDBACK = BN_USER_PREFIX+"feedback";
    //评价经纪人
    public static final String BN_LD_EVALUATE_AGENT = BN_USER_PREFIX + "evaluateAgent";

}
