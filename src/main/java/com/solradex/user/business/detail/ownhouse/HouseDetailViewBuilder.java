/*
 * Builds the second-hand house detail page as a vertical LinearLayout: each initXxx method
 * inflates one section layout, appends it and caches its child views, and the matching updateXxx
 * method fills those views from the HouseDetailModel given to initData. An updateXxx call needs
 * its initXxx to have run and the model to be set, because the update methods read the model and
 * the cached views without null checks. One shared onClickListener sends taps, by view id, to the
 * map, loan calculator, report, estate detail, comment, similar-house and description-expansion
 * actions. Video playback uses the SuperVideoPlayer from the picture header and an optional
 * IRequestedOrientation host for orientation and button visibility. A Handler defers the
 * description line-count check until the text has been laid out.
 */
package com.solradex.user.business.detail.ownhouse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrefen.library.component.player.model.Video;
import com.zenrefen.library.component.player.model.VideoUrl;
import com.zenrefen.library.component.player.view.PlayerController;
import com.zenrefen.library.component.player.view.SuperVideoPlayer;
import com.zenrefen.library.view.WKClickView;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.config.UserOtherUrls;
import com.solradex.base.model.Coordinate;
import com.solradex.business.city.LFCity;
import com.solradex.user.business.housedetail.comment.LFAddCommentActivity;
import com.solradex.user.business.housedetail.comment.LFCommentShowAllActivity;
import com.solradex.business.houselist.ownedhouse.OwnedHouseAttributeView;
import com.solradex.business.houselist.ownedhouse.OwnedHouseListItemView;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.EstateSubModel;
import com.solradex.net.business.model.HouseDetailModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.VideoInfoModel;
import com.solradex.ops.LFUiOps;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.sdk.helper.TString;
import com.solradex.sdk.helper.TText;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.business.detail.model.PlayState;
import com.solradex.user.business.detail.rent.RentHouseDetailViewBuilder;
import com.solradex.user.business.detail.widget.DetailBaseViewBuilder;
import com.solradex.user.business.houselist.OwnedHouseListActivity;
import com.solradex.user.business.houselist.bizmodel.OwnedHouseListByEstateIdModel;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.util.PriceDataUtil;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.user.util.HouseMapSnapshot;
import com.solradex.widget.businessview.house.HouseDetailArrowItemView;
import com.solradex.base.component.businessview.house.HouseDetailItemView;
import com.solradex.base.component.widget.chart.PriceShowView;
import com.solradex.widget.photo.gallery.ImageGalleryActivity;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;

/**
 * 房源详情模块Builder
 */

/**
 * 使用initXXX系列方法来初始化对应的view，并会自动加到当前layout中
 * 使用updateXXX系列方法把对应的数据更新到界面
 * */
public class HouseDetailViewBuilder extends DetailBaseViewBuilder{

    /**
     * Message code that updateHouseEstateDesc posts with a 300 ms delay; mHandler handles it by
     * running checkHouseBaseInfoMoreBtn.
     */
    private static final int MESSAGE_OUT_HOUSE_SOURCE = 0x63;

    /**
     * Set once in init; the click and gallery paths cast it to Activity or LFBaseActivity, so they
     * need the builder to be created with an activity context.
     */
    private Context mContext;
    /**
     * Read by every update method and most click handlers; it is null only before initData or
     * after setDataEmpty.
     */
    private HouseDetailModel mHouseDetailModel;

    /**
     * 页面中的图片viewPage
     * */
    private ViewPager mDetailPicViewPager;
    /**
     * Taken from HouseDetailPic in initImageView or replaced through setSuperVideoPlayer; it stays
     * null until one of them runs, and closeVideo and ConfigureSuperVideoPlayer check for that.
     */
    private SuperVideoPlayer mSuperVideoPlayer;

    //房源详情中的房源信息
    private TextView mTxtSubTitle;
    private TextView mTxtTotalSellPrice;
    private TextView mTxtHouseType;
    private TextView mTxtArea;
    private OwnedHouseAttributeView mLabelView;

    // 房贷、配套、学校、地铁、
    private HouseDetailArrowItemView mBudgetInfo;
    private HouseDetailArrowItemView mPlotInfo;

    private HouseDetailItemView mTxtSubway;
    private HouseDetailItemView mSchoolInfo;

    // 小区模块 地图 和 小区详情
    private View communityView;
    /**
     * Built in updateMapView and passed to the around-map plug and to the estate detail page; it
     * stays null if updateMapView never ran.
     */
    private Coordinate curCoordinate;

    /**
     * Root of the similar-houses section, hidden by updateSimilarHousesView when the model has no
     * similar houses.
     */
    private View mSimilarHousesView;

    /**
     * 小区详情item，点击跳转小区详情页
     */
    private RelativeLayout mArrowRightWKClickView;

    private HouseDetailItemView mUnitPrice;  // 均价
    private HouseDetailItemView mCompletedYear;//建成年代
    private HouseDetailItemView mHouseType;//户型
    private HouseDetailItemView mHouseFloor;//楼层
    private HouseDetailItemView mRenovation;//装修
    private HouseDetailItemView mOrientation;//朝向

    /**
     * Created with the looper of the thread that builds the view, so the delayed line-count check
     * runs on that thread; returning false lets Handler.handleMessage see the message too.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case MESSAGE_OUT_HOUSE_SOURCE:
                    // Runs after the delay so the TextView has a layout and getLineCount gives a
                    // real count.
                    checkHouseBaseInfoMoreBtn();
                    break;
            }
            return false;
        }
    });

    private TextView          mHouseEstateNameTxt;
    private TextView          mHouseEstateAddressTxt;
    private FrescoImageView   mHouseEstateImg;
    private TextView          mHouseEstateYearTxt;
    private TextView          mHouseEstateNumberTxt;
    private View              mBaseInfoLayout;
    /**
     * Looked up in updateHouseEstateDesc; it is shown only when isWuKongHouse is false, and
     * mWukongHouseBaseInfoLayout only when it is true.
     */
    private View              mOutHouseBaseInfoLayout;
    private View              mWukongHouseBaseInfoLayout;
    private HouseDetailPic    mHouseDetailPic;
    private LinearLayout      houseDetailDiscussLayout;
    private PriceShowView     mPriceShowView;
    private View              mViewPriceBelowLine;
    /**
     * Row that opens the history-turnover list; updateCommunityView hides it when the turnover
     * count is not positive.
     */
    private RelativeLayout    loadMoreHistoryHouse;
    private RelativeLayout    loadMoreSameSaleHouse;

    /**
     * Delegates to the three-argument constructor, so every instance goes through init and is laid
     * out vertically.
     */
    public HouseDetailViewBuilder(Context context) {
        this(context, null);
    }

    public HouseDetailViewBuilder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init stores the context and sets vertical orientation before any section is added.
     */
    public HouseDetailViewBuilder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 设置需要显示的data对象
     */
    public HouseDetailViewBuilder initData(HouseDetailModel houseDetailModel) {
        // A null argument leaves any earlier model in place; setDataEmpty is the only way to clear
        // it.
        if (houseDetailModel != null) {
            mHouseDetailModel = houseDetailModel;
        }
        return this;
    }

    /**
     * 不显示任何数据
     */
    public HouseDetailViewBuilder setDataEmpty() {
        mHouseDetailModel = null;
        return this;
    }

    /**
     * 添加分割线
     */
    public HouseDetailViewBuilder addDetailViewDividerLine() {
        // Passing this as the root attaches the inflated divider straight to the builder, after
        // the sections added so far.
        inflate(mContext, R.layout.detail_view_divider_line, this);
        return this;
    }

    /**
     * 添加分割区
     */
    public HouseDetailViewBuilder addDetailViewDivider() {
        inflate(mContext, R.layout.detail_view_divider, this);
        return this;
    }

    /**
     * 添加首页大图View
     */
    public HouseDetailViewBuilder initImageView() {
        //首页大图
        addView(inflate(mContext, R.layout.detail_view_image_layout, null),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // findViewById searches the whole builder tree and returns the first match, so the section
        // ids need to be unique across the inflated layouts.
        mHouseDetailPic = (HouseDetailPic) findViewById(R.id.iv_detail_image_view);
        mDetailPicViewPager =   mHouseDetailPic.vp;
        mSuperVideoPlayer = mHouseDetailPic.getSuperVideoPlayer();
        // The header starts out showing pictures; playVideos later swaps the pager for the player.
        mHouseDetailPic.setIsShowImg(true);

        return this;
    }

    /**
     * 首页大图需要的数据
     */
    public HouseDetailViewBuilder updateImageView() {
        // Requires initImageView first; the picture header gets the image URLs and the video list
        // together, with videos placed before pictures.
        mHouseDetailPic.loadData(mHouseDetailModel.houseInfoImgUrl,mHouseDetailModel.videoList);
        mHouseDetailPic.setOnClick(new HouseDetailPic.IHouseDetailPicCallBack() {
            @Override
            public void onClickBankImg() {
            }

            @Override
            public void onShowPic(int photoCount, View v) {
                // Avoid2Click drops a second tap that arrives too soon, so one tap opens only one
                // gallery or player.
                if (Avoid2Click.isFastDoubleClick()) return;
                jumpImgDetail(photoCount,v);
            }

            @Override
            public void playVideo(int videoCount) {
                if (Avoid2Click.isFastDoubleClick()) return;
                playVideos(videoCount);
            }
        });

        // Registers videoPlayCallback so the player's close, finish and page-type events come back
        // to this builder.
        ConfigureSuperVideoPlayer();
        return this;
    }


    /**
     * 添加两年及唯一等信息
     */
    public HouseDetailViewBuilder initTwoYearsOnlyOne() {
        addView(inflate(mContext, R.layout.detail_view_twoyearsandonlyone_layout, null),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The title, price, type and area views come from the layout just added and are filled by
        // updateTwoYearsOnlyOne.
        mTxtSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        mTxtTotalSellPrice = (TextView) findViewById(R.id.tv_total_sell_price);
        mTxtHouseType = (TextView) findViewById(R.id.tv_house_type);
        mTxtArea = (TextView) findViewById(R.id.tv_area);
        mLabelView = (OwnedHouseAttributeView) findViewById(R.id.id_owned_house_detail_label);

        return this;
    }

    /**
     * 更新两年及唯一信息需要的数据
     */
    public HouseDetailViewBuilder updateTwoYearsOnlyOne() {
        mTxtSubTitle.setText(mHouseDetailModel.estateName);
        // Strips any 万 from the price before appending the unit string, so "350万" becomes "350"
        // plus a space and R.string.wan; totalSellPrice must not be null.
        mTxtTotalSellPrice.setText(mHouseDetailModel.totalSellPrice.replace("万", "") + " " + mContext.getString(R.string.wan));
        mTxtHouseType.setText(mHouseDetailModel.houseRomm);
        mTxtArea.setText(mHouseDetailModel.houseArea);
        // The attribute labels are derived from the whole model by OwnedHouseAttributeView.
        mLabelView.showAttribute(mHouseDetailModel);
        return this;
    }


    /**
     * 添加房源信息(户型、楼层等)
     */
    public HouseDetailViewBuilder initHouseView() {
        // The layout params are set before addView, so the section fills the width and wraps its
        // height.
        View houseDataLayout = View.inflate(mContext, R.layout.detail_view_house_layout, null);
        houseDataLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(houseDataLayout);
        mUnitPrice = (HouseDetailItemView) findViewById(R.id.unit_price);
        mCompletedYear = (HouseDetailItemView) findViewById(R.id.completed_year);
        mHouseType = (HouseDetailItemView) findViewById(R.id.house_type);
        mHouseFloor = (HouseDetailItemView) findViewById(R.id.house_floor);
        mRenovation = (HouseDetailItemView) findViewById(R.id.renovation);
        mOrientation = (HouseDetailItemView) findViewById(R.id.orientation);

        return this;
    }

    /**
     * 添加房源信息需要的数据
     */
    @SuppressLint("SetTextI18n")
    public HouseDetailViewBuilder updateHouseView() {
        mUnitPrice.setRightTextView(mHouseDetailModel.unitPrice);
        // An empty suffix gives the bare completion time; updateCommunityView passes "竣工" for its
        // own copy.
        mCompletedYear.setRightTextView(EstateSubModel.getCompletionTime(mHouseDetailModel.estateSub,""));
        mHouseType.setRightTextView(mHouseDetailModel.htype);
        mHouseFloor.setRightTextView(mHouseDetailModel.houseFloor);
        mRenovation.setRightTextView(mHouseDetailModel.renovation);
        mOrientation.setRightTextView(mHouseDetailModel.orientation);
        return this;
    }

    /**
     * 添加房贷、地铁、学校信息
     */
    public HouseDetailViewBuilder initSchoolAndSubwayView() {
        View schoolAndSubwayLayout = inflate(mContext, R.layout.detail_view_school_and_subway_layout, null);
        addView(schoolAndSubwayLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Budget, plot and school rows are looked up inside the new layout, while the subway row
        // is found through the whole builder tree.
        mBudgetInfo = (HouseDetailArrowItemView) schoolAndSubwayLayout.findViewById(R.id.budget_info);
        mPlotInfo = (HouseDetailArrowItemView) schoolAndSubwayLayout.findViewById(R.id.plot_info_item_view);
        mSchoolInfo = (HouseDetailItemView) schoolAndSubwayLayout.findViewById(R.id.school_info);
        mTxtSubway = (HouseDetailItemView) findViewById(R.id.subway_info);

        // Only the budget and plot rows get a click action; the school and subway rows are display
        // only.
        mBudgetInfo.setOnClickListener(onClickListener);
        mPlotInfo.setOnClickListener(onClickListener);

        return this;
    }

    /**
     * 添加房贷、地铁、学校信息需要的数据
     */
    public HouseDetailViewBuilder updateSchoolAndSubwayView() {
        // With advancePayment "105" and mortgage "8000" this gives "首付 105 ", the R.string.wan
        // text, then ", 月供8000".
        String text = "首付 " + mHouseDetailModel.advancePayment + " " + mContext.getString(R.string.wan) + ", 月供" + mHouseDetailModel.mortgage;
        mBudgetInfo.setRightTextView(text);
        // Falls back to an empty label when the model has no sub-estate.
        mPlotInfo.setRightTextView(mHouseDetailModel.estateSub == null ? "" : mHouseDetailModel.estateSub.getSubEstateName());
        StringBuilder builder = new StringBuilder();
        // Joins the lines with 、 and then drops the trailing one, so ["A","B"] becomes "A、B、" and
        // then "A、B"; an empty or null list hides the row.
        if (mHouseDetailModel.subwayList != null && mHouseDetailModel.subwayList.size() > 0) {
            for (String str : mHouseDetailModel.subwayList) {
                builder.append(str).append("、");
            }
            mTxtSubway.setVisibility(View.VISIBLE);
            mTxtSubway.setRightTextView(builder.toString().substring(0, builder.toString().length() - 1));
        } else {
            mTxtSubway.setVisibility(View.GONE);
        }

        StringBuilder builder1 = new StringBuilder();
        if (mHouseDetailModel.pointSchoolList != null && mHouseDetailModel.pointSchoolList.size() > 0) {
            for (String str1 : mHouseDetailModel.pointSchoolList) {
                builder1.append(str1).append("、");
            }
            String schoolText = builder1.toString().substring(0, builder1.toString().length() - 1);
            // StringBuilder.append(null) writes "null", so a list whose first entry is null yields
            // "null、…" and the school row is hidden, as it is for empty text.
            if (!TextUtils.isEmpty(schoolText) && !schoolText.startsWith("null")) {
                mSchoolInfo.setVisibility(View.VISIBLE);
                mSchoolInfo.setRightTextView(schoolText);
            } else {
                mSchoolInfo.setVisibility(View.GONE);
            }
        } else {
            mSchoolInfo.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * 添加 房源简介
     */
    public HouseDetailViewBuilder initHouseEstateDesc() {
        // Only inflates the description block; updateHouseEstateDesc decides which parts to show
        // and wires the report button.
        View estateDescLayout = inflate(mContext, R.layout.detail_view_estate_desc, null);
        addView(estateDescLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Called through mHandler after the text is set; if the description takes more than five lines
     * it is clamped to five and the 更多 button is shown, otherwise the button is hidden.
     */
    private void checkHouseBaseInfoMoreBtn(){
        TextView baseInfoTxt = (TextView) mOutHouseBaseInfoLayout.findViewById(R.id.out_house_base_info_txt);
        if(baseInfoTxt.getLineCount() > 5){
            baseInfoTxt.setMaxLines(5);
            TText.setText(mOutHouseBaseInfoLayout,R.id.out_house_base_info_more,"更多");
            mOutHouseBaseInfoLayout.findViewById(R.id.out_house_base_info_more).setVisibility(VISIBLE);
            mOutHouseBaseInfoLayout.findViewById(R.id.out_house_base_info_more).setOnClickListener(mOutBaseInfoMoreListener);
        }else{
            mOutHouseBaseInfoLayout.findViewById(R.id.out_house_base_info_more).setVisibility(GONE);
        }
    }

    /**
     * Toggles the external description: a max of more than five lines means it is expanded, so it
     * collapses to five with 更多; otherwise it expands to 99 lines with 收起.
     */
    private View.OnClickListener mOutBaseInfoMoreListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView baseInfoTxt = (TextView) mOutHouseBaseInfoLayout.findViewById(R.id.out_house_base_info_txt);
            if(baseInfoTxt.getMaxLines() > 5){
                baseInfoTxt.setMaxLines(5);
                TText.setText(mOutHouseBaseInfoLayout,R.id.out_house_base_info_more,"更多");
            }else{
                baseInfoTxt.setMaxLines(99);
                TText.setText(mOutHouseBaseInfoLayout,R.id.out_house_base_info_more,"收起");
            }
        }
    };

    /**
     * 更新 房源简介 需要的数据
     */
    public HouseDetailViewBuilder updateHouseEstateDesc() {
        // Outer block that holds both description variants; hiding it hides the whole section.
        View houserDetailWukongBaseInfoLayout = findViewById(R.id.house_detail_base_info_layout);
        final WKClickView reportView = (WKClickView) findViewById(R.id.id_report_view);
        reportView.setOnClickListener(onClickListener);
        reportView.setVisibility(isWuKongHouse() ? View.VISIBLE: View.INVISIBLE);

        // Counts the non-empty sections met so far; it decides which of the last four sections fit
        // and whether the more button appears.
        int validTextCnt = 0;
        mWukongHouseBaseInfoLayout = findViewById(R.id.wukong_house_base_info);
        mOutHouseBaseInfoLayout = findViewById(R.id.out_house_base_info);

        reportView.setVisibility(isWuKongHouse() ? View.VISIBLE : View.GONE);
        mWukongHouseBaseInfoLayout.setVisibility(isWuKongHouse() ? View.VISIBLE : View.GONE);
        mOutHouseBaseInfoLayout.setVisibility(isWuKongHouse() ? View.GONE    : View.VISIBLE);
        // External listing branch: a description that is empty or at most 30 characters hides the
        // block, so 30 characters is hidden and 31 is shown.
        if(!isWuKongHouse()) {
            if (TextUtils.isEmpty(mHouseDetailModel.extHouseDesc) || ((mHouseDetailModel.extHouseDesc.length() <= 30))) {
                houserDetailWukongBaseInfoLayout.setVisibility(View.GONE);
                // Returning here skips the more-button logic, which belongs to the other branch
                // only.
                return this;
            } else {
                TText.setText(mOutHouseBaseInfoLayout, R.id.out_house_base_info_txt, mHouseDetailModel.extHouseDesc);
                // The line count is read 300 ms later through mHandler, once the text has been
                // measured.
                mHandler.sendEmptyMessageDelayed(MESSAGE_OUT_HOUSE_SOURCE,300);
            }
        }else {

            // When all seven sections are empty the block is hidden and validTextCnt stays 0, so
            // the more button is hidden further down.
            if (TextUtils.isEmpty(mHouseDetailModel.sellPoint) &&
                    TextUtils.isEmpty(mHouseDetailModel.ownerMotivation) &&
                    TextUtils.isEmpty(mHouseDetailModel.aroundSupport) &&
                    TextUtils.isEmpty(mHouseDetailModel.houseTypeDesc) &&
                    TextUtils.isEmpty(mHouseDetailModel.estateDesc) &&
                    TextUtils.isEmpty(mHouseDetailModel.taxDesc) &&
                    TextUtils.isEmpty(mHouseDetailModel.otherIntroduce)) {
                houserDetailWukongBaseInfoLayout.setVisibility(View.GONE);
            } else {
                // The first three sections are shown whenever they have text, and each one adds to
                // the count.
                if (!TextUtils.isEmpty(mHouseDetailModel.sellPoint)) {
                    TText.setText(mWukongHouseBaseInfoLayout, R.id.tv_house_sell_point, mHouseDetailModel.sellPoint);
                    ++validTextCnt;
                } else {
                    findViewById(R.id.lin_house_sell_point).setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(mHouseDetailModel.ownerMotivation)) {
                    TText.setText(mWukongHouseBaseInfoLayout, R.id.tv_owner_mentality, mHouseDetailModel.ownerMotivation);
                    ++validTextCnt;
                } else {
                    findViewById(R.id.lin_owner_mentality).setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(mHouseDetailModel.aroundSupport)) {
                    TText.setText(mWukongHouseBaseInfoLayout, R.id.tv_around_support, mHouseDetailModel.aroundSupport);
                    ++validTextCnt;
                } else {
                    findViewById(R.id.lin_around_support).setVisibility(View.GONE);
                }

                // Each of the last four sections is shown only while fewer than three are showing;
                // a non-empty one past that cap still adds to the count but its row is hidden.
                // With the first three filled and houseTypeDesc set, the count reaches 4 and that
                // row is hidden.
                if (!TextUtils.isEmpty(mHouseDetailModel.houseTypeDesc) && (validTextCnt < 3)) {
                    TText.setText(mWukongHouseBaseInfoLayout, R.id.tv_house_type_introduce, mHouseDetailModel.houseTypeDesc);
                    ++validTextCnt;
                } else {
                    if (!TextUtils.isEmpty(mHouseDetailModel.houseTypeDesc)) ++validTextCnt;
                    findViewById(R.id.lin_house_type_introduce).setVisibility(View.GONE);
                }

                // Example: only sellPoint and estateDesc set gives count 1 before this check, so
                // estateDesc is shown and the total becomes 2.
                if (!TextUtils.isEmpty(mHouseDetailModel.estateDesc) && (validTextCnt < 3)) {
                    TText.setText(mWukongHouseBaseInfoLayout, R.id.tv_community_introduce, mHouseDetailModel.estateDesc);
                    ++validTextCnt;
                } else {
                    if (!TextUtils.isEmpty(mHouseDetailModel.estateDesc)) ++validTextCnt;
                    findViewById(R.id.lin_community_introduce).setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(mHouseDetailModel.taxDesc) && (validTextCnt < 3)) {
                    TText.setText(mWukongHouseBaseInfoLayout, R.id.tv_tax_analysis, mHouseDetailModel.taxDesc);
                    ++validTextCnt;
                } else {
                    if (!TextUtils.isEmpty(mHouseDetailModel.taxDesc)) ++validTextCnt;
                    findViewById(R.id.lin_tax_analysis).setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(mHouseDetailModel.otherIntroduce) && (validTextCnt < 3)) {
                    TText.setText(mWukongHouseBaseInfoLayout, R.id.tv_other_introduce, mHouseDetailModel.otherIntroduce);
                    ++validTextCnt;
                } else {
                    if (!TextUtils.isEmpty(mHouseDetailModel.otherIntroduce)) ++validTextCnt;
                    findViewById(R.id.lin_other_introduce).setVisibility(View.GONE);
                }
            }

            // The non-empty section count is compared against 3 to decide whether the more button
            // appears.
            if (validTextCnt > 3) {
                // A count above three can only come from a non-empty section that the cap hid,
                // since at most three are shown; the button's handler reveals those sections.
                mWukongHouseBaseInfoLayout.findViewById(R.id.estate_desc_more_btn).setVisibility(View.VISIBLE);
                mWukongHouseBaseInfoLayout.findViewById(R.id.estate_desc_more_btn).setOnClickListener(onClickListener);
            } else {
                mWukongHouseBaseInfoLayout.findViewById(R.id.estate_desc_more_btn).setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * 添加 小区 模块的UI内容
     */
    public HouseDetailViewBuilder initCommunityView() {
        // The community layout is inflated without a parent, so its fields are looked up inside it
        // before it is added.
        communityView = inflate(mContext, R.layout.detail_view_community_layout, null);

        mArrowRightWKClickView = (RelativeLayout) communityView.findViewById(R.id.plot_detail_info_item);
        mArrowRightWKClickView.setOnClickListener(onClickListener);
        mHouseEstateImg = (FrescoImageView)communityView.findViewById(R.id.img_house_estate);
        mHouseEstateNameTxt = (TextView)communityView.findViewById(R.id.txt_house_estate_name);
        mHouseEstateAddressTxt = (TextView)communityView.findViewById(R.id.txt_house_estate_address);
        mHouseEstateYearTxt = (TextView)communityView.findViewById(R.id.txt_house_estate_year);
        mHouseEstateNumberTxt = (TextView)communityView.findViewById(R.id.txt_house_estate_number);
        loadMoreHistoryHouse = (RelativeLayout) communityView.findViewById(R.id.view_load_more_history_house);
        loadMoreSameSaleHouse = (RelativeLayout) communityView.findViewById(R.id.view_load_more_same_sale_housing);
        houseDetailDiscussLayout = (LinearLayout) communityView.findViewById(R.id.house_detail_discuss_layout);
        addView(communityView);

        // The price chart is created in code and placed in the frame at full width.
        FrameLayout mViewPriceShow = (FrameLayout) communityView.findViewById(R.id.view_price_show);
        mViewPriceBelowLine = communityView.findViewById(R.id.view_price_below_line);
        mPriceShowView = new PriceShowView(mContext);
        mViewPriceShow.addView(mPriceShowView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * 更新 小区 模块需要的数据
     */
    @SuppressLint("SetTextI18n")
    public HouseDetailViewBuilder updateCommunityView() {
        // Without a sub-estate the whole community block is hidden, but the comment layouts below
        // are still switched.
        if(mHouseDetailModel.estateSub != null){
            EstateSubModel estateSubModel = mHouseDetailModel.estateSub;
            FrescoHelper.loadDefaultImage(mHouseEstateImg, estateSubModel.getEstateImgUrl());
            mHouseEstateNameTxt.setText(estateSubModel.getSubEstateName());
            mHouseEstateAddressTxt.setText(estateSubModel.getEstateAddress());
            // Reuses the static completion-time formatter from RentHouseDetailViewBuilder, with
            // "竣工" as the suffix.
            RentHouseDetailViewBuilder.setCompletionTime(EstateSubModel.getCompletionTime(estateSubModel, "竣工"), mHouseEstateYearTxt);
            mHouseEstateNumberTxt.setVisibility(estateSubModel.hasTotalHouse() ? View.VISIBLE : View.GONE);
            mHouseEstateNumberTxt.setText(estateSubModel.getTotalHouse());
            mArrowRightWKClickView.setOnClickListener(onClickListener);

            // The history row shows its count and becomes clickable only for a positive amount;
            // zero or less hides it.
            if(mHouseDetailModel.hisTurnoverAmount > 0){
                TText.setText(loadMoreHistoryHouse,R.id.txt_history_turnover_count,
                        mContext.getString(R.string.historturnovercount, String.valueOf(mHouseDetailModel.hisTurnoverAmount)));
                loadMoreHistoryHouse.setOnClickListener(onClickListener);
            }else{
                loadMoreHistoryHouse.setVisibility(GONE);
            }

            // For zero the same-sale row stays visible but its arrow is hidden, and this method
            // sets no click listener on it.
            if(mHouseDetailModel.sellHouseAmount > 0){
                TText.setText(loadMoreSameSaleHouse,R.id.txt_same_sale_housing,mContext.getString(R.string.samesalehousing
                        ,String.valueOf(mHouseDetailModel.sellHouseAmount)));
                loadMoreSameSaleHouse.setOnClickListener(onClickListener);
                loadMoreSameSaleHouse.findViewById(R.id.iv_same_sale).setVisibility(VISIBLE);
            }else{
                loadMoreSameSaleHouse.findViewById(R.id.iv_same_sale).setVisibility(INVISIBLE);
            }

            // The count comes from getDiscussSize, that is the model's amount field.
            TText.setText(houseDetailDiscussLayout,R.id.house_detail_discuss_count, mContext.getString(R.string.num_discuss,
                    String.valueOf(getDiscussSize())));
            houseDetailDiscussLayout.setOnClickListener(onClickListener);
            houseDetailDiscussLayout.findViewById(R.id.house_detail_discuss_arrow).setVisibility(VISIBLE);
            // A trend line needs at least two points, so an empty, null or single-point history
            // hides both the chart and its divider.
            List<PointValue> data = PriceDataUtil.returnPointValue(estateSubModel.getEstateHisToryPrice());
            if(data != null && data.size() > 1){
                mViewPriceBelowLine.setVisibility(VISIBLE);
                mPriceShowView.bindPriceData(data);
            }else{
                mViewPriceBelowLine.setVisibility(GONE);
                mPriceShowView.setVisibility(GONE);
            }
        } else {
            communityView.setVisibility(View.GONE);
        }
        // No comments shows the empty-state layout, whose commentLayout opens the add-comment path
        // in gotoDiscussPage; otherwise the comment summary layout is shown.
        if(getDiscussSize() == 0){
            findViewById(R.id.noCommentLayout).setVisibility(VISIBLE);
            findViewById(R.id.haveCommentLayout).setVisibility(GONE);
            findViewById(R.id.commentLayout).setOnClickListener(onClickListener);
        } else {
            findViewById(R.id.noCommentLayout).setVisibility(GONE);
            findViewById(R.id.haveCommentLayout).setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * 添加 地图 模块
     */
    public HouseDetailViewBuilder initMapView() {
        View mapLayout = inflate(mContext, R.layout.detail_view_map_layout, null);
        int screenWidth = LFUiOps.getScreenWidth(mContext);
        // The map is as wide as the screen and two thirds as tall: a 1080 px screen gives 720 px.
        int hight = screenWidth * 2 / 3;
        ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
        lp.width = screenWidth;
        lp.height = hight;
        addView(mapLayout, lp);
        return this;
    }

    /**
     * 更新 地图 模块 需要的数据
     */
    @SuppressLint("SetTextI18n")
    public HouseDetailViewBuilder updateMapView() {

        // An invalid coordinate hides the map and returns before iv_map gets its click listener.
        curCoordinate = new Coordinate(mHouseDetailModel.lat, mHouseDetailModel.lon);
        if (!curCoordinate.isValidCoordinate()) {
            findViewById(R.id.ll_map).setVisibility(View.GONE);
            return this;
        }
        //初始 map 图片
        processMapShow(curCoordinate);
        findViewById(R.id.iv_map).setOnClickListener(onClickListener);
        TextView tv_small_address = (TextView) findViewById(R.id.tv_small_address);
        // A null, empty or whitespace-only address hides the address line instead of showing a
        // blank one.
        if (mHouseDetailModel.estateAddr != null && !mHouseDetailModel.estateAddr.trim().equalsIgnoreCase("")) {
            tv_small_address.setText(mHouseDetailModel.estateAddr);
        }else {
            tv_small_address.setVisibility(GONE);
        }

        return this;
    }

    /**
     * 添加 相似房源 view
     */
    public HouseDetailViewBuilder initSimilarHousesView() {
        // Kept in a field so updateSimilarHousesView can hide the whole section.
        mSimilarHousesView = inflate(mContext, R.layout.detail_view_similar_houses_layout, null);
        addView(mSimilarHousesView);
        return this;
    }


    /**
     * 更新 相似房源 模块 需要的数据
     */
    public HouseDetailViewBuilder updateSimilarHousesView() {
        List<HouseItem> similarityHouseList = mHouseDetailModel.similarityHouseList;
        int totalHouseCount = 0;
        // totalHouseCount stays 0 for a null or empty list, and that hides the section.
        if (similarityHouseList != null && similarityHouseList.size() > 0) {
            totalHouseCount = similarityHouseList.size();
        }
        //没有相似房源时隐藏
        if(totalHouseCount == 0){
            mSimilarHousesView.setVisibility(View.GONE);
            return this;
        }
        mSimilarHousesView.setVisibility(View.VISIBLE);

        ViewGroup mTopTenHoursListView = (ViewGroup) mSimilarHousesView.findViewById(R.id.id_similar_house_list);
        if (mTopTenHoursListView == null) return this;

        // Clears earlier rows so that calling the update again does not duplicate the list.
        mTopTenHoursListView.removeAllViews();
        /**
         * 根据后台取到数据只取前5条
         * 然后重新组织列表
         * */
        for (int i=0; i<similarityHouseList.size(); i++) {
            // Only the first five houses get rows; a divider follows every row except the fifth
            // and the last, so three houses give dividers after rows 0 and 1.
            if(i<5) {
                OwnedHouseListItemView ownedHouseListItemView = new OwnedHouseListItemView(mContext);
                ownedHouseListItemView.setItemOnClickListener(new OwnedHouseListItemView.ItemOnClickListener() {
                    @Override
                    public void onClick(HouseItem itemData, View view) {
                        super.onClick(itemData, view);
                        // Tapping a row opens another HouseDetailActivity for that house's id and
                        // system house type.
                        Intent intent = new Intent(mContext, HouseDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("key_house_id", itemData.getHouseId());
                        bundle.putInt("key_system_house_type", itemData.getSystemHouseType());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                ownedHouseListItemView.update(similarityHouseList.get(i));
                // setPadding takes raw pixels, not density-independent units.
                ownedHouseListItemView.setPadding(6, 0, 6, 0);
                mTopTenHoursListView.addView(ownedHouseListItemView);
                if (i != 4 && i != similarityHouseList.size()-1) {
                    mTopTenHoursListView.addView(inflate(mContext, R.layout.detail_view_divider_line, null));
                }
            }
        }

        // The more button shows only when the model has more than five similar houses, the rows
        // that were not listed.
        mSimilarHousesView.findViewById(R.id.similar_house_more_btn).setVisibility(totalHouseCount > 5 ? View.VISIBLE : View.GONE);
        mSimilarHousesView.findViewById(R.id.similar_house_more_btn).setOnClickListener(onClickListener);
        return this;
    }




    /**
     * One listener shared by every section; Avoid2Click drops rapid repeat taps before the view id
     * is matched.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) return;
            switch (v.getId()) {
                case R.id.iv_map:// 地图跳转周边地图
                    // The around-map screen gets the model's city and house id and the coordinate
                    // saved by updateMapView.
                    Plugs.getInstance()
                            .createMapPlug()
                            .startAroundMapActivity(mContext,
                                    mHouseDetailModel.city, curCoordinate, false, 0,
                                    mHouseDetailModel.houseId);
                    break;
                case R.id.view_load_more_history_house://加载更多历史成交
                    jumpLoadMoreHistoryTurnover();
                    break;
                case R.id.commentLayout:
                case R.id.house_detail_discuss_layout://点评区域
                    gotoDiscussPage();
                    break;
                case R.id.view_load_more_same_sale_housing://加载更多同小区在售
                    jumpLoadMoreSameSaleHousing();
                    break;
                case R.id.budget_info://预算
                    // The city id comes from the sub-estate and falls back to LFCity's current
                    // city when that is absent or 0.
                    int cityId = 0;
                    if (null != mHouseDetailModel.estateSub) {
                        cityId = mHouseDetailModel.estateSub.getCityId();
                    }
                    cityId = cityId == 0 ? LFCity.getNowCityId() : cityId;
                    Plugs.getInstance()
                            .createH5Plug()
                            .openWhiteCommonH5Activity(mContext, 3, "房贷计算器", UserOtherUrls.getHouseLoanCalculatorUrl((int) TString.toDouble(mHouseDetailModel.totalSellPrice), cityId));
                    break;
                case R.id.id_report_view://虚假房源举报
                    // Users who are not logged in are sent to login for a result with the report
                    // request code; a logged-in user goes straight to the report page.
                    if (!LFUserInfoOps.isUserLogin()) {
                        Bundle bundle = new Bundle();
                        Intent i = new Intent(mContext, LoginActivity.class);
                        i.putExtras(bundle);
                        ((Activity) mContext).startActivityForResult(i, REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_REPORT.CODE);
                    } else {
                        toReportFalseHouseActivity();
                    }
                    break;
                case R.id.plot_info_item_view:// 社区信息
                case R.id.plot_detail_info_item://跳转小区详情页
                    // Needs a sub-estate; curCoordinate is passed as it stands and is null if the
                    // map was never updated.
                    if (mHouseDetailModel.estateSub == null) break;
                    Intent intent = new Intent(mContext, EstateDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Coordinate", curCoordinate);
                    bundle.putString("eId", String.valueOf(mHouseDetailModel.estateSub.getSubEstateId()));
                    bundle.putString("eName", String.valueOf(mHouseDetailModel.estateSub.getSubEstateName()));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    break;

                case R.id.similar_house_more_btn:
                    // The similar-house list gets the current house id and its system house type.
                    Intent topTenHouseActivityIntent = new Intent(mContext, SimilarHouseListActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("key_similar_house_id", mHouseDetailModel.houseId);
                    bundle1.putInt("key_similar_house_type", mHouseDetailModel.systemHouseType);
                    topTenHouseActivityIntent.putExtras(bundle1);
                    mContext.startActivity(topTenHouseActivityIntent);
                    break;

                case R.id.estate_desc_more_btn:
                    // Hides the button and shows every non-empty section among the last four,
                    // lifting the three-section cap applied in updateHouseEstateDesc.
                    mWukongHouseBaseInfoLayout.findViewById(R.id.estate_desc_more_btn).setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(mHouseDetailModel.houseTypeDesc)) {
                        findViewById(R.id.lin_house_type_introduce).setVisibility(View.VISIBLE);
                        TText.setText(mWukongHouseBaseInfoLayout, R.id.tv_house_type_introduce, mHouseDetailModel.houseTypeDesc);
                    } else {
                        findViewById(R.id.lin_house_type_introduce).setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(mHouseDetailModel.estateDesc)) {
                        findViewById(R.id.lin_community_introduce).setVisibility(View.VISIBLE);
                        TText.setText(mWukongHouseBaseInfoLayout, R.id.tv_community_introduce, mHouseDetailModel.estateDesc);
                    } else {
                        findViewById(R.id.lin_community_introduce).setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(mHouseDetailModel.taxDesc)) {
                        findViewById(R.id.lin_tax_analysis).setVisibility(View.VISIBLE);
                        TText.setText(mWukongHouseBaseInfoLayout, R.id.tv_tax_analysis, mHouseDetailModel.taxDesc);
                    } else {
                        findViewById(R.id.lin_tax_analysis).setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(mHouseDetailModel.otherIntroduce)) {
                        findViewById(R.id.lin_other_introduce).setVisibility(View.VISIBLE);
                        TText.setText(mWukongHouseBaseInfoLayout, R.id.tv_other_introduce, mHouseDetailModel.otherIntroduce);
                    } else {
                        findViewById(R.id.lin_other_introduce).setVisibility(View.GONE);
                    }

                    break;
            }
        }
    };


    /**
     * photoCount is a position in the header, where videos come first: with 2 videos, position 1
     * plays video 1 and position 3 opens image 1.
     */
    public void jumpImgDetail(int photoCount,View v){
        if(mHouseDetailModel == null) return ;
        Intent intent;
        intent = new Intent(mContext, ImageGalleryActivity.class);
        List<String> viewUrls =new ArrayList<>();
        if (mHouseDetailModel.houseInfoImgViewUrl!=null&&mHouseDetailModel.houseInfoImgViewUrl.size()!=0){
            viewUrls.addAll(mHouseDetailModel.houseInfoImgViewUrl);
        }else {
            // With no view URLs a single empty entry is added, which later makes the method return
            // without opening the gallery.
            viewUrls.add("");
        }
        List<String> mImgUrlList = viewUrls;

        if (mHouseDetailModel.videoList != null&&mHouseDetailModel.videoList.size()>photoCount){
            playVideos(photoCount);
            return;
        }else if (mHouseDetailModel.videoList != null){
            photoCount -= mHouseDetailModel.videoList.size();
        }

        // An image index past the end is clamped to the last image, so 5 becomes 2 with three
        // images.
        photoCount = photoCount < mImgUrlList.size()? photoCount:mImgUrlList.size() -1;

        if(mImgUrlList.size() == 1 && mImgUrlList.get(0).equalsIgnoreCase("")) {
            return;
        }
        // The whole model is attached as the analytics extra together with the image index and the
        // URL list.
        intent.putExtra("analytics", mHouseDetailModel);

        intent.putExtra("key_image_index", photoCount);
        intent.putStringArrayListExtra("key_image_url_list", (ArrayList<String>) mImgUrlList);

        // Opens the gallery with a shared-element transition from the tapped view and a request
        // code for the host activity.
        ImageGalleryActivity.startShareElementActivity((Activity) mContext, intent,
                REQUEST_CODE.IMAGE_GALLERY_ACTIVITY.CODE, v);

    }


    private void jumpLoadMoreHistoryTurnover(){
        Bundle bundle = new Bundle();
        // The title is the estate name plus 历史成交, and the sub-estate id is sent as a string.
        bundle.putString("title", mHouseDetailModel.estateName + "历史成交");
        bundle.putString("EstateId", ""+mHouseDetailModel.subEstateId);
        Intent intent = new Intent(mContext, HouseHistoryTurnoverActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void jumpLoadMoreSameSaleHousing(){
        // The list screen is set up by sub-estate id with a fixed title.
        OwnedHouseListByEstateIdModel model = new OwnedHouseListByEstateIdModel();
        model.setSubEstateId("" + mHouseDetailModel.subEstateId);
        model.setTitleName("同小区在售房源");
        mContext.startActivity(OwnedHouseListActivity.newDetailIntent(getContext(), model));
    }


    private void gotoDiscussPage() {
        // With no comments, a logged-in user goes to add one and others are sent to login;
        // otherwise the full list opens.
        if (getDiscussSize() == 0) {
            //写点评
            if (LFUserInfoOps.isUserLogin()) {
                //点评
                Intent intent = new Intent(mContext, LFAddCommentActivity.class);
                Bundle data = new Bundle();
                data.putString("id", String.valueOf(mHouseDetailModel.subEstateId));
                data.putInt("source", 1);
                intent.putExtras(data);
                // The add-comment page opens only when the context is an LFBaseActivity, so the
                // result reaches HouseDetailActivity's request code; any other context does
                // nothing.
                if(mContext instanceof LFBaseActivity)
                    ((LFBaseActivity) mContext).startActivityForResult(intent,
                            HouseDetailActivity.REQUEST_CODE_TO_ADD_COMMENT);
            } else {
                //尚未登录，去登录之后才能点评
                Plugs.getInstance()
                        .createUserPlug()
                        .login(mContext,0);
            }
        } else {
            Intent intent = new Intent(mContext, LFCommentShowAllActivity.class);
            Bundle data = new Bundle();
            data.putString("id", String.valueOf(mHouseDetailModel.subEstateId));
            data.putInt("source", 1);
            intent.putExtras(data);
            // The list page likewise needs an LFBaseActivity context so its result can come back.
            if(mContext instanceof LFBaseActivity) {
                ((LFBaseActivity) mContext).startActivityForResult(intent, HouseDetailActivity.REQUEST_CODE_TO_COMMENT_LIST);
            }
        }
    }


    public SuperVideoPlayer getSuperVideoPlayer(){
        return mSuperVideoPlayer;
    }


    /**
     * A replacement player gets videoPlayCallback registered again so its events still reach this
     * builder.
     */
    public void setSuperVideoPlayer(SuperVideoPlayer video) {
        this.mSuperVideoPlayer = video;
        ConfigureSuperVideoPlayer();
    }
    /**
     * 关闭视频播放view
     */
    public void closeVideo() {
        // Does nothing when there is no player or it is already hidden, so calls from both the
        // close and finish callbacks are harmless.
        if(mSuperVideoPlayer == null || mSuperVideoPlayer.getVisibility() == View.GONE)
            return;
        // The host is told to restore its buttons and stop its own video state before the pager
        // comes back.
        if(iRequestedOrientation != null){
            iRequestedOrientation.showBtn();
            iRequestedOrientation.closeVideo();
        }
        if (mDetailPicViewPager != null){
            mDetailPicViewPager.setVisibility(VISIBLE);
        }

        // The player is hidden at once, but close runs 10 ms later from a new Handler on the
        // current thread.
        mSuperVideoPlayer.setVisibility(View.GONE);
        // 延迟释放播放器
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This check is made when the runnable runs, since the activity may have started
                // finishing during the delay.
                if (mContext instanceof LFBaseActivity && !((LFBaseActivity) mContext).isFinishing() && mSuperVideoPlayer != null)
                    mSuperVideoPlayer.close();
            }
        }, 10);
        // Returns to portrait if needed, then records the FINISH play state.
        resetPageToPortrait();
        setVideoPlayStatus(PlayState.FINISH);
    }

    public void resetVideo(){
        // Unlike closeVideo, this leaves the player visible and only restores portrait and the
        // host buttons.
        resetPageToPortrait();
        if (iRequestedOrientation != null) iRequestedOrientation.showBtn();
    }

    private SuperVideoPlayer.VideoPlayCallbackImpl videoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {

        @Override
        public void onCloseVideo() {
            closeVideo();
        }

        @Override
        public void onSwitchPageType() {
            // Without a host nothing changes; otherwise it toggles between landscape with the
            // EXPAND page type and hidden buttons, and portrait with SHRINK and shown buttons.
            if (iRequestedOrientation ==null)return;
            if (iRequestedOrientation.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                iRequestedOrientation.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(PlayerController.PageType.SHRINK);
                if (iRequestedOrientation!=null)iRequestedOrientation.showBtn();
            } else {
                iRequestedOrientation.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSuperVideoPlayer.setPageType(PlayerController.PageType.EXPAND);
                if (iRequestedOrientation!=null)iRequestedOrientation.hideBtn();
            }
        }

        @Override
        public void onPlayFinish() {
            closeVideo();
        }
    };

    public void ConfigureSuperVideoPlayer(){
        // Safe to call before a player exists; setSuperVideoPlayer calls it again once one is set.
        if(mSuperVideoPlayer == null)
            return;

        mSuperVideoPlayer.setVideoPlayCallback(videoPlayCallback);

    }

    public void playVideo(int videoIndex) {
        // Public entry that ignores calls made before a model is set; playVideos also checks that
        // there is at least one video.
        if(mHouseDetailModel == null) return;
        playVideos(videoIndex);
    }

    private void playVideos(int videoCount){
        if(!hasVideo()) return;
        ArrayList<Video> videos = new ArrayList<>();

        // Each entry becomes a Video listing its SD URL before its HD URL, each only when
        // non-empty; an entry with neither URL is skipped.
        for (VideoInfoModel videoInfoModel : mHouseDetailModel.videoList) {

            ArrayList<VideoUrl> videoUrls = new ArrayList<>();
            Video video = new Video();
            VideoUrl videoUrl = new VideoUrl();
            videoUrl.setFormatName(mContext.getString(R.string.video_hd));
            videoUrl.setFormatUrl(videoInfoModel.getVideoUrl());

            VideoUrl videoUrl2 = new VideoUrl();
            videoUrl2.setFormatName(mContext.getString(R.string.video_sd));
            videoUrl2.setFormatUrl(videoInfoModel.getVideoSmallUrl());
            if(!TextUtils.isEmpty(videoInfoModel.getVideoSmallUrl())) {
                videoUrls.add(videoUrl2);
            }
            if(!TextUtils.isEmpty(videoInfoModel.getVideoUrl())) {
                videoUrls.add(videoUrl);
            }

            if (videoUrls.size() > 0){
                video.setVideoName(videoInfoModel.videoName);
                video.setVideoUrl(videoUrls);
                videos.add(video);
            }
        }

        int videoPosition = videoCount;
        // The index is checked against the filtered list, so skipped entries shift positions: with
        // 3 videos where the middle one has no URLs, index 2 is out of range and falls back to 0.
        if (videoCount < 0 || videoCount >= videos.size()){
            videoPosition = 0;
        }else{
            videoPosition = videoCount;
        }
        // The pager is hidden while the player shows, and the host is told the video started.
        mSuperVideoPlayer.loadMultipleVideo(videos, videoPosition, 0);
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        if(mDetailPicViewPager != null) mDetailPicViewPager.setVisibility(View.GONE);
        if(iRequestedOrientation!=null)iRequestedOrientation.startVideo();
        setVideoPlayStatus(PlayState.PLAYING);

    }

    private void init(Context context) {
        mContext = context;
        // Sections are stacked top to bottom in the order their initXxx methods are called.
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 初始化 和 处理 地图
     *
     * @param coordinate
     */
    private void processMapShow(final Coordinate coordinate) {
        // Gives the map image the same screen-width by two-thirds size as initMapView, shows the
        // map block, and then loads a static snapshot for the coordinate.
        FrescoImageView mapImg = (FrescoImageView) findViewById(R.id.iv_map);
        int screenWidth = LFUiOps.getScreenWidth(mContext);
        int hight = screenWidth * 2 / 3;
        ViewGroup.LayoutParams lp = mapImg.getLayoutParams();
        lp.width = screenWidth;
        lp.height = hight;
        findViewById(R.id.ll_map).setVisibility(View.VISIBLE);
        HouseMapSnapshot.show(coordinate.getLat(), coordinate.getLon(),
                mapImg, false, false);

    }

    public void toReportFalseHouseActivity(){
        // The report page gets the house id, the top-house flag and the system house type from the
        // model.
        Intent intent = new Intent(mContext, ReportFalseHouseActivity.class);
        intent.putExtra("houseId",mHouseDetailModel.houseId);
        intent.putExtra("isTopHouse",mHouseDetailModel.isTopHouse);
        intent.putExtra("systemHouseType",mHouseDetailModel.systemHouseType);
        mContext.startActivity(intent);
    }


    public boolean isWuKongHouse() {
        // True when there is no model or systemHouseType is anything other than 3;
        // updateHouseEstateDesc uses it to choose between the two description layouts.
        return (null == mHouseDetailModel) || (mHouseDetailModel.systemHouseType != 3);
    }

    private void resetPageToPortrait() {
        // Acts only when the host is in landscape; it switches back to portrait and shrinks the
        // player.
        if (iRequestedOrientation!=null && iRequestedOrientation.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            iRequestedOrientation.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(PlayerController.PageType.SHRINK);
        }
    }

    private int getDiscussSize(){
        // The model's amount field serves as the comment count, 0 when there is no model.
        if (mHouseDetailModel == null) return 0;
        return mHouseDetailModel.amount;
    }

    private boolean hasVideo(){
        if(mHouseDetailModel != null && mHouseDetailModel.videoList != null &&  mHouseDetailModel.videoList.size() > 0){
            return true;
        }
        return false;
    }

    /**
     * 更新点评数量
     * */
    public void updateDiscussNum(int disNum){
        // Ignored when there is no model; otherwise it stores the new count, updates the label and
        // switches to the comment summary layout.
        if(mHouseDetailModel == null)
            return;
        mHouseDetailModel.amount = disNum;

        TText.setText(houseDetailDiscussLayout,R.id.house_detail_discuss_count, mContext.getString(R.string.num_discuss,
                String.valueOf(disNum)));
        if(findViewById(R.id.noCommentLayout).getVisibility() == VISIBLE){
            findViewById(R.id.noCommentLayout).setVisibility(GONE);
        }
        if(findViewById(R.id.haveCommentLayout).getVisibility() == GONE){
            findViewById(R.id.haveCommentLayout).setVisibility(VISIBLE);
        }
    }

    /**
     * Implemented by the host activity so the builder can read and set orientation and tell the
     * host to show or hide its buttons and track video start and close.
     */
    public interface IRequestedOrientation{
        int getRequestedOrientation();
        void setRequestedOrientation(int orientation);
        void showBtn();
        void hideBtn();
        void closeVideo();
        void startVideo();
    }

    /**
     * Optional; every use above checks it for null, so video playback works without a host, just
     * without orientation handling.
     */
    IRequestedOrientation iRequestedOrientation = null;
    public void setResetPageToPortrait(IRequestedOrientation iRequestedOrientation) {
        this.iRequestedOrientation = iRequestedOrientation;
    }
}
