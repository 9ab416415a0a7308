/*
 * Int codes for four app business modules and two city kinds.
 */
package com.solradex.base.util;

public interface BaseConstants {
     int APP_BIZ_OWN_HOUSE = 0;
    int APP_BIZ_NEW_HOUSE = 1;
    int APP_BIZ_LANDLORD = 2;
    int APP_BIZ_FINANCE = 3;

    //城市是否有外籍中英文切换
    int CITY_CHINA=1;
    int CITY_FOREIGN=2;
}
