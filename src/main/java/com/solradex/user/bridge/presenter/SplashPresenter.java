/*
 * Drives the splash screen: it fetches base info from the server, turns it into cached city,
 * business, ad, bottom-bar and payment settings, and times when the boot animation and the splash
 * ad end. syncBaseInfo sends the request, and mSyncBaseInfoListener reports syncTimeOk or
 * syncTimeFailed to the UI. On success the listener first syncs server time, then processCityAndAd
 * builds the cities and feeds them to processBusiness before storing ads in the database.
 * onLoadBootImage picks a stored ad for the last city, and mImageLoadingListener decides how long
 * it stays. Both endings go through mHandler, which calls bootAppFinish or showAdFinish;
 * recordBootAnimStartTime should run before baseInfoServiceSuccess so the remaining animation time
 * is measured from a real start.
 */
package com.solradex.user.bridge.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.elvitor.framework.network.ServerTimeSyncer;
import com.solradex.base.util.preference.PreferenceUtil;
import com.ua.obvevo.ad.AdModel;
import com.solradex.base.common.LFBaseApplication;
import com.solradex.base.component.cache.LFFileGlobalCache;
import com.solradex.base.component.cache.LFUserGlobalCache;
import com.solradex.base.component.city.CityInfoCache;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.base.component.pay.PayConfig;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.base.model.BusinessModel;
import com.solradex.base.model.CityModel;
import com.solradex.base.model.Coordinate;
import com.solradex.db.util.LFDBOps;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ISplashUi;
import com.solradex.net.business.model.AdDataModel;
import com.solradex.user.business.model.BottomBarModel;
import com.solradex.user.business.servicemodel.request.BaseInfoRequest;
import com.solradex.net.business.response.BaseInfoResponse;
import com.solradex.net.business.model.BusinessDataModel;
import com.solradex.net.business.model.CityDataModel;
import com.solradex.user.business.servicemodel.response.PayConfigModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SplashPresenter {

    public static final int MSG_FINISH_BOOT_ANIM = 1;
    public static final int MSG_FINISH_AD_PAGE = 2;
    public static final String CACHE_BAR_INFO_KEY = "bottom_bar_info";
    /**
     * Minimum boot animation length in milliseconds; baseInfoServiceSuccess waits out whatever
     * part of it has not yet elapsed.
     */
    public static final int DEFAULT_BOOT_ANIM_TIME = 800;

    private ISplashUi mUi;

    /**
     * How long the splash ad stays, in milliseconds; onLoadBootImage overwrites it from the ad,
     * and any value not above zero makes the UI wait for a skip click instead of a timer.
     */
    private long adShowTime = 1 * 1000;
    /**
     * Set by recordBootAnimStartTime; while it is still 0, the remaining-time sum in
     * baseInfoServiceSuccess is far negative and the finish message is sent at once.
     */
    private long animatorStartTime = 0;

    // 处理启动动画结束和广告页结束的消息
    private Handler mHandler = new Handler(new Handler.Callback() {
        // Built with only a callback, the handler runs on the looper of the thread that creates
        // the presenter; returning false lets the handler's own handleMessage see the message as
        // well.
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_FINISH_BOOT_ANIM) {
                mUi.bootAppFinish();
            } else if (msg.what == MSG_FINISH_AD_PAGE) {
                mUi.showAdFinish();
            }
            return false;
        }
    });

    public SplashPresenter(ISplashUi ui) {
        this.mUi = ui;
    }

    // 启动页动画开始的时间记录
    public void recordBootAnimStartTime() {
        animatorStartTime = Calendar.getInstance().getTimeInMillis();
    }

    // 同步服务器时间
    private OnServiceListener<BaseInfoResponse> mSyncBaseInfoListener = new OnServiceListener<BaseInfoResponse>() {
        @Override
        public void onServiceSuccess(BaseInfoResponse response, String type) {
            // A null response, a failed result or missing data count as a sync failure, so nothing
            // is cached from an incomplete response.
            if (response == null || !response.succeeded()
                || response.getData() == null) {
                mUi.syncTimeFailed();
                return;
            }
            // Server time is synced before the cached data is rebuilt; syncTimeOk is reported only
            // after all three processing steps return.
            ServerTimeSyncer.syncServerTime(response.getServerTime());
            // 处理城市列表和广告
            processCityAndAd(response);
            // processBottomBarIcon calls getData() without a null check, which the check above
            // makes safe to skip.
            processBottomBarIcon(response);
            processPayConfig(response.getPayConfig());
            mUi.syncTimeOk();
        }

        @Override
        public void onServiceFail(LFServiceError error, String type) {
            mUi.syncTimeFailed();
        }
    };

    /**
     * Builds a BaseInfoRequest whose reply is parsed as BaseInfoResponse; results come back only
     * through mSyncBaseInfoListener.
     */
    public void syncBaseInfo() {
        BaseInfoRequest request = new BaseInfoRequest();
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setResponseClass(BaseInfoResponse.class)
                .setServiceListener(mSyncBaseInfoListener);
        LFServiceOps.loadData(builder.build(), null);
    }

    // 调用本法说已经成功同步了服务器时间
    public void baseInfoServiceSuccess() {
        // Remaining animation time: if the animation started 300 ms ago, the delay is 800 - 300 =
        // 500 ms; once 800 ms or more have passed, the negative value is clamped to an immediate
        // send.
        long leftTime = animatorStartTime + DEFAULT_BOOT_ANIM_TIME - Calendar.getInstance().getTimeInMillis();
        mHandler.sendEmptyMessageDelayed(MSG_FINISH_BOOT_ANIM, leftTime <= 0 ? 0 : leftTime);
    }

    // 加载启动页的图片
    public void onLoadBootImage(ImageView bootLoadImage) {
        PreferenceUtil preferenceUtil = LFBaseApplication.getInstance()
                .getPref();
        // -1 means no city was stored; no ad is then looked up and the ad page ends at once.
        int cityId = preferenceUtil.getInt(R.string.last_city_id, -1);
        AdModel adModel = cityId != -1 ? LFDBOps.getAdModel(cityId) : null;
        String bootImageUrl = null;
        if (adModel != null && adModel.isAdTimeLiness()) {
            bootImageUrl = adModel.getImageUrl();
            // The ad shows only if its image is already in the loader's cache; otherwise the URL
            // is blanked so the splash does not wait on a download.
            if (LFImageLoaderOps.getCacheImage(bootImageUrl, -1, -1) == null) {
                bootImageUrl = "";
            }
        }
        // Empty covers no city, no ad, an expired ad and an uncached image. adModel is non-null in
        // the else branch because only that path sets a non-empty URL.
        if(TextUtils.isEmpty(bootImageUrl)){
            mHandler.sendEmptyMessage(MSG_FINISH_AD_PAGE);
        }else{
            if (adModel.getDisplayMode() == 1) { // 定时广告
                // Display time is in seconds, so 3 becomes 3000 ms; a time of 0 leaves adShowTime
                // at 0, which the loading listener treats like the permanent mode.
                adShowTime = adModel.getDisplayTime() * 1000;
            } else { // 永远展示
                // -1 makes onLoadingComplete call mustClickSkip instead of scheduling the finish.
                adShowTime = -1;
            }
            LFImageLoaderOps.displayPic(
                    bootImageUrl, bootLoadImage,
                    LFImageLoaderConfig.options_splash, mImageLoadingListener);
        }
    }

    /**
     * Builds the supported-city list and one ad per accepted city. When the response has no city
     * list, nothing is replaced, including the business list and the stored ads.
     */
    private void processCityAndAd(BaseInfoResponse response) {
        List<CityDataModel> responseCityList = response.getCityList();
        if (responseCityList != null) {
            List<CityModel> cityList = new ArrayList<>();
            List<AdModel> adList = new ArrayList<>();
            for (CityDataModel item : responseCityList) {
                if (item != null) {
                    List<BusinessModel> biz = translateToBizModel(item.getBusinessList());
                    // A city is kept only if it has at least one business entry (even an unknown
                    // one mapped to -1) and its type is 1 or 2; other cities are dropped together
                    // with their ads.
                    if (biz != null && biz.size() != 0 && (item.getCityType() == 1 || item.getCityType() == 2)) {
                        CityModel model = new CityModel();
                        model.setCityId(item.getCityId());
                        model.setCityType(item.getCityType() == 1 ? 1 : 2);
                        model.setCityName(item.getCityName());
                        model.setDefaultCenter(new Coordinate(item.getLat(), item.getLon()));
                        model.setSupportBizs(biz);
                        model.setHasSubway(item.getHasSubway());
                        cityList.add(model);
                        // Ads are generated only for cities that passed the filter, so this batch
                        // holds ads for kept cities alone.
                        generateAdModel(item, adList);
                    }
                }
            }
            CityInfoCache.getIns().setSupportCityList(cityList);
            // Runs after the city list is built because it links each business to the kept cities
            // that support it.
            processBusiness(cityList, response.getBusinessList());
            LFDBOps.insertAdList(adList);
        }
    }

    private void processBottomBarIcon(BaseInfoResponse response) {
        List<BottomBarModel> bars = response.getData().getBottomNavigationConfigList();
        if (bars != null && bars.size() > 0) {
            for (BottomBarModel item : bars) {
                // Both icons of each bar are fetched with no listener, only to warm the image
                // loader's cache before the bar data is saved.
                ImageLoader.getInstance().loadImage(item.getMouseonIcon(),
                        LFImageLoaderConfig.options_download, null);
                ImageLoader.getInstance().loadImage(item.getMouseoutIcon(),
                        LFImageLoaderConfig.options_download, null);
            }
            // Saved only when the list is non-empty, so an empty or missing list leaves any
            // earlier cached bar info in place.
            LFFileGlobalCache.getIns().putValue(CACHE_BAR_INFO_KEY, response.getData());
        }
    }

    private void processPayConfig(PayConfigModel configModel) {
        // Both payment configurations are initialised together, and only when the response carries
        // a pay config.
        if (configModel != null) {
            PayConfig.initAliPayConfig(configModel.getAliPayConfig());
            PayConfig.initWXPayConfig(configModel.getWXPayConfig());
        }
    }

    // 将服务端业务数据转换为本地业务模型
    private List<BusinessModel> translateToBizModel(List<BusinessDataModel> bizDataModels) {
        // Never returns null: a null input gives an empty list, and null entries are skipped.
        List<BusinessModel> bizModels = new ArrayList<>();
        if (bizDataModels != null) {
            for (BusinessDataModel businessDataModel : bizDataModels) {
                if (businessDataModel != null) {
                    BusinessModel businessModel = new BusinessModel();
                    // Server id 1 maps to local 0 and server id 3 to local 1; every other id
                    // becomes -1, so server 2, for example, is stored as -1.
                    if (businessDataModel.getBusinessId() == 1) {
                        businessModel.setBusinessId(0);
                    } else if (businessDataModel.getBusinessId() == 3) {
                        businessModel.setBusinessId(1);
                    } else { // 未知业务，标记为-1
                        businessModel.setBusinessId(-1);
                    }
                    businessModel.setBusinessName(businessDataModel.getBusinessName());
                    bizModels.add(businessModel);
                }
            }
        }
        return bizModels;
    }

    /**
     * For each business, collects the cities whose supported list holds the same local id; the
     * break stops a city being added twice when it lists that id more than once. Example: business
     * 0, with city A supporting (0,1) and city B supporting (1), gets [A].
     */
    private void processBusiness(List<CityModel> cityList, List<BusinessDataModel> bizDataModels) {
        List<BusinessModel> businessList = translateToBizModel(bizDataModels);
        if (businessList != null) {
            for (BusinessModel item : businessList) {
                int bizId = item.getBusinessId();
                List<CityModel> supportCityList = new ArrayList<>();
                for (CityModel cityModel : cityList) {
                    for (BusinessModel model : cityModel.getSupportBizs()) {
                        if (bizId == model.getBusinessId()) {
                            supportCityList.add(cityModel);
                            break;
                        }
                    }
                }
                item.setSupportCitys(supportCityList);
            }
        }
        // The list is stored even when empty, replacing any earlier business list.
        LFUserGlobalCache.getIns().setBusinessList(businessList);
    }

    private void generateAdModel(CityDataModel item, List<AdModel> adList) {
        if (item != null) {
            AdDataModel adDataModel = item.getAdvertisement();
            if (adDataModel != null) {
                // An ad with no image for this screen's size class is skipped entirely.
                String imageUrl = getAdFitScreenImgUrl(adDataModel.getImgList());
                if (!TextUtils.isEmpty(imageUrl)) {
                    AdModel adModel = new AdModel();
                    adModel.setCityId(item.getCityId());
                    adModel.setDisplayMode(adDataModel.getDisplayMode());
                    adModel.setDisplayTime(adDataModel.getDisplayTime());
                    adModel.setImageUrl(imageUrl);
                    adModel.setStartTime(adDataModel.getStartTime());
                    adModel.setEndTime(adDataModel.getEndTime());
                    adList.add(adModel);
                }
            }
        }
    }

    /**
     * Handles the outcome of loading the splash ad image: a failure ends the ad page at once, and
     * a success reveals the image, then either starts the timer or waits for a skip.
     */
    private ImageLoadingListener mImageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            mHandler.sendEmptyMessage(MSG_FINISH_AD_PAGE);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // The view is revealed only once a bitmap has loaded, so a failed load never shows an
            // empty ad area.
            view.setVisibility(View.VISIBLE);
            if (adShowTime > 0) {
                mHandler.sendEmptyMessageDelayed(MSG_FINISH_AD_PAGE, adShowTime);
            } else {
                mUi.mustClickSkip();
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };

    // 启动页方法（用于根据屏幕分辨率，适配启动广告大小）
    public String getAdFitScreenImgUrl(List<AdDataModel.ImageModel> imgUrlList) {
        // An empty string is returned when the list is empty or the matching size has no entry,
        // which makes generateAdModel skip the ad.
        String curUrl = "";

        if (imgUrlList == null || imgUrlList.size() == 0) {
            return curUrl;
        }

        String sUrl = "";
        String nUrl = "";
        String lUrl = "";

        // Only three standards are recognised; when one appears more than once, the last src wins.
        for (AdDataModel.ImageModel item : imgUrlList) {
            if (item.getStandard().equals("480*854")) {
                sUrl = item.getSrc();
            } else if (item.getStandard().equals("720*1280")) {
                nUrl = item.getSrc();
            }

            if (item.getStandard().equals("1080*1920")) {
                lUrl = item.getSrc();
            }
        }


        int screenX = LFUiOps.getScreenWidth();
        int screenY = LFUiOps.getScreenHeight();

        int width;
        // The shorter side decides, so orientation does not matter: 1920x1080 and 1080x1920 both
        // give 1080.
        if (screenX <= screenY) {
            width = screenX;
        } else {
            width = screenY;
        }

        // Above 720 picks 1080*1920, below 600 picks 480*854, and 600 to 720 inclusive picks
        // 720*1280; for example, 720 gives the middle size and 540 the small one.
        if (width > 720) {
            curUrl = lUrl;
        } else if (width < 600) {
            curUrl = sUrl;
        } else {
            curUrl = nUrl;
        }

        return curUrl;
    }
}
