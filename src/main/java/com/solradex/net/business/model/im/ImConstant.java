/*
 * Shared string keys for IM intent extras and message fields, plus integer codes for the page a
 * chat came from. Interface fields are implicitly public static final, so classes read them by
 * name or by implementing the interface. ImAtDataHelper reads the imUserName and guestId extras
 * with these keys, and ImAgent.isComeFromRent tests two of the codes.
 */
package com.solradex.net.business.model.im;

/**
 * 现在聊天键值
 */

public interface ImConstant {
    /**
     * Same name as the list field in AtModel.
     */
    String atUserIds                = "atUserIds";//被AT群友的wkIM账号
    String fromUser                 = "fromUser";
    String userInfo                 = "userInfo";
    String imgUrl                   = "imgUrl";
    String imageUrl                 = "imageUrl";
    String cmdType                  = "cmdType";
    String agentIMId                = "agentIMId";
    String agentId                  = "agentId";
    String agentName                = "agentName";
    String status                   = "status";
    String messageType              = "messageType";
    String userName                 = "userName";
    String userInfoAvatarUrl        = "userInfoAvatarUrl";
    String userType                 = "userType";
    String imUserName               = "imUserName";
    String identityType             = "identityType";
    String failureMessage           = "failureMessage";
    String systemAgentType          = "systemAgentType";
    String systemHouseType          = "systemHouseType";

    String lfexttype = "lfexttype";
    String district ="district";
    String districtName ="districtName";
    String town = "town";
    String townName ="townName";
    String estateName ="estateName";
    /**
     * ImAtDataHelper reads this extra with a default of 0 when it is absent.
     */
    String guestId = "guestId";//购房顾问客源id，无精确推荐默认为0

    // just for new house im
    // 新房初始化需要的字段
    String subEstateId              = "subEstateId";
    String subEstateName            = "subEstateName";
    String districtId               = "districtId";
    String townId                   = "townId";
    String minSpace                 = "minSpace";
    String maxSpace                 = "maxSpace";
    String unitPrice                = "unitPrice";

    // just for old house im
    String houseId                   = "houseId";
    String houseRoom                 = "houseRoom";
    String houseArea                 = "houseArea";
    String orientation               = "orientation";
    String sellPrice                 = "sellPrice";
    String houseDescription          = "houseDescription";

    String coveredArea             = "coveredArea";

    // 二手房经纪人自动回复
    String autoReply         = "autoReply";

    /**
     * The constant name differs from its value; the stored key is haveAgent.
     */
    String isHaveAgent = "haveAgent";

    // just for old house im
    // 精确房源从哪里进入，是否是二手房IM
    String houseFrom        = "houseFrom";

    String atUsersInfo              = "atUsersInfo";

    String livingRoomSum            = "livingRoomSum";
    String bedRoomSum               = "bedRoomSum";
    /**
     * The key is wcSum, not wcRoomSum, so search by the string value when tracing it.
     */
    String wcRoomSum                = "wcSum";

    // 户型
    String houseTypeStr             = "houseTypeStr";

    // 面积
    String coveredAreaStr           = "coveredAreaStr";

    // 总价
    String sellPriceStr             = "sellPriceStr";

    // 装修
    String renovation             = "renovation";

    String priceStart               = "priceStart";
    String priceEnd                 = "priceEnd";

    String guestTelPhone        = "guestTelPhone";

    // 来自哪里，便于后台统计和一些关于页面展示的判断逻辑
    int COME_FROM_OWN_HOUSE_DETAIL = 1;//来自我的房源列表的房源详情
    /**
     * The codes are not contiguous: rent uses both 2 and 21, and isComeFromRent accepts either.
     */
    int COME_FROM_RENT_HOUSE_DETAIL = 2;//来自租房列表房源详情
    int COME_FROM_NEW_HOUSE_DETAIL = 3;//来自新房详情
    int COME_FROM_LD_HOUSE_PAGE = 4;//来自老带新详情
    int COME_FROM_RENT_OTHER_PAGE = 21;//租房小区详情和专家详情

    /**
     * The value is lowercase lfoption, unlike the constant name.
     */
    String lfOption = "lfoption";

    /**
     * The value is lowercase lfapp.
     */
    String LFAPP = "lfapp";
}
