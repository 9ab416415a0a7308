/*
 * Lists the fixed set of analytics events. Each constant pairs the event id string that gets
 * reported with the ordered names of the parameters that go with it. The constructor copies the
 * trailing arguments into a list, and id() and keys() expose both values to whatever code builds
 * an event. Only the constant name is unique. Many constants report the same id, sometimes with
 * different parameter names, and a few report an id that differs from the text after their prefix.
 */
package com.solradex.base.analytics;

import java.util.ArrayList;
import java.util.List;

public enum EventName {
    /**
     * The first constructor argument is the reported id. Each further string becomes one entry of
     * keys(), in the order written, so this event has exactly one key, TelNumber.
     */
    Login_LoginBt("LoginBt", "TelNumber"),

    MapSH_MSBlockBle("MSBlockBle", "BlockId"),
    MapSH_MSMapAreaBle("MSMapAreaBle", "AreaId"),
    MapSH_MSCommunityBle("MSCommunityBle", "CommunityId"),
    /**
     * A constant given only an id still gets a non-null, empty keys() list, because Java passes an
     * empty array when a varargs argument is omitted.
     */
    MapSH_MSSecHTab("MSSecHTab"),
    MapSH_MSNewHTab("MSNewHTab"),
    MapSH_MSSearchBt("MSSearchBt", "SearchContent"),
    MapSH_MSMessageBt("MSMessageBt"),
    MapSH_MSMetroBt("MSMetroBt", "MetroLine"),
    /**
     * Keys keep their written order, so keys() here yields Longitude then Latitude. Any pairing of
     * keys with values by position has to follow that order.
     */
    MapSH_MSLocationBt("MSLocationBt", "Longitude", "Latitude"),
    MapSH_MSListBt("MSListBt"),
    MapSH_MSRegionBt("MSRegionBt", "AreaId"),
    MapSH_MSTotalPriceBt("MSTotalPriceBt", "Range"),
    MapSH_MSModelBt("MSModelBt", "Model"),
    MapSH_MSMoreBt("MSMoreBt", "Feature", "From", "Area", "EstateType", "HouseType", "Fitment", "Years"),
    MapSH_MSWinLookCommunity("MSWinLookCommunity", "CommunityId"),
    MapSH_MSOpenList("MSOpenList", "CommunityId"),
    /**
     * The triple HouseId, HouseBelong, GoodFlag recurs on many constants below, each time in this
     * order; _50_BrokerHouse keeps only the first two.
     */
    MapSH_MSWinHouse("MSWinHouse", "HouseId", "HouseBelong", "GoodFlag"),
    MapSH_MSWinPullUp("MSWinPullUp", "HouseId", "HouseBelong", "GoodFlag"),
    MapSH_MSWinPullDown("MSWinPullDown", "HouseId", "HouseBelong", "GoodFlag"),
    MapSH_MSWinPullLeft("MSWinPullLeft", "HouseId", "HouseBelong", "GoodFlag"),
    MapSH_MSWinPullRight("MSWinPullRight", "HouseId", "HouseBelong", "GoodFlag"),

    MapNH_MNBlockBle("MNBlockBle", "BlockId"),
    MapNH_MNBuildBle("MNBuildBle", "NewHouseId"),
    MapNH_MNSecTab("MNSecTab"),
    MapNH_MNNewTab("MNNewTab"),
    MapNH_MNSearchBt("MNSearchBt", "SearchContent"),
    MapNH_MNMessageBt("MNMessageBt"),
    MapNH_MNMetroBt("MNMetroBt", "MetroLine"),
    MapNH_MNLocationBt("MNLocationBt", "Longitude", "Latitude"),
    MapNH_MNListBt("MNListBt"),
    MapNH_MNRegionBt("MNRegionBt", "AreaId"),
    MapNH_MNTotalPriceBt("MNTotalPriceBt", "Range"),
    MapNH_MNModelBt("MNModelBt", "Model"),
    /**
     * The reported id is MNMoreBt even though the constant name ends in MNTypeBt. Its three keys
     * are a subset of the seven on MapSH_MSMoreBt.
     */
    MapNH_MNTypeBt("MNMoreBt", "Feature", "EstateType", "Fitment"),
    MapNH_MNWinPullUp("MNWinPullUp", "NewHouseId"),
    MapNH_MNWinPullDown("MNWinPullDown", "NewHouseId"),
    MapNH_MNWinHouse("MNWinHouse", "NewHouseId"),

    SHList_LSSearch("LSSearch"),
    /**
     * SHList_LSReg and the next constant both report LSRegOrMetroBt and differ only in their key,
     * AreaId here and MetroLine there. The id alone does not say which of the two fired; the key
     * name does.
     */
    SHList_LSReg("LSRegOrMetroBt", "AreaId"),
    SHList_LSRegOrMetroBt("LSRegOrMetroBt", "MetroLine"),
    SHList_LSTotalPriceBt("LSTotalPriceBt", "Range"),
    SHList_LSModelBt("LSModelBt", "Model"),
    SHList_LSMoreBt("LSMoreBt", "Feature", "From", "Area", "EstateType", "HouseType", "Fitment", "Years"),
    SHList_LSMesBt("LSMesBt"),
    SHList_LSHouseClick("LSHouseClick", "HouseId", "HouseBelong", "GoodFlag"),
    SHList_LSClearCondiBt("LSClearCondiBt"),
    SHList_LSGuessLike("LSGuessLike", "HouseId", "HouseBelong", "GoodFlag"),

    /**
     * Every constant in this group starts with the HouseId triple. A fourth key is appended where
     * the event carries extra data, for example CommunityId on DSCommunityDet or Flag on
     * DSCollectBt.
     */
    SHDetail_DSMessBt("DSMessBt", "HouseId", "HouseBelong", "GoodFlag"),
    SHDetail_DSVideo("DSVideo", "HouseId", "HouseBelong", "GoodFlag"),
    SHDetail_DSCommunityDet("DSCommunityDet", "HouseId", "HouseBelong", "GoodFlag", "CommunityId"),
    SHDetail_DSCommunityOnSell("DSCommunityOnSell", "HouseId", "HouseBelong", "GoodFlag", "SellSuits"),
    SHDetail_DSHistoryDeal("DSHistoryDeal", "HouseId", "HouseBelong", "GoodFlag", "HistSellSuits"),
    SHDetail_DSCollectBt("DSCollectBt", "HouseId", "HouseBelong", "GoodFlag", "Flag"),
    SHDetail_DSOrderBt("DSOrderBt", "HouseId", "HouseBelong", "GoodFlag"),
    SHDetail_DSConfirmOrder("DSConfirmOrder", "HouseId", "HouseBelong", "GoodFlag"),
    SHDetail_DSOnlineConsult("DSOnlineConsult", "HouseId", "HouseBelong", "GoodFlag"),

    Home_HSearch("HSearch"),
    HPAngangTab_HSMore("HSMore"),
    HPPriceTab_HPDSecHouseBt("HPDSecHouseBt", "SellNum", "NewPrice"),
    HPPriceTab_HPNHBt("HPNHBt", "SellNum", "MinPrice"),
    HPNHTab_HNMore("HNMore"),

    NHList_LNMessageBt("LNMessageBt"),
    NHList_LNSearch("LNSearch"),
    /**
     * Same pattern as SHList_LSReg: NHList_LNReg and NHList_LNRegOrMetroBt share the id
     * LNRegOrMetroBt and differ only by AreaId versus MetroLine.
     */
    NHList_LNReg("LNRegOrMetroBt", "AreaId"),
    NHList_LNRegOrMetroBt("LNRegOrMetroBt", "MetroLine"),
    NHList_LNTotalPriceBt("LNTotalPriceBt", "Range"),
    NHList_LNModelBt("LNModelBt", "Model"),
    NHList_LNMoreBt("LNMoreBt", "Feature", "EstateType", "Fitment"),
    NHList_LNNewHouseClick("LNNewHouseClick", "NewHouseId"),
    NHList_LNClearConBt("LNClearConBt"),

    NHDetailDyna_LNDynamicMore("LNDynamicMore", "NewHouseId"),

    NHDetailPicAlbum_LNPicItem("LNPicItem", "NewHouseId"),
    NHDetailPicAlbum_LNPicMore("LNPicMore", "NewHouseId"),

    /**
     * Each constant in this group has NewHouseId as its first key; DNModelPic adds Model after it
     * and DNCollectBt adds Flag.
     */
    NHDetail_DNCheckPic("DNCheckPic", "NewHouseId"),
    NHDetail_DNModelPic("DNModelPic", "NewHouseId", "Model"),
    NHDetail_DNMoreRim("DNMoreRim", "NewHouseId"),
    NHDetail_DNDetailRim("DNDetailRim", "NewHouseId"),
    NHDetail_DNCollectBt("DNCollectBt", "NewHouseId", "Flag"),
    NHDetail_DNOrderBt("DNOrderBt", "NewHouseId"),
    NHDetail_DNConfirmOrder("DNConfirmOrder", "NewHouseId"),
    NHDetail_DNTelCallBt("DNTelCallBt", "NewHouseId"),
    NHDetail_DNConfirmTelBt("DNConfirmTelBt", "NewHouseId"),
    NHDetail_DNViewOrderBt("DNViewOrderBt", "NewHouseId"),

    /**
     * The two favorite constants split by key set: MFSH uses the HouseId triple, and MFNH uses
     * NewHouseId.
     */
    MyFavorite_MFSH("MFSH", "HouseId", "HouseBelong", "GoodFlag"),
    MyFavorite_MFNH("MFNH", "NewHouseId"),

    /**
     * From here on, names carry a number after a leading underscore, because a Java identifier
     * cannot start with a digit. The number never appears in the reported id.
     */
    _1_Resetting("Resetting"),
    _2_HelpSearch("HelpSearch"),
    _3_Sort("Sort"),
    _4_DefaultSort("DefaultSort"),
    _5_LowToHigh("LowToHigh"),
    _6_HighToLow("HighToLow"),
    _7_BigToSmall("BigToSmall"),
    _8_SmallToBig("SmallToBig"),
    _9_FavoriteHouse("FavoriteHouse", "HouseId", "HouseBelong", "GoodFlag"),
    /**
     * The id and its only key are the same string, SearchHistory. _115 and _144 repeat this
     * exactly, while _106_SearchHistory reports the same id with no keys.
     */
    _10_SearchHistory("SearchHistory", "SearchHistory"),
    _11_AssociationalWord("AssociationalWord", "AssociationalWord"),
    _12_CleanHistory("CleanHistory"),
    _13_KeyboardSearch("KeyboardSearch", "SearchWord"),

    _14_MapIcon("MapIcon"),
    _15_HomeTab("HomeTab"),
    _16_RecordsTab("RecordsTab"),
    _17_DiscoverTab("DiscoverTab"),
    _18_MeTab("MeTab"),

    /**
     * URL is the single key for the banner and item constants in this block. _89_banner reports
     * the lowercase id banner, which is a different string from Banner.
     */
    _19_Banner("Banner", "URL"),
    _20_NHItem("NHItem", "URL"),
    _21_NHMore("NHMore"),
    _22_HKItem("HKItem", "URL"),
    _23_HKMore("HKMore"),
    _24_HPItem("HPItem", "URL"),
    _25_HPMore("HPMore"),

    _26_ChatIcon("ChatIcon"),
    _27_LogIn("LogIn"),
    _28_MyProfile("MyProfile"),
    _29_Favorites("Favorites"),
    _30_About("About"),
    _31_Feedback("Feedback"),
    _32_Setting("Setting"),
    _33_HeadIcon("HeadIcon"),
    _34_Name("Name"),
    _35_Gender("Gender"),
    _36_Submit("Submit"),
    _37_Close("Close"),
    /**
     * OnOff is the only key here. _61_Notification repeats the same id and key, so the two
     * constants report identical events.
     */
    _38_Notification("Notification", "OnOff"),
    _39_AlertSound("AlertSound"),
    _40_Vibrate("Vibrate"),
    _41_LogOut("LogOut"),
    _42_ConfirmLogOut("ConfirmLogOut"),
    _43_CancelLogOut("CancelLogOut"),

    _44_ChatDialog("ChatDialog", "MessageType"),

    /**
     * _45_House and _48_House share the id House, but only _48 has keys, so keys() tells them
     * apart while id() does not.
     */
    _45_House("House"),
    _46_More("More"),
    _47_Help("Help"),
    _48_House("House", "HouseId", "HouseBelong", "GoodFlag"),
    /**
     * _50_BrokerHouse and _50_1_BrokerHouse report the same id with disjoint keys: HouseId and
     * HouseBelong here, and NewHouseId on the next constant.
     */
    _50_BrokerHouse("BrokerHouse", "HouseId", "HouseBelong"),
    _50_1_BrokerHouse("BrokerHouse", "NewHouseId"),
    _51_PhoneIcon("PhoneIcon"),
    _52_Notice("Notice"),
    _53_NoticeDetails("NoticeDetails"),

    _54_Item("Item"),
    _55_StartChat("StartChat"),

    _56_MyProfile("MyProfile"),
    _57_Invite("Invite"),
    _58_PhoneInvite("PhoneInvite"),
    _59_WeChatInvite("WeChatInvite"),
    _60_Close("Close"),
    _61_Notification("Notification", "OnOff"),
    _62_Exit("Exit"),
    _63_ExitCancel("ExitCancel"),
    _64_ExitConfirm("ExitConfirm"),

    /**
     * Submit is reported by _36, _65, _82, _133, _161 and _192 to _194, all with no keys, so these
     * constants return identical id() and keys() values.
     */
    _65_Submit("Submit"),

    _66_SecondHouseTab("SecondHouseTab"),
    _67_NewHouseTab("NewHouseTab"),
    _68_ChatIcon("ChatIcon"),
    _69_PhoneIcon("PhoneIcon"),
    _70_SHChatIcon("SHChatIcon"),
    _71_LikeIcon("LikeIcon"),
    _72_BrokerDetails("BrokerDetails"),
    _73_More("More"),
    _74_ChangeBroker("ChangeBroker"),
    _75_SecondHouse("SecondHouse", "HouseId", "HouseBelong", "GoodFlag"),
    _76_NewHouse("NewHouse", "NewHouseId"),
    _77_StartAlert("StartAlert"),

    _78_PhoneIcon("PhoneIcon"),
    _79_ChatIcon("ChatIcon"),

    _80_Comment("Comment"),
    _81_Comment("Comment"),
    _82_Submit("Submit"),
    _83_ChangeCity("ChangeCity", "City"),
    _84_ChatIcon("ChatIcon"),
    _85_SecondHouseIcon("SecondHouseIcon"),
    _86_NewHouseIcon("NewHouseIcon"),
    _87_MapIcon("MapIcon"),
    _88_SellHouseIcon("SellHouseIcon"),
    _89_banner("banner", "URL"),
    _90_SecondHouseRecommendTab("SecondHouseRecommendTab"),
    _91_NewHouseRecommendTab("NewHouseRecommendTab"),
    _92_HelpSearch("HelpSearch"),
    _93_PriceTab("PriceTab"),
    _94_WuKongSecretary("WuKongSecretary"),
    _95_SecondHouse("SecondHouse", "HouseId", "HouseBelong", "GoodFlag"),
    _96_NewHouse("NewHouse", "NewHouseId"),
    _97_Edit("Edit"),
    _98_WukongSecondHouse("WukongSecondHouse", "HouseId", "HouseBelong", "GoodFlag"),
    _99_More("More"),
    _100_LatestPrice("LatestPrice"),
    _101_LowestPrice("LowestPrice"),
    _102_SHMore("SHMore"),
    _103_SHAveragePrice("SHAveragePrice"),
    _104_NHMore("NHMore"),
    _105_NHAveragePrice("NHAveragePrice"),
    _106_SearchHistory("SearchHistory"),
    _107_AssociationalWord("AssociationalWord", "AssociationalWord"),
    _108_CleanHistory("CleanHistory"),
    /**
     * SON is the only key here and also on _118_SelectType, which reports the same id.
     */
    _109_SelectType("SelectType", "SON"),
    /**
     * This constant reports no keys, unlike _13, _119 and _147, which report the same
     * KeyboardSearch id with SearchWord.
     */
    _110_KeyboardSearch("KeyboardSearch"),
    _111_SecretaryArticle("SecretaryArticle"),
    _112_SecretaryMore("SecretaryMore"),
    _113_NewHouseRecommend("NewHouseRecommend", "NewHouseId"),
    _114_FavoriteHouse("FavoriteHouse", "HouseId", "HouseBelong", "GoodFlag"),
    _115_SearchHistory("SearchHistory", "SearchHistory"),
    _116_AssociationalWord("AssociationalWord", "AssociationalWord"),
    _117_CleanHistory("CleanHistory"),
    _118_SelectType("SelectType", "SON"),
    _119_KeyboardSearch("KeyboardSearch", "SearchWord"),

    _120_Picture("Picture"),
    _121_Like("Like"),
    _122_Unlike("Unlike"),
    _123_Tread("Tread"),
    _124_TreadCancel("TreadCancel"),
    _125_AddComment("AddComment"),
    /**
     * _126_Price has no keys while _195_Price carries Range, so the Price id is reported both with
     * and without a range.
     */
    _126_Price("Price"),
    /**
     * The share constants come in three key variants for the same ids: the HouseId triple here,
     * HouseId alone on _189 to _191, and NewHouseId on _207 to _209.
     */
    _127_WeChatContacts("WeChatContacts", "HouseId", "HouseBelong", "GoodFlag"),
    _128_WeChatMoments("WeChatMoments", "HouseId", "HouseBelong", "GoodFlag"),
    _129_CopyURL("CopyURL", "HouseId", "HouseBelong", "GoodFlag"),
    _130_CancelAppointment("CancelAppointment"),
    _131_MortgageCalculator("MortgageCalculator"),
    _132_Report("Report"),
    _133_Submit("Submit"),
    _134_SecondHouse("SecondHouse", "HouseId", "HouseBelong", "GoodFlag"),
    _135_MoreReSet("MoreReSet"),
    _136_RecommendNewHouse("RecommendNewHouse", "NewHouseId"),
    _137_Sort("Sort"),
    _138_DefaultSort("DefaultSort"),
    _139_LowToHigh("LowToHigh"),
    _140_HighToLow("HighToLow"),
    _141_BigToSmall("BigToSmall"),
    _142_SmallToBig("SmallToBig"),
    _143_NewHouseRecommend("NewHouseRecommend", "NewHouseId"),
    _144_SearchHistory("SearchHistory", "SearchHistory"),
    _145_AssociationalWord("AssociationalWord", "AssociationalWord"),
    _146_CleanHistory("CleanHistory"),
    _147_KeyboardSearch("KeyboardSearch", "SearchWord"),

    _148_AerialViewTab("AerialViewTab"),
    _149_RenderingsTab("RenderingsTab"),
    _150_LocationImagesTab("LocationImagesTab"),
    _151_RealityImagesTab("RealityImagesTab"),
    _152_ModelImagesTab("ModelImagesTab"),
    _153_SupportingImagesTab("SupportingImagesTab"),
    _154_More("More"),
    _155_AddComment("AddComment"),
    _156_LocationNearby("LocationNearby"),
    _157_CancelAppointment("CancelAppointment"),
    _158_CancelPhoneCall("CancelPhoneCall"),
    _159_MortgageCalculator("MortgageCalculator"),
    _160_MortgageCalculator("MortgageCalculator"),
    _161_Submit("Submit"),
    _162_SecondHouseNearby("SecondHouseNearby"),
    _163_LastStation("LastStation"),
    _164_NextStation("NextStation"),
    _165_OpenList("OpenList"),
    _166_GoodFlagOnly("GoodFlagOnly"),
    _167_FiveHundredMetre("FiveHundredMetre"),
    _168_TwoHundredMetre("TwoHundredMetre"),
    _169_OneKilometreMetre("OneKilometreMetre"),
    _170_GoodFlag("GoodFlag"),
    _171_LastStation("LastStation"),
    _172_NextStation("NextStation"),
    _173_OpenList("OpenList"),
    _174_FiveHundredMetre("FiveHundredMetre"),
    _175_TwoHundredMetre("TwoHundredMetre"),
    _176_OneKilometreMetre("OneKilometreMetre"),
    _177_PhoneNumber("PhoneNumber"),
    _178_GetCodeNumber("GetCodeNumber"),
    _179_CodeNumber("CodeNumber"),
    _180_SoundCode("SoundCode"),
    _181_SellHouse("SellHouse"),
    _182_Records("Records"),
    _183_Houses("Houses", "NewHouseId"),
    _184_AddComment("AddComment"),
    _185_LReSell("LReSell"),
    _186_LPostAReward("LPostAReward"),
    _187_LDealDetails("LDealDetails"),
    _188_Share("Share"),
    _189_WeChatContacts("WeChatContacts","HouseId"),
    _190_WeChatMoments("WeChatMoments","HouseId"),
    _191_CopyURL("CopyURL","HouseId"),
    _192_Submit("Submit"),
    _193_Submit("Submit"),
    _194_Submit("Submit"),
    _195_Price("Price", "Range"),
    _196_HouseTypes("HouseTypes", "Model"),
    _197_AddLocation("AddLocation"),
    _198_CleanLocation("CleanLocation"),
    _199_Subway("Subway"),
    _200_School("School"),
    _201_South("South"),
    _202_Elevator("Elevator"),
    _203_Green("Green"),
    _204_Parking("Parking"),
    _205_SendToBroker("SendToBroker"),
    _206_SecondHouse("SecondHouse", "HouseId", "HouseBelong", "GoodFlag"),
    _207_WeChatContacts("WeChatContacts","NewHouseId"),
    _208_WeChatMoments("WeChatMoments","NewHouseId"),
    _209_CopyURL("CopyURL","NewHouseId");

    /**
     * The reported event id, set once in the constructor; several constants share the same value.
     */
    private String id;
    /**
     * Parameter names in declaration order, filled by the constructor and returned directly by
     * keys().
     */
    private List<String> keys;

    /**
     * Runs once per constant when the enum class initializes. key receives every string after the
     * id, as an array that is empty when none are given.
     */
    EventName(String id, String... key) {
        this.id = id;
        // The array is non-null for every constant declared here, so keys always ends up as a
        // list, empty when the constant names no keys. Only an explicit null array would leave it
        // null.
        if (key != null) {
            keys = new ArrayList<>();
            for (String item : key) {
                keys.add(item);
            }
        }
    }

    /**
     * The returned id can equal another constant's id, so compare constants rather than ids to
     * tell events apart.
     */
    public String id() {
        return id;
    }

    /**
     * Returns the list built in the constructor. It is never null for the constants declared here
     * and is empty for those with no keys.
     */
    public List<String> keys() {
        return keys;
    }
}
