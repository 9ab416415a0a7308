/*
 * Defines numeric levels for plate, district, city and plot in three numberings, OWN, NEW and
 * BASE, and converts between them. OWN and BASE numbers are equal, so those conversions return
 * their input. NEW and BASE differ only by swapping city and plate, 1 and 3, while district 2 and
 * plot 4 match.
 */
package com.solradex.user.business.price.model;

public class PageLevel {
    public static final int OWN_PLATE = 1;
    public static final int OWN_DISTRICT = 2;
    public static final int OWN_CITY = 3;
    public static final int OWN_PLOT = 4;

    public static final int NEW_CITY = 1;
    public static final int NEW_DISTRICT = 2;
    public static final int NEW_PLATE = 3;
    public static final int NEW_PLOT = 4;

    public static final int BASE_PLATE = 1;
    public static final int BASE_DISTRICT = 2;
    public static final int BASE_CITY = 3;
    public static final int BASE_PLOT = 4;

    // 将二手房的dicType转换为基类的dicType
    public static int OwnToBase(int ownLevel) {
        // Returns the argument unchanged, including out-of-range values.
        return ownLevel;
    }

    // 将新房的dicType转换为基类的dicType
    public static int NewToBase(int newLevel) {
        // Any value outside 1 to 4 stays -1; for example NewToBase(1) gives 3.
        int result = -1;
        switch (newLevel) {
            case NEW_CITY:
                result = BASE_CITY;
                break;
            case NEW_DISTRICT:
                result = BASE_DISTRICT;
                break;
            case NEW_PLATE:
                result = BASE_PLATE;
                break;
            case NEW_PLOT:
                result = BASE_PLOT;
                break;
        }
        return result;
    }

    public static int BaseToOwn(int baseLevel) {

        // Identity for the same reason as OwnToBase, with no range check.
        return baseLevel;
    }

    public static int BaseToNew(int baseLevel) {
        // For example BaseToNew(1) returns 3; values outside 1 to 4 give -1.
        int result = -1;
        switch (baseLevel) {
            case BASE_PLATE:
                result = NEW_PLATE;
                break;
            case BASE_DISTRICT:
                result = NEW_DISTRICT;
                break;
            case BASE_CITY:
                result = NEW_CITY;
                break;
            case BASE_PLOT:
                result = NEW_PLOT;
                break;
        }
        return result;
    }
}
