/*
 * Supplies ViewPager pages for house pictures and videos in two modes, chosen by detailHouseId. In
 * list mode (detailHouseId still -1), initHouseItemList and addHoustItemList build one entry per
 * house. Those pages show a price, room and area overlay. These two methods do not call
 * notifyDataSetChanged, so the caller must. In detail mode, either initHouseDetail overload fills
 * the entries with video entries ahead of image entries. Those pages show only the image and carry
 * a transition name for the shared-element animation. instantiateItem caches each built page by
 * position in mAllImageMap and destroyItem removes it. Every click is forwarded to the ICallBack
 * set through setonClick.
 */
package com.solradex.user.business.housedetail.ownhouse.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.VideoInfoModel;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseDetailPicAdapter extends PagerAdapter {
	private Context mContext;
	private Map<Integer, View> mAllImageMap;
	/**
	 * -1 means list mode. -2 means data came from the URL-list overload. Any other value is the id
	 * of the house whose detail is loaded, which the HouseItem overload compares against to skip
	 * reloading the same house.
	 */
	private Long detailHouseId = Long.parseLong("-1");
	/**
	 * Reassigned in every instantiateItem call; the pre-draw listener in
	 * startPostponedEnterTransition reads whatever value it holds when an image load finishes.
	 */
	private ImageView iv;
	/**
	 * Records the last position passed to instantiateItem, which need not be the page on screen.
	 */
	public int currindex = 0;
	private ArrayList<VideoInfoModel> mVedioUrl = new ArrayList<>();

	public void setonClick(ICallBack iBack) {
		icallBack = iBack;
	}

	ICallBack icallBack = null;

	public interface ICallBack {
		public void onShowPic(View v);

		public void playVideo();
	}

	// 列表传递过来的图片
	public void initHouseItemList(ArrayList<HouseItem> list) {
		// A null list leaves the current entries untouched; initHouseItemList never resets
		// detailHouseId, so after a detail load the pager stays in detail mode.
		if (list != null) {
			// 清空现有图片
			mImgUrl.clear();
			for (HouseItem hi : list) {
				mImgUrl.add(getHousePicUrl(hi));
			}
		}
	}


	public void addHoustItemList(HouseItem houseItem) {
		if (houseItem != null) {
			mImgUrl.add(getHousePicUrl(houseItem));
		}
	}

	/**
	 * Takes only the first image URL and the first video of the house; a house without images gets
	 * an empty picUrl, and isSelfSupport is true only when the system house type is 2.
	 */
	private HousePicUrl getHousePicUrl(HouseItem houseItem) {
		HousePicUrl url = new HousePicUrl();

		if (houseItem.getHouseInfoImgUrl() != null && houseItem.getHouseInfoImgUrl().size() > 0) {
			url.picUrl = houseItem.getHouseInfoImgUrl().get(0);
		} else {
			url.picUrl = "";
		}
		url.isSelfSupport = houseItem.getSystemHouseType() == 2;
		url.houseId = houseItem.getHouseId();
		url.houseArea = houseItem.getHouseArea();
		url.houseRoom = houseItem.getHouseRomm();
		url.totalSellPrice = houseItem.getTotalSellPrice();
		url.unitPrice = houseItem.getUnitPrice();
		// A null or empty video list leaves video null, which later hides the play button.
		url.video = (houseItem.getVideoList() == null ? null : (houseItem.getVideoList().size() > 0 ? houseItem.getVideoList().get(0) : null));

		return url;
	}
	
	//房源详情传递过来的数据
	public void initHouseDetail(HouseItem model) {
		// Calling this again with the same house id is a no-op, so pages are only rebuilt when a
		// different house arrives.
		if (model != null && detailHouseId.longValue() != model.getHouseId()) {
			detailHouseId = model.getHouseId();
			
			// 清空现有图片
			mImgUrl.clear();

			if (model.getVideoList() != null) {
				// The cast requires getVideoList to return an ArrayList; the adapter then shares
				// that list object instead of copying it.
				mVedioUrl = (ArrayList<VideoInfoModel>) model.getVideoList();
				for (VideoInfoModel item : mVedioUrl) {
					HousePicUrl housePicUrl = new HousePicUrl();
					housePicUrl.picUrl = item.getVideoLargePic() == null ? "" : item.getVideoLargePic();
					housePicUrl.video = item;
					mImgUrl.add(housePicUrl);
				}
			}

			// Images follow the video entries. A blank placeholder page is added only when the
			// image list is null and there are no videos, so a non-null empty image list with no
			// videos leaves zero pages.
			if (model.getHouseInfoImgUrl() != null) {
				for (String url : model.getHouseInfoImgUrl()) {
					HousePicUrl hi = new HousePicUrl();
					hi.picUrl = url;
					mImgUrl.add(hi);
				}
			} else if (model.getVideoList() == null || model.getVideoList().size() == 0) {
				HousePicUrl hi = new HousePicUrl();
				hi.picUrl = "";
				mImgUrl.add(hi);
			}
			
			notifyDataSetChanged();
		}
	}

	public void initHouseDetail(List<String> urlList, ArrayList<VideoInfoModel> mVedioUrl) {

		// -2 keeps detail mode and makes the next HouseItem overload reload unless that house id
		// is also -2.
		detailHouseId = Long.parseLong("-2");

		// 清空现有图片
		mImgUrl.clear();

		// Only a non-empty argument replaces the stored video list; otherwise previously stored
		// videos are kept and still inserted below.
		if (mVedioUrl != null && mVedioUrl.size() > 0) {
			this.mVedioUrl = mVedioUrl;
		}

		if (urlList != null && urlList.size() > 0) {
			for (String url : urlList) {
				HousePicUrl hi = new HousePicUrl();
				hi.picUrl = url;
				mImgUrl.add(hi);
			}
		} else if (mVedioUrl == null || mVedioUrl.size() == 0) {
			HousePicUrl hi = new HousePicUrl();
			hi.picUrl = "";
			mImgUrl.add(hi);
		}
		if (this.mVedioUrl != null && this.mVedioUrl.size() > 0) {
			for (int i = 0; i < this.mVedioUrl.size(); i++) {
				HousePicUrl hi = new HousePicUrl();
				hi.picUrl = this.mVedioUrl.get(i).getVideoLargePic() == null ? "" : this.mVedioUrl.get(i).getVideoLargePic();
				hi.video = this.mVedioUrl.get(i);
				// Inserting at index i puts the videos at the front in their own order, e.g.
				// images [a, b] with videos [v0, v1] give [v0, v1, a, b].
				mImgUrl.add(i, hi);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * One pager entry. The house fields are filled only by getHousePicUrl in list mode, and video
	 * is non-null only for entries backed by a video.
	 */
	public class HousePicUrl {
		public String picUrl = "";
		public Long houseId = Long.parseLong("-1");
		public boolean isSelfSupport = false;
		public String houseRoom = "";
		public String houseArea = "";
		public String unitPrice = "";
		public String totalSellPrice = "";
		public VideoInfoModel video = null;
	}

	private ArrayList<HousePicUrl> mImgUrl;

	public HouseDetailPicAdapter(Context context) {
		mContext = context;
		mAllImageMap = new HashMap<Integer, View>();
		mImgUrl = new ArrayList<>();
	}
	
	@Override
	public int getCount() {
		return mImgUrl.size();
	}
	
	@Override
	public float getPageWidth(int position) {
		return super.getPageWidth(position);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return super.getPageTitle(position);
	}
	
	/**
	 * In detail mode every page reports POSITION_NONE, so notifyDataSetChanged rebuilds all pages.
	 * In list mode a page is kept only if its tag is still one of the current page entries.
	 */
	@Override
	public int getItemPosition(Object object) {
		// Page tags are HousePicUrl objects and HousePicUrl does not override equals, so contains
		// matches by identity; after initHouseItemList rebuilds the entries, every old page
		// reports POSITION_NONE.
		View view = (View) object;
		if (detailHouseId != -1)
			return POSITION_NONE;
		else if (mImgUrl.contains(view.getTag()))
			return POSITION_UNCHANGED;
		else
			return POSITION_NONE;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// Drops the cached view for this position so the next instantiateItem builds it again.
		if (mAllImageMap.containsKey(position)) {
			mAllImageMap.remove(position);
		}
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		String url = mImgUrl.get(position).picUrl;
		HousePicUrl hi = mImgUrl.get(position);
		
		// 已缓存且图片地址相同则复用，否则移除
		if (mAllImageMap.containsKey(position)) {
			View v = mAllImageMap.get(position);
			Object obj = v.getTag();
			if (obj != null && obj instanceof String && obj.equals(url)) {
				container.addView(v);
				return v;
			} else {
				container.removeView(v);
				mAllImageMap.remove(position);
			}
		}
		
		View layoutView = View.inflate(mContext, R.layout.house_list_detail_for_superviewpager, null);
		
		iv = (ImageView) layoutView.findViewById(R.id.iv_houselistpic_defaultpic);
		ImageView img_play_video = (ImageView) layoutView.findViewById(R.id.img_play_video);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ViewGroup.LayoutParams para;
		para = iv.getLayoutParams();
		// Sets the image height to 16:9 of the screen width with integer division, e.g. a 1080 px
		// screen gives 1080 * 9 / 16 = 607.
		para.height = LFUiOps.getScreenWidth(mContext) * 9 / 16;
		// getItemPosition compares the page's tag, its entry in mImgUrl.
		iv.setTag(url);
		layoutView.setTag(hi);
		
		TextView tv_self_support = null;
		TextView tv_total_price = null;
		
		if (detailHouseId == -1 && mImgUrl.size() > position)// 房源详情未加载，且房源图片已加载
		{
			tv_self_support = (TextView) layoutView.findViewById(R.id.tv_self_support);
			tv_total_price = (TextView) layoutView.findViewById(R.id.tv_house_list_detail_total_price);
			TextView tv_other = (TextView) layoutView.findViewById(R.id.tv_house_list_detail_other);
			View pic_bottom = layoutView.findViewById(R.id.frame_map_bubble_pic_bottom);
			pic_bottom.setVisibility(View.VISIBLE);
			// The total price is followed by the localized unit string from R.string.wan.
			tv_total_price.setText(hi.totalSellPrice + mContext.getString(R.string.wan));
			// Room, area and unit price are joined with "  |  " separators, which still appear
			// when a field is empty.
			tv_other.setText(hi.houseRoom + "  |  " + hi.houseArea + "  |  " + hi.unitPrice);
			if (hi.isSelfSupport) {
				tv_self_support.setVisibility(View.GONE);
			} else {
				tv_self_support.setVisibility(View.GONE);
			}
			
			// 设置播放视频
			if (hi.video == null || hi.video.getVideoUrl() == null || hi.video.getVideoUrl().isEmpty()) {
				// With no playable video, the entry's picture URL is shown; otherwise the video's
				// large preview image is shown instead.
				LFImageLoaderOps.displayPic(url, iv, LFImageLoaderConfig.options_bubble_detail);
				img_play_video.setVisibility(View.GONE);
			} else {
				img_play_video.setVisibility(View.VISIBLE);
				img_play_video.setTag(hi.video.getVideoUrl());
				img_play_video.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (icallBack != null) {
							icallBack.playVideo();
						}
					}
				});
				
				LFImageLoaderOps.displayPic(hi.video.getVideoLargePic() == null ? "" : hi.video.getVideoLargePic(), iv, LFImageLoaderConfig.options_bubble_detail);
			}
			
			iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (icallBack != null) {
						icallBack.onShowPic(v);
					}
				}
			});
		} else
		// 加载房源详情图
		{
			// Detail mode: the bottom overlay is hidden, and the transition name includes the
			// position so each page's image has its own name.
			View pic_bottom = layoutView.findViewById(R.id.frame_map_bubble_pic_bottom);
			pic_bottom.setVisibility(View.GONE);
			// 使用imageloader加载图片
			ViewCompat.setTransitionName(iv, "imgTransition" + position);
			// mImageCallback starts the activity's postponed enter transition when this load
			// completes or fails; list-mode pages do not pass it.
			LFImageLoaderOps.displayPic(url, iv, LFImageLoaderConfig.options_bubble_detail_pic, mImageCallback);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (icallBack != null) {
						icallBack.onShowPic(v);
					}
				}
			});
			// 设置播放按钮
			if(hi.video == null || hi.video.getVideoUrl() == null || hi.video.getVideoUrl().isEmpty()) {
				img_play_video.setVisibility(View.GONE);
			} else {
				img_play_video.setVisibility(View.VISIBLE);
				img_play_video.setTag(hi.video.getVideoUrl());
				img_play_video.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (icallBack != null) {
							icallBack.playVideo();
						}
					}
				});
			}
		}
		// The cache is overwritten by position, so a page rebuilt for the same position replaces
		// the earlier view.
		mAllImageMap.put(position, layoutView);
		container.addView(layoutView);
		currindex = position;
		return layoutView;
	}
	
	/*
	 * 预览图图片动画跳转展示
	 */
	private void startPostponedEnterTransition() {
		// Runs only on API levels above 21. The listener removes itself on the first pre-draw, so
		// each registration starts the transition once. mContext must be an Activity or the cast
		// throws.
		if (Build.VERSION.SDK_INT > 21) {
			iv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@TargetApi(Build.VERSION_CODES.LOLLIPOP)
				@Override
				public boolean onPreDraw() {
					iv.getViewTreeObserver().removeOnPreDrawListener(this);
					((Activity) mContext).startPostponedEnterTransition();
					return true;
				}
			});
		}
	}
	
	/**
	 * Both the finished and the failed outcomes start the transition, so a failed image still lets
	 * the screen animate in.
	 */
	private final ImageLoadingListener mImageCallback = new ImageLoadingListener() {
		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}
		
		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			startPostponedEnterTransition();
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			startPostponedEnterTransition();
		}
		
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	};
}
