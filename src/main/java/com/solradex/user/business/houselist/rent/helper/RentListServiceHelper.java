/*
 * Turns the globally cached rent filter, the selected sort order and a shared search keyword into
 * RentHouseListRequest objects for the rent list. Each public get...Request method sets the page
 * offset and then either builds a fresh request with createHouseListRequest or changes and returns
 * the last one it built. Callers therefore get the same object across refresh, load-more, sort and
 * retry until a first-load or filter call replaces it. The keyword field is static, so one
 * setKeyWord call affects requests built by every instance until clearKeyWord runs.
 */
package com.solradex.user.business.houselist.rent.helper;

import com.solradex.base.model.Keyword;
import com.solradex.business.city.LFCity;
import com.solradex.business.filter.model.FilterBaseModel;
import com.solradex.business.filter.model.FilterRentModel;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.net.business.request.renthouse.RentHouseListRequest;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SMapLocation;

import java.util.ArrayList;
import java.util.List;

public class RentListServiceHelper {

    /**
     * Sort order that is copied into each new request, and into the reused request on sort; it
     * starts at 0.
     */
    private int mOrderType = 0;
    /**
     * Page offset: reset to 0 for first, refresh, sort and filter loads and raised by one on each
     * load-more, so it counts calls rather than items received.
     */
    private int mOffset = 0;
    /**
     * Most recent request, which refresh, load-more, sort and retry reuse and change in place;
     * filter changes made after it was built reach the server only once first-load or filter
     * builds a new one.
     */
    private RentHouseListRequest lastRequest;
    private static Keyword mKeyword;

    private Keyword getKeyWord() {
        return mKeyword;
    }

    public static void clearKeyWord() {
        mKeyword = null;
    }

    public static void setKeyWord(Keyword keyWord) {
        mKeyword = keyWord;
    }

    public int getOrderType() {
        return mOrderType;
    }

    public void setOrderType(int orderType) {
        mOrderType = orderType;
    }

    public void setOffset(int mOffset) {
        this.mOffset = mOffset;
    }

    public int getOffset() {
        return mOffset;
    }

    /**
     * 请求首次加载列表的请求
     */
    public RentHouseListRequest getLoadFirstRequest() {
        mOffset = 0;
        lastRequest = createHouseListRequest();
        return lastRequest;
    }

    /**
     * 下拉刷新列表请求
     */
    public RentHouseListRequest getRefreshListRequest() {
        // Refresh keeps the existing request's filters and keyword and only rewinds its offset to
        // 0.
        mOffset = 0;
        if (lastRequest == null) {
            lastRequest = createHouseListRequest();
        }
        lastRequest.setOffset(mOffset);
        return lastRequest;
    }

    /**
     * 加载更多请求
     */
    public RentHouseListRequest getLoadMoreRequest() {
        // The offset is raised before the request is reused, so two load-more calls after a first
        // load send offset 2.
        mOffset++;
        if (lastRequest == null) {
            lastRequest = createHouseListRequest();
        }
        lastRequest.setOffset(mOffset);
        return lastRequest;
    }

    /**
     * 排序后加载请求
     */
    public RentHouseListRequest getLoadSortRequest() {
        if (lastRequest == null) {
            lastRequest = createHouseListRequest();
        }
        // Only the order type and offset change here; every other field keeps the value it had
        // when lastRequest was built.
        mOffset = 0;
        lastRequest.setOrderType(mOrderType);
        lastRequest.setOffset(mOffset);
        return lastRequest;
    }

    /**
     * 搜索过滤后加载请求
     */
    public RentHouseListRequest getLoadSearchFilterRequest() {
        mOffset = 0;
        lastRequest = createHouseListRequest();
        return lastRequest;
    }

    /**
     * 加载重试请求
     */
    public RentHouseListRequest getLoadOnRetryRequest() {
        // Retry resends the previous request unchanged, including whatever offset it last carried.
        if (lastRequest == null) {
            lastRequest = createHouseListRequest();
        }
        return lastRequest;
    }

    /**
     * 获取出租列表
     */
    private RentHouseListRequest createHouseListRequest() {
        RentHouseListRequest request = new RentHouseListRequest();
        FilterRentModel model = GlobalFilterCache.getIns().getRentFilter();
        request.setOrderType(mOrderType);
        request.setOffset(mOffset);
        // Both bounds at zero means no price filter, so empty strings are sent; otherwise both
        // bounds go as decimal text, e.g. low 2000 and high 5000 give "2000" and "5000".
        if (model.getPrice().low == 0 && model.getPrice().high == 0) {
            request.setRentPriceStart("");
            request.setRentPriceEnd("");
        } else {
            request.setRentPriceStart(model.getPrice().low + "");
            request.setRentPriceEnd(model.getPrice().high + "");
        }

        // Each selected room option adds its bedroom count, and the five-and-more option is sent
        // as 5.
        List<Integer> bedRoomSumLists = new ArrayList<>();
        if (model.getRoom().hasSelectedOneRoom()) {
            bedRoomSumLists.add(1);
        }
        if (model.getRoom().hasSelectedTwoRoom()) {
            bedRoomSumLists.add(2);
        }
        if (model.getRoom().hasSelectedThreeRoom()) {
            bedRoomSumLists.add(3);
        }
        if (model.getRoom().hasSelectedFourRoom()) {
            bedRoomSumLists.add(4);
        }
        if (model.getRoom().hasSelectedFiveAndMore()) {
            bedRoomSumLists.add(5);
        }
        request.setBedRoomSumLists(bedRoomSumLists);

        FilterRentModel.FilterMore more = model.getFilterMore();
        // Boolean filter options are sent as 1 or 0 flags.
        request.setIsSubWay(more.isSubWay() ? 1 : 0);
        request.setIsNewOnStore(more.isNewSell() ? 1 : 0);
        request.setPriceDown(more.isPriceDown() ? 1 : 0);
        request.setForwardSourth(more.isSouth() ? 1 : 0);
        request.setIsZeroCommission(more.isZeroCommission() ? 1 : 0);
        request.setIsShortRent(more.isShortRent() ? 1 : 0);
        request.setIsEntire(more.isWholeRent() ? 1 : 0);
        request.setIsShared(more.isShareRent() ? 1 : 0);
        request.setMultipleSpace(more.getHouseSpaces());
        // Selected decoration levels 1 to 5 are joined with commas. When level 1 is not chosen the
        // string starts with a comma, which is then stripped: levels 2 and 4 give ",2,4" and then
        // "2,4", and no selection gives "".
        String ivgRe = "";
        if (more.isBlankDecorate()) {
            ivgRe += "" + 1;
        }
        if (more.isSimpleDecorate()) {
            ivgRe += "," + 2;
        }
        if (more.isMediumDecorate()) {
            ivgRe += "," + 3;
        }
        if (more.isHardCover()) {
            ivgRe += "," + 4;
        }
        if (more.isLuxuryDecorate()) {
            ivgRe += "," + 5;
        }
        if (ivgRe.startsWith(",")) {
            ivgRe = ivgRe.substring(1);
        }
        request.setRenovation(ivgRe);

        // 区域
        if (model.getNearPlatMetro().type == FilterBaseModel.TYPE_DISTRICT) {
            request.setDistrictId(model.getNearPlatMetro().id);
        } else if (model.getNearPlatMetro().type == FilterBaseModel.TYPE_PLATE) {
            request.setTownId(model.getNearPlatMetro().id);
        }

        // 地铁 和 站点
        if (model.getNearPlatMetro().type == FilterBaseModel.TYPE_METRO_LINE) {
            request.setSubwayLine(model.getNearPlatMetro().id);
        } else if (model.getNearPlatMetro().type == FilterBaseModel.TYPE_METRO_STATION) {
            request.setSubwayStation(model.getNearPlatMetro().id);
        }

        // 当前位置
        if (model.getNearPlatMetro().type == FilterBaseModel.TYPE_NEAR) {
            // For the nearby type the id holds the radius in metres, and 0 means the 5000 default;
            // coordinates are added only when a cached location exists.
            request.setEndMetres(model.getNearPlatMetro().id == 0 ? 5000 : model.getNearPlatMetro().id);
            SMapLocation location = Plugs.getInstance().createMapPlug().getCacheLocation();
            if (location != null) {
                request.setLocalLon(String.valueOf(location.getLongitude()));
                request.setLocalLat(String.valueOf(location.getLatitude()));
            }
        }

        request.setCityId(LFCity.getNowCityId());
        // The keyword is applied last, so its district, town, line or station id overwrites the
        // same field if the filter already set it.
        if (getKeyWord() != null) {
            processKeyWorldModel(request, getKeyWord());
        }
        return request;
    }

    /**
     * Copies one id from the keyword into the request field that matches its type, and the sub
     * estate id is sent as text; unknown types leave the request unchanged.
     */
    private void processKeyWorldModel(RentHouseListRequest request, Keyword selectedItem) {

        // keyword type: 1 district, 2 town, 3 subway line, 4 subway station, 5 sub estate
        switch (selectedItem.getType()) {
            case 1:
                request.setDistrictId(selectedItem.getShowId());
                break;
            case 2:
                request.setTownId(selectedItem.getShowId());
                break;
            case 3:
                request.setSubwayLine(selectedItem.getShowId());
                break;
            case 4:
                request.setSubwayStation(selectedItem.getShowId());
                break;
            case 5:
                request.setSubEstateId(String.valueOf(selectedItem.getSubEstateId()));
                break;
            default:
                break;
        }
    }
}
