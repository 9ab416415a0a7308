/*
 * Filter model for owned housing that extends the shared filter with a FilterMore and a Feature
 * part, both created on first access. FilterMore stores feature and source choices as bit sets and
 * exposes one test method per flag. clones narrows the base deep copy, which keeps the runtime
 * class through serialization.
 */
package com.solradex.base.model.user;

import java.io.Serializable;

/**
 * 存量房
 */
public class FilterOwnedModel extends FilterBaseModel {
    FilterMore filterMore;
    Feature feature;

    /**
     * Source flags tested against FilterMore.sourceValue; both set is 3.
     */
    public static final int SOURCE_SELF_SUPPORT = 1;  //自营
    public static final int SOURCE_THIRD_PARTY = 1 << 1; //第三方

    /**
     * Feature bits for featureValue. They differ from FilterRentModel's numbering (flats is 4 here
     * but 1 there), so values must not be mixed between models.
     */
    public static final int FEATURE_OWN_TWO_YEAR = 1;  //满二
    public static final int FEATURE_OWN_FIVE_YEAR = 1 << 1; //满五
    public static final int FEATURE_OWN_FLATS = 1 << 2; //住宅
    public static final int FEATURE_OWN_VILLA = 1 << 3; //别墅
    public static final int FEATURE_METRO_HOUSE = 1 << 4; //轨道房
    public static final int FEATURE_SCHOOL_HOUSE = 1 << 5; //学区房
    public static final int FEATURE_HAS_VIDEO = 1 << 6; //VR视频房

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
     * No setter exists, so this lazily created instance is the only way to reach it.
     */
    public Feature getFeature() {
        if (feature == null) {
            feature = new Feature();
        }
        return feature;
    }

    @Override
    public FilterOwnedModel clones() throws Exception {
        return (FilterOwnedModel) super.clones();
    }

    public class FilterMore implements Serializable {
        public String title;
        public int featureValue;
        public int sourceValue;
        public int position;

        public boolean isTwoYears() {
            // Each test is a bit mask; featureValue 5 (1 | 4) makes isTwoYears and isFlats true
            // and the rest false.
            return (featureValue & FilterOwnedModel.FEATURE_OWN_TWO_YEAR) > 0;
        }

        public boolean isFiveYears() {
            return (featureValue & FilterOwnedModel.FEATURE_OWN_FIVE_YEAR) > 0;
        }

        public boolean isFlats() {
            return (featureValue & FilterOwnedModel.FEATURE_OWN_FLATS) > 0;
        }

        public boolean isVilla() {
            return (featureValue & FilterOwnedModel.FEATURE_OWN_VILLA) > 0;
        }

        public boolean isSubWay() {
            return (featureValue & FilterOwnedModel.FEATURE_METRO_HOUSE) > 0;
        }

        public boolean isNearSchool() {
            return (featureValue & FilterOwnedModel.FEATURE_SCHOOL_HOUSE) > 0;
        }

        public boolean hasVideo() {
            return (featureValue & FilterOwnedModel.FEATURE_HAS_VIDEO) > 0;
        }

        public boolean isSelfSupport() {
            return (sourceValue & FilterOwnedModel.SOURCE_SELF_SUPPORT) > 0;
        }

        public boolean isThirdParty() {
            return (sourceValue & FilterOwnedModel.SOURCE_THIRD_PARTY) > 0;
        }
    }

    /**
     * Chosen house features as bit flags (value) and their label (title).
     */
    public class Feature implements Serializable {
        public String title;
        public int value;
    }
}
