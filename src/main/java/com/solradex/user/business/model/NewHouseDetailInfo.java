/*
 * Serializable bag of public fields describing one estate phase for a detail screen, filled by
 * Jackson, with two fields bound to JSON keys of a different name. Most fields are read directly
 * by callers, and two methods derive values. getPropertyType turns the numeric type code into a
 * display label. getCoordinate parses the string latitude and longitude into a Coordinate, and as
 * a side effect writes "0" back into either field when it is blank.
 */
package com.solradex.user.business.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solradex.base.model.Coordinate;
import com.solradex.net.business.model.BuildingDynamicModel;
import com.solradex.net.business.model.BuildingPictorialItemModel;
import com.solradex.net.business.model.EstateSubActivityDetail;
import com.solradex.net.business.model.EstateVideoModel;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.business.model.ProjectFeatureModel;
import com.solradex.base.model.EstateImageModel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘详情
 */
public class NewHouseDetailInfo implements Serializable {

    public List<BuildingDynamicModel> buildDynamicList;//楼盘动态
    // 基本信息
    public Integer estateId;// 楼盘ID
    public String estateName;// 楼盘名
    public Integer id;// 分期id
    public long launchTime;// 时间戳
    public String developers;//开发商
    public String propertyCharges;// 物业费
    public BigDecimal unitPrice;//均价
    public String floorArea;//占地面积
    public String volumeRate;//容积率
    public String greenRate;//绿化率
    public Integer parkingSum;//车位数量
    public String propertyCompany;//物业公司
    public String propertyRight;//产权年限
    public String developers_phone;
    public String startSpace;
    public long openTime;    //入住时间 时间戳
    /**
     * Initialised to false, so a payload that omits the key reads as not collected.
     */
    public boolean hasCollect = false; // 是否已经收藏，默认=false
    public String saleAddress;//售楼地址
    public String salePhone;//售楼电话
    public String sellPoint;//项目卖点
    public ArrayList<HouseTypeImageModel> houseTypeImages;  //户型图列表
    public List<String> schoolList;
    public List<String> subwayList;
    public BuildingPictorialItemModel firstBuildMagazine;//第一个戳楼画报
    public int buildMagazineNum;//楼画报数量
    public List<NewHouseItemModel> peripheryEstateSubList;// 周边楼盘列表
    public String districtName;// 城区名称
    public String businessCycle;// 商圈名称
    public List<ProjectFeatureModel> projectFeatureList; // 项目优点
    public EstateVideoModel estateVideoResponse; // 视频列表
    public int bookingStatus;//是否预约  0-未订阅 1-已订阅
    public String subEstateName;//子楼盘名称
    @JsonProperty("activitys")
    public List<EstateSubActivityDetail> activityList;

    @JsonProperty("cimageList")
    public List<EstateImageModel> cImageList;//核心图片
    public String isOnSale;//销售状态
    public String bank;//开户银行
    public String memo;//备注
    public String park;//车位配备
    public String parkingSpace;//车位配比
    public Integer propertyType;//物业类型
    public String buildDecorationStr;//建筑/装修
    public Integer planRoom;//规划户数
    public Integer totalHouse;//总户数
    public String xfVisible;//0:可售，-1：不可售
    public WeChatShareModel weChatShareModel;//楼盘微信分享data

    public double endTotalPrice;
    public String endSpace;
    public Integer isSubWayEstate;//0不邻近，1邻近
    public String subEstateInitName;//子楼盘首字母
    public String hospital;//三甲医院
    public String town;//文教卫体
    public String school;//学校
    public String propertyTypeStr;//物业类型 "公寓"
    public String latitude;//地图坐标
    public String longitude;//地图坐标
    public Integer cityId;//城市ID
    public String cityName;//城市名称
    public String houseSellPoint;

    /**
     * Only a null code or code 1 gives the residential label "住宅"; any other value, such as 0 or
     * 2, gives the commercial label "商用".
     */
    public String getPropertyType() {
        if (propertyType == null){
            return "住宅";
        } else if (propertyType == 1) {
            return "住宅";
        } else {
            return "商用";
        }
    }

    public Coordinate getCoordinate() {

        // Blank or null strings are overwritten in the fields themselves, so a later direct read
        // of latitude or longitude sees "0" instead of the original empty value.
        if (TextUtils.isEmpty(latitude)) latitude = "0";
        if (TextUtils.isEmpty(longitude)) longitude = "0";
        double latVal = 0;
        double lonVal = 0;
        // Any parse failure yields (0, 0). For "22.5" and "x", latVal is first set to 22.5, the
        // longitude parse then throws, lonVal keeps its initial 0, and the catch resets latVal to
        // 0. A bad latitude throws before lonVal is assigned, so that case also ends at (0, 0).
        try {
            latVal = Double.valueOf(latitude);
            lonVal = Double.valueOf(longitude);
        }catch(Exception e){
            latVal = 0;
        }
        return new Coordinate(latVal,lonVal);
    }
}
