/*
 * Extends the shared filter with a FilterMore block for new-property listings, where decoration,
 * features and property type are each stored as an int bitmask. The public constants are each
 * option's bit value. FilterMore's predicates test single bits, and its Src methods turn a mask
 * into comma-separated codes in a fixed order. hasFilterNew reports whether location, rooms, price
 * or FilterMore hold any choice; the base Area range is not consulted.
 */
package com.solradex.business.filter.model;

import java.io.Serializable;

public class FilterNewModel extends FilterBaseModel {
    //1<<0
    public static final int PROPERTY_RESIDENTIAL = 1;//住宅
    //1<<1
    public static final int PROPERTY_VILLA = 2;//别墅
    //1<<2
    public static final int PROPERTY_COMMERCIAL = 4;//商业
    //1<<0
    public static final int DECORATE_BLANK = 1;//毛坯
    //1<<1
    public static final int DECORATE_HARD_COVER = 2;//精装
    //1<<2
    public static final int DECORATE_LUXURY = 4;//豪装


    //1<<0
    public static final int FEATURE_METRO_HOUSE = 1;//地铁房
    //1<<1
    public static final int FEATURE_WILL_OPEN = 2;//即将开盘
    //1<<2
    public static final int FEATURE_AT_SELL = 4;//在售
    //1<<3
    public static final int FEATURE_PRICE_DOWN = 8;//降价
    //1<<4
    public static final int FEATURE_HAS_VIDEO = 16;//有视频

    /**
     * This field stays null until getFilterMore creates it. As an instance field of a Serializable
     * class, it is carried along by the inherited clones.
     */
    FilterMore filterMore;

    public static class FilterMore implements Serializable {
        public String title;
        public int position;//是第几个被选
        public int decorate;//装修标签
        public int featureValue;//特色标签
        public int propertyType;//房子类型

        /**
         * Any nonzero mask counts, including bits that no constant defines.
         */
        public boolean hasSelected() {
            return featureValue > 0 || propertyType > 0 || decorate > 0;
        }

        public boolean isSubWay() {//是否选择地铁房
            return (featureValue & (1 << 0)) > 0;
        }

        public boolean isWillOpen() {//是否选择即将开盘
            return (featureValue & (1 << 1)) > 0;
        }

        public boolean isAtSell() {//是否选择在售
            return (featureValue & (1 << 2)) > 0;
        }

        public boolean hasVideo() {//是否选择有视频
            return (featureValue & (1 << 4)) > 0;
        }

        public boolean isPriceDown() {//是否选择降价
            return (featureValue & (1 << 3)) > 0;
        }

        public boolean isResidential() {//是否选择住宅
            return (propertyType & (1 << 0)) > 0;
        }

        public boolean isVilla() {//是否选择别墅
            return (propertyType & (1 << 1)) > 0;
        }

        public boolean isCommercial() {//是否选择商业
            return (propertyType & (1 << 2)) > 0;
        }

        public boolean isBlankDecorate() {//是否选择毛坯
            return (decorate & (1 << 0)) > 0;
        }

        public boolean isHardCover() {//是否选择精装
            return (decorate & (1 << 1)) > 0;
        }

        public boolean isLuxuryDecorate() {//是否选择豪华
            return (decorate & (1 << 2)) > 0;
        }

        /**
         * Codes follow the order of the checks, not bit order, so price-down (bit 3) is emitted
         * before video (bit 4). For example, featureValue 24 (8 plus 16) gives "11,5", and 0 gives
         * an empty string because nothing was appended.
         */
        public String getFeatureSelectSrc() {
            StringBuilder builder = new StringBuilder();
            if (isSubWay()) {
                builder.append("3,");
            }
            if (isWillOpen()) {
                builder.append("9,");
            }
            if (isAtSell()) {
                builder.append("10,");
            }
            if (isPriceDown()) {
                builder.append("11,");
            }
            if (hasVideo()) {
                builder.append("5,");
            }
            if (builder.toString().endsWith(",")) {
                return builder.substring(0, builder.length() - 1);
            } else {
                return builder.toString();
            }
        }

        /**
         * Commercial is emitted before villa even though villa has the lower bit. So propertyType
         * 6 (PROPERTY_VILLA plus PROPERTY_COMMERCIAL) gives "2,3".
         */
        public String getPropertyTypeSrc() {
            StringBuilder builder = new StringBuilder();
            if (isResidential()) {
                builder.append("1,");
            }
            if (isCommercial()) {
                builder.append("2,");
            }
            if (isVilla()) {
                builder.append("3,");
            }
            if (builder.toString().endsWith(",")) {
                return builder.substring(0, builder.length() - 1);
            } else {
                return builder.toString();
            }
        }

        /**
         * The three bits map to codes 1, 4 and 5, so decorate 3 (blank plus hard cover) gives
         * "1,4".
         */
        public String getDecorateSelectSrc() {
            StringBuilder builder = new StringBuilder();
            if (isBlankDecorate()) {
                builder.append("1,");
            }
            if (isHardCover()) {
                builder.append("4,");
            }
            if (isLuxuryDecorate()) {
                builder.append("5,");
            }
            if (builder.toString().endsWith(",")) {
                return builder.substring(0, builder.length() - 1);
            } else {
                return builder.toString();
            }
        }

    }

    public FilterMore getFilterMore() {
        if (filterMore == null) {
            filterMore = new FilterMore();
        }
        return filterMore;
    }


    public void setFilterMore(FilterMore more) {
        filterMore = more;
    }

    /**
     * Each getter here creates its sub-object if missing, so this check also fills null fields.
     */
    public boolean hasFilterNew() {
        return getNearPlatMetro().hasSelected() || getRoom().hasSelected() || getPrice().hasSelected() || getFilterMore().hasSelected();
    }

    /**
     * The cast holds because the serialized copy is rebuilt as a FilterNewModel.
     */
    @Override
    public FilterNewModel clones() throws Exception {
        return (FilterNewModel) super.clones();
    }

    /**
     * FilterMore here has no toString of its own, so its part prints in the default Object form of
     * class name and hash.
     */
    @Override
    public String toString() {
        return "price = " + getPrice().low + "-" + getPrice().high + "room = " + getRoom().num + "filterMore = " + getFilterMore().toString()
                + "platMetro = " + getNearPlatMetro().type + "-" + getNearPlatMetro().id;
    }
}
