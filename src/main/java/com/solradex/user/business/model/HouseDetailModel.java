/*
 * Carries what is shown for one house listing: identity, prices, descriptive texts, flags, nested
 * estate detail, share data, similar houses and videos. All fields are public and set from outside
 * the class. Most text fields start as null, but isCollect starts as the string "false". Several
 * yes/no values are held as ints or strings rather than booleans, so callers compare them against
 * codes.
 */
package com.solradex.user.business.model;

import android.text.TextUtils;

import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.VideoInfoModel;

import java.io.Serializable;
import java.util.List;

public class HouseDetailModel implements Serializable {

  public String houseId;
  public String houseImgUrl;
  public WeChatShareModel weChatShare;
  public String houseNm;
  public String houseDesc;
  public String publishTime;
  /**
   * Held as a string rather than a boolean, with "false" as its starting value, while the other
   * text fields start as null.
   */
  public String isCollect = "false";
  public String city;
  public String district;
  public String town;
  public String estateAddr;
  public String estateDesc;
  public String aroundSupport;
  public String houseFloor;
  public String orientation;
  public String houseArea;
  public String houseTypeDesc;
  public String houseRomm;
  public String collectTime;
  public String totalSellPrice;//售价
  public String unitPrice;
  public String advancePayment;//预缴税费
  public List<String> houseInfoImgUrl;
  public List<String> houseInfoImgViewUrl;
  public int houseState;//房源状态
  public int houseBidCount;//报价数量
  public String renovation;//装修
  public String mortgage;//抵押情况
  public String htype;//房屋类型
  public List<String> subwayList;//周边地铁
  public List<String> pointSchoolList;//周边学校
  public String ownerMotivation;//置换动机
  public String sellPoint;//卖点
  public String otherIntroduce;//其他介绍
  public String taxDesc; //预缴税费计算说明
  public String isOrder;//是否预约看房
  public int seeHouseCompleteAmount;//已约看
  public String estateName;//楼盘名
  public int isOnlyOne;//是否满五唯一
  public int isSole;//是否独卖
  public int isTwoYears;//是否满2年
  public int houseAdjusetmentCount;//调整
  public int cutPrice;//累计降价
  public int newPublic;

  public int priceType;
  public int subEstateId;
  public String lon;
  public String lat;

  public EstateSubModel estateSub;
  public int sellHouseAmount;
  public int hisTurnoverAmount;
  public int isSubwayHouse;
  public int isStorePush;
  public int isTopHouse;
  public int isSchoolHouse;
  public int southToNorth;
  public int systemHouseType;
  public List<HouseItem> similarityHouseList;
  public List<VideoInfoModel> videoList;

  /**
   * The same fallback as in EstateSubModel: null or empty text becomes a fixed placeholder, and
   * any other value is returned unchanged. It reads no field itself, so callers pass in the value
   * to check.
   */
  public String returnValue(String s) {
    return TextUtils.isEmpty(s) ? "暂无信息" : s;
  }
}
