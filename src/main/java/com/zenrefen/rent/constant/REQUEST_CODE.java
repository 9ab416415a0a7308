/*
 * Gives each constant a request code computed from its position when the enum is initialised.
 */
package com.zenrefen.rent.constant;

/**
 * Request codes of the rent screens. Each CODE is the ordinal plus 0x1300, apart from the codes of
 * the user module (0x1100 on).
 */
public enum REQUEST_CODE {

    LOGIN_FROM_RENT_HOUSE_DETAIL_FRAG_ORDER,//预约看房登录
    LOGIN_FROM_RENT_HOUSE_DETAIL_FRAG_COLLECTION,//收藏登录
    LOGIN_FROM_RENT_HOUSE_DETAIL_FRAG_ONLINE_CONSULT,//在线咨询登录
    LOGIN_FROM_RENT_HOUSE_DETAIL_FRAG_IM,//单聊登录
    SEARCH_FROM_RENT_HOUSE_LIST_FRAG,
    START_AGENT_DETAIL_FROM_RECORD,
    START_EVALUATE_FROM_OWNED_RECORD,
    START_HOUSE_DETAIL_FROM_COLLECT,
    START_RENT_RECORD_MORE_LIST_ACTIVITY;

    public int CODE;

    REQUEST_CODE() {
        // Example: LOGIN_FROM_RENT_HOUSE_DETAIL_FRAG_ORDER gets 0x1300 and
        // START_RENT_RECORD_MORE_LIST_ACTIVITY gets 0x1308. Inserting or moving a constant shifts
        // the codes of every constant after it.
        CODE = ordinal() + 0x1300;
    }
}
