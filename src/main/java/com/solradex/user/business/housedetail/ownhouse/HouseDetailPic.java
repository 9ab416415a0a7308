/*
 * A header widget for the house detail page that pages through house images and videos in a custom
 * view pager, or shows a single default image when there is nothing to page. A caller supplies
 * data through loadData, ideally the two-list overload so that the video list is reset first. That
 * call builds a HouseDetailPicAdapter and wires its clicks back out through
 * IHouseDetailPicCallBack with the pager's current position. Page changes update a "current /
 * total" counter in the inflated layout. The pager, default image and video player all share a
 * height of 9/16 of the screen width, set once in init.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.component.player.view.SuperVideoPlayer;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.business.model.VideoInfoModel;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.business.detail.ownhouse.HouseDetailPicViewPager;
import com.solradex.user.business.housedetail.ownhouse.adapter.HouseDetailPicAdapter;

import java.util.ArrayList;
import java.util.List;

public class HouseDetailPic extends LinearLayout
{
    /**
     * Created in code rather than inflated, so it only exists after init has added it to the
     * layout container.
     */
    public HouseDetailPicViewPager vp;
    private HouseDetailPicAdapter pagerAdapter;
    public List<String> mImgList;
    /**
     * Starts false, but setIsShowImg only acts on false, so calling it with true never makes the
     * default image visible again.
     */
    private boolean isShowImg = false;
    private ImageView iv;
    private SuperVideoPlayer mSuperVideoPlayer;
    /**
     * Kept between calls, so the single-list loadData reuses whatever videos the last two-list
     * call stored.
     */
    private ArrayList<VideoInfoModel> mVedioUrl = new ArrayList<>();
    /**
     * Stays null until setonClick is called; the adapter callbacks check for null, so clicks are
     * ignored without a listener.
     */
    IHouseDetailPicCallBack icallBack = null;
    public void setonClick(IHouseDetailPicCallBack iBack)
    {
        icallBack = iBack;
    }
    Context mContext;
    public HouseDetailPic(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public HouseDetailPic(Context context)
    {
        super(context);
        mContext = context;
        init(context);
    }

    public void setIsShowImg(boolean isShow){
        this.isShowImg = isShow;
        if(!isShowImg){
            iv.setVisibility(GONE);
        }
    }

    public void setPicViewPagerCanMove(boolean isCanMove){
        vp.setIsCanScroll(isCanMove);
    }

    public View getPicIndexView(){
        return findViewById(R.id.lin_pic_index);
    }

    public SuperVideoPlayer getSuperVideoPlayer() {
        return mSuperVideoPlayer;
    }

    public void loadData(List<String> imgList){
        // Falls back to the default image only when both lists are empty; images empty but videos
        // present still builds the pager.
        if (imgList == null || imgList.size() == 0) {
            if (mVedioUrl == null || mVedioUrl.size() == 0) {
                //设置图片显示
                LFImageLoaderOps.displayPic("", iv, LFImageLoaderConfig.options_detail);

                iv.setVisibility(VISIBLE);
                getPicIndexView().setVisibility(GONE);
                return;
            }
        }

        mImgList = imgList;
        // Images and videos together form the page count. For example, 3 images and 1 video give
        // 4, so the counter shows "1" and "4"; a total of 1 or 0 hides the counter.
        int picCount =  (mImgList == null ? 0: mImgList.size()) + (mVedioUrl == null ? 0: mVedioUrl.size());
        getPicIndexView().setVisibility(picCount < 2 ? GONE : VISIBLE);
        iv.setVisibility(GONE);
        ((TextView)findViewById(R.id.tv_housedetail1_textview)).setText("1");
        // A fresh adapter on every call replaces any earlier pages rather than appending to them.
        pagerAdapter = new HouseDetailPicAdapter(mContext);
        pagerAdapter.initHouseDetail(imgList, mVedioUrl);
        pagerAdapter.setonClick(new HouseDetailPicAdapter.ICallBack() {
            @Override
            public void onShowPic(View view)
            {
                if(icallBack != null)
                {
                    // The position comes from the pager, so it indexes the adapter's combined page
                    // list, not just the image list.
                    icallBack.onShowPic(vp.getCurrentItem(), view);
                }
            }

            @Override
            public void playVideo() {
                if(icallBack != null)
                {
                    icallBack.playVideo(vp.getCurrentItem());
                }
            }
        });
        TextView tv = (TextView) findViewById(R.id.tv_housedetail1totalcount_textview);
        tv.setText("" + picCount);
        vp.setAdapter(pagerAdapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageSelected(int arg0) {
               TextView tv = (TextView)findViewById(R.id.tv_housedetail1_textview);
               // Pager positions are zero-based, so page 0 shows "1".
               tv.setText("" + (arg0 + 1));
            }
        });

    }


    public void loadData(List<String> imgList, List<VideoInfoModel> vedioUrlList)
    {

        //为了避免两次调用loadData()出现数据重复
        mVedioUrl = new ArrayList<>();
        if(vedioUrlList != null && vedioUrlList.size() > 0){
            mVedioUrl.addAll(vedioUrlList);
        }
        // mVedioUrl must be set before this call, because loadData reads it for both the empty
        // check and the page count.
        loadData(imgList);
    }

    private void init(Context context)
    {
        LayoutInflater li = LayoutInflater.from(mContext);
        // Inflation must happen first; every findViewById below looks inside this inflated layout.
        // For example, a 1080-pixel-wide screen gives the pager, image and player a height of
        // 1080*9/16 = 607 pixels.
        li.inflate(R.layout.house_detail_pic, this);
        LinearLayout ll = (LinearLayout)findViewById(R.id.ll_housedetailpic_vp);
        vp = new HouseDetailPicViewPager(mContext, LFUiOps.getScreenWidth(context) * 9 / 16);
        //视频播放view
        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.video_play_housedetail);
        //默认加载图片
        iv = (ImageView) findViewById(R.id.iv_housedetailpic_defaultpic);
        //设置默认加载图片的宽高
        ViewGroup.LayoutParams para = iv.getLayoutParams();
        para.height = LFUiOps.getScreenWidth(context) * 9 / 16;
        //设置视频播放控件的宽高
        mSuperVideoPlayer.getLayoutParams().height = LFUiOps.getScreenWidth(context) * 9 / 16;
        //视频播放控件一开始先显示默认加载图片
        mSuperVideoPlayer.setVisibility(GONE);
        // The height was changed on the object returned by getLayoutParams; setting it back makes
        // the view request a new layout.
        iv.setLayoutParams(para);

        // Added after the other views are set up, inside the container reserved for the pager.
        ll.addView(vp);
    }

    public interface IHouseDetailPicCallBack
    {
        void onShowPic(int position,View hostView);

        //播放视频
        void playVideo(int position);

    }

}
