/*
 * Builds a second-hand house detail page inside one vertical LinearLayout, adding each section in
 * the order the caller asks for it and filling it from one shared HouseDetailModel. Each section
 * has a pair of methods: initX inflates a layout, appends it and caches its child views, and
 * updateX later writes model data into those cached views. The caller must therefore set the model
 * with initData and run every initX before its updateX. Clicks from all sections go through the
 * one onClickListener, which dispatches on view id. Video playback swaps the picture pager for the
 * SuperVideoPlayer and asks the host, through IRequestedOrientation, to rotate the screen and show
 * or hide its buttons.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.solradex.base.model.Coordinate;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.VideoInfoModel;
import com.solradex.ops.LFFragmentOps;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.business.baseadapter.OwnedHouseListItemView;
import com.solradex.user.business.housedetail.comment.LFCommentShowFragment;
import com.solradex.user.business.houselist.bizmodel.OwnedHouseListByEstateIdModel;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.model.HouseDetailModel;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.base.component.businessview.house.HouseDetailItemView;
import com.solradex.base.component.widget.chart.PriceShowView;
import com.solradex.widget.photo.gallery.ImageGalleryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据HouseDetailModel构建房源详情视图
 */

public class HouseDetailViewBuilder extends LinearLayout {

    /**
     * Divider under the price chart; updateCommunityView makes it visible only when estateSub is
     * present.
     */
    private View mViewPriceBelowLine;
    private TextView mTxtSubTitle; //小标题，小区区域-小区名
    private TextView mTxtSelfSupport; //自营楼盘
    private TextView mTxtHouseLabelTwoYears; //两年房标签
    private TextView mTxtHouseLabelFiveOnlyOne; //五年唯一
    private TextView mTxtHouseLabelSubwayHouse; //靠近地铁
    private TextView mTxtHouseLabelExclusiveHouse; //学区房
    private TextView mTxtHouseLabelNewHouse; //新公盘
    private TextView mTxtHouseLabelNorthSouthHouse; //南北通透
    private TextView mTxtTotalSellPrice; //总售价
    private TextView mTxtArea; //面积
    private TextView mTxtHouseType; //房型
    private TextView mTxtUnitPrice; //单价
    /**
     * Shows how many viewings were completed; updateTwoYearsOnlyOne hides it when the count is
     * zero or less.
     */
    private TextView mLookRecordsCountTextView;

    private ImageView mHouseEstateImg; //小区图标
    private TextView mHouseEstateNameTxt; //小区名
    private TextView mHouseEstateAddressTxt; //小区地址
    private TextView mHouseEstateYearTxt; //建造年限
    private TextView mHouseEstateNumberTxt; //总户数
    /**
     * Shown only when the model has more than five similar houses, because at most five rows are
     * shown inline.
     */
    private WKClickView mSimilarHouseMoreBtn; // 相似房源，更多；

    /**
     * Opens the estate detail page; onClickListener acts on it only while estateSub is non-null.
     */
    private RelativeLayout mArrowRightWKClickView;
    private TextView mSameSaleHousingTxt;
    private TextView mHistoryTurnoverCountTxt;
    /**
     * Row that opens the history-turnover list; updateCommunityView makes it clickable only when
     * hisTurnoverAmount is above zero.
     */
    private FrameLayout loadMoreHistoryHouse;
    /**
     * Row that opens same-estate listings; updateCommunityView makes it clickable only when
     * sellHouseAmount is above zero.
     */
    private FrameLayout loadMoreSameSaleHouse;
    private ImageView mMoreSameSaleHouseImg;
    private ImageView mMoreHistoryHouseImg;
    /**
     * Created in code by initCommunityView and placed in the view_price_show frame, not inflated
     * from XML.
     */
    private PriceShowView mPriceShowView;
    private RelativeLayout mRelNearbySchool; //附近学校布局
    private RelativeLayout mRelSubway; //附近地铁布局
    private TextView mTxtSubway; //地铁内容
    private TextView mTxtSchool; //学校内容

    private TextView mTxtHouseMainSellPoint;    //主卖点
    private TextView mTxtHouseSellPoint;    //卖点
    private TextView mTxtOwnerMentality;    //业主心理
    private TextView mTxtAroundSupport; //周边配套
    private TextView mTxtHouseTypeIntroduce;    //房型介绍
    private TextView mTxtCommunityIntroduce;    //小区介绍
    private TextView mTxtTaxAnalysis;   //税费分析
    private TextView mTxtOtherIntroduce;    //其他介绍

    /**
     * Taken from HouseDetailPic in initImageView, or swapped in later through setSuperVideoPlayer;
     * playVideos and closeVideo toggle its visibility opposite to mDetailPicViewPager.
     */
    private SuperVideoPlayer mSuperVideoPlayer;
    private ViewPager mDetailPicViewPager; //大图
    private TextView mPayment;//首付
    /**
     * Row views whose right-hand text updateHouseView fills from the model.
     */
    private HouseDetailItemView mMortgage;
    private HouseDetailItemView mHouseRoom;
    private HouseDetailItemView mHouseArea;
    private HouseDetailItemView mHouseType;
    private HouseDetailItemView mHouseFloor;
    private HouseDetailItemView mRenovation;
    private HouseDetailItemView mOrientation;

    private LinearLayout mSimilarHouseListView;

    /**
     * Created at most once per builder, so a second initCommunityView call does not add a second
     * comment fragment.
     */
    private LFCommentShowFragment mLFCommentShowFragment;

    private HouseDetailPic mHouseDetailPic;
    /**
     * Read without null checks by every updateX method, so initData must supply a model before any
     * of them runs. Only playVideo, jumpImgDetail and some analytics cases check it for null.
     */
    private HouseDetailModel mHouseDetailModel;
    private View mSimilarHousesView;
    /**
     * Also cast to Activity for the login-for-result and gallery transitions, so those paths need
     * an Activity context.
     */
    private Context mContext;

    /**
     * Used as the anchor view for every analytics click event in AnalyticsFragManage; it is set
     * only by initHouseView.
     */
    private View mHouseInfoview;
    private View mSchoolAndSubwayView;
    /**
     * Host callback for screen orientation and button visibility during video playback; it may
     * stay null, and each use checks for that first.
     */
    IRequestedOrientation iRequestedOrientation = null;

    /**
     * Container of the tag labels; it is hidden when every tag inside it is hidden.
     */
    private LinearLayout mLinHouseLabel;


    /**
     * The one- and two-argument constructors chain down to the three-argument one, so init runs
     * once on every construction path.
     */
    public HouseDetailViewBuilder(Context context) {
        this(context, null);
    }

    public HouseDetailViewBuilder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseDetailViewBuilder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * A null argument is ignored and the previous model is kept; use setDataEmpty to clear it on
     * purpose.
     */
    public HouseDetailViewBuilder initData(HouseDetailModel response){
        if(response!=null){
            mHouseDetailModel = response;
        }
        return this;
    }

    /**
     * After this call, any updateX method would dereference a null model; playVideo and
     * jumpImgDetail return early instead.
     */
    public HouseDetailViewBuilder setDataEmpty(){
        mHouseDetailModel = null;
        return this;
    }

    public HouseDetailViewBuilder addDetailViewDividerLine(){
        // With this builder passed as the parent, the divider is attached directly and gets its
        // layout params from the XML root.
        inflate(mContext, R.layout.detail_view_divider_line, this);
        return this;
    }

    public HouseDetailViewBuilder addDetailViewDivider(){
        inflate(mContext, R.layout.detail_view_divider, this);
        return this;
    }

    /**
     * The layout is inflated without a parent, so its XML layout params are not applied; explicit
     * MATCH_PARENT/WRAP_CONTENT params are passed to addView instead.
     */
    public HouseDetailViewBuilder initImageView(){
        View root = inflate(mContext, R.layout.detail_view_image_layout, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(root,layoutParams);
        // findViewById searches the whole builder, so it returns the first match in any section
        // added so far; each section's layout should be added only once.
        mHouseDetailPic = (HouseDetailPic) findViewById(R.id.iv_detail_image_view);
        mDetailPicViewPager = mHouseDetailPic.vp;
        mSuperVideoPlayer = mHouseDetailPic.getSuperVideoPlayer();
        // Starts in picture mode; playVideos later hides the pager and shows the player.
        mHouseDetailPic.setIsShowImg(true);
        return this;
    }

    /**
     * Hands picture URLs and the video list to HouseDetailPic and routes its taps: a picture tap
     * opens the gallery and a video tap starts playback. Both first pass the Avoid2Click
     * fast-double-click guard and then record an analytics event.
     */
    public HouseDetailViewBuilder updateImageView(){
        mHouseDetailPic.loadData(mHouseDetailModel.houseInfoImgUrl, mHouseDetailModel.videoList);
        mHouseDetailPic.setonClick(new HouseDetailPic.IHouseDetailPicCallBack() {
            @Override
            public void onShowPic(int position, View img) {
                if (!Avoid2Click.isFastDoubleClick()) {
                    jumpImgDetail(position, img);
                    AnalyticsFragManage(EventName._120_Picture);
                }
            }

            @Override
            public void playVideo(int position) {
                if (!Avoid2Click.isFastDoubleClick()) {
                    playVideos(position);
                    AnalyticsFragManage(EventName.SHDetail_DSVideo);
                }
            }
        });
        // Attaches videoPlayCallback to the player cached by initImageView, so close, finish and
        // rotate events come back to this builder.
        ConfigureSuperVideoPlayer();
        return this;
    }


    /**
     * Inflates the title, price and tag section and caches its views, which updateTwoYearsOnlyOne
     * fills later.
     */
    public HouseDetailViewBuilder initTwoYearsOnlyOne(){
        View root = inflate(mContext, R.layout.detail_view_twoyearsandonlyone_layout, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(root,layoutParams);

        mTxtSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        mTxtSelfSupport = (TextView) findViewById(R.id.tv_self_support);
        mTxtHouseLabelTwoYears = (TextView) findViewById(R.id.tv_detail_two_year);
        mTxtHouseLabelFiveOnlyOne = (TextView) findViewById(R.id.tv_detail_only_one);
        mTxtHouseLabelSubwayHouse = (TextView) findViewById(R.id.tv_detail_subway_house);
        mTxtHouseLabelExclusiveHouse = (TextView) findViewById(R.id.tv_exclusive_house);
        mTxtHouseLabelNewHouse = (TextView) findViewById(R.id.tv_new_house);
        mTxtHouseLabelNorthSouthHouse = (TextView) findViewById(R.id.tv_north_and_south);
        mTxtTotalSellPrice = (TextView) findViewById(R.id.tv_total_sell_price);
        mTxtArea = (TextView) findViewById(R.id.tv_area);
        mTxtHouseType = (TextView) findViewById(R.id.tv_house_type);
        mTxtUnitPrice = (TextView) findViewById(R.id.tv_unit_price);
        mLookRecordsCountTextView = (TextView) findViewById(R.id.tv_look_record);
        mLinHouseLabel = (LinearLayout)findViewById(R.id.lin_house_label);
        return this;
    }

    @SuppressLint("SetTextI18n")
    public HouseDetailViewBuilder updateTwoYearsOnlyOne(){
        // Subtitle has the form town-estateName, for example a town A and estate B give "A-B".
        mTxtSubTitle.setText(mHouseDetailModel.town + "-" + mHouseDetailModel.estateName);
        Drawable drawable;
        // The price-cut icon is added only when cutPrice is exactly 1; for any other value the
        // compound drawables are not touched.
        if(mHouseDetailModel.cutPrice==1){ //降价
            drawable = getResources().getDrawable(R.drawable.img_cut_price);
        } else{
            drawable = null;
        }
        if (drawable != null) {
            // setCompoundDrawables draws a drawable using its current bounds, so they must be set
            // first; otherwise the icon has zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTxtTotalSellPrice.setCompoundDrawables(null, null, drawable, null);
        }
        // Any 万 in the price is stripped and the localized unit string is appended after a space,
        // so "350万" and "350" both become "350" plus a space and the unit.
        mTxtTotalSellPrice.setText(mHouseDetailModel.totalSellPrice.replace("万","") +" "+ mContext.getString(R.string.wan));

        mTxtUnitPrice.setText(mHouseDetailModel.unitPrice);
        mTxtArea.setText(mHouseDetailModel.houseArea);
        mTxtHouseType.setText(mHouseDetailModel.houseRomm);
        // Self-support tag is always hidden here, so it never affects whether the label row shows.
        mTxtSelfSupport.setVisibility(GONE);
        mTxtHouseLabelTwoYears.setVisibility(mHouseDetailModel.isTwoYears == 1 ? VISIBLE : GONE);
        mTxtHouseLabelFiveOnlyOne.setVisibility(mHouseDetailModel.isOnlyOne == 1 ? VISIBLE : GONE);
        mTxtHouseLabelSubwayHouse.setVisibility(mHouseDetailModel.isSubwayHouse ==1 ? VISIBLE : GONE);
        //当同时存在满5 年 满 增值税 房源显示满5年
        if(mHouseDetailModel.isOnlyOne == 1){
            // This must run after the two-year visibility line above so it can override it; when
            // both flags are 1, only the five-year tag is shown.
            mTxtHouseLabelTwoYears.setVisibility(GONE);
        }
        // A count above zero is shown in gray as 约看N次 through Html.fromHtml; for example, 12 gives
        // 约看12次.
        if(mHouseDetailModel.seeHouseCompleteAmount>0){
            mLookRecordsCountTextView.setVisibility(VISIBLE);
            mLookRecordsCountTextView.setText(Html.fromHtml("<font color='#999999'>约看" + mHouseDetailModel.seeHouseCompleteAmount + "次</font>"));
        }else{
            mLookRecordsCountTextView.setVisibility(GONE);
        }

        mTxtHouseLabelExclusiveHouse.setVisibility(mHouseDetailModel.isSchoolHouse ==1 ? VISIBLE : GONE);
        mTxtHouseLabelNewHouse.setVisibility(mHouseDetailModel.newPublic ==1 ? VISIBLE : GONE);
        mTxtHouseLabelNorthSouthHouse.setVisibility(mHouseDetailModel.southToNorth==1 ? VISIBLE : GONE);

        // The label row is hidden only when all seven tags are GONE. Because self-support is
        // always GONE, the six model flags decide: for example, isTwoYears=1 with isOnlyOne=1
        // leaves only the five-year tag, so the row stays visible.
        if (mTxtHouseLabelTwoYears.getVisibility() == GONE
                && mTxtSelfSupport.getVisibility() == GONE &&
                mTxtHouseLabelFiveOnlyOne.getVisibility() == GONE
                && mTxtHouseLabelSubwayHouse.getVisibility() == GONE &&
                mTxtHouseLabelNewHouse.getVisibility() == GONE
                && mTxtHouseLabelNorthSouthHouse.getVisibility() == GONE && mTxtHouseLabelExclusiveHouse.getVisibility() == GONE) {
            mLinHouseLabel.setVisibility(GONE);
        }else{
            mLinHouseLabel.setVisibility(VISIBLE);
        }
        return this;
    }


    /**
     * The mortgage-calculator button shares onClickListener, which opens the calculator with the
     * integer total price.
     */
    public HouseDetailViewBuilder initHouseView(){
        mHouseInfoview = View.inflate(mContext, R.layout.detail_view_house_layout, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mHouseInfoview.setLayoutParams(layoutParams);
        addView(mHouseInfoview);

        mPayment = (TextView) findViewById(R.id.advance_payment_content);
        findViewById(R.id.btn_mortgage_calculator).setOnClickListener(onClickListener);
        mMortgage = (HouseDetailItemView) findViewById(R.id.mortgage);

        mHouseRoom = (HouseDetailItemView) findViewById(R.id.house_room);
        mHouseArea = (HouseDetailItemView) findViewById(R.id.house_area);
        mHouseType = (HouseDetailItemView) findViewById(R.id.house_type);
        mHouseFloor = (HouseDetailItemView) findViewById(R.id.house_floor);
        mRenovation = (HouseDetailItemView) findViewById(R.id.renovation);
        mOrientation = (HouseDetailItemView) findViewById(R.id.orientation);
        return this;
    }

    @SuppressLint("SetTextI18n")
    public HouseDetailViewBuilder updateHouseView(){
        // The down payment is joined to the unit string with no space, unlike the total price,
        // which has a space.
        mPayment.setText(mHouseDetailModel.advancePayment + mContext.getString(R.string.wan));
        mMortgage.setRightTextView(mHouseDetailModel.mortgage);

        mHouseRoom.setRightTextView(mHouseDetailModel.houseRomm);
        mHouseArea.setRightTextView(mHouseDetailModel.houseArea);
        mHouseType.setRightTextView(mHouseDetailModel.htype);
        mHouseFloor.setRightTextView(mHouseDetailModel.houseFloor);
        mRenovation.setRightTextView(mHouseDetailModel.renovation);
        mOrientation.setRightTextView(mHouseDetailModel.orientation);
        return this;
    }

    /**
     * Lookups are scoped to mSchoolAndSubwayView, so ids here cannot match views in other
     * sections.
     */
    public HouseDetailViewBuilder initSchoolAndSubwayView(){
        mSchoolAndSubwayView = inflate(mContext, R.layout.detail_view_school_and_subway_layout, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mSchoolAndSubwayView,layoutParams);
        mRelNearbySchool = (RelativeLayout) mSchoolAndSubwayView.findViewById(R.id.rel_nearby_school);
        mRelSubway = (RelativeLayout) mSchoolAndSubwayView.findViewById(R.id.rel_subway);
        mTxtSubway = (TextView) mSchoolAndSubwayView.findViewById(R.id.txt_subway_content);
        mTxtSchool = (TextView) mSchoolAndSubwayView.findViewById(R.id.txt_school_content);
        return this;
    }

    /**
     * Joins each list with the "、" separator and drops the one trailing separator; for example,
     * ["L1","L2"] becomes "L1、L2". Each row is hidden when its list is null or empty, and the
     * whole section is hidden when both rows are hidden.
     */
    public HouseDetailViewBuilder updateSchoolAndSubwayView(){
        StringBuilder sb =new StringBuilder();
        if (mHouseDetailModel.subwayList != null && mHouseDetailModel.subwayList.size() > 0) {
            for (String sw : mHouseDetailModel.subwayList) {
                sb.append(sw).append("、");
            }
            mRelSubway.setVisibility(View.VISIBLE);
            // The separator is a single character, so removing the last character removes exactly
            // the trailing "、".
            mTxtSubway.setText(sb.toString().substring(0, sb.toString().length() - 1));
        }else{
            mRelSubway.setVisibility(View.GONE);
        }
        StringBuilder sb1 =new StringBuilder();
        if (mHouseDetailModel.pointSchoolList != null && mHouseDetailModel.pointSchoolList.size() > 0) {
            for (String sw : mHouseDetailModel.pointSchoolList) {
                sb1.append(sw).append("、");
            }
            mRelNearbySchool.setVisibility(View.VISIBLE);
            mTxtSchool.setText(sb1.toString().substring(0, sb1.toString().length() - 1));
        }else{
            mRelNearbySchool.setVisibility(View.GONE);
        }
        if(mRelSubway.getVisibility()==View.GONE && mRelNearbySchool.getVisibility()==View.GONE){
            mSchoolAndSubwayView.setVisibility(GONE);
        }
        return this;
    }


    /**
     * The report button is wired to onClickListener; that path sends a logged-out user to login
     * first.
     */
    public HouseDetailViewBuilder initHouseEstateDesc(){
        View root = inflate(mContext, R.layout.detail_view_estate_desc, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(root,layoutParams);

        TextView mTxtReport= (TextView) findViewById(R.id.tv_report_view);
        mTxtHouseMainSellPoint= (TextView) findViewById(R.id.tv_house_main_sell_point);
        mTxtHouseSellPoint= (TextView) findViewById(R.id.tv_house_sell_point);
        mTxtOwnerMentality= (TextView) findViewById(R.id.tv_owner_mentality);
        mTxtAroundSupport= (TextView) findViewById(R.id.tv_around_support);
        mTxtHouseTypeIntroduce= (TextView) findViewById(R.id.tv_house_type_introduce);
        mTxtCommunityIntroduce= (TextView) findViewById(R.id.tv_community_introduce);
        mTxtTaxAnalysis= (TextView) findViewById(R.id.tv_tax_analysis);
        mTxtOtherIntroduce= (TextView) findViewById(R.id.tv_other_introduce);

        mTxtReport.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * If all seven description fields are empty, a single placeholder replaces the section.
     * Otherwise every row is first made visible, and then each empty field hides its own row. The
     * show-all call must come before the per-field hides, or rows left hidden by an earlier
     * placeholder call would stay hidden.
     */
    public HouseDetailViewBuilder updateHouseEstateDesc(){
        if(TextUtils.isEmpty(mHouseDetailModel.sellPoint)
                && TextUtils.isEmpty(mHouseDetailModel.ownerMotivation)
                && TextUtils.isEmpty(mHouseDetailModel.aroundSupport)
                && TextUtils.isEmpty(mHouseDetailModel.houseTypeDesc)
                && TextUtils.isEmpty(mHouseDetailModel.estateDesc)
                && TextUtils.isEmpty(mHouseDetailModel.taxDesc)
                && TextUtils.isEmpty(mHouseDetailModel.otherIntroduce)){
            // mainSellPoint is not among the checked fields; its text view only carries the
            // placeholder text.
            isShowNothingHouseInfoView(true);
        }else{
            isShowNothingHouseInfoView(false);
            if(!TextUtils.isEmpty(mHouseDetailModel.sellPoint)){
                mTxtHouseSellPoint.setText(mHouseDetailModel.sellPoint);
            }else{
                // The sell-point row is the one row that isShowNothingHouseInfoView never makes
                // visible or hides by container; only this branch hides it.
                findViewById(R.id.lin_house_sell_point).setVisibility(GONE);
            }
            if(!TextUtils.isEmpty(mHouseDetailModel.ownerMotivation)){
                mTxtOwnerMentality.setText(mHouseDetailModel.ownerMotivation);
            }else{
                findViewById(R.id.lin_owner_mentality).setVisibility(GONE);
            }
            if(!TextUtils.isEmpty(mHouseDetailModel.aroundSupport)){
                mTxtAroundSupport.setText(mHouseDetailModel.aroundSupport);
            }else{
                findViewById(R.id.lin_around_support).setVisibility(GONE);
            }
            if(!TextUtils.isEmpty(mHouseDetailModel.houseTypeDesc)){
                mTxtHouseTypeIntroduce.setText(mHouseDetailModel.houseTypeDesc);
            }else{
                findViewById(R.id.lin_house_type_introduce).setVisibility(GONE);
            }
            if(!TextUtils.isEmpty(mHouseDetailModel.estateDesc)){
                mTxtCommunityIntroduce.setText(mHouseDetailModel.estateDesc);
            }else{
                findViewById(R.id.lin_community_introduce).setVisibility(GONE);
            }
            if(!TextUtils.isEmpty(mHouseDetailModel.taxDesc)){
                mTxtTaxAnalysis.setText(mHouseDetailModel.taxDesc);
            }else{
                findViewById(R.id.lin_tax_analysis).setVisibility(GONE);
            }
            if(!TextUtils.isEmpty(mHouseDetailModel.otherIntroduce)){
                mTxtOtherIntroduce.setText(mHouseDetailModel.otherIntroduce);
            }else{
                findViewById(R.id.lin_other_introduce).setVisibility(GONE);
            }
        }
        return this;
    }

    /**
     * Views are looked up on root before it is added, so the lookups stay inside this section.
     * root is added before the fragment transaction so that its view_comment_show_fragment
     * container is in the hierarchy when the fragment is placed.
     */
    public HouseDetailViewBuilder initCommunityView(FragmentManager fragmentManager){
        View root = inflate(mContext, R.layout.detail_view_community_layout, null);
        mHouseEstateImg = (ImageView) root.findViewById(R.id.img_house_estate);
        mHouseEstateNameTxt = (TextView) root.findViewById(R.id.txt_house_estate_name);
        mHouseEstateAddressTxt = (TextView) root.findViewById(R.id.txt_house_estate_address);
        mHouseEstateYearTxt = (TextView) root.findViewById(R.id.txt_house_estate_year);
        mHouseEstateNumberTxt = (TextView) root.findViewById(R.id.txt_house_estate_number);
        mArrowRightWKClickView = (RelativeLayout) root.findViewById(R.id.subestate_arrow_right);
        mSameSaleHousingTxt = (TextView) root.findViewById(R.id.txt_same_sale_housing);
        mHistoryTurnoverCountTxt = (TextView) root.findViewById(R.id.txt_history_turnover_count);
        loadMoreHistoryHouse = (FrameLayout) root.findViewById(R.id.view_load_more_history_house);
        loadMoreSameSaleHouse = (FrameLayout) root.findViewById(R.id.view_load_more_same_sale_housing);
        mMoreHistoryHouseImg = (ImageView) root.findViewById(R.id.iv_history_turnover);
        mMoreSameSaleHouseImg = (ImageView) root.findViewById(R.id.iv_same_sale);
        FrameLayout mViewPriceShow = (FrameLayout) root.findViewById(R.id.view_price_show);
        mViewPriceBelowLine = root.findViewById(R.id.view_price_below_line);
        addView(root);

        mPriceShowView = new PriceShowView(mContext);
        mViewPriceShow.addView(mPriceShowView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if(mLFCommentShowFragment==null){
            mLFCommentShowFragment = new LFCommentShowFragment();
            Bundle bundle = new Bundle();
            // The fragment receives source=1 through its arguments Bundle.
            bundle.putInt("source", 1);
            mLFCommentShowFragment.setArguments(bundle);
            LFFragmentOps.addFragmentNoAnim(fragmentManager,mLFCommentShowFragment,LFCommentShowFragment.class.getCanonicalName(), R.id.view_comment_show_fragment);
        }
        return this;
    }

    @SuppressLint("SetTextI18n")
    public HouseDetailViewBuilder updateCommunityView(){
        // When estateSub is null, the estate name, address, image, year and household count views
        // keep their inflated content.
        if(mHouseDetailModel.estateSub!=null){
            LFImageLoaderOps.displayPic(mHouseDetailModel.estateSub.getEstateImgUrl(),mHouseEstateImg, LFImageLoaderConfig.options_list);
            mHouseEstateNameTxt.setText(mHouseDetailModel.estateSub.getSubEstateName());
            mHouseEstateAddressTxt.setText(mHouseDetailModel.estateSub.getEstateAddress());
            // The value "--" hides the completion year; otherwise the year is followed by the
            // label string, for example "2005" plus the completion label.
            mHouseEstateYearTxt.setVisibility(mHouseDetailModel.estateSub.getCompletedTime().equals("--") ? GONE : VISIBLE);
            mHouseEstateYearTxt.setText(mHouseDetailModel.estateSub.getCompletedTime() + getResources().getString(R.string.complete_time_lable));
            // The household count is hidden when it is empty or "--".
            mHouseEstateNumberTxt.setVisibility(TextUtils.isEmpty(mHouseDetailModel.estateSub.getTotalHouse()) ||
                    mHouseDetailModel.estateSub.getTotalHouse().equals("--") ? GONE : VISIBLE);
            mHouseEstateNumberTxt.setText(mHouseDetailModel.estateSub.getTotalHouse());
        }

        // Counts are put into formatted string resources, so a zero count still shows its text.
        mHistoryTurnoverCountTxt.setText(mContext.getString(R.string.historturnovercount, mHouseDetailModel.hisTurnoverAmount));

        mSameSaleHousingTxt.setText(mContext.getString(R.string.samesalehousing, mHouseDetailModel.sellHouseAmount));

        // setOnClickListener also makes a view clickable, so the setClickable(false) calls below
        // must come after it to take effect.
        loadMoreHistoryHouse.setOnClickListener(onClickListener);
        loadMoreSameSaleHouse.setOnClickListener(onClickListener);
        mArrowRightWKClickView.setOnClickListener(onClickListener);
        // With a count of zero, the row is made non-clickable and its arrow goes INVISIBLE rather
        // than GONE, so the row keeps its layout width.
        if (mHouseDetailModel.hisTurnoverAmount > 0) {
            loadMoreHistoryHouse.setClickable(true);
            mMoreHistoryHouseImg.setVisibility(View.VISIBLE);
        } else {
            loadMoreHistoryHouse.setClickable(false);
            mMoreHistoryHouseImg.setVisibility(View.INVISIBLE);
        }
        if (mHouseDetailModel.sellHouseAmount > 0) {
            loadMoreSameSaleHouse.setClickable(true);
            mMoreSameSaleHouseImg.setVisibility(View.VISIBLE);
        } else {
            loadMoreSameSaleHouse.setClickable(false);
            mMoreSameSaleHouseImg.setVisibility(View.INVISIBLE);
        }

        if(mHouseDetailModel.estateSub!=null){
            mViewPriceBelowLine.setVisibility(VISIBLE);
            // The chart gets its data points from estateSub, so it is bound only when estateSub is
            // present.
            mPriceShowView.bindPriceData(mHouseDetailModel.estateSub.returnPointValue());
        }

        // Requires initCommunityView to have run, because that is where the fragment is created;
        // the sub-estate id is passed as a string.
        mLFCommentShowFragment.loadData(""+mHouseDetailModel.subEstateId);
        return this;
    }

    /**
     * Only attaches the map layout; updateMapView decides whether it shows.
     */
    public HouseDetailViewBuilder initMapView(){
        View root = inflate(mContext, R.layout.detail_view_map_layout, null);
        addView(root);
        return this;
    }

    @SuppressLint("SetTextI18n")
    public HouseDetailViewBuilder updateMapView(final Coordinate coordinate){
        // && binds tighter than ||, so this reads (lat and lon both non-empty) or a coordinate was
        // passed. A passed coordinate takes precedence over the model's lat/lon, and parseDouble
        // throws on non-numeric text.
        if(!TextUtils.isEmpty(mHouseDetailModel.lat) && !TextUtils.isEmpty(mHouseDetailModel.lon) || coordinate!=null){
            if(coordinate==null){
                curCoordinate = new Coordinate(Double.parseDouble(mHouseDetailModel.lat),
                        Double.parseDouble(mHouseDetailModel.lon));
            } else{
                curCoordinate = coordinate;
            }
            // processMapShow makes ll_map visible and loads the snapshot, then the image is wired
            // to open the around-map page.
            processMapShow(curCoordinate);
            findViewById(R.id.iv_map).setOnClickListener(onClickListener);
            TextView eAdd = (TextView) findViewById(R.id.tv_smalladdress);
            // The address is shown only when it is non-null and not blank after trimming.
            if (mHouseDetailModel.estateAddr != null
                    && !mHouseDetailModel.estateAddr.trim().equalsIgnoreCase("")) {
                eAdd.setText(getResources().getString(R.string.address)
                        + mHouseDetailModel.estateAddr);
            } else {
                eAdd.setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.ll_map).setVisibility(View.GONE);
        }
        return this;
    }


    /**
     * Set only by updateMapView; read by the map click and by the estate-detail click. It stays
     * null if the map update has not run or has no location.
     */
    private Coordinate curCoordinate;

    /**
     * Inflates the similar-houses section and caches the "more" button and the list container.
     */
    public HouseDetailViewBuilder initSimilarHousesView(){
        mSimilarHousesView = inflate(mContext, R.layout.detail_view_similar_houses_layout, null);
        mSimilarHouseMoreBtn = (WKClickView) mSimilarHousesView.findViewById(R.id.similar_house_more_btn);
        mSimilarHouseListView = (LinearLayout) mSimilarHousesView.findViewById(R.id.id_similar_house_list);
        addView(mSimilarHousesView);
        return this;
    }

    /**
     * Shows at most five similar houses and hides the whole section when the list is null or
     * empty. The "more" button and the bottom line appear only above five items. Rows are appended
     * to the container, which is not cleared first.
     */
    public HouseDetailViewBuilder updateSimilarHousesView(){
        List<HouseItem> list = mHouseDetailModel.similarityHouseList;
        mSimilarHousesView.setVisibility(
                list == null || list.size() == 0 ? GONE : VISIBLE);
        mSimilarHouseMoreBtn.setVisibility(
                list == null || list.size() <= 5 ? GONE : VISIBLE);
        mSimilarHousesView.findViewById(R.id.similar_house_list_bottom_line).setVisibility(
                list == null || list.size() <= 5 ? GONE : VISIBLE);


        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i < 5) {
                    OwnedHouseListItemView view = new OwnedHouseListItemView(mContext);
                    view.setItemOnClickListener(new OwnedHouseListItemView.ItemOnClickListener() {
                        @Override
                        public void onClick(HouseItem model, ImageView mHousePicImg) {
                            super.onClick(model, mHousePicImg);
                            // A tapped row opens another HouseDetailActivity for that house,
                            // passing its id and system type.
                            Intent intent = new Intent(mContext, HouseDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putLong("key_house_id", model.getHouseId());
                            bundle.putInt("system_house_type", model.getSystemHouseType());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                    view.update(list.get(i));
                    // setPadding takes pixels, so the 6 px side padding is not scaled by screen
                    // density.
                    view.setPadding(6, 0, 6, 0);
                    mSimilarHouseListView.addView(view);
                    // Dividers go between rows only: none after the fifth row (index 4) and none
                    // after the last item. For example, 3 items give dividers after indexes 0 and
                    // 1, and 8 items give dividers after indexes 0 to 3.
                    if (i != 4) {
                        if (i != list.size() - 1) {
                            View viewLine = inflate(mContext, R.layout.detail_view_divider_line, null);
                            mSimilarHouseListView.addView(viewLine);
                        }
                    }

                }
            }
        }
        // The listener is attached even when the button is GONE, so it is ready if a later call
        // shows the button.
        mSimilarHouseMoreBtn.setOnClickListener(onClickListener);
        return this;
    }
    /**
     * Shared by every clickable view the builder wires; a fast double tap is ignored, and the
     * action is chosen by view id.
     */
    public OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Avoid2Click.isFastDoubleClick()) {
                int i = v.getId();
                if (i == R.id.iv_map) {
                    // Opens the around-map page centred on curCoordinate from the last
                    // updateMapView.
                    Plugs.getInstance().createMapPlug().startAroundMapActivity(mContext, mHouseDetailModel.city, curCoordinate, false, "second_detail");
                } else if (i == R.id.view_load_more_house_bid) {
                    jumpLoadMoreBidHistory();
                } else if (i == R.id.view_load_more_history_house) {
                    UMengStatManager.getIns().onActionEvent(mContext, "2_2_esxq_lscj");
                    AnalyticsFragManage(EventName.SHDetail_DSHistoryDeal);
                    jumpLoadMoreHistoryTurnover();
                } else if (i == R.id.view_load_more_same_sale_housing) {
                    UMengStatManager.getIns().onActionEvent(mContext, "2_2_esxq_zsfy");
                    AnalyticsFragManage(EventName.SHDetail_DSCommunityOnSell);
                    jumpLoadMoreSameSaleHousing();
                } else if (i == R.id.btn_mortgage_calculator) {
                    UMengStatManager.getIns().onActionEvent(mContext, "2_1_esfxq_dkss");
                    AnalyticsFragManage(EventName._131_MortgageCalculator);
                    // The calculator URL needs the total price as an int, so any "万" is removed
                    // and a decimal value is truncated to its whole part.
                    Plugs.getInstance().createH5Plug().openCommon(
                            mContext,
                            "房贷计算器",
                            UserOtherUrls.getHouseLoanCalculatorUrl((int) Double.parseDouble(mHouseDetailModel.totalSellPrice.replace("万", "").trim())));

                } else if (i == R.id.tv_report_view) {
                    AnalyticsFragManage(EventName._132_Report);
                    // A logged-out user is sent to login with an empty extras Bundle, and the
                    // result goes to the hosting Activity under the
                    // LOGIN_FROM_SECOND_HOUSE_FRAG_REPORT request code.
                    if (!LFUserInfoOps.isUserLogin()) {
                        Bundle redirectBundle = new Bundle();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtras(redirectBundle);
                        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_REPORT.CODE);
                    } else {
                        //点击去举报
                        toReportFalseHouseActivity();
                    }

                } else if (i == R.id.subestate_arrow_right && mHouseDetailModel.estateSub != null) {
                    UMengStatManager.getIns().onActionEvent(mContext, "2_2_esxq_xqxq");
                    AnalyticsFragManage(EventName.SHDetail_DSCommunityDet);
                    Intent intent = new Intent(mContext, EstateDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Coordinate", curCoordinate);
                    // This branch runs only when estateSub is set, which updateCommunityView allows to be null.
                    bundle.putString("eId", String.valueOf(mHouseDetailModel.estateSub.getSubEstateId()));
                    bundle.putString("eName", String.valueOf(mHouseDetailModel.estateSub.getSubEstateName()));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else if (i == R.id.similar_house_more_btn) {
                    Intent intent = new Intent(mContext, SimilarHouseListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_similar_house_id", mHouseDetailModel.houseId);
                    bundle.putInt("key_similar_house_type", mHouseDetailModel.systemHouseType);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        }
    };


    /**
     * Closing and finishing both end in closeVideo. A page switch toggles the requested
     * orientation: landscape goes to portrait with the SHRINK controller and visible host buttons,
     * and anything else goes to landscape with EXPAND and hidden buttons.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl videoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            closeVideo();
        }

        @Override
        public void onSwitchPageType() {
            if (iRequestedOrientation != null) {
                if (iRequestedOrientation.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    iRequestedOrientation.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mSuperVideoPlayer.setPageType(PlayerController.PageType.SHRINK);
                    if (iRequestedOrientation != null) iRequestedOrientation.showBtn();
                } else {
                    iRequestedOrientation.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    mSuperVideoPlayer.setPageType(PlayerController.PageType.EXPAND);
                    if (iRequestedOrientation != null) iRequestedOrientation.hideBtn();
                }
            }
        }

        @Override
        public void onPlayFinish() {
            closeVideo();
        }
    };

    /**
     * Replaces the player and attaches videoPlayCallback straight away, so the new player reports
     * back to this builder.
     */
    public void setSuperVideoPlayer(SuperVideoPlayer superVideoPlayer) {
        mSuperVideoPlayer = superVideoPlayer;
        ConfigureSuperVideoPlayer();
    }

    public SuperVideoPlayer getSuperVideoPlayer(){
        return mSuperVideoPlayer;
    }

    /**
     * Does nothing while there is no player, for example before initImageView.
     */
    public void ConfigureSuperVideoPlayer() {
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.setVideoPlayCallback(videoPlayCallback);
        }
    }


    /**
     * 关闭视频
     */
    public void closeVideo() {
        // Returns early when the player is missing or already hidden, so a close followed by a
        // finish callback runs the teardown only once.
        if (mSuperVideoPlayer == null || mSuperVideoPlayer.getVisibility() == GONE) {
            return;
        }
        if (iRequestedOrientation != null) {
            iRequestedOrientation.showBtn();
            iRequestedOrientation.closeVideo();
        }

        if (mDetailPicViewPager != null) {
            mDetailPicViewPager.setVisibility(VISIBLE);
        }
        mSuperVideoPlayer.setVisibility(GONE);
        // The player is hidden at once and closed 10 ms later through a Handler on the calling
        // thread's looper. The close is skipped when the context is not an LFBaseActivity or is
        // finishing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!(mContext instanceof LFBaseActivity) || ((LFBaseActivity) mContext).isFinishing())
                    return;
                if (mSuperVideoPlayer != null) {
                    mSuperVideoPlayer.close();
                }
            }
        }, 10);
        // Rotates back to portrait if the host is currently in landscape.
        resetPageToPortrait();
    }


    /**
     * 重置界面到竖屏
     */
    public void resetVideo() {
        // Restores portrait and the host's buttons without closing the player.
        resetPageToPortrait();
        if (iRequestedOrientation != null) {
            iRequestedOrientation.showBtn();
        }
    }

    /**
     * Public entry that plays only once a model is present; playVideos itself checks the index.
     */
    public void playVideo(int position) {
        if (mHouseDetailModel != null) {
            playVideos(position);
        }
    }

    /**
     * 进入看图模式
     */
    public void jumpImgDetail(int position, View view) {
        // position counts across videos first and then pictures. For example, with 2 videos and 5
        // pictures, position 1 plays the second video and position 3 opens picture 3−2=1. An index
        // past the pictures is clamped to the last one.
        if (mHouseDetailModel == null) {
            return;
        }
        Intent intent = new Intent(mContext, ImageGalleryActivity.class);
        ArrayList<String> imgList = new ArrayList<String>();
        if (mHouseDetailModel.houseInfoImgViewUrl != null && mHouseDetailModel.houseInfoImgViewUrl.size() != 0) {
            imgList.addAll(mHouseDetailModel.houseInfoImgViewUrl);
        } else {
            // A single empty entry marks "no pictures", and the check below returns before the
            // gallery opens in that case.
            imgList.add("");
        }
        if (mHouseDetailModel.videoList != null && mHouseDetailModel.videoList.size() > position) {
            playVideos(position);
        } else {
            if (mHouseDetailModel.videoList != null) {
                position = position - mHouseDetailModel.videoList.size();
            }
            if (imgList.size() <= position) {
                position = imgList.size() - 1;
            }
            if (imgList.size() == 1 && imgList.get(0).equalsIgnoreCase("")) {
                return;
            }
            intent.putExtra("analytics", mHouseDetailModel);
            intent.putExtra("page_tag", "second_detail");
            intent.putExtra("key_image_index", position);
            intent.putStringArrayListExtra("key_image_url_list", imgList);
            UMengStatManager.getIns().onActionEvent(mContext, "2_0_esxq_tp");
            // Opens the gallery with a shared-element transition from the tapped view; the result
            // comes back under IMAGE_GALLERY_ACTIVITY's request code.
            ImageGalleryActivity.startShareElementActivity((Activity) mContext, intent, REQUEST_CODE.IMAGE_GALLERY_ACTIVITY.CODE, view);
        }
    }

    /**
     * 播放视频
     */
    private void playVideos(final int position) {
        // Rejects an index outside the video list and a video whose main URL is null or empty.
        if (position < 0 || mHouseDetailModel.videoList == null || position >= mHouseDetailModel.videoList.size()) {
            return;
        }

        if (mHouseDetailModel.videoList.get(position).getVideoUrl() == null || mHouseDetailModel.videoList.get(position).getVideoUrl().isEmpty()) {
            return;
        }

        // Each video becomes a Video with a standard-definition entry first and then a
        // high-definition entry, each added only if its URL is non-empty. A model with neither URL
        // is left out of the list.
        ArrayList<Video> videoArrayList = new ArrayList<Video>();
        for (VideoInfoModel model : mHouseDetailModel.videoList) {
            ArrayList<VideoUrl> arrayVideoUrl = new ArrayList<VideoUrl>();
            Video video = new Video();
            VideoUrl videoUrl1 = new VideoUrl();
            videoUrl1.setFormatName(mContext.getString(R.string.video_hd));
            videoUrl1.setFormatUrl(model.getVideoUrl());
            VideoUrl videoUrl2 = new VideoUrl();
            videoUrl2.setFormatName(mContext.getString(R.string.video_sd));
            videoUrl2.setFormatUrl(model.getVideoSmallUrl());
            if (!TextUtils.isEmpty(model.getVideoSmallUrl())) {
                arrayVideoUrl.add(videoUrl2);
            }
            if (!TextUtils.isEmpty(model.getVideoUrl())) {
                arrayVideoUrl.add(videoUrl1);
            }
            if(arrayVideoUrl.size()>0){
                video.setVideoName(model.videoName);
                video.setVideoUrl(arrayVideoUrl);
                videoArrayList.add(video);
            }
        }


        // The size check guards against a position past the built list; in that case a toast
        // reports that the source cannot be played.
        if (videoArrayList.size() > position) {
            mSuperVideoPlayer.loadMultipleVideo(videoArrayList, position, 0);
            mSuperVideoPlayer.setVisibility(VISIBLE);
            if (mDetailPicViewPager != null) {
                mDetailPicViewPager.setVisibility(GONE);
            }
            // Lets the host react to playback starting, while the pager stays hidden behind the
            // player.
            if (iRequestedOrientation != null) iRequestedOrientation.startVideo();
        } else {
            ToastUtil.show(mContext, "视频源错误,无法播放.");
        }
    }

    private void init(Context context){
        mContext = context;
        // The layout is vertical, so each section is stacked below the previous one in the order
        // added.
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Sizes the map to screen width at 16:9, using integer division; for example, a width of 1080
     * gives a height of 9720/16 = 607.
     */
    private void processMapShow(final Coordinate coordinate){
        final ImageView mMapImageView = (ImageView) findViewById(R.id.iv_map);
        int w = LFUiOps.getScreenWidth(mContext);
        int h = w * 9 / 16;
        ViewGroup.LayoutParams params = mMapImageView.getLayoutParams();
        params.width = w;
        params.height = h;
        findViewById(R.id.ll_map).setVisibility(View.VISIBLE);
        LFImageLoaderOps.showMapSnapShoot(coordinate.getLat(),coordinate.getLon(),mMapImageView,true,false);
    }

    /**
     * 跳到加载更多出价历史
     */
    private void jumpLoadMoreBidHistory() {
        // Opens the bid and price history list for the current house id.
        Bundle bundle = new Bundle();
        bundle.putString("title", mContext.getString(R.string.house_bid_list));
        bundle.putString("houseId", mHouseDetailModel.houseId);
        Intent intent = new Intent(mContext, HouseBidAndPriceHistoryActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 跳到加载更多历史成交
     */
    private void jumpLoadMoreHistoryTurnover() {
        Bundle bundle = new Bundle();
        // The title is the estate name followed by 历史成交.
        bundle.putString("title", mHouseDetailModel.estateName + "历史成交");
        bundle.putString("EstateId", "" + mHouseDetailModel.subEstateId);
        Intent intent = new Intent(mContext, HouseHistorTurnoverActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 跳到加载更多同小区在售房源
     */
    private void jumpLoadMoreSameSaleHousing() {
        // The serialized request model carries the sub-estate id and title to the same-estate
        // listing screen.
        OwnedHouseListByEstateIdModel model = new OwnedHouseListByEstateIdModel();
        model.setSubEstateId(""+mHouseDetailModel.subEstateId);
        model.setTitleName(mContext.getResources().getString(R.string.community_house));
        Intent intent = new Intent(mContext, SameSaleHousingListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_GOTO_OWNED_HOUSE_LIST_WITH_HOUSEID", model);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Only acts while the host is in landscape; it then requests portrait and shrinks the player
     * controls.
     */
    private void resetPageToPortrait() {
        if (iRequestedOrientation != null
                && iRequestedOrientation.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            iRequestedOrientation.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(PlayerController.PageType.SHRINK);
        }
    }

    /**
     * true puts a gray 13 sp placeholder in the main sell-point view and hides the sell-point text
     * and the six other rows. false makes those six rows visible again but leaves the sell-point
     * text view and row to the caller.
     */
    private void isShowNothingHouseInfoView(boolean isShow) {
        if (isShow) {
            mTxtHouseMainSellPoint.setText("房源卖点完善中");
            mTxtHouseMainSellPoint.setTextColor(getResources().getColor(R.color.app_text_color_nine));
            mTxtHouseMainSellPoint.setTextSize(13.0f);
            mTxtHouseSellPoint.setVisibility(View.GONE);
            findViewById(R.id.lin_owner_mentality).setVisibility(View.GONE);
            findViewById(R.id.lin_around_support).setVisibility(View.GONE);
            findViewById(R.id.lin_house_type_introduce).setVisibility(View.GONE);
            findViewById(R.id.lin_community_introduce).setVisibility(View.GONE);
            findViewById(R.id.lin_tax_analysis).setVisibility(View.GONE);
            findViewById(R.id.lin_other_introduce).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lin_owner_mentality).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_around_support).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_house_type_introduce).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_community_introduce).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_tax_analysis).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_other_introduce).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the false-listing report for this house, passing its id, top-house flag and system
     * type.
     */
    public void toReportFalseHouseActivity() {
        Intent intent = new Intent(mContext, ReportFalseHouseActivity.class);
        intent.putExtra("houseId", mHouseDetailModel.houseId);
        intent.putExtra("isTopHouse", mHouseDetailModel.isTopHouse);
        intent.putExtra("systemHouseType", mHouseDetailModel.systemHouseType);
        mContext.startActivity(intent);
    }

    /**
     * Implemented by the host screen, which owns the Activity orientation and the buttons that
     * overlap the video.
     */
    public interface IRequestedOrientation {
        void startVideo();

        void setRequestedOrientation(int requestedOrientation);

        int getRequestedOrientation();

        void showBtn();

        void hideBtn();

        void closeVideo();
    }

    /**
     * Sets the host callback used by video start, close, page switch and portrait reset.
     */
    public void setResetPageToPortrait(IRequestedOrientation iBack) {
        iRequestedOrientation = iBack;
    }

    /**
     * Records a click event anchored on mHouseInfoview, with the house id, type and top flag added
     * for the detail events. Events not listed here record nothing, and the community-detail case
     * reads estateSub, which its only caller has already checked.
     */
    private void AnalyticsFragManage(EventName eventName) {
        switch (eventName) {
            case _120_Picture:
                AnalyticsOps.addClickEvent(mHouseInfoview, EventName._120_Picture);
                break;
            case SHDetail_DSVideo:
                if (mHouseDetailModel != null) {
                    AnalyticsOps.addClickEvent(mHouseInfoview, EventName.SHDetail_DSVideo,
                            mHouseDetailModel.houseId,
                            ""+mHouseDetailModel.systemHouseType,
                            ""+mHouseDetailModel.isTopHouse);
                }
                break;
            case _131_MortgageCalculator:
                AnalyticsOps.addClickEvent(mHouseInfoview, EventName._131_MortgageCalculator);
                break;
            case _132_Report:
                AnalyticsOps.addClickEvent(mHouseInfoview, EventName._132_Report);
                break;
            case SHDetail_DSCommunityDet:
                if (mHouseDetailModel != null) {
                    AnalyticsOps.addClickEvent(mHouseInfoview, EventName.SHDetail_DSCommunityDet, mHouseDetailModel.houseId,
                            "" + mHouseDetailModel.systemHouseType, "" + mHouseDetailModel.isTopHouse,
                            ""+mHouseDetailModel.estateSub.getSubEstateId());
                }
                break;
            case SHDetail_DSCommunityOnSell:
                AnalyticsOps.addClickEvent(mHouseInfoview, EventName.SHDetail_DSCommunityOnSell,
                        mHouseDetailModel.houseId,
                        ""+mHouseDetailModel.systemHouseType,
                        ""+mHouseDetailModel.isTopHouse,
                        ""+mHouseDetailModel.sellHouseAmount);
                break;
            case SHDetail_DSHistoryDeal:
                AnalyticsOps.addClickEvent(mHouseInfoview, EventName.SHDetail_DSHistoryDeal,
                        mHouseDetailModel.houseId,
                        ""+mHouseDetailModel.systemHouseType,
                        ""+mHouseDetailModel.isTopHouse,
                        ""+mHouseDetailModel.hisTurnoverAmount);
                break;
        }
    }

}
