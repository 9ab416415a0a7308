/*
 * Read-only data of one estate in a viewing record, with getters only for every field.
 */
package com.solradex.net.business.model.record;

import com.solradex.net.business.model.EstateSubActivityDetail;

import java.io.Serializable;
import java.util.List;

/**
 * The new-house estate of a viewing record.
 */
public class NewRecordHouseModel implements Serializable {

    private int subEstateId;

    private String subEstateName;

    private String subEstateAddress;

    private String imageUrl;

    /**
     * The price and the area bounds startSpace and endSpace are kept as text, so they must be
     * parsed before any arithmetic.
     */
    private String unitPrice;

    private String startSpace;

    private String endSpace;

    /**
     * These flags are ints rather than booleans, so each defaults to 0 and any value filled in
     * passes through unchanged. Callers compare against the expected number.
     */
    private int isReminded;

    private int isOpened;

    private String district;

    private String town;

    private int isSubWayEstate;

    private int isHasVideo;

    /**
     * Serializable needs this list and each EstateSubActivityDetail in it to be serializable too,
     * or writing the record throws NotSerializableException. The field is null when no list was
     * filled.
     */
    private List<EstateSubActivityDetail> activitys;

    public int getSubEstateId() {
        return subEstateId;
    }

    public String getSubEstateName() {
        return subEstateName;
    }

    public String getSubEstateAddress() {
        return subEstateAddress;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getStartSpace() {
        return startSpace;
    }

    public String getEndSpace() {
        return endSpace;
    }

    public int getIsReminded() {
        return isReminded;
    }

    public int getIsOpened() {
        return isOpened;
    }

    public String getDistrict() {
        return district;
    }

    public String getTown() {
        return town;
    }

    public int getIsSubWayEstate() {
        return isSubWayEstate;
    }

    public int getIsHasVideo() {
        return isHasVideo;
    }

    public List<EstateSubActivityDetail> getActivitys() {
        return activitys;
    }
}
