/*
 * Builds the new-house detail page as a column of inflated sections inside a caller-supplied
 * LinearLayout, then fills those sections from one NewHouseDetailInfo. initBase must run first,
 * because it creates the section views that every update method later looks up. updateAllData then
 * stores the info object that each update step reads. The media header mixes estate videos and
 * images: a tap on a video slot plays it in a SuperVideoPlayer laid over the image pager, and a
 * tap on an image slot opens a gallery. Orientation changes, video start and close events, and
 * house-type and map taps are passed to the host through INewHouseDetailBuilderCallBack.
 */
package com.solradex.user.business.newhouse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrefen.library.component.player.model.Video;
import com.zenrefen.library.component.player.model.VideoUrl;
import com.zenrefen.library.component.player.view.PlayerController;
import com.zenrefen.library.component.player.view.SuperVideoPlayer;
import com.zenrefen.library.view.WKClickView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.base.component.photo.imagegallery.ImageGalleryActivity;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.config.UserOtherUrls;
import com.solradex.base.model.CityModel;
import com.solradex.base.model.Coordinate;
import com.solradex.base.model.user.VideoInfoModel;
import com.solradex.base.ops.user.LFCityOps;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;
import com.solradex.base.util.SpannableUtil;
import com.solradex.base.util.ToastUtil;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.business.detail.ownhouse.HouseDetailPic;
import com.solradex.base.model.EstateImageModel;
import com.solradex.user.business.model.EstateSubActivityDetailModel;
import com.solradex.user.business.model.EstateVideoModel;
import com.solradex.user.business.model.HouseTypeImageModel;
import com.solradex.user.business.model.NewHouseDetailInfo;
import com.solradex.user.constant.REQUEST_CODE;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewHouseDetailViewBuilder {
    /**
     * Media header found in initImageView. Its pager and its video player are cached in
     * mDetailPicViewPager and mSuperVideoPlayer so the video methods can swap which one is
     * visible.
     */
    public
    HouseDetailPic mHouseDetailPic;

    private NewHouseDetailInfo mNewHouseDetailInfo;
    private Context mContext;

    /**
     * Host callback, null until setResetPageToPortrait is called. The video paths check it for
     * null, but the house-type and map click listeners call it directly, so it must be set before
     * those views can be clicked.
     */
    private INewHouseDetailBuilderCallBack iNewHouseDetailBuilderCallBack = null;

    private LinearLayout mContainer;
    private ViewPager mDetailPicViewPager;
    private View mBaseInfoView;
    private View mHouseTypeView;
    private View mBuildDesView;
    private View mBuildDetailView;
    private View mBuildMapView;
    private View mBusinessCircleView;
    private View mSurroundRealEstateView;
    /**
     * Builds the styled price text for both the base-info price and each house-type price.
     */
    private SpannableUtil mSpannableUtil;
    /**
     * Assigned in updateSurroundingRealEstate and read again by mOnClickListener when the "more"
     * button is tapped.
     */
    private WKClickView lookMoreBtn;
    private LinearLayout surroundView;


    //视频播放的view
    private SuperVideoPlayer mSuperVideoPlayer;

    public NewHouseDetailViewBuilder(Context context) {
        this.mContext = context;
        mSpannableUtil = new SpannableUtil(context);
    }

    /**
     * Despite its name, only stores the host callback. That callback is used for orientation
     * queries, video start and close notices, and forwarding house-type and map taps.
     */
    public void setResetPageToPortrait(INewHouseDetailBuilderCallBack iBack) {
        iNewHouseDetailBuilderCallBack = iBack;
    }

    /**
     * Emptying the container first means a second call rebuilds every section rather than stacking
     * a new set below the old one. The section fields are reassigned, so any data shown earlier
     * must be loaded again with updateAllData.
     */
    public void initBase(LinearLayout container) {
        mContainer = container;
        if (mContainer.getChildCount() > 0) {
            mContainer.removeAllViews();
        }
        // The call order here is the top-to-bottom order of the sections on screen.
        this.initImageView()
                .initBaseInfoView()
                .initHouseTypeView()
                .initBuildDesView()
                .initBuildDetailView()
                .initBuildMapView()
                .initBusinessCircleView()
                .initSurroundingRealEstateView();
    }


    /**
     * Adds the media header at full width and wires its image-tap and video-tap callbacks. Both
     * callbacks are skipped when Avoid2Click reports a fast repeat tap.
     */
    public NewHouseDetailViewBuilder initImageView() {
        View view = View.inflate(mContext, R.layout.detail_view_image_layout, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mContainer.addView(view, params);

        mHouseDetailPic = (HouseDetailPic) view.findViewById(R.id.iv_detail_image_view);
        // Cached so playVideos can hide the pager while a video plays and closeVideo can show it
        // again.
        mDetailPicViewPager = mHouseDetailPic.vp;

        mSuperVideoPlayer = mHouseDetailPic.getSuperVideoPlayer();

        mHouseDetailPic.setIsShowImg(true);
        mHouseDetailPic.setonClick(new HouseDetailPic.IHouseDetailPicCallBack() {
            @Override
            public void onShowPic(int img_position_index, View view) {
                if (!Avoid2Click.isFastDoubleClick()) {
                    jumpImgDetail(img_position_index, view);
                }
            }

            @Override
            public void playVideo(int video_Index) {
                if (!Avoid2Click.isFastDoubleClick()) {
                    playVideos(video_Index);
                }
            }
        });

        // Must come after the player is fetched on the line above; otherwise the play callback
        // would not be attached to it.
        ConfigureSuperVideoPlayer();
        return this;
    }

    public NewHouseDetailViewBuilder initBaseInfoView() {
        mBaseInfoView = View.inflate(mContext, R.layout.new_house_detail_house_base_info_view, null);
        // false gives no top margin. Only the house-type section asks for the 10dp gap.
        mBaseInfoView.setLayoutParams(getLayoutParams(false));
        mContainer.addView(mBaseInfoView);
        return this;
    }

    public NewHouseDetailViewBuilder initHouseTypeView() {
        mHouseTypeView = View.inflate(mContext, R.layout.new_house_detail_house_building_type_view, null);
        // true adds a 10dp top margin, separating this section from the base-info block above it.
        mHouseTypeView.setLayoutParams(getLayoutParams(true));
        mContainer.addView(mHouseTypeView);
        return this;
    }

    public NewHouseDetailViewBuilder initBuildDesView() {
        mBuildDesView = View.inflate(mContext, R.layout.new_house_detail_house_building_des_view, null);
        mBuildDesView.setLayoutParams(getLayoutParams(false));
        mContainer.addView(mBuildDesView);
        return this;
    }

    public NewHouseDetailViewBuilder initBuildDetailView() {
        mBuildDetailView = View.inflate(mContext, R.layout.new_house_detail_house_building_detail_view, null);
        mBuildDetailView.setLayoutParams(getLayoutParams(false));
        mContainer.addView(mBuildDetailView);
        return this;
    }

    public NewHouseDetailViewBuilder initBuildMapView() {
        mBuildMapView = View.inflate(mContext, R.layout.new_house_detail_house_building_address_view, null);
        mBuildMapView.setLayoutParams(getLayoutParams(false));
        mContainer.addView(mBuildMapView);
        return this;
    }

    public NewHouseDetailViewBuilder initBusinessCircleView() {
        mBusinessCircleView = View.inflate(mContext, R.layout.new_house_detail_business_circle_view, null);
        mBusinessCircleView.setLayoutParams(getLayoutParams(false));
        mContainer.addView(mBusinessCircleView);
        return this;
    }

    public NewHouseDetailViewBuilder initSurroundingRealEstateView() {
        mSurroundRealEstateView = View.inflate(mContext, R.layout.new_house_detail_surround_real_estate_view, null);
        mSurroundRealEstateView.setLayoutParams(getLayoutParams(false));
        mContainer.addView(mSurroundRealEstateView);
        return this;
    }

    /**
     * The info must be stored before the chained calls, because each update step reads
     * mNewHouseDetailInfo rather than taking a parameter. detailInfo is dereferenced throughout
     * and must not be null.
     */
    public NewHouseDetailViewBuilder updateAllData(NewHouseDetailInfo detailInfo) {
        mNewHouseDetailInfo = detailInfo;
        this.updateImageView()
                .updateBaseInfoView()
                .updateHouseTypeView()
                .updateBuildDesView()
                .updateBuildDetailView()
                .updateBuildMapAddress()
                .updateBusinessCircle()
                .updateSurroundingRealEstate();
        return this;
    }

    public NewHouseDetailViewBuilder updateImageView() {
        // getDetailImageUrl walks getImageList without a null check, so the info must carry a
        // non-null image list by this point.
        mHouseDetailPic.loadData(getDetailImageUrl(), getVideoList());
        return this;
    }

    /**
     * getActivityList must return a non-null list here. Only the details of its first entry are
     * shown.
     */
    public NewHouseDetailViewBuilder updateBaseInfoView() {
        boolean isHaveActivity = false;
        if (!mNewHouseDetailInfo.getActivityList().isEmpty()) {
            isHaveActivity = true;
        }

        ((TextView) mBaseInfoView.findViewById(R.id.txt_base_info_title)).setText(mNewHouseDetailInfo.getEstateName());

        // intValue truncates the fraction, so 35800.7 shows as "35800 元/㎡". A value of 0 shows the
        // undecided-price text instead.
        int price = mNewHouseDetailInfo.getUnitPrice().intValue();
        SpannableStringBuilder spannableStringBuilder = null;
        if (price == 0) {
            spannableStringBuilder = mSpannableUtil.getSpannableString(
                    "价格待定",
                    R.style.text_15_app_color_blue_light);
        } else
            spannableStringBuilder = mSpannableUtil.getSpannableString("" + price,
                    " 元/㎡", R.style.text_15_app_color_blue_light,
                    R.style.text_15_app_color_blue_light);
        ((TextView) mBaseInfoView.findViewById(R.id.txt_base_info_price)).setText(spannableStringBuilder);

        mBaseInfoView.findViewById(R.id.btn_mortgage_calculator).setOnClickListener(mOnClickListener);

        // Both times are epoch milliseconds. A value of 0 is treated as unset.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date openTime = new Date(mNewHouseDetailInfo.getOpenTime()); //开盘时间
        Date transferTime = new Date(mNewHouseDetailInfo.getLaunchTime());  //交房时间

        LinearLayout ll_time = (LinearLayout) mBaseInfoView.findViewById(R.id.ll_time);
        // The row is hidden only when both times are 0. If just one is 0, the row stays visible
        // and that field shows the formatted epoch instant.
        if (openTime.getTime() == 0 && transferTime.getTime() == 0) {
            ll_time.setVisibility(View.GONE);
        } else {
            ll_time.setVisibility(View.VISIBLE);
            ((TextView) mBaseInfoView.findViewById(R.id.txt_base_info_open_time)).setText("开盘时间：" + format.format(openTime));
            ((TextView) mBaseInfoView.findViewById(R.id.txt_base_info_pay_time)).setText("交房时间：" + format.format(transferTime));
        }

        // The promotion row is visible exactly when the activity list is non-empty.
        mBaseInfoView.findViewById(R.id.lin_promotion_layout).setVisibility(isHaveActivity ? View.VISIBLE : View.GONE);

        if (isHaveActivity) {
            EstateSubActivityDetailModel estatesubActivitiesModel = mNewHouseDetailInfo.getActivityList().get(0);
            ((TextView) mBaseInfoView.findViewById(R.id.txt_base_info_privilege)).setText(estatesubActivitiesModel.getDetails());
        }
        return this;
    }

    //如果一个都没有，则隐藏该模块
    public NewHouseDetailViewBuilder updateHouseTypeView() {
        ArrayList<HouseTypeImageModel> allHouseType = mNewHouseDetailInfo.getHouseTypeImages();
        // Assigned here so clearData can empty the container later. Calling clearData before this
        // method has run would dereference null.
        houseTypeContainer = (LinearLayout) mHouseTypeView.findViewById(R.id.view_house_type_container);
        if (allHouseType != null && allHouseType.size() != 0) {//如果一个都没有，则隐藏该模块
            for (HouseTypeImageModel info : allHouseType) {
                houseTypeContainer.addView(getHouseTypeItemView(info));
            }
        } else {
            mHouseTypeView.setVisibility(View.GONE);
        }
        return this;
    }

    public NewHouseDetailViewBuilder updateBuildDesView() {
        // When the memo is empty, a centred placeholder is shown. The gravity set in that branch
        // is not reset when a memo arrives later.
        if (TextUtils.isEmpty(mNewHouseDetailInfo.getMemo())) {
            ((TextView) mBuildDesView.findViewById(R.id.txt_des_info_content)).setText("楼盘信息完善中");
            ((TextView) mBuildDesView.findViewById(R.id.txt_des_info_content)).setGravity(Gravity.CENTER);
        } else {
            ((TextView) mBuildDesView.findViewById(R.id.txt_des_info_content)).setText(mNewHouseDetailInfo.getMemo());
        }
        return this;
    }

    /**
     * Each field falls back to "--" when empty. Property right gets a "年" suffix and total
     * households a "户" suffix; for example, 70 gives "70年" and 1200 gives "1200户".
     */
    public NewHouseDetailViewBuilder updateBuildDetailView() {
        mBuildDetailView.findViewById(R.id.arrow_to_right_view).setOnClickListener(mOnClickListener);

        ((NewHouseDetailInfoView) mBuildDetailView.findViewById(R.id.id_building_address)).setContentTextView(
                TextUtils.isEmpty(mNewHouseDetailInfo.getSubEstateInitName()) ? "--"
                        : mNewHouseDetailInfo.getSubEstateInitName());
        ((NewHouseDetailInfoView) mBuildDetailView.findViewById(R.id.id_building_developer)).setContentTextView(
                TextUtils.isEmpty(mNewHouseDetailInfo.getDevelopers()) ? "--"
                        : mNewHouseDetailInfo.getDevelopers());
        ((NewHouseDetailInfoView) mBuildDetailView.findViewById(R.id.id_building_property_age)).setContentTextView(
                TextUtils.isEmpty(mNewHouseDetailInfo.getPropertyRight()) ? "--"
                        : mNewHouseDetailInfo.getPropertyRight() + "年");
        ((NewHouseDetailInfoView) mBuildDetailView.findViewById(R.id.id_building_decorate)).setContentTextView(
                TextUtils.isEmpty(mNewHouseDetailInfo.getBuildDecorationStr()) ? "--"
                        : mNewHouseDetailInfo.getBuildDecorationStr());
        ((NewHouseDetailInfoView) mBuildDetailView.findViewById(R.id.id_building_total_number)).setContentTextView(
                mNewHouseDetailInfo.getTotalHouse() == null ? "--"
                        : TextUtils.isEmpty(mNewHouseDetailInfo.getTotalHouse() + "") ? "--"
                        : mNewHouseDetailInfo.getTotalHouse() + "户");
        ((NewHouseDetailInfoView) mBuildDetailView.findViewById(R.id.id_building_parking)).setContentTextView(
                TextUtils.isEmpty(mNewHouseDetailInfo.getParkingSpace()) ? "--"
                        : mNewHouseDetailInfo.getParkingSpace());
        ((NewHouseDetailInfoView) mBuildDetailView.findViewById(R.id.id_building_house_type)).setContentTextView(
                TextUtils.isEmpty(mNewHouseDetailInfo.getPropertyType()) ? "--"
                        : mNewHouseDetailInfo.getPropertyType());
        return this;
    }

    /**
     * getCoordinate must be non-null, because processMapShow reads its lat and lon directly.
     */
    public NewHouseDetailViewBuilder updateBuildMapAddress() {
        final ImageView mapImageView = (ImageView) mBuildMapView.findViewById(R.id.iv_map);
        processMapShow(mNewHouseDetailInfo.getCoordinate(), mapImageView);

        TextView eAddress = (TextView) mBuildMapView.findViewById(R.id.tv_smalladdress);
        TextView tvSubway = (TextView) mBuildMapView.findViewById(R.id.tv_subway);
        // A name that is only whitespace also hides the row, because of the trim.
        if (mNewHouseDetailInfo.getSubEstateInitName() != null &&
                !mNewHouseDetailInfo.getSubEstateInitName().trim().equalsIgnoreCase("")) {
            eAddress.setText(" " + mContext.getString(R.string.smalladdress) + mNewHouseDetailInfo.getSubEstateInitName());
        } else {
            eAddress.setVisibility(View.GONE);
        }

        // Joins the subway names with "、" and then drops the last character to remove the trailing
        // separator. For example, ["A", "B"] builds "A、B、", which becomes "A、B".
        StringBuilder sb = new StringBuilder();
        if (mNewHouseDetailInfo.getSubwayList() != null && mNewHouseDetailInfo.getSubwayList().size() > 0) {
            for (String sw : mNewHouseDetailInfo.getSubwayList()) {
                sb.append(sw + "、");
            }
            tvSubway.setVisibility(View.VISIBLE);
            tvSubway.setText(" " + mContext.getString(R.string.subway) + sb.toString().substring(0, sb.toString().length() - 1));
        } else {
            tvSubway.setVisibility(View.GONE);
        }
        return this;
    }

    //周边学校有数据才显示，没有数据则隐藏该模块
    private LinearLayout mArroundSchoolContainer;
    private RelativeLayout mRelNearbySchool;
    private RelativeLayout mRelSubway;
    private LinearLayout mSubwayContainer;

    /**
     * The school container is emptied first, so a rerun replaces the entries instead of
     * duplicating them. The block is shown only when the school list is non-empty, with one
     * TextView per school using that school's toString.
     */
    public NewHouseDetailViewBuilder updateBusinessCircle() {
        mArroundSchoolContainer = (LinearLayout) mBusinessCircleView.findViewById(R.id.lin_arround_school);
        mRelNearbySchool = (RelativeLayout) mBusinessCircleView.findViewById(R.id.rel_nearby_school);
        mArroundSchoolContainer.removeAllViews();
        mRelNearbySchool.setVisibility(
                mNewHouseDetailInfo.schoolList == null || mNewHouseDetailInfo.schoolList.size() == 0 ? View.GONE : View.VISIBLE);
        if (mNewHouseDetailInfo.schoolList != null) {
            for (int i = 0; i < mNewHouseDetailInfo.schoolList.size(); i++) {
                TextView view = new TextView(mContext);
                view.setText(mNewHouseDetailInfo.schoolList.get(i).toString());
                view.setTextAppearance(mContext, R.style.text_13_4e4e4e);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so this top gap is 10px rather than 10dp.
                params.setMargins(0, 10, 0, 0);
                view.setLayoutParams(params);
                mArroundSchoolContainer.addView(view);
            }
        }
        return this;
    }

    //周边实景只显示2个，没有该数据则隐藏该模块
    public NewHouseDetailViewBuilder updateSurroundingRealEstate() {
        lookMoreBtn = (WKClickView) mSurroundRealEstateView.findViewById(R.id.surround_more_btn);
        surroundView = (LinearLayout) mSurroundRealEstateView.findViewById(R.id.id_surround_list);
        List<NewHouseDetailInfo.PeripheryEstateSub> list = mNewHouseDetailInfo.getPeripheryEstateSubList();

        lookMoreBtn.setVisibility(list == null || list.size() <= 2 ? View.GONE : View.VISIBLE);
        mSurroundRealEstateView.setVisibility(list == null || list.size() == 0 ? View.GONE : View.VISIBLE);
        for (int i = 0; list != null && i < list.size(); i++) {
            if (i < 2) {
                SurroundRealEstateItemView view = new SurroundRealEstateItemView(mContext);
                view.updateViews(list.get(i));
                surroundView.addView(view);
            } else {
                secondList.add(list.get(i));
            }
        }
        lookMoreBtn.setOnClickListener(mOnClickListener);
        return this;
    }

    /**
     * Filled by updateSurroundingRealEstate and emptied into the list only by the "more" click in
     * mOnClickListener.
     */
    private List<NewHouseDetailInfo.PeripheryEstateSub> secondList = new ArrayList<>();

    /**
     * Sizes the map image to the full screen width at 16:9 using integer arithmetic; a width of
     * 1080 gives a height of 1080*9/16 = 607. The snapshot is then requested with the foreign-city
     * flag.
     */
    private void processMapShow(Coordinate coordinate, final ImageView imageView) {
        imageView.setOnClickListener(mMapViewOnClickListener);

        int sw = LFUiOps.getScreenWidth(mContext);
        int sh = sw * 9 / 16;

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = sw;
        params.height = sh;

        // The foreign-city flag is passed through to the snapshot loader along with the
        // coordinates.
        LFImageLoaderOps.showMapSnapShoot(coordinate.getLat(), coordinate.getLon(), imageView, true, curCityIsForeign());
    }

    /**
     * Removes only the house-type items; the other sections keep their content.
     */
    public void clearData() {
        houseTypeContainer.removeAllViews();
    }

    /**
     * Media positions list the videos first and then the images. A position below the video count
     * plays that video. Otherwise the video count is subtracted and the result is clamped to the
     * last image. For example, with 1 video and 4 images, position 3 opens image 2.
     */
    public void jumpImgDetail(int img_position_index, View view) {//查看楼盘封面图片
        if (mNewHouseDetailInfo != null) {
            Intent intent = new Intent(mContext, ImageGalleryActivity.class); //新看大图
            int index = img_position_index;
            ArrayList<String> imgList = new ArrayList<String>();
            if (mNewHouseDetailInfo.getImageList() != null && mNewHouseDetailInfo.getImageList().size() != 0) {
                imgList.addAll(getDetailImageUrl());
            } else {
                // With no images, the gallery still gets a one-entry list, so the clamp below
                // resolves the index to 0.
                imgList.add("");
            }
            // getVideoList builds a new, non-null list on every call, holding at most one entry.
            if (getVideoList() != null && getVideoList().size() > img_position_index) {//点击前部视频
                playVideos(img_position_index);
            } else {
                if (getVideoList() != null) {
                    index = img_position_index - getVideoList().size();
                }

                if (imgList.size() <= index) {
                    index = imgList.size() - 1;
                }
                UMengStatManager.getIns().onActionEvent(mContext, "2_1_xfxq_xc");
                intent.putExtra("key_image_index", index);
                intent.putStringArrayListExtra("key_image_url_list", imgList);
                ImageGalleryActivity.startShareElementActivity((Activity) mContext, intent, REQUEST_CODE.IMAGE_GALLERY_ACTIVITY.CODE, view);
            }
        }
    }

    /**
     * Returns without doing anything when the position is out of range or the chosen entry has no
     * HD url. Otherwise it converts every video model into a player Video, adding the SD url
     * before the HD url. Models with neither url are skipped, which can shift indexes, so the size
     * is checked again below before loading.
     */
    public void playVideos(int img_position_index) {//播放视频

        if (img_position_index < 0
                || getVideoList()==null
                || img_position_index >= getVideoList().size()
                || getVideoList().get(img_position_index).getVideoUrl()==null
                || getVideoList().get(img_position_index).getVideoUrl().isEmpty()) {
            return;
        }

        ArrayList<Video> videoArrayList = new ArrayList<Video>();
        for (VideoInfoModel original : getVideoList()) {
            ArrayList<VideoUrl> arrayVideoUrl = new ArrayList<>();
            Video video = new Video();

            VideoUrl videoUrl1 = new VideoUrl();
            videoUrl1.setFormatName(mContext.getString(R.string.video_hd));
            videoUrl1.setFormatUrl(original.getVideoUrl());

            VideoUrl videoUrl2 = new VideoUrl();
            videoUrl2.setFormatName(mContext.getString(R.string.video_sd));
            videoUrl2.setFormatUrl(original.getVideoSmallUrl());
            if (!TextUtils.isEmpty(original.getVideoSmallUrl())) {
                arrayVideoUrl.add(videoUrl2);
            }

            if (!TextUtils.isEmpty(original.getVideoUrl())) {
                arrayVideoUrl.add(videoUrl1);
            }

            if (arrayVideoUrl.size() > 0) {
                video.setVideoName(original.videoName);
                video.setVideoUrl(arrayVideoUrl);
                videoArrayList.add(video);
            }
        }

        // Starts the player at the requested video and position 0, hides the pager behind it, and
        // then tells the host that playback has started and the page type has changed.
        if (videoArrayList.size() > img_position_index) {
            mSuperVideoPlayer.loadMultipleVideo(videoArrayList, img_position_index, 0);
            mSuperVideoPlayer.setVisibility(View.VISIBLE);

            if (mDetailPicViewPager != null)
                mDetailPicViewPager.setVisibility(View.INVISIBLE);

            if (iNewHouseDetailBuilderCallBack != null) {
                iNewHouseDetailBuilderCallBack.onStartVideo();
                iNewHouseDetailBuilderCallBack.onSwitchPageType();
            }
        } else {
            // Reached when skipped entries left fewer built videos than the requested position.
            ToastUtil.show(mContext, "视频源错误,无法播放.");
        }
    }

    /**
     * Swaps in a different player and reattaches the play callback so close and finish events
     * still reach this builder.
     */
    public void setSuperVideoPlayer(SuperVideoPlayer superVideoPlayer) {
        mSuperVideoPlayer = superVideoPlayer;
        ConfigureSuperVideoPlayer();
    }

    /**
     * Safe to call before any player exists; the callback is attached only once mSuperVideoPlayer
     * is set.
     */
    public void ConfigureSuperVideoPlayer() {
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.setVideoPlayCallback(videoPlayCallback);
        }
    }

    public SuperVideoPlayer getSuperVideoPlayer() {
        return mSuperVideoPlayer;
    }

    /**
     * Restores the pager, hides the player, returns the page to portrait and notifies the host, in
     * that order. The player itself is closed 10ms later, and only if the context is an
     * LFBaseActivity that is not finishing.
     */
    public void closeVideo() {
        if (mSuperVideoPlayer != null) {
            if (mDetailPicViewPager != null) {
                mDetailPicViewPager.setVisibility(View.VISIBLE);
            }

            mSuperVideoPlayer.setVisibility(View.INVISIBLE);
            resetPageToPortrait();
            if (iNewHouseDetailBuilderCallBack != null) {
                iNewHouseDetailBuilderCallBack.onCloseVideo();
                iNewHouseDetailBuilderCallBack.onSwitchPageType();
            }

            //延迟关闭播放器
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mContext instanceof LFBaseActivity &&
                            mContext != null &&
                            !((LFBaseActivity) mContext).isFinishing()) {
                        if (mSuperVideoPlayer != null) {
                            mSuperVideoPlayer.close();
                        }
                    }
                }
            }, 10);
        }
    }

    /**
     * Returns the page to portrait and notifies the host without closing or hiding the player.
     */
    public void resetVideo() {
        resetPageToPortrait();
        if (iNewHouseDetailBuilderCallBack != null) {
            iNewHouseDetailBuilderCallBack.onSwitchPageType();
        }
    }

    /**
     * Acts only when the host reports landscape. In that case it switches to portrait and shrinks
     * the player, so mSuperVideoPlayer must be set.
     */
    private void resetPageToPortrait() {
        if (iNewHouseDetailBuilderCallBack != null &&
                iNewHouseDetailBuilderCallBack.getRequestedOrientations() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

            iNewHouseDetailBuilderCallBack.setRequestedOrientations(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(PlayerController.PageType.SHRINK);
        }
    }

    //----------------------------------------------private------------------------------------------
    private LinearLayout houseTypeContainer;

    /**
     * The view tag holds the image key set in getHouseTypeItemView; it is forwarded to the host
     * unchanged.
     */
    private OnClickListener mHouseTypeOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Avoid2Click.isFastDoubleClick()) {
                UMengStatManager.getIns().onActionEvent(mContext, "2_2_xfxq_zshx");
                iNewHouseDetailBuilderCallBack.onClickHouseDetailType((String) v.getTag());
            }
        }
    };

    /**
     * Forwards map taps with the foreign-city flag, so the host can open a map page that matches
     * the snapshot.
     */
    private OnClickListener mMapViewOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Avoid2Click.isFastDoubleClick()) {
                iNewHouseDetailBuilderCallBack.onClickMapViews(curCityIsForeign());
            }
        }
    };

    /**
     * One listener shared by three views and dispatched by view id: the mortgage calculator opens
     * a web page, "more" appends the held-back nearby estates and hides itself, and the arrow
     * opens RealEstateInfoActivity with the whole detail info as an extra.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Avoid2Click.isFastDoubleClick()) {
                if (v.getId() == R.id.btn_mortgage_calculator) {//按揭计算器
                    UMengStatManager.getIns().onActionEvent(mContext, "2_1_xfxq_fdjsq");
                    Plugs.getInstance().createH5Plug().openCommon(mContext, "房贷计算器", UserOtherUrls.getHouseLoanCalculatorUrl());

                } else if (v.getId() == R.id.surround_more_btn) {//查看更多实景
                    UMengStatManager.getIns().onActionEvent(mContext, "2_1_xfxq_zblp");
                    // Appends secondList after the two rows already shown. The button is then
                    // hidden, so this loop runs at most once per fill.
                    for (int i = 0; i < secondList.size(); i++) {
                        SurroundRealEstateItemView view = new SurroundRealEstateItemView(mContext);
                        view.updateViews(secondList.get(i));
                        surroundView.addView(view);
                    }
                    lookMoreBtn.setVisibility(View.GONE);
                } else if (v.getId() == R.id.arrow_to_right_view) {//到查看更多楼盘详情页面
                    Intent intent = new Intent(mContext, RealEstateInfoActivity.class);
                    intent.putExtra("house_detail_info", mNewHouseDetailInfo);
                    mContext.startActivity(intent);
                }
            }
        }
    };

    /**
     * Closing the video and finishing playback both go through closeVideo. A page-type switch
     * toggles orientation based on what the host reports: landscape becomes portrait with the
     * player shrunk, and anything else becomes landscape with the player expanded. The host is
     * told after each switch.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl videoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            closeVideo();
        }

        @Override
        public void onSwitchPageType() {
            if (iNewHouseDetailBuilderCallBack != null) {
                if (iNewHouseDetailBuilderCallBack.getRequestedOrientations() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//竖屏播放
                    iNewHouseDetailBuilderCallBack.setRequestedOrientations(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mSuperVideoPlayer.setPageType(PlayerController.PageType.SHRINK);
                } else {//横屏播放
                    iNewHouseDetailBuilderCallBack.setRequestedOrientations(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    mSuperVideoPlayer.setPageType(PlayerController.PageType.EXPAND);
                }

                if (iNewHouseDetailBuilderCallBack != null) {
                    iNewHouseDetailBuilderCallBack.onSwitchPageType();
                }
            }
        }

        @Override
        public void onPlayFinish() {
            closeVideo();
        }
    };

    /**
     * Maps each image model to its url, keeping list order. The image list must be non-null.
     */
    private ArrayList<String> getDetailImageUrl() {//获取imageList集合
        ArrayList<String> detailImageUrl = new ArrayList<String>();
        ArrayList<EstateImageModel> imageList = mNewHouseDetailInfo.getImageList();
        for (EstateImageModel image : imageList) {
            detailImageUrl.add(image.getImageUrl());
        }

        return detailImageUrl;
    }

    /**
     * Returns true only when the info has a cityId, the city lookup finds a model, and its city
     * type is 2. Every other case, including a null info or an unknown city, returns false.
     */
    private boolean curCityIsForeign() {

        boolean result = false;

        if (mNewHouseDetailInfo != null && mNewHouseDetailInfo.cityId != null) {

            CityModel cityModel = LFCityOps.getCityModelById(mNewHouseDetailInfo.cityId);

            if (cityModel != null) {
                if (cityModel.getCityType() == 2) {
                    result = true;
                } else {
                    result = false;
                }
            }

        }
        return result;
    }

    /**
     * Builds a fresh list holding at most one entry, made from the estate video response. The SD
     * and HD urls are copied only when non-empty. The name depends on whether the video type is 1,
     * and the large picture is copied as is.
     */
    private ArrayList<VideoInfoModel> getVideoList() { //取到json数据放入到Video的实体中
        EstateVideoModel estateVideoModel = mNewHouseDetailInfo.getEstateVideoResponse();
        ArrayList<VideoInfoModel> videoList = new ArrayList<VideoInfoModel>();
        if (estateVideoModel != null) {
            VideoInfoModel originalModel = new VideoInfoModel();
            if (!TextUtils.isEmpty(estateVideoModel.getSmallVideoUrl()))
                originalModel.setVideoSmallUrl(estateVideoModel.getSmallVideoUrl());//标清视频
            if (!TextUtils.isEmpty(estateVideoModel.getVideoUrl()))
                originalModel.setVideoUrl(estateVideoModel.getVideoUrl());//高清视频
            originalModel.setVideoName(estateVideoModel.getVideoType() == 1 ? "房源视频" : "楼盘视频");
            originalModel.setVideoLargePic(estateVideoModel.getVideoBigImage());
            videoList.add(originalModel);
        }

        return videoList;
    }

    /**
     * Every section fills the width and wraps its height. Only a true argument adds a top margin,
     * of 10dp converted to pixels.
     */
    private LayoutParams getLayoutParams(boolean isChange) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isChange) {
            params.topMargin = LFUiOps.dip2px(mContext, 10);
        } else {
            params.topMargin = 0;
        }

        return params;
    }

    /**
     * Builds one house-type row. Its click view is tagged with the image key for
     * mHouseTypeOnClickListener. The bedroom count is always shown, while the living-room and
     * bathroom counts appear only when above 0; counts of 3, 2 and 0 give "3 室 2 厅 ". The area and
     * price are truncated with intValue, and a price of 0 shows the undecided-price text.
     */
    private View getHouseTypeItemView(HouseTypeImageModel info) {
        View view = View.inflate(mContext, R.layout.new_house_detail_house_type_item_view, null);

        view.findViewById(R.id.view_house_type_click_view).setTag(info.getImgKey());
        view.findViewById(R.id.view_house_type_click_view).setOnClickListener(mHouseTypeOnClickListener);

        ImageView imageView = (ImageView) view.findViewById(R.id.img_image);
        LFImageLoaderOps.displayPic(info.getThumbnail(), imageView, LFImageLoaderConfig.options_list);

        ((TextView) view.findViewById(R.id.txt_title)).setText(info.getName());

        StringBuilder des = new StringBuilder();
        des.append(info.getBedRoomSum().intValue()).append(" 室 ");
        if (info.getLivingRoomSum().intValue() > 0) {
            des.append(info.getLivingRoomSum()).append(" 厅 ");
        }
        if (info.getWcSum().intValue() > 0) {
            des.append(info.getWcSum()).append(" 卫 ");
        }
        ((TextView) view.findViewById(R.id.txt_des)).setText(des);

        ((TextView) view.findViewById(R.id.txt_area)).setText(info.getSpaceArea().intValue() + "㎡");

        int price = info.getPrice().intValue();
        SpannableStringBuilder spannableStringBuilder = null;
        if (price == 0) {
            spannableStringBuilder = mSpannableUtil.getSpannableString("价格待定", R.style.text_11_4081d6);
        } else
            spannableStringBuilder = mSpannableUtil.getSpannableString("￥" + price,
                    "万起", R.style.text_11_4081d6,
                    R.style.text_11_4081d6);
        ((TextView) view.findViewById(R.id.txt_price)).setText(spannableStringBuilder);
        return view;
    }


    /**
     * Implemented by the host screen. Orientation is read and set through the host, and the two
     * notify methods are called after video start or close and after each orientation switch.
     */
    public interface INewHouseDetailBuilderCallBack {
        void onClickHouseDetailType(String imgKey);

        void onClickMapViews(boolean curCityIsForeign);

        void onStartVideo();

        void onCloseVideo();

        void onSwitchPageType();

        int getRequestedOrientations();

        void setRequestedOrientations(int type);
    }
}
