/*
 * Builds the scrolling detail page for one new-house estate as a vertical stack of sections:
 * header images and video, base info, promotions, news, house types, project features, building
 * details, picture albums, map with comments, and nearby estates. Each section has an init method
 * that inflates a layout and appends it, and an update method that fills it from a
 * NewHouseDetailInfo. The init calls must run first, in the order the sections should appear, and
 * updateAllData then fills them all. Click listeners open other activities, an H5 page or host
 * callbacks. playVideos and closeVideo swap the image pager for the video player and use
 * INewHouseDetailBuilderCallBack to switch the screen orientation.
 */
package com.solradex.user.business.housedetail.newhouse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.component.player.model.Video;
import com.zenrefen.library.component.player.model.VideoUrl;
import com.zenrefen.library.component.player.view.PlayerController;
import com.zenrefen.library.component.player.view.SuperVideoPlayer;
import com.zenrefen.library.view.WKClickView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.config.UserOtherUrls;
import com.solradex.base.model.CityModel;
import com.solradex.base.model.Coordinate;
import com.solradex.base.util.SpannableUtil;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.model.BuildingDynamicModel;
import com.solradex.net.business.model.BuildingPictorialItemModel;
import com.solradex.net.business.model.EstateSubActivityDetail;
import com.solradex.net.business.model.EstateVideoModel;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.business.model.ProjectFeatureModel;
import com.solradex.net.business.model.VideoInfoModel;
import com.solradex.net.ops.LFCityOps;
import com.solradex.ops.LFFragmentOps;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.business.baseadapter.NewHouseAttributeView;
import com.solradex.user.business.baseadapter.NewHouseListMiniItemView;
import com.solradex.user.business.housedetail.comment.LFCommentShowFragment;
import com.solradex.user.business.housedetail.ownhouse.HouseDetailPic;
import com.solradex.user.business.housedetail.widget.PictorialListItemView;
import com.solradex.user.business.model.HouseTypeImageModel;
import com.solradex.user.business.model.NewHouseDetailInfo;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.base.component.businessview.house.HouseDetailItemView;
import com.solradex.widget.photo.gallery.ImageGalleryProActivity;
import com.solradex.base.model.EstateImageModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A vertical LinearLayout whose children are the section views. Screen order is fixed by the order
 * of the init calls, not by the update calls.
 */
public class NewHouseDetailViewBuilder extends LinearLayout {
    private Context mContext;

    /**
     * Set only by updateAllData. Every update method, click handler and video helper reads it
     * without a null check, except jumpImgDetail and curCityIsForeign, so it must be set before
     * any of them run.
     */
    private NewHouseDetailInfo mNewHouseDetailInfo;

    /**
     * Assigned in initImageView and exposed so the host can reach the header image/video widget
     * directly.
     */
    public com.solradex.user.business.housedetail.ownhouse.HouseDetailPic mHouseDetailPic;

    /**
     * Filled by updateHouseTypeView and emptied by clearData, which is the only reset this builder
     * offers.
     */
    private LinearLayout houseTypeContainer;
    /**
     * The image pager inside mHouseDetailPic. playVideos makes it INVISIBLE while a video plays
     * and closeVideo shows it again.
     */
    private ViewPager mDetailPicViewPager;

    /**
     * Builds price texts in which a number and its unit can carry separate text styles.
     */
    private SpannableUtil mSpannableUtil;

    private View mBaseInfoView;
    private View mPromotionActivityView;
    //优惠活动列表
    private LinearLayout mPromotionLinearLayout;
    //优惠活动清单查看详情
    private TextView mPromotionMoreBtn;
    private View mHouseDynamicView;
    private View mHouseTypeView;
    private View mProjectFeatureView;
    /**
     * The fourteen feature slots from here down are looked up in initProjectFeatureView and bound
     * to featureType codes 2 through 15, in declaration order, by updateProjectFeatureView.
     */
    private ProjectFeatureItemView mTrafficFeatureView; //交通配套
    private ProjectFeatureItemView mCompleteFeatureView; //配套
    private ProjectFeatureItemView mSchoolFeatureView;
    private ProjectFeatureItemView mEstateFeatureView;
    private ProjectFeatureItemView mInvestmentFeatureView; //投资潜力
    private ProjectFeatureItemView mGreenFeatureView; //绿色健康
    private ProjectFeatureItemView mArchitecturalStyleFeatureView; //建筑风格
    private ProjectFeatureItemView mTechnologyFeatureView; //楼盘科技
    private ProjectFeatureItemView mBrandFeatureView; //品牌品质
    private ProjectFeatureItemView mBigHouseFeatureView; //户型优势
    private ProjectFeatureItemView mPropertyFeatureView; //物业服务
    private ProjectFeatureItemView mSightFeatureView; //景观资源
    private ProjectFeatureItemView mNoLimitFeatureView;//价格不限售
    private ProjectFeatureItemView mOldAgeFeatureView;

    private View mBuildDetailView;
    private View mBuildMapView;
    private View mHousePictorialView;
    private View mSurroundRealEstateView;
    private NewHouseAttributeView mLabelView;

    /**
     * Created and added to the fragment manager only once, in initCommentAndMapView;
     * updateCommentAndMapView then loads it by estate id.
     */
    private LFCommentShowFragment mLFCommentShowFragment;

    /**
     * 详情图片/视频播放控件
     */
    private SuperVideoPlayer mSuperVideoPlayer;

    /**
     * Null until set. The video paths check for null, but the house-type and map click handlers
     * call it directly, so it must be set before those views can be tapped.
     */
    private INewHouseDetailBuilderCallBack iNewHouseDetailBuilderCallBack = null;

    /**
     * Despite its name, this only stores the host callback used for clicks, video start/close and
     * orientation changes.
     */
    public void setResetPageToPortrait(INewHouseDetailBuilderCallBack iBack) {
        this.iNewHouseDetailBuilderCallBack = iBack;
    }

    private WKClickView mDynamicLookMoreBtn;
    private WKClickView lookMoreBtn;
    private LinearLayout mDynamicViewList;
    private LinearLayout surroundView;
    /**
     * Nearby estates after the first two. They are held back by updateSurroundingRealEstate and
     * appended when the "more" button is tapped.
     */
    private List<NewHouseItemModel> secondList = new ArrayList<>();
    /**
     * Promotions whose details are not blank once spaces are removed. This is the list handed to
     * NewHousePromotionActivity.
     */
    private List<EstateSubActivityDetail> activityDescList = new ArrayList<>();

    /**
     * Each house-type card carries its image key as a tag. The handler rebuilds the ordered list
     * of keys, finds the tapped key's position and reports that type's room counts. For example,
     * keys [a, b, c] with tag b gives index 1, so the counts of the second type are sent. It then
     * passes the key to the host.
     */
    private View.OnClickListener mHouseTypeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Avoid2Click drops a tap that follows the previous one too closely, so a double tap
            // cannot open two screens.
            if (!Avoid2Click.isFastDoubleClick()) {
                UMengStatManager.getIns().onActionEvent(mContext, "2_2_xfxq_zshx");
                ArrayList<String> typeImageUrl = new ArrayList<>();
                ArrayList<HouseTypeImageModel> houseTypeList = mNewHouseDetailInfo.houseTypeImages;
                for (HouseTypeImageModel houseTyp : houseTypeList) {
                    typeImageUrl.add(houseTyp.getImgKey());
                }
                // indexOf compares with equals, so if two house types share an image key, the
                // first one's room counts are reported.
                int index = typeImageUrl.indexOf(v.getTag());
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("bedRoomSum", houseTypeList.get(index).getBedRoomSum());
                    jsonObject.put("livingRoomSum", houseTypeList.get(index).getLivingRoomSum());
                    jsonObject.put("wcSum", houseTypeList.get(index).getWcSum());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AnalyticsOps.addClickEvent(mBaseInfoView, EventName.NHDetail_DNModelPic, mNewHouseDetailInfo.id + "", jsonObject.toString());
                iNewHouseDetailBuilderCallBack.onClickHouseDetailType((String) v.getTag());
            }
        }
    };

    /**
     * The map snapshot tap reports the event and tells the host whether the estate's city is
     * foreign, so it can pick a map for that case.
     */
    private View.OnClickListener mMapViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Avoid2Click.isFastDoubleClick()) {
                AnalyticsFragManage(EventName._156_LocationNearby);
                iNewHouseDetailBuilderCallBack.onClickMapViews(curCityIsForeign());
            }
        }
    };

    /**
     * The analytics events are recorded on every tap, but the detail screen opens only when the
     * album has at least one detail entry.
     */
    private PictorialListItemView.PictorialItemViewCallBack mItemOnClickListener = new PictorialListItemView.PictorialItemViewCallBack() {
        @Override
        public void onClick(BuildingPictorialItemModel itemModel) {
            UMengStatManager.getIns().onActionEvent(mContext, "2_3_xfxq_lphb");
            AnalyticsFragManage(EventName.NHDetailPicAlbum_LNPicItem);
            if (itemModel.buildMagazineDetailList != null && itemModel.buildMagazineDetailList.size() > 0) {
                mContext.startActivity(PictorialDetailActivity.newIntent(mContext, itemModel, mNewHouseDetailInfo.id.intValue()));
            }
        }
    };

    /**
     * One listener shared by the calculator, nearby-more, news-more, info-more, promotion and
     * album-more views, dispatched on the tapped view's id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Avoid2Click.isFastDoubleClick()) {
                if (v.getId() == R.id.btn_mortgage_calculator) {
                    UMengStatManager.getIns().onActionEvent(mContext, "2_1_xfxq_fdjsq");
                    AnalyticsFragManage(EventName._159_MortgageCalculator);
                    // Finds the lowest house-type price. Prices 320, 180 and 250 sort to [180,
                    // 250, 320], so 180 is passed. With no house types the list stays empty and 0
                    // is passed instead.
                    List<Integer> list = new ArrayList<>();
                    if (mNewHouseDetailInfo.houseTypeImages != null && mNewHouseDetailInfo.houseTypeImages.size() != 0) {
                        for (int i = 0; i < mNewHouseDetailInfo.houseTypeImages.size(); i++) {
                            list.add(mNewHouseDetailInfo.houseTypeImages.get(i).getPrice().intValue());
                        }
                        Collections.sort(list);
                    }
                    Plugs.getInstance().createH5Plug().openCommon(mContext, "房贷计算器",
                            UserOtherUrls.getHouseLoanCalculatorUrl(list.size() != 0 ? list.get(0) : 0));
                } else if (v.getId() == R.id.surround_more_btn) {
                    UMengStatManager.getIns().onActionEvent(mContext, "2_1_xfxq_zblp");
                    AnalyticsFragManage(EventName.NHDetail_DNMoreRim);
                    // Appends the held-back nearby estates below the first two and then hides the
                    // button, so a single tap expands the list once. These extra rows get no item
                    // click listener.
                    for (int i = 0; i < secondList.size(); i++) {
                        NewHouseListMiniItemView view = new NewHouseListMiniItemView(mContext);
                        view.update(secondList.get(i));
                        surroundView.addView(view);
                    }
                    lookMoreBtn.setVisibility(View.GONE);
                } else if (v.getId() == R.id.house_dynamic_more_btn) {
                    UMengStatManager.getIns().onActionEvent(mContext, "2_3_xfxq_lpdtgd");
                    AnalyticsFragManage(EventName.NHDetailDyna_LNDynamicMore);

                    Intent intent = new Intent(mContext, NewHouseDynamicActivity.class);
                    intent.putExtra("houseId", mNewHouseDetailInfo.id);
                    // The raw ArrayList cast selects the Serializable putExtra overload, since
                    // List itself is not Serializable. The full news list goes through, not just
                    // the two shown.
                    intent.putExtra("house_detail_dynamic", (ArrayList) mNewHouseDetailInfo.buildDynamicList);
                    mContext.startActivity(intent);

                } else if (v.getId() == R.id.house_info_more_btn) {
                    Intent intent = new Intent(mContext, RealEstateInfoActivity.class);
                    // Passes the whole detail model to the info screen, which shows more fields
                    // than the building-detail section does.
                    intent.putExtra("house_detail_info", mNewHouseDetailInfo);
                    mContext.startActivity(intent);
                    AnalyticsFragManage(EventName._154_More);
                } else if (v.getId() == R.id.id_promotion_view) { //跳转到优惠活动清单查看详情
                    // Reachable only while the promotion view is enabled, which
                    // updatePromotionActivityView allows only when some promotion has non-blank
                    // details.
                    Intent intent = new Intent(mContext, NewHousePromotionActivity.class);
                    intent.putExtra("house_promotion_list", (ArrayList) activityDescList);
                    // The transition override that follows casts mContext to Activity, so the
                    // builder must be created with an Activity context.
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.activity_from_bottom_enter, R.anim.activity_none);
                } else if (v.getId() == R.id.house_pictorial_more_btn) {
                    UMengStatManager.getIns().onActionEvent(mContext, "2_3_xfxq_lphbgd");
                    AnalyticsFragManage(EventName.NHDetailPicAlbum_LNPicMore);

                    // The album list is looked up by estate id alone; no album data from the model
                    // is passed along.
                    Intent intent = PictorialListActivity.newIntent(mContext, mNewHouseDetailInfo.id);
                    mContext.startActivity(intent);
                }
            }
        }
    };

    /**
     * Chains to the three-argument constructor with no attributes and default style 0.
     */
    public NewHouseDetailViewBuilder(Context context) {
        this(context, null);
    }

    public NewHouseDetailViewBuilder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Vertical orientation makes each appended section sit below the previous one.
     */
    public NewHouseDetailViewBuilder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        setOrientation(LinearLayout.VERTICAL);

        mSpannableUtil = new SpannableUtil(context);
    }

    /**
     * Stores the model and runs every update method in sequence. Each one assumes its matching
     * init method has already created its view, so calling this before the init methods fails on a
     * null section view.
     */
    public NewHouseDetailViewBuilder updateAllData(NewHouseDetailInfo dataModel) {
        mNewHouseDetailInfo = dataModel;

        updateImageView()
                .updateBaseInfoView()
                .updatePromotionActivityView()
                .updateHouseDynamic()
                .updateHouseTypeView()
                .updateProjectFeatureView()
                .updateBuildDetailView()
                .updateHousePictorialView()
                .updateCommentAndMapView()
                .updateSurroundingRealEstate()
        ;

        return this;
    }

    /**
     * Inflates the header, takes the pager and player out of HouseDetailPic, and routes picture
     * taps to jumpImgDetail and play taps to playVideos. Both taps pass through the double-click
     * guard.
     */
    public NewHouseDetailViewBuilder initImageView() {
        View view = View.inflate(mContext, R.layout.detail_view_image_layout, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, layoutParams);

        mHouseDetailPic = (HouseDetailPic) view.findViewById(R.id.iv_detail_image_view);
        mDetailPicViewPager = mHouseDetailPic.vp;
        mSuperVideoPlayer = mHouseDetailPic.getSuperVideoPlayer();
        mHouseDetailPic.setIsShowImg(true);

        mHouseDetailPic.setonClick(new com.solradex.user.business.housedetail.ownhouse.HouseDetailPic.IHouseDetailPicCallBack() {
            @Override
            public void onShowPic(int index, View view) {
                if (!Avoid2Click.isFastDoubleClick()) {
                    jumpImgDetail(index, view);
                }
            }

            @Override
            public void playVideo(int index) {
                if (!Avoid2Click.isFastDoubleClick())
                    playVideos(index);
            }
        });
        // Attaches videoPlayCallback to the player that was just taken from the header, so close,
        // finish and orientation events reach this builder.
        ConfigureSuperVideoPlayer();

        return this;
    }

    /**
     * Gives the header the image URLs and the video list (at most one entry). getDetailImageUrl
     * needs cImageList to be non-null.
     */
    public NewHouseDetailViewBuilder updateImageView() {
        mHouseDetailPic.loadData(
                getDetailImageUrl(),
                getVideoList()
        );

        return this;
    }

    /**
     * The base-info section gets no top margin, as do all sections except house types.
     */
    public NewHouseDetailViewBuilder initBaseInfoView() {
        mBaseInfoView = View.inflate(mContext, R.layout.new_house_detail_house_base_info_view, null);
        mBaseInfoView.setLayoutParams(getLayoutParams(false));
        addView(mBaseInfoView);

        return this;
    }

    /**
     * Fills the title, selling point, price, attribute labels and the open and hand-over dates.
     * The selling-point line is hidden when its text is empty.
     */
    public NewHouseDetailViewBuilder updateBaseInfoView() {
        ((TextView) mBaseInfoView.findViewById(R.id.txt_base_info_title)).setText(mNewHouseDetailInfo.estateName);
        mBaseInfoView.findViewById(R.id.txt_sell_point).setVisibility(TextUtils.isEmpty(mNewHouseDetailInfo.houseSellPoint) ? View.GONE : View.VISIBLE);
        ((TextView) mBaseInfoView.findViewById(R.id.txt_sell_point)).setText(mNewHouseDetailInfo.houseSellPoint);

        // A price of 0 shows the pending-price text. Any other value shows the number followed by
        // a per-square-metre unit, for example 23500 becomes "23500" + " 元/㎡", both parts in the
        // same style.
        int price = mNewHouseDetailInfo.unitPrice.intValue();
        SpannableStringBuilder builder;
        if (price == 0) {
            builder = mSpannableUtil.getSpannableString("价格待定", R.style.text_23_4081d6);
        } else {
            builder = mSpannableUtil.getSpannableString(price + "", " 元/㎡",
                    R.style.text_23_4081d6, R.style.text_23_4081d6);
        }
        ((TextView) mBaseInfoView.findViewById(R.id.txt_base_info_price)).setText(builder);

        mBaseInfoView.findViewById(R.id.btn_mortgage_calculator).setOnClickListener(mOnClickListener);

        mLabelView = (NewHouseAttributeView) mBaseInfoView.findViewById(R.id.id_new_house_detail_attribute_view);
        // The flag is true only when isOnSale parses to 1. Integer.parseInt throws
        // NumberFormatException for null or non-numeric text.
        boolean isOnSale = Integer.parseInt(mNewHouseDetailInfo.isOnSale) == 1 ? true : false;
        // A discount label appears when the activity list is non-empty. The subway label appears
        // when isSubWayEstate is exactly 1, and the video label whenever a video response exists.
        boolean hasDiscount = mNewHouseDetailInfo.activityList == null || mNewHouseDetailInfo.activityList.size() <= 0 ? false : true;
        boolean isSubStation = mNewHouseDetailInfo.isSubWayEstate == null || mNewHouseDetailInfo.isSubWayEstate.intValue() != 1 ? false : true;
        boolean isHasVideo = mNewHouseDetailInfo.estateVideoResponse != null ? true : false;

        mLabelView.showAttribute(isOnSale, hasDiscount, isSubStation, isHasVideo);

        // openTime and launchTime are read as epoch milliseconds. The row is hidden only when both
        // are 0; if just one is 0, both lines still show and the zero one is formatted as the
        // epoch date.
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
        Date openTime = new Date(mNewHouseDetailInfo.openTime);
        Date payTime = new Date(mNewHouseDetailInfo.launchTime);
        LinearLayout timeLinearLayout = (LinearLayout) mBaseInfoView.findViewById(R.id.ll_time);
        if (openTime.getTime() == 0 && payTime.getTime() == 0) {
            timeLinearLayout.setVisibility(View.GONE);
        } else {
            timeLinearLayout.setVisibility(View.VISIBLE);
            ((TextView) mBaseInfoView.findViewById(R.id.txt_base_info_open_time)).setText("开盘时间：" + sim.format(openTime));
            ((TextView) mBaseInfoView.findViewById(R.id.txt_base_info_pay_time)).setText("交房时间：" + sim.format(payTime));
        }

        return this;
    }

    //优惠活动view
    public NewHouseDetailViewBuilder initPromotionActivityView() {
        // Promotion section; its contents are built at update time, one text line per activity.
        mPromotionActivityView = View.inflate(mContext, R.layout.new_house_detail_promotion_activity_view, null);
        mPromotionActivityView.setLayoutParams(getLayoutParams(false));
        addView(mPromotionActivityView);

        return this;
    }

    /**
     * Adds one line with a leading icon for each promotion and sets flagStatus once any promotion
     * has non-blank details. Details of ["", " ", "gift"] give false, false, then true.
     * Blank-detail promotions still get a line but are not added to activityDescList. A null
     * details field throws on replace.
     */
    public NewHouseDetailViewBuilder updatePromotionActivityView() {
        mPromotionLinearLayout = (LinearLayout) mPromotionActivityView.findViewById(R.id.lin_promotion_layout);
        List<EstateSubActivityDetail> promotionList = mNewHouseDetailInfo.activityList;
        //显示隐藏post方案
        mPromotionActivityView.setVisibility(promotionList == null || promotionList.size() == 0 ? View.GONE : View.VISIBLE);
        boolean flagStatus = false;
        for (int i = 0; promotionList != null && i < promotionList.size(); i++) {
            TextView promotionTextView = new TextView(mContext);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.cheap_img);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
            // here or the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            promotionTextView.setCompoundDrawables(drawable, null, null, null);
            promotionTextView.setCompoundDrawablePadding(10);
            promotionTextView.setTextAppearance(mContext, R.style.text_13_4e4e4e);
            promotionTextView.setText(promotionList.get(i).title);
            mPromotionLinearLayout.addView(promotionTextView);
            // Once true, the flag stays true for the rest of the loop because of the OR with its
            // previous value. Later blank entries cannot clear it.
            if (flagStatus || !TextUtils.isEmpty(promotionList.get(i).details.replace(" ", ""))) {
                flagStatus = true;
            } else {
                flagStatus = false;
            }

            if (!TextUtils.isEmpty(promotionList.get(i).details.replace(" ", ""))) {
                activityDescList.add(promotionList.get(i));
            }
        }
        mPromotionMoreBtn = (TextView) mPromotionActivityView.findViewById(R.id.id_promotion_more_btn);
        //点击view显示跳转
        mPromotionMoreBtn.setVisibility(flagStatus ? View.VISIBLE : View.GONE);
        //点击方式处理
        mPromotionActivityView.setClickable(flagStatus);
        // setOnClickListener on the next line makes the view clickable again, so it is the
        // disabled state set here that keeps taps from reaching mOnClickListener when no promotion
        // has details.
        mPromotionActivityView.setEnabled(flagStatus);
        mPromotionActivityView.setOnClickListener(mOnClickListener);
        return this;
    }

    /**
     * News section; its items are added in updateHouseDynamic.
     */
    public NewHouseDetailViewBuilder initHouseDynamicView() {
        mHouseDynamicView = View.inflate(mContext, R.layout.new_house_detail_dynamic_view, null);
        mHouseDynamicView.setLayoutParams(getLayoutParams(false));
        addView(mHouseDynamicView);

        return this;
    }

    /**
     * Shows at most the first two news entries, and the more button only when there are more than
     * two. With five entries, two rows appear and the button is visible; the full list goes to
     * NewHouseDynamicActivity on tap.
     */
    public NewHouseDetailViewBuilder updateHouseDynamic() {
        mDynamicLookMoreBtn = (WKClickView) mHouseDynamicView.findViewById(R.id.house_dynamic_more_btn);
        mDynamicViewList = (LinearLayout) mHouseDynamicView.findViewById(R.id.id_house_dynamic_list);

        List<BuildingDynamicModel> dynamicList = mNewHouseDetailInfo.buildDynamicList;
        //店家更多
        mDynamicLookMoreBtn.setVisibility(dynamicList == null || dynamicList.size() <= 2 ? View.GONE : View.VISIBLE);
        //显示隐藏post方案
        mHouseDynamicView.setVisibility(dynamicList == null || dynamicList.size() == 0 ? View.GONE : View.VISIBLE);
        // The loop walks the whole list, but only indexes 0 and 1 create rows.
        for (int i = 0; dynamicList != null && i < dynamicList.size(); i++) {
            if (i < 2) {
                DynamicItemView mItemView = new DynamicItemView(mContext);
                mItemView.updateViews(dynamicList.get(i));
                mDynamicViewList.addView(mItemView);
            }
        }
        mDynamicLookMoreBtn.setOnClickListener(mOnClickListener);
        return this;
    }

    /**
     * This is the only section built with getLayoutParams(true), which gives it a 10 dp top gap.
     */
    public NewHouseDetailViewBuilder initHouseTypeView() {
        mHouseTypeView = View.inflate(mContext, R.layout.new_house_detail_house_building_type_view, null);
        mHouseTypeView.setLayoutParams(getLayoutParams(true));
        addView(mHouseTypeView);

        return this;
    }

    /**
     * Adds one card per house type, in list order. With a null or empty list the section is hidden
     * instead.
     */
    public NewHouseDetailViewBuilder updateHouseTypeView() {
        List<HouseTypeImageModel> houseTypeList = mNewHouseDetailInfo.houseTypeImages;
        houseTypeContainer = (LinearLayout) mHouseTypeView.findViewById(R.id.view_house_type_container);
        if (houseTypeList != null && houseTypeList.size() != 0) {
            for (HouseTypeImageModel temp : houseTypeList) {
                houseTypeContainer.addView(getHouseTypeItemView(temp));
            }
        } else {
            mHouseTypeView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Looks up all fourteen feature slots once, so updateProjectFeatureView can show or hide each
     * one without further lookups.
     */
    public NewHouseDetailViewBuilder initProjectFeatureView() {
        mProjectFeatureView = View.inflate(mContext, R.layout.new_house_detail_project_feature_view, null);
        mProjectFeatureView.setLayoutParams(getLayoutParams(false));
        addView(mProjectFeatureView);
        mTrafficFeatureView = (ProjectFeatureItemView) mProjectFeatureView.findViewById(R.id.id_traffic_feature);
        mCompleteFeatureView = (ProjectFeatureItemView) mProjectFeatureView.findViewById(R.id.id_complete_feature);
        mSchoolFeatureView = (ProjectFeatureItemView) mProjectFeatureView.findViewById(R.id.id_school_feature);
        mEstateFeatureView = (ProjectFeatureItemView) mProjectFeatureView.findViewById(R.id.id_estate_feature);
        mInvestmentFeatureView = (ProjectFeatureItemView) mProjectFeatureView.findViewById(R.id.id_investment_feature);
        mGreenFeatureView = (ProjectFeatureItemView) mProjectFeatureView.findViewById(R.id.id_green_feature);
        mArchitecturalStyleFeatureView = (ProjectFeatureItemView) mProjectFeatureView.findViewById(R.id.id_architectural_style_feature);
        mTechnologyFeatureView = (ProjectFeatureItemView) mProjectFeatureView.findViewById(R.id.id_technology_feature);
        mBrandFeatureView = (ProjectFeatureItemView) mProjectFeatureView.findViewById(R.id.id_brand_feature);
        mBigHouseFeatureView = (ProjectFeatureItemView) mProjectFeatureView.findViewById(R.id.id_big_house_feature);
        mPropertyFeatureView = (ProjectFeatureItemView) mProjectFeatureView.findViewById(R.id.id_property_feature);
        mSightFeatureView = (ProjectFeatureItemView) mProjectFeatureView.findViewById(R.id.id_sight_feature);
        mNoLimitFeatureView = (ProjectFeatureItemView) mProjectFeatureView.findViewById(R.id.id_no_limit_feature);
        mOldAgeFeatureView = (ProjectFeatureItemView) mProjectFeatureView.findViewById(R.id.id_old_age_feature);
        return this;
    }

    /**
     * Routes each feature to its slot by featureType, from 2 (traffic) to 15. Other codes are
     * ignored, and a slot whose code never appears keeps the visibility its layout gave it. The
     * list is iterated without a null check, so projectFeatureList must be non-null.
     */
    public NewHouseDetailViewBuilder updateProjectFeatureView() {
        List<ProjectFeatureModel> projectFeatureList = mNewHouseDetailInfo.projectFeatureList;
        for (ProjectFeatureModel projectFeature : projectFeatureList) {
            switch (projectFeature.featureType) {
                case 2:
                    setFeatureViewContent(mTrafficFeatureView, projectFeature.featureDescription);
                    break;
                case 3:
                    setFeatureViewContent(mCompleteFeatureView, projectFeature.featureDescription);
                    break;
                case 4:
                    setFeatureViewContent(mSchoolFeatureView, projectFeature.featureDescription);
                    break;
                case 5:
                    setFeatureViewContent(mEstateFeatureView, projectFeature.featureDescription);
                    break;
                case 6:
                    setFeatureViewContent(mInvestmentFeatureView, projectFeature.featureDescription);
                    break;
                case 7:
                    setFeatureViewContent(mGreenFeatureView, projectFeature.featureDescription);
                    break;
                case 8:
                    setFeatureViewContent(mArchitecturalStyleFeatureView, projectFeature.featureDescription);
                    break;
                case 9:
                    setFeatureViewContent(mTechnologyFeatureView, projectFeature.featureDescription);
                    break;
                case 10:
                    setFeatureViewContent(mBrandFeatureView, projectFeature.featureDescription);
                    break;
                case 11:
                    setFeatureViewContent(mBigHouseFeatureView, projectFeature.featureDescription);
                    break;
                case 12:
                    setFeatureViewContent(mPropertyFeatureView, projectFeature.featureDescription);
                    break;
                case 13:
                    setFeatureViewContent(mSightFeatureView, projectFeature.featureDescription);
                    break;
                case 14:
                    setFeatureViewContent(mNoLimitFeatureView, projectFeature.featureDescription);
                    break;
                case 15:
                    setFeatureViewContent(mOldAgeFeatureView, projectFeature.featureDescription);
                    break;
            }
        }
        // The whole section is hidden only when every one of the fourteen slots ended up GONE; one
        // visible slot keeps it shown.
        if (mTrafficFeatureView.getVisibility() == View.GONE &&
                mCompleteFeatureView.getVisibility() == View.GONE &&
                mSchoolFeatureView.getVisibility() == View.GONE &&
                mEstateFeatureView.getVisibility() == View.GONE &&
                mInvestmentFeatureView.getVisibility() == View.GONE &&
                mGreenFeatureView.getVisibility() == View.GONE &&
                mArchitecturalStyleFeatureView.getVisibility() == View.GONE &&
                mTechnologyFeatureView.getVisibility() == View.GONE &&
                mBrandFeatureView.getVisibility() == View.GONE &&
                mBigHouseFeatureView.getVisibility() == View.GONE &&
                mPropertyFeatureView.getVisibility() == View.GONE &&
                mSightFeatureView.getVisibility() == View.GONE &&
                mNoLimitFeatureView.getVisibility() == View.GONE &&
                mOldAgeFeatureView.getVisibility() == View.GONE) { // 全部特色为空时隐藏
            mProjectFeatureView.setVisibility(View.GONE);
        } else {
            mProjectFeatureView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Null or empty text hides the slot. Otherwise the slot is made visible and its text is set,
     * so a later update can show a slot an earlier one hid.
     */
    private void setFeatureViewContent(ProjectFeatureItemView projectFeatureItemView, String contentText) {
        if (TextUtils.isEmpty(contentText)) {
            projectFeatureItemView.setVisibility(View.GONE);
        } else {
            projectFeatureItemView.setVisibility(View.VISIBLE);
            projectFeatureItemView.setContentText(contentText);
        }
    }

    /**
     * Building-detail section; its rows are filled in updateBuildDetailView.
     */
    public NewHouseDetailViewBuilder initBuildDetailView() {
        mBuildDetailView = View.inflate(mContext, R.layout.new_house_detail_house_building_detail_view, null);
        mBuildDetailView.setLayoutParams(getLayoutParams(false));
        addView(mBuildDetailView);

        return this;
    }

    /**
     * Each row shows "--" when its field is blank. Non-blank values are shown as they are, with a
     * unit added for property right (70 becomes "70年") and total households.
     */
    public NewHouseDetailViewBuilder updateBuildDetailView() {
        mBuildDetailView.findViewById(R.id.house_info_more_btn).setOnClickListener(mOnClickListener);
        ((HouseDetailItemView) mBuildDetailView.findViewById(R.id.id_building_address)).setRightTextView(TextUtils.isEmpty(mNewHouseDetailInfo.subEstateInitName) ? "--" : mNewHouseDetailInfo.subEstateInitName);
        ((HouseDetailItemView) mBuildDetailView.findViewById(R.id.id_building_developer)).setRightTextView(TextUtils.isEmpty(mNewHouseDetailInfo.developers) ? "--" : mNewHouseDetailInfo.developers);
        ((HouseDetailItemView) mBuildDetailView.findViewById(R.id.id_building_property_age)).setRightTextView(TextUtils.isEmpty(mNewHouseDetailInfo.propertyRight) ? "--" : mNewHouseDetailInfo.propertyRight + "年");
        ((HouseDetailItemView) mBuildDetailView.findViewById(R.id.id_building_decorate)).setRightTextView(TextUtils.isEmpty(mNewHouseDetailInfo.buildDecorationStr) ? "--" : mNewHouseDetailInfo.buildDecorationStr);
        ((HouseDetailItemView) mBuildDetailView.findViewById(R.id.id_building_total_number)).setRightTextView(mNewHouseDetailInfo.totalHouse == null ? "--" :
                TextUtils.isEmpty(mNewHouseDetailInfo.totalHouse.toString()) ? "--" : mNewHouseDetailInfo.totalHouse.toString() + "户");
        ((HouseDetailItemView) mBuildDetailView.findViewById(R.id.id_building_parking)).setRightTextView(TextUtils.isEmpty(mNewHouseDetailInfo.parkingSpace) ? "--" : mNewHouseDetailInfo.parkingSpace);
        ((HouseDetailItemView) mBuildDetailView.findViewById(R.id.id_building_house_type)).setRightTextView(TextUtils.isEmpty(mNewHouseDetailInfo.propertyTypeStr) ? "--" : mNewHouseDetailInfo.propertyTypeStr);
        return this;
    }

    /**
     * Album section; it shows only the first album, with a button to the full list.
     */
    public NewHouseDetailViewBuilder initHousePictorialView() {
        mHousePictorialView = View.inflate(mContext, R.layout.new_house_detail_house_pictorial_view, null);
        mHousePictorialView.setLayoutParams(getLayoutParams(false));
        addView(mHousePictorialView);

        return this;
    }

    /**
     * The section shows only when a first album exists. The more button appears only when
     * buildMagazineNum is above 1, so 1 hides it and 3 shows it.
     */
    public NewHouseDetailViewBuilder updateHousePictorialView() {
        mHousePictorialView.setVisibility(mNewHouseDetailInfo.firstBuildMagazine != null ? View.VISIBLE : View.GONE);
        mHousePictorialView.findViewById(R.id.house_pictorial_more_btn).setVisibility(mNewHouseDetailInfo.buildMagazineNum <= 1 ? View.GONE : View.VISIBLE);
        mHousePictorialView.findViewById(R.id.house_pictorial_more_btn).setOnClickListener(mOnClickListener);

        // update runs only for a non-null album, but the item click listener is attached in every
        // case.
        if (mNewHouseDetailInfo.firstBuildMagazine != null)
            ((PictorialListItemView) mHousePictorialView.findViewById(R.id.id_house_pictorial)).update(mNewHouseDetailInfo.firstBuildMagazine);
        ((PictorialListItemView) mHousePictorialView.findViewById(R.id.id_house_pictorial)).setItemOnClickListener(mItemOnClickListener);

        return this;
    }

    /**
     * Appends the map section and, the first time only, adds a comment fragment into
     * R.id.view_comment_show_fragment with source 2 and type 1 as arguments. Because of the null
     * check, the fragment is added once per builder.
     */
    public NewHouseDetailViewBuilder initCommentAndMapView(FragmentManager fragmentManager) {
        mBuildMapView = View.inflate(mContext, R.layout.new_house_detail_house_building_address_view, null);
        mBuildMapView.setLayoutParams(getLayoutParams(false));
        addView(mBuildMapView);

        if (mLFCommentShowFragment == null) {
            mLFCommentShowFragment = new LFCommentShowFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("source", 2);
            bundle.putInt("type", 1);
            mLFCommentShowFragment.setArguments(bundle);
            LFFragmentOps.addFragmentNoAnim(fragmentManager, mLFCommentShowFragment,
                    LFCommentShowFragment.class.getCanonicalName(), R.id.view_comment_show_fragment);
        }

        return this;
    }

    /**
     * Loads comments for the estate id, draws the map snapshot, and shows the address and subway
     * lines, hiding each line when it has no data.
     */
    public NewHouseDetailViewBuilder updateCommentAndMapView() {
        mLFCommentShowFragment.loadData(mNewHouseDetailInfo.id + "");
        ImageView mapImageView = (ImageView) mBuildMapView.findViewById(R.id.iv_map);
        processMapShow(mNewHouseDetailInfo.getCoordinate(), mapImageView);

        TextView eAddress = (TextView) mBuildMapView.findViewById(R.id.tv_smalladdress);
        TextView tvSubway = (TextView) mBuildMapView.findViewById(R.id.tv_subway);

        // An address made only of spaces counts as missing and hides the line.
        if (mNewHouseDetailInfo.subEstateInitName != null && !mNewHouseDetailInfo.subEstateInitName.trim().equalsIgnoreCase("")) {
            eAddress.setText(" " + mContext.getString(R.string.smalladdress) + mNewHouseDetailInfo.subEstateInitName);
        } else {
            eAddress.setVisibility(View.GONE);
        }

        StringBuilder sb = new StringBuilder();
        if (mNewHouseDetailInfo.subwayList != null && mNewHouseDetailInfo.subwayList.size() > 0) {
            for (String sw : mNewHouseDetailInfo.subwayList) {
                sb.append(sw + "、");
            }
            tvSubway.setVisibility(View.VISIBLE);
            tvSubway.setText(" " + mContext.getString(R.string.subway) + sb.toString().substring(0, sb.toString().length() - 1));
        } else {
            tvSubway.setVisibility(View.GONE);
        }

        return this;
    }

    public NewHouseDetailViewBuilder initSurroundingRealEstateView() {
        mSurroundRealEstateView = View.inflate(mContext, R.layout.new_house_detail_surround_real_estate_view, null);
        mSurroundRealEstateView.setLayoutParams(getLayoutParams(false));
        addView(mSurroundRealEstateView);

        return this;
    }

    /**
     * The first two nearby estates become rows that open their own detail screen, and the rest go
     * into secondList for the more button. With five estates, two rows show, three are held back
     * and the button is visible. secondList is appended to, not cleared, on each call.
     */
    public NewHouseDetailViewBuilder updateSurroundingRealEstate() {
        lookMoreBtn = (WKClickView) mSurroundRealEstateView.findViewById(R.id.surround_more_btn);
        surroundView = (LinearLayout) mSurroundRealEstateView.findViewById(R.id.id_surround_list);
        List<NewHouseItemModel> peripheryList = mNewHouseDetailInfo.peripheryEstateSubList;
        //店家更多
        lookMoreBtn.setVisibility(peripheryList == null || peripheryList.size() <= 2 ? View.GONE : View.VISIBLE);
        //显示隐藏post方案
        mSurroundRealEstateView.setVisibility(peripheryList == null || peripheryList.size() == 0 ? View.GONE : View.VISIBLE);
        for (int i = 0; peripheryList != null && i < peripheryList.size(); i++) {
            if (i < 2) {
                final NewHouseListMiniItemView view = new NewHouseListMiniItemView(mContext);
                view.setItemOnclickListener(new NewHouseListMiniItemView.ItemOnClickListener() {
                    @Override
                    public void onClick(NewHouseListMiniItemView.CLICK_TYPE type, NewHouseItemModel model) {
                        // The nearby estate opens for a result with a request code shared with
                        // other detail launches. mContext must be an Activity for the cast.
                        AnalyticsFragManage(EventName.NHDetail_DNDetailRim);
                        Intent intent = new Intent(mContext, NewHouseDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The nearby estate's sub-estate id is the only data the new detail screen
                        // receives.
                        bundle.putInt("key_for_new_house_detail", model.getSubEstateId());
                        intent.putExtras(bundle);
                        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE.START_HOUSE_DETAIL_FROM_COLLECT.CODE);
                    }
                });
                view.update(peripheryList.get(i));
                surroundView.addView(view);
            } else {
                secondList.add(peripheryList.get(i));
            }
        }
        lookMoreBtn.setOnClickListener(mOnClickListener);
        return this;
    }

    /**
     * Sizes the map image to screen width at 16:9 and makes a tap open the map. A 1080 px width
     * gives 1080 * 9 / 16 = 607 px after integer division. The image must already have layout
     * params, since they are changed in place.
     */
    private void processMapShow(Coordinate coordinate, ImageView mImageView) {
        mImageView.setOnClickListener(mMapViewOnClickListener);

        int width = LFUiOps.getScreenWidth(mContext);
        int height = width * 9 / 16;
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;

        // The foreign-city flag is passed to the snapshot loader together with the coordinates.
        LFImageLoaderOps.showMapSnapShoot(coordinate.getLat(), coordinate.getLon(), mImageView, true, curCityIsForeign());
    }

    /**
     * Removes only the house-type cards; the other sections keep the rows they added.
     */
    public void clearData() {
        houseTypeContainer.removeAllViews();
    }

    /**
     * Implemented by the host screen, which owns the orientation and the page layout around the
     * header.
     */
    public static interface INewHouseDetailBuilderCallBack {
        void onClickHouseDetailType(String type);

        void onClickMapViews(boolean isForeignMap);

        void onStartVideo();

        void onCloseVideo();

        /**
         * 点击返回键或者切换横竖屏时
         * 需要更换对应元素的位置
         */
        void onSwitchPageType();

        /**
         * The getter and setter let the builder read and change the host's requested orientation,
         * for the landscape/portrait toggle in videoPlayCallback and resetPageToPortrait.
         */
        int getRequestedOrientations();

        void setRequestedOrientations(int orientation);
    }

    /**
     * 跳转大图详情页
     *
     * @param position
     * @param view
     */
    public void jumpImgDetail(int position, View view) {
        // Positions count videos first, then images. With one video, position 0 plays it and
        // position 2 opens image index 1. An index past the end is clamped to the last image.
        // imgList is used only for that clamp; the gallery gets cImageList itself.
        if (mNewHouseDetailInfo != null) {
            Intent intent = new Intent(mContext, ImageGalleryProActivity.class);
            int index = position;
            ArrayList<String> imgList = new ArrayList<>();
            if (mNewHouseDetailInfo.cImageList == null || mNewHouseDetailInfo.cImageList.size() == 0) {
                // With no images, the single placeholder keeps the list size at 1, so the clamp
                // below brings any index down to 0.
                imgList.add("");
            } else {
                imgList.addAll(getDetailImageUrl());
            }
            // getVideoList builds a new list on every call, holding at most one entry.
            if (getVideoList() != null && getVideoList().size() > position) {
                playVideos(position);
            } else {
                if (getVideoList() != null) {
                    index = position - getVideoList().size();
                }
                if (imgList.size() <= index) {
                    index = imgList.size() - 1;
                }
                UMengStatManager.getIns().onActionEvent(mContext, "2_1_xfxq_xc");
                AnalyticsFragManage(EventName.NHDetail_DNCheckPic);
                intent.putExtra("houseId", mNewHouseDetailInfo.id);
                intent.putExtra("key_image_index", index);
                intent.putExtra("key_image_url_list", (ArrayList) mNewHouseDetailInfo.cImageList);
                ImageGalleryProActivity.startShareElementActivity((Activity) mContext,
                        intent, REQUEST_CODE.IMAGE_GALLERY_ACTIVITY.CODE, view);
            }
        }
    }

    /**
     * Checks that the index is in range and that the entry has an HD URL. It then converts every
     * entry to a player Video, plays the chosen one from position 0, hides the image pager and
     * tells the host.
     */
    public void playVideos(int index) {
        if (index < 0 || getVideoList() == null || index >= getVideoList().size())
            return;
        if (getVideoList().get(index).getVideoUrl() == null || getVideoList().get(index).getVideoUrl().isEmpty())
            return;
        ArrayList<Video> videoArrayList = new ArrayList<>();
        for (VideoInfoModel videoInfoModel : getVideoList()) {
            ArrayList<VideoUrl> arrayVideoUrl = new ArrayList<>();
            Video video = new Video();
            VideoUrl videoUrlHD = new VideoUrl();
            videoUrlHD.setFormatName(mContext.getString(R.string.video_hd));
            videoUrlHD.setFormatUrl(videoInfoModel.getVideoUrl());
            VideoUrl videoUrlSD = new VideoUrl();
            videoUrlSD.setFormatName(mContext.getString(R.string.video_sd));
            videoUrlSD.setFormatUrl(videoInfoModel.getVideoSmallUrl());
            // SD is added before HD, so each Video lists its SD URL first when it has one.
            if (!TextUtils.isEmpty(videoInfoModel.getVideoSmallUrl()))
                arrayVideoUrl.add(videoUrlSD); //先添加标清的视频地址到list里
            if (!TextUtils.isEmpty(videoInfoModel.getVideoUrl()))
                arrayVideoUrl.add(videoUrlHD); //后添加高清的视频地址到list里
            if (arrayVideoUrl.size() > 0) {
                video.setVideoName(videoInfoModel.videoName);
                video.setVideoUrl(arrayVideoUrl);
                videoArrayList.add(video);
            }
        }
        // Entries with no URLs are skipped, so the built list can be shorter than the index. In
        // that case a toast is shown instead of playing.
        if (videoArrayList.size() > index) {
            mSuperVideoPlayer.loadMultipleVideo(videoArrayList, index, 0);
            mSuperVideoPlayer.setVisibility(View.VISIBLE);
            if (mDetailPicViewPager != null)
                mDetailPicViewPager.setVisibility(View.INVISIBLE);
            if (iNewHouseDetailBuilderCallBack != null) {
                iNewHouseDetailBuilderCallBack.onStartVideo();
                iNewHouseDetailBuilderCallBack.onSwitchPageType();
            }
        } else {
            ToastUtil.show(mContext, "视频源错误,无法播放.");
        }
    }

    /**
     * Replaces the player, for example with one placed elsewhere by the host, and attaches
     * videoPlayCallback to it.
     */
    public void setSuperVideoPlayer(SuperVideoPlayer superVideoPlayer) {
        mSuperVideoPlayer = superVideoPlayer;
        ConfigureSuperVideoPlayer();
    }

    /**
     * Does nothing while no player is set. Otherwise the player's close, finish and orientation
     * events are routed to this builder.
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
     * Close and finish both run closeVideo. The page-type switch flips between landscape with an
     * expanded player and portrait with a shrunk one, then tells the host.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl videoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            closeVideo();
        }

        @Override
        public void onSwitchPageType() {
            if (iNewHouseDetailBuilderCallBack != null) {
                // Anything other than landscape, including an unspecified orientation, switches to
                // landscape.
                if (iNewHouseDetailBuilderCallBack.getRequestedOrientations() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    iNewHouseDetailBuilderCallBack.setRequestedOrientations(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mSuperVideoPlayer.setPageType(PlayerController.PageType.SHRINK);
                } else {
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
     * Shows the pager, hides the player, returns to portrait and notifies the host. The player's
     * own close runs 10 ms later on a Handler bound to the current thread's looper, and only when
     * the context is an LFBaseActivity that is not finishing.
     */
    public void closeVideo() {
        if (mSuperVideoPlayer != null) {
            if (mDetailPicViewPager != null)
                mDetailPicViewPager.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.INVISIBLE);
            resetPageToPortrait();
            if (iNewHouseDetailBuilderCallBack != null) {
                iNewHouseDetailBuilderCallBack.onCloseVideo();
                iNewHouseDetailBuilderCallBack.onSwitchPageType();
            }
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mContext instanceof LFBaseActivity) {
                        if (mContext != null && !((LFBaseActivity) mContext).isFinishing() && mSuperVideoPlayer != null) {
                            mSuperVideoPlayer.close();
                        }
                    }
                }
            }, 10);
        }
    }

    /**
     * Returns to portrait if needed and tells the host to rearrange, without closing or hiding the
     * player.
     */
    public void resetVideo() {
        resetPageToPortrait();
        if (iNewHouseDetailBuilderCallBack != null) {
            iNewHouseDetailBuilderCallBack.onSwitchPageType();
        }
    }

    /**
     * Only acts in landscape, so calling it while already in portrait changes nothing.
     */
    private void resetPageToPortrait() {
        if (iNewHouseDetailBuilderCallBack != null) {
            if (iNewHouseDetailBuilderCallBack.getRequestedOrientations() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                iNewHouseDetailBuilderCallBack.setRequestedOrientations(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(PlayerController.PageType.SHRINK);
            }
        }
    }

    /**
     * Keeps the order of cImageList, which must be non-null since it is iterated directly.
     */
    private ArrayList<String> getDetailImageUrl() {
        ArrayList<String> detailImageUrl = new ArrayList<>();
        List<EstateImageModel> cImageList = mNewHouseDetailInfo.cImageList;
        for (EstateImageModel estateImageModel : cImageList) {
            detailImageUrl.add(estateImageModel.getImageUrl());
        }
        return detailImageUrl;
    }

    /**
     * Returns true only when the estate's city id resolves to a city whose type is 2. A null
     * model, a null city id or an unknown city all give false.
     */
    private boolean curCityIsForeign() {
        boolean mIsForeignMap = false;
        if (mNewHouseDetailInfo != null && mNewHouseDetailInfo.cityId != null) {
            CityModel cityModel = LFCityOps.getCityModelById(mNewHouseDetailInfo.cityId);
            if (cityModel != null) {
                if (cityModel.getCityType() == 2) {
                    mIsForeignMap = true;
                }
            }
        }
        return mIsForeignMap;
    }

    /**
     * Wraps the single estate video, if any, in a one-element list. Blank URLs are left unset, and
     * the name depends on whether videoType is 1.
     */
    private ArrayList<VideoInfoModel> getVideoList() {
        EstateVideoModel estateVideoModel = mNewHouseDetailInfo.estateVideoResponse;
        ArrayList<VideoInfoModel> videoList = new ArrayList<>();
        if (estateVideoModel != null) {
            VideoInfoModel videoInfoModel = new VideoInfoModel();
            if (!TextUtils.isEmpty(estateVideoModel.getSmallVideoUrl())) {
                videoInfoModel.setVideoSmallUrl(estateVideoModel.getSmallVideoUrl());
            }
            if (!TextUtils.isEmpty(estateVideoModel.getVideoUrl())) {
                videoInfoModel.setVideoUrl(estateVideoModel.getVideoUrl());
            }
            videoInfoModel.setVideoName(estateVideoModel.getVideoType() == 1 ? "房源视频" : "楼盘视频");
            videoInfoModel.setVideoLargePic(estateVideoModel.getVideoBigImage());
            videoList.add(videoInfoModel);
        }
        return videoList;
    }

    /**
     * Full width with wrapped height. The optional top margin is 10 dp converted to pixels, for
     * example 30 px at density 3.
     */
    private LayoutParams getLayoutParams(boolean dynamicTop) {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        layoutParams.topMargin = dynamicTop ? LFUiOps.dip2px(mContext, 10.0f) : 0;

        return layoutParams;
    }

    /**
     * Builds one house-type card. Its click view carries the image key that
     * mHouseTypeOnClickListener looks up.
     */
    private View getHouseTypeItemView(final HouseTypeImageModel model) {
        View itemView = View.inflate(mContext, R.layout.new_house_detail_house_type_item_view, null);
        itemView.findViewById(R.id.view_house_type_click_view).setTag(model.getImgKey());
        itemView.findViewById(R.id.view_house_type_click_view).setOnClickListener(mHouseTypeOnClickListener);

        ImageView itemImageView = (ImageView) itemView.findViewById(R.id.img_image);
        LFImageLoaderOps.displayPic(model.getThumbnail(), itemImageView, LFImageLoaderConfig.options_list);
        ((TextView) itemView.findViewById(R.id.txt_title)).setText(model.getName());

        StringBuilder builder = new StringBuilder();
        // Bedrooms always appear, while living rooms and bathrooms appear only when above 0.
        // Counts of 3, 2, 0 give "3 室 2 厅 ".
        builder.append(model.getBedRoomSum().intValue()).append(" 室 ");
        if (model.getLivingRoomSum().intValue() > 0) builder.append(model.getLivingRoomSum()).append(" 厅 ");
        if (model.getWcSum().intValue() > 0) builder.append(model.getWcSum()).append(" 卫 ");
        ((TextView) itemView.findViewById(R.id.txt_des)).setText(builder);
        ((TextView) itemView.findViewById(R.id.txt_area)).setText(model.getSpaceArea().intValue() + "㎡");

        // A price of 0 shows the pending-price text; otherwise "￥" and the price come before a
        // "万起" suffix, so 180 shows as "￥180" then "万起".
        int price = model.getPrice().intValue();
        SpannableStringBuilder builder2;
        if (price == 0) {
            builder2 = mSpannableUtil.getSpannableString("价格待定",
                    R.style.text_11_4081d6);
        } else {
            builder2 = mSpannableUtil.getSpannableString("￥" + price, "万起",
                    R.style.text_11_4081d6, R.style.text_11_4081d6);
        }
        ((TextView) itemView.findViewById(R.id.txt_price)).setText(builder2);

        return itemView;
    }

    /**
     * 统计分析数据统一化处理
     *
     * @param eventName
     */
    private void AnalyticsFragManage(EventName eventName) {
        // Every event here is attached to mBaseInfoView. Most also carry the estate id, while
        // _154_More, _156_LocationNearby and _159_MortgageCalculator are sent without it.
        switch (eventName) {
            //楼盘动态更多
            case NHDetailDyna_LNDynamicMore:
                AnalyticsOps.addClickEvent(mBaseInfoView, EventName.NHDetailDyna_LNDynamicMore, mNewHouseDetailInfo.id + "");
                break;
            //楼盘相册item
            case NHDetailPicAlbum_LNPicItem:
                AnalyticsOps.addClickEvent(mBaseInfoView, EventName.NHDetailPicAlbum_LNPicItem, mNewHouseDetailInfo.id + "");
                break;
            //楼盘相册item下查看更多
            case NHDetailPicAlbum_LNPicMore:
                AnalyticsOps.addClickEvent(mBaseInfoView, EventName.NHDetailPicAlbum_LNPicMore, mNewHouseDetailInfo.id + "");
                break;
            case NHDetail_DNCheckPic:
                AnalyticsOps.addClickEvent(mBaseInfoView, EventName.NHDetail_DNCheckPic, mNewHouseDetailInfo.id + "");
                break;
            //周边楼盘更多
            case NHDetail_DNMoreRim:
                AnalyticsOps.addClickEvent(mBaseInfoView, EventName.NHDetail_DNMoreRim, mNewHouseDetailInfo.id + "");
                break;
            case NHDetail_DNDetailRim:
                AnalyticsOps.addClickEvent(mBaseInfoView, EventName.NHDetail_DNDetailRim, mNewHouseDetailInfo.id + "");
                break;
            // 楼盘资料更多
            case _154_More:
                AnalyticsOps.addClickEvent(mBaseInfoView, EventName._154_More);
                break;
            // 查看楼盘和周边
            case _156_LocationNearby:
                AnalyticsOps.addClickEvent(mBaseInfoView, EventName._156_LocationNearby);
                break;
            // 房贷计算器
            case _159_MortgageCalculator:
                AnalyticsOps.addClickEvent(mBaseInfoView, EventName._159_MortgageCalculator);
                break;
            // Event names not listed above are not recorded here. NHDetail_DNModelPic is sent
            // directly by mHouseTypeOnClickListener along with the room counts.
            default:
                break;
        }
    }
}
