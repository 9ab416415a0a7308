/*
 * Parses an external link string into a Uri and reads its query parameters, giving typed access to
 * them and converting listing-filter parameters into FilterOwnedModel or FilterNewModel objects.
 * The constructor captures a fixed set of short parameters once, while the filter getters re-read
 * the Uri on every call through getIntParameter and getStringParameter. Location filters are
 * resolved against district, plate and metro data held by LFCity, and most other filters are
 * encoded as bit masks. Nothing is cached between calls, so each conversion reflects the link and
 * the current city data.
 */
package com.solradex.user.business.evoker;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solradex.base.model.user.DistrictInfo;
import com.solradex.base.model.user.MetroStationModel;
import com.solradex.base.model.user.PlateInfo;
import com.solradex.base.model.user.TotalMetroModel;
import com.solradex.business.city.LFCity;
import com.solradex.business.filter.model.FilterBaseModel;
import com.solradex.business.filter.model.FilterNewModel;
import com.solradex.business.filter.model.FilterOwnedModel;

public class ExternalArg {

    /**
     * Stays null when the constructor got an empty string; set but without parameter fields when
     * the string parses to an opaque Uri.
     */
    private Uri uri;
    private String argStr;
    private String targetType;
    private String phone;
    private String msgId;
    private String from;
    private String bizType;
    private String cityIdStr;

    public ExternalArg(String arg) {
        if (TextUtils.isEmpty(arg)) {
            return;
        }
        argStr = arg;
        uri = Uri.parse(arg);
        // getQueryParameter throws on opaque Uris, so an opaque link such as a mailto one keeps
        // every parameter field null.
        if (!uri.isHierarchical()) {
            return;
        }

        from = uri.getQueryParameter("from");
        targetType = uri.getQueryParameter("t");
        phone = uri.getQueryParameter("p");
        msgId = uri.getQueryParameter("mid");
        bizType = uri.getQueryParameter("bt");
        cityIdStr = uri.getQueryParameter("cd");
    }

    /**
     * A link counts as usable only when it parsed, is hierarchical and carries a non-empty t
     * parameter.
     */
    public boolean isValid() {
        return uri != null && uri.isHierarchical() && !TextUtils.isEmpty(targetType);
    }

    public String getArgStr() {
        return argStr;
    }

    public Uri getUri() {
        return uri;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getPhone() {
        return phone;
    }

    public String getMsgId() {
        return msgId;
    }

    /**
     * Returns -1 both when bt is absent and when it is not a decimal int, so callers cannot tell
     * the two apart.
     */
    public int getBizType() {
        if (TextUtils.isEmpty(bizType)) {
            return -1;
        }

        try {
            return Integer.parseInt(bizType);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Same -1 fallback as getBizType, applied to the cd parameter.
     */
    public int getCityId() {
        if (TextUtils.isEmpty(cityIdStr)) {
            return -1;
        }

        try {
            return Integer.parseInt(cityIdStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns defaultValue when there is no Uri, the parameter is missing or empty, or it fails to
     * parse, e.g. "12a" yields the default.
     */
    int getIntParameter(@NonNull String name, int defaultValue) {
        if (getUri() == null) {
            return defaultValue;
        }
        String value = getUri().getQueryParameter(name);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Long counterpart of getIntParameter with the same fallbacks.
     */
    long getLongParameter(@NonNull String name, long defaultValue) {
        if (getUri() == null) {
            return defaultValue;
        }
        String value = getUri().getQueryParameter(name);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * defaultValue is used only when no Uri exists; a missing parameter comes back as null from
     * getQueryParameter, which the callers here handle with TextUtils.isEmpty.
     */
    String getStringParameter(@NonNull String name, String defaultValue) {
        if (getUri() == null) {
            return defaultValue;
        }
        return getUri().getQueryParameter(name);
    }

    /**
     * Case-insensitive match on the from parameter; a missing value gives false.
     */
    boolean isFromPush() {
        return "push".equalsIgnoreCase(from);
    }

    /**
     * The four location ids default to 0, which getPlatMetro treats as absent because it only
     * accepts ids above 0.
     */
    private int getAreaId() {
        return getIntParameter("areaId", 0);
    }

    private int getTownId() {
        return getIntParameter("townId", 0);
    }

    private int getLineId() {
        return getIntParameter("lineId", 0);
    }

    private int getStationId() {
        return getIntParameter("stationId", 0);
    }

    /**
     * Reads totalPrice as "low,high" with 0 meaning open-ended and builds the title from the raw
     * text; e.g. "300,0" gives low 300, high 0, "0,150" gives low 0, high 150, and "100,200" gives
     * 100 and 200.
     */
    private FilterBaseModel.Price getPriceModel() {
        String price = getStringParameter("totalPrice", "");
        FilterBaseModel.Price priceModel = new FilterBaseModel.Price();
        if (TextUtils.isEmpty(price)) {
            priceModel.low = 0;
            priceModel.high = 0;
            priceModel.title = "不限";
        } else {
            // The open-top check runs first, so a value ending in ",0" is handled as a lower bound
            // only.
            if (price.endsWith(",0")) {
                String str = price.replace(",0", "");
                priceModel.low = StrToInt(str);
                priceModel.high = 0;
                priceModel.title = str + "万以上";
            } else if (price.startsWith("0,")) {
                String str = price.replace("0,", "");
                priceModel.low = 0;
                priceModel.high = StrToInt(str);
                priceModel.title = str + "万以下";
            } else if (price.contains(",")) {
                // Splits on the first comma; a non-numeric side becomes 0 through StrToInt.
                String low = price.substring(0, price.indexOf(","));
                String high = price.substring(price.indexOf(",") + 1);

                priceModel.low = StrToInt(low);
                priceModel.high = StrToInt(high);
                priceModel.title = low + "-" + high + "万";
            }
        }

        // A non-empty value without any comma sets no title, so no price filter is returned for
        // it.
        if (TextUtils.isEmpty(priceModel.title)) {
            return null;
        }

        return priceModel;
    }

    /**
     * Each digit 1 to 6 found anywhere in bedroom sets bit 1<<digit, so "2,3" gives 4 + 8 = 12;
     * bit 0 is never set here, unlike getIntByShort.
     */
    private FilterBaseModel.Room getRoomModel() {
        String value = getStringParameter("bedroom", "");
        FilterBaseModel.Room roomModel = new FilterBaseModel.Room();
        if (TextUtils.isEmpty(value)) {
            roomModel.num = 1;
            roomModel.title = "";
        } else {
            int result = 0;
            if (value.contains("1")) {
                result += 1 << 1;
            }
            if (value.contains("2")) {
                result += 1 << 2;
            }
            if (value.contains("3")) {
                result += 1 << 3;
            }
            if (value.contains("4")) {
                result += 1 << 4;
            }
            if (value.contains("5")) {
                result += 1 << 5;
            }
            if (value.contains("6")) {
                result += 1 << 6;
            }

            // No recognised digit falls back to num 1 with an empty title, the same as a missing
            // parameter; a Room model is always returned.
            if (result == 0) {
                roomModel.num = 1;
                roomModel.title = "";
            } else {
                roomModel.num = result;
                roomModel.title = "户型";
            }
        }

        return roomModel;
    }

    /**
     * Maps an exact area range string to a single bit, e.g. "70,90" gives 1<<2 = 4 and "300,0"
     * gives 1<<8 = 256; any other value, including a missing one, gives 0.
     */
    private int getOwnArea() {
        String ownerArea = getStringParameter("area", "");
        int result = 0;
        if ("0,50".equals(ownerArea)) {
            result = 1 << 0;
        } else if ("0,50".equals(ownerArea)) {
            result = 1 << 0;
        } else if ("50,70".equals(ownerArea)) {
            result = 1 << 1;
        } else if ("70,90".equals(ownerArea)) {
            result = 1 << 2;
        } else if ("90,110".equals(ownerArea)) {
            result = 1 << 3;
        } else if ("110,130".equals(ownerArea)) {
            result = 1 << 4;
        } else if ("130,150".equals(ownerArea)) {
            result = 1 << 5;
        } else if ("150,200".equals(ownerArea)) {
            result = 1 << 6;
        } else if ("200,300".equals(ownerArea)) {
            result = 1 << 7;
        } else if ("300,0".equals(ownerArea)) {
            result = 1 << 8;
        }

        return result;
    }

    /**
     * Same exact-match scheme for years: "5,10" gives 2 and "20,0" gives 8, anything else 0.
     */
    private int getOwnYears() {
        String years = getStringParameter("years", "");
        int result = 0;
        if ("0,5".equals(years)) {
            result = 1 << 0;
        } else if ("5,10".equals(years)) {
            result = 1 << 1;
        } else if ("10,20".equals(years)) {
            result = 1 << 2;
        } else if ("20,0".equals(years)) {
            result = 1 << 3;
        }

        return result;
    }

    /**
     * Treats feature as positional flags: commas are removed and each '1' at index i sets bit i,
     * so "1,0,1" becomes "101" and yields 1 + 4 = 5.
     */
    private int getFeature() {
        String value = getStringParameter("feature", "");
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        String filter = value.replace(",", "");
        if (filter.length() == 0) {
            return 0;
        }

        int result = 0;
        for (int i = 0; i < filter.length(); i++) {
            if ("1".equals(String.valueOf(filter.charAt(i)))) {
                result += 1 << i;
            }
        }

        return result;
    }

    private int getDecorate() {
        String value = getStringParameter("decorate", "");
        return getIntByShort(value);
    }

    private int getFunction() {
        String value = getStringParameter("function", "");
        return getIntByShort(value);
    }

    private int getHouseType() {
        String value = getStringParameter("houseType", "");
        return getIntByShort(value);
    }

    /**
     * Owned-listing filters combine the area, property type, house type, feature, decoration and
     * age masks.
     */
    private FilterOwnedModel.FilterMore getOwnFilterMore() {
        FilterOwnedModel.FilterMore filterMore = new FilterOwnedModel.FilterMore();
        filterMore.areaValue = getOwnArea();
        filterMore.propertyType = getFunction();
        filterMore.houseType = getHouseType();
        filterMore.featureValue = getFeature();
        filterMore.decorate = getDecorate();
        filterMore.houseAge = getOwnYears();

        return filterMore;
    }

    /**
     * New-listing filters use only the feature, property type and decoration masks.
     */
    private FilterNewModel.FilterMore getNewFilterMore() {
        FilterNewModel.FilterMore moreFilter = new FilterNewModel.FilterMore();
        moreFilter.featureValue = getFeature();
        moreFilter.propertyType = getFunction();
        moreFilter.decorate = getDecorate();

        return moreFilter;
    }

    /**
     * Only the first matching kind is used, in the order plate (townId), district (areaId), metro
     * station, metro line, and each kind also needs the matching LFCity list to be non-empty.
     */
    private FilterBaseModel.NearPlatMetro getPlatMetro() {
        FilterBaseModel.NearPlatMetro platMetro = new FilterBaseModel.NearPlatMetro();

        if (getTownId()> 0 && LFCity.getAllDistrictInfoList().size() > 0) {
            PlateInfo plateInfo = LFCity.getPlateInfoById(getTownId());
            if (plateInfo != null) {
                platMetro.id = getTownId();
                platMetro.title = plateInfo.getPlateName();
                platMetro.type = FilterBaseModel.TYPE_PLATE;
            }
        } else if (getAreaId() > 0 && LFCity.getAllDistrictInfoList().size() > 0) {

            DistrictInfo districtInfo = LFCity.getDistrictInfoById(getAreaId());
            if (districtInfo != null) {
                platMetro.id = getAreaId();
                platMetro.title = districtInfo.getDistrictName();
                platMetro.type = FilterBaseModel.TYPE_DISTRICT;
            }
        } else if (getStationId() > 0 && LFCity.getAllMetroList().size() > 0) {
            MetroStationModel stationModel = null;
            // Scans every station of every line without stopping, so if an id appears on several
            // lines the last match wins.
            for (int i = 0; i < LFCity.getAllMetroList().size(); i++) {
                TotalMetroModel totalMetroModel = LFCity.getAllMetroList().get(i);
                if (totalMetroModel != null) {
                    for (MetroStationModel metroStationModel : totalMetroModel.getMetroStationList()) {
                        if (metroStationModel.getStationId() == getStationId()) {
                            stationModel = metroStationModel;
                        }
                    }
                }
            }

            if (stationModel != null) {
                platMetro.id = getStationId();
                platMetro.title = stationModel.getStationName();
                platMetro.type = FilterBaseModel.TYPE_METRO_STATION;
            }
        } else if (getLineId() > 0 && LFCity.getAllMetroList().size() > 0) {
            TotalMetroModel lines = null;
            for (TotalMetroModel totalMetroModel : LFCity.getAllMetroList()) {
                // Line ids are compared as text against getMetroLineNo, e.g. lineId 2 matches line
                // number "2".
                if (totalMetroModel.getMetroLineNo().equals(String.valueOf(getLineId()))) {
                    lines = totalMetroModel;
                }
            }

            if (lines != null) {
                platMetro.id = getLineId();
                platMetro.title = lines.getMetroName();
                platMetro.type = FilterBaseModel.TYPE_METRO_LINE;
            }
        }

        // A lookup that finds nothing sets no id; only a positive id makes this return a model.
        if (platMetro.id > 0) {
            return platMetro;
        }

        return null;
    }

    /**
     * Each getter is evaluated twice, once for the null check and again for the setter, so
     * location lookups run twice against LFCity.
     */
    FilterOwnedModel toOwnFilter() {
        FilterOwnedModel filterModel = new FilterOwnedModel();
        if (getPlatMetro() != null) {
            filterModel.setNearPlatMetro(getPlatMetro());
        }

        if (getPriceModel() != null) {
            filterModel.setPrice(getPriceModel());
        }

        if (getRoomModel() != null) {
            filterModel.setRoom(getRoomModel());
        }

        FilterOwnedModel.FilterMore filterMore = getOwnFilterMore();
        filterModel.setFilterMore(filterMore);

        return filterModel;
    }

    /**
     * Same assembly as toOwnFilter with the smaller new-listing FilterMore.
     */
    FilterNewModel toNewFilter() {
        FilterNewModel filterNewModel = new FilterNewModel();
        if (getPlatMetro() != null) {
            filterNewModel.setNearPlatMetro(getPlatMetro());
        }

        if (getRoomModel() != null) {
            filterNewModel.setRoom(getRoomModel());
        }

        if (getPriceModel() != null) {
            filterNewModel.setPrice(getPriceModel());
        }

        FilterNewModel.FilterMore filterMore = getNewFilterMore();
        filterNewModel.setFilterMore(filterMore);

        return filterNewModel;
    }

    /**
     * Empty or unparsable text gives 0 instead of throwing.
     */
    private int StrToInt(String str){
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        int result = 0;
        try {
            result = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Each digit 1 to 5 found anywhere in the text sets bit 1<<(digit-1), so "1,3" gives 1 + 4 =
     * 5; digits 0 and 6 to 9 are ignored.
     */
    private int getIntByShort(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        int result = 0;
        if (str.contains("1")) {
            result += 1 << 0;
        }
        if (str.contains("2")) {
            result += 1 << 1;
        }
        if (str.contains("3")) {
            result += 1 << 2;
        }
        if (str.contains("4")) {
            result += 1 << 3;
        }
        if (str.contains("5")) {
            result += 1 << 4;
        }

        return result;
    }
}
