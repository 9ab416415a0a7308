/*
 * Holds the rental filter's extra options as four int bitmasks inside the nested serializable
 * FilterMore, which the outer model creates lazily. Each is* method tests one bit of one mask
 * against a private constant. getHouseSpaces turns the set area bits into "low-high" range strings
 * in ascending order. Callers write the public int fields directly, so the bit positions below are
 * the contract between whoever builds the masks and these readers.
 */
package com.solradex.business.filter.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterRentModel extends FilterBaseModel {

    /**
     * Rent style bits. RENT_ALL is zero, so it matches no bit in an AND test and can only stand
     * for an empty mask.
     */
    private static final int RENT_ALL = 0;
    private static final int RENT_WHOLE = 0x0001;
    private static final int RENT_SHARE = 0x0002;

    /**
     * Feature bits, one per shift, so several can be set together: 0x0003, for example, means zero
     * commission plus metro house.
     */
    private static final int FEATURE_ZERO_COMMISSION = 0x0001;
    private static final int FEATURE_METRO_HOUSE = 0x0001 << 1;
    private static final int FEATURE_PRICE_DOWN = 0x0001 << 2;
    private static final int FEATURE_NEW_SELL = 0x0001 << 3;
    private static final int FEATURE_SHORT_RENT = 0x0001 << 4;
    private static final int FEATURE_SOUTH = 0x0001 << 5;

    /**
     * Decoration bits are only tested against decorateValue, so they can reuse the same values as
     * the feature bits without clashing.
     */
    private static final int DECORATE_BLANK = 0x0001;
    private static final int DECORATE_SIMPLE = 0x0001 << 1;
    private static final int DECORATE_MEDIUM = 0x0001 << 2;
    private static final int DECORATE_HARD_COVER = 0x0001 << 3;
    private static final int DECORATE_LUXURY = 0x0001 << 4;

    /**
     * Area bands use bit i for the i-th band, counted from the smallest. AREA_ALL is zero, so it
     * tests false against any mask.
     */
    private static final int AREA_ALL = 0;
    private static final int AREA_50_ = 0x0001;
    private static final int AREA_50_70 = 0x0001 << 1;
    private static final int AREA_70_90 = 0x0001 << 2;
    private static final int AREA_90_110 = 0x0001 << 3;
    private static final int AREA_110_130 = 0x0001 << 4;
    private static final int AREA_130_150 = 0x0001 << 5;
    private static final int AREA_150_ = 0x0001 << 6;

    private FilterMore filterMore;

    /**
     * Creates the FilterMore on first access, so callers never receive null. After
     * setFilterMore(null), the next get builds a fresh empty one.
     */
    public FilterMore getFilterMore() {
        if (filterMore == null) {
            filterMore = new FilterMore();
        }
        return filterMore;
    }

    public void setFilterMore(FilterMore filterMore) {
        this.filterMore = filterMore;
    }

    /**
     * Serializable, so the option set can travel through Java serialization. Every mask defaults
     * to 0, which means nothing is chosen.
     */
    public static class FilterMore implements Serializable {
        public int rentStyleValue; // 出租方式
        public int featureValue; // 房屋特点
        public int decorateValue; // 装修
        public int areaValue; // 面积

        public String title;

        /**
         * Adds one entry per set area bit, checked from the smallest band up, so the output order
         * is fixed. For example, areaValue 0x0041 (bits 0 and 6) gives ["0-50", "150-0"]. The list
         * is empty when no area bit is set.
         */
        public ArrayList<String> getHouseSpaces() {
            ArrayList<String> spaces = new ArrayList<>();
            if (isArea50()) {
                spaces.add(etSpaceModel(0, 50));
            }
            if (isArea5070()) {
                spaces.add(etSpaceModel(50, 70));
            }
            if (isArea7090()) {
                spaces.add(etSpaceModel(70, 90));
            }
            if (isArea90110()) {
                spaces.add(etSpaceModel(90, 110));
            }
            if (isArea110130()) {
                spaces.add(etSpaceModel(110, 130));
            }
            if (isArea130150()) {
                spaces.add(etSpaceModel(130, 150));
            }
            if (isArea150()) {
                spaces.add(etSpaceModel(150, 0));
            }
            return spaces;
        }

        /**
         * Joins the two bounds with a hyphen, so (50, 70) becomes "50-70".
         */
        private String etSpaceModel(int small, int big) {
            return small + "-" + big;
        }

        /**
         * Every flag test masks one low bit and compares with zero. A single low bit can never be
         * negative, so > 0 works the same as != 0 here.
         */
        public boolean isZeroCommission() {
            return (featureValue & FEATURE_ZERO_COMMISSION) > 0;
        }

        public boolean isShortRent() {
            return (featureValue & FEATURE_SHORT_RENT) > 0;
        }

        public boolean isSubWay() {
            return (featureValue & FEATURE_METRO_HOUSE) > 0;
        }

        public boolean isPriceDown() {
            return (featureValue & FEATURE_PRICE_DOWN) > 0;
        }

        public boolean isNewSell() {
            return (featureValue & FEATURE_NEW_SELL) > 0;
        }

        public boolean isSouth() {
            return (featureValue & FEATURE_SOUTH) > 0;
        }

        public boolean isBlankDecorate() {
            return (decorateValue & DECORATE_BLANK) > 0;
        }

        public boolean isSimpleDecorate() {
            return (decorateValue & DECORATE_SIMPLE) > 0;
        }

        public boolean isMediumDecorate() {
            return (decorateValue & DECORATE_MEDIUM) > 0;
        }

        public boolean isHardCover() {
            return (decorateValue & DECORATE_HARD_COVER) > 0;
        }

        public boolean isLuxuryDecorate() {
            return (decorateValue & DECORATE_LUXURY) > 0;
        }

        public boolean isArea50() {
            return (areaValue & AREA_50_) > 0;
        }

        public boolean isArea5070() {
            return (areaValue & AREA_50_70) > 0;
        }

        public boolean isArea7090() {
            return (areaValue & AREA_70_90) > 0;
        }

        public boolean isArea90110() {
            return (areaValue & AREA_90_110) > 0;
        }

        public boolean isArea110130() {
            return (areaValue & AREA_110_130) > 0;
        }

        public boolean isArea130150() {
            return (areaValue & AREA_130_150) > 0;
        }

        public boolean isArea150() {
            return (areaValue & AREA_150_) > 0;
        }

        /**
         * Both rent bits may be set at once, and then both this test and isShareRent return true.
         */
        public boolean isWholeRent() {
            return (rentStyleValue & RENT_WHOLE) > 0;
        }

        public boolean isShareRent() {
            return (rentStyleValue & RENT_SHARE) > 0;
        }
    }
}
