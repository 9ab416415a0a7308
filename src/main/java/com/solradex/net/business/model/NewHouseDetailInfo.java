/*
 * Carries the JSON detail response for a new-house estate and derives display values from it: the
 * property type label, coordinate, price and area text, image URL list and video lists. Two fields
 * take different JSON keys through JsonProperty. The has* checks test lists, counts and times for
 * content, and most of them are marked JsonIgnore. getVideo and getVideoInfoList both read
 * estateVideoResponse and return empty lists unless hasVideo passes.
 */
package com.solradex.net.business.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.zenrefen.library.component.player.model.Video;
import com.zenrefen.library.component.player.model.VideoUrl;
import com.solradex.base.model.Coordinate;
import com.solradex.base.model.EstateImageModel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 注意此model与网络接口有关，请勿修改！！！！！
 */
public class NewHouseDetailInfo implements Serializable {
    /**
     * 楼盘id
     */
    public Integer estateId;

    public String memo;

    /**
     * 是否已收藏
     */
    public boolean hasCollect = false;

    /**
     * 楼盘类型，1 为住宅
     */
    public Integer propertyType;

    /**
     * 展示的楼盘类型: "住宅" 或 "商用"
     */
    public String getPropertyType() {
        // Both null and 1 give "住宅", and any other value gives "商用". For example, 2 gives "商用".
        if (propertyType == null) {
            return "住宅";
        } else if (propertyType == 1) {
            return "住宅";
        } else {
            return "商用";
        }
    }

    /**
     * 容积率
     */
    public String volumeRate;

    /**
     * 小区楼盘名称
     */
    public String estateName;

    /**
     * 二级小区名称
     */
    public String subEstateName;

    /**
     * 二级小区别名
     */
    public String subEstateInitName;

    /**
     * 城市id
     **/
    public Integer cityId;


    /**
     * 起始总价
     */
    public double startTotalPrice;

    /**
     * 终总价
     */
    public double endTotalPrice;

    /**
     * 单价
     */
    public BigDecimal unitPrice;

    /**
     * 起始面积
     */
    public String startSpace;

    /**
     * 终面积
     */
    public String endSpace;

    /**
     * 在售状态
     */
    public String isOnSale;
    /**
     * 周边地铁
     */
    public List<String> subwayList;

    /**
     * 新增户型图
     */
    public ArrayList<HouseTypeImageModel> houseTypeImages;

    /**
     * 户型
     */
    public Integer planRoom;

    /**
     * 活动
     */

    @JsonProperty("activitys")
    public List<EstateSubActivityDetail> activityList;

    /**
     * 楼盘图片地址
     */
    @JsonProperty("cimageList")
    public List<EstateImageModel> cImageList;

    /**
     * 楼盘视频
     */
    public EstateVideoModel estateVideoResponse;

    /**
     * 房源特征
     */
    public List<ProjectFeatureModel> projectFeatureList;

    /**
     * 周边楼盘(更多周边楼盘)
     */
    public List<NewHouseItemModel> peripheryEstateSubList;

    /**
     * 分享信息
     */
    public WeChatShareModel weChatShareModel;

    /**
     * 卖点
     */
    public String sellPoint;

    /**
     * 动态
     */
    public List<BuildingDynamicModel> buildDynamicList;

    /**
     * 楼盘杂志数量
     */
    public int buildMagazineNum;

    /**
     * 第一本楼盘杂志
     */
    public BuildingPictorialItemModel firstBuildMagazine;


    /**
     * 建筑面积
     */
    public String floorArea;

    /**
     * 房源卖点
     */
    public String houseSellPoint;

    /**
     * 物业权益
     */
    public String propertyRight;

    /**
     * 预售证状态码
     */
    public String xfVisible;

    /**
     * 售楼地址
     */
    public String saleAddress;

    /**
     * 物业费
     */
    public String propertyCharges;

    /**
     * 物业公司
     */
    public String propertyCompany;

    /**
     * 开发商
     */
    public String developers;

    /**
     * 开发商电话
     */

    public String developers_phone;

    public String bank;

    /**
     * 是否是利好楼盘
     */
    public Integer isSubWayEstate;

    /**
     * 用途
     */
    public String propertyTypeStr;

    /**
     * 经营权
     */
    public String businessCycle;

    /**
     * 装修情况
     */
    public String buildDecorationStr;

    /**
     * 楼盘电话
     */
    public String salePhone;

    public String park;

    /**
     * 总户数
     */
    public Integer totalHouse;

    /**
     * 绿化率
     */
    public String greenRate;

    /**
     * 学区
     */
    public String school;

    /**
     * 学校列表
     */
    public List<String> schoolList;

    /**
     * 医院
     */
    public String hospital;

    /**
     * 停车位数
     */
    public Integer parkingSum;

    /**
     * 车位情况
     */
    public String parkingSpace;

    /**
     * town is plain text. getHouseTitle joins it with districtName.
     */
    public String town;

    /**
     * 区域
     */
    public String districtName;

    /**
     * 楼盘经纬度信息
     */
    public String latitude;
    /**
     * The coordinates are stored as strings. getCoordinate parses both.
     */
    public String longitude;

    /**
     * 楼盘活动id
     */
    public Integer id;

    /**
     * 开盘时间
     */
    public long openTime;

    /**
     * 活动开始时间
     */

    public long launchTime;

    /**
     * 是否已经预约
     */
    public int bookingStatus;

    /**
     * 城市名称
     */
    public String cityName;

    /**
     * 坐标，解析失败时为 (0, 0)
     */
    public Coordinate getCoordinate() {
        // This writes "0" back into the field itself, so after the call the object holds "0"
        // instead of an empty value.
        if (TextUtils.isEmpty(latitude)) {
            latitude = "0";
        }
        if (TextUtils.isEmpty(longitude)) {
            longitude = "0";
        }
        double lat = 0;
        double lon = 0;

        // latitude is parsed into a temporary, and lat is assigned only after longitude also
        // parses. A failure on either side therefore leaves (0, 0). For example, latitude "31.2"
        // with longitude "abc" gives (0, 0), not (31.2, 0).
        try {
            double parsedLat = Double.valueOf(latitude);
            lon = Double.valueOf(longitude);
            lat = parsedLat;
        } catch (Exception ignored) {
        }
        return new Coordinate(lat, lon);
    }

    /**
     * 是否有时间
     */
    public boolean hasTime() {
        // Both times must be positive. If either one is 0, the result is false.
        return launchTime > 0 && openTime > 0;
    }

    /**
     * 是否有别名
     */
    public boolean hasEstateName() {
        // Despite the name, this checks subEstateInitName, the second-level alias, and not
        // estateName.
        return !TextUtils.isEmpty(subEstateInitName);
    }

    /**
     * 是否有地铁
     */
    public boolean hasSubwayList() {
        return subwayList != null && subwayList.size() > 0;
    }

    /**
     * 是否有周边楼盘
     */
    @JsonIgnore

    public boolean hasAroundHouse() {
        return peripheryEstateSubList != null && peripheryEstateSubList.size() > 0;
    }

    /**
     * 是否有动态信息
     */
    @JsonIgnore
    public boolean hasTrendInfo() {
        return buildDynamicList != null && buildDynamicList.size() > 0;
    }

    /**
     * 是否有户型
     */
    @JsonIgnore
    public boolean hasHouseType() {
        return houseTypeImages != null && houseTypeImages.size() > 0;
    }

    /**
     * 是否有房源特征
     */
    @JsonIgnore
    public boolean hasFeature() {
        // A non-empty list is not enough. At least one entry needs a non-empty featureDescription,
        // so a list with only blank descriptions returns false.
        if (projectFeatureList == null || projectFeatureList.size() <= 0) {
            return false;
        }
        for (ProjectFeatureModel featureModel : projectFeatureList) {
            if (!TextUtils.isEmpty(featureModel.featureDescription)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否有杂志
     */
    @JsonIgnore
    public boolean hasMagazine() {
        // Both parts are needed. A positive count with a null first magazine returns false.
        return buildMagazineNum > 0 && firstBuildMagazine != null;
    }

    /**
     * 获取视频信息
     */
    @JsonIgnore
    public ArrayList<Video> getVideo() {
        // The returned list is always new. It is empty when hasVideo fails, and otherwise holds at
        // most one Video.
        ArrayList<Video> videoArrayList = new ArrayList<>();
        if (!hasVideo()) {
            return videoArrayList;
        }

        ArrayList<VideoUrl> videoUrlArrayList = new ArrayList<>();
        Video video = new Video();
        VideoUrl videoUrl = new VideoUrl();
        videoUrl.setFormatName("高清");
        videoUrl.setFormatUrl(estateVideoResponse.getVideoUrl());
        VideoUrl smallVideoUrl = new VideoUrl();
        smallVideoUrl.setFormatName("标清");
        smallVideoUrl.setFormatUrl(estateVideoResponse.getSmallVideoUrl());
        // The standard-definition URL goes in first, and then the high-definition one. Each is
        // added only if its URL is non-empty, so their order sets the order of the formats.
        if (!TextUtils.isEmpty(estateVideoResponse.getSmallVideoUrl())) {
            videoUrlArrayList.add(smallVideoUrl);//先添加低清视频
        }
        if (!TextUtils.isEmpty(estateVideoResponse.getVideoUrl())) {
            videoUrlArrayList.add(videoUrl);//添加高清视频
        }

        // If both URLs are empty, no Video is added and the list stays empty, even when hasVideo
        // passed.
        if (videoUrlArrayList.size() > 0) {
            // A videoType of 1 gives "房源视频". Any other value gives "楼盘视频".
            video.setVideoName(estateVideoResponse.getVideoType() == 1 ? "房源视频" : "楼盘视频");
            video.setVideoUrl(videoUrlArrayList);
            videoArrayList.add(video);
        }
        return videoArrayList;
    }

    /**
     * Unlike getVideo, this copies both URLs and the large image without checking that they are
     * non-empty. It returns one entry whenever hasVideo passes.
     */
    public ArrayList<VideoInfoModel> getVideoInfoList() {

        ArrayList<VideoInfoModel> videoInfoModels = new ArrayList<>();

        if (!hasVideo()) {
            return videoInfoModels;
        }

        VideoInfoModel videoInfoModel = new VideoInfoModel();
        videoInfoModel.setVideoName(estateVideoResponse.getVideoType() == 1 ? "房源视频" : "楼盘视频");
        videoInfoModel.setVideoUrl(estateVideoResponse.getVideoUrl());
        videoInfoModel.setVideoSmallUrl(estateVideoResponse.getSmallVideoUrl());
        videoInfoModel.setVideoLargePic(estateVideoResponse.getVideoBigImage());
        videoInfoModels.add(videoInfoModel);
        return videoInfoModels;
    }

    /**
     * 是否有视频
     */
    @JsonIgnore
    public boolean hasVideo() {
        // The result depends on hasNormalVideo of the video model, which decides whether getVideo
        // and getVideoInfoList return anything.
        return estateVideoResponse != null && estateVideoResponse.hasNormalVideo();
    }

    /**
     * 获取图片列表
     */
    @JsonIgnore
    public ArrayList<String> getImageList() {
        // Each image gives one URL, in list order, as returned by getImageUrl. A null list gives
        // an empty list.
        ArrayList<String> stringList = new ArrayList<>();
        if (cImageList == null) {
            return stringList;
        }
        for (EstateImageModel estateImageModel : cImageList) {
            stringList.add(estateImageModel.getImageUrl());
        }
        return stringList;
    }

    /**
     * 获取标题名称
     */
    @JsonIgnore
    public String getHouseTitle() {
        // String concatenation turns a null part into the text "null". For example, a null town
        // gives "districtName null".
        return districtName + " " + town;
    }

    /**
     * 标题下的信息
     */
    @JsonIgnore
    public String getUnitPriceStr() {
        if (unitPrice == null) {
            return "";
        } else {
            // intValue drops the fraction, so 0.5 counts as 0 and shows "价格待定". Otherwise the full
            // decimal is shown: 23500.50 becomes "均价 23500.50 元/㎡".
            return unitPrice.intValue() == 0 ? "价格待定" :"均价 " + unitPrice + " 元/㎡";
        }
    }

    /**
     * 获取面积
     */
    public String getAreaStr() {
        // If either bound is empty, only propertyTypeStr (or "") is shown. For example, "80",
        // "120" and "住宅" give "80㎡ - 120㎡  |  住宅".
        if (TextUtils.isEmpty(startSpace) || TextUtils.isEmpty(endSpace)) {
            return TextUtils.isEmpty(propertyTypeStr) ?  "" : propertyTypeStr;
        }
        return startSpace + "㎡" + " - " + endSpace + "㎡" + (TextUtils.isEmpty(propertyTypeStr) ?  "" : ("  |  " + propertyTypeStr));
    }

    /**
     * Replaces estateVideoResponse with a fixed sample, and any earlier value is lost. The sample
     * has type 1, so both video getters label it "房源视频".
     */
    @JsonIgnore
    public void mockVideo() {
        estateVideoResponse = new EstateVideoModel();
        estateVideoResponse.setVideoUrl("http://video.example/52433bcf8b3d45cfa4b5806c8127b897WV.mp4");
        estateVideoResponse.setVideoType(1);
        estateVideoResponse.setSmallVideoUrl("http://video.example/52433bcf8b3d45cfa4b5806c8127b897WSV.mp4");
        estateVideoResponse.setVideoBigImage("https://images.example/59509306961b4ec085e39fd073f6ff30.DL");
        estateVideoResponse.setVideoSmallImage("https://images.example/59509306961b4ec085e39fd073f6ff30.DL");
    }

}
