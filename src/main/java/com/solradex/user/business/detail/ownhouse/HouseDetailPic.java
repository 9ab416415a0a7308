/*
 * Shows a swipeable header of image URLs and video entries in a custom pager with a "current /
 * total" label, or a placeholder image when there are neither. init inflates the layout and
 * creates the pager in code. It gives the pager, the placeholder and the video player the same
 * height from getImgHeight. Callers supply data through loadData; the two-argument form replaces
 * the stored video list and then calls the one-argument form, which builds a new adapter and page
 * listener on each call. Taps on pages or on the placeholder are passed to the callback set
 * through setOnClick, together with the pager's current index.
 */
package com.solradex.user.business.detail.ownhouse;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.component.logger.Logger;
import com.zenrefen.library.component.player.view.SuperVideoPlayer;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.VideoInfoModel;
import com.solradex.ops.LFUiOps;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.business.detail.ownhouse.adapter.HouseDetailPicAdapter;

import java.util.ArrayList;
import java.util.List;

public class HouseDetailPic extends LinearLayout {

    public HouseDetailPicViewPager vp;
    public List<String> mImgList;
    /**
     * Starts empty, not null, so a one-argument loadData run first counts no videos. The
     * two-argument loadData replaces this list instead of adding to it.
     */
    private ArrayList<VideoInfoModel> mVideoUrl = new ArrayList<>();
    private SuperVideoPlayer mSuperVideoPlayer;
    //当为空时显示的图片
    private FrescoImageView mBlankImg;
    Context mContext;

    public HouseDetailPic(Context context) {
        super(context);
        mContext = context;
        init(mContext);
    }

    public HouseDetailPic(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(mContext);
    }


    /**
     * Stays null until setOnClick is called; every forwarding path checks it, so taps made before
     * then are dropped.
     */
    IHouseDetailPicCallBack iCallBack = null;

    public void setOnClick(IHouseDetailPicCallBack iCallBack) {
        this.iCallBack = iCallBack;
    }


    /**
     * true hides the placeholder and false shows it; the pager and index label are left as they
     * are.
     */
    public void setIsShowImg(boolean isShowImg){
        mBlankImg.setVisibility(isShowImg?View.GONE:View.VISIBLE);
    }

    public void setPicViewPagerCanMove(boolean canMove){
        vp.setIsCanScroll(canMove);
    }

    public View getPicIndexView() {
        return findViewById(R.id.lin_pic_index);
    }

    public SuperVideoPlayer getSuperVideoPlayer() {
        return mSuperVideoPlayer;
    }

    private boolean hasImage() {
        return mImgList != null && mImgList.size() > 0;
    }

    private boolean hasVideo() {
        return mVideoUrl != null && mVideoUrl.size() > 0;
    }

    /**
     * Items are counted from both stored lists. For example, 3 images and 1 video make the label
     * read "1 / 4" after loading. Any earlier adapter and page listener are replaced on each call.
     */
    public void loadData(List<String> imgList) {
        mImgList = imgList;
        if (hasImage() || hasVideo()) {
            int count = 0;
            if (mImgList != null) {
                count += mImgList.size();
            }
            if (mVideoUrl != null) {
                count += mVideoUrl.size();
            }
            // With at least one image or video, count is at least 1, so the index view is shown.
            this.getPicIndexView().setVisibility(count < 1 ? View.GONE : View.VISIBLE);
            mBlankImg.setVisibility(View.GONE);
            HouseDetailPicAdapter houseDetailPicAdapter = new HouseDetailPicAdapter(mContext);
            // The pager index handed to the callbacks is the position within the adapter's
            // combined image and video pages.
            houseDetailPicAdapter.initHouseDetail(imgList, mVideoUrl);
            houseDetailPicAdapter.setonClick(new HouseDetailPicAdapter.ICallBack() {
                @Override
                public void onShowPic(View view) {
                    // Taps that Avoid2Click.isFastDoubleClick reports as fast repeats return
                    // early, so a double tap opens only one viewer.
                    if (Avoid2Click.isFastDoubleClick()) {
                        return;
                    }
                    if (iCallBack != null) {
                        /*进行大图显示*/
                        iCallBack.onShowPic(vp.getCurrentItem(), view);
                    }
                }

                @Override
                public void playVideo() {
                    if (Avoid2Click.isFastDoubleClick()) {
                        return;
                    }
                    if (iCallBack != null) {
                        /*播放视频*/
                        iCallBack.playVideo(vp.getCurrentItem());
                    }
                }
            });
            // The label is set to page 1 before the adapter is attached, so it is correct before
            // any page-change event fires.
            updateIndex(1);
            vp.setAdapter(houseDetailPicAdapter);
            vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Pager positions start at 0 and the label starts at 1, so the third page
                    // (position 2) shows "3 / N".
                    updateIndex(position + 1);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // With no images and no videos, the placeholder is shown and made clickable and the
            // index label is hidden.
            FrescoHelper.loadDetail(mBlankImg, "");
            mBlankImg.setVisibility(View.VISIBLE);
            mBlankImg.setOnClickListener(mBlankImgClickListener);
            this.getPicIndexView().setVisibility(View.GONE);
        }
    }
    /**
     * Debounced in the same way as the page taps; it forwards to onClickBankImg only when a
     * callback is set.
     */
    private OnClickListener mBlankImgClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            if (iCallBack != null) {
                iCallBack.onClickBankImg();
            }
        }
    };

    /**
     * mVideoUrl must be replaced before the one-argument loadData runs, because that method reads
     * it. A null or empty videoList leaves an empty list.
     */
    public void loadData(List<String> imgList, List<VideoInfoModel> videoList) {
        mVideoUrl = new ArrayList<>();
        if (videoList != null && videoList.size() > 0) {
            mVideoUrl.addAll(videoList);
        }
        loadData(imgList);
    }

    /**
     * The pager is built in code with a fixed height and then appended to the inflated container,
     * after the other views have been sized.
     */
    private void init(Context mContext) {
        LayoutInflater.from(mContext).inflate(R.layout.house_detail_pic, this);
        LinearLayout ll_house_detail_pic_vp = (LinearLayout) findViewById(R.id.ll_house_detail_pic_vp);
        vp = new HouseDetailPicViewPager(mContext, getImgHeight(mContext));
        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.video_play_house_detail);
        mBlankImg = (FrescoImageView) findViewById(R.id.iv_house_detail_pic_default);
        // The placeholder's params are set back on it at the end of init. The player's params are
        // changed in place.
        ViewGroup.LayoutParams para = mBlankImg.getLayoutParams();
        para.height = getImgHeight(mContext);
        Logger.i("para.height : " +  para.height);
        mSuperVideoPlayer.getLayoutParams().height = getImgHeight(mContext);
        mSuperVideoPlayer.setVisibility(View.GONE);
        mBlankImg.setLayoutParams(para);

        ll_house_detail_pic_vp.addView(vp);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.i("mBlankImg:height"+mBlankImg.getHeight());
        Logger.i("mSuperVideoPlayer:height" + mSuperVideoPlayer.getHeight());
    }

    //获取图片高度
    public static int getImgHeight(Context mContext) {
        // Gives a 4:3 frame. The multiplication comes before the integer division, so a width of
        // 1080 gives 3240 / 4 = 810, and 1081 also gives 810.
        return LFUiOps.getScreenWidth(mContext) * 3 / 4;
    }

    //更新选择位置
    private void updateIndex(int location) {
        TextView txt = (TextView) this.findViewById(R.id.pic_index_txt);
        // The total is recomputed from both lists on every call, so it matches whatever loadData
        // stored last.
        int count = (mImgList == null ? 0 : mImgList.size()) + (mVideoUrl != null ? mVideoUrl.size() : 0);
        txt.setText(location + " / " + count);
    }

    /**
     * Only the width and height of composeParams are set; no view is given them here. Portrait
     * leaves fullscreen mode and uses the 4:3 height. Landscape enters fullscreen and uses the
     * full screen height. Any other orientation changes nothing.
     */
    public void setVideoPlayerSize(Activity context, ViewGroup.LayoutParams composeParams) {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The flag is cleared on the attributes object and then written back with
            // setAttributes so the window applies the change.
            context.getWindow().getAttributes().flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            context.getWindow().setAttributes(context.getWindow().getAttributes());
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            int width = LFUiOps.getScreenWidth(context);
            composeParams.height = (int) (float) getImgHeight(context);
            composeParams.width = width;
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            context.getWindow().getDecorView().invalidate();
            int width = LFUiOps.getScreenWidth(context);
            composeParams.height = (int) (float) LFUiOps.getScreenHeight(context);
            composeParams.width = width;
        }
    }

    /**
     * The position arguments are pager indexes into the combined image and video pages.
     */
    public interface IHouseDetailPicCallBack {

        /**
         * 当点击视频
         */
        void playVideo(int position);

        /**
         * 当查看图片
         */
        void onShowPic(int position, View view);

        void onClickBankImg();

    }
}
