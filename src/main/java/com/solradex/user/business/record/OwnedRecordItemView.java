/*
 * Renders one record row, with an agent block (portrait, name, and phone, chat, evaluate and more
 * buttons) above a house block (picture, estate, info, status, prices and a more entry). Each
 * constructor path inflates the layout into this view and gives every clickable child one shared
 * listener. updateViews fills the texts and images and stores the model. Each later click is
 * mapped by view id to a ClickType and forwarded with that stored model to the
 * ItemOnClickListener, if one is set. Images go through LFImageLoaderOps, and the ImageView tag
 * remembers the last URL so the same picture is not requested twice.
 */
package com.solradex.user.business.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.user.R;
import com.solradex.user.business.record.model.bizmodel.OwnedRecordBizModel;

public class OwnedRecordItemView extends LinearLayout
{
	/**
	 * Stays null until setItemOnClickListener is called, and while it is null every click is
	 * dropped.
	 */
	private ItemOnClickListener itemOnClickListener;

	/**
	 * Receives the ClickType, the clicked child view and the model from the latest updateViews
	 * call, which is null if updateViews has not run yet.
	 */
	public interface ItemOnClickListener
	{
		void onClick(ClickType clickType, View view, OwnedRecordBizModel bizModel);
	}


	/**
	 * 点击操作类型
	 */
	public enum ClickType
	{
		AGENT_DETAIL, PHONE, CHAT, EVALUATE, AGENT_MORE, HOUSE_DETAIL, HOUSE_MORE
	}

	private WKClickView mAgentBtn;
	private ImageView mPortraitImg;

	private TextView mAgentNameTxt;
	private WKClickView mPhoneBtn;
	private WKClickView mChatBtn;
	private WKClickView mEvaluateBtn;
	private WKClickView mMoreBtn;

	private TextView mTimeTxt;
	private WKClickView mHouseItemBtn;
	private ImageView mHouseImg;
	private TextView mDistrictNameTxt;
	private TextView mHouseInfoTxt;
	private TextView mStatusTxt;
	private TextView mTotalPriceTxt;
	private TextView mUnitPriceTxt;

	/**
	 * Written only by updateViews and read by the click listener, so a click reports whatever
	 * model was bound last.
	 */
	private OwnedRecordBizModel mBizModel;


	/**
	 * initViews must run before setViewsData, because setViewsData calls methods on the fields
	 * that initViews assigns.
	 */
	public OwnedRecordItemView(Context context, AttributeSet attrs, int defStyleAttr)
	{

		super(context, attrs, defStyleAttr);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.drawable.bg_record_item);
		initViews();
		setViewsData();
	}


	/**
	 * Chains to the two-argument constructor and then to the three-argument one with defStyleAttr
	 * 0, so every constructor runs the same setup.
	 */
	public OwnedRecordItemView(Context context)
	{
		this(context, null);
	}


	public OwnedRecordItemView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	private void initViews()
	{
		// With this view as the root, the layout's children are attached to this LinearLayout, and
		// the lookups below search inside them.
		View view = inflate(getContext(), R.layout.owned_record_item_view, this);
		mAgentBtn = (WKClickView) view.findViewById(R.id.btn_agent);

		mPortraitImg = (ImageView) view.findViewById(R.id.img_agent_portrait);
		mAgentNameTxt = (TextView) view.findViewById(R.id.txt_agent_name);


		mPhoneBtn = (WKClickView) view.findViewById(R.id.btn_phone);
		mChatBtn = (WKClickView) view.findViewById(R.id.btn_chat);
		mEvaluateBtn = (WKClickView) view.findViewById(R.id.btn_evaluate);
		mMoreBtn = (WKClickView) view.findViewById(R.id.btn_more);

		mTimeTxt = (TextView) view.findViewById(R.id.txt_time);
		mHouseItemBtn = (WKClickView) view.findViewById(R.id.btn_house_item);
		mHouseImg = (ImageView) view.findViewById(R.id.img_house_pic);
		mDistrictNameTxt = (TextView) view.findViewById(R.id.txt_house_district_name);
		mHouseInfoTxt = (TextView) view.findViewById(R.id.txt_house_info);
		mStatusTxt = (TextView) view.findViewById(R.id.txt_house_status);
		mTotalPriceTxt = (TextView) view.findViewById(R.id.txt_house_price);
		mUnitPriceTxt = (TextView) view.findViewById(R.id.txt_house_unit_price);
	}

	private void setViewsData()
	{
		mAgentBtn.setOnClickListener(mOnClickListener);
		mPhoneBtn.setOnClickListener(mOnClickListener);
		mChatBtn.setOnClickListener(mOnClickListener);
		mEvaluateBtn.setOnClickListener(mOnClickListener);
		mMoreBtn.setOnClickListener(mOnClickListener);
		// The house "more" entry has no field, so it is looked up by id here and again in
		// updateViews.
		findViewById(R.id.house_more).setOnClickListener(mOnClickListener);
		mHouseItemBtn.setOnClickListener(mOnClickListener);
	}

	/**
	 * One listener serves all seven clickable children, and the view id tells them apart.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Clicks that Avoid2Click reports as a fast repeat return here, before the listener
			// check and before any dispatch.
			if (Avoid2Click.isFastDoubleClick())
			{
				return;
			}

			if (null != itemOnClickListener)
			{
				// An id not matched by any branch below falls through without a callback.
				if (v.getId() == R.id.btn_agent) //经纪人详情
				{
					itemOnClickListener.onClick(ClickType.AGENT_DETAIL, v, mBizModel);
				}
				else if (v.getId() == R.id.btn_phone) //电话咨询
				{
					itemOnClickListener.onClick(ClickType.PHONE, v, mBizModel);
				}
				else if (v.getId() == R.id.btn_chat) //聊天
				{
					itemOnClickListener.onClick(ClickType.CHAT, v, mBizModel);
				}
				else if (v.getId() == R.id.btn_evaluate) //评价
				{
					itemOnClickListener.onClick(ClickType.EVALUATE, v, mBizModel);
				}
				else if (v.getId() == R.id.btn_more) //经纪人更多
				{
					itemOnClickListener.onClick(ClickType.AGENT_MORE, v, mBizModel);
				}
				else if (v.getId() == R.id.btn_house_item) //房源详情
				{
					itemOnClickListener.onClick(ClickType.HOUSE_DETAIL, v, mBizModel);
				}
				else if (v.getId() == R.id.house_more) //房源更多
				{
					itemOnClickListener.onClick(ClickType.HOUSE_MORE, v, mBizModel);
				}
			}
		}
	};

	/**
	 * 更新数据
	 *
	 * @param model
	 */
	public void updateViews(OwnedRecordBizModel model)
	{
		mBizModel = model;
		mAgentNameTxt.setText(model.getAgentName());
		loadPortraitImage(model.getPhotoHeadUrl(), mPortraitImg);
		// The More button is hidden only when getSystemAgentType() is exactly 2, and any other
		// value, including 0, shows it.
		mMoreBtn.setVisibility(model.getSystemAgentType() != 2 ? VISIBLE : GONE);
		mTimeTxt.setText(model.getTime());
		mDistrictNameTxt.setText(model.getEstateName());
		mHouseInfoTxt.setText(model.getHouseInfo());
		mTotalPriceTxt.setText(model.getTotalSellPrice());
		mStatusTxt.setText(model.getHouseStatus());
		mUnitPriceTxt.setText(model.getUnitPrice());
		// The house image is loaded after the texts are set, using the list loading options rather
		// than the portrait options.
		loadHouseImage(model.getHouseImgUrl(), mHouseImg);

		//没有更多时隐藏"更多"入口
		findViewById(R.id.house_more).setVisibility(model.hasMore() ? VISIBLE : GONE);
	}


	/**
	 * 更新经纪人头像
	 *
	 * @param photoUrl
	 * @param view
	 */
	private void loadPortraitImage(String photoUrl, ImageView view)
	{
		// A null URL clears the previous image and tag, so a reused view does not keep showing
		// the old portrait.
		if (null != photoUrl)
		{
			// If the tag already holds this exact URL, the load is skipped. For example, rebinding
			// a row with an unchanged photo URL calls displayPic only once.
			if (view.getTag() != null && view.getTag() instanceof String)
			{
				String tag = (String) view.getTag();
				if (photoUrl.equals(tag))
				{
					return;
				}
			}
			view.setTag(photoUrl);
			// The tag is set before displayPic so that the next call with the same URL sees it.
			LFImageLoaderOps.displayPic(photoUrl, view, LFImageLoaderConfig.options_agent_portrait);
		}
		else
		{
			view.setTag(null);
			LFImageLoaderOps.displayPic(photoUrl, view, LFImageLoaderConfig.options_agent_portrait);
		}
	}

	/**
	 * 更新房源图片
	 *
	 * @param photoUrl
	 * @param view
	 */
	private void loadHouseImage(String photoUrl, ImageView view)
	{
		// Uses the same tag check as loadPortraitImage but with options_list. A null URL clears
		// the tag and still calls displayPic with null.
		if (null != photoUrl)
		{
			if (view.getTag() != null && view.getTag() instanceof String)
			{
				String tag = (String) view.getTag();
				if (photoUrl.equals(tag))
				{
					return;
				}
			}
			view.setTag(photoUrl);
			LFImageLoaderOps.displayPic(photoUrl, view, LFImageLoaderConfig.options_list);
		}
		else
		{
			view.setTag(null);
			LFImageLoaderOps.displayPic(photoUrl, view, LFImageLoaderConfig.options_list);
		}
	}

	/**
	 * Replaces any earlier listener, and passing null turns click dispatch off.
	 */
	public void setItemOnClickListener(ItemOnClickListener itemOnClickListener)
	{
		this.itemOnClickListener = itemOnClickListener;
	}

}
