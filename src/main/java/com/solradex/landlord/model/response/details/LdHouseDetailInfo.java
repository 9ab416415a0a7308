package com.solradex.landlord.model.response.details;

import com.solradex.landlord.model.LdHouseBidDetailEntity;
import com.solradex.net.business.model.ThirdShareModel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * One house of the landlord as the detail page and the perfect-info form show it.
 */
public class LdHouseDetailInfo implements Serializable {

    private int houseId;
    private String estateId;
    private String subEstateId;
    private String estateName;
    private String subEstateInitName;
    private String buildingName;
    private String room;
    private String city;
    private String district;
    private String town;
    private int bedroomSum;
    private int livingRoomSum;
    private int wcSum;
    private BigDecimal spaceArea;
    private BigDecimal sellPrice;
    private BigDecimal gefuPrice;
    private String unitPrice;
    private int floor;
    private int totalfloor;
    private int htype;
    private int houseChildType;
    private String htypeDesc;
    private int orientation;
    private String orientationStr;
    private int renovation;
    private String renovationStr;
    private int isFiveYears;
    private int isOnlyOne;
    private String sellPoint;
    private String note;
    private List<String> titleA;
    private int bidCount;
    private List<LdHouseBidDetailEntity> houseBidDetail;
    private List<LdHouseImage> cimageList;
    private ThirdShareModel weChatShare;

    public int getHouseId() {
        return houseId;
    }

    public String getEstateId() {
        return estateId;
    }

    public String getSubEstateId() {
        return subEstateId;
    }

    public String getEstateName() {
        return estateName;
    }

    public String getSubEstateInitName() {
        return subEstateInitName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getRoom() {
        return room;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTown() {
        return town;
    }

    public int getBedroomSum() {
        return bedroomSum;
    }

    public int getLivingRoomSum() {
        return livingRoomSum;
    }

    public int getWcSum() {
        return wcSum;
    }

    public BigDecimal getSpaceArea() {
        return spaceArea;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public BigDecimal getGefuPrice() {
        return gefuPrice;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public int getFloor() {
        return floor;
    }

    public int getTotalfloor() {
        return totalfloor;
    }

    /**
     * 1 ordinary home, 2 villa.
     */
    public int getHtype() {
        return htype;
    }

    public int getHouseChildType() {
        return houseChildType;
    }

    public String getHtypeDesc() {
        return htypeDesc;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getOrientationStr() {
        return orientationStr;
    }

    public int getRenovation() {
        return renovation;
    }

    public String getRenovationStr() {
        return renovationStr;
    }

    /**
     * 1 yes, 2 no, 0 unknown.
     */
    public int getIsFiveYears() {
        return isFiveYears;
    }

    /**
     * 1 yes, 2 no, 0 unknown.
     */
    public int getIsOnlyOne() {
        return isOnlyOne;
    }

    public String getSellPoint() {
        return sellPoint;
    }

    public String getNote() {
        return note;
    }

    public List<String> getTitleA() {
        return titleA;
    }

    public int getBidCount() {
        return bidCount;
    }

    /**
     * The latest bids of buyers; the count of all of them is getBidCount().
     */
    public List<LdHouseBidDetailEntity> getHouseBidDetail() {
        return houseBidDetail;
    }

    public List<LdHouseImage> getCimageList() {
        return cimageList;
    }

    public ThirdShareModel getWeChatShare() {
        return weChatShare;
    }
}
