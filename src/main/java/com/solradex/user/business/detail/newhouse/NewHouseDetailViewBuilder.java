/*
 * Builds a new-house detail screen as a vertical stack of sections, all drawn from one
 * NewHouseDetailInfo. The caller stores the data with updateAllData, then calls the chained init
 * methods in the order the sections should appear. Each init method inflates a layout, appends it
 * to this view and fills it through its paired update method; optional sections are skipped when
 * their data is absent. Sections register anchor views in locationMap under short labels so the
 * host can jump to them. Gallery taps, player callbacks and an IVideoPlayAction host pass video
 * playback between the gallery and the SuperVideoPlayer.
 */
package com.solradex.user.business.detail.newhouse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.component.player.model.Video;
import com.zenrefen.library.component.player.view.PlayerController;
import com.zenrefen.library.component.player.view.SuperVideoPlayer;
import com.solradex.base.config.UserOtherUrls;
import com.solradex.base.model.Coordinate;
import com.solradex.base.util.DateUtil;
import com.solradex.base.util.SpannableUtil;
import com.solradex.business.city.LFCity;
import com.solradex.business.comment.LFCommentShowFragment;
import com.solradex.business.comment.LFNewHouseCommentShowFragment;
import com.solradex.business.houselist.newhouse.NewHouseAttributeView;
import com.solradex.business.houselist.newhouse.NewHouseListItemViewSmall;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.BuildingDynamicModel;
import com.solradex.net.business.model.BuildingPictorialItemModel;
import com.solradex.net.business.model.EstateSubActivityDetail;
import com.solradex.net.business.model.HouseTypeImageModel;
import com.solradex.net.business.model.NewHouseDetailInfo;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.business.model.ProjectFeatureModel;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.Plugs;
import com.solradex.sdk.helper.TText;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.business.detail.model.PlayState;
import com.solradex.user.business.detail.newhouse.widget.DynamicItemView;
import com.solradex.user.business.detail.ownhouse.HouseDetailPic;
import com.solradex.user.business.detail.widget.DetailBaseViewBuilder;
import com.solradex.user.business.detail.widget.PictorialListItemView;
import com.solradex.user.business.housedetail.newhouse.ProjectFeatureItemView;
import com.solradex.user.business.housedetail.newhouse.RealEstateInfoActivity;
import com.solradex.user.util.HouseMapSnapshot;
import com.solradex.base.component.businessview.house.HouseDetailItemView;
import com.solradex.widget.photo.gallery.ImageGalleryProActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every public init method returns this, so a host can chain calls such as
 * updateAllData(info).initImageView().initBaseInfoView(). The order of the calls sets the order of
 * the sections on screen, because each one is appended at the end of this vertical layout.
 */
public class NewHouseDetailViewBuilder extends DetailBaseViewBuilder {

    /**
     * 轮播图
     */
    public HouseDetailPic mDetailGallery;
    /**
     * 楼盘信息
     */
    private NewHouseDetailInfo mDetailInfo;
    /**
     * Used for inflating, resources and starting activities; several click paths cast it to
     * Activity, so those paths only work when the builder was created with an Activity context.
     */
    private Context mContext;
    /**
     * Builds styled price texts by combining a number part and a unit part with text appearance
     * styles.
     */
    private SpannableUtil mSpannableUtil;
    /**
     * 评论的框
     */
    private LFNewHouseCommentShowFragment mLFCommentShowFragment;
    /**
     * 位置跳转
     */
    private Map<String,View> locationMap = new LinkedHashMap<String,View> ();


    /**
     * 视频播放器
     */
    private SuperVideoPlayer mSuperVideoPlayer;

    /**
     * Stays null until setVideoPlayAction is called; playVideos then skips the host notification,
     * and closeVideo returns before touching any views.
     */
    private IVideoPlayAction mIVideoPlayAction = null;
    /**
     * 推广信息
     */
    private List<EstateSubActivityDetail> activityDescList = new ArrayList<>();
    /**
     *
     * 周边楼盘
     */
    LinearLayout surroundView;

    /**
     * 构造方法部分
     */
    public NewHouseDetailViewBuilder(Context context) {
        // Delegates to the three-argument constructor with null attributes and style 0, so all
        // setup happens in one place.
        this(context, null);
    }

    public NewHouseDetailViewBuilder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Vertical orientation stacks each inflated section below the previous one, which is the order
     * the init calls produce.
     */
    public NewHouseDetailViewBuilder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        mSpannableUtil = new SpannableUtil(context);
    }

    /**
     * 加载布局，topMargin 大于 0 时以该上边距单独添加
     */
    private void inflateView(int resId, int topMargin) {
        // A positive margin needs explicit LinearLayout params, so the layout is inflated detached
        // and then added with MATCH_PARENT width and the margin converted from dp. For example, 10
        // becomes dip2px(10) pixels of top margin.
        if (topMargin > 0) {
            View view = inflate(mContext, resId, null);
            view.setLayoutParams(getLayoutParams(topMargin));
            addView(view);
        } else {
            // With no margin, inflate attaches the layout straight to this view and keeps the
            // layout params declared by the layout's root.
            inflate(mContext, resId, this);
        }
    }

    /**
     * Returns the live map rather than a copy. Because it is a LinkedHashMap, iteration follows
     * the order in which the sections registered their anchors.
     */
    public Map<String, View> getLocationMap() {
        return locationMap;
    }

    /**
     * Defaults to adopting the gallery's built-in video player.
     */
    public NewHouseDetailViewBuilder initImageView() {
        return initImageView(true);
    }

    /**
     * Requires updateAllData to have run first, because updateImageView reads mDetailInfo straight
     * away and would throw NullPointerException on null data.
     */
    public NewHouseDetailViewBuilder initImageView(boolean isNeedActionBtn) {
        inflateView(R.layout.detail_view_image_layout, 0);
        // findViewById searches the whole builder, so the gallery is found after the layout has
        // been attached by inflateView.
        mDetailGallery = (HouseDetailPic) findViewById(R.id.iv_detail_image_view);
        mDetailGallery.setIsShowImg(true);
        return updateImageView(isNeedActionBtn);
    }

    /**
     * 加载轮播图数据，设置点击监听以及视频播放器
     */
    private NewHouseDetailViewBuilder updateImageView(boolean isNeedActionBtn) {
        // Images and videos go into one gallery; jumpImgDetail later treats the first positions as
        // videos and the rest as images.
        mDetailGallery.loadData(mDetailInfo.getImageList(), mDetailInfo.getVideoInfoList());
        mDetailGallery.setOnClick(mGalleryClickListener);
        // When true, the gallery's own player starts hidden and is adopted through
        // setSuperVideoPlayer, which also registers the playback callback. When false, the host
        // has to supply a player through setSuperVideoPlayer before playVideos or
        // setGalleryVideoSize(Activity) run, since both use getSuperVideoPlayer.
        if (isNeedActionBtn) {
            mDetailGallery.getSuperVideoPlayer().setVisibility(View.GONE);
            setSuperVideoPlayer(mDetailGallery.getSuperVideoPlayer());
        }
        return this;
    }

    /**
     * Routes gallery events: picture taps go to jumpImgDetail, which sends video positions on to
     * playVideos, and explicit play taps go straight to playVideos.
     */
    private HouseDetailPic.IHouseDetailPicCallBack mGalleryClickListener = new HouseDetailPic.IHouseDetailPicCallBack() {
        @Override
        public void onShowPic(int installNo, View sharedElement) {
            // installNo is the tapped gallery position, counting videos first and images after
            // them.
            jumpImgDetail(installNo, sharedElement);
        }

        @Override
        public void playVideo(int position) {
            playVideos(position);
        }

        @Override
        public void onClickBankImg() {

        }
    };


    /**
     * 按播放器当前的布局参数设置视频尺寸
     */
    public void setGalleryVideoSize(Activity activity) {
        // Sizes the gallery's video area from the adopted player's current layout params, so a
        // player must already be set.
        mDetailGallery.setVideoPlayerSize(activity, getSuperVideoPlayer().getLayoutParams());
    }


    /**
     * 按指定的布局参数设置视频尺寸
     */
    public void setGalleryVideoSize(Activity activity, ViewGroup.LayoutParams playLayoutParams) {
        // Lets the host pass its own params, for example after a change in orientation.
        mDetailGallery.setVideoPlayerSize(activity, playLayoutParams);
    }

    /**
     * 基础信息控件
     */
    public NewHouseDetailViewBuilder initBaseInfoView() {
        // Inflated without a top margin, so it sits directly under whatever section was added
        // before it.
        inflateView(R.layout.new_house_detail_house_base_info_view, 0);
        return updateBaseInfoView();
    }

    /**
     * 基础信息赋值
     */
    private NewHouseDetailViewBuilder updateBaseInfoView() {
        // The title view is also the "楼盘" anchor registered at the end of this method.
        TText.setText(this, R.id.txt_base_info_title, mDetailInfo.estateName);
        View viewById = findViewById(R.id.txt_sell_point);
        // The sell-point line is hidden when the text is empty or null, so the layout leaves no
        // blank gap.
        viewById.setVisibility(TextUtils.isEmpty(mDetailInfo.houseSellPoint) ? View.GONE : View.VISIBLE);
        TText.setText(this, R.id.txt_sell_point, mDetailInfo.houseSellPoint);

        // intValue truncates the unit price, so 23456.7 is shown as "23456 元/㎡". A value of 0 is
        // treated as an unset price and shows the pending text instead.
        int price = mDetailInfo.unitPrice.intValue();
        SpannableStringBuilder priceInfo;
        if (price == 0) {
            priceInfo = mSpannableUtil.getString("价格待定", R.style.text_23_f95355);
        } else {
            priceInfo = mSpannableUtil.getString(price + "", " 元/㎡", R.style.text_23_f95355, R.style.text_23_f95355);
        }
        TText.setText(this, R.id.txt_base_info_price, priceInfo);

        // The reference-price label is only hidden here and never shown, so for non-zero prices
        // its visibility comes from the layout.
        if (price == 0) {
            findViewById(R.id.txt_base_info_price_reference).setVisibility(View.GONE);
        }

        // Both clicks go to mOnClickListener, which tells them apart by view id.
        findViewById(R.id.btn_mortgage_calculator).setOnClickListener(mOnClickListener);
        findViewById(R.id.iv_location).setOnClickListener(mOnClickListener);

        NewHouseAttributeView attributeView = (NewHouseAttributeView) findViewById(R.id.id_new_house_detail_attribute_view);
        // isOnSale is parsed with Integer.parseInt, so it must be a numeric string; null or
        // non-numeric text throws NumberFormatException. The promotion flag is true only for a
        // non-empty activityList, and the subway flag only for a non-null value equal to 1.
        attributeView.showAttribute(1,
                Integer.parseInt(mDetailInfo.isOnSale) == 1,
                mDetailInfo.activityList != null && mDetailInfo.activityList.size() > 0,
                mDetailInfo.isSubWayEstate != null && mDetailInfo.isSubWayEstate.intValue() == 1,
                mDetailInfo.hasVideo());

        String adderss;

        // An empty or null address falls back to "--", and that placeholder is checked again below
        // to decide whether the location icon is shown.
        if (TextUtils.isEmpty(mDetailInfo.subEstateInitName)) {
            adderss = "--";
        } else {
            adderss = mDetailInfo.subEstateInitName;
        }
        // Times that are zero or negative count as unknown and show "--"; other values are
        // formatted as year-month-day.
        String openTime = mDetailInfo.openTime <= 0 ? "--" : DateUtil.formatTimeToStr(mDetailInfo.openTime, "yyyy-MM-dd");
        TText.setText(this, R.id.txt_base_info_open_time, openTime);
        TText.setText(this, R.id.txt_base_info_address, adderss);
        // The location icon is hidden exactly when the address fell back to the placeholder, so
        // the map cannot be opened from an empty address.
        findViewById(R.id.iv_location).setVisibility("--".equals(adderss) ? View.GONE : View.VISIBLE);


        // Registers the base-info section under its label for jump navigation; this happens every
        // time the section is built.
        this.locationMap.put("楼盘",findViewById(R.id.txt_base_info_title));



        return this;
    }

    /**
     * 优惠活动控件
     */
    public NewHouseDetailViewBuilder initPromotionActivityView() {
        inflateView(R.layout.new_house_detail_promotion_activity_view, 0);
        return updatePromotionActivityView();
    }

    /**
     * 优惠活动赋值，有详情的活动才可点击查看更多
     */
    private NewHouseDetailViewBuilder updatePromotionActivityView() {
        // promotionList is a live reference to the model's list, not a copy.
        List<EstateSubActivityDetail> promotionList = mDetailInfo.activityList;
        // The listener for the more-info link is set before the empty check, so the link works
        // even when the promotion block is hidden.
        findViewById(R.id.txt_more_house_info).setOnClickListener(mOnClickListener);
        boolean isNeedShow = false;
        // With no promotions, both the block and its separator are hidden and the method returns
        // before wiring the block's click.
        if (promotionList == null || promotionList.size() == 0) {
            findViewById(R.id.id_promotion_view).setVisibility(View.GONE);
            findViewById(R.id.view_line_activity).setVisibility(View.GONE);
            return this;
        } else {
            findViewById(R.id.id_promotion_view).setVisibility(View.VISIBLE);
        }

        // Rows are appended to this container, so building the section again would add a second
        // set of rows.
        LinearLayout promotionLayout = (LinearLayout) findViewById(R.id.lin_promotion_layout);

        // Each promotion becomes a TextView with the discount icon on its left; its bounds come
        // from the drawable's minimum size so setCompoundDrawables can draw it.
        for (int i = 0; i < promotionList.size(); i++) {
            TextView promotionText = new TextView(mContext);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.cheap_img);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            promotionText.setCompoundDrawables(drawable, null, null, null);
            promotionText.setCompoundDrawablePadding(10);
            promotionText.setTextAppearance(mContext, R.style.text_13_black);
            // The first row has no top padding and each later row gets 9dp, so the spacing only
            // appears between rows.
            promotionText.setPadding(0, i == 0 ? 0 : LFUiOps.dip2px(9), 0, 0);
            promotionText.setText(promotionList.get(i).title);
            promotionLayout.addView(promotionText);
            // Spaces are removed before the emptiness check, so a details string made only of
            // spaces counts as empty. details must not be null, since replace is called on it.
            if (!isNeedShow && !TextUtils.isEmpty(promotionList.get(i).details.replace(" ", ""))) {
                isNeedShow = true;
            }
            // Only promotions that have real details are collected; this list is the one handed to
            // the promotion activity when the block is clicked.
            if (!TextUtils.isEmpty(promotionList.get(i).details.replace(" ", ""))) {
                activityDescList.add(promotionList.get(i));
            }
        }
        //如果这些activity没有任何相关的内容，则不显示更多的箭头和点击事件
        if (!isNeedShow) {
            // The more arrow is shown only when at least one promotion has details.
            findViewById(R.id.id_promotion_more_btn).setVisibility(View.GONE);
        } else {
            findViewById(R.id.id_promotion_more_btn).setVisibility(View.VISIBLE);
        }

        // Disabling the block when no details exist stops the listener set on the next lines from
        // firing, because a disabled view does not deliver clicks.
        findViewById(R.id.id_promotion_view).setClickable(isNeedShow);
        findViewById(R.id.id_promotion_view).setEnabled(isNeedShow);
        findViewById(R.id.id_promotion_view).setOnClickListener(mOnClickListener);
        return this;
    }

    /**
     * 楼盘动态控件
     */
    public NewHouseDetailViewBuilder initHouseTrendView() {
        // Skipped entirely when there is no trend data, so no layout is inflated and no "动态"
        // anchor is registered.
        if (!mDetailInfo.hasTrendInfo()) {
            return this;
        }
        // A 10dp top margin separates this section from the one above it.
        inflateView(R.layout.new_house_detail_dynamic_view, 10);
        return updateHouseTrendView();
    }

    /**
     * 楼盘动态赋值，只显示第一条
     */
    private NewHouseDetailViewBuilder updateHouseTrendView() {
        // The model's list is used directly; the same list object is later passed to the dynamic
        // activity.
        List<BuildingDynamicModel> dynamicList = mDetailInfo.buildDynamicList;
        ((TextView) findViewById(R.id.tv_dynamic_count)).setText(String.valueOf(dynamicList.size()));
        // The counter shows the total number of entries even though only the first one is rendered
        // below.
        findViewById(R.id.tv_dynamic_count).setVisibility(dynamicList.size() < 1 ? View.GONE : View.VISIBLE);
        LinearLayout dynamicLayout = (LinearLayout) findViewById(R.id.id_house_dynamic_list);
        // count stops the loop after one item; for example, with 4 entries only entry 0 is shown
        // and the rest are reached through the more button.
        int count = 0;
        for (int i = 0; i < dynamicList.size(); i++) {
            BuildingDynamicModel dynamicModel = dynamicList.get(i);
            if (count == 1) {
                break;
            }
            DynamicItemView important = new DynamicItemView(mContext);
            // Only index 0 is ever rendered, so in practice the row gets no top padding and 15dp
            // of bottom padding.
            important.setPadding(0, i == 0 ? 0 : LFUiOps.dip2px(15), 0, LFUiOps.dip2px(15));
            important.updateViews(dynamicModel, true);
            dynamicLayout.addView(important);
            count++;
        }

        // Opens the full dynamic list, which is passed as an ArrayList extra.
        findViewById(R.id.house_dynamic_more_btn).setOnClickListener(mOnClickListener);


        View housetrendView = findViewById(R.id.new_house_detail_trend_view);
        // Registers the whole trend section, not just its list, as the jump anchor.
        this.locationMap.put("动态",housetrendView);

        return this;
    }

    /**
     * 户型控件
     */
    public NewHouseDetailViewBuilder initHouseTypeView() {
        // Skipped when there are no house types; this also means no "户型" anchor is added.
        if (!mDetailInfo.hasHouseType()) {
            return this;
        }
        inflateView(R.layout.new_house_detail_house_building_type_view, 10);
        return updateHouseTypeView();
    }

    /**
     * 户型赋值
     */
    private NewHouseDetailViewBuilder updateHouseTypeView() {
        // Unlike the trend and surrounding sections, every house type is rendered here, with no
        // limit on the count.
        List<HouseTypeImageModel> typeList = mDetailInfo.houseTypeImages;
        LinearLayout typeListLayout = (LinearLayout) findViewById(R.id.view_house_type_container);
        for (HouseTypeImageModel typeModel : typeList) {
            View view = getHouseTypeItemView(typeModel);
            typeListLayout.addView(view);
        }

        View housetypeView = findViewById(R.id.house_type_view);
        this.locationMap.put("户型",housetypeView);

        return this;
    }


    /**
     * Builds one house-type card; its click target carries the image key as a tag so the click
     * handler can find the card's position in houseTypeImages.
     */
    private View getHouseTypeItemView(HouseTypeImageModel typeModel) {
        View view = View.inflate(mContext, R.layout.new_house_detail_house_type_item_view, null);
        // If two types share an image key, indexOf in jumpToTypeImageGallery resolves both cards
        // to the first one.
        view.findViewById(R.id.view_house_type_click_view).setTag(typeModel.getImgKey());
        view.findViewById(R.id.view_house_type_click_view).setOnClickListener(mHouseTypeOnClickListener);
        FrescoHelper.loadDefaultImage((FrescoImageView) view.findViewById(R.id.img_image), typeModel.getThumbnail());
        ((TextView) view.findViewById(R.id.txt_title)).setText(typeModel.getName());
        StringBuilder sb = new StringBuilder();
        // Bedrooms are always written, even when there are none; living rooms and bathrooms only
        // when positive. For example, 3 bedrooms, 2 living rooms and 0 bathrooms give "3室2厅 ".
        sb.append(typeModel.getBedRoomSum() + "室");
        if (typeModel.getLivingRoomSum() > 0) {
            sb.append(typeModel.getLivingRoomSum() + "厅");
        }
        if (typeModel.getWcSum() > 0) {
            sb.append(typeModel.getWcSum() + "卫");
        }
        // The trailing space is part of the text shown in the description view.
        sb.append(" ");
        ((TextView) view.findViewById(R.id.txt_des)).setText(sb);
        // A fresh builder holds the area text, for example 89.5 followed by the square-metre unit.
        sb = new StringBuilder();
        sb.append(typeModel.getSpaceArea() + "㎡");
        ((TextView) view.findViewById(R.id.txt_area)).setText(sb);
        // The price is truncated to an integer and shown with the "万起" unit; 0 shows the pending
        // text instead.
        int price = typeModel.getPrice().intValue();
        SpannableStringBuilder priceInfo;
        if (price == 0) {
            priceInfo = mSpannableUtil.getString("价格待定", R.style.text_13_f95355);
        } else {
            priceInfo = mSpannableUtil.getString(price + "", "万起", R.style.text_13_f95355, R.style.text_13_f95355);
        }
        ((TextView) view.findViewById(R.id.txt_price)).setText(priceInfo);
        return view;
    }

    /**
     * 项目特色控件
     */
    public NewHouseDetailViewBuilder initProjectFeatureView() {
        // Skipped when there are no project features.
        if (!mDetailInfo.hasFeature()) {
            return this;
        }
        inflateView(R.layout.new_house_detail_project_feature_view, 10);
        return updateProjectFeatureView();
    }

    /**
     * 项目特色赋值
     */
    private NewHouseDetailViewBuilder updateProjectFeatureView() {
        // Each feature type code fills its own fixed slot in the layout. Codes not listed in the
        // switch are ignored, and a later entry with the same code overwrites the text of an
        // earlier one. Slots that receive no entry keep the visibility set in the layout.
        for (ProjectFeatureModel info : mDetailInfo.projectFeatureList) {
            switch (info.featureType) {
                case 2:
                    setFeatureViewContent(R.id.id_traffic_feature, info.featureDescription);
                    break;
                case 3:
                    setFeatureViewContent(R.id.id_complete_feature, info.featureDescription);
                    break;
                case 4:
                    setFeatureViewContent(R.id.id_school_feature, info.featureDescription);
                    break;
                case 5:
                    setFeatureViewContent(R.id.id_estate_feature, info.featureDescription);
                    break;
                case 6:
                    setFeatureViewContent(R.id.id_investment_feature, info.featureDescription);
                    break;
                case 7:
                    setFeatureViewContent(R.id.id_green_feature, info.featureDescription);
                    break;
                case 8:
                    setFeatureViewContent(R.id.id_architectural_style_feature, info.featureDescription);
                    break;
                case 9:
                    setFeatureViewContent(R.id.id_technology_feature, info.featureDescription);
                    break;
                case 10:
                    setFeatureViewContent(R.id.id_brand_feature, info.featureDescription);
                    break;
                case 11:
                    setFeatureViewContent(R.id.id_big_house_feature, info.featureDescription);
                    break;
                case 12:
                    setFeatureViewContent(R.id.id_property_feature, info.featureDescription);
                    break;
                case 13:
                    setFeatureViewContent(R.id.id_sight_feature, info.featureDescription);
                    break;
                case 14:
                    setFeatureViewContent(R.id.id_no_limit_feature, info.featureDescription);
                    break;
                case 15:
                    setFeatureViewContent(R.id.id_old_age_feature, info.featureDescription);
                    break;
            }
        }
        return this;
    }

    /**
     * A missing slot view is ignored. Empty content hides the slot, and non-empty content shows it
     * with that text.
     */
    private void setFeatureViewContent(int resId, String content) {
        ProjectFeatureItemView view = (ProjectFeatureItemView) findViewById(resId);
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setContentText(content);
        }
    }

    /**
     * 建筑详情视图
     */
    public NewHouseDetailViewBuilder initBuildDetailView() {
        // Unlike the optional sections, this one is always inflated, and each empty field shows
        // "--".
        inflateView(R.layout.new_house_detail_house_building_detail_view, 10);
        return updateBuildDetailView();
    }

    /**
     * 建筑详情赋值
     */
    private NewHouseDetailViewBuilder updateBuildDetailView() {
        // The more link opens RealEstateInfoActivity with the whole detail model as an extra.
        findViewById(R.id.house_info_more_btn).setOnClickListener(mOnClickListener);
        ((HouseDetailItemView) findViewById(R.id.id_building_address))
                .setRightTextView(TextUtils.isEmpty(mDetailInfo.subEstateInitName) ? "--" : mDetailInfo.subEstateInitName);
        ((HouseDetailItemView) findViewById(R.id.id_building_developer))
                .setRightTextView(TextUtils.isEmpty(mDetailInfo.developers) ? "--" : mDetailInfo.developers);
        ((HouseDetailItemView) findViewById(R.id.id_building_property_age))
                .setRightTextView(TextUtils.isEmpty(mDetailInfo.propertyRight) ? "--" : mDetailInfo.propertyRight + "年");
        ((HouseDetailItemView) findViewById(R.id.id_building_decorate))
                .setRightTextView(TextUtils.isEmpty(mDetailInfo.buildDecorationStr) ? "--" : mDetailInfo.buildDecorationStr);
        ((HouseDetailItemView) findViewById(R.id.id_building_total_number))
                .setRightTextView(mDetailInfo.planRoom == null ? "--" : TextUtils.isEmpty(mDetailInfo.planRoom.toString()) ? "--" : mDetailInfo.planRoom.toString() + "户");
        ((HouseDetailItemView) findViewById(R.id.id_building_parking))
                .setRightTextView(TextUtils.isEmpty(mDetailInfo.parkingSpace) ? "--" : mDetailInfo.parkingSpace);
        ((HouseDetailItemView) findViewById(R.id.id_building_house_type))
                .setRightTextView(TextUtils.isEmpty(mDetailInfo.propertyTypeStr) ? "--" : mDetailInfo.propertyTypeStr);

        // Property years get the suffix "年" and the planned room count the suffix "户"; both fall
        // back to "--" when empty.
        return this;
    }

    /**
     * 根据相关的数据进行初始化
     */
    public NewHouseDetailViewBuilder initHousePictorialView() {
        // Skipped when there is no magazine data.
        if (!mDetailInfo.hasMagazine()) {
            return this;
        }
        inflateView(R.layout.new_house_detail_house_pictorial_view, 10);
        return updateHousePictorialView();
    }

    /**
     * 杂志图册赋值
     */
    private NewHouseDetailViewBuilder updateHousePictorialView() {
        // The more button appears only when there are at least two magazines, because the first
        // one is already shown inline.
        findViewById(R.id.house_pictorial_more_btn).setVisibility(mDetailInfo.buildMagazineNum > 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.house_pictorial_more_btn).setOnClickListener(mOnClickListener);
        ((PictorialListItemView) findViewById(R.id.id_house_pictorial)).update(mDetailInfo.firstBuildMagazine);
        ((PictorialListItemView) findViewById(R.id.id_house_pictorial)).setItemOnClickListener(mItemOnClickListener);
        return this;
    }

    /**
     * Opens a magazine's detail page only when it has detail entries; mDetailInfo.id must be
     * non-null because intValue is called on it.
     */
    private PictorialListItemView.PictorialItemViewCallBack mItemOnClickListener = new PictorialListItemView.PictorialItemViewCallBack() {
        @Override
        public void onClick(BuildingPictorialItemModel itemModel) {
            if (itemModel.buildMagazineDetailList != null && itemModel.buildMagazineDetailList.size() > 0) {
                mContext.startActivity(PictorialDetailActivity.newIntent(mContext, itemModel, mDetailInfo.id.intValue()));
            }
        }
    };

    /**
     * 评论和地图的控件
     */
    public NewHouseDetailViewBuilder initCommentAndMapView(FragmentManager supportFragmentManager) {
        // The comment and map layout always gets a 10dp top margin.
        inflateView(R.layout.new_house_detail_house_building_address_view, 10);
        // The null check makes sure the comment fragment is created and added only once per
        // builder, even if this method runs again.
        if (mLFCommentShowFragment == null) {
            mLFCommentShowFragment = new LFNewHouseCommentShowFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("source", 2);
            // A null id is passed as an empty string instead of failing.
            bundle.putString("id", String.valueOf(mDetailInfo.id != null ? mDetailInfo.id : ""));
            bundle.putInt("type", 1);
            mLFCommentShowFragment.setArguments(bundle);
            // The fragment goes into the view_comment_show_fragment container of the layout just
            // inflated, so inflation has to come first; the tag is the canonical name of the base
            // fragment class.
            LFFragmentOps.addFragmentNoAnim(supportFragmentManager,
                    mLFCommentShowFragment, LFCommentShowFragment.class.getCanonicalName(), R.id.view_comment_show_fragment);
        }
        // The fragment's arguments are fixed once here, and later data is only applied to the
        // views by the update method.
        return updateCommentAndMapView();
    }

    /**
     * 绘制评论和地图的控件
     *
     */
    private NewHouseDetailViewBuilder updateCommentAndMapView() {


        //评论部分
        View comment = findViewById(R.id.view_comment_show_fragment);
        // The comment anchor is registered before the coordinate check, so it exists even when the
        // map is hidden.
        this.locationMap.put("评论",comment);


        //地图部分
        if (!mDetailInfo.getCoordinate().isValidCoordinate()) {
            findViewById(R.id.ll_map).setVisibility(View.GONE);
            return this;
        }
        // Sizes the map, wires its click and requests the snapshot before the address labels are
        // filled.
        processMapShow(mDetailInfo.getCoordinate());
        TextView estate = (TextView) findViewById(R.id.tv_small_name);
        TextView subEstate = (TextView) findViewById(R.id.tv_small_address);
        // Whatever text is set here may be replaced by the address block below, which decides
        // again from subEstateInitName.
        if (mDetailInfo.hasEstateName()) {
            subEstate.setText(mDetailInfo.subEstateInitName);
        } else {
            subEstate.setVisibility(View.GONE);

        }
        LinearLayout addressLayout = (LinearLayout) findViewById(R.id.addressLayout);
        // The address row is hidden only when both names are empty.
        if (TextUtils.isEmpty(mDetailInfo.subEstateInitName) && TextUtils.isEmpty(mDetailInfo.subEstateName)) {
            addressLayout.setVisibility(View.GONE);
        } else {
            addressLayout.setVisibility(View.VISIBLE);

            // The address line shows the sub-estate address and is hidden when that is empty.
            if (!TextUtils.isEmpty(mDetailInfo.subEstateInitName)) {
                subEstate.setText(mDetailInfo.subEstateInitName);
            } else {
                subEstate.setVisibility(View.GONE);
            }
            // The name line uses subEstateName first, then estateName, and is hidden when both are
            // empty.
            if (!TextUtils.isEmpty(mDetailInfo.subEstateName)) {
                estate.setText(mDetailInfo.subEstateName);
            } else if (!TextUtils.isEmpty(mDetailInfo.estateName)) {
                estate.setText(mDetailInfo.estateName);
            } else {
                estate.setVisibility(View.GONE);
            }
        }

        // Registers the map block as the "位置" anchor, only when the coordinate is valid.
        View ll_map = findViewById(R.id.ll_map);
        locationMap.put("位置",ll_map);

        return this;
    }


    /**
     * Tapping the map opens the same surrounding-area map as the location icon in the base info
     * section, using the city, coordinate, a foreign-city flag and the id as a string.
     */
    private View.OnClickListener mMapViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // "" + id turns a null id into the text "null" instead of throwing.
            Plugs.getInstance().createMapPlug().startAroundMapActivity(mContext, mDetailInfo.cityName, mDetailInfo.getCoordinate(),
                    LFCity.isForeignCity(mDetailInfo.cityId), 1,"" + mDetailInfo.id);
        }
    };

    /**
     * 地图控件显示的配置，宽为屏幕宽度，高为宽度的 2/3
     */
    private void processMapShow(Coordinate coordinate) {
        // Map sizing: the width is the screen width and the height is two thirds of it.
        FrescoImageView imageView = ((FrescoImageView) findViewById(R.id.iv_map));
        imageView.setOnClickListener(mMapViewOnClickListener);

        // Integer arithmetic truncates, so a width of 1080 gives 720 and a width of 1081 gives 720
        // as well.
        int width = LFUiOps.getScreenWidth(mContext);
        int height = width * 2 / 3;


        // The container gets new LinearLayout params, while the image reuses its existing params
        // with new values.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = width;
        params.height = height;

        // The image's existing params object is changed in place and set again below, so the view
        // requests a new layout.
        ViewGroup.LayoutParams imgeLayoutParams = findViewById(R.id.iv_map).getLayoutParams();
        imgeLayoutParams.width = width;
        imgeLayoutParams.height = height;

        findViewById(R.id.ll_map).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_map).setLayoutParams(params);
        // Setting the params again after changing them is what makes the new size take effect on
        // the next layout pass.
        findViewById(R.id.iv_map).setLayoutParams(imgeLayoutParams);

        // The snapshot is drawn for the given coordinate into the sized image, with a flag for
        // foreign cities.
        HouseMapSnapshot.show(coordinate.getLat(), coordinate.getLon(), imageView, true,
                LFCity.isForeignCity(mDetailInfo.cityId));
    }

    /**
     * 周边楼盘
     */
    public NewHouseDetailViewBuilder initSurroundingRealEstateView() {
        // Skipped when there are no surrounding estates.
        if (!mDetailInfo.hasAroundHouse()) {
            return this;
        }
        // The 10dp gap is added only when the map is invalid and its block was hidden; when the
        // map is shown, this section follows it with no gap.
        inflateView(R.layout.new_house_detail_surround_real_estate_view, !mDetailInfo.getCoordinate().isValidCoordinate() ? 10 : 0);
        return updateSurroundingRealEstate();
    }

    /**
     * 周边楼盘赋值，默认只显示前两个
     */
    private NewHouseDetailViewBuilder updateSurroundingRealEstate() {
        // Only the first two estates are rendered at first. For example, with 5 estates, 2 are
        // shown and the more button appends indices 2 to 4.
        List<NewHouseItemModel> surroundList = mDetailInfo.peripheryEstateSubList;
        // The more button appears only when there are more than two estates.
        findViewById(R.id.surround_more_btn).setVisibility(surroundList.size() > 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.surround_more_btn).setOnClickListener(mOnClickListener);
        // The container is kept in a field so the more-button handler can append the remaining
        // items to it.
        surroundView = (LinearLayout) findViewById(R.id.id_surround_list_lp);
        int count = 0;
        for (NewHouseItemModel itemModel : surroundList) {
            // Stops after two items; the remaining items are added only by the more-button branch
            // of mOnClickListener.
            if (count == 2) {
                break;
            }
            NewHouseListItemViewSmall item = new NewHouseListItemViewSmall(mContext);
            item.setOnItemViewCallBack(mAroundHouseListener);
            item.update(itemModel);
            surroundView.addView(item);
            count++;
        }
        return this;
    }

    /**
     * Opening a surrounding estate starts another detail activity for result with its sub-estate
     * id; the long-click and video callbacks do nothing.
     */
    private NewHouseListItemViewSmall.NewHouseItemViewCallBack mAroundHouseListener = new NewHouseListItemViewSmall.NewHouseItemViewCallBack() {
        @Override
        public void onGotoDetail(NewHouseItemModel newHouseItemInfo) {
            // The cast requires mContext to be an Activity, because startActivityForResult is an
            // Activity method.
            Intent intent = new Intent(mContext, NewHouseDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_for_new_house_detail", newHouseItemInfo.getSubEstateId());//周边楼盘id
            intent.putExtras(bundle);
            ((Activity) mContext).startActivityForResult(intent, 0);
        }

        @Override
        public void onLongClick(NewHouseItemModel itemModel) {

        }

        @Override
        public void onPlayVideo(NewHouseItemModel itemModel) {
        }
    };

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The guard drops taps that come too fast, and it applies to every button handled by
            // this listener.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            // Mortgage calculator: the house-type prices are collected, truncated to integers and
            // sorted in ascending order, and the smallest one is passed on, or 0 when there are no
            // house types. For example, prices 180, 95 and 120 give 95.
            if (v.getId() == R.id.btn_mortgage_calculator) {
                List<Integer> priceList = new ArrayList<>();
                if (mDetailInfo.houseTypeImages != null && mDetailInfo.houseTypeImages.size() != 0) {
                    for (int i = 0; i < mDetailInfo.houseTypeImages.size(); i++) {
                        priceList.add(mDetailInfo.houseTypeImages.get(i).getPrice().intValue());
                    }
                    Collections.sort(priceList);
                }
                // The city id falls back to the current city when the model's value is null or 0.
                int cityId = 0;
                if (mDetailInfo.cityId != null) {
                    cityId = mDetailInfo.cityId;
                }
                if (cityId == 0) {
                    cityId = LFCity.getNowCityId();
                }
                // Opens the loan calculator page, titled "房贷计算器", in the shared H5 container with
                // the lowest price and the chosen city.
                Plugs.getInstance().createH5Plug().openWhiteCommonH5Activity(mContext, 3,
                        "房贷计算器", UserOtherUrls.getHouseLoanCalculatorUrl(priceList.size() != 0 ? priceList.get(0) : 0, cityId));
            } else if (v.getId() == R.id.surround_more_btn) {
                // Appends the estates from index 2 onward, because updateSurroundingRealEstate
                // already rendered indices 0 and 1; the button is then hidden so they are not
                // appended twice.
                for (int i = 2; i < mDetailInfo.peripheryEstateSubList.size(); i++) {
                    NewHouseListItemViewSmall item = new NewHouseListItemViewSmall(mContext);
                    item.setOnItemViewCallBack(mAroundHouseListener);
                    item.update(mDetailInfo.peripheryEstateSubList.get(i));
                    surroundView.addView(item);
                }
                findViewById(R.id.surround_more_btn).setVisibility(View.GONE);
            } else if (v.getId() == R.id.house_dynamic_more_btn) {
                // The full dynamic list goes with the house id; the cast only succeeds if the
                // model's list is an ArrayList at runtime.
                Intent intent = new Intent(mContext, NewHouseDynamicActivity.class);
                intent.putExtra("houseId", mDetailInfo.id);
                intent.putExtra("house_detail_dynamic", (ArrayList<BuildingDynamicModel>) mDetailInfo.buildDynamicList);
                mContext.startActivity(intent);
            } else if (v.getId() == R.id.id_promotion_view) {
                Intent intent = new Intent(mContext, NewHousePromotionActivity.class);
                // Passes only the promotions that have non-blank details, as collected in
                // updatePromotionActivityView.
                intent.putExtra("house_promotion_list", (ArrayList<EstateSubActivityDetail>) activityDescList);
                mContext.startActivity(intent);
                (((Activity) mContext)).overridePendingTransition(R.anim.activity_from_bottom_enter, R.anim.activity_none);
            } else if (v.getId() == R.id.house_pictorial_more_btn) {
                // Opens the magazine list for this house id.
                Intent intent = PictorialListActivity.newIntent(mContext, mDetailInfo.id);
                mContext.startActivity(intent);
            } else if (v.getId() == R.id.txt_more_house_info) {
                // Passes the whole detail model to the real-estate info screen.
                Intent intent = new Intent(mContext, RealEstateInfoActivity.class);
                intent.putExtra("house_detail_info", mDetailInfo);
                mContext.startActivity(intent);
            } else if (v.getId() == R.id.iv_location) {
                // Same target as the map tap listener; the coordinate comes from the model even
                // though the icon sits in the base info section.
                Plugs.getInstance().createMapPlug().startAroundMapActivity(mContext, mDetailInfo.cityName, mDetailInfo.getCoordinate(),
                        LFCity.isForeignCity(mDetailInfo.cityId), 1, ""+mDetailInfo.id );
            }
        }
    };

    /**
     * Only stores the reference and returns this. Sections that are already built do not refresh,
     * so this must run before the init methods whose update steps read mDetailInfo.
     */
    public NewHouseDetailViewBuilder updateAllData(NewHouseDetailInfo detailInfo) {
        mDetailInfo = detailInfo;
        return this;
    }

    /**
     * Gallery positions list the videos first and the images after them. A position below the
     * video count plays that video; otherwise it becomes an image index.
     */
    public void jumpImgDetail(int position, View sharePublicImgView) {
        Intent intent = new Intent(mContext, ImageGalleryProActivity.class);
        //播放视频
        if (mDetailInfo.getVideo().size() > position) {
            //加载视频
            playVideos(position);
        } else {
            //加载图片
            ArrayList<String> images = mDetailInfo.getImageList();
            // For example, with 2 videos and 5 images, position 4 becomes image index 2.
            int relImgIndex = position - mDetailInfo.getVideo().size();
            // An index past the end is clamped to the last image, so position 9 in the example
            // above gives 7, which is clamped to 4. An empty image list would give -1.
            relImgIndex = images.size() <= relImgIndex ? images.size() - 1 : relImgIndex;
            intent.putExtra("houseId", mDetailInfo.id);
            intent.putExtra("key_image_index", relImgIndex);
            // The gallery opens with a shared-element transition from the tapped view and needs
            // mContext to be an Activity.
            intent.putExtra("key_image_url_list", (ArrayList) mDetailInfo.cImageList);

            ImageGalleryProActivity.startShareElementActivity(((Activity) mContext), intent,
                    0, sharePublicImgView);
        }
    }

    /**
     * 点击播放视频
     */
    public void playVideos(int position) {
        // Loads every video into the player and starts at the given position.
        ArrayList<Video> videoList = mDetailInfo.getVideo();
        // With no videos the call does nothing, so the player stays hidden.
        if (videoList.size() == 0){
            return;
        }
        // A position outside the list falls back to the first video instead of failing.
        if (position < 0 || position >= videoList.size()) {
            position = 0;
        }
        getSuperVideoPlayer().loadMultipleVideo(videoList, position, 0);
        getSuperVideoPlayer().setVisibility(View.VISIBLE);
        // The host is told before the local status is recorded; when no host is set, only the
        // local status changes.
        if (mIVideoPlayAction != null) {
            mIVideoPlayAction.onPlayChange(PlayState.PLAYING);
        }
        setVideoPlayStatus(PlayState.PLAYING);

    }

    /**
     * 关闭视频播放器
     */
    public void closeVideo() {
        // Closes the player and notifies the host.
        closeVideo(true);
    }

    /**
     * Pass false to close the player without sending onPlayChange back, for example when the host
     * itself started the close.
     */
    public void closeVideo(boolean isCallBack) {

        // FINISH is recorded first, so the status is updated even when one of the early returns
        // below is taken.
        setVideoPlayStatus(PlayState.FINISH);
        // Returns without changing any views when there is no host, no gallery, or the player is
        // already hidden, so repeated close calls do nothing after the first one.
        if (mIVideoPlayAction == null || mDetailGallery == null ||
                (getSuperVideoPlayer() != null && getSuperVideoPlayer().getVisibility() == View.GONE)) {
            return;
        }
        // Shows the gallery again and hides the player, switching it back to its shrunk page type.
        mDetailGallery.setVisibility(View.VISIBLE);
        getSuperVideoPlayer().setVisibility(View.GONE);
        getSuperVideoPlayer().setPageType(PlayerController.PageType.SHRINK);
        // With isCallBack set, the host learns that playback finished and can restore its own UI.
        if (isCallBack) {
            mIVideoPlayAction.onPlayChange(PlayState.FINISH);
        }
    }

    /**
     * The margin is given in dp and converted to pixels; the width fills the parent and the height
     * wraps the content.
     */
    private LinearLayout.LayoutParams getLayoutParams(int topMargin) {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.topMargin = LFUiOps.dip2px(mContext, topMargin);
        return p;
    }


    /**
     * 根据点击控件上的图片 key 打开户型图浏览
     */
    private void jumpToTypeImageGallery(View v) {
        // The tag holds the image key set in getHouseTypeItemView; its position in the key list
        // becomes the start index of the gallery.
        if (v == null) {
            return;
        }

        int installNo = -1;
        Object tag = v.getTag();
        // A tag that is not a String leaves the index at -1, and so does a key that is not found,
        // so nothing opens.
        if (tag instanceof String) {
            List<String> tempList = new ArrayList<>();
            for (HouseTypeImageModel image : mDetailInfo.houseTypeImages) {
                tempList.add(image.getImgKey());
            }
            installNo = tempList.indexOf(tag);
        }

        if (installNo < 0) {
            return;
        }

        Intent intent = new Intent(mContext, HouseTypeGalleryActivity.class);
        intent.putExtra("key_image_index", installNo);
        // The gallery gets the full house-type list, the start index, the city id and the house
        // id.
        intent.putExtra("key_image_url_list", mDetailInfo.houseTypeImages);
        intent.putExtra("key_city_id", mDetailInfo.cityId);
        intent.putExtra("houseId", mDetailInfo.id);
        mContext.startActivity(intent);
    }


    /**
     * Every house-type card uses this listener, and the card's tag decides which image opens.
     */
    private View.OnClickListener mHouseTypeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            jumpToTypeImageGallery(v);
        }
    };


    /**
     * 视频播放状态回调接口
     */
    interface IVideoPlayAction {
        /**
         * Asks the host to rotate the screen; the player's page type is then chosen from
         * isOrientationLandscape.
         */
        void onSwitchOrientation();

        /**
         * Read right after onSwitchOrientation: true switches the player to SHRINK and false to
         * EXPAND.
         */
        boolean isOrientationLandscape();

        /**
         * Receives PlayState values: PLAYING from playVideos and FINISH from closeVideo when it
         * calls back.
         */
        void onPlayChange(int playStatus);
    }

    /**
     * Until this is called, closeVideo leaves the views unchanged and orientation switching is
     * ignored.
     */
    public void setVideoPlayAction(IVideoPlayAction iAction) {
        mIVideoPlayAction = iAction;
    }


    /**
     * Registers the playback callback on the new player; passing null clears the player without
     * registering anything.
     */
    public void setSuperVideoPlayer(SuperVideoPlayer vp) {
        mSuperVideoPlayer = vp;
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
        }
    }

    /**
     * Can return null when no player was adopted or supplied.
     */
    public SuperVideoPlayer getSuperVideoPlayer() {
        return mSuperVideoPlayer;
    }


    //视频播放器的回调
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {


        // The player's close button goes through the same path as a programmatic close and
        // notifies the host.
        @Override
        public void onCloseVideo() {
            closeVideo();
        }

        @Override
        public void onSwitchPageType() {
            // Without a host, page-type switching is ignored.
            if (mIVideoPlayAction == null) {
                return;
            }

            mIVideoPlayAction.onSwitchOrientation();

            // The page type is chosen from the orientation the host reports after it has switched.
            getSuperVideoPlayer().setPageType(mIVideoPlayAction.isOrientationLandscape() ? PlayerController.PageType.SHRINK : PlayerController.PageType.EXPAND);
        }

        @Override
        public void onPlayFinish() {
            // When playback finishes, the player closes and the gallery is shown again, just as
            // with a manual close.
            closeVideo();
        }

    };

}
