/*
 * Carries a recommended-new-house reply: the inherited LFBaseResponse part plus a list of
 * NewHouseItemModel entries in data, which is stored and returned as-is through one getter and one
 * setter. The nested NewHouseList is a separate plain bean of per-estate listing values: names,
 * location, opening date, price and area ranges, activities, video, sales address, commission
 * figures and unit price. Nothing here computes, validates or copies anything. Each accessor
 * stores or returns the field reference, so callers share the same list and objects.
 */
package com.solradex.user.business.servicemodel.response;

import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.EstateSubActivityDetail;
import com.solradex.net.business.model.EstateVideoModel;
import com.solradex.net.business.model.NewHouseItemModel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class NewHouseRecommendResponse extends LFBaseResponse {

    /**
     * Null until setData runs or the payload fills it. Because the list is held by reference,
     * changes made through a list returned by getData show up here.
     */
    private List<NewHouseItemModel> data;

    public List<NewHouseItemModel> getData() {
        return data;
    }

    public void setData(List<NewHouseItemModel> data) {
        this.data = data;
    }

    /**
     * Static nesting lets this bean be created without an enclosing NewHouseRecommendResponse. All
     * of its state is mutable through setters.
     */
    public static class NewHouseList {
        private String estateName;
        private String imageUrl;
        private String estateSubName;
        private Date openTime;
        /**
         * The total price range is kept as a start/end pair in BigDecimal, which holds decimal
         * amounts exactly. Nothing checks that start is not above end, and either end may be null.
         */
        private BigDecimal startTotalPrice;
        private BigDecimal endTotalPrice;
        /**
         * The area range follows the same start/end pattern and is also unchecked, so a caller
         * that builds a "from–to" label must handle null or reversed ends itself.
         */
        private BigDecimal startSpace;
        private BigDecimal endSpace;
        /**
         * Primitive int reads 0 when never set, while the Integer fields below read null. A caller
         * therefore cannot tell an absent id from id 0.
         */
        private int subEstateId;
        private String initName;
        private String townName;
        private String districtName;
        private List<EstateSubActivityDetail> activitys;
        private EstateVideoModel estateVideoResponse;
        private String saleAddress;
        /**
         * Boxed Integer lets a missing value stay null. Unboxing getCommissionTotal,
         * getDeveloperRatio or getSellerRatio straight into an int throws NullPointerException in
         * that case.
         */
        private Integer commissionTotal;
        private String commissionTotalDesc;
        private Integer developerRatio;
        private Integer sellerRatio;
        /**
         * Per-unit price is stored independently and is not derived here from the total price or
         * area ranges.
         */
        private BigDecimal unitPrice;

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
