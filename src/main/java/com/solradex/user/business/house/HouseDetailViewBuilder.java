/*
 * A vertical LinearLayout that builds a house detail screen out of stacked sections. Most sections
 * come in pairs: an initX method inflates a layout, appends it and caches its views, and a
 * matching updateX method fills those views from the HouseDetailModel stored by initData. Every
 * builder method returns this, so callers chain them, and call order sets both the on-screen order
 * and which cached views exist. One shared click listener routes taps by view id to the map, the
 * loan calculator, the report flow, the estate page and the history or same-sale lists. The image
 * pager and the SuperVideoPlayer share one area; playVideos swaps the pager for the player,
 * closeVideo swaps it back, and an optional IRequestedOrientation host handles screen orientation
 * and its own buttons.
 */
package com.solradex.user.business.house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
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
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.component.businessview.house.HouseDetailItemView;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.base.component.photo.imagegallery.ImageGalleryActivity;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.component.widget.chart.PriceShowView;
import com.solradex.base.config.UserOtherUrls;
import com.solradex.base.model.Coordinate;
import com.solradex.base.model.user.VideoInfoModel;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.ops.LFFragmentOps;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;
import com.solradex.base.util.SpannableUtil;
import com.solradex.base.util.ToastUtil;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.business.comment.LFCommentShowFragment;
import com.solradex.user.business.detail.ownhouse.listitemview.HouseBidPriceListItem;
import com.solradex.user.business.houselist.OwnedHouseListByEstateIdModel;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.model.HouseDetailModel;
import com.solradex.user.constant.REQUEST_CODE;

import java.util.ArrayList;

/**
 * 描述：房源详情页
 * 文件名称：com.solradex.user.business.house.HouseDetailViewBuilder
 */
public class HouseDetailViewBuilder extends LinearLayout {
    /**
     * Set only by parseHouseDetailInfo, one per row, just before that row is added; each holds the
     * value from the last update.
     */
    private String mAdvancePayment = null;
    private String mMortgage = null;
    private String mHouseRoom = null;
    private String mHouseArea = null;
    private String mHouseType = null;
    private String mHouseFloor = null;
    private String mRenovation = null;
    private String mOrientation = null;
    private boolean mIsCanFinish = false;

    /**
     * 数据模型
     */
    private HouseDetailModel mHouseDetailModel;

    /**
     * Context对象
     */
    private Context mContext;

    /**
     * 图片集合
     */
    private HouseDetailPic mHouseDetailPic;

    /**
     * 视频播放器
     */
    private SuperVideoPlayer mSuperVideoPlayer;

    /**
     * 图片区域
     */
    private ViewPager mDetailPicViewPager;


    /**
     * Items
     */
    private ArrayList<HouseDetailInfo> mHouseInfoList;
    /**
     * Created once in initCommunityView. The null check stops a second call from adding another
     * comment fragment. updateCommunityView asks it to load comments for the current sub-estate.
     */
    private LFCommentShowFragment mLFCommentShowFragment;


    /**
     * Created in initCommunityView and placed inside mViewPriceShow. updateCommunityView binds it
     * to the estate's point values, but only when estateSub is present.
     */
    private PriceShowView mPriceShowView;


    //副标题
    private TextView mTxtSubTitle;
    //自营
    private TextView mTxtSelfSupport;
    //两年
    private TextView mTxtHouseLabelTwoYears;
    //唯一
    private TextView mTxtHouseLabelFiveOnlyOne;
    //地铁房
    private TextView mTxtHouseLabelSubwayHouse;
    //专属房
    private TextView mTxtHouseLabelExclusiveHouse;
    //总价
    private TextView mTxtTotalSellPrice;
    //面积
    private TextView mTxtArea;
    //户型
    private TextView mTxtHouseType;
    //价格类型
    private TextView mTxtPriceType;
    //单价
    private TextView mTxtUnitPrice;

    //房源标签区域
    private LinearLayout mLinHouseLabel;


    //房源优势item
    private LinearLayout mHouseInfoContainer;

    //房源介绍item
    private TextView mTxtReport;
    private TextView mTxtHouseMainSellPoint;
    private TextView mTxtHouseSellPoint;
    /**
     * mCustomerLookRecords is the root of the look-records section. updateCustomerLookHouseRecords
     * hides it entirely when the completed-viewing count is zero or less.
     */
    private View mBidView, mCustomerLookRecords;

    private TextView mLookRecordsCountTextView;

    private TextView mTxtOwnerMentality;
    private TextView mTxtAroundSupport;
    private TextView mTxtHouseTypeIntroduce;
    private TextView mTxtCommunityIntroduce;
    private TextView mTxtTaxAnalysis;
    private TextView mTxtOtherIntroduce;

    //竞价和出价
    private LinearLayout mBidListView;

    //容器
    private LinearLayout mArroundSchoolContainer;
    private LinearLayout mSubwayContainer;

    //近期学校 and 地铁站
    private RelativeLayout mRelNearbySchool, mRelSubway;
    private TextView mTxtSubway;

    //近期成交数目
    private TextView mHistoryTurnoverCountTxt;

    private ImageView mHouseEstateImg;
    private TextView mHouseEstateNameTxt, mHouseEstateAddressTxt, mHouseEstateYearTxt, mHouseEstateNumberTxt;
    /**
     * Its click listener is set in updateCommunityView, not in initCommunityView.
     */
    private RelativeLayout mArrowRightWKClickView;
    private TextView mSameSaleHousingTxt;

    //区域分析
    private FrameLayout mViewPriceShow;
    private View mViewLineLoadMoreHouse;

    private TextView mTxtLookMoreComment;
    private TextView mTxtAgentComment;

    /**
     * 控件事件监听器
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Avoid2Click.isFastDoubleClick()) {

                int id = v.getId();
                // curCoordinate is filled by updateCommunityView. The iv_map listener is attached
                // only after curCoordinate has been assigned, so this branch sees a coordinate.
                if (id == R.id.iv_map) {
                    Plugs.getInstance()
                            .createMapPlug()
                            .startAroundMapActivity(mContext, mHouseDetailModel.city, curCoordinate, false);

                } else if (id == R.id.view_load_more_house_bid) {
                    jumpLoadMoreBidHistory();
                } else if (id == R.id.view_load_more_history_house) {
                    UMengStatManager.getIns().onActionEvent(mContext, "2_2_esxq_zsfy");
                    jumpLoadMoreHistoryTurnover();
                } else if (id == R.id.view_load_more_same_sale_housing) {
                    UMengStatManager.getIns().onActionEvent(mContext, "2_2_esxq_lscj");
                    jumpLoadMoreSameSaleHousing();
                } else if (id == R.id.btn_mortgage_calculator) {
                    UMengStatManager.getIns().onActionEvent(mContext, "2_1_esfxq_dkss");
                    Plugs.getInstance().createH5Plug().openCommon(mContext, "房贷计算器", UserOtherUrls.getHouseLoanCalculatorUrl());
                } else if (id == R.id.tv_report_view) {
                    // A guest user is sent to LoginActivity for a result, tagged with the report
                    // request code, and the host activity handles that result. The cast needs
                    // mContext to be an Activity. A logged-in user goes straight to the report
                    // screen.
                    if (!LFUserInfoOps.isUserLogin()) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtras(bundle);
                        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE.LOGIN_FROM_SECOND_HOUSE_FRAG_REPORT.CODE);
                    } else {
                        toReportFalseHouseActivity();
                    }
                } else if (id == R.id.subestate_arrow_right && mHouseDetailModel.estateSub != null) {
                    // The estate screen gets the current map coordinate together with the
                    // sub-estate id and name. The arrow listener is set even when estateSub is
                    // null; the tap then does nothing.
                    UMengStatManager.getIns().onActionEvent(mContext, "2_2_esxq_xqxq");
                    Intent intent = new Intent(mContext, EstateDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Coordinate", curCoordinate);
                    bundle.putString("eId", String.valueOf(mHouseDetailModel.estateSub.getSubEstateId()));
                    bundle.putString("eName", String.valueOf(mHouseDetailModel.estateSub.getSubEstateName()));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        }
    };
    /**
     * Set in updateCommunityView, either from the coordinate passed in or from the model's
     * lat/lon. It stays null when both are missing, and the estate tap then passes null under
     * "Coordinate".
     */
    private Coordinate curCoordinate;

    /**
     * 视频播放回调
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl videoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            closeVideo();
        }

        @Override
        public void onSwitchPageType() {
            // Without a host, the page type cannot change, because the orientation lives in the
            // host.
            if (iRequestedOrientation == null) {
                return;
            }
            // Landscape switches to portrait with the SHRINK layout and shows the host's buttons
            // again.
            if (iRequestedOrientation.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                iRequestedOrientation.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(PlayerController.PageType.SHRINK);
                if (iRequestedOrientation != null) {
                    iRequestedOrientation.showBtn();
                }
            } else {
                // Any orientation other than landscape, including an unspecified one, counts as
                // portrait here, so a switch from that state always goes to landscape with the
                // EXPAND layout and hides the host's buttons.
                iRequestedOrientation.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSuperVideoPlayer.setPageType(PlayerController.PageType.EXPAND);
                if (iRequestedOrientation != null) {
                    iRequestedOrientation.hideBtn();
                }
            }
        }

        @Override
        public void onPlayFinish() {
            closeVideo();
        }
    };
    /**
     * Host callbacks, set through setResetPageToPortrait. While it is null, playback still works,
     * but orientation changes, button toggling and the host's start and close hooks are all
     * skipped.
     */
    IRequestedOrientation iRequestedOrientation = null;

    /**
     * 描述：横竖屏转换回调
     */
    public interface IRequestedOrientation {
        public void setRequestedOrientation(int i);

        public int getRequestedOrientation();

        public void closeVideo();

        public void startVideo();

        public void hideBtn();

        public void showBtn();
    }

    /**
     * 条目中左右两个TextView控件封装数据结构
     */
    public static class HouseDetailInfo {
        public String mName;
        public String mValue;

        public void setNameAndValue(String name, String value) {
            mName = name;
            mValue = value;
        }
    }

    /**
     * 默认构造函数
     *
     * @param context 上下文对象
     */
    public HouseDetailViewBuilder(Context context) {
        this(context, null);
    }

    public HouseDetailViewBuilder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors lead here. init stores the context for later inflation and string
     * lookups and makes the sections stack vertically.
     */
    public HouseDetailViewBuilder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化数据
     */
    public HouseDetailViewBuilder initData(HouseDetailModel response) {
        // A null response keeps the previous model rather than clearing it. No view is refreshed
        // here; the updateX methods must be called afterwards to show the new data.
        if (response != null) {
            mHouseDetailModel = response;
        }
        clearData();
        return this;
    }

    /**
     * 设置数据为 空
     *
     * @return
     */
    public HouseDetailViewBuilder setDataEmpty() {
        // After this, every updateX method and the click targets that read the model need initData
        // to be called again before use.
        mHouseDetailModel = null;
        clearData();
        return this;
    }

    /**
     * 添加分隔线
     */
    public HouseDetailViewBuilder addDetailViewDivider() {
        // Inflating with this as root appends the divider right away, so its position depends on
        // where it falls in the call chain.
        inflate(mContext, R.layout.detail_view_divider, this);
        return this;
    }

    /**
     * 初始图片view
     */
    public HouseDetailViewBuilder initImageView() {
        // Inflated without a parent and then added with MATCH_PARENT width, so the section fills
        // the builder's width instead of using the layout root's own parameters.
        View view = inflate(mContext, R.layout.detail_view_image_layout, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(view, lp);
        // findViewById searches the whole builder and returns the first match, so this section is
        // meant to be added once.
        mHouseDetailPic = (HouseDetailPic) this.findViewById(R.id.iv_detail_image_view);
        // The pager and player are taken from the picture widget so that playVideos and closeVideo
        // can swap their visibility. setDetailPicViewPager and setSuperVideoPlayer can replace
        // them later.
        mDetailPicViewPager = mHouseDetailPic.vp;
        mSuperVideoPlayer = mHouseDetailPic.getSuperVideoPlayer();
        mHouseDetailPic.setIsShowImg(true);
        return this;
    }

    /**
     * 配置image 参数
     */
    public HouseDetailViewBuilder updateImageView() {
        // Requires initImageView and a non-null model. The callback sends picture taps to
        // jumpImgDetail and video taps to playVideos, each behind the double-tap guard.
        mHouseDetailPic.loadData(mHouseDetailModel.houseInfoImgUrl, mHouseDetailModel.videoList);
        mHouseDetailPic.setonClick(new HouseDetailPic.IHouseDetailPicCallBack() {
            @Override
            public void onShowPic(int position, View view) {
                if (!Avoid2Click.isFastDoubleClick()) {
                    jumpImgDetail(position, view);
                }
            }

            @Override
            public void playVideo(int index) {
                if (!Avoid2Click.isFastDoubleClick()) {
                    playVideos(index);
                }
            }
        });

        // Registers the playback callback again, so close and finish events reach closeVideo even
        // if the player was replaced.
        ConfigureSuperVideoPlayer();

        return this;
    }

    /**
     * 初始 两年 唯一
     */
    public HouseDetailViewBuilder initTwoYearsOnlyOne() {
        View view = inflate(mContext, R.layout.detail_view_twoyearsandonlyone_layout, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(view, lp);

        mTxtSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        mTxtSelfSupport = (TextView) findViewById(R.id.tv_self_support);
        mTxtHouseLabelTwoYears = (TextView) findViewById(R.id.tv_detail_two_year);
        mTxtHouseLabelFiveOnlyOne = (TextView) findViewById(R.id.tv_detail_only_one);
        mTxtHouseLabelSubwayHouse = (TextView) findViewById(R.id.tv_detail_subway_house);
        mTxtHouseLabelExclusiveHouse = (TextView) findViewById(R.id.tv_exclusive_house);
        // The calculator button uses the shared listener, which opens the loan calculator page
        // through the H5 plug.
        findViewById(R.id.btn_mortgage_calculator).setOnClickListener(onClickListener);

        mTxtTotalSellPrice = (TextView) findViewById(R.id.tv_total_sell_price);
        mTxtArea = (TextView) findViewById(R.id.tv_area);
        mTxtHouseType = (TextView) findViewById(R.id.tv_house_type);
        mTxtPriceType = (TextView) findViewById(R.id.tv_price_type);
        mTxtUnitPrice = (TextView) findViewById(R.id.tv_unit_price);


        mLinHouseLabel = (LinearLayout) findViewById(R.id.lin_house_label);
        return this;
    }

    /**
     * 配置数据
     */
    public HouseDetailViewBuilder updateTwoYearsOnlyOne() {
        //显示 板块-楼盘名称
        mTxtSubTitle.setText(mHouseDetailModel.town + "-" + mHouseDetailModel.estateName);

        // Any "万" in the price string is removed before the localized unit is added, so "350万" and
        // "350" both display as "350 " followed by the unit. A priceType of 1 picks the hand-price
        // label, and any other value picks the taxes-each-pay label. A systemHouseType of 2 shows
        // the self-support tag.
        mTxtTotalSellPrice.setText(mHouseDetailModel.totalSellPrice.replace("万", "") + " " + mContext.getString(R.string.wan));
        //priceType
        mTxtPriceType.setText(mHouseDetailModel.priceType == 1 ? mContext.getString(R.string.hand_price) : mContext.getString(R.string.taxes_each_pay));

        //unitprice
        mTxtUnitPrice.setText(mHouseDetailModel.unitPrice);
        mTxtArea.setText(mHouseDetailModel.houseArea);
        mTxtHouseType.setText(mHouseDetailModel.houseRomm);

        //自营房源
        mTxtSelfSupport.setVisibility(mHouseDetailModel.systemHouseType == 2 ? View.VISIBLE : View.GONE);

        //isTwoYears
        mTxtHouseLabelTwoYears.setVisibility((mHouseDetailModel.isTwoYears == 1 ? View.VISIBLE : View.GONE));
        //isOnlyOne
        mTxtHouseLabelFiveOnlyOne.setVisibility((mHouseDetailModel.isOnlyOne == 1 ? View.VISIBLE : View.GONE));
        //isSubwayHouse
        mTxtHouseLabelSubwayHouse.setVisibility((mHouseDetailModel.isSubwayHouse == 1 ? View.VISIBLE : View.GONE));

        // Runs after the two-years visibility has been set and overrides it. With isTwoYears = 1
        // and isOnlyOne = 1, only the only-one label shows.
        if (mHouseDetailModel.isOnlyOne == 1) {
            mTxtHouseLabelTwoYears.setVisibility(View.GONE);
        }

        //isSchoolHouse
        mTxtHouseLabelExclusiveHouse.setVisibility((mHouseDetailModel.isSchoolHouse == 1 ? View.VISIBLE : View.GONE));
        // Must come after every label's visibility is decided. The whole label row is hidden only
        // when all five labels are gone; for example, systemHouseType = 2 alone keeps the row
        // visible.
        if (mTxtHouseLabelTwoYears.getVisibility() == View.GONE
                && mTxtSelfSupport.getVisibility() == View.GONE
                && mTxtHouseLabelFiveOnlyOne.getVisibility() == View.GONE
                && mTxtHouseLabelSubwayHouse.getVisibility() == View.GONE
                && mTxtHouseLabelExclusiveHouse.getVisibility() == View.GONE) {
            mLinHouseLabel.setVisibility(View.GONE);
        } else {
            mLinHouseLabel.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 初始化 房源item
     */
    public HouseDetailViewBuilder initHouseView() {
        // The container is captured from the inflated view before it is attached. updateHouseView
        // fills it.
        View view = inflate(mContext, R.layout.detail_view_house_layout, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mHouseInfoContainer = (LinearLayout) view.findViewById(R.id.ll_house_detail_container);
        addView(view, lp);
        return this;
    }



    /**
     * The list and the container are both cleared first, so repeated updates replace the rows
     * instead of adding to them. parseHouseDetailInfo refills the list, and the rows are laid out
     * two entries per row, with 5 passed through as the character spacing.
     */
    public HouseDetailViewBuilder updateHouseView() {
        if (mHouseInfoList == null) {
            mHouseInfoList = new ArrayList<>();
        }
        mHouseInfoList.clear();
        mHouseInfoContainer.removeAllViews();
        parseHouseDetailInfo();
        addHorizontalItemView(mHouseInfoContainer, mHouseInfoList, 5);
        return this;
    }

    /**
     * 配置 房源介绍
     *
     * @return
     */
    public HouseDetailViewBuilder initHouseEstateDesc() {
        // Caches the introduction text views and wires the report link. Visibility of each block
        // is decided later in updateHouseEstateDesc.
        View view = inflate(mContext, R.layout.detail_view_estate_desc, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(view, lp);
        //findView
        mTxtReport = (TextView) findViewById(R.id.tv_report_view);
        mTxtHouseMainSellPoint = (TextView) findViewById(R.id.tv_house_main_sell_point);
        mTxtHouseSellPoint = (TextView) findViewById(R.id.tv_house_sell_point);
        mTxtOwnerMentality = (TextView) findViewById(R.id.tv_owner_mentality);
        mTxtAroundSupport = (TextView) findViewById(R.id.tv_around_support);
        mTxtHouseTypeIntroduce = (TextView) findViewById(R.id.tv_house_type_introduce);
        mTxtCommunityIntroduce = (TextView) findViewById(R.id.tv_community_introduce);
        mTxtTaxAnalysis = (TextView) findViewById(R.id.tv_tax_analysis);
        mTxtOtherIntroduce = (TextView) findViewById(R.id.tv_other_introduce);

        //事件设置
        mTxtReport.setOnClickListener(onClickListener);

        return this;
    }

    /**
     * data 配置
     *
     * @return
     */
    public HouseDetailViewBuilder updateHouseEstateDesc() {

        // When all seven texts are empty, the placeholder state is shown. Otherwise every block is
        // made visible first, and then each empty one is hidden. That order matters: without the
        // reset, a block hidden on an earlier update would stay hidden after its text arrives.
        if (TextUtils.isEmpty(mHouseDetailModel.sellPoint)
                && TextUtils.isEmpty(mHouseDetailModel.ownerMotivation)
                && TextUtils.isEmpty(mHouseDetailModel.aroundSupport)
                && TextUtils.isEmpty(mHouseDetailModel.houseTypeDesc)
                && TextUtils.isEmpty(mHouseDetailModel.estateDesc)
                && TextUtils.isEmpty(mHouseDetailModel.taxDesc)
                && TextUtils.isEmpty(mHouseDetailModel.otherIntroduce)) {
            isShowNothingHouseInfoView(true);
        } else {
            isShowNothingHouseInfoView(false);

            if (!TextUtils.isEmpty(mHouseDetailModel.sellPoint)) {
                mTxtHouseSellPoint.setText(mHouseDetailModel.sellPoint);
            }
            if (!TextUtils.isEmpty(mHouseDetailModel.ownerMotivation)) {
                mTxtOwnerMentality.setText(mHouseDetailModel.ownerMotivation);
            } else {
                findViewById(R.id.lin_owner_mentality).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mHouseDetailModel.aroundSupport)) {
                mTxtAroundSupport.setText(mHouseDetailModel.aroundSupport);
            } else {
                findViewById(R.id.lin_around_support).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mHouseDetailModel.houseTypeDesc)) {
                mTxtHouseTypeIntroduce.setText(mHouseDetailModel.houseTypeDesc);
            } else {
                findViewById(R.id.lin_house_type_introduce).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mHouseDetailModel.estateDesc)) {
                mTxtCommunityIntroduce.setText(mHouseDetailModel.estateDesc);
            } else {
                findViewById(R.id.lin_community_introduce).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mHouseDetailModel.taxDesc)) {
                mTxtTaxAnalysis.setText(mHouseDetailModel.taxDesc);
            } else {
                findViewById(R.id.lin_tax_analysis).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mHouseDetailModel.otherIntroduce)) {
                mTxtOtherIntroduce.setText(mHouseDetailModel.otherIntroduce);
            } else {
                findViewById(R.id.lin_other_introduce).setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * 配置小区信息
     * @param fragmentManager
     * @return
     */
    public HouseDetailViewBuilder initCommunityView(FragmentManager fragmentManager) {
        // Views are looked up on the inflated view before it is attached, so they come from this
        // section and not from an earlier section with the same ids.
        View view = inflate(mContext, R.layout.detail_view_community_layout, null);
        mHistoryTurnoverCountTxt = (TextView) view.findViewById(R.id.txt_history_turnover_count);
        mArroundSchoolContainer = (LinearLayout) view.findViewById(R.id.lin_arround_school);
        mSubwayContainer = (LinearLayout) view.findViewById(R.id.lin_subway);
        mRelNearbySchool = (RelativeLayout) view.findViewById(R.id.rel_nearby_school);
        mRelSubway = (RelativeLayout) view.findViewById(R.id.rel_subway);
        mTxtSubway = (TextView) view.findViewById(R.id.tv_subway);
        mHouseEstateImg = (ImageView) view.findViewById(R.id.img_house_estate);
        mHouseEstateNameTxt = (TextView) view.findViewById(R.id.txt_house_estate_name);
        mHouseEstateAddressTxt = (TextView) view.findViewById(R.id.txt_house_estate_address);
        mHouseEstateYearTxt = (TextView) view.findViewById(R.id.txt_house_estate_year);
        mHouseEstateNumberTxt = (TextView) view.findViewById(R.id.txt_house_estate_number);
        mArrowRightWKClickView = (RelativeLayout) view.findViewById(R.id.subestate_arrow_right);
        mSameSaleHousingTxt = (TextView) view.findViewById(R.id.txt_same_sale_housing);


        mViewPriceShow = (FrameLayout) view.findViewById(R.id.view_price_show);

        mViewLineLoadMoreHouse  = view.findViewById(R.id.view_line_bottom_load_more_house);


        addView(view);


        // A new chart is made on each call. The comment fragment is added after addView, so its
        // container id is already inside the builder's tree.
        mPriceShowView = new PriceShowView(mContext);

        if (mLFCommentShowFragment == null) {
            mLFCommentShowFragment = new LFCommentShowFragment();
            LFFragmentOps.addFragmentNoAnim(fragmentManager, mLFCommentShowFragment, LFCommentShowFragment.class.getCanonicalName(), R.id.view_comment_show_fragment);
        }


        mViewPriceShow.addView(mPriceShowView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return this;

    }


    public HouseDetailViewBuilder updateCommunityView(Coordinate newCoordinate) {

        // The estate card is filled only when estateSub exists. Without it, the card keeps
        // whatever it showed before.
        if(mHouseDetailModel.estateSub!=null){
            LFImageLoaderOps.displayPic(mHouseDetailModel.estateSub.getEstateImgUrl(), mHouseEstateImg, LFImageLoaderConfig.options_list);
            mHouseEstateNameTxt.setText(mHouseDetailModel.estateSub.getSubEstateName());
            mHouseEstateAddressTxt.setText(mHouseDetailModel.estateSub.getEstateAddress());

            // A completion time of "--" hides the year line. A total-house value that is empty or
            // "--" hides the house count.
            mHouseEstateYearTxt.setVisibility(mHouseDetailModel.estateSub.getCompletedTime().equals("--") ? View.GONE : View.VISIBLE);
            mHouseEstateYearTxt.setText(mHouseDetailModel.estateSub.getCompletedTime() + getResources().getString(R.string.complete_time_lable));

            mHouseEstateNumberTxt.setVisibility(TextUtils.isEmpty(mHouseDetailModel.estateSub.getTotalHouse()) || mHouseDetailModel.estateSub.getTotalHouse().equals("--") ? View.GONE : View.VISIBLE);
            mHouseEstateNumberTxt.setText(mHouseDetailModel.estateSub.getTotalHouse());
        }

        mArrowRightWKClickView.setOnClickListener(onClickListener);

        // The school list is rebuilt from scratch. The container is cleared, and the section is
        // hidden when the list is null or empty. Each school becomes one TextView using its
        // toString text, with a 10px top margin.
        mArroundSchoolContainer.removeAllViews();
        mRelNearbySchool.setVisibility((mHouseDetailModel.pointSchoolList == null || mHouseDetailModel.pointSchoolList.size() == 0 ? GONE : VISIBLE));
        if (mHouseDetailModel.pointSchoolList != null) {
            for (int i = 0; i < mHouseDetailModel.pointSchoolList.size(); i++) {
                TextView txtSubTitle = new TextView(mContext);
                txtSubTitle.setText(mHouseDetailModel.pointSchoolList.get(i).toString());
                txtSubTitle.setTextAppearance(mContext, R.style.text_13_4e4e4e);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 10, 0, 0);
                txtSubTitle.setLayoutParams(params);
                mArroundSchoolContainer.addView(txtSubTitle);


            }
        }


        // The stations are joined with "、". For example, ["A", "B"] builds "A、B、", and substring
        // drops the trailing separator to give "A、B", shown after a space and the subway label.
        // This runs only for a non-empty list, so the substring end is never negative.
        final StringBuilder sb = new StringBuilder();
        if (mHouseDetailModel.subwayList != null && mHouseDetailModel.subwayList.size() > 0) {
            for (String sw : mHouseDetailModel.subwayList) {
                sb.append(sw + "、");
            }
            mTxtSubway.setVisibility(View.VISIBLE);
            mTxtSubway.setText(" " + mContext.getString(R.string.subway) + sb.toString().substring(0, sb.toString().length() - 1));
        } else {
            mTxtSubway.setVisibility(View.GONE);
        }

        // The comment fragment loads by subEstateId, turned into a string. This needs
        // initCommunityView to have created the fragment.
        if (mHouseDetailModel.estateSub != null) {
            mPriceShowView.bindPriceData(mHouseDetailModel.estateSub.returnPointValue());
        }
        mLFCommentShowFragment.loadData(mHouseDetailModel.subEstateId + "");

        // setOnClickListener also makes a view clickable, so the setClickable(false) calls below
        // must come after it to switch off a row whose count is zero. The arrow becomes INVISIBLE
        // rather than GONE, which keeps the row's layout steady.
        View loadMoreHistoryHouse = findViewById(R.id.view_load_more_history_house);
        View loadMoreSameSaleHouse = findViewById(R.id.view_load_more_same_sale_housing);
        View ivMoreHistoryHouse = findViewById(R.id.iv_history_turnover);
        View ivMoreSameSaleHouse = findViewById(R.id.iv_same_sale);

        loadMoreHistoryHouse.setOnClickListener(onClickListener);
        loadMoreSameSaleHouse.setOnClickListener(onClickListener);

        // The counts are formatted into string resources. The same two counts decide below whether
        // each row can be tapped.
        mHistoryTurnoverCountTxt.setText(mContext.getString(R.string.historturnovercount, mHouseDetailModel.hisTurnoverAmount));
        mSameSaleHousingTxt.setText(mContext.getString(R.string.samesalehousing, mHouseDetailModel.sellHouseAmount));

        if (mHouseDetailModel.hisTurnoverAmount > 0) {
            loadMoreHistoryHouse.setClickable(true);
            ivMoreHistoryHouse.setVisibility(VISIBLE);
        } else {
            loadMoreHistoryHouse.setClickable(false);
            ivMoreHistoryHouse.setVisibility(INVISIBLE);
        }

        if (mHouseDetailModel.sellHouseAmount > 0) {
            loadMoreSameSaleHouse.setClickable(true);
            ivMoreSameSaleHouse.setVisibility(VISIBLE);
        } else {
            loadMoreSameSaleHouse.setClickable(false);
            ivMoreSameSaleHouse.setVisibility(INVISIBLE);
        }

        // If the model lacks lat or lon, the passed coordinate is used when there is one.
        // Otherwise the map block is hidden and curCoordinate is left as it was.
        if (TextUtils.isEmpty(mHouseDetailModel.lat) || TextUtils.isEmpty(mHouseDetailModel.lon)) {
            if (null == newCoordinate) {
                findViewById(R.id.ll_map).setVisibility(GONE);
            } else {
                //使用传入的坐标
                curCoordinate = newCoordinate;
                processMapShow(newCoordinate);
                findViewById(R.id.iv_map).setOnClickListener(onClickListener);
                TextView eAdd = (TextView) findViewById(R.id.tv_smalladdress);
                // The address line shows only when estateAddr is non-null and not blank after
                // trimming; otherwise it is hidden.
                if(mHouseDetailModel.estateAddr !=null && !mHouseDetailModel.estateAddr .trim().equalsIgnoreCase("")) {
                    eAdd.setText(" 地址:" + mHouseDetailModel.estateAddr);
                }else{
                    eAdd.setVisibility(GONE);
                }
            }

        } else {
            //未传入坐标时由房源经纬度构造
            if (null == newCoordinate) {
                // A passed coordinate takes priority over the model's. The model strings are
                // parsed with Double.parseDouble, which throws NumberFormatException for
                // non-numeric text.
                curCoordinate = new Coordinate(Double.parseDouble(mHouseDetailModel.lat), Double.parseDouble(mHouseDetailModel.lon));
            } else {
                curCoordinate = newCoordinate;
            }

            processMapShow(curCoordinate);

            findViewById(R.id.iv_map).setOnClickListener(onClickListener);
            TextView eAdd = (TextView) findViewById(R.id.tv_smalladdress);
            if(mHouseDetailModel.estateAddr !=null && !mHouseDetailModel.estateAddr .trim().equalsIgnoreCase("")) {
                eAdd.setText(" 地址:" + mHouseDetailModel.estateAddr);
            }else{
                eAdd.setVisibility(GONE);
            }
        }

        return this;
    }

    /**
     * 初始化买家看房记录
     */
    public HouseDetailViewBuilder initCustomerLookHouseRecords() {
        // The section root is kept so the update can hide the whole block, not only the count.
        mCustomerLookRecords = inflate(mContext, R.layout.detail_view_customer_lookhouserecords, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mCustomerLookRecords, lp);
        mLookRecordsCountTextView = (TextView) findViewById(R.id.lookhouse_record_count_textview);
        return this;
    }

    /**
     * 更新看房记录
     */
    public HouseDetailViewBuilder updateCustomerLookHouseRecords() {
        // The count is shown as plain text. A count of zero or less hides the section.
        if (mHouseDetailModel.seeHouseCompleteAmount > 0) {
            mCustomerLookRecords.setVisibility(VISIBLE);
            mLookRecordsCountTextView.setText(mHouseDetailModel.seeHouseCompleteAmount + "");
        } else {
            mCustomerLookRecords.setVisibility(GONE);
        }
        return this;
    }

    /**
     * Re-registers the playback callback on the new player, so closing and finishing still reach
     * closeVideo.
     */
    public void setSuperVideoPlayer(SuperVideoPlayer superVideoPlayer) {
        this.mSuperVideoPlayer = superVideoPlayer;
        ConfigureSuperVideoPlayer();
    }

    public void setDetailPicViewPager(ViewPager viewPager) {
        this.mDetailPicViewPager = viewPager;
    }


    public SuperVideoPlayer getSuperVideoPlayer() {
        return mSuperVideoPlayer;
    }

    /***
     * 配置视频播放回调
     */
    public void ConfigureSuperVideoPlayer() {
        // Nothing is registered while there is no player, for example before initImageView or
        // setSuperVideoPlayer.
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.setVideoPlayCallback(videoPlayCallback);
        }
    }

    /***
     * 关闭视频
     */
    public void closeVideo() {
        // Acts only when a player exists and is not already GONE, so repeated close events do
        // nothing. The host is told first, then the pager reappears and the player is hidden. The
        // player's own close runs 10 ms later on the current thread's looper, and only if the
        // context is an LFBaseActivity that is not finishing. Finally the page is returned to
        // portrait.
        if (mSuperVideoPlayer != null && mSuperVideoPlayer.getVisibility() != View.GONE) {
            if (iRequestedOrientation != null) {
                iRequestedOrientation.showBtn();
                iRequestedOrientation.closeVideo();
            }

            if (mDetailPicViewPager != null) {
                mDetailPicViewPager.setVisibility(View.VISIBLE);
            }
            mSuperVideoPlayer.setVisibility(View.GONE);

            //延迟关闭播放器
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mContext instanceof LFBaseActivity){
                        if(mContext!=null && !((LFBaseActivity)mContext).isFinishing()){
                            if (mSuperVideoPlayer != null){
                                mSuperVideoPlayer.close();
                            }
                        }
                    }
                }
            },10);
            resetPageToPortrait();
        }
    }

    /**
     * Restores portrait and the host's buttons without hiding or closing the player.
     */
    public void resetVideo() {
        resetPageToPortrait();
        if (iRequestedOrientation != null) {
            iRequestedOrientation.showBtn();
        }
    }

    /***
     * 开始播放
     */
    public void playVideo(int position) {
        // Guards the public entry against a missing model. playVideos then checks the position.
        if (mHouseDetailModel != null) {
            playVideos(position);
        }
    }


    public void setIsCanFinish(boolean isCanFinish) {
        this.mIsCanFinish = isCanFinish;
    }

    /**
     * 图片点击
     */

    public void jumpImgDetail(int position, View view) {


        // Positions count the videos first and then the images. With 2 videos and 5 images,
        // position 1 plays video 1, and position 3 gives index 3 - 2 = 1, which is the second
        // image. An index past the end is clamped to the last image, so position 9 gives 7 and
        // then 4.
        if (mHouseDetailModel != null) {

            int requestCode;
            Intent intent = new Intent(mContext, ImageGalleryActivity.class);
            requestCode = REQUEST_CODE.IMAGE_GALLERY_ACTIVITY.CODE;

            int index = position;
            //加入显示图片列表
            ArrayList<String> imgList = new ArrayList<>();
            if (mHouseDetailModel.houseInfoImgViewUrl != null && mHouseDetailModel.houseInfoImgViewUrl.size() != 0) {
                imgList.addAll(mHouseDetailModel.houseInfoImgViewUrl);
            } else {
                // A single "" marks that there are no images. The check below then skips opening
                // the gallery.
                imgList.add("");
            }

            /**
             * 判断是否选中视频
             */
            if (mHouseDetailModel.videoList != null && mHouseDetailModel.videoList.size() > position) {
                playVideos(position);
            } else {
                if (mHouseDetailModel.videoList != null) {
                    index = index - mHouseDetailModel.videoList.size();
                }

                if (imgList.size() <= index) {
                    index = imgList.size() - 1;
                }
                if (imgList.size() != 1 || !imgList.get(0).equalsIgnoreCase("")) {
                    intent.putExtra("key_image_index", index);
                    intent.putStringArrayListExtra("key_image_url_list", imgList);

                    UMengStatManager.getIns().onActionEvent(mContext, "2_0_esxq_tp");
                    ImageGalleryActivity.startShareElementActivity((Activity) mContext, intent, requestCode, view);
                }
            }
        }

    }


    /**
     * Plays only when position points at a video with a non-empty main URL. The player list is
     * built from every video model, and models with neither URL are left out, after which position
     * indexes that filtered list. If the filtered list has no entry at position, a toast is shown
     * instead.
     */
    private void playVideos(int position) {
        if (position >= 0 && mHouseDetailModel.videoList != null
                && position < mHouseDetailModel.videoList.size()
                && mHouseDetailModel.videoList.get(position).getVideoUrl() != null
                && !mHouseDetailModel.videoList.get(position).getVideoUrl().isEmpty()) {
            ArrayList<Video> videoArrayList = new ArrayList<Video>();
            for (VideoInfoModel model : mHouseDetailModel.videoList) {
                ArrayList<VideoUrl> arrayVideoUrl = new ArrayList<>();
                Video video = new Video();
                VideoUrl videoUrl = new VideoUrl();
                videoUrl.setFormatName(mContext.getString(R.string.video_hd));
                videoUrl.setFormatUrl(model.getVideoUrl());

                VideoUrl videoUrlSmall = new VideoUrl();
                videoUrlSmall.setFormatName(mContext.getString(R.string.video_sd));
                videoUrlSmall.setFormatUrl(model.getVideoSmallUrl());
                // The SD format goes in before HD, and each is added only if its URL is non-empty,
                // so a video can carry one or two formats.
                if (!TextUtils.isEmpty(model.getVideoSmallUrl())) {
                    arrayVideoUrl.add(videoUrlSmall);
                }
                if (!TextUtils.isEmpty(model.getVideoUrl())) {
                    arrayVideoUrl.add(videoUrl);
                }
                if (arrayVideoUrl.size() > 0) {
                    video.setVideoName(model.videoName);
                    video.setVideoUrl(arrayVideoUrl);
                    videoArrayList.add(video);
                }
            }
            if (videoArrayList.size() > position) {
                // The player is shown and the pager hidden before the host's startVideo is called.
                mSuperVideoPlayer.loadMultipleVideo(videoArrayList, position, 0);
                mSuperVideoPlayer.setVisibility(View.VISIBLE);
                if (mDetailPicViewPager != null) {
                    mDetailPicViewPager.setVisibility(View.GONE);
                }
                if (iRequestedOrientation != null) {
                    iRequestedOrientation.startVideo();
                }
            }else{
                ToastUtil.show(mContext,"视频源错误,无法播放.");
            }
        }
    }

    /**
     * Supplies the host callbacks used for orientation and buttons. Passing null turns those calls
     * off.
     */
    public void setResetPageToPortrait(IRequestedOrientation iBack) {
        this.iRequestedOrientation = iBack;
    }

    /**
     * 私有函数区域
     */
    private void init(Context context) {
        // Holds the context for inflation, strings and starting activities. Vertical orientation
        // makes the sections stack in call order.
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 清空本层数据
     */
    private void clearData() {
        // Runs only when the bid list exists and already has rows. It then replaces them with two
        // blank placeholder rows.
        if (mBidListView != null && mBidListView.getChildCount() > 0) {
            mBidListView.removeAllViews();
            for (int i = 0; i < 2; i++) {
                HouseBidPriceListItem v = new HouseBidPriceListItem(mContext);
                v.setData("", "", "", true);
                mBidListView.addView(v, i);
            }
        }
    }




    /**
     * Takes entries two at a time: one row shows the left entry and, if there is one, the right
     * entry. Five entries give three rows, and the last row has only a left entry. A null list
     * produces no rows.
     */
    private void addHorizontalItemView(LinearLayout itemView, ArrayList<HouseDetailInfo> fromList, int gravity) {

        if (fromList == null) {
            fromList = new ArrayList<>();
        }

        int i = 0;
        while (i < fromList.size()) {
            HouseDetailItemView leftItemView = new HouseDetailItemView(mContext);
            HouseDetailInfo detailInfo = fromList.get(i);
            SpannableStringBuilder str = new SpannableUtil(mContext).getSpannableString(detailInfo.mName,
                    detailInfo.mValue, R.style.text_15_999, R.style.text_15_4e4e4e);
            leftItemView.setLeftTextView(str);

            if (i + 1 < fromList.size()) {
                HouseDetailInfo secondDetailInfo = fromList.get(i + 1);
                SpannableStringBuilder secondStr = new SpannableUtil(mContext).getSpannableString(secondDetailInfo.mName,
                        secondDetailInfo.mValue, R.style.text_15_999, R.style.text_15_4e4e4e);
                leftItemView.setRightTextView(secondStr);
            }
            leftItemView.setLineVisibility(GONE);
            leftItemView.setCharacterSpace(gravity);
            itemView.addView(leftItemView);
            i += 2;
        }
    }

    /**
     * Rows are added in a fixed order: advance payment, mortgage, room, area, type, floor,
     * renovation and orientation. Advance payment has its unit appended before addDataToList
     * checks for blanks, so that row is always added. Nothing is added when the model is null.
     */
    private void parseHouseDetailInfo() {
        if (mHouseDetailModel != null) {
            if (mHouseInfoList == null) {
                mHouseInfoList = new ArrayList<>();
            }
            //分割数据
            mAdvancePayment = mHouseDetailModel.advancePayment;
            addDataToList(mContext.getString(R.string.advance_payment), mAdvancePayment + mContext.getString(R.string.wan), mHouseInfoList);

            mMortgage = mHouseDetailModel.mortgage;
            addDataToList(mContext.getString(R.string.mortgage), mMortgage, mHouseInfoList);

            mHouseRoom = mHouseDetailModel.houseRomm;
            addDataToList(mContext.getString(R.string.house_room), mHouseRoom, mHouseInfoList);

            mHouseArea = mHouseDetailModel.houseArea;
            addDataToList(mContext.getString(R.string.house_area), mHouseArea, mHouseInfoList);

            mHouseType = mHouseDetailModel.htype;
            addDataToList(mContext.getString(R.string.house_type), mHouseType, mHouseInfoList);

            mHouseFloor = mHouseDetailModel.houseFloor;
            addDataToList(mContext.getString(R.string.house_floor), mHouseFloor, mHouseInfoList);

            mRenovation = mHouseDetailModel.renovation;
            addDataToList(mContext.getString(R.string.renovation), mRenovation, mHouseInfoList);

            mOrientation = mHouseDetailModel.orientation;
            addDataToList(mContext.getString(R.string.orientation), mOrientation, mHouseInfoList);
        }

    }

    /**
     * A null or whitespace-only value is skipped, so later rows move up instead of leaving a gap.
     */
    private void addDataToList(String name, String value, ArrayList<HouseDetailInfo> List) {
        if (List == null) {
            List = new ArrayList<>();
        }
        if (value != null && !value.trim().equalsIgnoreCase("")) {
            HouseDetailInfo houseDetailInfo = new HouseDetailInfo();
            houseDetailInfo.setNameAndValue(name, value);
            List.add(houseDetailInfo);
        }
    }

    /**
     * The map image takes the full screen width at a 16:9 ratio; for a 1080px-wide screen, the
     * height is 1080 * 9 / 16 = 607 after integer division. This method also makes the map block
     * visible again after an earlier update hid it.
     */
    private void processMapShow(Coordinate mCoordinate) {
        ImageView mMapImageView = (ImageView) this.findViewById(R.id.iv_map);
        int px = LFUiOps.getScreenWidth(mContext);
        int py = px * 9 / 16;
        ViewGroup.LayoutParams layoutParams = mMapImageView.getLayoutParams();
        layoutParams.width = px;
        layoutParams.height = py;

        findViewById(R.id.ll_map).setVisibility(VISIBLE);
        LFImageLoaderOps.showMapSnapShoot(mCoordinate.getLat(), mCoordinate.getLon(), mMapImageView,true,false);
    }


    /**
     * Opens the bid and price history for this house by houseId, with a localized title.
     */
    private void jumpLoadMoreBidHistory() {
        Bundle bun1 = new Bundle();
        bun1.putString("title", mContext.getString(R.string.house_bid_list));
        bun1.putString("houseId", mHouseDetailModel.houseId);
        Intent intent = new Intent(mContext, HouseBidAndPriceHistoryActivity.class);
        intent.putExtras(bun1);
        mContext.startActivity(intent);
    }


    /**
     * 查看更多历史成交
     */
    private void jumpLoadMoreHistoryTurnover() {
        // The title is the estate name followed by the history label. The list is keyed by
        // subEstateId sent as a string.
        Bundle bun1 = new Bundle();
        bun1.putString("title", mHouseDetailModel.estateName + "历史成交");
        bun1.putString("EstateId", mHouseDetailModel.subEstateId + "");
        Intent intent = new Intent(mContext, HouseHistorTurnoverActivity.class);
        intent.putExtras(bun1);
        mContext.startActivity(intent);
    }


    /**
     * The sub-estate id and title go to the same-sale list inside a serializable model under the
     * key that list reads.
     */
    private void jumpLoadMoreSameSaleHousing() {
        OwnedHouseListByEstateIdModel model = new OwnedHouseListByEstateIdModel();
        model.setSubEstateId(mHouseDetailModel.subEstateId + "");
        model.setTitleName(mContext.getResources().getString(R.string.community_house));
        Intent intent = new Intent(mContext, SameSaleHousingListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_GOTO_OWNED_HOUSE_LIST_WITH_HOUSEID", model);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Acts only when the host is present and in landscape. It then switches to portrait and
     * shrinks the player, which needs mSuperVideoPlayer to be set.
     */
    private void resetPageToPortrait() {
        if (iRequestedOrientation != null) {
            if (iRequestedOrientation.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                iRequestedOrientation.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(PlayerController.PageType.SHRINK);
            }
        }
    }

    /**
     * true shows the placeholder title in the smaller grey style and hides every introduction
     * block. false restores the main title style and shows every block, leaving
     * updateHouseEstateDesc to hide the empty ones afterwards.
     */
    private void isShowNothingHouseInfoView(boolean isShow) {
        if (isShow) {
            mTxtHouseMainSellPoint.setText("房源卖点完善中");
            mTxtHouseMainSellPoint.setTextAppearance(mContext, R.style.text_13_999);
            mTxtHouseSellPoint.setVisibility(View.GONE);
            findViewById(R.id.lin_owner_mentality).setVisibility(View.GONE);
            findViewById(R.id.lin_around_support).setVisibility(View.GONE);
            findViewById(R.id.lin_house_type_introduce).setVisibility(View.GONE);
            findViewById(R.id.lin_community_introduce).setVisibility(View.GONE);
            findViewById(R.id.lin_tax_analysis).setVisibility(View.GONE);
            findViewById(R.id.lin_other_introduce).setVisibility(View.GONE);

        } else {
            mTxtHouseMainSellPoint.setText("主要卖点");
            mTxtHouseMainSellPoint.setTextAppearance(mContext, R.style.text_15_999);
            mTxtHouseSellPoint.setVisibility(View.VISIBLE);
            findViewById(R.id.lin_owner_mentality).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_around_support).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_house_type_introduce).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_community_introduce).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_tax_analysis).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_other_introduce).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the houseId and systemHouseType to the report screen. The click listener only comes
     * here once the user is logged in.
     */
    public void toReportFalseHouseActivity() {
        Intent intent = new Intent(mContext, ReportFalseHouseActivity.class);
        intent.putExtra("houseId", mHouseDetailModel.houseId);
        intent.putExtra("systemHouseType", mHouseDetailModel.systemHouseType);
        mContext.startActivity(intent);
    }
}
