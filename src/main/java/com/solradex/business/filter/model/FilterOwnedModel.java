/*
 * Extends the shared filter for second-hand listings with a FilterMore that stores seven choices
 * as int bitmasks: area, decoration, features, property type, age, house type and source. The
 * public constants are the bit values, and FilterMore's predicates each test one bit. Its Src
 * methods turn masks into comma-separated codes, while getHouseSpaces and getHouseAges turn the
 * area and age masks into "low-high" strings. Two house-type predicates read different bits
 * depending on the current city from LFCity. Unlike the new-property variant, hasFilterOwned also
 * counts the base Area range.
 */
package com.solradex.business.filter.model;

import com.solradex.business.city.LFCity;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterOwnedModel extends FilterBaseModel {
    /**
     * AREA_ALL is zero, meaning no bit is set. Each other value is the bit tested by the matching
     * isArea predicate, from bit 0 for AREA_50_ up to bit 8 for AREA_300_.
     */
    public static final int AREA_ALL = 0;//不限
    public static final int AREA_50_ = 1;
    public static final int AREA_50_70 = 2;
    public static final int AREA_70_90 = 4;
    public static final int AREA_90_110 = 8;
    public static final int AREA_110_130 = 16;
    public static final int AREA_130_150 = 32;
    public static final int AREA_150_200 = 64;
    public static final int AREA_200_300 = 128;
    public static final int AREA_300_ = 256;

    //1<<0
    public static final int HOUSE_RESIDENTIAL = 1;
    //1<<1
    public static final int HOUSE_COURTYARD = 2;
    //1<<2
    public static final int HOUSE_SINGLE_HOUSE = 4;
    //1<<3
    public static final int HOUSE_TOWN_HOUSE = 8;
    //1<<4
    public static final int HOUSE_APARTMENT = 16;
    //1<<5
    public static final int HOUSE_OTHER = 32;

    //1<<0
    public static final int DECORATE_BLANK = 1;
    //1<<1
    public static final int DECORATE_SIMPLE = 2;
    //1<<2
    public static final int DECORATE_MEDIUM = 4;
    //1<<3
    public static final int DECORATE_HARD_COVER = 8;
    //1<<4
    public static final int DECORATE_LUXURY = 16;

    /**
     * Each age bit is tested by isFiveAge through isMoreTwentyAge and maps to codes 1 to 4 and to
     * the ranges "0-5" through "20-0".
     */
    public static final int AGE_FIVE = 1;//0-5
    public static final int AGE_FIVE_TO_TEN = 1 << 1;//5-10
    public static final int AGE_TEN_TO_TWENTY = 1 << 2;//10-20
    public static final int AGE_TWENTY_MORE = 1 << 3;//20-大于

    //1<<0
    public static final int FEATURE_OWN_TWO_YEAR = 1;//房主自住2年
    //1<<1
    public static final int FEATURE_OWN_FIVE_YEAR = 1 << 1;//房主自住5年
    //1<<2
    public static final int FEATURE_METRO_HOUSE = 1 << 2;//地铁房
    //1<<3
    public static final int FEATURE_SCHOOL_HOUSE = 1 << 3;//学区房
    //1<<4
    public static final int FEATURE_HAS_VIDEO = 1 << 4;//有视频
    //1<<5
    public static final int FEATURE_PRICE_DOWN = 1 << 5;//降价
    //1<<6
    public static final int FEATURE_NEW_SELL = 1 << 6;//新上
    //1<<7
    public static final int FEATURE_SOUTH_NORTH = 1 << 7;//南北通透

    //1<<0
    public static final int SOURCE_SELF_SUPPORT = 1;//自营
    /**
     * These source bits back isSelfSupport and isThirdParty. getFromSelectSrc turns them into
     * display text rather than numeric codes.
     */
    public static final int SOURCE_THIRD_PARTY = 1 << 1;//第三方

    /**
     * This FilterMore is a different nested type from the one in FilterNewModel. It is created
     * lazily by getFilterMore and copied by the inherited clones.
     */
    FilterOwnedModel.FilterMore filterMore;

    public static class FilterMore implements Serializable {
        public int position;
        public String title;
        public int areaValue;//房屋面积
        public int decorate;//装修标签
        public int featureValue;//特色标签
        /**
         * propertyType only feeds hasSelected and toString; getPropertyTypeSrc reads houseType
         * instead.
         */
        public int propertyType;//房屋类型
        public int houseAge;//房龄
        public int houseType;//户型
        public int sourceValue;//房源


        /**
         * A nonzero value in any of the seven masks counts; title and position are ignored.
         */
        public boolean hasSelected() {
            return featureValue > 0 || areaValue > 0 || sourceValue > 0
                    || propertyType > 0 || houseType > 0 || decorate > 0 || houseAge > 0;
        }

        @Override
        public String toString() {
            return "FilterMore{" +
                    "title='" + title + '\'' +
                    ", position=" + position +
                    ", featureValue=" + featureValue +
                    ", areaValue=" + areaValue +
                    ", sourceValue=" + sourceValue +
                    ", propertyType=" + propertyType +
                    ", houseType=" + houseType +
                    ", decorate=" + decorate +
                    ", houseAge=" + houseAge +
                    '}';
        }

        /**
         * Ranges come out in ascending order, and the last bucket gets 0 as its upper bound. So
         * areaValue 260 (AREA_70_90 plus AREA_300_) gives ["70-90", "300-0"]. A new list is built
         * on each call, so editing it does not change the mask.
         */
        public ArrayList<String> getHouseSpaces() {
            ArrayList<String> areas = new ArrayList<>();
            if (isArea50()) {
                areas.add(getStr(0, 50));
            }
            if (isArea5070()) {
                areas.add(getStr(50, 70));
            }
            if (isArea7090()) {
                areas.add(getStr(70, 90));
            }
            if (isArea90110()) {
                areas.add(getStr(90, 110));
            }
            if (isArea110130()) {
                areas.add(getStr(110, 130));
            }
            if (isArea130150()) {
                areas.add(getStr(130, 150));
            }
            if (isArea150200()) {
                areas.add(getStr(150, 200));
            }
            if (isArea200300()) {
                areas.add(getStr(200, 300));
            }
            if (isArea300()) {
                areas.add(getStr(300, 0));
            }
            return areas;
        }

        /**
         * Uses the same scheme for houseAge, so houseAge 9 (AGE_FIVE plus AGE_TWENTY_MORE) gives
         * ["0-5", "20-0"].
         */
        public ArrayList<String> getHouseAges() {
            ArrayList<String> ages = new ArrayList<>();
            if (isFiveAge()) {
                ages.add(getStr(0, 5));
            }
            if (isFiveToTenAge()) {
                ages.add(getStr(5, 10));
            }
            if (isTenToTwenty()) {
                ages.add(getStr(10, 20));
            }
            if (isMoreTwentyAge()) {
                ages.add(getStr(20, 0));
            }
            return ages;
        }

        private String getStr(int l, int h) {
            return l + "-" + h;
        }

        public boolean isTwoYears() {
            return (featureValue & (1 << 0)) > 0;
        }


        public boolean isFiveYears() {
            return (featureValue & (1 << 1)) > 0;
        }


        public boolean isSubWay() {
            return (featureValue & (1 << 2)) > 0;
        }

        public boolean isNearSchool() {
            return (featureValue & (1 << 3)) > 0;
        }

        public boolean hasVideo() {
            return (featureValue & (1 << 4)) > 0;
        }

        public boolean isPriceDown() {
            return (featureValue & (1 << 5)) > 0;
        }

        public boolean isNewSell() {
            return (featureValue & (1 << 6)) > 0;
        }

        public boolean isSouthNorth() {
            return (featureValue & (1 << 7)) > 0;
        }

        public boolean isSelfSupport() {
            return (sourceValue & (1 << 0)) > 0;
        }

        public boolean isThirdParty() {
            return (sourceValue & (1 << 1)) > 0;
        }

        public boolean isArea50() {
            return (areaValue & (1 << 0)) > 0;
        }

        public boolean isArea5070() {
            return (areaValue & (1 << 1)) > 0;
        }

        public boolean isArea7090() {
            return (areaValue & (1 << 2)) > 0;
        }

        public boolean isArea90110() {
            return (areaValue & (1 << 3)) > 0;
        }

        public boolean isArea110130() {
            return (areaValue & (1 << 4)) > 0;
        }

        public boolean isArea130150() {
            return (areaValue & (1 << 5)) > 0;
        }

        public boolean isArea150200() {
            return (areaValue & (1 << 6)) > 0;
        }

        public boolean isArea200300() {
            return (areaValue & (1 << 7)) > 0;
        }

        public boolean isArea300() {
            return (areaValue & (1 << 8)) > 0;
        }

        public boolean isResidential() {
            return (houseType & (1 << 0)) > 0;
        }

        public boolean isCourtyard() {
            return (houseType & (1 << 1)) > 0;
        }

        /**
         * Looks up the current city's name on every call. For "上海" an apartment is never reported;
         * elsewhere this reads bit 4, the value of HOUSE_APARTMENT.
         */
        public boolean isApartment() {
            if (LFCity.getNowCity().getCityName().equals("上海")) {
                return false;
            } else {
                return (houseType & (1 << 4)) > 0;
            }

        }

        public boolean isSingleVilla() {
            return (houseType & (1 << 2)) > 0;
        }

        public boolean isTownVilla() {
            return (houseType & (1 << 3)) > 0;
        }

        /**
         * Mirrors isApartment. For "上海" bit 4 is read as the other option; elsewhere bit 5
         * (HOUSE_OTHER) is read. So the meaning of bit 4 depends on the city at the time of the
         * call.
         */
        public boolean isOtherHouse() {
            if (LFCity.getNowCity().getCityName().equals("上海")) {
                return (houseType & (1 << 4)) > 0;
            } else {
                return (houseType & (1 << 5)) > 0;
            }
        }

        public boolean isBlankDecorate() {
            return (decorate & (1 << 0)) > 0;
        }

        public boolean isSimpleDecorate() {
            return (decorate & (1 << 1)) > 0;
        }

        public boolean isMediumDecorate() {
            return (decorate & (1 << 2)) > 0;
        }

        public boolean isHardCover() {
            return (decorate & (1 << 3)) > 0;
        }

        public boolean isLuxuryDecorate() {
            return (decorate & (1 << 4)) > 0;
        }


        public boolean isFiveAge() {
            return (houseAge & (1 << 0)) > 0;
        }

        public boolean isFiveToTenAge() {
            return (houseAge & (1 << 1)) > 0;
        }

        public boolean isTenToTwenty() {
            return (houseAge & (1 << 2)) > 0;
        }

        public boolean isMoreTwentyAge() {
            return (houseAge & (1 << 3)) > 0;
        }


        /**
         * Codes run from 1 to 8 in bit order. featureValue 132 (FEATURE_METRO_HOUSE plus
         * FEATURE_SOUTH_NORTH) builds "3,8," and returns "3,8", while an empty mask gives "".
         */
        public String getFeatureSelectSrc() {
            StringBuilder builder = new StringBuilder();
            if (isTwoYears()) {
                builder.append("1,");
            }
            if (isFiveYears()) {
                builder.append("2,");
            }
            if (isSubWay()) {
                builder.append("3,");
            }
            if (isNearSchool()) {
                builder.append("4,");
            }
            if (hasVideo()) {
                builder.append("5,");
            }
            if (isPriceDown()) {
                builder.append("6,");
            }
            if (isNewSell()) {
                builder.append("7,");
            }
            if (isSouthNorth()) {
                builder.append("8,");
            }
            if (builder.toString().endsWith(",")) {
                return builder.substring(0, builder.length() - 1);
            } else {
                return builder.toString();
            }

        }

        /**
         * The separator is a full-width comma, so the trim checks for that character. sourceValue
         * 3 gives "自营，第三方", and sourceValue 1 builds "自营，" and returns "自营".
         */
        public String getFromSelectSrc() {
            StringBuilder builder = new StringBuilder();
            if (isSelfSupport()) {
                builder.append("自营，");
            }
            if (isThirdParty()) {
                builder.append("第三方");
            }
            if (builder.toString().endsWith("，")) {
                return builder.substring(0, builder.length() - 1);
            } else {
                return builder.toString();
            }

        }

        /**
         * Codes run from 1 to 9 in bit order, so areaValue 260 gives "3,9".
         */
        public String getAreaSelectSrc() {
            StringBuilder builder = new StringBuilder();
            if (isArea50()) {
                builder.append("1,");
            }
            if (isArea5070()) {
                builder.append("2,");
            }
            if (isArea7090()) {
                builder.append("3,");
            }
            if (isArea90110()) {
                builder.append("4,");
            }
            if (isArea110130()) {
                builder.append("5,");
            }
            if (isArea130150()) {
                builder.append("6,");
            }
            if (isArea150200()) {
                builder.append("7,");
            }
            if (isArea200300()) {
                builder.append("8,");
            }
            if (isArea300()) {
                builder.append("9,");
            }
            if (builder.toString().endsWith(",")) {
                return builder.substring(0, builder.length() - 1);
            } else {
                return builder.toString();
            }

        }

        /**
         * Reads houseType bit 0 through isResidential, not the propertyType field, so the result
         * is either "1" or "".
         */
        public String getPropertyTypeSrc() {
            StringBuilder builder = new StringBuilder();
            if (isResidential()) {
                builder.append("1,");
            }
            if (builder.toString().endsWith(",")) {
                return builder.substring(0, builder.length() - 1);
            } else {
                return builder.toString();
            }
        }

        /**
         * Only two house types are encoded: apartment as "1" and single villa as "2". Courtyard,
         * town-house and other bits produce nothing here. Because isApartment checks the city, the
         * same mask can give different strings: houseType 20 (bits 2 and 4) gives "1,2" outside
         * "上海" and "2" there.
         */
        public String getHouseTypeSrc() {
            StringBuilder builder = new StringBuilder();
            if (isApartment()) {
                builder.append("1,");
            }
            if (isSingleVilla()) {
                builder.append("2,");
            }
            if (builder.toString().endsWith(",")) {
                return builder.substring(0, builder.length() - 1);
            } else {
                return builder.toString();
            }

        }

        /**
         * Codes run from 1 to 5 in bit order, so decorate 10 (DECORATE_SIMPLE plus
         * DECORATE_HARD_COVER) gives "2,4".
         */
        public String getDecorateSelectSrc() {
            StringBuilder builder = new StringBuilder();
            if (isBlankDecorate()) {
                builder.append("1,");
            }
            if (isSimpleDecorate()) {
                builder.append("2,");
            }
            if (isMediumDecorate()) {
                builder.append("3,");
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

        /**
         * Codes run from 1 to 4 in bit order, so houseAge 9 gives "1,4".
         */
        public String getHouseAgeSelectSrc() {
            StringBuilder builder = new StringBuilder();
            if (isFiveAge()) {
                builder.append("1,");
            }
            if (isFiveToTenAge()) {
                builder.append("2,");
            }
            if (isTenToTwenty()) {
                builder.append("3,");
            }
            if (isMoreTwentyAge()) {
                builder.append("4,");
            }
            if (builder.toString().endsWith(",")) {
                return builder.substring(0, builder.length() - 1);
            } else {
                return builder.toString();
            }
        }

    }

    /**
     * The created instance is stored, so later changes through it are kept on this model.
     */
    public FilterOwnedModel.FilterMore getFilterMore() {
        if (filterMore == null) {
            filterMore = new FilterOwnedModel.FilterMore();
        }
        return filterMore;
    }


    public void setFilterMore(FilterOwnedModel.FilterMore more) {
        filterMore = more;
    }

    /**
     * Checks five selections, including the base Area range. Like the getters it calls, it creates
     * any missing sub-object.
     */
    public boolean hasFilterOwned() {
        return getNearPlatMetro().hasSelected() || getRoom().hasSelected() || getArea().hasSelected() || getPrice().hasSelected() || getFilterMore().hasSelected();
    }

    /**
     * The cast holds because readObject restores the object as a FilterOwnedModel.
     */
    @Override
    public FilterOwnedModel clones() throws Exception {
        return (FilterOwnedModel) super.clones();
    }

    /**
     * FilterMore's own toString lists all seven masks, and NearPlatMetro adds its title, type and
     * id. Calling this fills null sub-objects through the getters.
     */
    @Override
    public String toString() {
        return "price = " + getPrice().low + "-" + getPrice().high + "room = " + getRoom().num + "filterMore = " + getFilterMore().toString()
                + "nearPlatMetro = " + getNearPlatMetro().toString();
    }
}
