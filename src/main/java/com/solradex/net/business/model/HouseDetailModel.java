package com.solradex.net.business.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.List;

/**
 * 房源详情信息
 */
public class HouseDetailModel implements Serializable{
    public int amount;
    public String advancePayment; //预计首付
    public int systemHouseType; //标记是否读取了系统房源 1、是  2、否
    public int priceType; //价格类型
    public List<VideoInfoModel> videoList; //视频列表
    public String isOrder;
    public List<String> houseInfoImgViewUrl; //房屋详情图片url集合
    public WeChatShareModel weChatShare;    //微信分享信息
    public List<String> houseInfoImgUrl; //房屋详情图片url集合
    public String sellPoint ;   //卖点
    public String otherIntroduce ;  //还有话要说
    public int seeHouseCompleteAmount; //看房成功次数
    public int subEstateId; //楼盘id
    public String totalSellPrice; //售价
    public String houseArea; //面积
    public String unitPrice; //单价
    public String houseRomm; //户型
    public int houseState; //房屋状态  0=可购买；1=售完
    public int isOnlyOne; //是否唯一性 0=否（默认） 1=是
    public int isTopHouse; //是否置顶 0=否（默认） 1=是
    public int isTwoYears; // 是否满2年 0=否（默认） 1=是
    public String city; //城市
    public String district; //区域
    public String town; //板块
    public int isSchoolHouse; //是否是学区房 0：不是，1：是
    public int isSubwayHouse; //是否紧邻地铁 0：非临近地铁 1：临近地铁
    public String estateName; //楼盘名称
    public String estateAddr; //楼盘地址
    public String houseFloor; //楼层
    public String collectTime;
    public String lon; //经度
    public String lat; //纬度
    public List<HouseItem> similarityHouseList; //相似房源
    public List<AgentBasicsModel> simpleAgentList; //业务员
    public int houseBidCount; //出价数量
    public String mortgage; //抵押信息
    public int houseAdjusetmentCount; //调价信息条数
    public int hisTurnoverAmount; //历史成交量
    public List<String> subwayList; //附近地铁站信息
    public List<String> pointSchoolList; //附近学校信息
    public int isSole; // 是否独卖1是0否
    public int cutPrice; // 是否降价 1是0否
    public String renovation; // 房屋装修信息
    public String houseDesc; //房屋梗概
    public String orientation; //房屋朝向
    public String houseImgUrl; //房源大图
    public String htype; //户型信息
    public String houseId; //房源Id
    public String publishTime; //发布时间
    public String aroundSupport; //周边配套
    public int sellHouseAmount; //在售房源量
    public String houseNm; //房源编号
    /**
     * Stored as the string "false" rather than a boolean; compare as text.
     */
    public String isCollect = "false";
    public int southToNorth; //是否南北通透
    public String taxDesc;
    public EstateSubModel estateSub; //房源所属于的楼盘信息
    public String estateDesc; //楼盘的所有信息
    public int newPublic; //是否是新上线
    public int isStorePush; //是否是门店推荐
    public String houseTypeDesc;
    public String sourceFrom; //房源来自哪家平台
    public String extHouseDesc;
    public String ownerMotivation;

    /**
     * JsonIgnore keeps these helpers out of Jackson mapping so they are not treated as JSON
     * properties.
     */
    @JsonIgnore
    public String returnValue(String value){
        if(TextUtils.isEmpty(value)){
            return "暂无信息";
        }
        return value;
    }
    /**
     * 获取第一个业务员
     */
    @JsonIgnore
    public AgentBasicsModel getFirstAgent() {
        // Returns null when the list is null or empty, so callers must handle a missing agent.
        if(simpleAgentList != null && simpleAgentList.size() > 0) {
            return simpleAgentList.get(0);
        } else {
            return null;
        }
    }

    @JsonIgnore
    public String getHouseFrom() {
        return sourceFrom;
    }

    @JsonIgnore
    public String getShortTitle(){
        // A null district or town is printed as "null" by string concatenation.
        return district + " " + town;
    }

    @JsonIgnore
    public String getLongTitle(){
        return estateName;
    }

}
