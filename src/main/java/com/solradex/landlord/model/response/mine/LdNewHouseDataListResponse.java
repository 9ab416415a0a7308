/*
 * Response model for a list of new-house estates plus one extra URL string. The top-level response
 * holds a Data object, and Data holds the String adUrl and the list of NewHouseList entries. Each
 * entry is a plain bean with matching getters and setters and no logic. Prices and areas come in
 * start/end pairs and use BigDecimal, so decimal amounts are stored exactly rather than as binary
 * floating point. Nothing is validated or defaulted, so any field can be null, and the list can be
 * null or empty when the payload omits it.
 */
package com.solradex.landlord.model.response.mine;

import com.solradex.landlord.base.LdBaseResponse;

import java.math.BigDecimal;
import java.util.List;

public class LdNewHouseDataListResponse extends LdBaseResponse {
    private static final String TAG = LdNewHouseDataListResponse.class.getSimpleName();
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * One estate entry: identifiers, names and image, price and area ranges, location names, two
     * int flags and two untyped extras.
     */
    public static class NewHouseList {
        private int subEstateId;
        /**
         * Lower bound of the total-price range; endTotalPrice is its upper bound, and the code
         * does not check that start is at most end.
         */
        private BigDecimal startTotalPrice;
        private BigDecimal endTotalPrice;
        /**
         * Lower and upper bounds of the area range, paired the same way as the total prices.
         */
        private BigDecimal startSpace;
        private BigDecimal endSpace;
        private String estateName;
        private String estateSubName;
        private String imageUrl;
        private String initName;
        private BigDecimal unitPrice;
        private String districtName;
        private String townName;
        /**
         * Stored as int rather than boolean, so whatever number the payload carries is kept
         * unchanged.
         */
        private int isOnSale;
        private int isSubWayEstate;
        /**
         * Typed as Object, so callers must check and cast the value themselves before using it.
         */
        private Object activitys;
        private Object estateVideoResponse;

        public int getSubEstateId() {
            return subEstateId;
        }

        public void setSubEstateId(int subEstateId) {
            this.subEstateId = subEstateId;
        }

        public BigDecimal getStartTotalPrice() {
            return startTotalPrice;
        }

        public void setStartTotalPrice(BigDecimal startTotalPrice) {
            this.startTotalPrice = startTotalPrice;
        }

        public BigDecimal getEndTotalPrice() {
            return endTotalPrice;
        }

        public void setEndTotalPrice(BigDecimal endTotalPrice) {
            this.endTotalPrice = endTotalPrice;
        }

        public BigDecimal getStartSpace() {
            return startSpace;
        }

        public void setStartSpace(BigDecimal startSpace) {
            this.startSpace = startSpace;
        }

        public BigDecimal getEndSpace() {
            return endSpace;
        }

        public void setEndSpace(BigDecimal endSpace) {
            this.endSpace = endSpace;
        }

        public String getEstateName() {
            return estateName;
        }

        public void setEstateName(String estateName) {
            this.estateName = estateName;
        }

        public String getEstateSubName() {
            return estateSubName;
        }

        public void setEstateSubName(String estateSubName) {
            this.estateSubName = estateSubName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getInitName() {
            return initName;
        }

        public void setInitName(String initName) {
            this.initName = initName;
        }

        public BigDecimal getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(BigDecimal unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getTownName() {
            return townName;
        }

        public void setTownName(String townName) {
            this.townName = townName;
        }

        public int getIsOnSale() {
            return isOnSale;
        }

        public void setIsOnSale(int isOnSale) {
            this.isOnSale = isOnSale;
        }

        public int getIsSubWayEstate() {
            return isSubWayEstate;
        }

        public void setIsSubWayEstate(int isSubWayEstate) {
            this.isSubWayEstate = isSubWayEstate;
        }

        public Object getActivitys() {
            return activitys;
        }

        public void setActivitys(Object activitys) {
            this.activitys = activitys;
        }

        public Object getEstateVideoResponse() {
            return estateVideoResponse;
        }

        public void setEstateVideoResponse(Object estateVideoResponse) {
            this.estateVideoResponse = estateVideoResponse;
        }
    }

    /**
     * Payload wrapper: one URL string plus the estate list, which is returned as the same
     * reference that was set.
     */
    public static class Data {
        private String adUrl;
        private List<NewHouseList> houseList;

        public String getAdUrl() {
            return adUrl;
        }

        public void setAdUrl(String adUrl) {
            this.adUrl = adUrl;
        }

        public List<NewHouseList> getHouseList() {
            return houseList;
        }

        public void setHouseList(List<NewHouseList> houseList) {
            this.houseList = houseList;
        }
    }
}
