/*
 * Renders one house card in a plot listing. The constructor inflates the card as a child view,
 * caches its image, play icon, texts and bottom strip, and sizes the image to 16:9. update binds a
 * HouseItem, picks an image URL, shows or hides the play icon and passes the URL to loadItemImage.
 * loadItemImage keeps the last URL in the image view's tag and skips reloading a picture that is
 * already shown.
 */
package com.solradex.user.business.detail.ownhouse.listitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.VideoInfoModel;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;

import java.util.ArrayList;
import java.util.List;

public class PlotHouseListItemView extends LinearLayout {

	private Context mContext;
	private FrescoImageView mHouseImageView;  	//房源图片
	private ImageView mImgPlayVideo;			//播放视频的图标
	private TextView mTotalSellPriceText; 		//总价
	private TextView mHouseRoomText; 			//户型
	private TextView mHouseAreaText;     		//面积
	private TextView mUnitPriceText; 			//单价
	private View mBottomView; 					//底部阴影

	public PlotHouseListItemView(Context context) {
		// Both shorter constructors chain to the three-argument one, so initViews runs once per
		// instance.
		this(context, null);
	}

	public PlotHouseListItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PlotHouseListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	/**
	 * 初始化View对象
	 * @param context
	 */
	private void initViews(Context context) {
		mContext = context;
		View view = View.inflate(mContext, R.layout.plot_house_list_item_view, null);
		//图片
		mHouseImageView = (FrescoImageView) view.findViewById(R.id.iv_plot_list_item_image);
		mImgPlayVideo = (ImageView) view.findViewById(R.id.img_play_video_for_list);
		mHouseImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The height is screen width times 9 / 16 in integer math, so a 1080-pixel screen gives
		// 9720 / 16 = 607 pixels.
		mHouseImageView.getLayoutParams().height = LFUiOps.getScreenWidth(mContext) * 9 / 16;//长宽按比例16：9展位

		//底部条
		View bottomView = view.findViewById(R.id.frame_map_bubble_pic_bottom);
		bottomView.setBackgroundResource(R.drawable.plot_gradient_view_bg);

		mTotalSellPriceText = (TextView) view.findViewById(R.id.tv_plot_list_item_total_price);
		mHouseRoomText = (TextView) view.findViewById(R.id.tv_plot_list_item_house_room);
		mHouseAreaText = (TextView) view.findViewById(R.id.tv_plot_list_item_house_area);
		mUnitPriceText = (TextView) view.findViewById(R.id.tv_plot_list_item_unit_price);
		//最后一个item时隐藏
		mBottomView = view.findViewById(R.id.id_bottom_view);
		addView(view);
	}

	/**
	 * 更新信息
	 * @param house
	 * @param lastItem
	 */
	public void update(HouseItem house, boolean lastItem, int index) {
		mBottomView.setVisibility(lastItem ? View.GONE : View.VISIBLE);
		// The URL starts empty and becomes the first house image only when the image list is
		// non-null and non-empty.
		String houseImgUrl = "";
		if (house.getHouseInfoImgUrl() != null && house.getHouseInfoImgUrl().size() > 0) {
			houseImgUrl = house.getHouseInfoImgUrl().get(0);
		}
		String totalPrice =  house.getTotalSellPrice() + mContext.getString(R.string.wan);
		mTotalSellPriceText.setText(totalPrice);
		mHouseRoomText.setText(house.getHouseRomm());
		mHouseAreaText.setText(house.getHouseArea());
		mUnitPriceText.setText(house.getUnitPrice());

		// This branch runs only when the first video has a non-null, non-empty URL. A list whose
		// first entry lacks a URL falls to the else branch even if later entries have one.
		if (house.getVideoList() != null && house.getVideoList().size() > 0
				&& house.getVideoList().get(0).getVideoUrl() != null
				&& !house.getVideoList().get(0).getVideoUrl().isEmpty()) {
			mImgPlayVideo.setVisibility(View.VISIBLE);
			HouseVideoListModel houseVideoListModel = new HouseVideoListModel();
			houseVideoListModel.videoList = house.getVideoList();
			houseVideoListModel.index = index;
			// The play icon's tag carries both the video list and this item's index, so code that
			// reads the tag later gets both.
			mImgPlayVideo.setTag(houseVideoListModel);
			// The first video's large picture replaces the house image, and a null picture gives
			// an empty URL rather than falling back to the house image.
			houseImgUrl = house.getVideoList().get(0).getVideoLargePic() == null? "" : house.getVideoList().get(0).getVideoLargePic();
		}else{
			mImgPlayVideo.setVisibility(View.GONE);
		}
		loadItemImage(houseImgUrl, mHouseImageView);
	}

	/**
	 * @param url       图片url
	 * @param imageView imageView
	 */
	private void loadItemImage(String url, FrescoImageView imageView) {
		// A null URL clears the tag and shows the empty picture, so no previous picture stays.
		if (url == null) {
			imageView.setTag(null);
			FrescoHelper.loadDetail(mHouseImageView, url);
			return;
		}
		//重复加载检测
		if (null != imageView.getTag() && imageView.getTag() instanceof String) {
			String lastUrl = (String) imageView.getTag();
			if (url.equals(lastUrl)){
				return;
			}
		}
		// Storing the URL in the tag lets the next call with the same URL return early without
		// reloading.
		imageView.setTag(url);
		FrescoHelper.loadDetail(mHouseImageView, url);
	}

	/**
	 * update assigns the house's own list to videoList, so the default empty list is replaced
	 * rather than filled.
	 */
	public class HouseVideoListModel{
		public int index = 0;
		public List<VideoInfoModel> videoList = new ArrayList<>();
	}
}
