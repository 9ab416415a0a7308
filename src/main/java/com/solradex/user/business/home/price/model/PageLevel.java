/*
 * Defines the price page levels and converts between the base numbering used in page arguments and
 * the numbering that new-house requests expect. Second-hand and base numbers are identical, so
 * those conversions return their input. New-house numbering swaps city and plate, while district
 * (2) and plot (4) are the same in both.
 */
package com.solradex.user.business.home.price.model;

/**
 * 房价页面层级：1 板块, 2 区县, 3 城市, 4 楼盘（新房层级编号与之不同）
 */

public class PageLevel {
    public final static int OWN_PLATE = 1;
    public final static int OWN_DISTRICT = 2;
    public final static int OWN_CITY = 3;
    public final static int OWN_PLOT = 4;

    public final static int NEW_PLOT = 4;
    public final static int NEW_PLATE = 3;
    public final static int NEW_DISTRICT = 2;
    public final static int NEW_CITY = 1;

    public final static int BASE_PLATE = 1;
    public final static int BASE_DISTRICT = 2;
    public final static int BASE_CITY = 3;
    public final static int BASE_PLOT = 4;

    public static int OwnToBase(int pageLevel){
        return pageLevel;
    }

    public static int BaseToOwn(int pageLevel){
        return pageLevel;
    }

    /**
     * Base plate 1 becomes 3 and base city 3 becomes 1; an unknown level returns -1. The cases use
     * the OWN_ constants, which equal the BASE_ ones.
     */
    public static int BaseToNew(int pageLevel){
        switch (pageLevel){
            case OWN_PLOT:
                return NEW_PLOT;
            case OWN_PLATE:
                return NEW_PLATE;
            case OWN_DISTRICT :
                return NEW_DISTRICT;
            case OWN_CITY:
                return NEW_CITY;
        }
        return -1;
    }

    /**
     * Reverses BaseToNew: new city 1 returns 3 and new plate 3 returns 1, while unmatched values
     * give -1.
     */
    public static int NewToBase(int pageLevel){
        switch (pageLevel){
            case NEW_CITY:
                return OWN_CITY;
            case NEW_DISTRICT :
                return OWN_DISTRICT;
            case NEW_PLATE:
                return OWN_PLATE;
            case NEW_PLOT:
                return OWN_PLOT;
        }
        return -1;
    }
}
