/*
 * Compact list row for one new-house model. updateViews binds the label, name, price, info line,
 * hot marker, video button, attribute tags and image, and keeps the model for click handling.
 * Debounced taps on the play button or the row's click area, and long presses, are passed to a
 * NewHouseItemViewCallBack when one is set. update is the IViewData entry point used by generic
 * adapters.
 */
package com.solradex.business.houselist.newhouse;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solradex.base.util.ViewTag;
import com.solradex.business.R;
import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.EstateSubActivityDetail;
import com.solradex.net.business.model.EstateVideoModel;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.ops.LFUiOps;
import com.zenrefen.tool.Avoid2Click;

public class NewHouseListItemViewSmall extends FrameLayout implements IViewData<NewHouseItemModel> {

	private Context mContext;
	private FrescoImageView mItemImgView;         // 显示图片的地方
	private TextView mItemLabel;              // 相关标签,比如，优惠活动什么的
	private TextView mEstateNameTxt;         // 楼盘名字
	private TextView mPriceTxt;          // 楼盘单价
	private TextView mNewHouseInfo;  	// 相关简单信息，地区，板块，面积
	private View mVideoPlayBtn;        // 视频播放按钮
	private NewHouseAttributeView mAttributeView; // 楼盘属性显示，有优惠，有视频等
	private NewHouseItemModel mItemModel;     // 相关的数据
	private NewHouseItemViewCallBack mOnItemViewCallBack; // 点击事件的回调

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Taps that come too close together are dropped; long clicks are not debounced.
			if (Avoid2Click.isFastDoubleClick()) {
				return;
			}

			int vId = v.getId();
			if (vId == R.id.img_new_house_video_view) {  // 播放按钮
				if (mOnItemViewCallBack != null) {
					mOnItemViewCallBack.onPlayVideo(mItemModel);
				}
			} else if (vId == R.id.house_new_list_item_click_view) { // item 点击
				if (mOnItemViewCallBack != null) {
					mOnItemViewCallBack.onGotoDetail(mItemModel);
				}
			}
		}
	};

	private OnLongClickListener mOnLongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			if (mOnItemViewCallBack != null) {
				mOnItemViewCallBack.onLongClick(mItemModel);
			}
			// Returning true consumes the long press even without a callback, so no click follows
			// it.
			return true;
		}
	};

	public NewHouseListItemViewSmall(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		setBackgroundResource(R.color.white);
		initViews();
	}

	public NewHouseListItemViewSmall(Context context) {
		this(context, null);
	}

	public NewHouseListItemViewSmall(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initViews() {
		// Passing this as the root attaches the layout's children to this FrameLayout, so view and
		// this find the same children.
		View view = View.inflate(mContext, R.layout.new_house_list_item_small_view_layout, this);
		mItemImgView = (FrescoImageView) view.findViewById(R.id.img_item_new_house_pic);
		mItemLabel = (TextView) view.findViewById(R.id.txt_new_house_label);
		mAttributeView = (NewHouseAttributeView) view.findViewById(R.id.id_new_house_attribute_view);
		mVideoPlayBtn = view.findViewById(R.id.img_new_house_video_view);
		mVideoPlayBtn.setOnClickListener(mOnClickListener);
		mEstateNameTxt = (TextView) view.findViewById(R.id.txt_new_house_item_estate_name);
		mPriceTxt = (TextView) view.findViewById(R.id.txt_new_house_item_unit_price);
		mNewHouseInfo = (TextView) view.findViewById(R.id.txt_new_house_item_info);
		findViewById(R.id.house_new_list_item_click_view).setOnClickListener(mOnClickListener);
		findViewById(R.id.house_new_list_item_click_view).setOnLongClickListener(mOnLongClickListener);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}


	private void loadItemImage(String url, FrescoImageView imageView) {

		// Skips reloading when ViewTag.check returns true for this image view and url.
		if (ViewTag.check(imageView, url)) {
			return;
		}

		FrescoHelper.loadDefaultImage(imageView, url, LFUiOps.dip2px(mContext, 2f));
	}

	public void updateViews(NewHouseItemModel model) {
		mItemModel = model;

		/**
		 * 是否有活动
		 */
		String title = null;
		// Only the first activity's title is used. The label is hidden when there are no
		// activities or that title is null; an empty title still leaves it visible.
		if (model.getActivitys() != null && model.getActivitys().size() > 0) {
			EstateSubActivityDetail detail = model.getActivitys().get(0);
			title = detail.title;
		}
		mItemLabel.setText(title);
		mItemLabel.setVisibility(title != null ? VISIBLE : GONE);

		mEstateNameTxt.setText(model.getEstateName());

		// 面积和价格
		String area = model.getStartSpace() + "m²" + "-"
				+ model.getEndSpace() + "m²";
		String spannableString = model.getUnitPriceSrc();

		mPriceTxt.setText(spannableString);
		// The unit suffix is shown only when the model reports a unit price.
		findViewById(R.id.txt_new_house_item_price_unit).setVisibility(model.hasUnitPrice() ? View.VISIBLE : View.GONE);
		// Shows the district, a space, the town, " | ", then the area range. For example, start 80
		// and end 120 give "… | 80m²-120m²".
		mNewHouseInfo.setText(String.valueOf(model.getDistrictName() + " " + model.getTownName()
				+ " | " + area));

		findViewById(R.id.txt_new_house_item_hot).setVisibility(model.getIsHot() == 1 ? View.VISIBLE : View.GONE);
		/**
		 * 是否有视频
		 */
		EstateVideoModel videoModels = model.getEstateVideoResponse();
		// The play button is shown only if the video model exists and at least one of its two URLs
		// is non-empty.
		boolean hasVideo = (videoModels != null && (!TextUtils.isEmpty(videoModels.getSmallVideoUrl()) || !TextUtils
				.isEmpty(videoModels.getVideoUrl())));
		mVideoPlayBtn.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
		showAttributes(model);
		// Every row gets the same transition name, "imgTransition0".
		ViewCompat.setTransitionName(mItemImgView, "imgTransition" + 0);
		loadItemImage(model.getImageUrl(), mItemImgView);
	}

	private void showAttributes(NewHouseItemModel model) {
		// intValue unboxes these, so a null on-sale or subway value from the model throws a
		// NullPointerException.
		boolean atSell = model.getIsOnSale().intValue() == 1;
		boolean hasCoupon = ((model.getActivitys() != null) && (model.getActivitys().size() > 0));
		boolean hasSubway = model.getIsSubWayEstate().intValue() == 1;
		boolean hasVideo = model.getEstateVideoResponse() != null;
		mAttributeView.showAttribute(NewHouseAttributeView.TYPE_LIST, atSell, hasCoupon, hasSubway, hasVideo);
	}

	/**
	 * Must be set before any external setOnClickListener call for the callback to keep handling
	 * item taps.
	 */
	public void setOnItemViewCallBack(NewHouseItemViewCallBack onClickCallBack) {
		mOnItemViewCallBack = onClickCallBack;
	}

	public interface NewHouseItemViewCallBack {
		public void onPlayVideo(NewHouseItemModel model);

		public void onGotoDetail(NewHouseItemModel model);

		public void onLongClick(NewHouseItemModel model);
	}

	@Override
	public void update(NewHouseItemModel model) {
		updateViews(model);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// An outside listener replaces the click-area handler only when no callback is set at that
		// moment; setting a callback later does not restore the internal handler.
		super.setOnClickListener(l);
		// 没有设置回调时，由外部监听处理 item 点击
		if (mOnItemViewCallBack == null) {
			findViewById(R.id.house_new_list_item_click_view).setOnClickListener(l);
		}
	}
}
