/*
 * Vertical LinearLayout that builds the estate detail page in two phases. The init methods inflate
 * and add the image, community and map sections and look up their child views; once data arrives,
 * initData stores the model and the update methods bind it. Each of these methods returns this so
 * calls can be chained. The update methods dereference views found by the matching init method and
 * read the stored model, so init must precede initData, and initData must precede update. The
 * community section also holds the price chart and the comment fragment, and one shared click
 * listener routes taps on the map and two "more" rows to other screens.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.model.Coordinate;
import com.solradex.ops.LFFragmentOps;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.business.housedetail.comment.LFCommentShowFragment;
import com.solradex.user.business.houselist.bizmodel.OwnedHouseListByEstateIdModel;
import com.solradex.user.business.model.EstateSubModel;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.base.component.businessview.house.HouseDetailItemView;
import com.solradex.base.component.widget.chart.PriceShowView;
import com.solradex.widget.photo.gallery.ImageGalleryActivity;

import java.util.ArrayList;

public class EstateDetailViewBuilder extends LinearLayout {
    // 房详图片信息
    private HouseDetailPic mHouseDetailPic;

    /**
     * Model bound by initData and null until then; every update method, click handler and jump
     * method reads it.
     */
    private EstateSubModel mEstateSubModel;


    private TextView mTxtSchool;
    private TextView mTxtSubway;
    private RelativeLayout mRelNearbySchool;
    private RelativeLayout mRelSubway;
    private View mLineBelowSubway;

    // 地图
    private ImageView mMapImageView;

    private PriceShowView mPriceShowView;
    private LFCommentShowFragment mLFCommentShowFragment;
    // 小区详情
    // 产权、竣工时间、总户数、容积率、绿化率、物业类型
    private HouseDetailItemView mTxtPropertyRight;
    private HouseDetailItemView mTxtCompletedTime;
    private HouseDetailItemView mTxtTotalHouse;
    private HouseDetailItemView mTxtVolumerate;
    private HouseDetailItemView mTxtGreenrate;
    private HouseDetailItemView mTxtPropertyType;
    // 开发商、物业公司、物业费 、在地区
    private HouseDetailItemView mTxtDeveloper;
    private HouseDetailItemView mTxtPropertyCompany;
    private HouseDetailItemView mTxtPropertyCharges;
    private HouseDetailItemView mTxtDistrictTown;

    private Context mContext;

    /**
     * Count labels in the community section, filled from the model's history turnover and selling
     * house amounts.
     */
    private TextView mHistoryTurnoverCountTxt;
    private TextView mSameSaleHousingTxt;

    /**
     * Every constructor ends in init, so a builder created in code also gets vertical orientation.
     */
    public EstateDetailViewBuilder(Context context) {
        this(context, null);
    }

    public EstateDetailViewBuilder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     */
    public EstateDetailViewBuilder(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * A null argument is ignored and keeps whatever model was bound before, so the update methods
     * then read that earlier model.
     */
    public EstateDetailViewBuilder initData(EstateSubModel estateSubModel) {
        if (null != estateSubModel) {
            this.mEstateSubModel = estateSubModel;
        }
        return this;
    }

    /**
     * 初始化图片Layout
     */
    public EstateDetailViewBuilder initImageView() {
        // Inflated with no parent and then added with match-parent width and wrap-content height,
        // so the section spans the builder's width.
        View imageView = inflate(mContext,
                R.layout.detail_view_image_layout, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(imageView, layoutParams);

        // Looked up on the builder rather than on the inflated view, which works because the view
        // was just added; the first child with this id is returned.
        mHouseDetailPic = (HouseDetailPic) findViewById(R.id.iv_detail_image_view);
        mHouseDetailPic.setIsShowImg(true);
        return this;
    }

    /**
     * 图片绑定数据
     */
    public EstateDetailViewBuilder updateImageView() {

        // Requires initImageView to have set mHouseDetailPic and initData to have stored a model;
        // the model's image list is handed over as is.
        mHouseDetailPic.loadData( mEstateSubModel.getEstateInfoImg());
        mHouseDetailPic.setonClick(new HouseDetailPic.IHouseDetailPicCallBack(){
            @Override
            public void onShowPic(int selectIndex,View view) {
                // Fast repeat taps are dropped before the statistics event is logged and the
                // gallery is opened at the tapped index.
                if (Avoid2Click.isFastDoubleClick()){
                    return;
                }
                UMengStatManager.getIns().onActionEvent(mContext,"2_1_xqxq_xc");
                jumpImgDetail(selectIndex,view);
            }

            @Override
            public void playVideo(int videoId) {
                if (Avoid2Click.isFastDoubleClick()){
                    return;
                }
            }
        });

        return this;
    }

    /**
     * 初始化小区外观信息View
     */
    public EstateDetailViewBuilder initCommunityView(FragmentManager fragmentManager) {

        // Child views are looked up on the inflated view before it is added, so they are found
        // even though it is not yet attached.
        View communityView = inflate(mContext,
                R.layout.estate_detail_view_community_layout, null);
        mTxtDistrictTown = (HouseDetailItemView) communityView
                .findViewById(R.id.txt_view_district_town);
        // 产权、竣工时间、总户数、容积率、绿化率、物业类型
        mTxtPropertyRight = (HouseDetailItemView) communityView
                .findViewById(R.id.id_property_right);
        mTxtCompletedTime = (HouseDetailItemView) communityView
                .findViewById(R.id.id_completed_time);
        mTxtTotalHouse = (HouseDetailItemView) communityView
                .findViewById(R.id.id_totalhouse);
        mTxtVolumerate = (HouseDetailItemView) communityView
                .findViewById(R.id.id_volumerate);
        mTxtGreenrate = (HouseDetailItemView) communityView
                .findViewById(R.id.id_greenrate);
        mTxtPropertyType = (HouseDetailItemView) communityView
                .findViewById(R.id.id_property_type);

        // 开发商、物业公司
        mTxtDeveloper = (HouseDetailItemView) communityView
                .findViewById(R.id.txt_view_developer);
        mTxtPropertyCompany = (HouseDetailItemView) communityView
                .findViewById(R.id.txt_view_property_company);
        mTxtPropertyCharges = (HouseDetailItemView) communityView
                .findViewById(R.id.txt_view_property_charges);
        mRelNearbySchool = (RelativeLayout) communityView.findViewById(R.id.rel_nearby_school);
        mRelSubway = (RelativeLayout) communityView.findViewById(R.id.rel_subway);
        mTxtSubway = (TextView) communityView.findViewById(R.id.txt_subway_content);
        mTxtSchool = (TextView) communityView.findViewById(R.id.txt_school_content);
        mLineBelowSubway = communityView.findViewById(R.id.line_below_subway);

        mHistoryTurnoverCountTxt = (TextView) communityView.findViewById(R.id.txt_history_turnover_count);
        mSameSaleHousingTxt = (TextView) communityView.findViewById(R.id.txt_same_sale_housing);

        FrameLayout mViewPriceShow = (FrameLayout) communityView.findViewById(R.id.view_price_show);

        // Added before the fragment transaction below, so the R.id.view_comment_show_fragment
        // container inside this layout already belongs to the builder when the fragment is placed.
        addView(communityView);
        mPriceShowView = new PriceShowView(mContext);
        // The comment fragment is created at most once per builder, even if this method runs
        // again. Its arguments carry area=true and source=1, and it is added into
        // R.id.view_comment_show_fragment under its class name as tag.
        if(mLFCommentShowFragment==null){
            Bundle commentShowFragmentBundle = new Bundle();
            mLFCommentShowFragment = new LFCommentShowFragment();
            commentShowFragmentBundle.putBoolean("area",true);
            commentShowFragmentBundle.putInt("source",1);
            mLFCommentShowFragment.setArguments(commentShowFragmentBundle);
            LFFragmentOps.addFragmentNoAnim(fragmentManager,mLFCommentShowFragment, LFCommentShowFragment.class.getCanonicalName(),R.id.view_comment_show_fragment);
        }
        mViewPriceShow.addView(mPriceShowView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Finds the comment container by id within the builder; this is null if initCommunityView has
     * not added it.
     */
    public View getCommentFragmentView(){
        return findViewById(R.id.view_comment_show_fragment);
    }

    /**
     * 小区外观信息绑定数据
     */
    public EstateDetailViewBuilder updateCommunityView() {

        StringBuilder builder = new StringBuilder();
        // Appends "、" after each subway name and then drops the last character. For example, [A,
        // B] builds "A、B、" and shows "A、B". A null or empty list hides the whole row.
        if (mEstateSubModel.getSubwayList() != null && mEstateSubModel.getSubwayList().size() > 0) {
            for (String sw : mEstateSubModel.getSubwayList()) {
                builder.append(sw).append("、");
            }
            mRelSubway.setVisibility(View.VISIBLE);
            mTxtSubway.setText(builder.toString().substring(0, builder.toString().length() - 1));
        } else {
            mRelSubway.setVisibility(View.GONE);
        }

        StringBuilder schoolBuilder = new StringBuilder();
        // Same joining and hiding rule as the subway row, applied to the school list.
        if (mEstateSubModel.getSchoolList() != null && mEstateSubModel.getSchoolList().size() > 0) {
            for (String sw : mEstateSubModel.getSchoolList()) {
                schoolBuilder.append(sw).append("、");
            }
            mRelNearbySchool.setVisibility(View.VISIBLE);
            mTxtSchool.setText(schoolBuilder.toString().substring(0, schoolBuilder.toString().length() - 1));
        } else {
            mRelNearbySchool.setVisibility(View.GONE);
        }
        // The divider is hidden only when both the subway row and the school row are gone. For
        // example, no subways but two schools keeps it visible.
        mLineBelowSubway.setVisibility(mRelSubway.getVisibility() == View.GONE && mRelNearbySchool.getVisibility() == View.GONE?View.GONE:View.VISIBLE);

        // Price points go to the chart. The sub-estate id, converted to a string, goes to the
        // comment fragment's loadData, whose first completed load the detail fragment listens for.
        mPriceShowView.bindPriceData(mEstateSubModel.returnPointValue());
        mLFCommentShowFragment.loadData(""+mEstateSubModel.getSubEstateId());

        mTxtPropertyRight.setRightTextView(mEstateSubModel.getPropertyRight());
        mTxtCompletedTime.setRightTextView(mEstateSubModel.getCompletedTime());
        mTxtTotalHouse.setRightTextView(mEstateSubModel.getTotalHouse());
        mTxtVolumerate.setRightTextView(mEstateSubModel.getVolumeRate());
        mTxtGreenrate.setRightTextView(mEstateSubModel.getGreenRate());
        mTxtPropertyType.setRightTextView(mEstateSubModel.getPropertyType());
        // 开发商、物业公司、物业费
        mTxtDeveloper.setRightTextView(mEstateSubModel.getDevelopers());
        mTxtPropertyCompany.setRightTextView(mEstateSubModel.getPropertyCompany());
        mTxtPropertyCharges.setRightTextView(mEstateSubModel.getPropertyCharges());
        // 在地区
        String district = mEstateSubModel.getDistrict() == null ? "" : mEstateSubModel.getDistrict();
        String districttown = district
                + (district.equalsIgnoreCase("") ? "" : " ")
                + mEstateSubModel.getTown();
        mTxtDistrictTown.setRightTextView(districttown);

        // These rows live in the community layout and are found through the builder, so
        // initCommunityView must have run first.
        View historyHousing = findViewById(R.id.view_load_more_history_house);
        View sameSale = findViewById(R.id.view_load_more_same_sale_housing);

        View historyIv = findViewById(R.id.iv_history_turnover);
        View sameIv = findViewById(R.id.iv_same_sale);

        // Listeners are set before the clickability changes below, because setting a click
        // listener makes a view clickable again, which would undo setClickable(false).
        sameSale.setOnClickListener(onClickListener);
        historyHousing.setOnClickListener(onClickListener);

        // Both counts are formatted into their string resources even when they are zero, so the
        // text still shows.
        mHistoryTurnoverCountTxt.setText(mContext.getString(R.string.historturnovercount, mEstateSubModel.getHisTurnoverAmount()));
        mSameSaleHousingTxt.setText(mContext.getString(R.string.samesalehousing, mEstateSubModel.getSellHouseAmount()));
        // A count above zero makes the row clickable and shows its arrow. Zero or less makes the
        // row not clickable and hides the arrow as INVISIBLE, so the arrow's space stays in the
        // layout.
        if (mEstateSubModel.getHisTurnoverAmount() > 0) {
            historyHousing.setClickable(true);
            historyIv.setVisibility(View.VISIBLE);
        } else {
            historyHousing.setClickable(false);
            historyIv.setVisibility(View.INVISIBLE);
        }
        if (mEstateSubModel.getSellHouseAmount() > 0) {
            sameSale.setClickable(true);
            sameIv.setVisibility(View.VISIBLE);
        } else {
            sameSale.setClickable(false);
            sameIv.setVisibility(View.INVISIBLE);
        }
        return this;
    }

    /**
     * 初始化地图Layout
     */
    public EstateDetailViewBuilder initMapView() {
        // The map section is inflated without a parent, wired to the shared listener and added as
        // the last section of the builder.
        View mapView = inflate(mContext, R.layout.detail_view_map_commen_layout, null);
        mMapImageView = (ImageView) mapView.findViewById(R.id.iv_map);
        mMapImageView.setOnClickListener(onClickListener);

        addView(mapView);
        return this;
    }


    /**
     * Shared by the map image and the two "more" rows; after the fast-tap guard it dispatches on
     * the view id. The map branch uses the model's city name and curCoordinate, which is set only
     * by updateMapView, so tapping the map before that call passes null.
     */
    public OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Avoid2Click.isFastDoubleClick()){
                return;
            }
            int i = view.getId();
            if (i == R.id.iv_map) {
                // 点击进入地图,周边详情
                Plugs.getInstance().createMapPlug().startAroundMapActivity(mContext, mEstateSubModel.getCityName(), curCoordinate, false, "area_detail");

            } else if (i == R.id.view_load_more_history_house) {
                // 跳转查看更多历史成交房
                UMengStatManager.getIns().onActionEvent(mContext,"2_1_xqxq_lscj");
                jumpLoadMoreHistoryTurnover();

            } else if (i == R.id.view_load_more_same_sale_housing) {
                // 跳转查看更多同小区在售房
                UMengStatManager.getIns().onActionEvent(mContext,"2_1_xqxq_mqzsfy");
                jumpLoadMoreSameSaleHousing();
            }
        }
    };

    /**
     * Coordinate last chosen by updateMapView; it is reused when the map is tapped.
     */
    private Coordinate curCoordinate;

    /**
     * 地图绑定数据
     */
    @SuppressLint("SetTextI18n")
    public EstateDetailViewBuilder updateMapView(Coordinate coord) {
        // A coordinate passed by the caller takes precedence; otherwise one is built from the
        // model's latitude and longitude.
        if(coord==null){
            curCoordinate =  new Coordinate(mEstateSubModel.getLat(), mEstateSubModel.getLon());
        }else {
            curCoordinate = coord;
        }
        // 处理静态图的加载
        processMapShow(curCoordinate);

        // 地址
        TextView eAdd = (TextView) findViewById(R.id.tv_smalladdress);
        // An address that is null or only whitespace hides the view; otherwise the address label
        // text is shown before it.
        if (null != mEstateSubModel.getEstateAddress()
                && !(mEstateSubModel.getEstateAddress().trim().equalsIgnoreCase(""))) {
            eAdd.setText(getResources().getString(R.string.address) + mEstateSubModel.getEstateAddress());
        } else {
            eAdd.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 显示图片详情页
     */
    public void jumpImgDetail(int position, View view) {
        // Nothing opens when no model is bound.
        if (null != mEstateSubModel) {
            Intent imgdetailIntent = new Intent(mContext,
                    ImageGalleryActivity.class);
            int index = position;
            ArrayList<String> imgList = new ArrayList<>();
            // A null or empty image list becomes one empty entry, which the check below catches,
            // so the gallery does not open.
            if (mEstateSubModel.getEstateInfoImg() == null || mEstateSubModel.getEstateInfoImg().size() == 0) {
                imgList.add("");
            } else {
                imgList.addAll( mEstateSubModel.getEstateInfoImg());
            }
            // An index past the end is clamped to the last image; for example, index 5 with 3
            // images opens index 2.
            if (imgList.size() <= index) {
                index = imgList.size() - 1;
            }
            // 如果图片数量是0或者URL是空，则不进入
            if (imgList.size() == 1
                    && imgList.get(0).equalsIgnoreCase("")) {
                return;
            }
            imgdetailIntent.putExtra("page_tag", "area_detail");
            // The whole model goes in under "analytics"; this putExtra overload compiles only
            // because EstateSubModel is Serializable or Parcelable.
            imgdetailIntent.putExtra("analytics", mEstateSubModel);
            imgdetailIntent.putExtra("key_image_index", index);
            imgdetailIntent.putStringArrayListExtra("key_image_url_list",
                    imgList);

            // mContext is cast to Activity, so the builder must be created with an Activity
            // context, as the fragment does with getActivity().
            ImageGalleryActivity.startShareElementActivity(
                    (Activity) mContext, imgdetailIntent,
                    REQUEST_CODE.IMAGE_GALLERY_ACTIVITY.CODE, view);
        }
    }

    public LFCommentShowFragment getLFCommentShowFragment(){
        return mLFCommentShowFragment;
    }


    /**
     * 跳转查看更多历史成交房
     */
    private void jumpLoadMoreHistoryTurnover() {
        // The title is the sub-estate name followed by a fixed suffix, and the id is passed as a
        // string under "EstateId".
        Bundle bundle = new Bundle();
        bundle.putString("title", mEstateSubModel.getSubEstateName() + "历史成交");
        bundle.putString("EstateId", mEstateSubModel.getSubEstateId()+"");
        Intent intent = new Intent(mContext, HouseHistorTurnoverActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 跳转查看更多同小区在售房
     */
    private void jumpLoadMoreSameSaleHousing() {

        // The request model carries the sub-estate id as a string and the title from
        // R.string.community_house, and it travels serialized in the intent bundle.
        OwnedHouseListByEstateIdModel reqModel = new OwnedHouseListByEstateIdModel();
        reqModel.setSubEstateId(mEstateSubModel.getSubEstateId() + "");
        reqModel.setTitleName(mContext.getResources().getString(R.string.community_house));

        Intent intent = new Intent(mContext, SameSaleHousingListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_GOTO_OWNED_HOUSE_LIST_WITH_HOUSEID", reqModel);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    /**
     * 在GONE的情况下，静态图可能是无法加载出来的，需要先显示这个动态图后，再加载
     */
    private void processMapShow(Coordinate coordinate) {
        // Height is 9/16 of the screen width in integer math; for example, 1080 px gives 9720 / 16
        // = 607 px. The size is written into the image view's existing layout params, so the view
        // must already have params from inflation.
        int width = LFUiOps.getScreenWidth(mContext);
        int height = width * 9 / 16;

        ViewGroup.LayoutParams params = mMapImageView.getLayoutParams();
        params.width = width;
        params.height = height;
        mMapImageView.setVisibility(VISIBLE);
        // A null coordinate cannot reach this call from updateMapView, because that method either
        // uses the non-null argument or builds a new Coordinate.
        LFImageLoaderOps.showMapSnapShoot(coordinate.getLat(), coordinate.getLon(), mMapImageView, true, false);
    }

}
