package com.solradex.base.constant;

/**
 *BaseLib 常量类
 *
 */
public interface BaseConstants {
    //APP 业务类型
    int APP_BIZ_OWN_HOUSE = 0;//自有房
    /**
     * These biz codes start at 0, unlike ServiceType, where new house is 2 rather than 1.
     */
    int APP_BIZ_NEW_HOUSE = 1;//新房
    int APP_BIZ_LANDLORD = 2;//业主
    int APP_BIZ_FINANCE = 3;//金融
    int APP_BIZ_RENT_HOUSE = 4;//租房

    //房源所在城市
    int CITY_CHINA = 1;//中国
    int CITY_FOREIGN = 2;//国外

    /**
     * Kept as a string so its leading zeros are not lost.
     */
    String LFAPP = "015";//业务标识
}
