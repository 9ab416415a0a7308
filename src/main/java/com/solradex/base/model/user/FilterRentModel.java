/*
 * Rental filter model that adds a FilterMore holding feature and decoration choices as two
 * separate bit sets, each tested by its own method. getFilterMore creates the part on first
 * access. clones is inherited, so its result is typed as FilterBaseModel but is a FilterRentModel
 * at runtime.
 */
package com.solradex.base.model.user;

import java.io.Serializable;

/**
 * 租房
 */
public class FilterRentModel extends FilterBaseModel {
    private FilterMore filterMore;
    /**
     * Rental feature bits, numbered independently of FilterOwnedModel's flags.
     */
    public static final int FEATURE_OWN_FLATS = 1;  //住宅
    public static final int FEATURE_OWN_VILLA = 1 << 1; //别墅
    public static final int FEATURE_METRO_HOUSE = 1 << 2; //轨道房
    public static final int FEATURE_HAS_VIDEO = 1 << 3; //VR视频
    public static final int FEATURE_COMPLETE_SUPPORT = 1 << 4; //全程服务

    /**
     * Decoration bits for decorateValue; 6 means simple and hard-cover decoration both chosen.
     */
    public static final int DECORATE_BLANK = 1;  //毛坯
    public static final int DECORATE_SIMPLE = 1 << 1; //简单装修
    public static final int DECORATE_HARD_COVER = 1 << 2; //精装修
    public static final int DECORATE_LUXURY = 1 << 3; //豪装修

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
     * Static nested, unlike the base model's inner classes, so it can be built without a
     * FilterRentModel and serializes without an enclosing instance.
     */
    public static class FilterMore implements Serializable {
        public String title;
        public int featureValue;
        public int decorateValue;

        /**
         * 住宅
         */
        public boolean isFlats() {
            return (featureValue & FilterRentModel.FEATURE_OWN_FLATS) > 0;
        }

        /**
         * 别墅
         */
        public boolean isVilla() {
            return (featureValue & FilterRentModel.FEATURE_OWN_VILLA) > 0;
        }

        public boolean isSubWay() {
            return (featureValue & FilterRentModel.FEATURE_METRO_HOUSE) > 0;
        }

        public boolean hasVideo() {
            return (featureValue & FilterRentModel.FEATURE_HAS_VIDEO) > 0;
        }

        public boolean completeSupport() {
            return (featureValue & FilterRentModel.FEATURE_COMPLETE_SUPPORT) > 0;
        }

        /**
         * 毛坯
         */
        public boolean isBlankDecorate() {
            return (decorateValue & FilterRentModel.DECORATE_BLANK) > 0;
        }

        /**
         * 简单装修
         */
        public boolean isSimpleDecorate() {
            return (decorateValue & FilterRentModel.DECORATE_SIMPLE) > 0;
        }

        /**
         * 精装修
         */
        public boolean isHardCover() {
            return (decorateValue & FilterRentModel.DECORATE_HARD_COVER) > 0;
        }

        /**
         * 豪装修
         */
        public boolean isLuxuryDecorate() {
            return (decorateValue & FilterRentModel.DECORATE_LUXURY) > 0;
        }
    }
}
