/*
 * Builds an estate detail page inside one vertical LinearLayout, section by section, through a
 * chainable API. Each init method inflates a layout, appends it and caches its child views. The
 * matching update method then fills those views from the EstateSubModel stored by initData. Calls
 * must go initData, then an init method, then its update method, because the update methods read
 * the cached views and the model without null checks. One shared click listener sends taps on the
 * map, the load-more rows and the agent views to the map plug-in, list screens, chat or a phone
 * call.
 */
package com.solradex.user.business.detail.ownhouse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.base.model.Coordinate;
import com.solradex.business.comment.LFCommentShowFragment;
import com.solradex.business.im.IMLimiter;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.EstateSubModel;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SAgentCallArg;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IEstateDetailFragmentUI;
import com.solradex.user.business.houselist.OwnedHouseListActivity;
import com.solradex.user.business.houselist.bizmodel.OwnedHouseListByEstateIdModel;
import com.solradex.user.business.util.PriceDataUtil;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.user.util.HouseMapSnapshot;
import com.solradex.base.component.businessview.house.HouseDetailItemView;
import com.solradex.base.component.widget.chart.PriceShowView;
import com.solradex.widget.photo.gallery.ImageGalleryActivity;

import java.util.ArrayList;

public class EstateDetailViewBuilder extends LinearLayout{
    private Context mContext;
    /**
     * Model read by every update method and click handler; only initData sets it, and a null
     * argument there leaves the earlier model in place.
     */
    private EstateSubModel mEstateSubModel;
    /**
     * Label/value rows of the community section, found in initCommunityView and filled in
     * updateCommunityView through setRightTextView.
     */
    private HouseDetailItemView mTxtDistrictTown, mTxtPropertyRight, mTxtCompletedTime,
            mTxtTotalHouse, mTxtVolumeRate, mTxtGreenRate, mTxtPropertyType,
            mTxtDeveloper, mTxtPropertyCompany, mTxtPropertyCharges;
    private RelativeLayout mRelNearbySchool, mRelSubway;
    private TextView mTxtSubway, mTxtSchool;
    private FrescoImageView mAgentPhotoImg;
    private TextView mAgentNameText;
    private TextView mAgentCompanyText;
    private View mAgentRel;
    private HouseDetailPic mHouseDetailPic;
    /**
     * Created at most once per builder, so a repeated initCommunityView call reuses this fragment
     * instead of adding a second one.
     */
    private LFCommentShowFragment mLFCommentShowFragment ;
    /**
     * Exists only after initCommunityView ran with isShowReport false, and updateCommunityView
     * returns before using it when isShowReport is true, so both calls need the same flag.
     */
    private PriceShowView mPriceShowView;
    private TextView mHistoryTurnoverCountTxt,mSameSaleHousingTxt; // 加载历史成交。在售房源，按钮
    /**
     * Coordinate last accepted by updateMapView; the map tap reuses it so the surrounding-area map
     * opens at the point shown in the snapshot.
     */
    private Coordinate curCoordinate;
    /**
     * Handed on with each phone call in phoneToAgent; it stays null until setIui is called.
     */
    private IEstateDetailFragmentUI iui;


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

    /**
     * Keeps the context for every inflate, string lookup and activity start; vertical orientation
     * stacks the sections in the order their init methods are called.
     */
    private void init(Context mContext) {
        this.mContext = mContext;
        this.setOrientation(VERTICAL);
    }


    /**
     * Returns this even when the argument is null, so a chain keeps working but then runs on
     * whatever model was set before.
     */
    public EstateDetailViewBuilder initData(EstateSubModel mEstateSubModel) {
        if (mEstateSubModel != null) {
            this.mEstateSubModel = mEstateSubModel;
        }
        return this;
    }

    public EstateDetailViewBuilder initImageView() {
        // Inflated without a parent and added at full width and wrap-content height; findViewById
        // afterwards searches this builder's children, so the lookup must come after addView.
        View view = inflate(mContext, R.layout.detail_view_image_layout, null);
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mHouseDetailPic = (HouseDetailPic) findViewById(R.id.iv_detail_image_view);
        mHouseDetailPic.setIsShowImg(true);
        return this;
    }

    /**
     * Needs initImageView first for mHouseDetailPic, and a model from initData for the image list.
     */
    public EstateDetailViewBuilder updateImageView() {
        mHouseDetailPic.loadData(mEstateSubModel.getEstateInfoImg());
        mHouseDetailPic.setOnClick(new HouseDetailPic.IHouseDetailPicCallBack() {
            @Override
            public void onShowPic(int position, View view) {
                // A second tap arriving too quickly is dropped, so the gallery cannot be opened
                // twice.
                if (Avoid2Click.isFastDoubleClick()) {
                    return;
                }
                jumpImgDetail(position, view);
            }

            @Override
            public void onClickBankImg() {

            }

            @Override
            public void playVideo(int position) {

            }

        });
        return this;
    }

    /**
     * Inflates the community section and caches its rows, routes taps on the agent name, photo,
     * chat and phone icons to the shared listener, and attaches the comment fragment. Unless
     * isShowReport is set, it also shows the price and history block and adds a PriceShowView
     * built in code.
     */
    public EstateDetailViewBuilder initCommunityView(FragmentManager fManager , boolean isShowReport) {
        View view = inflate(mContext, R.layout.estate_detail_view_community_layout, null);
        mTxtDistrictTown = (HouseDetailItemView) view.findViewById(R.id.txt_view_district_town);
        mTxtPropertyRight = (HouseDetailItemView) view.findViewById(R.id.id_property_right);

        mTxtCompletedTime = (HouseDetailItemView) view.findViewById(R.id.id_completed_time);
        mTxtTotalHouse = (HouseDetailItemView) view.findViewById(R.id.id_totalhouse);
        mTxtVolumeRate = (HouseDetailItemView) view.findViewById(R.id.id_volumerate);
        mTxtGreenRate = (HouseDetailItemView) view.findViewById(R.id.id_greenrate);
        mTxtPropertyType = (HouseDetailItemView) view.findViewById(R.id.id_property_type);
        mTxtDeveloper = (HouseDetailItemView) view.findViewById(R.id.txt_view_developer);
        mTxtPropertyCompany = (HouseDetailItemView) view.findViewById(R.id.txt_view_property_company);
        mTxtPropertyCharges = (HouseDetailItemView) view.findViewById(R.id.txt_view_property_charges);
        mRelNearbySchool = (RelativeLayout) view.findViewById(R.id.rel_nearby_school);
        mRelSubway = (RelativeLayout) view.findViewById(R.id.rel_subway);
        mTxtSubway = (TextView) view.findViewById(R.id.txt_subway_content);
        mTxtSchool = (TextView) view.findViewById(R.id.txt_school_content);

        mAgentPhotoImg = (FrescoImageView) view.findViewById(R.id.agent_head_photo);
        mAgentNameText = (TextView) view.findViewById(R.id.agent_name);
        mAgentCompanyText = (TextView) view.findViewById(R.id.agent_company);
        mAgentRel = view.findViewById(R.id.agent_rel);
        view.findViewById(R.id.agent_name).setOnClickListener(onClickListener);
        view.findViewById(R.id.agent_head_photo).setOnClickListener(onClickListener);
        view.findViewById(R.id.img_chat).setOnClickListener(onClickListener);
        view.findViewById(R.id.img_phone).setOnClickListener(onClickListener);
        //评论的Fragment
        if (mLFCommentShowFragment == null) {
            Bundle bundle = new Bundle();
            mLFCommentShowFragment = new LFCommentShowFragment();
            // Both values are read by LFCommentShowFragment itself; nothing in this class uses
            // them again.
            bundle.putBoolean("area", true);
            bundle.putInt("source",1);
            mLFCommentShowFragment.setArguments(bundle);
            // The fragment is tagged with its canonical class name and placed in the container
            // whose id getCommentFragmentView looks up.
            LFFragmentOps.addFragmentNoAnim(fManager, mLFCommentShowFragment,
                    LFCommentShowFragment.class.getCanonicalName(), R.id.view_comment_show_fragment);
        }

        // In report mode the price and history views are never looked up, so mPriceShowView and
        // the two count texts stay null.
        if (isShowReport) {
            view.findViewById(R.id.view_price_and_history_layout).setVisibility(GONE);
        } else {
            view.findViewById(R.id.view_price_and_history_layout).setVisibility(VISIBLE);
            mHistoryTurnoverCountTxt = (TextView) view.findViewById(R.id.txt_history_turnover_count);
            mSameSaleHousingTxt = (TextView)view.findViewById(R.id.txt_same_sale_housing);
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.view_price_show);
            mPriceShowView = new PriceShowView(mContext);
            frameLayout.addView(mPriceShowView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        addView(view);
        return this;
    }

    public View getCommentFragmentView() {
        return findViewById(R.id.view_comment_show_fragment);
    }

    /**
     * Fills the community section from the model; it must follow initCommunityView with the same
     * isShowReport value.
     */
    public EstateDetailViewBuilder updateCommunityView(boolean isShowReport) {
        // With no agent the whole agent row is hidden, so the agent taps in onClickListener are
        // only reachable while an agent is present.
        if (null == mEstateSubModel.getSimpleAgent()) {
            mAgentRel.setVisibility(GONE);
        } else {
            mAgentRel.setVisibility(VISIBLE);
            FrescoHelper.loadHeader(mAgentPhotoImg, mEstateSubModel.getSimpleAgent().getAgentHeadImgUrl());
            mAgentNameText.setText(mEstateSubModel.getSimpleAgent().getAgentName());
            mAgentCompanyText.setText(mEstateSubModel.getSimpleAgent().getAgentBelongToCompanyName());
        }

        StringBuilder subwaysb = new StringBuilder();
        if (mEstateSubModel.getSubwayList() != null && mEstateSubModel.getSubwayList().size() > 0) {
            for (String s : mEstateSubModel.getSubwayList()) {
                subwaysb.append(s).append("、");
            }
            mRelSubway.setVisibility(VISIBLE);
            mTxtSubway.setText(subwaysb.toString().substring(0, subwaysb.toString().length() - 1));
        } else {
            mRelSubway.setVisibility(GONE);
        }
        // Joins the school names the same way; a null or empty list hides the school row.
        StringBuilder shcools = new StringBuilder();
        if (mEstateSubModel.getSchoolList() != null && mEstateSubModel.getSchoolList().size() > 0){
            for (String s : mEstateSubModel.getSchoolList()) {
                shcools.append(s).append("、");
            }
            mRelNearbySchool.setVisibility(VISIBLE);
            mTxtSchool.setText(shcools.toString().substring(0, shcools.toString().length() - 1));
        } else {
            mRelNearbySchool.setVisibility(GONE);
        }

        // Reloads the comment list for this sub-estate, with the numeric id turned into a string
        // by concatenation.
        mLFCommentShowFragment.loadData(mEstateSubModel.getSubEstateId()+"");

        mTxtPropertyRight.setRightTextView(mEstateSubModel.getPropertyRight());
        mTxtCompletedTime.setRightTextView(mEstateSubModel.getCompletedTime());
        mTxtTotalHouse.setRightTextView(mEstateSubModel.getTotalHouse());
        mTxtVolumeRate.setRightTextView(mEstateSubModel.getVolumeRate());
        mTxtGreenRate.setRightTextView(mEstateSubModel.getGreenRate());
        mTxtPropertyType.setRightTextView(mEstateSubModel.getPropertyType());
        mTxtDeveloper.setRightTextView(mEstateSubModel.getDevelopers());
        mTxtPropertyCompany.setRightTextView(mEstateSubModel.getPropertyCompany());
        mTxtPropertyCharges.setRightTextView(mEstateSubModel.getPropertyCharges());

        // The space is added only when the district is non-empty, so "Pudong" + "Zhangjiang" gives
        // "Pudong Zhangjiang". A null district counts as empty.
        String district = mEstateSubModel.getDistrict() == null ? "" : mEstateSubModel.getDistrict();
        String districtTown = district + (district.equalsIgnoreCase("") ? "" : " ") + mEstateSubModel.getTown();
        mTxtDistrictTown.setRightTextView(districtTown);

        // Report mode stops here because the price chart and the load-more views were not created.
        if(isShowReport){
           return this;
        }
        // The chart points come from the model's price history, converted by PriceDataUtil.
        mPriceShowView.bindPriceData(PriceDataUtil.returnPointValue(mEstateSubModel.getEstateHisToryPrice()));
        // Looked up across the whole builder, so initCommunityView must already have added a
        // section holding these ids.
        View loadMoreHistory = findViewById(R.id.view_load_more_history_house);
        View loadMoreSameSale = findViewById(R.id.view_load_more_same_sale_housing);
        View iv_history_turnover = findViewById(R.id.iv_history_turnover);
        View iv_same_sale = findViewById(R.id.iv_same_sale);
        loadMoreSameSale.setOnClickListener(onClickListener);
        loadMoreHistory.setOnClickListener(onClickListener);

        mHistoryTurnoverCountTxt.setText(mContext.getString(R.string.historturnovercount,String.valueOf(mEstateSubModel.getHisTurnoverAmount())));
        mSameSaleHousingTxt.setText(mContext.getString(R.string.samesalehousing,String.valueOf(mEstateSubModel.getSellHouseAmount())));

        // With at least one past deal the history row becomes clickable and shows its arrow; with
        // zero the row is removed from the layout.
        if(mEstateSubModel.getHisTurnoverAmount() > 0){
            loadMoreHistory.setClickable(true);
            iv_history_turnover.setVisibility(VISIBLE);
        } else {
          loadMoreHistory.setVisibility(GONE);
        }
        // The same-sale row always stays in place; with no listings it is made unclickable and its
        // arrow is hidden while keeping its space.
        if(mEstateSubModel.getSellHouseAmount() > 0){
            loadMoreSameSale.setClickable(true);
            iv_same_sale.setVisibility(VISIBLE);
        }else {
            loadMoreSameSale.setClickable(false);
            iv_same_sale.setVisibility(INVISIBLE);
        }
        return this;
    }
    
    /**
     * Sizes the map to screen width at a 3:2 ratio, for example 1080 px wide gives 2 * 1080 / 3 =
     * 720 px tall, with integer division rounding down.
     */
    public EstateDetailViewBuilder initMapView() {
        View view = inflate(mContext, R.layout.detail_view_map_layout, null);
        int width = LFUiOps.getScreenWidth(mContext);
        int height = 2 * width / 3;
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.width = width;
        params.height = height;
        addView(view, params);
        return this;
    }

    @SuppressLint("SetTextI18n")
    public EstateDetailViewBuilder updateMapView(Coordinate coordinate) {
        if (coordinate == null) {
            this.curCoordinate = mEstateSubModel.getCoordinate();
        } else {
            this.curCoordinate = coordinate;
        }
        if (curCoordinate == null || !curCoordinate.isValidCoordinate()) {
            findViewById(R.id.ll_map).setVisibility(GONE);
            return this;
        }
        // Shows the snapshot before the image is made tappable, and the tap then opens the area
        // map at curCoordinate.
        processMapShow(curCoordinate);
        findViewById(R.id.iv_map).setOnClickListener(onClickListener);

        TextView tv_address = (TextView)findViewById(R.id.tv_small_address);
        // An empty address hides its text view.
        if(TextUtils.isEmpty(mEstateSubModel.getEstateAddress())){
            tv_address.setVisibility(GONE);
        }
        tv_address.setText(""+mEstateSubModel.getEstateAddress());

        return this;
    }

    /**
     * A single public listener serves every tappable view in the sections, so it branches on the
     * view id after the same double-tap guard.
     */
    public OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            int id = v.getId();
            if (id == R.id.iv_map) {
                Plugs.getInstance()
                     .createMapPlug()
                     .startAroundMapActivity(mContext, mEstateSubModel.getCityName(), curCoordinate, false, 2, mEstateSubModel.getSubEstateId() + "");
            } else if (id == R.id.view_load_more_history_house) {
                //加载更多历史成交
                jumpLoadMoreHistoryTurnover();
            } else if (id == R.id.view_load_more_same_sale_housing) {
                //加载更多在售房源
                jumpLoadMoreSameSaleHousing();
            }else if(id == R.id.agent_name || id == R.id.agent_head_photo) {
                // All agent branches dereference getSimpleAgent; they are reached only from the
                // agent row, which updateCommunityView shows only when an agent exists.
                Plugs.getInstance().createUserPlug().openAgentDetailActivity(mContext, mEstateSubModel.getSimpleAgent().getAgentId());
            }else if(id == R.id.img_chat){
                goToIm(mEstateSubModel.getSimpleAgent());
            }else if(id == R.id.img_phone){
                phoneToAgent(mEstateSubModel.getSimpleAgent());
            }
        }
    };

    /**
     * 看大图
     */
    public void jumpImgDetail(int photoIndex, View view) {
        if (mEstateSubModel == null) {
            return;
        }
        Intent intent = new Intent(mContext, ImageGalleryActivity.class);
        ArrayList<String> hugeUrls = new ArrayList<>();
        if (mEstateSubModel.getEstateInfoImg() != null) {
            hugeUrls.addAll(mEstateSubModel.getEstateInfoImg());
        }
        // An index past the end is pulled back to the last image, so 3 images with index 5 gives
        // 2.
        photoIndex = photoIndex >= hugeUrls.size() ? hugeUrls.size() - 1 : photoIndex;
        intent.putExtra("key_image_index", photoIndex);
        intent.putStringArrayListExtra("key_image_url_list", hugeUrls);
        // The context is cast to Activity, so the builder must be created with an Activity context
        // for image taps to work.
        ImageGalleryActivity.startShareElementActivity((Activity) mContext, intent, REQUEST_CODE.IMAGE_GALLERY_ACTIVITY.CODE, view);
    }

    public LFCommentShowFragment getLFCommentShowFragment() {
        return mLFCommentShowFragment;
    }

    /**
     * 历史成交
     */
    private void jumpLoadMoreHistoryTurnover() {
        Bundle mBundle = new Bundle();
        // The title is the sub-estate name followed by the history suffix, and the id is passed as
        // a string.
        mBundle.putString("title", mEstateSubModel.getSubEstateName() + "历史成交");
        mBundle.putString("EstateId", mEstateSubModel.getSubEstateId() + "");
        Intent intent = new Intent(mContext, HouseHistoryTurnoverActivity.class);
        intent.putExtras(mBundle);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到列表展示在售房源界面
     */
    private void jumpLoadMoreSameSaleHousing() {
        OwnedHouseListByEstateIdModel ownedHouseListViewModel = new OwnedHouseListByEstateIdModel();
        // The list screen gets its filter and title through this model instead of raw extras.
        ownedHouseListViewModel.setSubEstateId(mEstateSubModel.getSubEstateId() + "");
        ownedHouseListViewModel.setTitleName("小区在售房源");
        mContext.startActivity(OwnedHouseListActivity.newDetailIntent(getContext(), ownedHouseListViewModel));
    }

    /**
     * Gives the snapshot image the same 3:2 screen-width size as the map section, makes the map
     * block visible again, and then requests the snapshot for the coordinate.
     */
    private void processMapShow(Coordinate coord) {
        FrescoImageView imageView = (FrescoImageView) findViewById(R.id.iv_map);
        int width = LFUiOps.getScreenWidth(mContext);
        int height = 2 * width / 3;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        findViewById(R.id.ll_map).setVisibility(VISIBLE);
        HouseMapSnapshot.show(coord.getLat(), coord.getLon(), imageView, true, false);
    }
    
    /**
     * Copies the agent's display and IM fields into an ImAgent, adds the logged-in user's name as
     * nickname, and hands it to IMLimiter to start the chat flow.
     */
    private void goToIm(AgentBasicsModel simpleAgent) {
      ImAgent agent = new ImAgent();
      agent.setTipsStr(simpleAgent.getImTitleMessage());
      agent.setId(simpleAgent.getAgentId());
      agent.setPhotoHeadUrl(simpleAgent.getAgentHeadImgUrl());
      agent.setName(simpleAgent.getAgentName());
      agent.setUserNickName(LFUserInfoOps.getUserName());
      agent.setStoreName(simpleAgent.getAgentBelongToCompanyName());
      agent.setUserName(simpleAgent.getImAgentId());
      agent.setSystemAgentType(simpleAgent.getSystemType());
      new IMLimiter(mContext, agent).start();
    }

    public void setIui(IEstateDetailFragmentUI iui) {
        this.iui = iui;
    }

    /**
     * Builds the call argument with no order, the agent's id and system type and the current iui;
     * the user plug then fetches the agent's number and places the call.
     */
    public void phoneToAgent(AgentBasicsModel simpleAgent) {
        SAgentCallArg sAgentCallArg = new SAgentCallArg().setNeedOrder(false)
                                                         .setAgentId(simpleAgent.getAgentId())
                                                         .setSystemType(simpleAgent.getSystemType())
                                                         .setIui(iui);
        Plugs.getInstance()
             .createUserPlug()
             .getAgentMobileToCall(mContext, sAgentCallArg);
    }
}
