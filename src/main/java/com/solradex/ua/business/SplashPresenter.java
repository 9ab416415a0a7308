/*
 * Runs the splash screen's startup work and reports each outcome to an ISplashUi. syncBaseInfo
 * sends a server time request. On success its listener stores the time difference and, only when
 * no cities are known yet, loads the supported city list; that callback caches the cities and
 * their boot ads before calling syncTimeOk, and any failure calls syncTimeFailed. Separately,
 * onLoadBootImage shows the stored ad for the last city and sets up its countdown or skip label,
 * and baseInfoServiceSuccess posts the end of the boot animation. Delayed UI events go through one
 * shared handler, and requests are kept in mTasks so that onDestroy can drop the messages and
 * destroy the tasks.
 */
package com.solradex.ua.business;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.base.model.CityInfo;
import com.solradex.base.util.FileUtil;
import com.solradex.base.util.RunTimeRecorder;
import com.solradex.base.util.preference.LFSaver;
import com.solradex.business.city.LFCity;
import com.solradex.business.city.cache.LFAllCityCache;
import com.solradex.db.DBAdItem;
import com.solradex.db.util.LFDBOps;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.AdDataModel;
import com.solradex.net.business.model.BottomBarModel;
import com.solradex.net.business.model.BusinessDataModel;
import com.solradex.net.business.model.CityDataModel;
import com.solradex.net.business.request.SupportCityListRequest;
import com.solradex.net.business.request.SyncServerTimeRequest;
import com.solradex.net.business.response.SupportCityListResponse;
import com.solradex.net.business.response.SyncServerTimeResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.LFServiceTask;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.server.ServerTimeSync;
import com.solradex.ops.LFBizNum;
import com.solradex.ops.LFUiOps;
import com.solradex.sdk.view.LFTimerTextView;
import com.solradex.ua.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;

public class SplashPresenter {

    /**
     * 没有广告时的默认启动动画时间
     */
    private static final int DEFAULT_BOOT_ANIM_TIME = 800;

    /**
     * The two message codes are distinct, 1 and 2, and SplashHandler maps them to bootAppFinish
     * and showAdFinish.
     */
    private static final int MSG_FINISH_BOOT_ANIM = 1;

    private static final int MSG_FINISH_AD_PAGE = 1 << 1;

    /**
     * 开屏广告图片地址
     */
    private String adImgUrl;

    /**
     * 标志是否可以跳过
     */
    private boolean canSkipAd = false;

    /**
     * 启动动画开始时间
     */
    private long animatorStartTime = 0;

    /**
     * 已发起的网络请求,销毁时统一取消
     */
    private List<LFServiceTask> mTasks = new ArrayList<>();

    /**
     * Every result of this presenter is reported through this view; it is held strongly, unlike
     * the presenter inside SplashHandler.
     */
    private ISplashUi mUi;

    /**
     * A Handler made with no Looper binds to the creating thread's Looper, so the presenter must
     * be built on a thread that has one, such as the main thread.
     */
    private Handler mHandler = new SplashHandler(this);

    /**
     * Holds the presenter weakly so pending delayed messages do not keep it alive; handleMessage
     * does nothing once it is gone.
     */
    private static class SplashHandler extends Handler {

        private final WeakReference<SplashPresenter> presenter;

        public SplashHandler(SplashPresenter presenter) {
            this.presenter = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashPresenter p = presenter.get();
            if (p == null) {
                return;
            }
            if (msg.what == MSG_FINISH_BOOT_ANIM) {
                p.mUi.bootAppFinish();
            } else if (msg.what == MSG_FINISH_AD_PAGE) {
                p.mUi.showAdFinish();
                // adImgUrl is only set by onLoadBootImage, so if no ad was loaded there is no URL
                // to pass to FrescoHelper.clearCache.
                if (!TextUtils.isEmpty(p.adImgUrl)) {
                    FrescoHelper.clearCache(p.adImgUrl);
                }
            }
        }
    }

    /**
     * Records the wall-clock start of the boot animation for baseInfoServiceSuccess. It must be
     * recorded first; otherwise the start stays 0, the elapsed time is huge, and the finish
     * message is sent with no delay.
     */
    public void recordBootAnimStartTime() {
        this.animatorStartTime = System.currentTimeMillis();
    }

    /**
     * 点击开屏页
     */
    public void onClickAd(@NonNull ImageView view) {
        // The tag is set under this key by onLoadBootImage. With no ad the tag is null, the
        // instanceof check fails, and the click does nothing.
        Object tag = view.getTag(R.id.boot_ad_url_key);
        if (tag != null && tag instanceof String) {
            mUi.gotoAdPage((String) tag);
        }
    }

    // 定时器计时到 0 则隐藏开屏广告
    private LFTimerTextView.onTimerListener mOnTimerListener = new LFTimerTextView.onTimerListener() {
        @Override
        public void onTimer(TextView view, int remainSeconds) {
            // Negative counts show as 0, and the skip label is appended only when canSkipAd is
            // set, so a mode 1 ad counts down 5, 4 and so on with no skip label. Unlike
            // MSG_FINISH_AD_PAGE, this path calls showAdFinish directly and does not clear the
            // image cache.
            view.setText((remainSeconds > 0 ? remainSeconds : 0) + "秒"
                    + (canSkipAd ? " 跳过" : ""));
            if (remainSeconds <= 0) {
                mUi.showAdFinish();
            }
        }
    };

    public SplashPresenter(ISplashUi view) {

        this.mUi = view;
    }

    public void syncBaseInfo() {

        // The task is kept in mTasks so onDestroy can destroy it; the reply arrives in
        // mSyncBaseInfoListener.
        SyncServerTimeRequest request = new SyncServerTimeRequest();
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request)
                .setResponseClass(SyncServerTimeResponse.class)
                .setServiceListener(mSyncBaseInfoListener);
        LFServiceTask task = LFServiceOps.loadDataNoSafe(builder.build());
        mTasks.add(task);
    }

    // 同步时间并检查广告页面
    private OnServiceListener<SyncServerTimeResponse> mSyncBaseInfoListener =
            new OnServiceListener<SyncServerTimeResponse>() {
                @Override
                public void onServiceSuccess(SyncServerTimeResponse response, String requestId) {
                    // A reply counts only if it succeeded and carries data. The server time
                    // difference is stored before the city check, so it is kept even if the city
                    // list request later fails.
                    if (response.succeeded() && response.getData() != null) {
                        ServerTimeSync.keepServerTimeDiff(response.getData().getServerTime());
                        // 已经获取了城市信息,则不必再请求
                        if (LFCity.getAllCity().isEmpty()) {
                            // In this branch, syncTimeOk or syncTimeFailed is called later by the
                            // city list callback, not here.
                            loadCityList();
                        } else {
                            mUi.syncTimeOk();
                        }
                    } else {
                        FileUtil.writeToFile("splash", "同步时间失败+++++");
                        mUi.syncTimeFailed();
                    }
                }

                @Override
                public void onServiceFail(LFServiceError error, String requestId) {
                    // A transport failure ends the same way as an unsuccessful reply.
                    mUi.syncTimeFailed();
                    FileUtil.writeToFile("splash", "同步时间失败-----");
                }
            };

    public void baseInfoServiceSuccess() {
        // 启动动画执行的时间
        long animatorDelayTimeMillis = System.currentTimeMillis() - this.animatorStartTime;
        // 计算下来几秒跳转
        long delay = animatorDelayTimeMillis - DEFAULT_BOOT_ANIM_TIME;

        // Pads the animation to DEFAULT_BOOT_ANIM_TIME. If 300 ms have passed, delay is 300 - 800
        // = -500 and the message waits 500 ms; if 1200 ms have passed, delay is 400 and the
        // message is sent at once.
        mHandler.sendEmptyMessageDelayed(MSG_FINISH_BOOT_ANIM, delay <= 0 ? -delay : 0);
    }

    /**
     * Builds a fixed ad item for LFCity.getNowCityId() with display mode 1 and a display time of
     * 10, which setAdControlBtn would show as a ten-second countdown without a skip label.
     */
    private DBAdItem mockData() {
        DBAdItem item = new DBAdItem();
        item.setCityId(LFCity.getNowCityId());
        item.setDesUrl("https://demo-site.example");
        item.setDisplayMode(1);
        item.setDisplayTime(10);
        item.setStartTime("2018-04-11 11:00:00");
        item.setEndTime("2019-04-11 11:00:00");
        item.setImageUrl("https://storage.demo-site.example/15234990824672.jpg");
        return item;
    }

    /**
     * Shows the ad saved for the last city on the view, its link kept as the view's tag, then
     * starts its countdown or skip button; with no ad the ad page ends at once. The ad is looked up
     * by the last saved city id, or -1 if none is stored.
     */
    public void onLoadBootImage(FrescoImageView view) {
        DBAdItem model = LFDBOps.getAdModel(LFSaver.getLocal().getInt(R.string.last_city_id, -1));
        if (model != null) {
            // Kept so the MSG_FINISH_AD_PAGE handler can pass it to FrescoHelper.clearCache.
            adImgUrl = model.getImageUrl();
            view.setTag(R.id.boot_ad_url_key, model.getDesUrl());
            view.setVisibility(View.VISIBLE);
            FrescoHelper.loadDefaultImage(view, adImgUrl);
        }
        setAdControlBtn(model);
    }

    /**
     * Called only when no cities are known. processCityAndAd stores the cities and ads before
     * syncTimeOk, so the UI sees the cache already filled. An empty but non-null list still counts
     * as success.
     */
    private void loadCityList() {

        SupportCityListRequest request = new SupportCityListRequest();
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request)
                .setResponseClass(SupportCityListResponse.class)
                .setServiceListener(new OnServiceListener<SupportCityListResponse>() {
                    @Override
                    public void onServiceSuccess(SupportCityListResponse response, String requestId) {
                        if (response == null
                                || response.getData() == null
                                || response.getData().getCityList() == null) {
                            FileUtil.writeToFile("splash", "第一次请求城市信息失败+++++");
                            mUi.syncTimeFailed();
                        } else {
                            processCityAndAd(response.getData().getCityList());
                            mUi.syncTimeOk();
                        }
                    }

                    @Override
                    public void onServiceFail(LFServiceError error, String requestId) {
                        super.onServiceFail(error, requestId);
                        FileUtil.writeToFile("splash", "第一次请求城市信息失败-----");
                        mUi.syncTimeFailed();
                    }
                });
        LFServiceTask task = LFServiceOps.loadDataNoSafe(builder.build());
        mTasks.add(task);
    }

    /**
     * Mode 1 with a positive time shows a countdown that cannot be skipped. Mode 2 shows only a
     * skip button. Any other mode can be skipped and counts down if the time is positive.
     */
    private void setAdControlBtn(DBAdItem model) {
        // 如果无广告数据,则本服务无必要启动
        if (model != null) {
            int mode = model.getDisplayMode();
            int time = model.getDisplayTime();
            // Examples: mode 1 with time 5 counts down without a skip label. Mode 1 with time 0
            // falls to the last branch and shows only the skip label. Mode 2 with time 5 still
            // shows only the skip label. Mode 3 with time 5 shows the skip label and counts down.
            if (mode == 1 && time > 0) {
                canSkipAd = false;
                mUi.getTimerView().onStart(time, mOnTimerListener);
            } else if (mode == 2) {
                //跳过按钮始终显示
                canSkipAd = true;
                mUi.getTimerView().setVisibility(View.VISIBLE);
                mUi.getTimerView().setText("跳过");
            } else {
                canSkipAd = true;
                mUi.getTimerView().setVisibility(View.VISIBLE);
                mUi.getTimerView().setText("跳过");
                if (time > 0) {
                    mUi.getTimerView().onStart(time, mOnTimerListener);
                }
            }
        } else {
            // 没有广告图,直接跳到第二页面
            mHandler.sendEmptyMessage(MSG_FINISH_AD_PAGE);
        }
    }

    /**
     * Closes the RunTimeRecorder entry for the city insert once the asynchronous save in
     * processCityAndAd finishes.
     */
    private AsyncOperationListener insertCityListener = new AsyncOperationListener() {
        @Override
        public void onAsyncOperationCompleted(AsyncOperation operation) {
            RunTimeRecorder.endRecord("城市数据插入工作");
        }
    };

    /**
     * Keeps only non-null cities of type 1 or 2. Each kept city is converted, given its business
     * flags, and may add one ad item. The lists then go to the memory cache, an asynchronous city
     * save and the ad insert, even when they are empty.
     */
    private void processCityAndAd(List<CityDataModel> cityList) {

        if (cityList != null) {
            ArrayList<CityInfo> modelList = new ArrayList<>();
            ArrayList<DBAdItem> adList = new ArrayList<>();

            for (CityDataModel dm : cityList) {
                if (dm == null
                        || (dm.getCityType() != 1 && dm.getCityType() != 2)) {
                    continue;
                }

                CityInfo model = dm.toCityModel();
                model.setBizType(translateToBizType(dm.getBusinessList()));
                modelList.add(model);
                generateAdModel(dm, adList);
            }

            LFAllCityCache.onCache(modelList);
            LFDBOps.saveCityList(modelList, insertCityListener);
            LFDBOps.insertAdList(adList);
        }
    }

    private void mockData(List<BottomBarModel> modelList) {

        if (modelList == null) {
            modelList = new ArrayList<>();
        }
        // Clearing first leaves the list with exactly the four entries added below, ids 1 to 4.
        modelList.clear();

        BottomBarModel model = new BottomBarModel();
        model.setId(1L);
        model.setMouseOnColor("0xff3a75c2");
        model.setMouseOutColor("0xff737373");
        model.setMouseOnIcon("https://storage.demo-site.example/15234380459450.jpg");
        model.setMouseOutIcon("https://storage.demo-site.example/15234380986577.jpg");
        model.setName("首页");

        BottomBarModel model1 = new BottomBarModel();
        model1.setId(2L);
        model1.setMouseOnColor("0xff3a75c2");
        model1.setMouseOutColor("0xff737373");
        model1.setMouseOnIcon("https://storage.demo-site.example/15234381080206.jpg");
        model1.setMouseOutIcon("https://storage.demo-site.example/15234381149023.jpg");
        model1.setName("消息");

        BottomBarModel model2 = new BottomBarModel();
        model2.setId(3L);
        model2.setMouseOnColor("0xff3a75c2");
        model2.setMouseOutColor("0xff737373");
        model2.setMouseOnIcon("https://storage.demo-site.example/15234381235434.jpg");
        model2.setMouseOutIcon("https://storage.demo-site.example/15234381337574.jpg");
        model2.setName("发现");

        BottomBarModel model3 = new BottomBarModel();
        model3.setId(4L);
        model3.setMouseOnColor("0xff3a75c2");
        model3.setMouseOutColor("0xff737373");
        model3.setMouseOnIcon("https://storage.demo-site.example/15234381426012.jpg");
        model3.setMouseOutIcon("https://storage.demo-site.example/15234381501720.jpg");
        model3.setName("我的");

        modelList.add(model);
        modelList.add(model1);
        modelList.add(model2);
        modelList.add(model3);
    }

    /**
     * Business id 1 sets buy, 2 sets bizHouse and 3 sets rent; other ids are ignored and repeats
     * change nothing, so ids [3, 1] give buy and rent. The flags go to getBizNum in the order buy,
     * rent, bizHouse, not in id order. A null or empty list passes three false flags.
     */
    private int translateToBizType(List<BusinessDataModel> bizList) {
        boolean buy = false;
        boolean rent = false;
        boolean bizHouse = false;
        if (bizList != null && bizList.size() > 0) {
            for (BusinessDataModel model : bizList) {
                if (model.getBusinessId() == 1) {
                    buy = true;
                } else if (model.getBusinessId() == 2) {
                    bizHouse = true;
                } else if (model.getBusinessId() == 3) {
                    rent = true;
                }
            }
        }
        return LFBizNum.getBizNum(buy, rent, bizHouse);
    }

    /**
     * Adds at most one item per city; a city with no advertisement, or with no image for this
     * screen, adds none.
     */
    private void generateAdModel(CityDataModel dm, List<DBAdItem> modelList) {

        if (dm == null) {
            return;
        }
        AdDataModel ad = dm.getAdvertisement();
        if (ad != null) {
            String imageUrl = getAdFitScreenImgUrl(ad.getImgList());
            if (TextUtils.isEmpty(imageUrl)) {
                return;
            }

            DBAdItem model = new DBAdItem();
            model.setCityId(dm.getCityId());
            model.setDisplayMode(ad.getDisplayMode());
            model.setDisplayTime(ad.getDisplayTime());
            model.setImageUrl(imageUrl);
            model.setStartTime(ad.getStartTime());
            model.setEndTime(ad.getEndTime());
            model.setDesUrl(ad.getGotoUrl());
            modelList.add(model);
        }
    }

    /**
     * Picks an image by the screen's shorter side: above 720 the 1080*1920 image, from 600 to 720
     * the 720*1280 image, and below 600 the 480*854 image. A 1080 x 2340 screen gets the 1080*1920
     * image and a 720 x 1280 screen gets the 720*1280 one. If the chosen size is missing the
     * result is empty, and if a size repeats the last entry wins.
     */
    @NonNull
    private String getAdFitScreenImgUrl(List<AdDataModel.ImageModel> imageList) {

        if (imageList == null || imageList.size() == 0) {
            return "";
        }
        String imgStandardAdaptWidth600_719 = "";
        String imgStandardAdaptWidth720_1079 = "";
        String imgStandardAdaptWidth1079 = "";
        for (AdDataModel.ImageModel image : imageList) {
            if (image == null) {
                continue;
            }
            if (image.getStandard().equals("480*854")) {
                imgStandardAdaptWidth600_719 = image.getSrc();
            } else if (image.getStandard().equals("720*1280")) {
                imgStandardAdaptWidth720_1079 = image.getSrc();
            }
            if (image.getStandard().equals("1080*1920")) {
                imgStandardAdaptWidth1079 = image.getSrc();
            }
        }
        int screenWidth = LFUiOps.getScreenWidth();
        int screenHeight = LFUiOps.getScreenHeight();
        int mininumSide = screenWidth > screenHeight ? screenHeight : screenWidth;
        if (mininumSide > 720) {
            return imgStandardAdaptWidth1079;
        } else if (mininumSide >= 600) {
            return imgStandardAdaptWidth720_1079;
        }
        return imgStandardAdaptWidth600_719;
    }

    /**
     * Dropping all handler messages keeps a later bootAppFinish or showAdFinish from reaching a
     * destroyed UI; each started request task is then destroyed.
     */
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        for (int i = 0; i < mTasks.size(); i++) {
            mTasks.get(i).destroy();
        }
    }

}
