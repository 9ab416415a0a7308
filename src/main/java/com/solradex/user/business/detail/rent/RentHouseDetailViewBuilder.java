/*
 * Builds a vertical stack of rent-listing detail sections and fills them from one
 * RentHouseDetailModel. Each section has an init method that adds its views and an update method
 * that fills them from the model stored by initData. The update methods look up views that the
 * matching init added, so initData and the init call must both run before the update. Gallery taps
 * and player events come back through two listener fields to jumpImgDetail, playVideos and
 * closeVideo, which report play state to an optional IVideoPlayAction host. The estate, map,
 * comment and similar-house taps share onClickListener, which starts other activities.
 */
package com.solradex.user.business.detail.rent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.component.player.model.Video;
import com.zenrefen.library.component.player.view.PlayerController;
import com.zenrefen.library.component.player.view.SuperVideoPlayer;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.model.Coordinate;
import com.solradex.base.util.ResourceUtil;
import com.solradex.base.util.StringUtil;
import com.solradex.business.city.LFCity;
import com.solradex.user.business.housedetail.comment.LFAddCommentActivity;
import com.solradex.user.business.housedetail.comment.LFCommentShowAllActivity;
import com.solradex.business.houselist.renthouse.RentHouseAttributeView;
import com.solradex.business.houselist.renthouse.RentHouseItemView;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.EstateSubModel;
import com.solradex.net.business.model.RentHouseDetailModel;
import com.solradex.net.business.model.rent.RentHouseItemModel;
import com.solradex.net.business.model.rent.RentHouseSubWayLineModel;
import com.solradex.ops.LFUiOps;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.sdk.helper.TString;
import com.solradex.sdk.helper.TText;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.business.detail.model.PlayState;
import com.solradex.user.business.detail.ownhouse.EstateDetailActivity;
import com.solradex.user.business.detail.ownhouse.HouseDetailPic;
import com.solradex.user.business.detail.ownhouse.SimilarHouseListActivity;
import com.solradex.user.business.detail.rent.component.FacilityView;
import com.solradex.user.business.detail.rent.component.RentFacilityAdapter;
import com.solradex.user.business.detail.rent.other.RentHelper;
import com.solradex.user.business.detail.widget.DetailBaseViewBuilder;
import com.solradex.user.util.HouseMapSnapshot;
import com.solradex.widget.businessview.house.HouseDetailArrowItemView;
import com.solradex.base.component.businessview.house.HouseDetailItemView;
import com.solradex.widget.photo.gallery.ImageGalleryActivity;

import java.util.ArrayList;

/**
 * 租房详情页View构建器
 */
public class RentHouseDetailViewBuilder extends DetailBaseViewBuilder {

    /**
     * Model read by every update method and click handler; it stays null until initData is called,
     * and only updateDiscussNum checks for that.
     */
    private RentHouseDetailModel mRentDetail;
    /**
     * Used for inflating and starting activities; jumpImgDetail casts it to Activity, and the
     * comment pages only open when it is an LFBaseActivity.
     */
    private Context mContext;
    /**
     * Assigned by initImgGallery; updateImgGallery, setGalleryVideoSize, closeVideo and playVideos
     * all dereference it, so initImgGallery must run first.
     */
    private HouseDetailPic mDetailGallery;
    /**
     * Created by initFacilityView and filled later by updateFacilityView.
     */
    private RentFacilityAdapter mFacilityViewAdapter;

    public RentHouseDetailViewBuilder(Context context) {
        this(context, null);
    }

    public RentHouseDetailViewBuilder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so init runs exactly once whichever constructor is
     * used.
     */
    public RentHouseDetailViewBuilder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Vertical orientation makes each section appear in the order its init method is called.
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Returns this so the init and update calls can be chained; it must run before any update
     * method or click handler reads the model.
     */
    public RentHouseDetailViewBuilder initData(RentHouseDetailModel detailModel) {
        mRentDetail = detailModel;
        return this;
    }

    public RentHouseDetailViewBuilder addDetailViewDivider() {
        // Inflating with this as root appends the divider after whatever sections were already
        // added.
        inflate(mContext, R.layout.detail_view_divider, this);
        return this;
    }

    /**
     * 是否是乌壳本身的房源（isExt 不为 1）。
     */
    public boolean isWuKongHouse() {
        // Any value other than 1 counts as the app's own listing, so both 0 and 2 return true;
        // updateMainInfoView and updateBaseInfoView branch on the same test.
        return mRentDetail.isExt != 1;
    }

    public RentHouseDetailViewBuilder initImgGallery() {
        inflate(mContext, R.layout.detail_view_image_layout, this);
        // The gallery view only exists after the inflate above has attached the layout to this
        // builder.
        mDetailGallery = (HouseDetailPic) findViewById(R.id.iv_detail_image_view);
        mDetailGallery.findViewById(R.id.iv_house_detail_pic_default);
        mDetailGallery.setIsShowImg(true);
        return this;
    }

    /**
     * 更新图片与视频数据
     */
    public RentHouseDetailViewBuilder updateImgGallery() {
        // Images and videos are loaded together, and the gallery shows videos before images; the
        // click and play callbacks are attached here so gallery taps and player events reach this
        // builder.
        mDetailGallery.loadData(mRentDetail.houseInfoImgUrl, mRentDetail.videoList);
        mDetailGallery.setOnClick(mGalleryClickListener);
        mDetailGallery.getSuperVideoPlayer().setVideoPlayCallback(mVideoPlayCallback);
        return this;
    }

    /**
     * Sizes the player from the given activity and the player's current layout params; it needs
     * initImgGallery to have run.
     */
    public void setGalleryVideoSize(Activity activity) {
        mDetailGallery.setVideoPlayerSize(activity, mDetailGallery.getSuperVideoPlayer().getLayoutParams());
    }

    /**
     * 关闭播放器
     */
    public void closeVideo() {
        // Without a registered host this method does nothing. If the player is already hidden it
        // also returns early, so a second close (for example onPlayFinish followed by
        // onCloseVideo) does not report FINISH twice.
        if (mIVideoPlayAction == null) return;
        if (mDetailGallery.getSuperVideoPlayer().getVisibility() == GONE) {
            return;
        }
        // The gallery is made visible again, playback stops, the player is hidden and set back to
        // SHRINK, and then both the host and the base class are told FINISH.
        mDetailGallery.setVisibility(View.VISIBLE);
        mDetailGallery.getSuperVideoPlayer().close();
        mDetailGallery.getSuperVideoPlayer().setVisibility(GONE);
        mDetailGallery.getSuperVideoPlayer().setPageType(PlayerController.PageType.SHRINK);
        mIVideoPlayAction.onPlayChange(PlayState.FINISH);
        setVideoPlayStatus(PlayState.FINISH);
    }

    /**
     * 详情图片页面跳转动画
     */
    public void jumpImgDetail(int position, View view) {
        // Gallery positions count the videos first and then the images. With 2 videos and 5
        // images, position 1 plays the second video, while position 4 opens image index 4 - 2 = 2.
        Intent intent = new Intent(mContext, ImageGalleryActivity.class);
        // A tap on a video slot starts playback from that video instead of opening the image
        // gallery.
        if (mRentDetail.getVideo().size() > position) {
            playVideos(position);
            return;
        } else if (mRentDetail.getVideo().size() > 0) {
            // Shifts the position past the videos so that it indexes into the image list.
            position -= mRentDetail.getVideo().size();
        }
        ArrayList<String> images = mRentDetail.getImageList();
        // A position past the end is clamped to the last image; with 3 images, an adjusted
        // position of 5 becomes 2.
        if (images.size() <= position) {
            position = images.size() - 1;
        }
        intent.putExtra("key_image_index", position);
        intent.putStringArrayListExtra("key_image_url_list", images);
        // Uses the tapped view for a shared-element transition, which requires mContext to be an
        // Activity.
        ImageGalleryActivity.startShareElementActivity((Activity) mContext, intent, 0, view);
    }

    /**
     * With no videos nothing happens; an out-of-range position falls back to the first video, and
     * the whole list is loaded starting from the chosen one. The host is told PLAYING only if one
     * is registered, but the base class always is.
     */
    private void playVideos(int position) {
        ArrayList<Video> videos = mRentDetail.getVideo();
        if (videos.size() == 0) return;
        if (position < 0 || position >= videos.size()) {
            position = 0;
        }
        mDetailGallery.getSuperVideoPlayer().loadMultipleVideo(videos, position, 0);
        mDetailGallery.getSuperVideoPlayer().setVisibility(VISIBLE);
        mDetailGallery.vp.setVisibility(View.VISIBLE);
        if (mIVideoPlayAction != null) {
            mIVideoPlayAction.onPlayChange(PlayState.PLAYING);
        }
        setVideoPlayStatus(PlayState.PLAYING);
    }

    /**
     * 初始化主要信息视图，用于显示主标题、副标题、标签、价格等区域的布局
     */
    public RentHouseDetailViewBuilder initMainInfoView() {
        // The top section is inflated first, then the title and price block whose rows
        // updateMainInfoView fills by id.
        inflate(mContext, R.layout.detail_rent_view_top_view_layout, this);

        // 标题、价格等信息
        inflate(mContext, R.layout.detail_view_house_layout, this);

        // The estate entry row is built in code and given a fixed id, so that updateMainInfoView
        // and onClickListener can find it later.
        HouseDetailArrowItemView itemView = new HouseDetailArrowItemView(mContext);
        itemView.setId(R.id.rent_detail_plot_entry_view_id);
        itemView.setBackgroundColor(Color.WHITE);
        itemView.setLeftTextView("小区");
        itemView.setLeftTextViewStyle(R.style.text_14_7c7c7c);
        itemView.setRightTextViewStyle(R.style.text_14_4081d6);
        itemView.setOnClickListener(onClickListener);
        // 8dp of vertical and 14dp of horizontal padding, converted to pixels for the current
        // screen density.
        int paddingTB = LFUiOps.dip2px(mContext, 8);
        int paddingLR = LFUiOps.dip2px(mContext, 14);
        itemView.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
        addView(itemView);
        return this;
    }

    /**
     * 更新信息
     */
    public RentHouseDetailViewBuilder updateMainInfoView() {
        // Reads the model without a null check, so initData and initMainInfoView must have run.
        TText.setText(this, R.id.tv_sub_title, mRentDetail.getHouseTitleStr());
        // Strips any unit and then appends it again with a space, so both "3500元/月" and "3500"
        // display as "3500 元/月".
        TText.setText(this, R.id.tv_total_sell_price, mRentDetail.rentPrice.replace("元/月", "") + " 元/月");
        TText.setText(this, R.id.tv_house_type, mRentDetail.houseRoom);
        TText.setText(this, R.id.tv_area, mRentDetail.houseArea);
        //标签
        RentHouseAttributeView attributeView = (RentHouseAttributeView) findViewById(R.id.id_rent_house_detail_label);
        // The rows below are labelled here, so an id name does not say which field the row shows
        // (completed_year holds 朝向). For external listings (isExt 1) the payment row shows 面议 in
        // place of payType.
        attributeView.show(RentHelper.getAttribute(mRentDetail));
        //付款方式
        ((HouseDetailItemView) findViewById(R.id.unit_price))
                .setLeftTextView("付款")
                .setRightTextView(mRentDetail.isExt == 1 ? "面议" : mRentDetail.payType);

        ((HouseDetailItemView) findViewById(R.id.completed_year))
                .setLeftTextView("朝向")
                .setRightTextView(mRentDetail.orientation);

        ((HouseDetailItemView) findViewById(R.id.house_type))
                .setLeftTextView("类型")
                .setRightTextView(TextUtils.isEmpty(mRentDetail.houseChildTypeString) ? "--" : mRentDetail.houseChildTypeString);

        ((HouseDetailItemView) findViewById(R.id.house_floor))
                .setLeftTextView("装修")
                .setRightTextView(mRentDetail.renovation);

        ((HouseDetailItemView) findViewById(R.id.renovation))
                .setLeftTextView("年代")
                .setRightTextView(mRentDetail.completed);

        ((HouseDetailItemView) findViewById(R.id.orientation))
                .setLeftTextView("楼层")
                .setRightTextView(mRentDetail.houseFloor);

        // StringUtil.isEmpty is checked first so that contains is never called on a missing htype;
        // a type containing 青年 hides the estate entry, and any other type shows it with the estate
        // name.
        HouseDetailArrowItemView itemView = (HouseDetailArrowItemView) findViewById(R.id.rent_detail_plot_entry_view_id);
        if (!StringUtil.isEmpty(mRentDetail.htype) && mRentDetail.htype.contains("青年")) {
            itemView.setVisibility(GONE);
        } else {
            itemView.setVisibility(VISIBLE);
            ((HouseDetailArrowItemView) findViewById(R.id.rent_detail_plot_entry_view_id)).setRightTextView(mRentDetail.getEstateName());
        }
        return this;
    }

    /**
     * 配套设施
     */
    public RentHouseDetailViewBuilder initFacilityView() {
        // The facility panel is a white, vertical layout with 14dp padding on every side except
        // the bottom and a 10dp top margin; it holds a title and the FacilityView. The fixed id
        // lets updateFacilityView hide the whole panel.
        LinearLayout layout = new LinearLayout(mContext);
        layout.setId(R.id.rent_detail_facility_view_id);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int padding = LFUiOps.dip2px(mContext, 14);
        layout.setPadding(padding, padding, padding, 0);
        layout.setBackgroundColor(Color.WHITE);
        layoutParams.topMargin = LFUiOps.dip2px(mContext, 10);
        addView(layout, layoutParams);
        TextView textView = new TextView(mContext);
        textView.setText("配套设施");
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(16);
        layout.addView(textView);
        mFacilityViewAdapter = new RentFacilityAdapter(mContext);
        FacilityView facilityView = new FacilityView();
        facilityView.setViewAdapter(mFacilityViewAdapter);
        layout.addView(facilityView.createView(mContext));
        // Drawing a transparent divider only at the end adds spacing below the facility grid.
        layout.setDividerDrawable(ResourceUtil.getDrawable(mContext, R.drawable.divider_vertical_transparent_10));
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_END);
        return this;
    }

    /**
     * 更新配套设施数据
     */
    public RentHouseDetailViewBuilder updateFacilityView() {
        // A facility value above zero is handed to the adapter; zero or a negative value hides the
        // whole panel, title included.
        if (mRentDetail.getFacility() > 0) {
            mFacilityViewAdapter.setFacility(mRentDetail.getFacility());
        } else {
            findViewById(R.id.rent_detail_facility_view_id).setVisibility(GONE);
        }
        return this;
    }

    /**
     * Assigned in updateBaseInfoView and later read by checkHouseBaseInfoMoreBtn and
     * mOutBaseInfoMoreListener, so those must not run before that update.
     */
    private View mOutBaseInfoLayout;

    /**
     * 初始化房源描述信息模块View
     */
    public RentHouseDetailViewBuilder initBaseInfoView() {
        // The inflated description layout contains both the external-listing block and the
        // own-listing block, and updateBaseInfoView picks between them.
        inflate(mContext, R.layout.detail_view_estate_desc, this);
        return this;
    }


    /**
     * View.inflate with a non-null root returns the root, so this field ends up holding the
     * builder itself, and its lookups search every section.
     */
    private View mSubwayInfoLayout;

    /**
     * 初始化区域与交通配套信息
     */
    public RentHouseDetailViewBuilder initAreaSubwayInfoView() {
        mSubwayInfoLayout = inflate(mContext, R.layout.detail_view_subway_info, this);
        return this;
    }


    /**
     * The More button's listener is attached before the text is built, because getSubwayInfo may
     * make that button visible.
     */
    public RentHouseDetailViewBuilder updateSubwayInfoView() {
        final TextView subwayInfo = (TextView) mSubwayInfoLayout.findViewById(R.id.subwayInfo);
        TextView subwayInfoBtn = (TextView) mSubwayInfoLayout.findViewById(R.id.subwayMoreBtn);
        subwayInfoBtn.setOnClickListener(mSubwayInfoMoreListener);

        String subwayStr = getSubwayInfo();
        // The section is hidden when there is no line text, when the text is the 无 placeholder, or
        // when the model flags the listing as not near the subway (isSubwayHouse 0).
        if (StringUtil.isEmpty(subwayStr) || "无".equals(subwayStr) || mRentDetail.isSubwayHouse == 0) {
            mSubwayInfoLayout.findViewById(R.id.subwayLayout).setVisibility(GONE);
        } else {
            mSubwayInfoLayout.findViewById(R.id.subwayLayout).setVisibility(VISIBLE);
            subwayInfo.setText(subwayStr);
        }
        return this;
    }

    /**
     * Each line adds 距 + station + distance + 米 and a newline. Stations A at 500 and B at 800 give
     * "距A500米\n距B800米" once the trailing newline is cut, and more than one line reveals the More
     * button. A null or empty list returns 无.
     */
    private String getSubwayInfo() {
        StringBuffer stringBuffer = new StringBuffer();
        ArrayList<RentHouseSubWayLineModel> line = mRentDetail.subWayLineModels;
        if (line != null && line.size() > 0) {
            for (RentHouseSubWayLineModel model : line) {
                stringBuffer.append("距");
                stringBuffer.append(model.getStationName());
                stringBuffer.append(model.getDistance());
                stringBuffer.append("米\n");
            }
            if (line.size() > 1) {
                TextView subwayInfoBtn = (TextView) mSubwayInfoLayout.findViewById(R.id.subwayMoreBtn);
                subwayInfoBtn.setVisibility(VISIBLE);
            }
            // Each pass of the loop appends text, so a non-empty list always reaches this branch,
            // and the final newline is removed.
            if (stringBuffer.toString().length() > 0) {
                return stringBuffer.toString().substring(0, stringBuffer.toString().lastIndexOf("\n"));
            }
        }
        return "无";
    }

    /**
     * The report view is always hidden. Exactly one of the external or own-listing blocks is
     * shown, based on isWuKongHouse.
     */
    public RentHouseDetailViewBuilder updateBaseInfoView() {
        View view = findViewById(R.id.house_detail_base_info_layout);
        View reportView = findViewById(R.id.id_report_view);
        reportView.setVisibility(GONE);
        mOutBaseInfoLayout = findViewById(R.id.out_house_base_info);
        final View wuKongLayout = findViewById(R.id.wukong_house_base_info);
        wuKongLayout.setVisibility(isWuKongHouse() ? VISIBLE : GONE);
        mOutBaseInfoLayout.setVisibility(isWuKongHouse() ? GONE : VISIBLE);
        if (!isWuKongHouse()) {//非乌壳房源
            // External listings show their note only when it is longer than 30 characters; a
            // missing or shorter note hides the whole description section.
            if (TextUtils.isEmpty(mRentDetail.note) || mRentDetail.note.length() <= 30) {
                view.setVisibility(GONE);
                return this;
            }
            TText.setText(mOutBaseInfoLayout, R.id.out_house_base_info_txt, mRentDetail.note);
            // Message 99 is posted 300ms later so the note has been laid out before
            // checkHouseBaseInfoMoreBtn reads its line count.
            mHandler.sendEmptyMessageDelayed(99, 300L);
        } else {
            //乌壳的房源只显示 主要优势、周边配套、房东心态
            if (TextUtils.isEmpty(mRentDetail.sellPoint) && TextUtils.isEmpty(mRentDetail.ownermotivation) && TextUtils.isEmpty(mRentDetail.aroundSupport)) {
                view.setVisibility(View.GONE);
            } else {
                // Each of the three fields either fills its title and body or hides its own row;
                // the four other intro rows are always hidden for own listings.
                if (!TextUtils.isEmpty(mRentDetail.sellPoint)) {
                    TText.setText(view, R.id.tv_house_main_sell_point, "主要优势");
                    TText.setText(view, R.id.tv_house_sell_point, mRentDetail.sellPoint);
                } else {
                    findViewById(R.id.lin_house_sell_point).setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mRentDetail.ownermotivation)) {
                    TText.setText(view, R.id.owner_mentality_title, "房东心态");
                    TText.setText(view, R.id.tv_owner_mentality, mRentDetail.ownermotivation);
                } else {
                    findViewById(R.id.lin_owner_mentality).setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(mRentDetail.aroundSupport)) {
                    TText.setText(view, R.id.around_support_title, "周边配套");
                    TText.setText(view, R.id.tv_around_support, mRentDetail.aroundSupport);
                } else {
                    findViewById(R.id.lin_around_support).setVisibility(View.GONE);
                }
                //隐藏租房详情详情UI
                findViewById(R.id.lin_house_type_introduce).setVisibility(View.GONE);
                findViewById(R.id.lin_community_introduce).setVisibility(View.GONE);
                findViewById(R.id.lin_tax_analysis).setVisibility(View.GONE);
                findViewById(R.id.lin_other_introduce).setVisibility(View.GONE);

            }
            // Own listings never show the description More button, whether or not any field had
            // text.
            view.findViewById(R.id.estate_desc_more_btn).setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Handler(Callback) binds to the looper of the thread that builds this view; only message 99
     * is handled, and returning false lets the default handling continue.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 99) {
                checkHouseBaseInfoMoreBtn();
            }
            return false;
        }
    });

    /**
     * Runs after layout: a note of 8 lines is cut to 5 and gets a 更多 toggle, while a note of 5
     * lines or fewer hides the toggle.
     */
    private void checkHouseBaseInfoMoreBtn() {
        TextView out = (TextView) mOutBaseInfoLayout.findViewById(R.id.out_house_base_info_txt);
        if (out.getLineCount() > 5) {
            out.setMaxLines(5);
            TText.setText(mOutBaseInfoLayout, R.id.out_house_base_info_more, "更多");
            mOutBaseInfoLayout.findViewById(R.id.out_house_base_info_more).setVisibility(VISIBLE);
            mOutBaseInfoLayout.findViewById(R.id.out_house_base_info_more).setOnClickListener(mOutBaseInfoMoreListener);
        } else {
            mOutBaseInfoLayout.findViewById(R.id.out_house_base_info_more).setVisibility(GONE);
        }
    }

    /**
     * 初始化并构建小区信息模块View
     */
    public RentHouseDetailViewBuilder initPlotInfoView() {
        // Tapping the estate row goes through onClickListener to the estate detail page; the two
        // load-more rows are not used on this page and are hidden.
        inflate(mContext, R.layout.detail_view_community_layout, this);
        findViewById(R.id.plot_detail_info_item).setOnClickListener(onClickListener);
        findViewById(R.id.view_load_more_history_house).setVisibility(GONE);
        findViewById(R.id.view_load_more_same_sale_housing).setVisibility(GONE);
        return this;
    }

    /**
     * 更新并刷新小区信息模块数据
     */
    @SuppressLint("SetTextI18n")
    public RentHouseDetailViewBuilder updatePlotInfoView() {
        // The estate card is filled only when estateSubModel is present, but the comment area
        // below is always updated.
        if (mRentDetail.estateSubModel != null) {
            EstateSubModel estate = mRentDetail.estateSubModel;
            FrescoHelper.loadDefaultImage(((FrescoImageView) findViewById(R.id.img_house_estate)), estate.getEstateImgUrl());
            TText.setText(this, R.id.txt_house_estate_name, estate.getSubEstateName());
            TText.setText(this, R.id.txt_house_estate_address, estate.getEstateAddress());
            TextView textView = ((TextView) findViewById(R.id.txt_house_estate_year));
            // The completion text is built with the suffix 竣工; setCompletionTime treats the
            // placeholder result as unknown.
            setCompletionTime(EstateSubModel.getCompletionTime(estate, "竣工"), textView);
            TextView totalTxtView = ((TextView) findViewById(R.id.txt_house_estate_number));
            // The total-house count is shown only when the estate reports one, but its text is set
            // either way.
            totalTxtView.setVisibility(estate.hasTotalHouse() ? VISIBLE : GONE);
            totalTxtView.setText(estate.getTotalHouse());
        }
        TText.setText(this, R.id.house_detail_discuss_count, mContext.getString(R.string.num_discuss, String.valueOf(getDiscussSize())));
        findViewById(R.id.house_detail_discuss_layout).setOnClickListener(this.onClickListener);
        findViewById(R.id.house_detail_discuss_arrow).setVisibility(VISIBLE);
        // With zero comments, the empty-state layout is shown and made tappable, and
        // onClickListener sends that tap to gotoDiscussPage.
        if (getDiscussSize() == 0) {
            findViewById(R.id.noCommentLayout).setVisibility(VISIBLE);
            findViewById(R.id.haveCommentLayout).setVisibility(GONE);
            findViewById(R.id.commentLayout).setOnClickListener(onClickListener);
        } else {
            findViewById(R.id.noCommentLayout).setVisibility(View.GONE);
            findViewById(R.id.haveCommentLayout).setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 竣工时间
     */
    public static void setCompletionTime(String str, TextView textView) {
        // The string must not be null. The placeholder "--竣工" blanks the text and removes the
        // dividers of the parent, which must be a LinearLayout.
        if (str.equals("--竣工")) {
            textView.setText(" ");
            LinearLayout layout = (LinearLayout) textView.getParent();
            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        } else {
            textView.setText(str);
        }
    }

    /**
     * 进入评论页面
     */
    private void gotoDiscussPage() {
        // With zero comments, a logged-in user is sent to add one (request 33025) and a guest to
        // login. Otherwise the full list opens (request 33024). Both pages get subEstateId and
        // source 1.
        if (getDiscussSize() == 0) {
            if (LFUserInfoOps.isUserLogin()) {
                Intent intent = new Intent(mContext, LFAddCommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(mRentDetail.subEstateId));
                bundle.putInt("source", 1);
                intent.putExtras(bundle);
                if (mContext instanceof LFBaseActivity) {
                    ((LFBaseActivity) mContext).startActivityForResult(intent, 33025);
                }
            } else {
                Plugs.getInstance().createUserPlug().login(mContext, 0);
            }
        } else {
            Intent intent = new Intent(mContext, LFCommentShowAllActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(mRentDetail.subEstateId));
            bundle.putInt("source", 1);
            intent.putExtras(bundle);
            if (mContext instanceof LFBaseActivity) {
                ((LFBaseActivity) mContext).startActivityForResult(intent, 33024);
            }
        }
    }

    /**
     * 获取评论相关数量
     */
    private int getDiscussSize() {
        // The comment count comes from the model's amount string, parsed with TString.toInt.
        return TString.toInt(mRentDetail.amount);
    }

    /**
     * 动态更新评论数量
     */
    public void updateDiscussNum(int discussNum) {
        // The new count is written back to the model, so later getDiscussSize calls and taps see
        // it. The layout is switched to the has-comments state whatever number is passed.
        if (mRentDetail == null) return;
        mRentDetail.amount = String.valueOf(discussNum);
        View view = this;
        TText.setText(view, R.id.house_detail_discuss_count, mContext.getString(R.string.num_discuss, String.valueOf(discussNum)));
        if (findViewById(R.id.noCommentLayout).getVisibility() == VISIBLE) {
            findViewById(R.id.noCommentLayout).setVisibility(View.GONE);
        }
        if (findViewById(R.id.haveCommentLayout).getVisibility() == View.GONE) {
            findViewById(R.id.haveCommentLayout).setVisibility(View.VISIBLE);
        }
    }


    /**
     * 初始化地图展示区View构建
     */
    public RentHouseDetailViewBuilder initMapView() {
        // Inflated without a root so that explicit size params can be given on addView: a
        // 1080px-wide screen gets a 720px-tall map area.
        View view = inflate(mContext, R.layout.detail_view_map_layout, null);
        int screenWidth = LFUiOps.getScreenWidth(mContext);
        int height = (screenWidth * 2 / 3);
        ViewGroup.LayoutParams param = new ViewPager.LayoutParams();
        param.width = screenWidth;
        param.height = height;
        addView(view, param);
        return this;
    }

    @SuppressLint("SetTextI18n")
    public RentHouseDetailViewBuilder updateMapView() {
        // A map snapshot, tap handler and address are shown only for a valid coordinate; otherwise
        // the whole map block is hidden, and a missing address hides only the address line.
        if (mRentDetail.getCoordinate() != null && mRentDetail.getCoordinate().isValidCoordinate()) {
            processMapShow(mRentDetail.getCoordinate());
            findViewById(R.id.iv_map).setOnClickListener(onClickListener);
            TextView addressText = (TextView) findViewById(R.id.tv_small_address);
            if (!TextUtils.isEmpty(mRentDetail.getPlotAddress())) {
                addressText.setText(mRentDetail.getPlotAddress());
            } else {
                addressText.setVisibility(GONE);
            }
        } else {
            findViewById(R.id.ll_map).setVisibility(GONE);
        }
        return this;
    }

    /**
     * 按屏幕宽度设置地图区域大小并显示地图快照
     */
    private void processMapShow(Coordinate coordinate) {
        // Applies the same 2:3 size to the image itself; integer division rounds down, so a width
        // of 1081 gives a height of 720.
        FrescoImageView imageView = (FrescoImageView) findViewById(R.id.iv_map);
        int screenWidth = LFUiOps.getScreenWidth(mContext);
        int height = (screenWidth * 2 / 3);
        ViewGroup.LayoutParams param = imageView.getLayoutParams();
        param.width = screenWidth;
        param.height = height;
        findViewById(R.id.ll_map).setVisibility(View.VISIBLE);
        // The snapshot is requested with the listing's latitude and longitude and drawn into the
        // image view.
        HouseMapSnapshot.show(coordinate.getLat(), coordinate.getLon(), imageView, false, false);
    }

    /**
     * 相似房源
     */
    public RentHouseDetailViewBuilder initSimilarHousesView() {
        // updateSimilarHousesView fills this section later, or hides it when the list is empty.
        inflate(mContext, R.layout.detail_view_similar_houses_layout, this);
        return this;
    }

    /**
     * Shows at most five houses, with a divider between them but none after the last one shown.
     * For 3 houses, dividers follow items 0 and 1. For 7 houses, items 0 to 4 are shown and the
     * More button appears, since that needs 5 or more.
     */
    public RentHouseDetailViewBuilder updateSimilarHousesView() {
        int size = mRentDetail.getSimilarHouse().size();
        if (size == 0) {
            findViewById(R.id.house_detail_similar_list_layout).setVisibility(GONE);
            return this;
        } else {
            ViewGroup groupView = (ViewGroup) findViewById(R.id.id_similar_house_list);
            if (groupView == null) return this;
            // Clearing the group first means calling the update again does not add duplicate
            // items.
            groupView.removeAllViews();
            for (int i = 0; i < mRentDetail.getSimilarHouse().size(); i++) {
                if (i < 5) {
                    RentHouseItemView view = new RentHouseItemView(mContext);
                    view.setItemOnClickListener(new RentHouseItemView.ItemOnClickListener() {
                        @Override
                        public void onClick(RentHouseItemModel nowModel, View view) {
                            super.onClick(nowModel, view);
                            //打开租房详情页面
                            Intent intent = new Intent(mContext, RentHouseDetailActivity.class);
                            // Each tap opens a new rent detail screen for that house, with its id
                            // parsed to long.
                            Bundle bundle = new Bundle();
                            bundle.putLong("key_house_id", TString.toLong(nowModel.getHouseId()));
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void onLongClick(RentHouseItemModel model) {
                            super.onLongClick(model);
                        }
                    });
                    view.update(mRentDetail.getSimilarHouse().get(i));
                    // This padding is 6 raw pixels, not dp, so it does not scale with screen
                    // density.
                    view.setPadding(6, 0, 6, 0);
                    groupView.addView(view);
                    if (i != 4 && i != mRentDetail.getSimilarHouse().size() - 1) {
                        groupView.addView(inflate(mContext, R.layout.detail_view_divider_line, null));
                    }
                }
            }
            findViewById(R.id.similar_house_more_btn).setVisibility(mRentDetail.getSimilarHouse().size() >= 5 ? VISIBLE : GONE);
            findViewById(R.id.similar_house_more_btn).setOnClickListener(onClickListener);
        }
        return this;
    }

    /**
     * Implemented by the hosting screen: onPlayChange receives PlayState values, and the
     * orientation methods decide the player's page type.
     */
    interface IVideoPlayAction {
        void onPlayChange(int playStatus);

        void onSwitchOrientation();

        boolean isOrientationLandscape();
    }

    /**
     * While this is null, closeVideo does nothing, playVideos skips the host notification, and
     * page-type switches are ignored.
     */
    private IVideoPlayAction mIVideoPlayAction = null;

    public void setVideoPlayAction(IVideoPlayAction videoPlayAciton) {
        mIVideoPlayAction = videoPlayAciton;
    }

    /**
     * Shared by the estate row, map, comment and similar-house views; fast repeated taps are
     * dropped before the id is checked.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) return;
            switch (v.getId()) {
                case R.id.rent_detail_plot_entry_view_id:
                case R.id.plot_detail_info_item:
                    // Both estate entry points open estate detail only when estateSubModel exists,
                    // passing the coordinate, the estate id and name, and a fixed source tag.
                    if (mRentDetail.estateSubModel == null) break;
                    Intent intent = new Intent(mContext, EstateDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Coordinate", mRentDetail.getCoordinate());
                    bundle.putString("eId", String.valueOf(mRentDetail.estateSubModel.getSubEstateId()));
                    bundle.putString("eName", String.valueOf(mRentDetail.estateSubModel.getSubEstateName()));
                    bundle.putString("EstateDetail_Come_From", "RENT_TO_ESTATE_DETAIL");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    break;
                case R.id.iv_map: {
                    // When the listing has no city name, the currently selected city is used.
                    String cityName = TextUtils.isEmpty(mRentDetail.getCityName()) ? LFCity.getNowCity().getCityName() : mRentDetail.getCityName();
                    Plugs.getInstance().createMapPlug().startAroundMapActivity(mContext,
                            cityName, mRentDetail.getCoordinate(), false, 0,
                            String.valueOf(mRentDetail.houseId) == null ? "" : String.valueOf(mRentDetail.houseId));
                }

                break;
                case R.id.house_detail_discuss_layout:
                case R.id.commentLayout:
                    gotoDiscussPage();
                    break;
                case R.id.similar_house_more_btn: {
                    // The similar-list page receives the house id, business type 1, the town id
                    // when an estate is known, the room counts and the price.
                    Intent intentSimilar = new Intent(mContext, SimilarHouseListActivity.class);
                    Bundle bundleSimilar = new Bundle();
                    bundleSimilar.putString("key_similar_house_id", mRentDetail.houseId + "");
                    bundleSimilar.putInt("KEY_BUSINESS_TYPE", 1);
                    if (mRentDetail.estateSubModel != null) {
                        bundleSimilar.putInt("KEY_TOWN_ID", mRentDetail.estateSubModel.getTownId());
                    }
                    bundleSimilar.putInt("key_bedroom_sum", mRentDetail.bedRoomSum);
                    bundleSimilar.putInt("key_hallroom_sum", mRentDetail.livingRoom);
                    // The unit is stripped and the rent price is parsed as a number, truncated to
                    // an integer.
                    try {
                        // For example, "3500.5元/月" yields 3500; text that fails to parse leaves
                        // KEY_PRICE out of the bundle, and the activity still starts.
                        bundleSimilar.putInt("KEY_PRICE", (int) Double.parseDouble(mRentDetail.rentPrice.replace("元/月", "").trim()));
                    } catch (NumberFormatException ignored) {
                    }
                    intentSimilar.putExtras(bundleSimilar);
                    mContext.startActivity(intentSimilar);
                }
                break;
            }
        }
    };

    /**
     * Both close and finish go through closeVideo. A page switch first asks the host to rotate,
     * then picks SHRINK if the host reports landscape and EXPAND if not.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            closeVideo();
        }

        @Override
        public void onSwitchPageType() {
            if (mIVideoPlayAction == null) return;
            mIVideoPlayAction.onSwitchOrientation();
            mDetailGallery.getSuperVideoPlayer().setPageType(mIVideoPlayAction.isOrientationLandscape() ?
                    PlayerController.PageType.SHRINK : PlayerController.PageType.EXPAND);
        }

        @Override
        public void onPlayFinish() {
            closeVideo();
        }
    };

    /**
     * Image taps go to jumpImgDetail and explicit play requests to playVideos; a tap on the bank
     * image does nothing.
     */
    private HouseDetailPic.IHouseDetailPicCallBack mGalleryClickListener = new HouseDetailPic.IHouseDetailPicCallBack() {
        @Override
        public void onShowPic(int position, View view) {
            jumpImgDetail(position, view);
        }

        @Override
        public void onClickBankImg() {
        }

        @Override
        public void playVideo(int postion) {
            playVideos(postion);
        }
    };

    /**
     * 交通信息和房源描述的展开与收起
     */
    private View.OnClickListener mSubwayInfoMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Switches between one line with 更多 and up to 99 lines with 收起; the first tap depends
            // on the max lines set in the layout.
            TextView subwayInfo = (TextView) mSubwayInfoLayout.findViewById(R.id.subwayInfo);
            if (subwayInfo.getMaxLines() > 1) {
                subwayInfo.setMaxLines(1);
                TText.setText(mSubwayInfoLayout, R.id.subwayMoreBtn, "更多");
            } else {
                subwayInfo.setMaxLines(99);
                TText.setText(mSubwayInfoLayout, R.id.subwayMoreBtn, "收起");
            }
        }
    };

    private View.OnClickListener mOutBaseInfoMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Switches the note between five lines with 更多 and up to 99 lines with 收起;
            // checkHouseBaseInfoMoreBtn leaves it at five, so the first tap expands it.
            TextView out = ((TextView) mOutBaseInfoLayout.findViewById(R.id.out_house_base_info_txt));
            if (out.getMaxLines() > 5) {
                out.setMaxLines(5);
                TText.setText(mOutBaseInfoLayout, R.id.out_house_base_info_more, "更多");
            } else {
                out.setMaxLines(99);
                TText.setText(mOutBaseInfoLayout, R.id.out_house_base_info_more, "收起");
            }
        }
    };
}
