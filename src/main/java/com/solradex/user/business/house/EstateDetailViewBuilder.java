/*
 * Builds an estate detail page as a vertical stack of sections. initData stores the model,
 * initImageView and initCommunityView inflate and attach their sections and cache the child views,
 * and updateImageView and updateCommunityView then fill those views from the model. The update
 * methods dereference both the cached views and mEstateSubModel, so each init method and a
 * non-null initData must run before its update. Taps on the map, history-turnover row and
 * same-sale row all go through the shared onClickListener, which launches other screens using the
 * model and the coordinate saved by updateCommunityView.
 */
package com.solradex.user.business.house;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.component.businessview.house.HouseDetailItemView;
import com.solradex.base.component.photo.imagegallery.ImageGalleryActivity;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.component.widget.chart.PriceShowView;
import com.solradex.base.model.Coordinate;
import com.solradex.ops.LFFragmentOps;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;
import com.solradex.base.util.SpannableUtil;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.business.comment.LFCommentShowFragment;
import com.solradex.user.business.houselist.OwnedHouseListByEstateIdModel;
import com.solradex.user.business.model.EstateSubModel;
import com.solradex.user.constant.REQUEST_CODE;

import java.util.ArrayList;

/**
 * @类描述：样本详情页builder
 */
public class EstateDetailViewBuilder extends LinearLayout {

    /**
     * Used for inflation, strings and launching activities; jumpImgDetail casts it to Activity, so
     * the gallery can only open when this view was built with an Activity context.
     */
    private Context mContext;
    private LinearLayout mArroundSchoolContainer;
    private RelativeLayout mRelNearbySchool, mRelSubway;
    private LinearLayout mSubwayContainer;
    private TextView mTxtDistrictTown, mTxtSubway, mHistoryTurnoverCountTxt, mSameSaleHousingTxt;
    private TextView mTxtDeveloper, mTxtPropertyCompany, mTxtPropertyCharges;
    private FrameLayout mViewPriceShow;
    private HouseDetailPic mHouseDetailPic;
    private PriceShowView mPriceShowView;
    private LFCommentShowFragment mLFCommentShowFragment;
    private View mViewLineLoadMoreHouse;

    private ImageView mMapImageView;
    private LinearLayout mHouseInfoContainerCommunity;//样本信息的竖直LinearLayout
    /**
     * Name/value rows for the community info grid; updateCommunityView clears it and
     * parseHouseCommunityInfo refills it on every update.
     */
    private ArrayList<HouseDetailViewBuilder.HouseDetailInfo> mHouseInfoCommunityList;
    private EstateSubModel mEstateSubModel;
    /**
     * These fields hold the last formatted values computed during an update; each update
     * overwrites them.
     */
    private String mDistricttown = null;
    private String mVolumerate = null;
    private String mTotalhouse = null;
    private String mGreenrate = null;
    private String mCompletedTime = null;
    private String mPropertyRight = null;
    private String mHouseType = null;
    /**
     * Stays null until updateCommunityView runs; the map click reads it when it opens the
     * around-map screen.
     */
    private Coordinate curCoordinate;

    public EstateDetailViewBuilder(Context context) {
        this(context, null);
    }

    public EstateDetailViewBuilder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EstateDetailViewBuilder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * A null argument keeps the previously stored model, so a first call with null leaves the
     * model unset for the update methods.
     */
    public EstateDetailViewBuilder initData(EstateSubModel mEstateSubModel) {
        if (null != mEstateSubModel) {
            this.mEstateSubModel = mEstateSubModel;
        }
        return this;
    }

    public EstateDetailViewBuilder initImageView() {
        // Inflated without a parent and attached with explicit MATCH_PARENT/WRAP_CONTENT params;
        // findViewById below searches this layout, so the lookup only works after addView.
        View mIconDetailView = inflate(mContext, R.layout.detail_view_image_layout, null);
        LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(mIconDetailView, mLayoutParams);
        mHouseDetailPic = (HouseDetailPic) findViewById(R.id.iv_detail_image_view);
        mHouseDetailPic.setIsShowImg(true); // 设置默认显示图片为图片
        return this;
    }

    public EstateDetailViewBuilder updateImageView() {
        // Needs initImageView to have run first, or mHouseDetailPic is still null.
        mHouseDetailPic.loadData(mEstateSubModel.getEstateInfoImg());
        mHouseDetailPic.setonClick(new HouseDetailPic.IHouseDetailPicCallBack() {

            @Override
            public void onShowPic(int position, View view) {
                // Repeated fast taps are ignored so the gallery is not opened twice; a tap that
                // gets through is logged before the jump.
                if (!Avoid2Click.isFastDoubleClick()) {
                    UMengStatManager.getIns().onActionEvent(mContext, "2_1_xqxq_xc");
                    jumpImgDetail(position, view);
                }
            }

            @Override
            public void playVideo(int position) {
                if (!Avoid2Click.isFastDoubleClick()) {

                }
            }
        });
        return this;
    }


    /**
     * Each call inflates a fresh copy of the community layout and rebinds the cached fields to it,
     * but the comment fragment is created only on the first call.
     */
    public EstateDetailViewBuilder initCommunityView(FragmentManager FragmentManager) {
        View view = inflate(mContext, R.layout.estate_detail_view_community_layout, null);

        // The top title and the divider line of the inflated layout are hidden for this page.
        view.findViewById(R.id.txt_estate_top).setVisibility(View.GONE);
        mArroundSchoolContainer = (LinearLayout) view.findViewById(R.id.lin_arround_school);
        mSubwayContainer = (LinearLayout) view.findViewById(R.id.lin_subway);
        mHouseInfoContainerCommunity = (LinearLayout) view.findViewById(R.id.ll_house_community_container);
        mRelNearbySchool = (RelativeLayout) view.findViewById(R.id.rel_nearby_school);
        mRelSubway = (RelativeLayout) view.findViewById(R.id.rel_subway);
        mTxtSubway = (TextView) view.findViewById(R.id.tv_subway);
        mTxtDistrictTown = (TextView) view.findViewById(R.id.txt_view_district_town);
        mHistoryTurnoverCountTxt = (TextView) view.findViewById(R.id.txt_history_turnover_count);
        mSameSaleHousingTxt = (TextView) view.findViewById(R.id.txt_same_sale_housing);
        mTxtDeveloper = (TextView) view.findViewById(R.id.txt_view_developer);
        mTxtPropertyCompany = (TextView) view.findViewById(R.id.txt_view_property_company);
        mTxtPropertyCharges = (TextView) view.findViewById(R.id.txt_view_property_charges);
        mViewPriceShow = (FrameLayout) view.findViewById(R.id.view_price_show);
        mMapImageView = (ImageView) view.findViewById(R.id.iv_map);
        // The map shares onClickListener with the load-more rows, which tells them apart by view
        // id.
        mMapImageView.setOnClickListener(onClickListener);
        mViewLineLoadMoreHouse = view.findViewById(R.id.view_line_bottom_load_more_house);
        view.findViewById(R.id.rl_divider_line).setVisibility(View.GONE);
        addView(view);
        // The price chart is created in code and placed into the view_price_show frame at the end
        // of this method.
        mPriceShowView = new PriceShowView(mContext);
        if (null == mLFCommentShowFragment) {
            Bundle bundle = new Bundle();
            // The "area" flag is passed to the comment fragment through its arguments before it is
            // added.
            bundle.putBoolean("area", true);
            mLFCommentShowFragment = new LFCommentShowFragment();
            mLFCommentShowFragment.setArguments(bundle);
            // Runs after addView(view), so a container with this id inside the inflated layout is
            // already attached when the transaction targets it.
            LFFragmentOps.addFragmentNoAnim(FragmentManager, mLFCommentShowFragment,
                    LFCommentShowFragment.class.getCanonicalName(), R.id.view_comment_show_fragment);
        }
        mViewPriceShow.addView(mPriceShowView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * A null coordinate means the map falls back to the model's own lat/lon.
     */
    public EstateDetailViewBuilder updateCommunityView(Coordinate coordinate) {
        //附近学校
        mArroundSchoolContainer.removeAllViews();
        mRelNearbySchool.setVisibility((mEstateSubModel.getSchoolList() != null && mEstateSubModel.getSchoolList().size() != 0) ?
                VISIBLE : GONE);
        if (mRelNearbySchool.getVisibility() == GONE) {
            // Hiding the school block also hides the line_info divider that goes with it.
            findViewById(R.id.line_info).setVisibility(GONE);
        }
        if (mEstateSubModel.getSchoolList() != null) {
            for (int i = 0; i < mEstateSubModel.getSchoolList().size(); i++) {
                TextView tv = new TextView(mContext);
                tv.setText(mEstateSubModel.getSchoolList().get(i).toString());
                tv.setTextAppearance(mContext, R.style.text_13_4e4e4e);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so this is a fixed 10 px gap above each school line.
                layoutParams.setMargins(0, 10, 0, 0);
                tv.setLayoutParams(layoutParams);
                mArroundSchoolContainer.addView(tv);
            }
        }
        //地铁站
        StringBuilder sb = new StringBuilder();
        // Each name is followed by "、" and the last separator is then cut off, e.g. ["A","B"]
        // gives "A、B、", then "A、B". The size check ensures at least one character is appended, so
        // the substring end index is never negative.
        if (mEstateSubModel.getSubwayList() != null && mEstateSubModel.getSubwayList().size() > 0) {
            for (String sw : mEstateSubModel.getSubwayList()) {
                sb.append(sw + "、");
            }
            mTxtSubway.setVisibility(View.VISIBLE);
            mTxtSubway.setText(" " + mContext.getString(R.string.subway) + (sb.toString().substring(0, sb.toString().length() - 1)));
        } else {
            mTxtSubway.setVisibility(View.GONE);
        }
        // The list is reused across updates and cleared rather than reallocated.
        if (mHouseInfoCommunityList == null) {
            mHouseInfoCommunityList = new ArrayList<>();
        }
        mHouseInfoCommunityList.clear();
        // 价格走势与点评信息
        mPriceShowView.bindPriceData(mEstateSubModel.returnPointValue());
        // The id is turned into a string by concatenating it with "", and the fragment loads its
        // comments for this sub-estate.
        mLFCommentShowFragment.loadData(mEstateSubModel.getSubEstateId() + "");

        // Old rows are removed before the list is rebuilt and laid out two items per row.
        mHouseInfoContainerCommunity.removeAllViews();
        parseHouseCommunityInfo();
        // 样本详情样本信息UI方式
        addHorizontalItemView(mHouseInfoContainerCommunity, mHouseInfoCommunityList);

        // Each SpannableUtil call styles the label and the value with different text appearances
        // in one span string.
        SpannableStringBuilder name = new SpannableUtil(mContext).getSpannableString(mContext
                .getString(R.string.developers), mEstateSubModel.getDevelopers(), R.style.text_15_999, R.style.text_15_4e4e4e);
        mTxtDeveloper.setText(name);

        String propertycompany = mEstateSubModel.getPropertyCompany();
        name = new SpannableUtil(mContext).getSpannableString(mContext.getString(R.string.property_company), propertycompany,
                R.style.text_15_999, R.style.text_15_4e4e4e);
        mTxtPropertyCompany.setText(name);

        name = new SpannableUtil(mContext).getSpannableString(mContext.getString(R.string.property_charges),
                mEstateSubModel.getPropertyCharges(), R.style.text_15_999, R.style.text_15_4e4e4e);
        mTxtPropertyCharges.setText(name);
        //行政区域
        String district = mEstateSubModel.getDistrict() == null ? "" : mEstateSubModel.getDistrict();
        mDistricttown = district + ((district.equalsIgnoreCase("")) ? "" : " ") + mEstateSubModel.getTown();
        name = new SpannableUtil(mContext).getSpannableString(mContext.getString(R.string.districttown), mDistricttown.trim(),
                R.style.text_15_999, R.style.text_17_4081d6);
        mTxtDistrictTown.setText(name);

        // Found on this layout, so these ids resolve only after initCommunityView has added the
        // community section.
        View mLoadMoreHistPrice = findViewById(R.id.view_load_more_history_house);
        View mLoadMoreHistPriceSameSale = findViewById(R.id.view_load_more_same_sale_housing);
        View mIvLoadMoreHist = findViewById(R.id.iv_history_turnover);
        View mIvLoadMoreSame = findViewById(R.id.iv_same_sale);

        // Listeners are set before setClickable below, because setOnClickListener makes a view
        // clickable again and would undo setClickable(false).
        mLoadMoreHistPriceSameSale.setOnClickListener(onClickListener);
        mLoadMoreHistPrice.setOnClickListener(onClickListener);

        mHistoryTurnoverCountTxt.setText(mContext
                .getString(R.string.historturnovercount, mEstateSubModel.getHisTurnoverAmount()));
        mSameSaleHousingTxt.setText(mContext.getString(R.string.samesalehousing,
                mEstateSubModel.getSellHouseAmount()));
        //历史成交
        if (mEstateSubModel.getHisTurnoverAmount() > 0) {
            mLoadMoreHistPrice.setClickable(true);
            mIvLoadMoreHist.setVisibility(View.VISIBLE);
        } else {
            mLoadMoreHistPrice.setClickable(false);
            mIvLoadMoreHist.setVisibility(View.INVISIBLE);
        }
        //同小区在售
        if (mEstateSubModel.getSellHouseAmount() > 0) {
            mLoadMoreHistPriceSameSale.setClickable(true);
            mIvLoadMoreSame.setVisibility(View.VISIBLE);

        } else {
            mLoadMoreHistPriceSameSale.setClickable(false);
            mIvLoadMoreSame.setVisibility(View.INVISIBLE);
        }
        //地图
        if (coordinate == null) {
            // Keeps the coordinate in a field so the map click later opens the same location that
            // the snapshot shows.
            curCoordinate = new Coordinate(mEstateSubModel.getLat(), mEstateSubModel.getLon());
        } else {
            curCoordinate = coordinate;
        }
        processMapShow(curCoordinate);

        //样本地址
        TextView eAdd = (TextView) findViewById(R.id.tv_smalladdress);
        // A null, empty or all-space address hides the line; otherwise it is shown with an address
        // label.
        if (null == mEstateSubModel.getEstateAddress() ||
                mEstateSubModel.getEstateAddress().trim().equalsIgnoreCase("")) {
            eAdd.setVisibility(View.GONE);
        } else {
            eAdd.setText(" 地址:" + mEstateSubModel.getEstateAddress());
        }
        return this;
    }

    /**
     * 跳转到图片画廊
     */
    public void jumpImgDetail(int position, View view) {
        // Without a model there is nothing to show, so the tap is ignored.
        if (mEstateSubModel == null) {
            return;
        } else {
            Intent imageGalleryIntent = new Intent(mContext, ImageGalleryActivity.class);
            int showIndex = position;
            ArrayList<String> imagesList = new ArrayList<>();
            // With no images a single "" placeholder is used, so the index clamp below still has
            // one element to point at.
            if (mEstateSubModel.getEstateInfoImg() != null
                    && mEstateSubModel.getEstateInfoImg().size() != 0) {
                imagesList.addAll(mEstateSubModel.getEstateInfoImg());
            } else {
                imagesList.add("");
            }
            // An out-of-range position is clamped to the last index, e.g. 3 images and position 5
            // give index 2.
            if (imagesList.size() <= showIndex) {
                showIndex = imagesList.size() - 1;
            }
            // The gallery is not opened when the only entry is the placeholder.
            if (!(imagesList.size() == 1 && imagesList.get(0).equalsIgnoreCase(""))) {
                imageGalleryIntent.putExtra("key_image_index", showIndex);
                imageGalleryIntent.putStringArrayListExtra("key_image_url_list", imagesList);
                ImageGalleryActivity.startShareElementActivity((Activity) mContext, imageGalleryIntent,
                        REQUEST_CODE.IMAGE_GALLERY_ACTIVITY.CODE, view);
            }
        }
    }

    public ImageView getMapImageView() {
        return mMapImageView;
    }

    public LFCommentShowFragment getLFCommentShowFragment() {
        return mLFCommentShowFragment;
    }

    /**
     * Returns 0 while the chart is GONE; before the first layout pass getHeight also returns 0.
     */
    public int getPriceShowViewHeight(){
        int height = 0;
        if(mPriceShowView.getVisibility()!=GONE){
            height = mPriceShowView.getHeight();
        }
        return height;
    }

    /**
     * A public field, so the same listener can be attached from outside; it drops fast double taps
     * and dispatches on the clicked view's id.
     */
    public OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Avoid2Click.isFastDoubleClick()) {
                int id = v.getId();
                if (id == R.id.iv_map) {
                    // Uses curCoordinate, which is set only by updateCommunityView.
                    Plugs.getInstance().createMapPlug().startAroundMapActivity(
                            mContext, mEstateSubModel.getCityName(), curCoordinate, false);
                } else if (id == R.id.view_load_more_history_house) {
                    UMengStatManager.getIns().onActionEvent(mContext, "2_1_xqxq_lscj");
                    jumpLoadMoreHistoryTurnover();
                } else if (id == R.id.view_load_more_same_sale_housing) {
                    UMengStatManager
                            .getIns()
                            .onActionEvent(mContext, "2_1_xqxq_mqzsfy");
                    jumpLoadMoreSameSaleHousing();
                }
            }
        }
    };


    /**
     * 跳转到历史成交总页
     */
    private void jumpLoadMoreHistoryTurnover() {
        Bundle bundle = new Bundle();
        // The title is the sub-estate name plus a fixed "历史成交" suffix, and the id is sent as a
        // string.
        bundle.putString("title", mEstateSubModel.getSubEstateName() + "历史成交");
        bundle.putString("EstateId", mEstateSubModel.getSubEstateId()
                + "");
        Intent HistoryTurnoverHousingActivityIntent = new Intent(mContext,
                HouseHistorTurnoverActivity.class);
        HistoryTurnoverHousingActivityIntent.putExtras(bundle);
        mContext.startActivity(HistoryTurnoverHousingActivityIntent);
    }


    /**
     * 跳转到同小区在售
     */
    private void jumpLoadMoreSameSaleHousing() {
        // The target screen receives a serializable model keyed by a fixed extra name, carrying
        // the sub-estate id and the title string.
        OwnedHouseListByEstateIdModel ownedHouseListByEstateIdModel = new OwnedHouseListByEstateIdModel();
        ownedHouseListByEstateIdModel.setSubEstateId(mEstateSubModel.getSubEstateId()
                + "");
        ownedHouseListByEstateIdModel.setTitleName(mContext.getResources().getString(
                R.string.community_house));
        Intent ownedHouseListByEstateIdIntent = new Intent(mContext, SameSaleHousingListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_GOTO_OWNED_HOUSE_LIST_WITH_HOUSEID",
                ownedHouseListByEstateIdModel);
        ownedHouseListByEstateIdIntent.putExtras(bundle);
        mContext.startActivity(ownedHouseListByEstateIdIntent);
    }

    /**
     * 地图渲染
     */
    private void processMapShow(Coordinate coordinate) {
        int mapWidth = LFUiOps.getScreenWidth(mContext);
        // Integer math keeps the map at 16:9, e.g. a 1080 px wide screen gives 1080*9/16 = 607 px
        // tall after truncation.
        int mapHeight = mapWidth * 9 / 16;//高宽比 宽:高=16:9;
        // Changes the existing params object in place, which relies on the inflated ImageView
        // already having layout params.
        ViewGroup.LayoutParams mapParams = mMapImageView.getLayoutParams();
        mapParams.width = mapWidth;
        mapParams.height = mapHeight;
        mMapImageView.setVisibility(View.VISIBLE);
        // The snapshot is loaded for the given lat/lon straight into the resized ImageView.
        LFImageLoaderOps.showMapSnapShoot(coordinate.getLat(), coordinate.getLon(),
                mMapImageView, true, false);
    }

    /**
     * 每行左右两项添加信息条目
     */
    private void addHorizontalItemView(LinearLayout layout, ArrayList<HouseDetailViewBuilder.HouseDetailInfo> list) {
        // A null list is treated as empty, so no rows are added.
        if (list == null) {
            list = new ArrayList<>();
        }
        // i advances by two each pass, so each view holds items i and i+1, e.g. 5 items give rows
        // (0,1), (2,3) and (4) with no right-hand text.
        for (int i = 0; i < list.size(); i++, i++) {
            HouseDetailItemView houseDetailItemView = new HouseDetailItemView(mContext);
            HouseDetailViewBuilder.HouseDetailInfo baseDetailInfo = list.get(i);
            SpannableStringBuilder name = new SpannableUtil(mContext).getSpannableString(baseDetailInfo.mName,
                    baseDetailInfo.mValue, R.style.text_15_999, R.style.text_15_4e4e4e);
            houseDetailItemView.setLeftTextView(name);
            if (i + 1 < list.size()) {
                HouseDetailViewBuilder.HouseDetailInfo houseDetailInfo = list.get(i + 1);
                SpannableStringBuilder value = new SpannableUtil(mContext).getSpannableString(houseDetailInfo.mName,
                        houseDetailInfo.mValue, R.style.text_15_999, R.style.text_15_4e4e4e);
                houseDetailItemView.setRightTextView(value);
            }
            // Each row's own line is hidden, and the label spacing is set to the same value on
            // every row.
            houseDetailItemView.setLineVisibility(View.GONE);
            houseDetailItemView.setCharacterSpace(13);
            layout.addView(houseDetailItemView);
        }
    }

    /**
     * 样本详情页小区信息处理
     */
    private void parseHouseCommunityInfo() {
        // Without a model the list stays as it is and no rows are produced.
        if (mEstateSubModel == null) {
            return;
        }
        if (mHouseInfoCommunityList == null) {
            mHouseInfoCommunityList = new ArrayList<>();
        }
        // The getters must not return null here, because equals is called on the result. "--" is
        // kept as is, and any other value gets a 年 suffix, e.g. "70" becomes "70年".
        mPropertyRight = mEstateSubModel.getPropertyRight().equals("--") ? mEstateSubModel.getPropertyRight() : mEstateSubModel.getPropertyRight() + "年";
        // The order of these addDataToList calls sets the display order, and therefore which items
        // share a row in addHorizontalItemView.
        addDataToList(mContext.getString(R.string.property_right), mPropertyRight, mHouseInfoCommunityList);
        //竣工时间
        mCompletedTime = mEstateSubModel.getCompletedTime().equals("--") ? mEstateSubModel.getCompletedTime() : mEstateSubModel.getCompletedTime() + "年";
        addDataToList(mContext.getString(R.string.completed_time), mCompletedTime, mHouseInfoCommunityList);
        //总户数
        mTotalhouse = mEstateSubModel.getTotalHouse();
        addDataToList(mContext.getString(R.string.totalhouse), mTotalhouse, mHouseInfoCommunityList);
        //容积率
        mVolumerate = mEstateSubModel.getVolumeRate();
        addDataToList(mContext.getString(R.string.volumerate), mVolumerate, mHouseInfoCommunityList);
        //绿化率
        mGreenrate = mEstateSubModel.getGreenRate();
        addDataToList(mContext.getString(R.string.greenrate), mGreenrate, mHouseInfoCommunityList);
        mHouseType = mEstateSubModel.getPropertyType();
        addDataToList(mContext.getString(R.string.property_type), mHouseType, mHouseInfoCommunityList);
    }

    private void addDataToList(String name, String value, ArrayList<HouseDetailViewBuilder.HouseDetailInfo> List) {
        if (List == null) {
            List = new ArrayList<>();
        }
        // Null, empty or all-space values are skipped, so that item gets no row and later items
        // move up in the pairing.
        if (value == null || value.trim().equalsIgnoreCase("")) {
            return;
        } else {
            HouseDetailViewBuilder.HouseDetailInfo houseDetailInfo = new HouseDetailViewBuilder.HouseDetailInfo();
            houseDetailInfo.setNameAndValue(name, value);
            List.add(houseDetailInfo);
        }
    }
}
