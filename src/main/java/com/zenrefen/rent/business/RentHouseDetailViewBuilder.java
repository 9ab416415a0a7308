/*
 * Builds a rental-listing detail page as a vertical LinearLayout, one section at a time. Each
 * section has an init method, which inflates a layout, appends it and caches its child views, and
 * an update method, which fills those views from the model stored by initData. Every step returns
 * this, so callers chain them. An update must come after initData and after its own init. The
 * image header also plays videos: playVideos swaps the picture ViewPager for the player,
 * closeVideo swaps them back, and screen-orientation changes are handed to the host through
 * IRequestedOrientation.
 */
package com.zenrefen.rent.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrefen.library.component.player.model.Video;
import com.zenrefen.library.component.player.model.VideoUrl;
import com.zenrefen.library.component.player.view.PlayerController;
import com.zenrefen.library.component.player.view.SuperVideoPlayer;
import com.zenrefen.rent.R;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.model.Coordinate;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.model.VideoInfoModel;
import com.solradex.base.net.response.rent.RentDetailResponse;
import com.solradex.ops.LFFragmentOps;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.Plugs;
import com.solradex.base.component.businessview.house.HouseDetailItemView;
import com.solradex.widget.photo.gallery.ImageGalleryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:出租房详情View构建者
 */
public class RentHouseDetailViewBuilder extends LinearLayout {

    /**
     * Used to inflate sections and read strings. jumpImgDetail also casts it to Activity, and the
     * delayed close in closeVideo checks it against LFBaseActivity, so an Activity context is
     * expected.
     */
    private Context mContext;

    //Data model
    private RentDetailResponse.RentDetailModel mRentDetailModel;

    //RentDetailPic
    private RentHouseDetailPic mRentHouseDetailPic;

    //BaseInfo
    private TextView mTxtSubTitle;
    private TextView mTxtUpdateDate;
    private TextView mTxtRentPrice;
    private TextView mTxtArea;
    private TextView mTxtHouseType;
    private TextView mTxtDecorate;

    //BaseInfo Label
    private LinearLayout mLinHouseLabel;
    private TextView mTxtSelfSupport;
    private TextView mTxtComplete;
    private TextView mTxtDecorateLable;
    private TextView mTxtClothBounderLable;
    private TextView mTxtOrientationLable;
    private TextView mTxtHouseLabelSubwayHouse;

    //Houseinfo
    private HouseDetailItemView mPayItemView;
    private HouseDetailItemView mAreaItemView;
    private HouseDetailItemView mHouseTypeItemView;
    private HouseDetailItemView mPropertyItemView;
    private HouseDetailItemView mOrientationItemView;
    private HouseDetailItemView mBuildingAgeItemView;
    private HouseDetailItemView mFloorItemView;

    //HouseSupportFacilities
    private RentHouseDetailFacilitiesView mTxtBed;
    private RentHouseDetailFacilitiesView mTxtWardrobe;
    private RentHouseDetailFacilitiesView mTxtBalcony;
    private RentHouseDetailFacilitiesView mTxtAirConditioner;
    private RentHouseDetailFacilitiesView mTxtIcebox;
    private RentHouseDetailFacilitiesView mTxtCentralHeating;
    private RentHouseDetailFacilitiesView mTxtGas;
    private RentHouseDetailFacilitiesView mTxtTV;
    private RentHouseDetailFacilitiesView mTxtBroadband;
    private RentHouseDetailFacilitiesView mTxtMicrowave;
    private RentHouseDetailFacilitiesView mTxtWasher;
    private RentHouseDetailFacilitiesView mTxtWaterHeater;

    //HouseDescription
    private TextView mTxtRentHouseDesc;

    //小区信息
    private LinearLayout mArroundSchoolContainer, mSimilarHousesView;
    private RelativeLayout mRelNearbySchool;
    private TextView mTxtAddress, mTxtSubway;
    /**
     * Set by updateCommunityView from either the passed coordinate or the model's lat/lon, and
     * read by the map click handler, so a click needs a prior update.
     */
    private Coordinate curCoordinate;
    /**
     * Created at most once per builder instance; the null check in initCommunityView keeps
     * repeated calls from adding a second fragment.
     */
    private LFBaseFragment mLFCommentShowFragment;

    private LinearLayout mHouseInfoContainer;
    // 相似房源
    private LinearLayout mSimilarHousesLinearLayout;

    //视频播放
    private SuperVideoPlayer mSuperVideoPlayer;
    //详情图展示ViewPager
    private ViewPager mRentDetailPicViewPager;

    /**
     * Attached to the player by ConfigureSuperVideoPlayer. Both closing and finishing playback go
     * through closeVideo, so the ViewPager is restored and the page returns to portrait either
     * way.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl videoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            closeVideo();
        }

        @Override
        public void onSwitchPageType() {
            // With no host callback registered, the page-type toggle does nothing.
            if (iRequestedOrientation != null) {
                // Any orientation other than landscape, such as portrait or unspecified, falls to
                // the else branch and becomes landscape. Landscape pairs with the EXPAND page type
                // and hidden host buttons; portrait pairs with SHRINK and shown buttons.
                if (iRequestedOrientation.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    iRequestedOrientation.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mSuperVideoPlayer.setPageType(PlayerController.PageType.SHRINK);
                    if (iRequestedOrientation != null) {
                        iRequestedOrientation.showBtn();
                    }

                } else {
                    iRequestedOrientation.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    mSuperVideoPlayer.setPageType(PlayerController.PageType.EXPAND);
                    if (iRequestedOrientation != null) {
                        iRequestedOrientation.hideBtn();
                    }
                }
            }
        }

        @Override
        public void onPlayFinish() {
            closeVideo();
        }
    };
    /**
     * Host callback registered through setResetPageToPortrait. While it is null, every orientation
     * change and button show/hide in this class is skipped.
     */
    IRequestedOrientation iRequestedOrientation = null;

    public RentHouseDetailViewBuilder(Context context) {
        this(context, null);
    }

    public RentHouseDetailViewBuilder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so init always runs and sets the vertical orientation
     * that stacks the sections.
     */
    public RentHouseDetailViewBuilder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化房源数据
     *
     * @param rentDetailModel
     * @return
     */
    public RentHouseDetailViewBuilder initData(RentDetailResponse.RentDetailModel rentDetailModel) {
        // A null argument keeps the previous model. If no model was ever set, the update methods
        // dereference null and throw NullPointerException, so a non-null model must arrive first.
        if (rentDetailModel != null) {
            mRentDetailModel = rentDetailModel;
        }
        return this;
    }

    /**
     * addDetailViewDivider
     */
    public RentHouseDetailViewBuilder addDetailViewDivider() {
        // Passing this as the root attaches the divider directly, using the root's default layout
        // params.
        inflate(mContext, R.layout.rent_detail_view_divider, this);
        return this;
    }

    /**
     * 初始化大图展示
     *
     * @return
     */
    public RentHouseDetailViewBuilder initImageView() {
        // Inflated without a root and then added with MATCH_PARENT width (-1) and WRAP_CONTENT
        // height (-2), the same pattern the other section inits use.
        View view = inflate(mContext, R.layout.rent_house_detail_view_image_layout, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        addView(view, params);
        // The lookup searches the whole builder, so if this layout is inflated twice, the first
        // match is returned.
        this.mRentHouseDetailPic = (RentHouseDetailPic) findViewById(R.id.iv_detail_image_view);
        mRentDetailPicViewPager = mRentHouseDetailPic.vp;
        // The player comes from the picture view here; setSuperVideoPlayer can replace it later.
        // No callback is attached at this point; updateImageView does that.
        mSuperVideoPlayer = mRentHouseDetailPic.getSuperVideoPlayer();
        this.mRentHouseDetailPic.setIsShowImg(true);

        return this;
    }

    public RentHouseDetailViewBuilder updateImageView() {
        // Needs initImageView first, because mRentHouseDetailPic is only assigned there. Both
        // callbacks pass through Avoid2Click, so rapid repeat taps are dropped.
        this.mRentHouseDetailPic.loadData(mRentDetailModel.getHouseInfoImgUrl(), mRentDetailModel.getVideoList());
        this.mRentHouseDetailPic.setonClick(new RentHouseDetailPic.IHouseDetailPicCallBack() {
            @Override
            public void onShowPic(final int position, View shareElementImageView) {

                if (!Avoid2Click.isFastDoubleClick()) {
                    jumpImgDetail(position, shareElementImageView);
                }

            }

            @Override
            public void playVideo(final int position) {
                if (!Avoid2Click.isFastDoubleClick()) {
                    playVideos(position);
                }
            }
        });
        // Attaches videoPlayCallback to the player obtained in initImageView. Without it, closing
        // or finishing a video would not restore the pager or the orientation.
        ConfigureSuperVideoPlayer();
        return this;
    }

    /**
     * baseInfo
     */
    public RentHouseDetailViewBuilder initBaseInfo() {
        View view = inflate(mContext, R.layout.rent_house_detail_view_baseinfo_layout, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        addView(view, params);
        mTxtSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        mTxtUpdateDate = (TextView) findViewById(R.id.tv_update_date);
        mTxtRentPrice = (TextView) findViewById(R.id.tv_rent_price);
        mTxtArea = (TextView) findViewById(R.id.tv_area);
        mTxtHouseType = (TextView) findViewById(R.id.tv_house_type);
        mTxtDecorate = (TextView) findViewById(R.id.tv_decorate);
        mLinHouseLabel = (LinearLayout) findViewById(R.id.lin_house_label);
        mTxtSelfSupport = (TextView) findViewById(R.id.tv_self_support);
        mTxtComplete = (TextView) findViewById(R.id.tv_complete);
        mTxtDecorateLable = (TextView) findViewById(R.id.tv_decorate_lable);
        mTxtClothBounderLable = (TextView) findViewById(R.id.tv_cloth_bounder);
        mTxtOrientationLable = (TextView) findViewById(R.id.tv_orientation_lable);
        mTxtHouseLabelSubwayHouse = (TextView) findViewById(R.id.tv_detail_subway_house);
        return this;
    }

    public RentHouseDetailViewBuilder updateBaseInfo() {
        // Null parts are concatenated as the text "null", because Java string concatenation does
        // not skip them.
        mTxtSubTitle.setText(mRentDetailModel.getTown() + "-" + mRentDetailModel.getEstateName());
        mTxtUpdateDate.setText(mRentDetailModel.getUpdateDate() + "更新");
        // The price string is parsed as a double and truncated toward zero, so "3500.8" shows as
        // "3500元/月". A null price throws NullPointerException, and non-numeric text throws
        // NumberFormatException.
        mTxtRentPrice.setText((int) Double.parseDouble(mRentDetailModel.getRentPrice()) + "元/月");
        mTxtArea.setText(mRentDetailModel.getHouseArea());
        mTxtHouseType.setText(mRentDetailModel.getHouseRoom());
        // An empty value and the "--" placeholder both count as missing. In that case the
        // renovation text and its divider line are hidden together.
        if (!TextUtils.isEmpty(mRentDetailModel.getRenovation()) && !mRentDetailModel.getRenovation().equals("--")) {
            mTxtDecorate.setText(mRentDetailModel.getRenovation());
        } else {
            mTxtDecorate.setVisibility(View.GONE);
            findViewById(R.id.divider_decorate_line).setVisibility(View.GONE);
        }

        // The self-support label is hidden unconditionally, yet it still takes part in the
        // container check below.
        mTxtSelfSupport.setVisibility(View.GONE);
        mTxtComplete.setVisibility(mRentDetailModel.getCompleteSupporting() == 1 ? View.VISIBLE : View.GONE);
        // Calling equals on the literal keeps this null-safe: a null renovation simply hides both
        // renovation labels.
        mTxtDecorateLable.setVisibility("精装".equals(mRentDetailModel.getRenovation()) ? View.VISIBLE : View.GONE);
        mTxtClothBounderLable.setVisibility("豪装".equals(mRentDetailModel.getRenovation()) ? View.VISIBLE : View.GONE);
        // Null-safe like the label checks above it.
        mTxtOrientationLable.setVisibility("朝南".equals(mRentDetailModel.getOrientation()) ? View.VISIBLE : View.GONE);
        mTxtHouseLabelSubwayHouse.setVisibility(mRentDetailModel.getIsSubwayHouse() == 1 ? View.VISIBLE : View.GONE);
        // The whole label row is hidden when these five labels are all GONE, so no empty strip is
        // left on screen.
        if (mTxtSelfSupport.getVisibility() == View.GONE && mTxtComplete.getVisibility() == View.GONE
                && mTxtDecorateLable.getVisibility() == View.GONE && mTxtOrientationLable.getVisibility() == View.GONE
                && mTxtHouseLabelSubwayHouse.getVisibility() == View.GONE) {
            mLinHouseLabel.setVisibility(View.GONE);
        } else {
            mLinHouseLabel.setVisibility(View.VISIBLE);
        }

        return this;
    }

    /**
     * Houseinfo
     */
    public RentHouseDetailViewBuilder initHouseView() {
        View view = inflate(mContext, R.layout.rent_detail_view_house_layout, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        addView(view, params);
        mPayItemView = (HouseDetailItemView) findViewById(R.id.rent_house_detail_pay);
        mAreaItemView = (HouseDetailItemView) findViewById(R.id.rent_house_detail_area);
        mHouseTypeItemView = (HouseDetailItemView) findViewById(R.id.rent_house_detail_house_type);
        mPropertyItemView = (HouseDetailItemView) findViewById(R.id.rent_house_detail_property);
        mOrientationItemView = (HouseDetailItemView) findViewById(R.id.rent_house_detail_orientation);
        mBuildingAgeItemView = (HouseDetailItemView) findViewById(R.id.rent_house_detail_building_age);
        mFloorItemView = (HouseDetailItemView) findViewById(R.id.rent_house_detail_floor);
        return this;
    }

    public RentHouseDetailViewBuilder updateHouseView() {
        // Each row receives the raw model string. No "--" or empty-value substitution happens
        // here, unlike in the base-info and description sections.
        mPayItemView.setRightTextView(mRentDetailModel.getPayType());
        mAreaItemView.setRightTextView(mRentDetailModel.getHouseArea());
        mHouseTypeItemView.setRightTextView(mRentDetailModel.getHouseRoom());
        mPropertyItemView.setRightTextView(mRentDetailModel.getHtype());
        mOrientationItemView.setRightTextView(mRentDetailModel.getOrientation());
        mBuildingAgeItemView.setRightTextView(mRentDetailModel.getCompleted());
        mFloorItemView.setRightTextView(mRentDetailModel.getHouseFloor());
        return this;
    }

    /**
     * HouseSupportFacilities
     */
    public RentHouseDetailViewBuilder initHouseSupportFacilities() {

        View view = inflate(mContext, R.layout.rent_house_detail_view_support_facilities, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        addView(view, params);

        mTxtBed = (RentHouseDetailFacilitiesView) findViewById(R.id.txt_rent_house_detail_bed);
        mTxtWardrobe = (RentHouseDetailFacilitiesView) findViewById(R.id.txt_rent_house_detail_wardrobe);
        mTxtBalcony = (RentHouseDetailFacilitiesView) findViewById(R.id.txt_rent_house_detail_balcony);
        mTxtAirConditioner = (RentHouseDetailFacilitiesView) findViewById(R.id.txt_rent_house_detail_air_conditioner);
        mTxtIcebox = (RentHouseDetailFacilitiesView) findViewById(R.id.txt_rent_house_detail_icebox);
        mTxtCentralHeating = (RentHouseDetailFacilitiesView) findViewById(R.id.txt_rent_house_detail_central_heating);
        mTxtGas = (RentHouseDetailFacilitiesView) findViewById(R.id.txt_rent_house_detail_gas);
        mTxtTV = (RentHouseDetailFacilitiesView) findViewById(R.id.txt_rent_house_detail_tv);
        mTxtBroadband = (RentHouseDetailFacilitiesView) findViewById(R.id.txt_rent_house_detail_broadband);
        mTxtMicrowave = (RentHouseDetailFacilitiesView) findViewById(R.id.txt_rent_house_detail_microwave);
        mTxtWasher = (RentHouseDetailFacilitiesView) findViewById(R.id.txt_rent_house_detail_washer);
        mTxtWaterHeater = (RentHouseDetailFacilitiesView) findViewById(R.id.txt_rent_house_detail_water_heater);

        return this;
    }

    public RentHouseDetailViewBuilder updateHouseSupportFacilities() {
        // A null supporting object leaves every facility in its layout default. Each flag equal to
        // 1 switches that view to the highlighted style and its "light" icon. A flag that is not 1
        // is left untouched rather than reset, and every flag is unboxed through byteValue, so
        // each must be non-null.
        if (mRentDetailModel.getHouseSupporting() != null) {

            if (mRentDetailModel.getHouseSupporting().hasBad.byteValue() == 1) {

                setHouseSupportStyle(mTxtBed, R.style.text_15_4081d6,getResources().getDrawable(R.drawable.bed_light));

            }
            if (mRentDetailModel.getHouseSupporting().hasWardrobe.byteValue() == 1) {
                setHouseSupportStyle(mTxtWardrobe, R.style.text_15_4081d6,getResources().getDrawable(R.drawable.wardrobe_light));
            }

            if (mRentDetailModel.getHouseSupporting().hasBalcony.byteValue() == 1) {
                setHouseSupportStyle(mTxtBalcony, R.style.text_15_4081d6,getResources().getDrawable(R.drawable.balcony_light));
            }

            if (mRentDetailModel.getHouseSupporting().hasAirConditioning.byteValue() == 1) {
                setHouseSupportStyle(mTxtAirConditioner, R.style.text_15_4081d6,getResources().getDrawable(R.drawable.air_conditioner_light));
            }

            if (mRentDetailModel.getHouseSupporting().hasFridge.byteValue() == 1) {
                setHouseSupportStyle(mTxtIcebox, R.style.text_15_4081d6,getResources().getDrawable(R.drawable.icebox_light));
            }

            if (mRentDetailModel.getHouseSupporting().hasHeat.byteValue() == 1) {
                setHouseSupportStyle(mTxtCentralHeating, R.style.text_15_4081d6,getResources().getDrawable(R.drawable.central_heating_light));
            }

            if (mRentDetailModel.getHouseSupporting().hasGas.byteValue() == 1) {
                setHouseSupportStyle(mTxtGas, R.style.text_15_4081d6,getResources().getDrawable(R.drawable.gas_light));
            }

            if (mRentDetailModel.getHouseSupporting().hasTV.byteValue() == 1) {
                setHouseSupportStyle(mTxtTV, R.style.text_15_4081d6,getResources().getDrawable(R.drawable.tv_light));
            }

            if (mRentDetailModel.getHouseSupporting().hasInternet.byteValue() == 1) {
                setHouseSupportStyle(mTxtBroadband, R.style.text_15_4081d6,getResources().getDrawable(R.drawable.broadband_light));
            }

            if (mRentDetailModel.getHouseSupporting().hasMicrowaves.byteValue() == 1) {
                setHouseSupportStyle(mTxtMicrowave, R.style.text_15_4081d6,getResources().getDrawable(R.drawable.microwave_light));
            }

            if (mRentDetailModel.getHouseSupporting().hasWashMachine.byteValue() == 1) {
                setHouseSupportStyle(mTxtWasher, R.style.text_15_4081d6,getResources().getDrawable(R.drawable.washer_light));
            }

            if (mRentDetailModel.getHouseSupporting().hasWaterHeater.byteValue() == 1) {
                setHouseSupportStyle(mTxtWaterHeater, R.style.text_15_4081d6,getResources().getDrawable(R.drawable.water_heater_light));
            }
        }
        return this;
    }

    /**
     * Applies the given text style resource and left drawable to one facility view. Despite the
     * parameter names, it is called for every facility, not only the bed.
     */
    private void setHouseSupportStyle(RentHouseDetailFacilitiesView txtBed, int text_15_4081d6, Drawable drawable) {
        txtBed.setFacilitiesTextStyle(text_15_4081d6);
        txtBed.setTextDrawableLeft(drawable);
    }


    /**
     * HouseDescription
     */
    public RentHouseDetailViewBuilder initHouseDescInfo() {
        View view = inflate(mContext, R.layout.rent_house_detail_view_desc_info, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        addView(view, params);
        mTxtRentHouseDesc = (TextView) findViewById(R.id.txt_rent_house_desc);
        return this;
    }

    public RentHouseDetailViewBuilder updateHouseDescInfo() {
        // A null, empty or "--" note shows the "房源信息完善中" placeholder; any other value is shown as
        // is.
        if (mRentDetailModel.getNote() == null || mRentDetailModel.getNote().equals("") || mRentDetailModel.getNote().equals("--")) {
            mTxtRentHouseDesc.setText("房源信息完善中");
        } else {
            mTxtRentHouseDesc.setText(mRentDetailModel.getNote());
        }
        return this;
    }


    /**
     * The section is added with the default params of this vertical LinearLayout, not the explicit
     * -1/-2 params the other sections use.
     */
    public RentHouseDetailViewBuilder initCommunityView(FragmentManager fragmentManager) {
        View view = inflate(mContext, R.layout.rent_house_detail_view_surround, null);
        addView(view);
        mArroundSchoolContainer = (LinearLayout) view.findViewById(R.id.lin_arround_school);
        mRelNearbySchool = (RelativeLayout) view.findViewById(R.id.rel_nearby_school);

        // Searches the whole builder rather than the new section view, so it finds the first
        // tv_smalladdress anywhere in the builder.
        mTxtAddress = (TextView) findViewById(R.id.tv_smalladdress);
        mTxtSubway = (TextView) view.findViewById(R.id.tv_subway);

        if (mLFCommentShowFragment == null) {

            // Add comment show fragment.
            mLFCommentShowFragment = Plugs.getInstance().createUserPlug()
                    .getCommentShowFragment();
            Bundle bundle;
            bundle = new Bundle();
            // The comment fragment receives a type of 4 through its arguments bundle before it is
            // added.
            bundle.putInt("type", 4);

            mLFCommentShowFragment.setArguments(bundle);
            // Added without animation under its canonical class name as the tag, into the
            // view_comment_show_fragment container.
            LFFragmentOps.addFragmentNoAnim(fragmentManager, mLFCommentShowFragment,
                    mLFCommentShowFragment.getClass().getCanonicalName(), R.id.view_comment_show_fragment);

        }
        return this;
    }

    public RentHouseDetailViewBuilder updateCommunityView(Coordinate coordinate) {
        // The map section is shown when the model has both lat and lon strings, or when a
        // coordinate is passed; a passed coordinate wins. For example, lat "31.2" with an empty
        // lon and no coordinate hides the entire ll_map block, including address, subway, schools
        // and comments.
        if ((!TextUtils.isEmpty(mRentDetailModel.getLat()) && !TextUtils.isEmpty(mRentDetailModel.getLon())) || coordinate != null) {

            if (coordinate == null) {
                // Parsing assumes numeric lat/lon strings; anything else throws
                // NumberFormatException here.
                curCoordinate = new Coordinate(Double.parseDouble(mRentDetailModel.getLat()), Double.parseDouble(mRentDetailModel.getLon()));
            } else {
                curCoordinate = coordinate;
            }
            processMapShow(curCoordinate);
            // Routes map taps to onClickListener, which opens the surrounding-area map centred on
            // curCoordinate.
            findViewById(R.id.iv_map).setOnClickListener(onClickListener);

            // A null, empty or whitespace-only sub-estate name hides the address line.
            if (mRentDetailModel.getSubEstateInitName() == null || mRentDetailModel.getSubEstateInitName().trim().equalsIgnoreCase("")) {
                mTxtAddress.setVisibility(View.GONE);
            } else {
                mTxtAddress.setText(" 地址:" + mRentDetailModel.getSubEstateInitName());

            }
            // Lines are joined with "、" and the trailing separator is cut off by the substring.
            // For example, ["1号线","2号线"] builds "1号线、2号线、" and displays "1号线、2号线".
            StringBuilder builder = new StringBuilder();
            if (mRentDetailModel.getSubwayList() != null && mRentDetailModel.getSubwayList().size() > 0) {
                for (String sw : mRentDetailModel.getSubwayList()) {
                    builder.append(sw + "、");
                }
                mTxtSubway.setVisibility(View.VISIBLE);
                mTxtSubway.setText(" 地铁:" + builder.toString().substring(0, builder.toString().length() - 1));
            } else {
                mTxtSubway.setVisibility(View.GONE);
            }
            // The school row and its divider below use the same empty-or-null rule, so they always
            // appear or disappear together.
            mRelNearbySchool.setVisibility(mRentDetailModel.getPointSchoolList() == null ||
                    mRentDetailModel.getPointSchoolList().size() == 0 ? View.GONE : View.VISIBLE);

            findViewById(R.id.arround_school_below_line).setVisibility(mRentDetailModel.getPointSchoolList() == null ||
                    mRentDetailModel.getPointSchoolList().size() == 0 ? View.GONE : View.VISIBLE);
            // Clearing first means repeated updates replace the school list instead of adding
            // duplicates.
            mArroundSchoolContainer.removeAllViews();
            if (mRentDetailModel.getPointSchoolList() != null) {
                for (int i = 0; i < mRentDetailModel.getPointSchoolList().size(); i++) {
                    TextView view = new TextView(mContext);
                    view.setText(mRentDetailModel.getPointSchoolList().get(i).toString());
                    view.setTextAppearance(mContext, R.style.text_13_4e4e4e);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                    // setMargins takes pixels, so the 10 is a 10px top gap between entries, not
                    // 10dp.
                    params.setMargins(0, 10, 0, 0);
                    view.setLayoutParams(params);
                    mArroundSchoolContainer.addView(view);
                }
            }

            // Needs the fragment created by initCommunityView. The sub-estate id is turned into a
            // string by concatenation, and comments load only in the branch where the map is
            // shown.
            Plugs.getInstance().createUserPlug().loadDateByCommentShowFragment(mLFCommentShowFragment, mRentDetailModel.getSubEstateId() + "");
        } else {
            findViewById(R.id.ll_map).setVisibility(View.GONE);
        }

        return this;
    }

    public RentHouseDetailViewBuilder initSimilarHouses() {
        View view = inflate(mContext, R.layout.rent_house_detail_view_similar_houses, null);
        addView(view);
        mSimilarHousesLinearLayout = (LinearLayout) view.findViewById(R.id.lin_similar_houses);
        mSimilarHousesView = (LinearLayout) view.findViewById(R.id.id_similar_houses_list);
        return this;
    }

    /**
     * A null list is treated as empty, which hides the section. At most the first five houses get
     * rows: 7 houses give 5 rows, 3 houses give 3. Rows are appended without clearing first, so
     * each further call adds more rows.
     */
    public RentHouseDetailViewBuilder updateSimilarHouses() {
        List<RentDetailResponse.HouseListResponseModel> houseListResponseModels = mRentDetailModel.getHouseListResponse();
        if (houseListResponseModels == null) {
            houseListResponseModels = new ArrayList<>();
        }
        mSimilarHousesLinearLayout.setVisibility((houseListResponseModels.size() == 0 || houseListResponseModels == null) ? View.GONE : View.VISIBLE);
        List<RentDetailResponse.HouseListResponseModel> newList = new ArrayList<>();

        if (houseListResponseModels.size() < 5) {
            //直接添加不处理
            newList = houseListResponseModels;
        } else {
            //取前5个
            for (int i = 0; i < 5; i++) {
                newList.add(houseListResponseModels.get(i));
            }
        }
        for (int i = 0; i < newList.size(); i++) {
            RentHouseSimilarItemView rentHouseSimilarItemView = new RentHouseSimilarItemView(mContext);
            rentHouseSimilarItemView.updateViews(newList.get(i));
            mSimilarHousesView.addView(rentHouseSimilarItemView);
        }

        return this;
    }

    /**
     * Swaps in a player hosted elsewhere and attaches the playback callback at once, so close and
     * orientation events still reach this builder.
     */
    public void setSuperVideoPlayer(SuperVideoPlayer superVideoPlayer) {
        mSuperVideoPlayer = superVideoPlayer;
        ConfigureSuperVideoPlayer();
    }

    /**
     * This ViewPager is hidden while a video plays and shown again by closeVideo.
     */
    public void setDetailPicViewPager(ViewPager viewPager) {
        mRentDetailPicViewPager = viewPager;
    }

    public SuperVideoPlayer getSuperVideoPlayer() {
        return mSuperVideoPlayer;
    }

    //确定是否经历初始化,并添加回调函数
    public void ConfigureSuperVideoPlayer() {
        // Does nothing until a player is known, so it is safe to call before initImageView or
        // setSuperVideoPlayer.
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.setVideoPlayCallback(videoPlayCallback);
        }
    }

    public void closeVideo() {
        // Acts only while the player is not GONE, so a second call, or a finish event after a
        // close, does nothing.
        if (mSuperVideoPlayer != null && mSuperVideoPlayer.getVisibility() != View.GONE) {
            if (iRequestedOrientation != null) {
                iRequestedOrientation.showBtn();
                iRequestedOrientation.closeVideo();
            }
            if (mRentDetailPicViewPager != null) {
                mRentDetailPicViewPager.setVisibility(View.VISIBLE);
            }
            mSuperVideoPlayer.setVisibility(View.GONE);
            //延迟关闭视频
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the context is not an LFBaseActivity, or the activity is finishing, the
                    // player stays hidden but close() is never called.
                    if (mContext instanceof LFBaseActivity) {
                        if (mContext != null && !((LFBaseActivity) mContext).isFinishing()) {
                            if (mSuperVideoPlayer != null) {
                                mSuperVideoPlayer.close();
                            }
                        }
                    }
                }
            }, 10);
            // Runs right after the delayed close is posted, not after it fires, so the page
            // returns to portrait at once.
            resetPageToPortrait();
        }
    }

    /**
     * Forces portrait and restores the host buttons without hiding or stopping the player.
     */
    public void resetVideo() {
        resetPageToPortrait();
        if (iRequestedOrientation != null) {
            iRequestedOrientation.showBtn();
        }
    }

    /**
     * Public entry point that ignores the call until a model is set, then goes through the same
     * range and URL checks as playVideos.
     */
    public void playVideo(final int position) {
        if (mRentDetailModel != null) {
            playVideos(position);
        }
    }

    /**
     * position indexes the combined header: videos first, then images. With 2 videos and 5 images,
     * position 1 plays the second video and position 4 opens the gallery at image index 2. A
     * position past the end is clamped to the last image: with 2 videos and 3 images, position 6
     * gives 4, which becomes 2.
     */
    public void jumpImgDetail(int position, View shareElementImageView) {
        if (mRentDetailModel != null) {
            Intent intent = new Intent(mContext, ImageGalleryActivity.class);
            //ViewPager的位置
            int currentIndex = position;
            List<String> listUrl = mRentDetailModel.getHouseInfoImgUrl();
            //规避空数组
            ArrayList<String> arrayList = new ArrayList<>();
            if (mRentDetailModel.getHouseInfoImgUrl() == null || mRentDetailModel.getHouseInfoImgUrl().size() == 0) {
                // An empty image list becomes a single "" entry, which the check below treats as
                // "no images", so the gallery is not opened.
                arrayList.add("");
            } else {
                arrayList.addAll(listUrl);
            }
            if (mRentDetailModel.getVideoList() != null && mRentDetailModel.getVideoList().size() > position) {
                //点击的是视频
                playVideos(position);
            } else {
                //点击的是图片
                if (mRentDetailModel.getVideoList() != null) {
                    //点击的是图,从0开始
                    currentIndex = position - mRentDetailModel.getVideoList().size();
                }
                //规避数组越界报错
                currentIndex = arrayList.size() <= currentIndex ? arrayList.size() - 1 : currentIndex;
                //防止空数组报错
                if (!(arrayList.size() == 1 && arrayList.get(0).equalsIgnoreCase(""))) {
                    // The whole model goes in as an extra, so it must be a type Intent.putExtra
                    // accepts.
                    intent.putExtra("analytics", mRentDetailModel);
                    intent.putExtra("page_tag", "rent_detail");
                    intent.putExtra("key_image_index", currentIndex);
                    intent.putStringArrayListExtra("key_image_url_list", arrayList);
                    UMengStatManager.getIns().onActionEvent(mContext,"2_0_esxq_tp");
                    // Casts the context to Activity and starts the gallery with request code 1,
                    // using shareElementImageView as the shared element.
                    ImageGalleryActivity.startShareElementActivity((Activity) mContext, intent, 1, shareElementImageView);
                }
            }
        }
    }

    private void playVideos(int position) {
        // Plays only if position is inside the video list and that entry has a non-empty full-size
        // URL; otherwise the call does nothing.
        if (position >= 0 && mRentDetailModel.getVideoList() != null && position < mRentDetailModel.getVideoList().size() && mRentDetailModel.getVideoList().get(position).getVideoUrl() != null && !mRentDetailModel.getVideoList().get(position).getVideoUrl().isEmpty()) {
            ArrayList<Video> videoArrayList = new ArrayList<>();
            // Converts every entry, not just the selected one, into a Video that lists the small
            // URL (labelled video_sd) before the full URL (video_hd). Entries with neither URL are
            // skipped, which shifts later indices down.
            for (VideoInfoModel videoInfoModel : mRentDetailModel.getVideoList()) {
                ArrayList<VideoUrl> arrayVideoUrl = new ArrayList<>();
                Video video = new Video();
                VideoUrl hdVideoUrl = new VideoUrl();
                hdVideoUrl.setFormatName(mContext.getString(R.string.video_hd));
                hdVideoUrl.setFormatUrl(videoInfoModel.getVideoUrl());
                VideoUrl sdVideoUrl = new VideoUrl();
                sdVideoUrl.setFormatName(mContext.getString(R.string.video_sd));
                sdVideoUrl.setFormatUrl(videoInfoModel.getVideoSmallUrl());
                if (!TextUtils.isEmpty(videoInfoModel.getVideoSmallUrl())) {
                    arrayVideoUrl.add(sdVideoUrl);
                }
                if (!TextUtils.isEmpty(videoInfoModel.getVideoUrl())) {
                    arrayVideoUrl.add(hdVideoUrl);
                }
                if (arrayVideoUrl.size() > 0) {
                    video.setVideoName(videoInfoModel.videoName);
                    video.setVideoUrl(arrayVideoUrl);
                    videoArrayList.add(video);
                }
            }
            // Skipped entries can leave too few videos. For example, with 3 entries where the
            // first has no URLs and position is 2, only 2 videos are built, so a toast is shown
            // instead of playing.
            if (videoArrayList.size() > position) {
                mSuperVideoPlayer.loadMultipleVideo(videoArrayList, position, 0);
                // The player is shown and the picture pager hidden before the host is told through
                // startVideo.
                mSuperVideoPlayer.setVisibility(View.VISIBLE);
                if (mRentDetailPicViewPager != null) {
                    mRentDetailPicViewPager.setVisibility(View.GONE);
                }
                if (iRequestedOrientation != null) {
                    iRequestedOrientation.startVideo();
                }
            } else {
                ToastUtil.show(mContext, "视频源错误,无法播放.");
            }
        }
    }


    private void init(Context context) {

        this.mContext = context;
        // Vertical orientation makes the sections added by the init methods stack top to bottom.
        setOrientation(LinearLayout.VERTICAL);

    }

    private void processMapShow(Coordinate coord) {
        ImageView mMapImageView = (ImageView) findViewById(R.id.iv_map);

        // 地图快照按 16:9 占满屏宽
        int w = LFUiOps.getScreenWidth(mContext);
        // The snapshot fills the screen width at 16:9, using integer division: a 1080px width
        // gives 1080*9/16 = 607px height.
        int h = w * 9 / 16;

        ViewGroup.LayoutParams params = mMapImageView.getLayoutParams();
        params.width = w;
        params.height = h;

        // Makes the map block visible again, in case an earlier update without coordinates hid it.
        findViewById(R.id.ll_map).setVisibility(View.VISIBLE);
        LFImageLoaderOps.showMapSnapShoot(coord.getLat(), coord.getLon(), mMapImageView, true, false);
    }

    private void resetPageToPortrait() {
        // Acts only while the host reports landscape. It also shrinks the player, which is assumed
        // to exist whenever landscape was reached through the video toggle.
        if (iRequestedOrientation != null && iRequestedOrientation.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            iRequestedOrientation.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   //强制为竖屏
            mSuperVideoPlayer.setPageType(PlayerController.PageType.SHRINK);  ///变成小屏
        }
    }

    /**
     * 点击函数集合
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Fast repeat taps are ignored, and only the map view's id is handled.
            if (!Avoid2Click.isFastDoubleClick()) {
                int i = v.getId();
                if (i == R.id.iv_map) {
                    // Opens the surrounding-area map for the model's city at curCoordinate, tagged
                    // "rent_detail".
                    Plugs.getInstance().createMapPlug().startAroundMapActivity(mContext, mRentDetailModel.getCity(), curCoordinate, false, 0, "rent_detail");

                }
            }
        }


    };


    /**
     * 对外接口
     */
    public void setResetPageToPortrait(IRequestedOrientation iBack) {
        // Registers the host orientation/button callback; passing null turns all those calls off.
        this.iRequestedOrientation = iBack;
    }

    /**
     * Host contract: the builder gets and sets the requested orientation, reports when a video
     * starts and closes, and hides the host buttons when expanding to landscape, showing them
     * again on shrink, reset or close.
     */
    public interface IRequestedOrientation {
        /**
         * Receives ActivityInfo.SCREEN_ORIENTATION_* values, portrait or landscape.
         */
        void setRequestedOrientation(int oritation);

        /**
         * Compared against SCREEN_ORIENTATION_LANDSCAPE to decide whether to expand or shrink the
         * player.
         */
        int getRequestedOrientation();

        void startVideo();

        void closeVideo();

        void showBtn();

        void hideBtn();

    }

}
