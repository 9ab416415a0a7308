/*
 * Chooses the city in use. onCache sets the city and saves its id under last_city_id. When no city
 * is set, getNowCity restores the saved city unless it is of the foreign type, and otherwise falls
 * back to getDefaultCity. Saved and default cities are both looked up through LFCity, so what they
 * return depends on whether the city list has loaded. Only onCache and getNowCity lock on the
 * class.
 */
package com.solradex.business.city.cache;

import com.solradex.base.model.CityInfo;
import com.solradex.base.model.Coordinate;
import com.solradex.base.util.preference.LFSaver;
import com.solradex.business.R;
import com.solradex.business.city.LFCity;

/**
 * The city in use. It is remembered across launches (last_city_id); a foreign city is not
 * restored at start-up, and Shanghai is used when nothing fits.
 */
public class LFNowCityCache {

    private static final int DEFAULT_CITY_ID = 43;

    /**
     * A saved city of this type is not restored by getNowCity.
     */
    private static final int CITY_TYPE_FOREIGN = 2;

    private static CityInfo sNowCity;

    /**
     * Makes the city the one in use and remembers it; null is ignored.
     */
    public static synchronized void onCache(CityInfo city) {
        if (city == null) {
            return;
        }
        sNowCity = city;
        // The id is committed on every set, so the next launch's getLastCity reads this city.
        LFSaver.getLocal().commitInt(R.string.last_city_id, city.getCityId());
    }

    public static synchronized CityInfo getNowCity() {
        if (sNowCity != null) {
            return sNowCity;
        }
        CityInfo last = getLastCity();
        // Example: when the saved id names a city of type 2, the default city is returned instead,
        // and the saved id is left unchanged.
        CityInfo city = last != null && last.getCityType() != CITY_TYPE_FOREIGN ? last : getDefaultCity();
        // A stand-in made before the city list is loaded is not kept, so the listed city is used
        // once it arrives.
        if (LFCity.getCityInfoById(city.getCityId()) != null) {
            sNowCity = city;
        }
        return city;
    }

    /**
     * The city used last time, or null when none was saved or it is no longer supported.
     */
    public static CityInfo getLastCity() {
        // -1 is the value read when no id was saved.
        int lastCityId = LFSaver.getLocal().getInt(R.string.last_city_id, -1);
        return LFCity.getCityInfoById(lastCityId);
    }

    /**
     * Shanghai, from the city list when it is there.
     */
    public static CityInfo getDefaultCity() {
        CityInfo city = LFCity.getCityInfoById(DEFAULT_CITY_ID);
        // When the list lacks the default city, each call builds a new one with the fixed name,
        // type 1, subway flag 1 and this map center.
        if (city == null) {
            city = new CityInfo();
            city.setCityId(DEFAULT_CITY_ID);
            city.setCityName("上海");
            city.setCityType(1);
            city.setHasSubway(1);
            city.setDefaultCenter(new Coordinate(31.2186053614, 121.4179720049));
        }
        return city;
    }
}
