/*
 * Shows one house's details for its landlord and lets the user edit, share and act on buyers'
 * bids. init requests the details for mHouseId; a successful response is stored in
 * mHouseDetailInfoResponse and mLdHouseDetailInfo, and getHouseDetailsData then fills the text
 * views, the bid rows, the share content and the image pager from those two fields. The image
 * adapter and loadHouseImgs read the stored response directly, so they show nothing until a
 * response has arrived. The edit screens are opened for a result, and a RESULT_OK from either one
 * reloads the details without the loading box. Sharing depends on mShareModule, which is built on
 * each successful load, so every share action does nothing before the first load.
 */
package com.solradex.landlord.business.house.details;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.component.share.ShareContentModule;
import com.solradex.base.component.share.ShareUtil;
import com.solradex.tool.SystemUtil;
import com.solradex.base.util.ToastUtil;
import com.solradex.landlord.R;
import com.solradex.landlord.base.Constants;
import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.landlord.base.LdBaseFragmentV2;
import com.solradex.landlord.base.LdBaseResponse;
import com.solradex.landlord.base.LdLoadingLayout;
import com.solradex.landlord.business.house.selling.LdOfferRecordFragment;
import com.solradex.landlord.business.photo.LdHousePhotoActivity;
import com.solradex.landlord.manager.LdPageJumpBuilder;
import com.solradex.landlord.model.request.details.LdGetEditLockRequest;
import com.solradex.landlord.model.request.details.LdHouseDetailRequest;
import com.solradex.landlord.model.request.house.LdHouseCallRequest;
import com.solradex.landlord.model.LdHouseBidDetailEntity;
import com.solradex.landlord.model.response.details.LdHouseDetailInfo;
import com.solradex.landlord.model.response.details.LdHouseDetailInfoResponse;
import com.solradex.landlord.model.response.house.LdHouseCallResponse;
import com.solradex.landlord.util.GeneratedClassUtils;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.widget.galleryview.LdImageLoaderConfig;
import com.solradex.widget.galleryview.LdLoadProgressImageView;
import com.solradex.widget.label.TagLayout;
import com.solradex.widget.pageimageview.LdExtendedViewPager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations generates a subclass that inflates this layout by resource name, injects the
 * FragmentArg fields and binds the ViewById fields before the AfterViews method runs.
 */
@EFragment(resName = "ld_fragment_house_details")
public class LdHouseDetailsFragment extends LdBaseFragment {

    /**
     * Set from getActivity in init; toasts, intents, share images and the share utility all use
     * it, so they depend on init having run.
     */
    private Context mContext;
    /**
     * Plain string form of the sell price from the latest response that carried one;
     * setPriceNumber compares it with "0" to choose between real prices and zero placeholders.
     */
    private String mSellPrice;
    private String mGeFuPrice;

    /**
     * Key for the detail request, the edit-lock request and the offer-record page.
     */
    @FragmentArg
    int mHouseId; // 通过上一个页面的Fragment传递值
    /**
     * Read once in init to hide or show the share button.
     */
    @FragmentArg
    boolean isHideShare;
    /**
     * Shown as the title at once and kept unless the response supplies a non-empty estate,
     * building and room.
     */
    @FragmentArg
    String titlemsg;

    @ViewById(resName = "ld_house_area_name")
    TextView mLdTitle; // 小区

    @ViewById(resName = "ld_label_view")
    TagLayout mLabelView; // 标签

    @ViewById(resName = "house_room_type")
    TextView mHouseRoomType; // 房型大小

    @ViewById(resName = "ld_house_price")
    TextView mHousePrice; // 总价

    @ViewById(resName = "ld_house_unit_price")
    TextView mHouseUnitPrice; // 单价

    @ViewById(resName = "ld_address")
    TextView mHouseAddress; // 地址

    @ViewById(resName = "ld_house_floor")
    TextView mHouseFloor;

    @ViewById(resName = "ld_house_area")
    TextView mHouseArea;

    @ViewById(resName = "ld_house_apartment")
    TextView mHouseApartment;

    @ViewById(resName = "ld_house_face")
    TextView mHouseFace;

    @ViewById(resName = "ld_house_decoration")
    TextView mHouseDecoration;

    @ViewById(resName = "house_selling_points")
    TextView mHouseSellingPoints;

    @ViewById(resName = "ld_offer_layout")
    RelativeLayout mLdOfferLayout; // 查看全部动态

    @ViewById(resName = "ld_buyers_bid_line")
    View mBuyersBidLine;

    @ViewById(resName = "house_buyers_bid")
    LinearLayout mHouseBuyersBid;

    @ViewById(resName = "image_view")
    LdExtendedViewPager mImageViewPage;

    @ViewById(resName = "no_pic_image")
    ImageView mNoPicImage; // 暂无图片

    @ViewById(resName = "house_info_pic_index")
    TextView mPicIndex;

    @ViewById(resName = "ld_house_share")
    View mViewHouseShare;

    /**
     * Index of the image page last selected or tapped; gotoPreviewImg passes it to the full-size
     * preview.
     */
    private int mPhotoIndex = 0;
    /**
     * Starts as an empty list so the size checks and the adapter count work before any bids
     * arrive; a response without a bid list keeps whatever list was there before.
     */
    private List<LdHouseBidDetailEntity> mBidDetailList = new ArrayList<>();
    /**
     * Always the data of mHouseDetailInfoResponse; both are assigned together, and only on a
     * successful response with non-null data.
     */
    private LdHouseDetailInfo mLdHouseDetailInfo;

    private LdHouseDetailInfoResponse mHouseDetailInfoResponse;
    /**
     * A new window is created each time the board is opened; the old one is only dismissed, not
     * reused.
     */
    private PopupWindow mShareBoardWindow;
    private ShareContentModule mShareModule; // 分享内容

    /**
     * Created in init; getHouseDetailsData attaches it to the pager only when it is non-null.
     */
    private HouseDetailsImageAdapter pagerAdapter;
    /**
     * Inflated and given its click listeners only once, then reused by every popup window.
     */
    private View mShareBoardView;
    /**
     * Activity-level view that serves as the popup's anchor and as the dimming shadow that fades
     * in and out.
     */
    private View mShareBackgroundView;

    private SocializeListeners.SnsPostListener mShareCallBackListener = new SocializeListeners.SnsPostListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(SHARE_MEDIA shareMedia, int eCode, SocializeEntity entity) {
            // 200 counts as success; every other code is shown as "failed[code]", and -101 also
            // gets a no-authorization note, for example "分享失败[-101] 没有授权".
            if (eCode == 200) {
                ToastUtil.show(mContext, "分享成功");
            } else {
                String eMsg = "";
                if (eCode == -101) {
                    eMsg = "没有授权";
                }
                ToastUtil.show(mContext, "分享失败[" + eCode + "] " + eMsg);
            }
        }
    };

    @AfterViews
    public void init() {
        // Must come first, because the request callbacks and the adapters use mContext.
        mContext = getActivity();
        pagerAdapter = new HouseDetailsImageAdapter();
        mLdTitle.setText(titlemsg);
        mViewHouseShare.setVisibility(isHideShare ? View.GONE : View.VISIBLE);
        // The first load shows the loading box; reloads after editing pass false.
        houseDetailsRequest(true);

        // The no-argument Handler binds to the calling thread's looper, the UI thread here, so the
        // delayed image refresh runs there 500 ms later; if the details have not arrived by then
        // it shows the no-picture image, and the later successful load hides it again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 加载数据
                loadHouseImgs();
            }
        }, 500);
    }

    /**
     * 完善照片
     */
    @Click(resName = "perfect_photo")
    public void onPerfectPhoto() {
        if (!Avoid2Click.isFastDoubleClick()) {
            Bundle mBundle = new Bundle();
            // Before the details have loaded, the photo screen gets an empty bundle; the estate id
            // arrives as a string and is turned into an int with Integer.parseInt.
            if (mHouseDetailInfoResponse != null && mHouseDetailInfoResponse.getData() != null) {
                mBundle.putInt("mHouseId", mHouseDetailInfoResponse.getData().getHouseId());
                mBundle.putInt("mEstateId", Integer.parseInt(mHouseDetailInfoResponse.getData().getEstateId()));
            }

            Intent intent = new Intent(mContext, LdHousePhotoActivity.class);
            intent.putExtra("bundle", mBundle);
            // The request code is matched in onActivityResult to trigger a reload.
            startActivityForResult(intent, Constants.LD_HOUSE_DETAILS_PHOTO_REQUEST_CODE);
        }
    }

    /**
     * 完善详细信息
     */
    @Click(resName = "perfect_info")
    public void onPerfectInfo() {
        // Editing needs an edit lock first; only a lock response that succeeded opens the edit
        // form, and anything else is shown as a dialog.
        getEditLockRequest();

    }

    private void getEditLockRequest() {
        // Passing 0 as the error layout means failures here appear as dialogs rather than as an
        // overlay.
        LdLoadingLayout loading = new LdLoadingLayout(getActivity(), R.id.details_layout,
                R.layout.ld_loading_layout_transparent, 0);
        LdGetEditLockRequest mEditLockRequest = new LdGetEditLockRequest();
        mEditLockRequest.setHouseId((long) mHouseId);
        // The user id is cast to int to fit the request field.
        mEditLockRequest.setGuestId((int) LFUserInfoOps.getUserId());
        loadData(mEditLockRequest, LdBaseResponse.class, new OnReceivedDataListener<LdBaseResponse>() {
            @Override
            public void onReceivedData(LdBaseResponse response) {
                if (response.succeeded()) {
                    goPerfectInfo();
                } else {
                    showDialog(response.getMessage());
                }
            }
        }, new OnReceivedErrorListener() {
            @Override
            public void onReceivedError(PeonyError error) {
                showDialog(getVolleyErrorMessage(error));
            }
        }, loading);
    }

    /**
     * 进入完善详细信息页面
     */
    private void goPerfectInfo() {
        Bundle mBundle = new Bundle();
        // The house id goes in only when it is non-zero, while the whole response is always added,
        // even when it is still null.
        if (mHouseDetailInfoResponse != null && mHouseDetailInfoResponse.getData() != null) {
            if (mHouseDetailInfoResponse.getData().getHouseId() != 0) {
                mBundle.putInt("mHouseId", mHouseDetailInfoResponse.getData().getHouseId());
            }
        }
        mBundle.putSerializable("mLdDetailResponse", mHouseDetailInfoResponse);

        Intent intent = new Intent(mContext, LdPerfectInfoActivity.class);
        intent.putExtra("perfectInfoBundle", mBundle);
        // The request code is matched in onActivityResult.
        startActivityForResult(intent, Constants.LD_HOUSE_DETAILS_INFO_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; either edit screen returning OK triggers the
        // same silent reload.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == Constants.LD_HOUSE_DETAILS_PHOTO_REQUEST_CODE) { // 完善照片
                houseDetailsRequest(false);
            } else if (requestCode == Constants.LD_HOUSE_DETAILS_INFO_REQUEST_CODE) { // 完善详细信息
                houseDetailsRequest(false);
            }
        }
    }

    /**
     * 房屋详细信息请求
     */
    void houseDetailsRequest(boolean isShowLoading) {
        // Overlays details_layout with a transparent loading view and an error layout that shows
        // the server message on failure.
        LdLoadingLayout loading = new LdLoadingLayout(getActivity(), R.id.details_layout,
                R.layout.ld_loading_layout_transparent, R.layout.ld_error_layout); // 放置叠加view
        LdHouseDetailRequest mHouseDetailRequest = new LdHouseDetailRequest();
        mHouseDetailRequest.setHouseId(mHouseId);
        mHouseDetailRequest.setShowLoading(isShowLoading); // 是否显示加载框
        mHouseDetailRequest.setGuestId((int) LFUserInfoOps.getUserId());

        loadData(mHouseDetailRequest, LdHouseDetailInfoResponse.class,
                new OnReceivedDataListener<LdHouseDetailInfoResponse>() {
            @Override
            public void onReceivedData(LdHouseDetailInfoResponse response) {
                // An unsuccessful response and a successful one with null data are handled the
                // same way, and the fields from the previous load stay in place.
                if (response.succeeded()) {
                    if (response.getData() != null) {
                        // Assigned before getHouseDetailsData, because that method, loadHouseImgs
                        // and the pager adapter all read these fields.
                        mHouseDetailInfoResponse = response;
                        mLdHouseDetailInfo = response.getData();
                        getHouseDetailsData();
                    } else {
                        loading.showErrorLayout(response.getMessage());
                    }
                } else {
                    loading.showErrorLayout(response.getMessage());
                }
            }
        }, loading);
    }

    /**
     * 显示房屋详细数据
     */
    private void getHouseDetailsData() {
        if (mLdHouseDetailInfo != null) { // 防止偶尔抛出毕竟是null
            // 房源名称，楼栋，户型
            String estateName = mLdHouseDetailInfo.getEstateName();
            // If any of the three parts is empty, the title is left as titlemsg; for example, a
            // room of "0" becomes "", so the title is not replaced, while room "301" gives
            // "Estate,Building,301".
            String buildStr = mLdHouseDetailInfo.getBuildingName();
            String roomStr = mLdHouseDetailInfo.getRoom();
            if (roomStr != null && !roomStr.equals("0") && !roomStr.equals("00") && !roomStr.equals("000")) { // 未知户型过滤
                roomStr = "," + roomStr;
            } else {
                roomStr = "";
            }
            if (!TextUtils.isEmpty(estateName) && !TextUtils.isEmpty(buildStr) && !TextUtils.isEmpty(roomStr)) {
                mLdTitle.setText(estateName + "," + buildStr + roomStr);
            }

            // 房源标签
            if (mLdHouseDetailInfo.getTitleA() != null) {
                mLabelView.setColors(0xFF5FB71F, 0xFF4081D6); // 边框和文字颜色
                // The tag list is copied into an array of its own size for the tag layout.
                mLabelView.setTags(mLdHouseDetailInfo.getTitleA().toArray(
                        new String[mLdHouseDetailInfo.getTitleA().size()]));
            }

            // 房型大小
            mHouseRoomType.setText(mLdHouseDetailInfo.getBedroomSum() + "室"
                    + mLdHouseDetailInfo.getLivingRoomSum() + "厅" + mLdHouseDetailInfo.getWcSum() + "卫   "
                    + mLdHouseDetailInfo.getSpaceArea() + "m²");

            // 价格
            if (mLdHouseDetailInfo.getGefuPrice() != null) {
                // The price is turned into text and then into a BigDecimal so its plain string
                // form can be compared later; when the price is null, the value from the previous
                // load stays.
                BigDecimal gefuBd = new BigDecimal("" + mLdHouseDetailInfo.getGefuPrice());
                mGeFuPrice = gefuBd.toString();
            }
            if (mLdHouseDetailInfo.getSellPrice() != null) {
                BigDecimal sellBd = new BigDecimal("" + mLdHouseDetailInfo.getSellPrice());
                mSellPrice = sellBd.toString();
            }
            setPriceNumber();

            // The parts are joined with no separators.
            mHouseAddress.setText(mLdHouseDetailInfo.getCity() + mLdHouseDetailInfo.getDistrict()
                    + mLdHouseDetailInfo.getSubEstateInitName());

            // Examples: total 0 and floor 5 shows "5"; htype 1 with floor 5 of 18 shows "5/18",
            // and with floor 0 shows "18"; htype 2 shows "18"; any other htype with a non-zero
            // total leaves the previous text in place.
            int floorTotal = mLdHouseDetailInfo.getTotalfloor();
            int floor = mLdHouseDetailInfo.getFloor();
            //有时楼层总计和楼层都会是0
            if (floorTotal == 0) {
                mHouseFloor.setText((floor == 0 ? "" : floor) + "");
            } else if (mLdHouseDetailInfo.getHtype() == 1) {//普通住宅
                mHouseFloor.setText((floor == 0 ? "" : (floor + "/")) + floorTotal);
            } else if (mLdHouseDetailInfo.getHtype() == 2) {//别墅
                mHouseFloor.setText(floorTotal + "");
            }
            // Runs after the branches and replaces the empty text the first branch sets when both
            // values are 0.
            if (floor == 0 && floorTotal == 0) {
                mHouseFloor.setText("暂无数据");
            }

            mHouseArea.setText(mLdHouseDetailInfo.getDistrict() + mLdHouseDetailInfo.getTown());
            mHouseApartment.setText(mLdHouseDetailInfo.getHtypeDesc());

            // An empty orientation or renovation string shows "--".
            if (!TextUtils.isEmpty(mLdHouseDetailInfo.getOrientationStr())) {
                mHouseFace.setText(mLdHouseDetailInfo.getOrientationStr());
            } else {
                mHouseFace.setText("--");
            }
            if (!TextUtils.isEmpty(mLdHouseDetailInfo.getRenovationStr())) {
                mHouseDecoration.setText(mLdHouseDetailInfo.getRenovationStr());
            } else {
                mHouseDecoration.setText("--");
            }

            mHouseSellingPoints.setText(mLdHouseDetailInfo.getSellPoint());

            // 查看全部动态
            if (mLdHouseDetailInfo != null && mLdHouseDetailInfo.getHouseBidDetail() != null) {
                // The list is replaced only when the response has one, so the checks below see
                // either the new list or the earlier one.
                mBidDetailList = mLdHouseDetailInfo.getHouseBidDetail();
            }

            // The divider and the view-all row appear only when there is at least one bid.
            if (mBidDetailList.size() == 0) {
                mBuyersBidLine.setVisibility(View.GONE);
                mLdOfferLayout.setVisibility(View.GONE);
            } else {
                mBuyersBidLine.setVisibility(View.VISIBLE);
                mLdOfferLayout.setVisibility(View.VISIBLE);
            }

            // The adapter serves only as a row factory: getView is called with a null convertView
            // for each bid, so every row is inflated fresh with its own click listener and added
            // straight into the LinearLayout. removeAllViews first keeps reloads from stacking
            // duplicate rows.
            BuyersBidAdapter mBuyersBidAdapter = new BuyersBidAdapter();
            mHouseBuyersBid.removeAllViews();
            if (mBidDetailList != null && mBidDetailList.size() > 0) {
                for (int i = 0; i < mBidDetailList.size(); i++) {
                    mHouseBuyersBid.addView(mBuyersBidAdapter.getView(i, null, null));
                }
            }
            // The share title from the response is replaced by a local string before
            // initShareModule copies it into the share module.
            mLdHouseDetailInfo.getWeChatShare().setTitle(getString(R.string.ld_share_title));
            // 设置分享内容
            initShareModule();

            // 显示图片
            mImageViewPage.removeAllViews();
            // The pager's children are cleared and the adapter is attached again so it recounts
            // the images from the new response; loadHouseImgs then refreshes it and selects the
            // first page.
            if (pagerAdapter != null) {
                mImageViewPage.setAdapter(pagerAdapter);
                loadHouseImgs();
            }
        }
    }

    /**
     * 显示总价和单价
     */
    private void setPriceNumber() {
        // The response's total and unit prices are shown as they are, unless the sell price is
        // null or its plain form is exactly "0"; in that case zero placeholders are shown instead.
        if (mLdHouseDetailInfo.getSellPrice() != null && !"0".equals(mSellPrice)) {
            mHousePrice.setText("" + mLdHouseDetailInfo.getSellPrice());
            mHouseUnitPrice.setText("" + mLdHouseDetailInfo.getUnitPrice());
        } else {
            mHousePrice.setText("0");
            mHouseUnitPrice.setText("￥0元/m²");
        }
    }

    /**
     * 设置分享内容
     */
    private void initShareModule() {
        if (mLdHouseDetailInfo != null) {
            // Built fresh on each load; chat and moments share the same title and content, the
            // copy text is the content, and all three actions use the same link URL.
            mShareModule = new ShareContentModule();
            mShareModule.setTitle_wx(mLdHouseDetailInfo.getWeChatShare().getTitle());
            mShareModule.setTitle_wxq(mLdHouseDetailInfo.getWeChatShare().getTitle());
            mShareModule.setContent_wx(mLdHouseDetailInfo.getWeChatShare().getContent());
            mShareModule.setContent_wxq(mLdHouseDetailInfo.getWeChatShare().getContent());
            mShareModule.setCopyContent(mLdHouseDetailInfo.getWeChatShare().getContent());
            mShareModule.setIconId(R.drawable.ic_logo);
            mShareModule.setUrl(mLdHouseDetailInfo.getWeChatShare().getLinkUrl());
        }
    }

    @Click(resName = "ld_house_share")
    void shareDetails() {
        if (!Avoid2Click.isFastDoubleClick()) {
            // Records the click before the popup opens.
            AnalyticsOps.addClickEvent(this, EventName._188_Share);
            showSharePopupWindow();
        }
    }

    private void showSharePopupWindow() {
        // The board is inflated and wired once; later opens reuse the same view.
        if (mShareBoardView == null) {
            mShareBoardView = getActivity().getLayoutInflater().inflate(R.layout.ld_view_hosue_details_share, null);
            bindShareListener();
        }

        if (mShareBackgroundView == null) {
            mShareBackgroundView = getActivity().findViewById(R.id.ld_house_share_view);
        }

        // Works as a toggle: a click while the board is showing closes it, and otherwise a new
        // window opens.
        if (null != mShareBoardWindow && mShareBoardWindow.isShowing()) {
            mShareBoardWindow.dismiss();
        } else {
            mShareBoardWindow = new PopupWindow(mShareBoardView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Outside-touchable, focusable and a background drawable together let an outside tap
            // or the back key close the window.
            mShareBoardWindow.setOutsideTouchable(true);
            mShareBoardWindow.setFocusable(true);
            Drawable dw = getActivity().getResources().getDrawable(R.color.black_a10);
            mShareBoardWindow.setBackgroundDrawable(dw);
            mShareBoardWindow.setAnimationStyle(R.style.SharePopupWindow);
            // Placed at the bottom of the window that holds the shadow view, at full width.
            mShareBoardWindow.showAtLocation(mShareBackgroundView, Gravity.BOTTOM, 0, 0);

            // The shadow fades in with the board; the dismiss listener fades it out however the
            // board is closed, whether by toggle, outside tap or a share click.
            showPopupShadow(mShareBackgroundView, true);

            mShareBoardWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    showPopupShadow(mShareBackgroundView, false);
                }
            });

        }
    }

    /**
     * 显示阴影
     */
    public void showPopupShadow(final View shadow, final boolean isShow) {

        // Fades from 0 to 1 when showing and from 1 to 0 when hiding, over 1500 ms; fillAfter
        // keeps the final alpha, and the visibility change waits until the fade ends.
        Animation animation1 = null;
        if (isShow) {
            animation1 = new AlphaAnimation(0.0f, 1.0f);
        } else {
            animation1 = new AlphaAnimation(1f, 0.0f);
        }

        animation1.setDuration(1500);
        animation1.setFillAfter(true);
        animation1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shadow.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });
        shadow.startAnimation(animation1);
    }

    private void bindShareListener() {
        if (mShareBoardView != null) {
            // All three targets share one listener, which tells them apart by view id.
            mShareBoardView.findViewById(R.id.ld_share_weixin).setOnClickListener(mShareClickListener);
            mShareBoardView.findViewById(R.id.ld_share_friends).setOnClickListener(mShareClickListener);
            mShareBoardView.findViewById(R.id.ld_copy_link).setOnClickListener(mShareClickListener);
        }
    }

    private android.view.View.OnClickListener mShareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The double-click guard also covers share taps; the board is dismissed first, which
            // starts the shadow fade-out.
            if (!Avoid2Click.isFastDoubleClick()) {
                // 先关闭分享弹窗
                if (mShareBoardWindow != null && mShareBoardWindow.isShowing()) {
                    mShareBoardWindow.dismiss();
                }

                if (v.getId() == R.id.ld_share_weixin) {// 微信
                    // Each target logs its own event with the house id, then runs its share
                    // action.
                    Analytics(EventName._189_WeChatContacts);
                    shareByWeiXin();
                } else if (v.getId() == R.id.ld_share_friends) {// 朋友圈
                    Analytics(EventName._190_WeChatMoments);
                    shareByWeiXinCircle();
                } else if (v.getId() == R.id.ld_copy_link) {// 复制
                    Analytics(EventName._191_CopyURL);
                    shareByCopy();
                }

            }
        }
    };

    private void shareByWeiXin() {
        if (mShareModule != null) {
            // The share image is the app logo resource; the content, link and title come from
            // mShareModule, and the result is reported as a toast by mShareCallBackListener.
            UMImage shareImage = new UMImage(mContext, mShareModule.getIconId());
            WeiXinShareContent content = new WeiXinShareContent();
            content.setShareContent(mShareModule.getContent_wx());
            content.setShareImage(shareImage);
            content.setTargetUrl(mShareModule.getUrl());
            content.setTitle(mShareModule.getTitle_wx());
            ShareUtil.getInstance(mContext).shareToWeiXin(content, mShareCallBackListener);
        }
    }

    private void shareByWeiXinCircle() {
        if (mShareModule != null) {
            // Same as the chat share, but uses the moments fields and the circle share call.
            UMImage shareImage = new UMImage(mContext, mShareModule.getIconId());
            CircleShareContent content = new CircleShareContent();
            content.setShareContent(mShareModule.getContent_wxq());
            content.setShareImage(shareImage);
            content.setTargetUrl(mShareModule.getUrl());
            content.setTitle(mShareModule.getTitle_wxq());
            ShareUtil.getInstance(mContext).shareToWeiXinCircle(content, mShareCallBackListener);
        }
    }

    private void shareByCopy() {
        if (mShareModule != null) {
            // Only the link URL is copied, not the share content.
            ShareUtil.getInstance(getActivity()).ShareInfo2Copy(mShareModule.getUrl());
        }
    }

    private void Analytics(EventName name) {
        // Nothing is logged until details have loaded; the house id is sent as a string.
        if (mHouseDetailInfoResponse != null && mHouseDetailInfoResponse.getData() != null) {
            AnalyticsOps.addClickEvent(this, name, mHouseDetailInfoResponse.getData().getHouseId() + "");
        }
    }

    /**
     * 显示房源图片并记录当前图片索引
     */
    private void loadHouseImgs() {
        // The pager is used only when the stored response has a non-empty image list; otherwise
        // the no-picture image shows.
        if (mHouseDetailInfoResponse != null && mHouseDetailInfoResponse.getData() != null
                && mHouseDetailInfoResponse.getData().getCimageList() != null
                && mHouseDetailInfoResponse.getData().getCimageList().size() != 0) { // 显示图片
            mNoPicImage.setVisibility(View.GONE); // 隐藏暂无图片
            Log.d("TEST", "mNoPicImage:GONE");
            // Makes the adapter recount from the stored response, which may have changed since it
            // was last attached.
            pagerAdapter.notifyDataSetChanged();
            mImageViewPage.setCurrentItem(0); // 默认显示第一张
            // A new listener replaces the old one on every call; it only records the selected
            // page.
            mImageViewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int i) {
                    mPhotoIndex = i;
                }

                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

        } else { // 未显示图片
            mNoPicImage.setVisibility(View.VISIBLE); // 显示暂无图片
            Log.d("TEST", "mNoPicImage:VISIBLE");
        }
    }

    /**
     * 大图浏览
     */
    private void gotoPreviewImg() {
        if (!Avoid2Click.isFastDoubleClick()) {
            Bundle mBundle = new Bundle();
            // The preview gets the current index and, once loaded, the whole response it reads the
            // image list from.
            mBundle.putInt("mPhotoIndex", mPhotoIndex);
            if (mHouseDetailInfoResponse != null && mHouseDetailInfoResponse.getData() != null) {
                mBundle.putSerializable("mHouseDetailInfoResponse", mHouseDetailInfoResponse);
            }

            LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
            // The preview is added on top of this page with scale-in and scale-out animations for
            // both directions.
            jumpBuilder.setPage(GeneratedClassUtils.getInstance(LdHouseDetailsPhotoFragment.class)).setData(mBundle)
                    .setJumpAnim(R.anim.anim_fragment_scale_in, R.anim.anim_fragment_scale_out,
                            R.anim.anim_fragment_scale_in, R.anim.anim_fragment_scale_out)
                    .setManager(getActivity().getSupportFragmentManager()).create().jump(LdBaseFragmentV2.SHOW_ADD);
        }
    }

    /**
     * 跳转到意向记录
     */
    @Click(resName = "ld_offer_layout")
    public void jumpToOfferRecord() {
        if (!Avoid2Click.isFastDoubleClick()) {
            // The offer-record page opens only when there are more than 2 bids; for example, a
            // count of 2 shows the no-more-bids dialog instead. The row is hidden until a load
            // with bids has filled mLdHouseDetailInfo.
            if (mLdHouseDetailInfo.getBidCount() > 2) {
                Bundle bundle = new Bundle();
                bundle.putInt("sellhoueid", mHouseId);
                LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
                jumpBuilder.setPage(GeneratedClassUtils.getInstance(LdOfferRecordFragment.class))
                        .setManager(getActivity().getSupportFragmentManager()).setData(bundle).create()
                        .jump(LdBaseFragmentV2.SHOW_ADD_HIDE);
            } else {
                showDialog("亲~没有更多出价了!");
            }
        }
    }

    /**
     * 关闭页面
     */
    @Click(resName = "ld_house_back")
    void onBack() {
        if (!Avoid2Click.isFastDoubleClick()) {
            // Closes this fragment through the base class.
            remove();
        }
    }

    /**
     * Reads mBidDetailList live, so its count and rows follow the latest list assigned by
     * getHouseDetailsData.
     */
    private class BuyersBidAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mBidDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            return mBidDetailList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LdViewHolder mLdViewHolder;

            // Reuses the holder stored on a recycled row; the direct calls in getHouseDetailsData
            // always pass null, so they always take the inflate branch.
            if (convertView != null) {
                mLdViewHolder = (LdViewHolder) convertView.getTag();
            } else {
                mLdViewHolder = new LdViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.ld_item_buyers_bid_list_layout, null);
                mLdViewHolder.mOfferName = (TextView) convertView.findViewById(R.id.ld_offername);
                mLdViewHolder.mOfferDate = (TextView) convertView.findViewById(R.id.ld_offerdate);
                mLdViewHolder.mOffePrice = (TextView) convertView.findViewById(R.id.ld_offerprice);
                mLdViewHolder.mIntentPrice = (TextView) convertView.findViewById(R.id.ld_intentprice);

                // The listener captures the position fixed when the row was inflated; confirming
                // the dialog sends the call request with that bid's house id, bid id and guest id.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialog("联系此用户的专属经纪人:" + mBidDetailList.get(position).getAgentName() + "?",
                                "马上联系", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if (!Avoid2Click.isFastDoubleClick()) {
                                            callAngent(mBidDetailList.get(position).getHouseId(),
                                                    mBidDetailList.get(position).getId(),
                                                    mBidDetailList.get(position).getGuestId());
                                        }
                                    }
                                });
                    }
                });

                convertView.setTag(mLdViewHolder);
            }

            mLdViewHolder.mOfferName.setText(mBidDetailList.get(position).getGuestIdName());
            mLdViewHolder.mOfferDate.setText(mBidDetailList.get(position).getCreateTime());
            // Prints the bid price and the deposit through toString, with units appended as text.
            mLdViewHolder.mOffePrice.setText("出价" + mBidDetailList.get(position).getBidPrice().toString() + "万");
            mLdViewHolder.mIntentPrice.setText("意向金" + mBidDetailList.get(position).getDeposit().toString() + "元");
            return convertView;
        }

        /**
         * 经纪人直拨电话
         */
        private void callAngent(int houseId, int userId, int gustId) {
            // No error layout is given, so a failure shows a dialog; the error path removes the
            // loading overlay itself before showing it.
            LdLoadingLayout loading = new LdLoadingLayout(getActivity(), R.id.details_layout,
                    R.layout.ld_loading_layout_transparent, 0);

            LdHouseCallRequest request = new LdHouseCallRequest();
            request.setHouseId(houseId);
            request.setUserId(userId);
            request.setGuestId(gustId);
            // The current user's phone number goes with the request; on success the returned
            // number is dialled, and otherwise the message shows with a single confirm button.
            request.setUserMobile(LFUserInfoOps.getPhoneNumber());

            loadData(request, LdHouseCallResponse.class, new OnReceivedDataListener<LdHouseCallResponse>() {
                @Override
                public void onReceivedData(LdHouseCallResponse response) {
                    if (response.succeeded() && response.data != null) {
                        SystemUtil.callPhone(getActivity(), response.data.tel);
                    } else {
                        showDialog(response.getMessage(), "确定", "", null);
                    }
                }
            }, new OnReceivedErrorListener() {
                @Override
                public void onReceivedError(PeonyError error) {
                    loading.removeAll();
                    showDialog(getVolleyErrorMessage(error));
                }
            }, loading);
        }
    }

    /**
     * Holds the four text views of a bid row and is stored in the row's tag.
     */
    private class LdViewHolder {
        private TextView mOfferName; // 出价人
        private TextView mOfferDate; // 时间
        private TextView mOffePrice; // 出价
        private TextView mIntentPrice; // 意向金
    }

    private class HouseDetailsImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Returns 0 until a response with an image list is stored, which keeps the pager empty
            // before loading.
            return mHouseDetailInfoResponse != null && mHouseDetailInfoResponse.getData().getCimageList() != null ?
                    mHouseDetailInfoResponse.getData().getCimageList().size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LdLoadProgressImageView progressImageView = new LdLoadProgressImageView(container.getContext());

            // The thumbnail is loaded only when its URL is non-empty; otherwise the page is an
            // empty progress view.
            if (mHouseDetailInfoResponse.getData().getCimageList().get(position).getThumbnail() != null
                    && mHouseDetailInfoResponse.getData().getCimageList().get(
                    position).getThumbnail().length() > 0) {
                LFImageLoaderOps.displayPic(mHouseDetailInfoResponse.getData().getCimageList().get(position).getThumbnail(), progressImageView, LdImageLoaderConfig.options);
            }

            container.addView(progressImageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The page's position is stored in its tag so a tap can tell which image to preview.
            progressImageView.setTag(position);
            progressImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!Avoid2Click.isFastDoubleClick()) {
                        // Updates the index from the tapped page before opening the preview, so
                        // the preview starts on that image.
                        mPhotoIndex = (int) v.getTag();
                        gotoPreviewImg();
                    }
                }
            });

            return progressImageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view this adapter added for that page; isViewFromObject matches it by
            // equality with the object instantiateItem returned.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
    }
}
