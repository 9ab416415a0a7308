/*
 * Stores a guest's recorded interest as a Serializable bean: a price range, a bedroom value, a
 * town string, a list of house features and a city. Plain getters and setters carry each field
 * unchanged.
 */
package com.solradex.net.business.model;

import java.io.Serializable;
import java.util.List;

public class InterestRecordModel implements Serializable {

    /**
     * guestId : 1212
     * sellPriceStart : 1212
     * sellPriceEnd : 1212
     * bedRoomSum : 1212
     * townIdStr : 1212
     */
    private Long guestId;
    /**
     * Both price bounds are kept as strings. Nothing here parses them or checks that start is at
     * most end.
     */
    private String sellPriceStart;
    private String sellPriceEnd;
    private String bedRoomSum;
    private String townIdStr;
    /**
     * This list can be null if it is never set. Callers must check before they iterate.
     */
    private List<Integer> houseFeatureLists;
    /**
     * As a primitive, cityId defaults to 0 when unset, while guestId is a Long and can stay null.
     */
    private int cityId;

    public Long getGuestId() {
        return guestId;
    }
    public void setGuestId(Long guestId) {
        this.guestId = guestId;
    }

    public String getSellPriceStart() {
        return sellPriceStart;
    }

    public void setSellPriceStart(String sellPriceStart) {
        this.sellPriceStart = sellPriceStart;
    }

    public String getSellPriceEnd() {
        return sellPriceEnd;
    }

    public void setSellPriceEnd(String sellPriceEnd) {
        this.sellPriceEnd = sellPriceEnd;
    }

    public String getBedRoomSum() {
        return bedRoomSum;
    }

    public void setBedRoomSum(String bedRoomSum) {
        this.bedRoomSum = bedRoomSum;
    }

    public String getTownIdStr() {
        return townIdStr;
    }

    public void setTownIdStr(String townIdStr) {
        this.townIdStr = townIdStr;
    }
    public List<Integer> getHouseFeatureLists() {
        return houseFeatureLists;
    }

    public void setHouseFeatureLists(List<Integer> houseFeatureLists) {
        this.houseFeatureLists = houseFeatureLists;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
