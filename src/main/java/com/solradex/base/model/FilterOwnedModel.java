/*
 * Extends the base filter with a FilterMore of bit masks for source, property type, house type,
 * five decoration levels, four house-age bands and eight features. Each boolean check in
 * FilterMore tests one bit. Each label-joining method joins the labels of the set bits with
 * full-width commas and no group prefix, and returns an empty string when none are set. FilterMore
 * also reads the model's area range for its text, so it depends on its outer instance.
 */
package com.solradex.base.model;

import java.io.Serializable;

public class FilterOwnedModel extends FilterBaseModel {

    /**
     * Bit flags per group. Values restart at 0x01 in every group, so each is meaningful only
     * against the matching FilterMore field.
     */
    public static final int SOURCE_SELF_SUPPORT = 0x01;
    public static final int SOURCE_THIRD_PARTY = 0x02;

    public static final int HOUSE_APARTMENT = 0x01;
    public static final int HOUSE_VILLA = 0x02;

    public static final int PROPERTY_RESIDENTIAL = 0x01;
    public static final int PROPERTY_COMMERCIAL = 0x02;

    public static final int DECORATE_BLANK = 0x01;
    public static final int DECORATE_SIMPLE = 0x02;
    public static final int DECORATE_MEDIUM = 0x04;
    public static final int DECORATE_HARD_COVER = 0x08;
    public static final int DECORATE_LUXURY = 0x10;

    public static final int AGE_FIVE = 0x01;
    public static final int AGE_FIVE_TO_TEN = 0x02;
    public static final int AGE_TEN_TO_TWENTY = 0x04;
    public static final int AGE_TWENTY_MORE = 0x08;

    /**
     * Features use all eight low bits, 0x01 through 0x80, so featureValue 0xFF selects every
     * feature.
     */
    public static final int FEATURE_OWN_TWO_YEAR = 0x01;
    public static final int FEATURE_OWN_FIVE_YEAR = 0x02;
    public static final int FEATURE_METRO_HOUSE = 0x04;
    public static final int FEATURE_SCHOOL_HOUSE = 0x08;
    public static final int FEATURE_HAS_VIDEO = 0X10;
    public static final int FEATURE_PRICE_DOWN = 0x20;
    public static final int FEATURE_NEW_SELL = 0x40;
    public static final int FEATURE_SOUTH_NORTH = 0x80;

    /**
     * Created on first read through getFilterMore. Serialization in clones and the getter-based
     * JSON in equals both carry it along with the base parts.
     */
    FilterMore filterMore;


    public FilterMore getFilterMore() {
        if (filterMore == null) filterMore = new FilterMore();
        return filterMore;
    }

    public void setFilterMore(FilterMore filterMore) {
        this.filterMore = filterMore;
    }

    @Override
    public FilterOwnedModel clones() throws Exception {
        return (FilterOwnedModel) super.clones();
    }


    @Override
    public String toString() {
        // Reads through the getters, so printing fills in any missing part; segments run together
        // without separators.
        return "price = " + getPrice().low + "-" + getPrice().high +
                "room = " + getRoom().num +
                "filterMore = " + getFilterMore().toString() +
                "plat = " + getPlat().districtId + "-" + getPlat().plateId +
                "metro = " + getMetro().metroId + "-" + getMetro().stationId;
    }

    /**
     * Non-static, so its methods can use the outer constants and the model's Area; each int field
     * is a mask of OR-ed option bits from one constant group.
     */
    public class FilterMore implements Serializable {
        public String title;
        public int position;

        public int featureValue;
        public int sourceValue;
        public int propertyType;
        public int houseType;
        public int decorate;
        public int houseAge;

        @Override
        public String toString() {
            // Prints the model's area range, not a field of this class, and creates an empty Area
            // on the model if none exists.
            return "FilterMore{" +
                    "featureValue=" + featureValue +
                    ", sourceValue=" + sourceValue +
                    ", Area=" + getArea().low + " - " + getArea().high +
                    '}';
        }

        /**
         * featureValue 0x03 makes both isTwoYears and isFiveYears true, since each check masks a
         * single bit.
         */
        public boolean isTwoYears() {
            return (featureValue & FEATURE_OWN_TWO_YEAR) > 0;
        }

        public boolean isFiveYears() {
            return (featureValue & FEATURE_OWN_FIVE_YEAR) > 0;
        }

        public boolean isSubWay() {
            return (featureValue & FEATURE_METRO_HOUSE) > 0;
        }

        public boolean isNearSchool() {
            return (featureValue & FEATURE_SCHOOL_HOUSE) > 0;
        }

        public boolean hasVideo() {
            return (featureValue & FEATURE_HAS_VIDEO) > 0;
        }

        public boolean isPriceDown() {
            return (featureValue & FEATURE_PRICE_DOWN) > 0;
        }

        public boolean isNewSell() {
            return (featureValue & FEATURE_NEW_SELL) > 0;
        }

        public boolean isSouthNorth() {
            return (featureValue & FEATURE_SOUTH_NORTH) > 0;
        }


        /**
         * sourceValue 0x03 makes isSelfSupport and isThirdParty both true.
         */
        public boolean isSelfSupport() {
            return (sourceValue & SOURCE_SELF_SUPPORT) > 0;
        }

        public boolean isThirdParty() {
            return (sourceValue & SOURCE_THIRD_PARTY) > 0;
        }

        public boolean isResidential() {
            return (propertyType & PROPERTY_RESIDENTIAL) > 0;
        }

        public boolean isCommercial() {
            return (propertyType & PROPERTY_COMMERCIAL) > 0;
        }

        public boolean isApartment() {
            return (houseType & HOUSE_APARTMENT) > 0;
        }

        /**
         * Tests houseType, not propertyType as FilterNewModel's isVilla does.
         */
        public boolean isVilla() {
            return (houseType & HOUSE_VILLA) > 0;
        }

        public boolean isBlankDecorate() {
            return (decorate & DECORATE_BLANK) > 0;
        }

        public boolean isSimpleDecorate() {
            return (decorate & DECORATE_SIMPLE) > 0;
        }

        public boolean isMediumDecorate() {
            return (decorate & DECORATE_MEDIUM) > 0;
        }

        public boolean isHardCover() {
            return (decorate & DECORATE_HARD_COVER) > 0;
        }

        public boolean isLuxuryDecorate() {
            return (decorate & DECORATE_LUXURY) > 0;
        }


        /**
         * houseAge 0x06 makes isFiveToTenAge and isTenToTwenty true.
         */
        public boolean isFiveAge() {
            return (houseAge & AGE_FIVE) > 0;
        }

        public boolean isFiveToTenAge() {
            return (houseAge & AGE_FIVE_TO_TEN) > 0;
        }

        public boolean isTenToTwenty() {
            return (houseAge & AGE_TEN_TO_TWENTY) > 0;
        }

        public boolean isMoreTwentyAge() {
            return (houseAge & AGE_TWENTY_MORE) > 0;
        }

        /**
         * Labels for set features are appended in bit order and one trailing comma is cut:
         * featureValue 0x05 gives 满二，地铁房, and 0 gives an empty string.
         */
        public String getFeatureSelectSrc() {
            StringBuilder buffer = new StringBuilder();
            if (isTwoYears()) buffer.append("满二，");
            if (isFiveYears()) buffer.append("满五唯一，");
            if (isSubWay()) buffer.append("地铁房，");
            if (isNearSchool()) buffer.append("进学校，");
            if (hasVideo()) buffer.append("有视频，");
            if (isPriceDown()) buffer.append("降价，");
            if (isNewSell()) buffer.append("新上，");
            if (isSouthNorth()) buffer.append("南北通透");
            return buffer.toString().endsWith("，") ? buffer.substring(0, buffer.length() - 1) : buffer.toString();
        }

        /**
         * sourceValue 0x01 gives 自营, 0x02 gives 第三方, and 0 gives an empty string.
         */
        public String getFromSelectSrc() {
            StringBuilder buffer = new StringBuilder();
            if (isSelfSupport()) buffer.append("自营，");
            if (isThirdParty()) buffer.append("第三方");
            return buffer.toString().endsWith("，") ? buffer.substring(0, buffer.length() - 1) : buffer.toString();
        }

        /**
         * A bound of 0 means no limit on that side: low 50 and high 0 give 50㎡-不限, and an unset
         * area gives 不限-不限. Reading getArea() creates the model's Area if it is absent.
         */
        public String getAreaSelectSrc() {
            return new StringBuilder()
                    .append(getArea().low == 0 ? "不限" : getArea().low + "㎡")
                    .append("-")
                    .append(getArea().high == 0 ? "不限" : getArea().high + "㎡")
                    .toString();
        }

        /**
         * propertyType 0x01 gives 住宅 once its trailing comma is cut; 0 gives an empty string.
         */
        public String getPropertyTypeSrc() {
            StringBuilder buffer = new StringBuilder();
            if (isResidential()) buffer.append("住宅，");
            if (isCommercial()) buffer.append("商用");
            return buffer.toString().endsWith("，") ? buffer.substring(0, buffer.length() - 1) : buffer.toString();
        }

        /**
         * houseType 0x01 gives 公寓, and 0x02 gives 别墅.
         */
        public String getHouseTypeSrc() {
            StringBuilder buffer = new StringBuilder();
            if (isApartment()) buffer.append("公寓，");
            if (isVilla()) buffer.append("别墅");
            return buffer.toString().endsWith("，") ? buffer.substring(0, buffer.length() - 1) : buffer.toString();
        }

        /**
         * decorate 0x01 gives 毛坯 and 0x08 gives 精装; only a single trailing comma is removed.
         */
        public String getDecorateSelectSrc() {
            StringBuilder buffer = new StringBuilder();
            if (isBlankDecorate()) buffer.append("毛坯，");
            if (isSimpleDecorate()) buffer.append("简装");
            if (isMediumDecorate()) buffer.append("中装，");
            if (isHardCover()) buffer.append("精装");
            if (isLuxuryDecorate()) buffer.append("豪装，");
            return buffer.toString().endsWith("，") ? buffer.substring(0, buffer.length() - 1) : buffer.toString();
        }

        /**
         * houseAge 0x01 gives 5年以内 and 0x04 gives 10-20年, each with its trailing comma cut.
         */
        public String getHouseAgeSelectSrc() {
            StringBuilder buffer = new StringBuilder();
            if (isFiveAge()) buffer.append("5年以内，");
            if (isFiveToTenAge()) buffer.append("5-10年");
            if (isTenToTwenty()) buffer.append("10-20年，");
            if (isMoreTwentyAge()) buffer.append("20年及以上");
            return buffer.toString().endsWith("，") ? buffer.substring(0, buffer.length() - 1) : buffer.toString();
        }
    }
}
