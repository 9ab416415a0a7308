/*
 * Flat, publicly writable record of one house belonging to a landlord. It holds location, price,
 * area, layout and sale conditions, plus nested image and video models. Several attributes come as
 * a numeric code paired with a display string, such as orientation with orientationStr and
 * renovation with renovationStr.
 */
package com.solradex.net.business.model.landlord;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * （ld）landlord业主的，系统的house表数据
 */
public class LdGetHouseInfoModel implements Serializable
{
    public int houseId;// 房源ID
    public int houseChildType;// 房源子类别
    public int htype;
    /**
     * BigDecimal keeps the figure exact. This field and the other object fields start as null,
     * while the int fields start at 0.
     */
    public BigDecimal spaceArea;// 面积
    public String building;// 楼栋
    public BigDecimal sellPrice;// 售价
    public String room;// 房号
    /**
     * Boxed, so a missing orientation stays null rather than reading as 0; the text form is held
     * in orientationStr.
     */
    public Integer orientation;// 朝向
    public String orientationStr;// 朝向
    public String estateName;// 楼盘名
    public int subEstateId;// 分期id
    public String subEstateName;// 分期名称
    // 户型
    public int bedroomSum;    // 卧室数
    public int livingRoomSum; // 客厅数
    public int wcSum;         // 卫生间数
    public String unitName;     // 单元名
    public int floor;


    public String houseTitle;
    public int renovation;// 装修情况
    public String renovationStr;
    public int onlyOne;// 是否唯一住宅
    public int fullYears;// 是否满五年，满两年
    public String comment;// 备注
    public String sellPoint;// 卖点

    /**
     * Pairs the image list with a flag string; list is null until assigned.
     */
    public static class HouseImageResponse
    {
        public String flag;
        public ArrayList<HouseImageModel> list;
    }

    public static class HouseImageModel
    {
        /**
         * All fields are boxed, so each may be null on its own.
         */
        public Integer flag;
        public Integer status;
        public String desc;
        public String imgKey;
        public String picId;
        public String picUrl;
        public String houseId;
        public Integer imgType;
    }

    public static class HouseVideoModel
    {
        public String videoUrl;
        public int videoType;
        public int ownerId;
        public String videoStatus;
        public String videoKey;
        public String videoBigImage;
        public String videoSmallImage;
        public String videoSmallKey;
    }

    public HouseImageResponse imageMap;
    public HouseVideoModel houseVideoResponse;

    /**
     * Held as long here, while houseId above is an int.
     */
    public long guestId;
}
