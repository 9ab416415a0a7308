/*
 * Extends the base filter with a Feature choice and a FilterMore whose int fields are bit masks
 * for features, property type and decoration. The constants give one bit per option within a
 * group, and the same values recur across groups, so a value means something only alongside its
 * field. FilterMore tests bits with its boolean methods and turns them into labelled summary
 * strings. Copying and the printed form build on the base model's parts.
 */
package com.solradex.base.model;

import java.io.Serializable;

public class FilterNewModel extends FilterBaseModel {

    public static final int FEATURE_METRO_HOUSE = 0x01;
    public static final int FEATURE_WILL_OPEN = 0x02;
    public static final int FEATURE_AT_SELL = 0x04;
    public static final int FEATURE_PRICE_DOWN = 0x08;
    public static final int FEATURE_HAS_VIDEO = 0X10;

    public static final int FEATURE_NEW_NORMAL = 0x01;
    public static final int FEATURE_NEW_VILLA = 0x02;
    public static final int FEATURE_NEW_BOTH = 0x04;

    public static final int PROPERTY_RESIDENTIAL = 0x01;
    public static final int PROPERTY_COMMERCIAL = 0x02;
    public static final int PROPERTY_VILLA = 0x04;

    public static final int DECORATE_BLANK = 0x01;
    public static final int DECORATE_HARD_COVER = 0x02;
    public static final int DECORATE_LUXURY = 0x04;

    public static final int AGE_FIVE = 0x01;
    public static final int AGE_FIVE_TO_TEN = 0x02;
    public static final int AGE_TEN_TO_TWENTY = 0x04;
    public static final int AGE_TWENTY_MORE = 0x08;

    /**
     * Package-private and null until first read through their getters, which create them on
     * demand.
     */
    Feature feature;
    FilterMore filterMore;

    public Feature getFeature() {
        if (feature == null) feature = new Feature();
        return feature;
    }

    public void setFeature(Feature feature) {
        this.feature = feature;
    }

    public FilterMore getFilterMore() {
        if (filterMore == null) filterMore = new FilterMore();
        return filterMore;
    }

    public void setFilterMore(FilterMore filterMore) {
        this.filterMore = filterMore;
    }


    @Override
    public FilterNewModel clones() throws Exception {
        return (FilterNewModel) super.clones();
    }

    @Override
    public String toString() {
        // Goes through the getters, so printing fills in missing parts. Segments are joined
        // without separators; a fresh model prints price = 0-0room = 0filterMore =
        // FilterMore{featureValue=0, propertyType=0, decorate=0}plat = 0-0metro = 0-0.
        return "price = " + getPrice().low + "-" + getPrice().high +
                "room = " + getRoom().num +
                "filterMore = " + getFilterMore().toString() +
                "plat = " + getPlat().districtId + "-" + getPlat().plateId +
                "metro = " + getMetro().metroId + "-" + getMetro().stationId;
    }

    public class Feature implements Serializable {
        public int position;
        public String title;
        public int value;

    }

    /**
     * Non-static, so it reads the outer class's bit constants directly; featureValue, propertyType
     * and decorate each hold OR-ed option bits.
     */
    public class FilterMore implements Serializable {
        public int position;
        public String title;
        public int featureValue;
        public int propertyType;
        public int decorate;

        /**
         * Each check masks one bit: featureValue 0x09 makes isSubWay and isPriceDown true and the
         * rest false.
         */
        public boolean isSubWay() {
            return (featureValue & FEATURE_METRO_HOUSE) > 0;
        }

        public boolean isWillOpen() {
            return (featureValue & FEATURE_WILL_OPEN) > 0;
        }

        public boolean isAtSell() {
            return (featureValue & FEATURE_AT_SELL) > 0;
        }

        public boolean hasVideo() {
            return (featureValue & FEATURE_HAS_VIDEO) > 0;
        }

        public boolean isPriceDown() {
            return (featureValue & FEATURE_PRICE_DOWN) > 0;
        }


        public boolean isResidential() {
            return (propertyType & PROPERTY_RESIDENTIAL) > 0;
        }

        public boolean isCommercial() {
            return (propertyType & PROPERTY_COMMERCIAL) > 0;
        }

        public boolean isVilla() {
            return (propertyType & PROPERTY_VILLA) > 0;
        }

        public boolean isBlankDecorate() {
            return (decorate & DECORATE_BLANK) > 0;
        }

        public boolean isHardCover() {
            return (decorate & DECORATE_HARD_COVER) > 0;
        }

        public boolean isLuxuryDecorate() {
            return (decorate & DECORATE_LUXURY) > 0;
        }

        @Override
        public String toString() {
            return "FilterMore{" +
                    "featureValue=" + featureValue +
                    ", propertyType=" + propertyType +
                    ", decorate=" + decorate +
                    '}';
        }

        /**
         * Appends a label ending in a full-width comma for each set feature, then strips one
         * trailing comma: featureValue 0x05 gives 特色：地铁房，在售楼盘. The video label comes before the
         * price-down label, unlike the bit order. With nothing set, only the 特色： prefix is
         * returned.
         */
        public String getFeatureSelectSrc() {
            StringBuilder buffer = new StringBuilder();
            buffer.append("特色：");
            if (isSubWay()) buffer.append("地铁房，");
            if (isWillOpen()) buffer.append("即将开盘，");
            if (isAtSell()) buffer.append("在售楼盘，");
            if (hasVideo()) buffer.append("有视频，");
            if (isPriceDown()) buffer.append("有优惠，");
            return buffer.toString().endsWith("，") ? buffer.substring(0, buffer.length() - 1) : buffer.toString();
        }

        /**
         * Uses the same build-and-trim steps: propertyType 0x01 gives 物业类型：普通住宅, and 0 leaves just
         * the prefix.
         */
        public String getPropertyTypeSrc() {
            StringBuilder buffer = new StringBuilder();
            buffer.append("物业类型：");
            if (isResidential()) buffer.append("普通住宅，");
            if (isCommercial()) buffer.append("商住两用");
            if (isVilla()) buffer.append("别墅");
            return buffer.toString().endsWith("，") ? buffer.substring(0, buffer.length() - 1) : buffer.toString();
        }

        /**
         * decorate 0x04 yields 装修类型：豪装 once its trailing comma is removed; only one trailing comma
         * is stripped.
         */
        public String getDecorateSelectSrc() {
            StringBuilder buffer = new StringBuilder();
            buffer.append("装修类型：");
            if (isBlankDecorate()) buffer.append("毛坯，");
            if (isHardCover()) buffer.append("精装");
            if (isLuxuryDecorate()) buffer.append("豪装，");
            return buffer.toString().endsWith("，") ? buffer.substring(0, buffer.length() - 1) : buffer.toString();
        }
    }
}
