/*
 * Lists request codes for started screens, each carrying CODE, its ordinal plus 0x1100, so the
 * values run consecutively with no gaps.
 */
package com.solradex.user.constant;

public enum REQUEST_CODE {


    LOGIN_FROM_MINE_FRAG,
    LOGIN_FROM_SECOND_HOUSE_FRAG,
    LOGIN_FROM_SECOND_HOUSE_FRAG_REPORT,
    LOGIN_FROM_SECOND_HOUSE_FRAG_COLLECTION,    //点击列表收藏登陆
    HOUSE_BID_FROM_SECOND_HOUSE_LIST_FRAG,  //转跳竞价
    SEARCH_FROM_NEW_HOUSE_LIST_FRAG,

    SEARCH_FROM_OWNED_HOUSE_LIST_FRAG,

    SEARCH_FROM_RENT_HOUSE_LIST_FRAG,
    SEARCH_FROM_PRICE_DETAIL,


    START_AGENT_DETAIL_FROM_RECORD,//成为委托记录页面
    START_EVALUATE_FROM_AGENT_DETAIL,//成为委托页面 -
    START_HOUSE_DETAIL_FROM_COLLECT,//收藏页面


    PHOTO_SELECTED_FROM_ACCOUNT_INFO,//头像选择


    LOGIN_ACTIVITY,
    LOGIN_ACTIVITY_FOR_EVOKE,
    IMAGE_GALLERY_ACTIVITY,//图片浏览
    START_SWITCH_CITY_ACTIVITY,//切换城市
    SETTING_FROM_HOME,

    ;


    public int CODE;

    private REQUEST_CODE() {

        // Example: LOGIN_FROM_MINE_FRAG, ordinal 0, gets 0x1100 (4352); SETTING_FROM_HOME, ordinal
        // 17, gets 0x1111. Inserting or reordering constants shifts the code of every later
        // constant.
        CODE = this.ordinal() + 0x1100;
    }
}
