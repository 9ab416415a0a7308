/*
 * Shows a map centred on a coordinate passed in the launching intent and lets the user tap one of
 * seven facility tabs. Each tap runs an AMap keyword search within 2000 metres of that coordinate
 * and redraws the results as markers. Foreign locations show GoogleMapView instead, and the AMap
 * view is hidden and never initialised. The current category in mNowPoiType drives both the search
 * keyword and the marker icon. mCurrentQuery filters out stale results, and mLastMarker together
 * with the mPoiDetail panel track which result the user last tapped.
 */
package com.solradex.map.business.around;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zenrefen.library.component.logger.Logger;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.map.google.GoogleMapView;
import com.solradex.base.model.Coordinate;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.city.LFCity;
import com.solradex.map.R;
import com.solradex.map.ops.LFMapOps;
import com.zenrefen.tool.Avoid2Click;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近设施
 */
public class LocationAroundMapActivity extends LFBaseActivity {

    /**
     * Shown only in foreign mode; mMapView and mAMap serve every other location.
     */
    private GoogleMapView mGoogleMapView;
    private MapView mMapView;
    /**
     * Obtained lazily in initMap, so it stays null in foreign mode and when no coordinate arrived,
     * because initMap returns before calling getMap.
     */
    private AMap mAMap;

    /**
     * Category codes stored in mNowPoiType; getNowPoiKeyword and getNowMarkerRes turn each code
     * into a search keyword and an icon, and any unknown value falls back to the metro entries.
     */
    public static final int POI_METRO = 1; // 地铁
    public static final int POI_BUS = 2;   // 公交
    public static final int POI_SCHOOL = 3; // 学校
    public static final int POI_HOSPITAL = 4;// 医院
    public static final int POI_FOOD = 5; // 餐厅
    public static final int POI_ATM = 6; // 银行
    public static final int POI_MARKET = 7; // 购物

    private int mNowPoiType = POI_METRO;
    /**
     * Tab text currently drawn highlighted; null until the first tab tap.
     */
    private TextView curSelectedTV;

    /**
     * Most recently issued query; onPoiSearched drops any result whose query does not equal it.
     */
    private PoiSearch.Query mCurrentQuery;
    /**
     * City used to scope the search; doSearchQuery fills it from LFCity's current city when the
     * intent gave none.
     */
    private String mCityName;
    private Coordinate mCoordinate;
    private boolean mIsForeign;
    /**
     * Read from the "type" extra with default 0; in foreign mode, values 0 and 2 hide the bottom
     * tab layout.
     */
    private int businessType;

    private View map_detail_back_btn;
    private TextView txtNavi;

    private View viewGoogleMap,viewGDMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity_location_around_map);
        // Extras are read only when "Coordinate" holds a Coordinate; otherwise every field keeps
        // its default, so mCoordinate is null and mIsForeign is false, which selects the AMap
        // branch.
        if (getIntent() != null && getIntent().getSerializableExtra("Coordinate") instanceof Coordinate){
            mCityName = getIntent().getStringExtra("CityName");
            mCoordinate = (Coordinate)getIntent().getSerializableExtra("Coordinate");
            mIsForeign = getIntent().getBooleanExtra("isForeign", false);
            businessType = getIntent().getIntExtra("type",0);
        }

        mGoogleMapView = (GoogleMapView) findViewById(R.id.google_map_view);
        map_detail_back_btn = findViewById(R.id.map_detail_back_btn);
        viewGoogleMap = findViewById(R.id.viewGoogleMap);
        viewGDMap = findViewById(R.id.viewGDMap);
        mMapView = (MapView) findViewById(R.id.mapView);
        txtNavi = (TextView) findViewById(R.id.txtNavi);
        map_detail_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation starts only with a known coordinate and the native AMap app
                // installed; the null start argument leaves only the coordinate as destination.
                if (mCoordinate != null){
                    if (LFMapOps.hasInstallGDNative(LocationAroundMapActivity.this)){
                        LFMapOps.startAMapNavigate(null, new LatLng(mCoordinate.getLat(),mCoordinate.getLon()), LocationAroundMapActivity.this);
                    }else{
                        show(LocationAroundMapActivity.this,"您还没有安装高德地图");
                    }
                }else{
                    show(LocationAroundMapActivity.this,"请选择目的地");
                }
            }
        });

        if (mIsForeign){
            viewGoogleMap.setVisibility(View.VISIBLE);
            mGoogleMapView.setVisibility(View.VISIBLE);
            viewGDMap.setVisibility(View.GONE);
            mMapView.setVisibility(View.GONE);
            txtNavi.setVisibility(View.GONE);
            if (mCoordinate != null){
                // Zoom 14 passes through LFMapOps.translateToMapLevel for the Google view,
                // matching the raw 14.0f that initMap gives AMap.
                mGoogleMapView.reload(mCoordinate.getLat(),mCoordinate.getLon(),LFMapOps.translateToMapLevel(14.0f));
            }
            if (businessType == 0 || businessType == 2){
                findViewById(R.id.layout_location_around_bottom).setVisibility(View.GONE);
            }
        }else{
            viewGoogleMap.setVisibility(View.GONE);
            mGoogleMapView.setVisibility(View.GONE);
            viewGDMap.setVisibility(View.VISIBLE);
            mMapView.setVisibility(View.VISIBLE);
            // MapView.onCreate receives the saved state before initMap calls getMap;
            // onSaveInstanceState below writes the state this reads back.
            mMapView.onCreate(savedInstanceState);
            initMap();
        }

        // Must be looked up here, because onResume runs right after onCreate and calls
        // onSwitchPoiDetail on this view.
        mPoiDetail = (RelativeLayout) findViewById(R.id.poi_detail);

        // All seven tabs share one listener; no search runs until one is tapped.
        findViewById(R.id.marker_atm).setOnClickListener(mOnTabClickListener);
        findViewById(R.id.marker_bus).setOnClickListener(mOnTabClickListener);
        findViewById(R.id.marker_food).setOnClickListener(mOnTabClickListener);
        findViewById(R.id.marker_hospital).setOnClickListener(mOnTabClickListener);
        findViewById(R.id.marker_market).setOnClickListener(mOnTabClickListener);
        findViewById(R.id.marker_metro).setOnClickListener(mOnTabClickListener);
        findViewById(R.id.marker_school).setOnClickListener(mOnTabClickListener);

        getIntent().getIntExtra("type", -1);
    }

    /**
     * Markers of the last successful search; replaced on each such search and queried by
     * resetLastMarker for a marker's index.
     */
    private AroundPoiOverlay poiOverlay;

    /**
     * 初始化高德地图
     */
    private void initMap() {
        if (mCoordinate == null) {
            return;
        }
        LatLng rentLatLng = new LatLng(mCoordinate.getLat(), mCoordinate.getLon());
        // Listeners and the centre marker are set up only once, while the camera is recentred on
        // every call.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setZoomControlsEnabled(false);// 是否显示默认的放大缩小控件
            mAMap.getUiSettings().setTiltGesturesEnabled(false); // 不允许倾斜手势
            mAMap.getUiSettings().setRotateGesturesEnabled(false); // 不允许旋转地图
            mAMap.setOnMapClickListener(mOnMapClickListener);
            mAMap.setOnMarkerClickListener(mOnMarkerClickListener);
            // 当前位置标记
            Marker normalMarker = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.marker_location)))
                    .position(rentLatLng));
            normalMarker.showInfoWindow();
        }
        // Zoom 14.0 centred on the coordinate, the same level the Google branch uses.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(rentLatLng, 14.0f));
    }

    private View.OnClickListener mOnTabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Rapid repeated taps are ignored, so one burst sends one search.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            // Tapping the tab that is already selected does nothing, avoiding a duplicate search.
            if (curSelectedTV != null && v instanceof TextView) {
                if (v == curSelectedTV) {
                    return;
                }
            }
            if (curSelectedTV != null) {
                curSelectedTV.setTextColor(getResources().getColor(R.color.color_999999));
                curSelectedTV.getPaint().setFakeBoldText(false);
            }
            // Only a TextView becomes the new selection; for any other view the old tab is
            // un-highlighted but curSelectedTV still points at it.
            if (v instanceof TextView) {
                curSelectedTV = (TextView) v;
                curSelectedTV.setTextColor(getResources().getColor(R.color.color_4081d6));
                curSelectedTV.getPaint().setFakeBoldText(true);
            }
            // Example: tapping marker_food sets POI_FOOD, so the search keyword becomes "餐厅" and
            // restored icons become marker_food; an unknown id falls back to metro.
            if (v.getId() == R.id.marker_atm) {
                mNowPoiType = POI_ATM;
            } else if (v.getId() == R.id.marker_bus) {
                mNowPoiType = POI_BUS;
            } else if (v.getId() == R.id.marker_food) {
                mNowPoiType = POI_FOOD;
            } else if (v.getId() == R.id.marker_hospital) {
                mNowPoiType = POI_HOSPITAL;
            } else if (v.getId() == R.id.marker_market) {
                mNowPoiType = POI_MARKET;
            } else if (v.getId() == R.id.marker_metro) {
                mNowPoiType = POI_METRO;
            } else if (v.getId() == R.id.marker_school) {
                mNowPoiType = POI_SCHOOL;
            } else {
                mNowPoiType = POI_METRO;
            }
           doSearchQuery();
        }
    };

    /**
     * Redraws the centre marker after clearMap wiped it; unlike initMap it opens no info window.
     * It needs mCoordinate and mAMap to be non-null.
     */
    private void addCurMarker() {
        LatLng rentLatLng = new LatLng(mCoordinate.getLat(), mCoordinate.getLon());
        mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.marker_location)))
                .position(rentLatLng));
    }

    /**
     * Overlay markers are removed first, then AMap.clear removes everything else including the
     * centre marker, which is why every caller follows with addCurMarker.
     */
    private void clearMap() {
        if (poiOverlay != null) {
            poiOverlay.removeFromMap();
        }
        if (mAMap != null) {
            mAMap.clear();
        }
    }


    /**
     * POI 信息搜索查询
     */
    private void doSearchQuery() {

        if (TextUtils.isEmpty(mCityName)) {
            mCityName = LFCity.getNowCity().getCityName();
        }
        // A fresh query replaces mCurrentQuery before sending, so a late result for a query with
        // another keyword no longer matches in onPoiSearched.
        mCurrentQuery = new PoiSearch.Query(getNowPoiKeyword(), "", mCityName);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        // Only the first page of at most 20 items is requested; no later page is ever fetched.
        mCurrentQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
        mCurrentQuery.setPageNum(0);// 设置查询页码
        // If the coordinate is missing or invalid, no search is sent and the map stays as it was.
        if (mCoordinate != null && mCoordinate.isValidCoordinate()){
            PoiSearch poiSearch = new PoiSearch(this, mCurrentQuery);
            poiSearch.setOnPoiSearchListener(mOnPoiSearchListener);
            // Results are limited to a circle of radius 2000 metres around the coordinate, and the
            // true flag asks AMap to sort them by distance.
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mCoordinate.getLat(),mCoordinate.getLon()), 2000, true));
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail panel is hidden on every resume, so a returning user sees the bare map.
        onSwitchPoiDetail(false);
        if (mMapView != null){
            // AMap's MapView needs the activity's lifecycle callbacks forwarded; the pause, save
            // and destroy overrides below do the same.
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null){
            mMapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null){
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null){
            // Lets the map view release its resources when the activity ends.
            mMapView.onDestroy();
        }
    }

    // 当前点击的Marker
    private Marker mLastMarker;
    /**
     * Name and address panel for the tapped result, toggled only through onSwitchPoiDetail.
     */
    private RelativeLayout mPoiDetail;

    // 地图触摸监听器
    private AMap.OnMapClickListener mOnMapClickListener = new AMap.OnMapClickListener() {

        @Override
        public void onMapClick(LatLng arg0) {
            // Tapping empty map hides the panel and restores any highlighted marker to its normal
            // icon.
            onSwitchPoiDetail(false);
            /*重置Marker*/
            if (mLastMarker != null) {
                resetLastMarker();
            }
        }
    };
    // 地图覆盖物点击监听器
    private AMap.OnMarkerClickListener mOnMarkerClickListener = new AMap.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker marker) {
            // Only markers carrying an object count as results; the centre markers from initMap
            // and addCurMarker carry none, so tapping them acts like tapping empty map.
            if (marker.getObject() != null) {
                onSwitchPoiDetail(true);
                try {
                    PoiItem mCurrentPoi = (PoiItem) marker.getObject();
                    // The previous marker is restored before the new one is highlighted, so at
                    // most one marker shows the pressed icon.
                    if (mLastMarker == null) {
                        mLastMarker = marker;
                    } else {
                        // 将之前被点击的marker置为原来的状态
                        resetLastMarker();
                        mLastMarker = marker;
                    }
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.poi_marker_pressed)));
                    onRefreshPoiDetail(mCurrentPoi);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                onSwitchPoiDetail(false);
                if (mLastMarker != null) {
                    resetLastMarker();
                }
            }
            // Returning true consumes the tap, so AMap skips its default marker handling of moving
            // the camera and opening the info window.
            return true;
        }
    };
    private PoiSearch.OnPoiSearchListener mOnPoiSearchListener = new PoiSearch.OnPoiSearchListener() {

        @Override
        public void onPoiSearched(PoiResult result, int rcode) {
            Logger.e("resultCode ----" + rcode);
            // Only codes 0 and 1000 are handled; any other code leaves the map unchanged and shows
            // no message.
            if (rcode == 0 || rcode == 1000) {
                if (result != null && result.getQuery() != null) {// 搜索poi的结果
                    // Results whose query is not the current one are ignored, so a slow reply from
                    // an earlier tab cannot overwrite the newer category.
                    if (result.getQuery().equals(mCurrentQuery)) {// 是否是同一条
                        ArrayList<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                        List<SuggestionCity> suggestionCities = result.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                        if (poiItems != null && poiItems.size() > 0) {
                            onSwitchPoiDetail(false);
                            // resetLastMarker must run before clearMap and before the overlay is
                            // replaced, because it asks the old poiOverlay for the marker's index.
                            if (mLastMarker != null) {
                               resetLastMarker();
                            }
                            clearMap();
                            poiOverlay = new AroundPoiOverlay(LocationAroundMapActivity.this, mAMap, poiItems,mCoordinate);
                            poiOverlay.addToMap();
                            // After drawing, the camera zooms to fit all results, and the centre
                            // marker is added back because clearMap removed it.
                            poiOverlay.zoomToSpan();
                            addCurMarker();
                        } else if (suggestionCities != null
                                && suggestionCities.size() > 0) {
                            // 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                            clearMap();
                            // Suggested cities are handled like an empty result: the map is
                            // cleared, the centre marker is redrawn, and the suggestions are not
                            // shown.
                            addCurMarker();
                            ToastUtil.show(LocationAroundMapActivity.this, "搜索无结果");
                        } else {
                            // 搜索poi的结果为空
                             ToastUtil.show(LocationAroundMapActivity.this, "搜索无结果");
                            clearMap();
                            addCurMarker();
                        }
                    }
                } else {
                    // 搜索poi的结果为空
                    clearMap();
                    // A null result or a missing query also clears the map back to just the centre
                    // marker.
                    addCurMarker();
                    ToastUtil.show(LocationAroundMapActivity.this, "搜索无结果");
                }
            }
        }
        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {
        }
    };

    private void resetLastMarker() {
        // Example: a marker at index 3 in the overlay gets the category icon, such as marker_food,
        // while one at index 12 gets marker_other_highlight.
        if (poiOverlay.getPoiIndex(mLastMarker) < 10) {// 前十个点恢复为当前类型的图标，其余点恢复为默认图标
            mLastMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), getNowMarkerRes())));
        } else {
            mLastMarker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.marker_other_highlight)));
        }
        // Cleared so the next tap treats no marker as highlighted.
        mLastMarker = null;
    }

    private void onSwitchPoiDetail(boolean show) {
        // GONE removes the panel from layout, not just from view.
        mPoiDetail.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the tapped result's title as its name and its snippet as the address line.
     */
    private void onRefreshPoiDetail(PoiItem poi) {
        final TextView mPoiName = (TextView)mPoiDetail.findViewById(R.id.poi_name);
        final TextView mPoiAddress = (TextView)mPoiDetail.findViewById(R.id.poi_address);
        mPoiName.setText(poi.getTitle());
        mPoiAddress.setText(poi.getSnippet());

    }

    /**
     * Builds one multi-line toast listing the name, city code and ad code of each suggested city.
     */
    private void showSuggestCity(List<SuggestionCity> cities) {
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
        ToastUtil.show(this, infomation);

    }

    /**
     * Icon for the current category, which resetLastMarker uses when restoring one of the first
     * ten results.
     */
    public int getNowMarkerRes() {
        switch (mNowPoiType) {
            case POI_ATM:
                return R.drawable.marker_atm;
            case POI_BUS:
                return R.drawable.marker_bus;
            case POI_FOOD:
                return R.drawable.marker_food;
            case POI_HOSPITAL:
                return R.drawable.marker_hospital;
            case POI_MARKET:
                return R.drawable.marker_market;
            case POI_METRO:
                return R.drawable.marker_metro;
            case POI_SCHOOL:
                return R.drawable.marker_scholl;
            default:
                return R.drawable.marker_metro;
        }
    }

    /**
     * Search string for the POI query; the keyword, not a POI type code, selects the category.
     */
    private String getNowPoiKeyword() {
        switch (mNowPoiType) {
            case POI_ATM:
                return "银行";
            case POI_BUS:
                return "公交";
            case POI_FOOD:
                return "餐厅";
            case POI_HOSPITAL:
                return "医院";
            case POI_MARKET:
                return "购物";
            case POI_METRO:
                return "地铁";
            case POI_SCHOOL:
                return "学校";
            default:
                return "地铁";
        }
    }
}
