/*
 * Collects the string keys used to read and write listing and user fields in JSON messages, plus
 * the COME_FROM codes that ImAgentModel stores in comeFrom. ImNewHouseModel and ImRentHouseModel
 * look up their fields through these keys, so renaming a value here changes which JSON field they
 * read. Interface fields are implicitly public static final, so implementing classes can also use
 * the names unqualified.
 */
package com.solradex.plug.core.model.im;

public interface ImConstant {

    /**
     * Most constant names match their string value exactly; lfOption and wcRoomSum do not, so use
     * the value, not the name, when matching JSON.
     */
    String lfexttype = "lfexttype";
    String cmdType = "cmdType";
    String systemAgentType = "systemAgentType";
    String lfOption = "lfoption";
    String systemHouseType = "systemHouseType";
    String messageType = "messageType";
    String houseId = "houseId";
    String status = "status";
    String townId = "townId";
    String districtId = "districtId";
    String subEstateId = "subEstateId";
    String houseRoom = "houseRoom";
    String houseArea = "houseArea";
    String houseTypeStr = "houseTypeStr";
    String orientation = "orientation";
    String coveredArea = "coveredArea";
    String coveredAreaStr = "coveredAreaStr";
    String bedRoomSum = "bedRoomSum";
    String livingRoomSum = "livingRoomSum";
    /**
     * The Java name is wcRoomSum, but the key written to and read from JSON is "wcSum".
     */
    String wcRoomSum = "wcSum";
    String sellPrice = "sellPrice";
    String sellPriceStr = "sellPriceStr";
    String district = "district";
    String town = "town";
    String priceStart = "priceStart";
    String priceEnd = "priceEnd";
    String maxSpace = "maxSpace";
    String minSpace = "minSpace";
    String unitPrice = "unitPrice";
    String subEstateName = "subEstateName";
    String townName = "townName";
    String districtName = "districtName";
    String userInfo = "userInfo";
    String userInfoAvatarUrl = "userInfoAvatarUrl";
    String identityType = "identityType";
    String guestId = "guestId";
    String imUserName = "imUserName";
    String guestTelPhone = "guestTelPhone";
    String imageUrl = "imageUrl";
    String estateName = "estateName";
    String autoReply = "autoReply";
    String failureMessage = "failureMessage";
    String msgListWKSelectLastReadTime = "msgListWKSelectLastReadTime";
    String msgListSystemLastReadTime = "msgListSystemLastReadTime";
    String agentIMId = "agentIMId";


    String LFAPP = "lfapp";  //统一的标识

    /**
     * These three codes are what ImAgentModel's listing setters write into comeFrom; a new listing
     * type needs a distinct value here.
     */
    int COME_FROM_OWN_HOUSE_DETAIL = 0;
    int COME_FROM_RENT_HOUSE_DETAIL = 1;
    int COME_FROM_NEW_HOUSE_DETAIL = 2;

}
