/*
 * Recommendation response for new houses: the outer class carries a list of NewHouseItemModel in
 * data, while the nested NewHouseList is a separate bean of listing fields with one getter and
 * setter pair per field. The accessors only store and return references, so a list or BigDecimal
 * fetched here is the same object held inside, and nothing checks values for null or range.
 */
package com.solradex.net.business.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.EstateSubActivityDetail;
import com.solradex.net.business.model.EstateVideoModel;
import com.solradex.net.business.model.NewHouseItemModel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * @desc 新房推荐数据返回体
 */

public class NewHouseRecommendResponse extends LFBaseResponse{
    /**
     * Holds the recommended items; getData returns null until setData has been called, and the
     * list passed in is stored as is.
     */
    private List<NewHouseItemModel> data;

    public List<NewHouseItemModel> getData() {
        return data;
    }

    public void setData(List<NewHouseItemModel> data) {
        this.data = data;
    }

    /**
     * Bean describing one estate listing; every setter overwrites its field with no validation, so
     * callers must keep related fields such as the start and end ranges consistent themselves.
     */
    public static class NewHouseList {
        /**
         * Primitive int, so an unset id reads as 0, unlike the boxed Integer fields below, which
         * read null.
         */
        private int subEstateId;
        private String estateName;
        private String estateSubName;
        /**
         * Activity details are kept as the caller's list reference, so later changes to that list
         * show up through getActivitys.
         */
        private List<EstateSubActivityDetail> activitys;
        private EstateVideoModel estateVideoResponse;
        private String imageUrl;
        /**
         * Opening time is kept as a java.util.Date, which is mutable, and the getter hands out the
         * stored instance.
         */
        private Date openTime;
        private String districtName;
        private String townName;
        private String initName;
        private String saleAddress;
        /**
         * Boxed Integer fields let an absent value stay null instead of 0: on a fresh bean
         * getCommissionTotal returns null while getSubEstateId returns 0. Unboxing a null one into
         * an int throws NullPointerException.
         */
        private Integer commissionTotal;
        private String commissionTotalDesc;
        private Integer developerRatio;
        private Integer sellerRatio;
        /**
         * Prices use BigDecimal, which keeps exact decimal values; BigDecimal equals also compares
         * scale, so 1.0 and 1.00 differ under equals but not under compareTo.
         */
        private BigDecimal unitPrice;
        /**
         * startTotalPrice and endTotalPrice form a range with no check that start is not above
         * end; the same holds for startSpace and endSpace.
         */
        private BigDecimal startTotalPrice;
        private BigDecimal endTotalPrice;
        private BigDecimal startSpace;
        private BigDecimal endSpace;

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

        public List<EstateSubActivityDetail> getActivitys() {
            return activitys;
        }

        public void setActivitys(List<EstateSubActivityDetail> activitys) {
            this.activitys = activitys;
        }

        public EstateVideoModel getEstateVideoResponse() {
            return estateVideoResponse;
        }

        public void setEstateVideoResponse(EstateVideoModel estateVideoResponse) {
            this.estateVideoResponse = estateVideoResponse;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public Date getOpenTime() {
            return openTime;
        }

        public void setOpenTime(Date openTime) {
            this.openTime = openTime;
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

        public String getInitName() {
            return initName;
        }

        public void setInitName(String initName) {
            this.initName = initName;
        }

        public String getSaleAddress() {
            return saleAddress;
        }

        public void setSaleAddress(String saleAddress) {
            this.saleAddress = saleAddress;
        }

        public Integer getCommissionTotal() {
            return commissionTotal;
        }

        public void setCommissionTotal(Integer commissionTotal) {
            this.commissionTotal = commissionTotal;
        }

        public String getCommissionTotalDesc() {
            return commissionTotalDesc;
        }

        public void setCommissionTotalDesc(String commissionTotalDesc) {
            this.commissionTotalDesc = commissionTotalDesc;
        }

        public Integer getDeveloperRatio() {
            return developerRatio;
        }

        public void setDeveloperRatio(Integer developerRatio) {
            this.developerRatio = developerRatio;
        }

        public Integer getSellerRatio() {
            return sellerRatio;
        }

        public void setSellerRatio(Integer sellerRatio) {
            this.sellerRatio = sellerRatio;
        }

        public BigDecimal getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(BigDecimal unitPrice) {
            this.unitPrice = unitPrice;
        }
    }
}
