/*
 * Shows a new-housing estate's details in a panel that slides over a map, driven by a
 * ScrollDownLayout that moves between EXIT, OPENED and CLOSED. onCreateView reads the "id" and
 * "name" arguments and wires the views with the panel parked in EXIT; initLoadData asks the
 * presenter for the detail, and onLoadDetailResult rebuilds the content and slides the panel open.
 * The scroll listener then fades and toggles the title bar, the bottom call bar and the video
 * overlay by panel status and scroll position. Clicks go to the presenter, which calls back into
 * showCallActionDialog, onCollectResult or gotoLogin; reLoadData reuses the same fragment for
 * another house.
 */
package com.solradex.user.business.detail.newhouse;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.component.player.view.SuperVideoPlayer;
import com.zenrefen.library.view.WKClickView;
import com.solradex.base.common.LFCallActivity;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.NewHouseDetailInfo;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.ops.LFFragmentOps;
import com.solradex.ops.LFUiOps;
import com.solradex.plug.core.listener.SUserBubbleInterface;
import com.solradex.sdk.helper.TString;
import com.solradex.sdk.widget.LFTitleBarView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.INewHouseDetailUI;
import com.solradex.user.bridge.presenter.NewHouseDetailPresenter;
import com.solradex.user.business.detail.help.DetailTitleBarHelper;
import com.solradex.user.business.detail.model.PlayState;
import com.solradex.user.business.detail.ownhouse.HouseDetailPic;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;
import com.solradex.widget.scrollview.ContentScrollView;
import com.solradex.widget.scrollview.ScrollDownLayout;

import java.util.ArrayList;
import java.util.List;

public class NewHouseMapDetailFragment extends LFBaseServiceFragment implements View.OnClickListener,
        INewHouseDetailUI {
    /**
     * Tag under which this fragment is looked up and removed in closeMapDetailFragmentNoAnim.
     */
    public static String TAG = NewHouseMapDetailFragment.class.getCanonicalName();
    private View mBottomBtn;
    /**
     * Parsed house id; a negative value makes initValue toast and dismiss the fragment.
     */
    private int mEId;
    private String mTitle = "";
    private LinearLayout mLinDetailContainer;
    private LFLoadingLayout mLoadingLayout;
    private LFLoadingLayout mLoadingLayoutPic;
    private NewHouseDetailViewBuilder mViewBuilder;
    private NewHouseDetailPresenter mPresenter;
    private DetailTitleBarHelper mTitleBarHelper;
    /**
     * Local copy of the collect state; onCollect uses it to choose between collecting and
     * un-collecting.
     */
    private boolean mCollect = false;
    /**
     * Request code 4097, handed to the presenter with every collect action so a login started for
     * collecting can be matched.
     */
    public static final int REQUEST_CODE_TO_LOGIN_FOR_COLLECT = 4096 + 1;

    private ContentScrollView mScrollView;

    private TextView mTxtSecondTitle;

    private ScrollDownLayout mScrollDownLayout;

    private FrameLayout mFramePicBottom;
    private TextView mTxtTotalPrice;
    private TextView mTxtOther;
    private FrameLayout mFrameLayoutVideo;

    private SUserBubbleInterface mBubbleInterface;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.frag_map_bubble_new_house_detail_layout, container, false);
        // Must run before initControl, which writes mTitle into the second title view.
        initValue(getArguments());
        initControl();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * A null Bundle is swapped for an empty one, so "id" falls back to "-1", which parses below
     * zero and dismisses the fragment with a toast.
     */
    private void initValue(Bundle arguments) {
        if (arguments == null) {
            arguments = new Bundle();
        }
        mTitle = arguments.getString("name", "");
        mEId = TString.toInt(
                arguments.getString("id", "-1")
        );
        if (mEId < 0) {
            ToastUtil.show(getActivity(), "房源ID为空，数据异常");
            dismissSelf();
        }
    }

    /**
     * Sizes the slide offsets from the screen. With a 1920px tall, 1080px wide screen the picture
     * is 607px, so maxOffset is 1920 - 607 - dip2px(42), minOffset is -dip2px(42), and the exit
     * offset equals the full height so EXIT moves the panel off screen.
     */
    private void initControl() {
        mLinDetailContainer = (LinearLayout) findView(rootView, R.id.lin_detail_content_container);
        mScrollView = findView(rootView, R.id.new_map_detail_scroll_view);
        mScrollDownLayout = findView(rootView, R.id.scroll_down_layout);

        mViewBuilder = new NewHouseDetailViewBuilder(getActivity());
        mLinDetailContainer.addView(mViewBuilder);
        mLinDetailContainer.setOrientation(LinearLayout.VERTICAL);

        int height = LFUiOps.getScreenHeight(getActivity());

        int minOffset = 0 - LFUiOps.dip2px(42);
        int maxOffset = height - getPicHeight() - LFUiOps.dip2px(42);
        mScrollDownLayout.setMinOffset(minOffset);
        mScrollDownLayout.setMaxOffset(maxOffset);
        mScrollDownLayout.setExitOffset(height);
        mScrollDownLayout.setIsSupportExit(true);
        mScrollDownLayout.setAllowHorizontalScroll(true);
        // The panel starts off screen and stays there until onLoadDetailResult scrolls it from
        // exit to open.
        mScrollDownLayout.setToExit();

        mTxtSecondTitle = findView(rootView, R.id.tv_list_estate_name);

        mLoadingLayout = findView(rootView, R.id.loading_layout);
        mLoadingLayoutPic = findView(rootView, R.id.loading_layout_pic);
        // The picture placeholder gets the same 16:9 height as the gallery, so the spinner covers
        // exactly the image area.
        mLoadingLayoutPic.getLayoutParams().height = getPicHeight();
        mLoadingLayoutPic.showProgress();

        findView(rootView, R.id.house_detail_collect_btn).setOnClickListener(this);
        findView(rootView, R.id.house_detail_share_btn).setOnClickListener(this);

        mBottomBtn = findView(rootView, R.id.view_call_phone);
        ((WKClickView) findView(rootView, R.id.btn_detail_make_call)).setOnClickListener(this);

        mTxtTotalPrice = findView(rootView, R.id.tv_house_list_detail_total_price);
        mTxtOther = findView(rootView, R.id.tv_house_list_detail_other);
        // The call bar stays hidden and fully transparent until the panel reaches CLOSED or the
        // scroll progress fades it in.
        mBottomBtn.setVisibility(View.GONE);

        mFrameLayoutVideo = findView(rootView, R.id.frame_layout_video);
        mFrameLayoutVideo.getLayoutParams().height = getPicHeight();

        SuperVideoPlayer player = findView(rootView, R.id.video_play_map_bubble);
        player.setSupportPlayOnSurfaceView();
        mViewBuilder.setSuperVideoPlayer(player);

        mFramePicBottom = findView(rootView, R.id.frame_map_bubble_pic_bottom);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFramePicBottom.getLayoutParams();
        // Places the price strip 29dp above the bottom edge of the picture, e.g. 607 - dip2px(29)
        // for a 1080px wide screen.
        params.topMargin = getPicHeight() - LFUiOps.dip2px(29);

        mTitleBarHelper = new DetailTitleBarHelper(getActivity());
        LFTitleBarView titleBarView = findView(rootView, R.id.title_bar_new_house_detail);
        findView(rootView, R.id.rl_collection_guide).setOnClickListener(this);
        mTitleBarHelper.bindTitleBarView(titleBarView);

        // The title bar begins in picture mode at alpha 0; onScrollProgressChanged fades it back
        // in.
        mTitleBarHelper.setPicModeTitleBar();
        mTitleBarHelper.getTitleBarView().setAlpha(0);
        mBottomBtn.setAlpha(0);

        mTxtSecondTitle.setText(mTitle);
    }

    /**
     * Resizes the video frame for the new orientation and resets its top margin to 0. Landscape
     * hides the call bar with INVISIBLE; portrait restores it only when the panel is CLOSED, the
     * one status in which it is meant to show.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mViewBuilder.setGalleryVideoSize(getActivity(), mFrameLayoutVideo.getLayoutParams());
        updateVideoTopMargin(0);
        if (isLandscape()) {
            mBottomBtn.setVisibility(View.INVISIBLE);
        } else if (mScrollDownLayout.isClosed()) {
            mBottomBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the video before super.onPause so playback does not continue while the fragment is
     * paused; setCustomVideo(GONE) also closes the player inside the overlay.
     */
    @Override
    public void onPause() {
        mViewBuilder.closeVideo();
        setCustomVideo(View.GONE);
        super.onPause();
    }

    /**
     * Set only when the host activity implements the interface; otherwise it stays null and the
     * marker calls are skipped.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SUserBubbleInterface) {
            mBubbleInterface = (SUserBubbleInterface) context;
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new NewHouseDetailPresenter(this);
    }

    @Override
    protected void initLoadData() {
        mPresenter.loadHouseDetail(mEId, -1);
    }

    /**
     * Fast repeated taps are dropped. Both the collect button and the collection guide overlay
     * pass the guide view to setShowCollectionGuide.
     */
    @Override
    public void onClick(View v) {
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.btn_detail_make_call) {
            mPresenter.phoneConsultation();
        } else if (v.getId() == R.id.house_detail_share_btn) {
            mPresenter.shareByWeiXin();
        } else if (v.getId() == R.id.house_detail_collect_btn) {
            onCollect();
            DetailTitleBarHelper.setShowCollectionGuide(findView(rootView, R.id.rl_collection_guide));
        } else if (v.getId() == R.id.rl_collection_guide) {
            DetailTitleBarHelper.setShowCollectionGuide(findView(rootView, R.id.rl_collection_guide));
        }
    }

    /**
     * Started from the activity, not the fragment, so the login result goes to the activity; this
     * fragment's own onActivityResult does nothing.
     */
    @Override
    public void gotoLogin(int requestCode) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * After storing the new state, the title bar is refreshed with the current scroll offset so
     * the collect icon is drawn in the style that matches that position.
     */
    @Override
    public void onCollectResult(boolean isCollected) {
        ToastUtil.show(getActivity(), isCollected ? "收藏成功" : "取消收藏");
        mCollect = isCollected;
        mTitleBarHelper.setCollect(mCollect).onDetailPageMove(mScrollView.getScrollY());
    }

    /**
     * The layout is enabled and the listener attached before scrollExitToOpen, so the opening
     * slide reports progress and its OPENED finish.
     */
    @Override
    public void onLoadDetailResult(NewHouseDetailInfo newHouseDetailInfo, String msg) {
        mScrollDownLayout.setEnable(true);
        mScrollDownLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        mScrollDownLayout.scrollExitToOpen();

        mLoadingLayoutPic.removeProgress();
        mLinDetailContainer.setVisibility(View.VISIBLE);

        mCollect = newHouseDetailInfo.hasCollect;
        mTitleBarHelper.setCollect(mCollect).setPicModeTitleBar();
        mTitleBarHelper.getTitleBarView().setTitleBarTitle(newHouseDetailInfo.getHouseTitle());
        // Old sections are removed first so a reload does not stack a second set of views under
        // the first.
        mViewBuilder.removeAllViews();
        mViewBuilder.updateAllData(newHouseDetailInfo)
                .initImageView(false)
                .initBaseInfoView()
                .initPromotionActivityView()
                .initHouseTrendView()
                .initHouseTypeView()
                .initProjectFeatureView()
                .initHousePictorialView()
                .initCommentAndMapView(getChildFragmentManager())
                .initSurroundingRealEstateView();
        mViewBuilder.mDetailGallery.setOnClick(mGalleryClickListener);
        // The picture pager is locked while the panel is not CLOSED; onScrollFinished unlocks it
        // on CLOSED.
        mViewBuilder.mDetailGallery.setPicViewPagerCanMove(false);
        mViewBuilder.setVideoPlayAction(mIVideoPlayAction);

        // On a reload the panel may already be CLOSED, and no scroll-finished event will then show
        // the call bar, so it is shown here.
        if (mScrollDownLayout.getCurrentStatus() == ScrollDownLayout.Status.CLOSED) {
            mBottomBtn.setVisibility(View.VISIBLE);
        }

        setPicBottomViewInfo();
    }

    /**
     * Splits at the first comma into number and extension, e.g. "4001234567,888" gives phone
     * "4001234567" and extension "888"; without a comma the extension is "". A null or empty value
     * shows a retry toast instead of dialing.
     */
    public void onGetCallPhone(String salePhone) {
        mLoadingLayout.removeProgress();
        if (salePhone != null && !TextUtils.isEmpty(salePhone)) {
            String phone = salePhone;
            String extension = "";
            if (salePhone.contains(",")) {
                int index = salePhone.indexOf(",");
                phone = salePhone.substring(0, index);
                extension = salePhone.substring(index + 1, salePhone.length());
            }
            LFCallActivity.makeCall(getActivity(), phone, extension);
        } else {
            ToastUtil.show(getActivity(), "获取电话号码失败，请重试");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void popupWindowOnDismiss() {

    }

    /**
     * OPENED and CLOSED animate to EXIT, and the EXIT finish in the scroll listener removes the
     * fragment; any other status removes it at once without animation.
     */
    public void fragmentClose() {
        if (mScrollDownLayout.getCurrentStatus() == ScrollDownLayout.Status.OPENED) {
            mScrollDownLayout.scrollOpenToExit();
        } else if (mScrollDownLayout.getCurrentStatus() == ScrollDownLayout.Status.CLOSED) {
            mScrollDownLayout.scrollCloseToExit();
        } else {
            closeMapDetailFragmentNoAnim();
        }
    }

    /**
     * The same id returns early without reloading. Otherwise dragging is disabled until the new
     * result re-enables it, video stops, both spinners show, and the price strip is refilled from
     * whatever detail the presenter holds before the new load.
     */
    public void reLoadData(Bundle arguments) {
        if (isSameHouse(arguments)) {
            return;
        }
        initValue(arguments);
        mScrollDownLayout.setEnable(false);
        mViewBuilder.closeVideo(false);
        mLoadingLayout.showProgress();
        mLoadingLayoutPic.showProgress();
        mTxtSecondTitle.setText(mTitle);
        setPicBottomViewInfo();
        mPresenter.loadHouseDetail(mEId, -1);
    }

    /**
     * In landscape, a back press rotates the activity back to portrait and resizes the gallery,
     * returning true to report that the back press was handled; in portrait it returns false.
     */
    public boolean isConsumptionGoBack() {
        if (isLandscape()) {
            mIVideoPlayAction.onSwitchOrientation();
            mViewBuilder.setGalleryVideoSize(getActivity());
            return true;
        }

        return false;
    }

    /**
     * Fills the price and area texts and hides the strip only when both are empty, e.g. "" and ""
     * give GONE and false; any non-empty text gives VISIBLE and true.
     */
    private boolean setPicBottomViewInfo() {
        String price = mPresenter.getDetailInfo().getUnitPriceStr();
        String housingArea = mPresenter.getDetailInfo().getAreaStr();
        mTxtTotalPrice.setText(price);
        mTxtOther.setText(housingArea);
        if (TextUtils.isEmpty(price) && TextUtils.isEmpty(housingArea)) {
            mFramePicBottom.setVisibility(View.GONE);
            return false;
        } else {
            mFramePicBottom.setVisibility(View.VISIBLE);
        }

        return true;
    }

    /**
     * Builds a new list on every call; the loading layout is the only entry.
     */
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        List<ViewServiceListener> list = new ArrayList<>();
        list.add(mLoadingLayout);
        return list;
    }

    /**
     * Removes this fragment by TAG from the activity's manager, then returns the map marker to its
     * original place if the host supports it.
     */
    public void closeMapDetailFragmentNoAnim() {
        LFFragmentOps.removeFragment(getActivity().getSupportFragmentManager(), TAG);
        if (mBubbleInterface != null) {
            mBubbleInterface.resetMarkerToOrigin();
        }
    }


    /**
     * Toggles: a collected house is un-collected, otherwise it is collected.
     */
    private void onCollect() {
        if (mCollect) {
            mPresenter.unCollection(REQUEST_CODE_TO_LOGIN_FOR_COLLECT);
        } else {
            mPresenter.onCollect(REQUEST_CODE_TO_LOGIN_FOR_COLLECT);
        }
    }

    /**
     * The dialog text shows a comma as " 转 ", e.g. "4001234567,888" becomes "4001234567 转 888",
     * while the positive button passes the raw salePhone on for onGetCallPhone to split. Null or
     * empty input returns without showing a dialog.
     */
    @Override
    public void showCallActionDialog(final String salePhone) {
        String dialogContext = salePhone;
        if(!TextUtils.isEmpty(dialogContext) && dialogContext.contains(",")){
            dialogContext = dialogContext.replace(",", " 转 ");
        }

        if (TextUtils.isEmpty(dialogContext)) return;

        Resources resources = getResources();
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "CALL_ACTION");
        builder.setPositiveText(resources.getString(R.string.call))
                .setNegativeText(resources.getString(R.string.cancel))
                .setDialogContext(dialogContext)
                .setExecuteDialogFragmentCallBack(new ExecuteDialogFragmentCallBack() {
                    @Override
                    public void onPositiveBtnClick(String tag) {
                        // Matches the tag given to the builder, compared case-insensitively.
                        if ("CALL_ACTION".equalsIgnoreCase(tag)) {
                            onGetCallPhone(salePhone);
                        }
                    }

                    @Override
                    public void onNegativeBtnClick(String tag) {

                    }
                })
                .setBackAble(true)
                .setSpaceAble(true);

        LFDialogOps.showDialogFragment(getChildFragmentManager(),
                builder.create(), null);
    }

    @Override
    public void showCallAgentDialog(AgentBasicsModel mFollowAgent, String mNumber, String mExactNumber, String mExtNumber) {

    }

    @Override
    public void closeConfirmWindow() {
    }

    /**
     * While the panel is OPENED, gallery taps first slide it to CLOSED instead of acting; a
     * picture opens in the image viewer only when the panel is not OPENED.
     */
    private HouseDetailPic.IHouseDetailPicCallBack mGalleryClickListener = new HouseDetailPic.IHouseDetailPicCallBack() {
        @Override
        public void onShowPic(int index, View thumbView) {
            if (mScrollDownLayout.getCurrentStatus() == ScrollDownLayout.Status.OPENED) {
                mScrollDownLayout.scrollOpenToClose();
            } else {
                mViewBuilder.jumpImgDetail(index, thumbView);
            }
        }

        @Override
        public void onClickBankImg() {
            if (mScrollDownLayout.getCurrentStatus() == ScrollDownLayout.Status.OPENED) {
                mScrollDownLayout.scrollOpenToClose();
            }
        }

        // Moves the overlay onto the picture's current screen position before playback starts.
        @Override
        public void playVideo(int videoCount) {
            int topMargin = getVideoTopMargin();
            updateVideoTopMargin(topMargin);
            mViewBuilder.playVideos(videoCount);
        }
    };

    /**
     * Hiding with GONE also closes the player inside the overlay; VISIBLE or INVISIBLE leave it
     * running.
     */
    private void setCustomVideo(int visible) {
        mFrameLayoutVideo.setVisibility(visible);
        if (visible == View.GONE) {
            SuperVideoPlayer player = mFrameLayoutVideo.findViewById(R.id.video_play_map_bubble);
            if (player != null) {
                player.close();
            }
        }
    }

    /**
     * PLAYING shows the overlay, hides the call bar in landscape and hides the title bar; FINISH
     * rotates back to portrait if landscape, otherwise restores the title bar, and then hides the
     * overlay. Other states are ignored.
     */
    private NewHouseDetailViewBuilder.IVideoPlayAction mIVideoPlayAction = new NewHouseDetailViewBuilder.IVideoPlayAction() {
        @Override
        public void onPlayChange(int action) {
            if (action == PlayState.PLAYING) {
                setCustomVideo(View.VISIBLE);
                if (isLandscape()) {
                    mBottomBtn.setVisibility(View.INVISIBLE);
                }
                mTitleBarHelper.hideTitleBar(findView(rootView, R.id.rl_collection_guide));
            } else if (action == PlayState.FINISH) {
                if (isLandscape()) {
                    onSwitchOrientation();
                } else {
                    mTitleBarHelper.showTitleBar();
                }
                setCustomVideo(View.GONE);
            }
        }

        @Override
        public boolean isOrientationLandscape() {
            return isLandscape();
        }

        // Flips the requested orientation: landscape goes to portrait, portrait goes to landscape.
        @Override
        public void onSwitchOrientation() {
            getActivity().setRequestedOrientation(
                    isLandscape() ?
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    };

    /**
     * Fades chrome by slide progress. At 0.1 the title bar and call bar get alpha 1 - 0.1 * 5 =
     * 0.5; at 0.2 they reach 0; above 0.2 both are hidden. Any panel movement also hides the
     * overlay and closes the video.
     */
    private ScrollDownLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollDownLayout.OnScrollChangedListener() {
        @Override
        public void onScrollProgressChanged(float currentProgress, int currentY) {
            rootView.findViewById(R.id.frame_list_title).setAlpha(currentProgress);
            mTitleBarHelper.showTitleBar();
            mFramePicBottom.setAlpha(currentProgress);

            if (currentProgress <= 0.2) {
                mTitleBarHelper.getTitleBarView().setAlpha(1 - currentProgress * 5);
                mBottomBtn.setVisibility(View.VISIBLE);
                mBottomBtn.setAlpha(1 - currentProgress * 5);
            } else {
                mBottomBtn.setAlpha(0);
                mBottomBtn.setVisibility(View.INVISIBLE);
                mTitleBarHelper.getTitleBarView().setAlpha(0);
                mTitleBarHelper.hideTitleBar(findView(rootView, R.id.rl_collection_guide));
            }

            setCustomVideo(View.GONE);
        }

        // OPENED without a loaded detail disables dragging and asks the host to move the marker;
        // EXIT removes the fragment; CLOSED shows the title bar and call bar, unlocks the pager
        // and updates the collection guide for the current collect state.
        @Override
        public void onScrollFinished(ScrollDownLayout.Status currentStatus) {
            if (currentStatus.equals(ScrollDownLayout.Status.OPENED)) {
                if (!mPresenter.hasDetail()) {
                    if (mBubbleInterface != null) {
                        mScrollDownLayout.setEnable(false);
                        mBubbleInterface.moveMarkerToMapDetailTop(null);
                    }
                }
                mTitleBarHelper.hideTitleBar(findView(rootView, R.id.rl_collection_guide));
            } else if (currentStatus.equals(ScrollDownLayout.Status.EXIT)) {
                closeMapDetailFragmentNoAnim();
            } else if (currentStatus.equals(ScrollDownLayout.Status.CLOSED)) {
                mTitleBarHelper.showTitleBar();
                mBottomBtn.setVisibility(View.VISIBLE);
                mViewBuilder.mDetailGallery.setPicViewPagerCanMove(true);
                mTitleBarHelper.setCollectionGuide(findView(rootView, R.id.rl_collection_guide),
                        mCollect);
            }
        }

        // Reads the inner scroll view's offset rather than the callback arguments. The overlay
        // moves up by that offset so it follows the picture. From 20px onward the title bar shows;
        // below that it is hidden only while a video plays.
        @Override
        public void onScrollChanged(int x, int y, int oldx, int oldy) {
            int scrollOffY = mScrollView.getScrollY();
            mTitleBarHelper.onDetailPageMove(scrollOffY);
            updateVideoTopMargin(-scrollOffY);
            if (scrollOffY >= 20) {
                mTitleBarHelper.showTitleBar();
            } else {
                if(mViewBuilder.isVideoPlaying()){
                    mTitleBarHelper.hideTitleBar(findView(rootView, R.id.rl_collection_guide));
                }
            }

        }
    };

    /**
     * The dialog cannot be dismissed by back or by tapping outside; its single button dismisses
     * this fragment. It is shown on the activity's fragment manager.
     */
    @Override
    public void showErrorDialog(String errorTips) {
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "");
        builder.setSingleText("返回")
                .setBackAble(false)
                .setSpaceAble(false)
                .setDialogContext(errorTips)
                .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {
                    @Override
                    public void onSingleBtnClick(String tag) {
                        dismissSelf();
                    }
                });
        LFDialogOps.showDialogFragment(getActivity().getSupportFragmentManager(), builder.create(), null);
    }

    /**
     * Null arguments count as a different house, so reLoadData continues with its reload.
     */
    private boolean isSameHouse(Bundle arguments) {
        if (arguments != null) {
            int id = TString.toInt(arguments.getString("id"));
            return id == mEId;
        } else {
            return false;
        }
    }

    /**
     * 16:9 height from screen width with integer division, e.g. 1080 * 9 / 16 = 607.
     */
    private int getPicHeight() {
        return LFUiOps.getScreenWidth(getActivity()) * 9 / 16;
    }

    /**
     * Reassigns the params so the view requests a new layout with the changed margin.
     */
    private void updateVideoTopMargin(int topMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFrameLayoutVideo.getLayoutParams();
        params.topMargin = topMargin;
        mFrameLayoutVideo.setLayoutParams(params);
    }

    /**
     * Returns the overlay's top margin. Landscape gives 0. OPENED gives screen height minus
     * picture height minus scroll, e.g. 1920 - 607 - 0 = 1313. Any other status gives minus the
     * scroll, e.g. -200 after scrolling 200px.
     */
    private int getVideoTopMargin() {
        if (isLandscape()) {
            return 0;
        }
        if (mScrollDownLayout.getCurrentStatus() == ScrollDownLayout.Status.OPENED) {
            return LFUiOps.getScreenHeight(getActivity()) - getPicHeight()
                    - mScrollView.getScrollY();
        } else {
            return 0 - mScrollView.getScrollY();
        }
    }
}
