/*
 * Holds one nullable flag per rental facility and packs them, in field order, into an int bitmask,
 * with hasBad at bit 0 and hasParkingSpace at bit 15.
 */
package com.solradex.net.business.model.rent;

import java.io.Serializable;

public class FacilityModel implements Serializable {
    /**
     * Boxed Byte, so a missing flag stays null; toFacility treats null, zero and negative values
     * alike as absent.
     */
    public Byte hasBad;//床
    public Byte hasTV;//电视
    public Byte hasInternet;//宽带
    public Byte hasAirConditioning;//空调
    public Byte hasWashMachine;//洗衣机
    public Byte hasWardrobe;//衣柜
    public Byte hasWaterHeater;//热水器
    public Byte hasHeating;//暖气
    public Byte hasBalcony;//阳台
    public Byte hasGas;//燃气
    public Byte hasMicrowave;//微波炉
    public Byte hasFridge;//冰箱
    public Byte hasKitchen;//厨房
    public Byte hasWCRoom;//卫生间
    public Byte hasDesk;//书桌
    public Byte hasParkingSpace;//停车位

    /**
     * Each set flag adds a distinct power of two, so the sum equals a bitwise OR; for example
     * hasBad=1, hasTV=null and hasInternet=2 give 1 + 4 = 5, and all-null gives 0.
     */
    public int toFacility() {
        int f = 0;
        // The null test must come first, because comparing a null Byte unboxes it and throws
        // NullPointerException.
        f += hasBad != null && hasBad > 0 ? 0x0001 << 0 : 0;
        f += hasTV != null && hasTV > 0 ? 0x0001 << 1 : 0;
        f += hasInternet != null && hasInternet > 0 ? 0x0001 << 2 : 0;
        f += hasAirConditioning != null && hasAirConditioning > 0 ? 0x0001 << 3 : 0;
        f += hasWashMachine != null && hasWashMachine > 0 ? 0x0001 << 4 : 0;
        f += hasWardrobe != null && hasWardrobe > 0 ? 0x0001 << 5 : 0;
        f += hasWaterHeater != null && hasWaterHeater > 0 ? 0x0001 << 6 : 0;
        f += hasHeating != null && hasHeating > 0 ? 0x0001 << 7 : 0;
        f += hasBalcony != null && hasBalcony > 0 ? 0x0001 << 8 : 0;
        f += hasGas != null && hasGas > 0 ? 0x0001 << 9 : 0;
        f += hasMicrowave != null && hasMicrowave > 0 ? 0x0001 << 10 : 0;
        f += hasFridge != null && hasFridge > 0 ? 0x0001 << 11 : 0;
        f += hasKitchen != null && hasKitchen > 0 ? 0x0001 << 12 : 0;
        f += hasWCRoom != null && hasWCRoom > 0 ? 0x0001 << 13 : 0;
        f += hasDesk != null && hasDesk > 0 ? 0x0001 << 14 : 0;
        f += hasParkingSpace != null && hasParkingSpace > 0 ? 0x0001 << 15 : 0;
        return f;
    }
}
