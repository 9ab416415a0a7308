/*
 * Carries the search entry context as one Serializable object: city id, the current tab, where the
 * user came from, and a bit mask of the business types search may cover. The two annotations are
 * source-only lint checks. SupportType accepts the MODE_ constants combined with |, while
 * EnterForm accepts a single ENTER_FROM_ value. The support mask is written only through
 * setSupportBizType and read back only through the three support checks.
 */
package com.solradex.plug.core.intent.user;

import android.support.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 搜索意图数据的中转封装
 */

public class SSearchIntentModel implements Serializable {
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(flag = true, value = {MODE_OWN_BIZ, MODE_NEW_BIZ, MODE_RENT_BIZ})
    public @interface SupportType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ENTER_FROM_OTHER, ENTER_FROM_OWNED_LIST, ENTER_FROM_NEW_LIST, ENTER_FROM_FIRST_PAGE, ENTER_FROM_PRICE})
    public @interface EnterForm {
    }

    //0为用户从首页左上角icon进入
    public static final int ENTER_FROM_OTHER = 0;
    //1为用户从二手房list页搜索icon进入
    public static final int ENTER_FROM_OWNED_LIST = 1;
    //2为用户从新房list页搜索icon进入
    public static final int ENTER_FROM_NEW_LIST = 2;
    //3为用户从首页上的搜索icon进入
    public static final int ENTER_FROM_FIRST_PAGE = 3;
    //4为用户从均价详情页搜索icon进入
    public static final int ENTER_FROM_PRICE = 4;

    /**
     * Each mode takes its own bit, so MODE_ALL is 1|2|4 = 7 and every combination of modes is a
     * distinct value.
     */
    public static final int MODE_OWN_BIZ = 1 << 0;
    public static final int MODE_NEW_BIZ = 1 << 1;
    public static final int MODE_RENT_BIZ = 1 << 2;
    public static final int MODE_ALL = MODE_OWN_BIZ | MODE_NEW_BIZ | MODE_RENT_BIZ;

    //城市ID
    private int cityId;
    //当前所处于的tab
    private int currentBizType;
    //用户进入方式
    private int enterFrom;
    //支持搜索的业务类型
    private int supportBizType;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCurrentBizType() {
        return currentBizType;
    }

    public void setCurrentBizType(int currentBizType) {
        this.currentBizType = currentBizType;
    }

    public int getEnterFrom() {
        return enterFrom;
    }

    public void setEnterFrom(@EnterForm int enterFrom) {
        this.enterFrom = enterFrom;
    }

    public void setSupportBizType(@SupportType int supportBizType) {
        this.supportBizType = supportBizType;
    }

    //判断是否支持二手房模式
    public boolean supportOwnBiz() {
        // Tests one bit: a mask of MODE_OWN_BIZ | MODE_RENT_BIZ, which is 5, makes this true and
        // supportNewBiz false; an unset mask of 0 supports nothing.
        return (supportBizType & MODE_OWN_BIZ) > 0;
    }

    //判断是否支持新房模式
    public boolean supportNewBiz() {
        return (supportBizType & MODE_NEW_BIZ) > 0;
    }

    public boolean supportRentBiz() {
        return (supportBizType & MODE_RENT_BIZ) > 0;
    }
}
