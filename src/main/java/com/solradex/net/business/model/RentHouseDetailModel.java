/*
 * Holds the full detail of one rental listing. It also derives display values from nested models:
 * estateSubModel supplies the address, coordinates, city, district and town, and videoList
 * supplies player videos. Every derived getter is marked @JsonIgnore, so Jackson leaves these
 * getters out of serialization. Lists are copied into new ArrayLists, and missing nested data
 * falls back to "", null, 0 or a fixed title string.
 */
package com.solradex.net.business.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.zenrefen.library.component.player.model.Video;
import com.zenrefen.library.component.player.model.VideoUrl;
import com.solradex.base.model.Coordinate;
import com.solradex.net.business.model.rent.FacilityModel;
import com.solradex.net.business.model.rent.RentHouseItemModel;
import com.solradex.net.business.model.rent.RentHouseSubWayLineModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RentHouseDetailModel implements Serializable {

    public WeChatShareModel weChatShare;

    /**
     * Starts at -1 and counts as collected only when it equals 1, per isCollect.
     */
    public int favouriteStatus = -1;
    public Integer houseId;
    public String sourceFrom;   //来源
    public String houseArea;    //面积，数字
    public String orientation;  //朝向，东/南/西/北
    public String rentPrice;    //租金，数字
    public String payType;      //租赁方式，押一付一/押一付三
    public int bedRoomSum;      //床数目，整型
    public int livingRoom;      //厅数目，整型
    public String houseTitle;   //标题
    public int isSouthHouse;    //是否是南北通透，1:是 0:否
    public int isLandscape;    //是否观景房，1:是 0:否
    public int isSell;          //是否已售完，1:是 0:否
    public int isHardcover;     //是否是精装修 1:是0:否
    public int isShortRent;     //是否是短租 1:是0:否
    public int isSubwayHouse;   //是否是地铁房 1:是0:否
    public int subEstateId;     //小区id
    public int isNewOnStore;    //是否是新上1:是0:否
    public int isZeroCommission;//是否零佣金 1:是0:否
    public int isPriceDown;     //是否降价 1:是0:否
    public int isSchoolHouse;   //是否是学区房 1:是0:否
    public int isExt;           //是否是外网房源 1:是0:否
    public String extSource;
    public int cityId;          //收藏需要参数
    public String updateDate;   //最后更新时间
    public String note;

    public String houseFloor; //楼层信息
    //楼房配套信息
    public FacilityModel houseSupporting;
    public String amount;
    public String renovation;         //装修细节
    public List<String> houseInfoImgUrl;//室内平面图图片url
    public String houseImgUrl; //封面图片地址
    public ArrayList<RentHouseSubWayLineModel> subWayLineModels;//最近地铁线信息
    public EstateSubModel estateSubModel;
    //房源推荐列表
    public List<RentHouseItemModel> houseListResponse;
    public AgentBasicsModel agentInfo;
    //视频
    public ArrayList<VideoInfoModel> videoList;
    public String sellPoint;               //房源卖点
    public String htype;               //户型内容
    public String ownermotivation;//出售动机
    public String completed;
    public String aroundSupport;//周边配套
    public String houseRoom;                    //房间描述
    // 是否完善配套
    public int completeSupporting;
    //所属房源分类
    public int houseChildType;
    //所属房源分类String
    public String houseChildTypeString;

    /**
     * A null or empty value is replaced by a fixed placeholder text, so the view never shows a
     * blank field.
     */
    public String returnValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "暂无信息";
        } else {
            return value;
        }
    }


    @JsonIgnore
    public AgentBasicsModel getFirstAgent() {
        return agentInfo;
    }

    @JsonIgnore
    public boolean hasSold() {
        return isSell == 1;
    }


    /**
     * Builds one Video per VideoInfoModel. Each Video holds up to two VideoUrl entries: the small
     * URL labelled as standard quality, then the main URL labelled as high quality. Empty URLs are
     * skipped, and an item with both URLs empty adds no Video. For example, an empty small URL and
     * a non-empty main URL give a Video with one high-quality entry.
     */
    @JsonIgnore
    public ArrayList<Video> getVideo() {
        ArrayList<Video> results = new ArrayList<>();
        if (hasVideo()) {
            for (VideoInfoModel videoItem : videoList) {
                ArrayList<VideoUrl> videoUrlList = new ArrayList<VideoUrl>();
                Video videoModel = new Video();
                VideoUrl videoUrlhigh = new VideoUrl();
                videoUrlhigh.setFormatName("高清");
                videoUrlhigh.setFormatUrl(videoItem.getVideoUrl());
                VideoUrl videoUrlNormal = new VideoUrl();
                videoUrlNormal.setFormatName("标清");
                videoUrlNormal.setFormatUrl(videoItem.getVideoSmallUrl());
                // Standard quality is added before high quality, so it comes first in the list.
                if (!TextUtils.isEmpty(videoItem.getVideoSmallUrl())) {
                    videoUrlList.add(videoUrlNormal);
                }
                if (!TextUtils.isEmpty(videoItem.getVideoUrl())) {
                    videoUrlList.add(videoUrlhigh);

                }
                if (videoUrlList.size() > 0) {
                    videoModel.setVideoName(videoItem.videoName);
                    videoModel.setVideoUrl(videoUrlList);
                    results.add(videoModel);
                }
            }
        }
        return results;
    }

    @JsonIgnore
    public boolean hasVideo() {
        return (videoList != null && videoList.size() > 0);
    }


    @JsonIgnore
    public int getFacility() {
        int result = 0;
        if (houseSupporting != null)
            result = houseSupporting.toFacility();
        return result;
    }


    /**
     * 是否收藏
     */
    @JsonIgnore
    public boolean isCollect() {
        return favouriteStatus == 1;
    }






    /**
     * Returns "" rather than null without estate data, unlike getCoordinate and getCityName, which
     * return null.
     */
    @JsonIgnore
    public String getPlotAddress() {
        if (estateSubModel != null) {
            return estateSubModel.getEstateAddress();
        }
        return "";
    }



    /**
     * Returns a new list each time, so adding or removing items does not change houseListResponse,
     * though the items themselves are shared.
     */
    @JsonIgnore
    public ArrayList<RentHouseItemModel> getSimilarHouse() {
        ArrayList<RentHouseItemModel> results = new ArrayList<RentHouseItemModel>();
        if (houseListResponse != null) {
            results.addAll(houseListResponse);
        }
        return results;
    }

    @JsonIgnore
    public ArrayList<String> getImageList() {
        ArrayList<String> results = new ArrayList<String>();
        if (houseInfoImgUrl != null) {
            results.addAll(houseInfoImgUrl);
        }
        return results;
    }

    @JsonIgnore
    public Coordinate getCoordinate() {
        if (estateSubModel != null) {
            return new Coordinate(estateSubModel.getLat(), estateSubModel.getLon());
        }
        return null;
    }

    @JsonIgnore
    public String getCityName() {
        if (estateSubModel != null) {
            return estateSubModel.getCityName();
        }
        return null;
    }

    /**
     * Falls back from houseTitle to the estate name. Without estate data, that in turn becomes the
     * top title.
     */
    @JsonIgnore
    public String getHouseTitleStr() {
        if (!TextUtils.isEmpty(houseTitle)) {
            return houseTitle;
        }
        return getEstateName();
    }

    /**
     * Without estate data this is a fixed app title. Otherwise it is district and town joined by
     * one space, for example "A B".
     */
    @JsonIgnore
    public String getTopTitle() {
        if (estateSubModel == null) {
            return "悟空租房";
        } else {
            return estateSubModel.getDistrict() + " " + estateSubModel.getTown();
        }
    }

    @JsonIgnore
    public String getEstateName() {
        if (estateSubModel == null) {
            return getTopTitle();
        } else {
            return estateSubModel.getSubEstateName();
        }
    }

    /**
     * A non-empty extSource wins over sourceFrom.
     */
    @JsonIgnore
    public String getFrom() {
        return TextUtils.isEmpty(extSource) ? sourceFrom : extSource;
    }
}
