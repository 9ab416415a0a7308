/*
 * Builds second-hand house list requests and keeps their paging state. createHouseListRequest
 * picks one of three request classes by entry type. It then copies into that request the global
 * owned-house filter, the optional map bounds, the sub-estate id, the search keyword, the sort
 * order and the offset. The public get...Request methods differ only in whether they rebuild that
 * request or reuse the one kept in mLastRequest, and in how they move mOffset. Setters must run
 * before a rebuilding call, because a reused request only has its offset, and on sort its order,
 * updated.
 */
package com.solradex.user.business.houselist.helper;

import com.solradex.base.model.Keyword;
import com.solradex.business.city.LFCity;
import com.solradex.business.filter.model.FilterBaseModel;
import com.solradex.business.filter.model.FilterOwnedModel;
import com.solradex.business.filter.model.GlobalFilterCache;
import com.solradex.net.business.request.HomeOwnHouseListRequest;
import com.solradex.net.business.request.OwnHouseListBaseRequest;
import com.solradex.net.business.request.OwnHouseListRequest;
import com.solradex.net.business.request.WKHelpOwnedHouseListRequest;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SMapListParamsModel;
import com.solradex.plug.core.model.SMapLocation;
import com.solradex.user.business.houselist.OwnedHouseListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于提供二手房列表接口生成逻辑
 */
public class OwnedListServiceHelper {

    /**
     * Most recently built request, reused by refresh, load-more, sort and retry; filter or keyword
     * changes made after it was built reach the server only after getLoadFirstRequest or
     * getLoadSearchFilterRequest rebuilds it.
     */
    private OwnHouseListBaseRequest mLastRequest;
    /**
     * Paging offset, reset to 0 for a new or refreshed list and advanced in steps of 20 by
     * getLoadMoreRequest.
     */
    private int mOffset = 0;
    private String mSubEstateId;
    private int mOrderType = 0;
    private SMapListParamsModel mListParamsModel;
    private Keyword mKeyWord;
    /**
     * Entry type set through setListType and compared with OwnedHouseListActivity constants to
     * choose the request class.
     */
    private int mEnterFrom;
    /**
     * Sent to the server as 2 when true and 0 when false.
     */
    private boolean mIsTopHouse;

    public String getSubEstateId() {
        return mSubEstateId;
    }

    public void setSubEstateId(String subEstateId) {
        mSubEstateId = subEstateId;
    }

    public void setListParamsModel(SMapListParamsModel listParamsModel) {
        mListParamsModel = listParamsModel;
    }

    private Keyword getKeyWord() {
        return mKeyWord;
    }

    public void setKeyWord(Keyword keyWord) {
        mKeyWord = keyWord;
    }

    public void setListType(int listType) {
        mEnterFrom = listType;
    }

    public int getListType() {
        return mEnterFrom;
    }

    public void setTopHouse(boolean isTopHouse) {
        mIsTopHouse = isTopHouse;
    }

    public int getOrderType() {
        return mOrderType;
    }

    public void setOrderType(int OrderType) {
        this.mOrderType = OrderType;
    }

    public OwnHouseListBaseRequest getLastRequest() {
        return mLastRequest;
    }

    public int getOffset() {
        return mOffset;
    }

    /**
     * 加载第一页的请求
     */
    public OwnHouseListBaseRequest getLoadFirstRequest() {
        // The offset is reset before building because createHouseListRequest copies mOffset into
        // the new request as its last step.
        mOffset = 0;
        mLastRequest = createHouseListRequest();
        return mLastRequest;
    }

    /**
     * 刷新列表的请求
     */
    public OwnHouseListBaseRequest getRefreshListRequest() {
        // Keeps every filter of the existing request and only rewinds the offset; a request is
        // built only when none exists yet.
        mOffset = 0;
        if (mLastRequest == null) {
            mLastRequest = createHouseListRequest();
        }
        mLastRequest.setOffset(mOffset);
        return mLastRequest;
    }

    /**
     * 加载更多的请求
     */
    public OwnHouseListBaseRequest getLoadMoreRequest() {
        // Offset advances before anything else, so after a first page at 0 two calls ask for 20
        // and then 40; a first call with no earlier request already asks for 20.
        mOffset += 20;
        if (mLastRequest == null) {
            mLastRequest = createHouseListRequest();
        }
        mLastRequest.setOffset(mOffset);
        return mLastRequest;
    }

    /**
     * 加载排序列表的请求
     */
    public OwnHouseListBaseRequest getLoadSortRequest() {
        // Copies the order set through setOrderType into the reused request, so setOrderType must
        // be called first; the later setOffset(0) applies whether the request was just built or
        // reused.
        if (mLastRequest == null) {
            mLastRequest = createHouseListRequest();
        }
        mOffset = 0;
        mLastRequest.setOrderType(mOrderType);
        mLastRequest.setOffset(mOffset);
        return mLastRequest;
    }

    /**
     * 加载搜索（首页关键字请求）过滤排序类型的参数
     */
    public OwnHouseListBaseRequest getLoadSearchFilterRequest() {
        // Same steps as getLoadFirstRequest: offset back to 0 and a fresh request built from the
        // current filter and keyword.
        mOffset = 0;
        mLastRequest = createHouseListRequest();
        return mLastRequest;
    }

    /**
     * Resends the last request unchanged, with whatever offset and order it already carries; it
     * builds one only when none exists.
     */
    public OwnHouseListBaseRequest getLoadOnRetryRequest() {
        if (mLastRequest == null) {
            mLastRequest = createHouseListRequest();
        }
        return mLastRequest;
    }

    private OwnHouseListBaseRequest createHouseListRequest() {
        OwnHouseListBaseRequest request = null;
        // The home entry gets HomeOwnHouseListRequest, the help entry gets
        // WKHelpOwnedHouseListRequest, and any other value, including an unset 0, gets
        // OwnHouseListRequest, the only class that later receives map bounds.
        if (mEnterFrom == OwnedHouseListActivity.ENTER_FROM_OWNED_HOME) {
            // 首页
            request = new HomeOwnHouseListRequest();
        } else if (mEnterFrom == OwnedHouseListActivity.ENTER_FROM_WK_HELP) {
            // 悟空帮我
            request = new WKHelpOwnedHouseListRequest();
        } else {
            // 二手房列表
            request = new OwnHouseListRequest();
        }

        FilterOwnedModel ownFilter = GlobalFilterCache.getIns().getOwnFilter();
        // A guest id of 0 or below is sent as 0.
        request.setGuestId(LFUserInfoOps.getGuestId() > 0 ? LFUserInfoOps.getGuestId() : 0L);
        // Price bounds are turned into strings by concatenating them with an empty string.
        request.setSellPriceStart(ownFilter.getPrice().low + "");
        request.setSellPriceEnd(ownFilter.getPrice().high + "");
        // Each selected room option adds its count, with 5 standing for five or more; for example,
        // one and three rooms selected gives [1, 3], and no selection sends an empty list.
        List<Integer> roomTypes = new ArrayList<Integer>();
        boolean hasSelectedOneRoom = ownFilter.getRoom().hasSelectedOneRoom();
        if (hasSelectedOneRoom) { // 1室
            roomTypes.add(1);
        }
        boolean hasSelectedTwoRoom = ownFilter.getRoom().hasSelectedTwoRoom();
        if (hasSelectedTwoRoom) { // 2室
            roomTypes.add(2);
        }
        boolean hasSelectedThreeRoom = ownFilter.getRoom().hasSelectedThreeRoom();
        if (hasSelectedThreeRoom) { // 3室
            roomTypes.add(3);
        }
        boolean hasSelectedFourRoom = ownFilter.getRoom().hasSelectedFourRoom();
        if (hasSelectedFourRoom) { // 4室
            roomTypes.add(4);
        }
        boolean hasSelectedFiveAndMore = ownFilter.getRoom().hasSelectedFiveAndMore();
        if (hasSelectedFiveAndMore) { // 5室及以上
            roomTypes.add(5);
        }
        request.setBedRoomSum(roomTypes);

        FilterOwnedModel.FilterMore filterMore = ownFilter.getFilterMore();

        // Yes/no filters are sent as "1"/"0" strings, video as "2"/"0", and new listing, price cut
        // and south-north as 1/0 ints.
        request.setIsOnlyOne(filterMore.isFiveYears() ? "1" : "0");//5年上
        request.setIsTwoYears(filterMore.isTwoYears() ? "1" : "0");//2年内
        request.setIsSubWay(filterMore.isSubWay() ? "1" : "0");//地铁
        request.setIsSchoolHouse(filterMore.isNearSchool() ? "1" : "0");//学校
        request.setIsVideo(filterMore.hasVideo() ? "2" : "0");//视频
        request.setNewPublic(filterMore.isNewSell() ? 1 : 0);//新上
        request.setCutPrice(filterMore.isPriceDown() ? 1 : 0);//降价
        request.setOrientation(filterMore.isSouthNorth() ? 1 : 0);//南北
        request.setIsTopHouse(mIsTopHouse ? 2 : 0);//置顶
        // Self-support alone gives 2, third party gives 1 whether or not self-support is also set,
        // and neither gives 0.
        if (filterMore.isSelfSupport() && !filterMore.isThirdParty()) {
            request.setSystemHouseType(2);
        } else if (filterMore.isThirdParty()) {
            request.setSystemHouseType(1);
        } else {
            request.setSystemHouseType(0);
        }

        request.setMultipleSpace(filterMore.getHouseSpaces());
        request.setPropertyType("0");
        // Each selected type appends its code and a comma, and the trailing comma is cut
        // afterwards; residential plus apartment gives "4,17", and no selection gives "".
        String houseType = "";
        if (filterMore.isResidential()) {
            houseType += "4,"; // 住宅
        }

        if (filterMore.isCourtyard()) {
            houseType += "14,";// 四合院
        }

        if (filterMore.isSingleVilla()) {
            houseType += "10,";// 别墅(独栋别墅，类别墅)
        }

        if (filterMore.isTownVilla()) {
            houseType += "11,";// 别墅(销售类联排别墅)
        }

        if (filterMore.isApartment()) {
            houseType += "17,";// 公寓
        }

        if (filterMore.isOtherHouse()) {
            houseType += "0,";// 其它
        }

        if (houseType.endsWith(",")) {
            houseType = houseType.substring(0, houseType.length() - 1);
        }
        request.setHouseType(houseType);

        // Codes after the first carry a leading comma, and one leading comma is stripped; simple
        // plus hard cover gives ",2,4", then "2,4"; blank plus medium gives "1,3"; none gives "".
        String renovation = "";
        if (filterMore.isBlankDecorate()) {
            renovation += "1";//毛坯
        }
        if (filterMore.isSimpleDecorate()) {
            renovation += "," + "2";//简装
        }
        if (filterMore.isMediumDecorate()) {
            renovation += "," + "3";//中装
        }
        if (filterMore.isHardCover()) {
            renovation += "," + "4";//精装
        }
        if (filterMore.isLuxuryDecorate()) {
            renovation += "," + "5";//豪装
        }
        if (renovation.startsWith(",")) {
            renovation = renovation.substring(1);
        }
        request.setRenovation(renovation);
        request.setMultipleHouseAge(filterMore.getHouseAges());

        // A district or plate from the filter is sent only without map parameters; with map
        // parameters the area comes from the map bounds, or, for non-list request classes, only
        // the city id is sent.
        if (null == mListParamsModel) {
            if (ownFilter.getNearPlatMetro().type == FilterBaseModel.TYPE_DISTRICT) {
                // 行政区
                request.setDistrictId(ownFilter.getNearPlatMetro().id);
            } else if (ownFilter.getNearPlatMetro().type == FilterBaseModel.TYPE_PLATE) {
                // 板块
                request.setTownId(ownFilter.getNearPlatMetro().id);
            }
        }
        // Always copied, even when null; a sub-estate keyword below can overwrite it.
        request.setSubEstateId(getSubEstateId());
        // Metro line and station are sent whether or not map parameters exist.
        if (ownFilter.getNearPlatMetro().type == FilterBaseModel.TYPE_METRO_LINE) {
            // 线路
            request.setSubwayLine(ownFilter.getNearPlatMetro().id);
        } else if (ownFilter.getNearPlatMetro().type == FilterBaseModel.TYPE_METRO_STATION) {
            // 站点
            request.setSubwayStation(ownFilter.getNearPlatMetro().id);
        }
        if (ownFilter.getNearPlatMetro().type == FilterBaseModel.TYPE_NEAR) {
            // An id of 0 means the default 5000 radius; any other id is used as the radius itself.
            // Without a cached location the radius is still sent, but no coordinates are.
            int endMetres = ownFilter.getNearPlatMetro().id == 0 ? 5000 : ownFilter.getNearPlatMetro().id;
            request.setEndMetres(endMetres);
            // 本地缓存地图位置
            SMapLocation sMapLocation = Plugs.getInstance().createMapPlug().getCacheLocation();
            if (sMapLocation != null) {
                request.setLocalLon(String.valueOf(sMapLocation.getLongitude()));
                request.setLocalLat(String.valueOf(sMapLocation.getLatitude()));
            }
        }

        // Bounds and zoom level are sent only for OwnHouseListRequest when map parameters are
        // present; every other case sends the current city id.
        if (null != mListParamsModel && request instanceof OwnHouseListRequest) {
            request.setMinLon(mListParamsModel.getMinLon());
            request.setMinLat(mListParamsModel.getMinLat());
            request.setMaxLon(mListParamsModel.getMaxLon());
            request.setMaxLat(mListParamsModel.getMaxLat());
            request.setLevel(mListParamsModel.getLevel());
        } else {
            request.setCityId(LFCity.getNowCityId());
        }
        // The keyword is applied after the filter, so its district, plate, metro or sub-estate
        // value replaces the same field set above.
        if (null != getKeyWord()) {
            processKeyWorldModel(request, getKeyWord());
        }
        // Order and offset are set last, from the fields as they are when the request is built.
        request.setOrderType(mOrderType);
        request.setOffset(mOffset);
        return request;
    }

    private void processKeyWorldModel(OwnHouseListBaseRequest request, Keyword keyWord) {
        // Types 1 to 5 each fill one location field from the keyword; any other type leaves the
        // request unchanged. Type 5 uses the sub-estate id as a string instead of the show id.
        switch (keyWord.getType()) {
            case 1: // 行政区
                request.setDistrictId(keyWord.getShowId());
                break;
            case 2: // 板块
                request.setTownId(keyWord.getShowId());
                break;
            case 3: // 地铁线路
                request.setSubwayLine(keyWord.getShowId());
                break;
            case 4: // 地铁站点
                request.setSubwayStation(keyWord.getShowId());
                break;
            case 5: // 小区
                request.setSubEstateId(String.valueOf(keyWord.getSubEstateId()));
                break;
            default:
                break;
        }
    }
}
