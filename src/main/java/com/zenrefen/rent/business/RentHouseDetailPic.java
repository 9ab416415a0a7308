/*
 * Shows a house's pictures and videos in one horizontally paged strip whose height is 9/16 of the
 * screen width, with a "current / total" index above it, and falls back to a single default
 * picture when there is nothing to page. Callers that have videos use the two-argument loadData,
 * which replaces the stored video list and then runs the one-argument version. That version builds
 * a fresh adapter from images plus videos, routes taps on a page to the host callback with the
 * pager's current position, and keeps the index text in step with page changes. The video player
 * view starts hidden and is handed out through its getter for the host to drive.
 */
package com.zenrefen.rent.business;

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
import com.zenrefen.rent.R;
import com.zenrefen.rent.adapter.RentPicAdapter;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.business.model.VideoInfoModel;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;

import java.util.ArrayList;
import java.util.List;

public class RentHouseDetailPic extends LinearLayout {

	private RentPicAdapter pagerAdapter;
	public RentHouseDetailPicViewPager vp;
	IHouseDetailPicCallBack icallBack = null;
	private ImageView iv;
	private boolean isShowImg = false;
	private SuperVideoPlayer mSuperVideoPlayer;

	Context mContext;
	public List<String> mImgList;
	/**
	 * Starts empty rather than null, so calling the one-argument loadData on its own counts zero
	 * videos instead of failing.
	 */
	private ArrayList<VideoInfoModel> mVedioUrl = new ArrayList<VideoInfoModel>();

	public RentHouseDetailPic(Context context) {
		super(context);
		mContext = context;
		init(context);
	}

	public RentHouseDetailPic(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	/**
	 * Register before the user can tap; while no callback is set, picture and video taps are
	 * silently ignored.
	 */
	public void setonClick(IHouseDetailPicCallBack iBack) {
		icallBack = iBack;
	}

	private void init(Context context) {
		LayoutInflater li = LayoutInflater.from(mContext);
		li.inflate(R.layout.rent_house_detail_pic, this);
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_housedetailpic_vp);
		// Integer division gives a 16:9 box, e.g. a 1080 px wide screen yields 1080 * 9 / 16 = 607
		// px; the default image and video player use the same height so switching between them
		// does not change the layout.
		vp = new RentHouseDetailPicViewPager(mContext, LFUiOps.getScreenWidth(context) * 9 / 16);
		mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.video_play_housedetail);
		iv = (ImageView) findViewById(R.id.iv_housedetailpic_defaultpic);
		ViewGroup.LayoutParams para = iv.getLayoutParams();
		para.height = LFUiOps.getScreenWidth(context) * 9 / 16;
		mSuperVideoPlayer.getLayoutParams().height = LFUiOps.getScreenWidth(context) * 9 / 16;
		mSuperVideoPlayer.setVisibility(View.GONE);
		iv.setLayoutParams(para);
		ll.addView(vp);
	}

	/**
	 * Passing false hides the default picture, but passing true does not make it visible again.
	 */
	public void setIsShowImg(boolean isShow) {
		isShowImg = isShow;

		if (!isShowImg) {
			iv.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置图片ViewPager是否可滑动
	 */
	public void setPicViewPagerCanMove(boolean isCanMove) {
		vp.setIsCanScroll(isCanMove);
	}

	public View getPicIndexView() {
		return findViewById(R.id.lin_pic_index);
	}

	public SuperVideoPlayer getSuperVideoPlayer(){
		return mSuperVideoPlayer;
	}
	
	/**
	 * Uses the images passed in together with whatever video list the last two-argument call
	 * stored, so the order of calls decides whether videos appear.
	 */
	public void loadData(final List<String> imgList) {
		if ((imgList != null && imgList.size() != 0)
				|| (mVedioUrl != null && mVedioUrl.size() != 0)) {
			mImgList = imgList;
			int picCount = (mImgList == null ? 0 : mImgList.size())
					+ (mVedioUrl == null ? 0 : mVedioUrl.size());
			// With 3 images and 1 video picCount is 4, so the index is shown and the total reads
			// "4"; a single item hides the index.
			getPicIndexView().setVisibility(picCount < 2 ? View.GONE : View.VISIBLE);
			iv.setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_housedetail1_textview)).setText("1");
			pagerAdapter = new RentPicAdapter(mContext);
			pagerAdapter.initRentDetail(imgList, mVedioUrl);
			pagerAdapter.setonClick(new RentPicAdapter.ICallBack() {

				@Override
				public void onShowPic(View view) {
					if (icallBack != null) {
						// The position is read from the pager at tap time, not captured when the
						// page was built, so it is the page the user is looking at.
						icallBack.onShowPic(vp.getCurrentItem(), view);
					}
				}

				@Override
				public void playVideo(View view) {
					if(icallBack != null) {
						icallBack.playVideo(vp.getCurrentItem());
					}
				}});
			TextView tv = (TextView) findViewById(R.id.tv_housedetail1totalcount_textview);
			tv.setText("" + (picCount));
			vp.setAdapter(pagerAdapter);
			vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					TextView tv = (TextView) findViewById(R.id.tv_housedetail1_textview);
					// Pager positions are zero-based, so position 2 is shown as "3".
					tv.setText((position + 1) + "");
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		} else {
			// Nothing to page, so the pager gets no new adapter and only the default picture is
			// displayed.
			LFImageLoaderOps.displayPic("", iv, LFImageLoaderConfig.options_detail);
			iv.setVisibility(View.VISIBLE);
			this.getPicIndexView().setVisibility(View.GONE);
		}
	}

	public void loadData(final List<String> imgList, List<VideoInfoModel> vedioUrlList) {
		mVedioUrl = new ArrayList<VideoInfoModel>();
		if (vedioUrlList != null && vedioUrlList.size() > 0) {
			mVedioUrl.addAll(vedioUrlList);
		}
		loadData(imgList);
	}

	public interface IHouseDetailPicCallBack {
		public void onShowPic(int position, View view);
		public void playVideo(int position);
	}
}
