/*
 * Supplies a RecyclerView with an agent header at position 0, followed by one row per HouseItem.
 * updateListViews replaces both the agent and the list, then redraws everything. Every clickable
 * child shares one listener, which maps the view id to a ClickType and passes the ClickCallBack
 * either the agent model or the tapped HouseItem.
 */
package com.solradex.user.business.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.business.model.AgentModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.user.R;

import java.util.List;

public class OwnedRecordListAdapter extends RecyclerView.Adapter<OwnedRecordListAdapter.ViewHolder>
{
	/**
	 * TYPE_HEADER is 0, and onBindViewHolder compares it with the position. This works only
	 * because the header always sits at position 0.
	 */
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;

	/**
	 * Stays null until setClickCallBack is called, and while it is null clicks are ignored.
	 */
	private ClickCallBack mClickCallBack;
	private AgentModel mAgentModel;
	private List<HouseItem> mListData;
	private Context mContext;

	public OwnedRecordListAdapter(Context context)
	{
		mContext = context;
	}

	public void setClickCallBack(ClickCallBack clickCallBack)
	{
		mClickCallBack = clickCallBack;
	}

	/**
	 * 更新数据
	 */
	public void updateListViews(AgentModel agentModel, List<HouseItem> listData)
	{

		// The agent model must be non-null whenever the list is non-empty, because binding the
		// header dereferences it.
		mAgentModel = agentModel;
		mListData = listData;

		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{

		View view = null;
		if (viewType == TYPE_HEADER)
		{
			// Views inflated with a null parent get no layout params. House rows are given
			// MATCH_PARENT width and WRAP_CONTENT height explicitly, while the header is left to
			// the RecyclerView defaults.
			view = View.inflate(mContext, R.layout.owned_record_agent_view, null);
		}
		else
		{
			view = View.inflate(mContext, R.layout.owned_record_house_view, null);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		return new ViewHolder(view, viewType);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		// The position is tested rather than the holder's type. This matches getItemViewType,
		// which returns the header type for position 0 only.
		if (position == TYPE_HEADER)
		{
			holder.mAgentNameTxt.setText(mAgentModel.getName());

			LFImageLoaderOps.displayPic(mAgentModel.getPhotoHeadUrl(), holder.mPortraitImg, LFImageLoaderConfig.options_agent_portrait);

			holder.mAgentBtn.setOnClickListener(mOnClickListener);
			holder.mEvaluateBtn.setOnClickListener(mOnClickListener);

			holder.mPhoneBtn.setOnClickListener(mOnClickListener);
			holder.mChatBtn.setOnClickListener(mOnClickListener);
		}
		else
		{
			// Subtracting 1 skips the header, so position 1 maps to list index 0.
			HouseItem houseModel = mListData.get(position - 1);
			holder.mTimeTxt.setText(houseModel.getPublishTime());
			holder.mDistrictNameTxt.setText(houseModel.getEstateName());
			// Room and area are joined by a spaced bar, for example "3室  |  89㎡".
			holder.mHouseInfoTxt.setText(houseModel.getHouseRomm() +
					"  |  " + houseModel.getHouseArea());
			// The unit 万 is appended to the total price as returned, for example 120 becomes
			// "120万".
			holder.mTotalPriceTxt.setText(houseModel.getTotalSellPrice() + "万");
			holder.mStatusTxt.setText(getHouseStatus(houseModel.getHouseState()));

			LFImageLoaderOps.displayPic(houseModel.getHouseImgUrl(), holder.mHouseImg, LFImageLoaderConfig.options_list);
			holder.mHouseItemBtn.setOnClickListener(mOnClickListener);
			// The list index is stored in the tag so that the shared listener can look up which
			// house was tapped.
			holder.mHouseItemBtn.setTag(position - 1);

		}
	}

	@Override
	public int getItemCount()
	{
		// A null or empty list gives 0 rows, so the header appears only together with houses. For
		// example, 3 houses give 4 rows.
		return mListData == null || mListData.size() <= 0 ? 0 : mListData.size() + 1;
	}

	@Override
	public int getItemViewType(int position)
	{
		return position == 0 ? TYPE_HEADER : TYPE_ITEM;
	}

	/**
	 * viewholder
	 */
	public class ViewHolder extends RecyclerView.ViewHolder
	{

		/**
		 * Only the fields for the holder's view type are looked up, and the others stay null.
		 */
		WKClickView mAgentBtn;
		ImageView mPortraitImg;

		TextView mAgentNameTxt;
		WKClickView mPhoneBtn;
		WKClickView mChatBtn;
		WKClickView mEvaluateBtn;

		TextView mTimeTxt;
		WKClickView mHouseItemBtn;
		ImageView mHouseImg;
		TextView mDistrictNameTxt;
		TextView mHouseInfoTxt;
		TextView mStatusTxt;
		TextView mTotalPriceTxt;

		public ViewHolder(View itemView, int viewType)
		{
			super(itemView);
			if (viewType == TYPE_HEADER)
			{
				mAgentBtn = (WKClickView) itemView.findViewById(R.id.btn_agent);
				mPortraitImg = (ImageView) itemView.findViewById(R.id.img_agent_portrait);

				mAgentNameTxt = (TextView) itemView.findViewById(R.id.txt_agent_name);
				mPhoneBtn = (WKClickView) itemView.findViewById(R.id.btn_phone);
				mChatBtn = (WKClickView) itemView.findViewById(R.id.btn_chat);
				mEvaluateBtn = (WKClickView) itemView.findViewById(R.id.btn_evaluate);
			}
			else
			{
				mTimeTxt = (TextView) itemView.findViewById(R.id.txt_time);
				mHouseItemBtn = (WKClickView) itemView.findViewById(R.id.btn_house_item);
				mHouseImg = (ImageView) itemView.findViewById(R.id.img_house_pic);
				mDistrictNameTxt = (TextView) itemView.findViewById(R.id.txt_house_district_name);
				mHouseInfoTxt = (TextView) itemView.findViewById(R.id.txt_house_info);
				mStatusTxt = (TextView) itemView.findViewById(R.id.txt_house_status);
				mTotalPriceTxt = (TextView) itemView.findViewById(R.id.txt_house_price);
			}

		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (null != mClickCallBack)
			{
				if (v.getId() == R.id.btn_agent) //经纪人详情
				{
					mClickCallBack.onClick(OwnedRecordListAdapter.ClickType.AGENT_DETAIL, mAgentModel);
				}
				else if (v.getId() == R.id.btn_phone) //电话咨询
				{
					mClickCallBack.onClick(OwnedRecordListAdapter.ClickType.PHONE, mAgentModel);
				}
				else if (v.getId() == R.id.btn_chat) //聊天
				{
					mClickCallBack.onClick(OwnedRecordListAdapter.ClickType.CHAT, mAgentModel);
				}
				else if (v.getId() == R.id.btn_evaluate) //评价
				{
					mClickCallBack.onClick(OwnedRecordListAdapter.ClickType.EVALUATE, mAgentModel);
				}
				else if (v.getId() == R.id.btn_house_item) //房源详情
				{
					// The tag set in onBindViewHolder is unboxed, and the index is read against
					// mListData at click time.
					mClickCallBack.onClick(OwnedRecordListAdapter.ClickType.HOUSE_DETAIL, mListData.get((int) v.getTag()));
				}
			}

		}
	};

	/**
	 * 得到经纪人类型文字
	 *
	 * @param type
	 * @return
	 */
	private String getAgentTypeText(int type)
	{
		// Maps 1 to 城市 and 2 to 区域, and any other value to 自营.
		return type == 1 ? "城市" : type == 2 ? "区域" : "自营";
	}

	/**
	 * 得到房源状态
	 *
	 * @param houseState
	 * @return
	 */
	private String getHouseStatus(int houseState)
	{
		// States other than 1, 2 and 7 return an empty string, which leaves the status text blank.
		String statusStr = "";
		switch (houseState)
		{
			case 1: //待看房
				statusStr = "待看房";
				break;
			case 2: //已看房
				statusStr = "已看房";
				break;
			case 7: //已下架
				statusStr = "已下架";
				break;

		}
		return statusStr;
	}

	/**
	 * 回调接口
	 */
	public interface ClickCallBack
	{
		/**
		 * object is the AgentModel for agent, phone, chat and evaluate clicks, and the HouseItem
		 * for HOUSE_DETAIL.
		 */
		void onClick(ClickType clickType, Object object);
	}


	/**
	 * 点击的类型
	 */
	public enum ClickType
	{
		AGENT_DETAIL, PHONE, CHAT, EVALUATE, HOUSE_DETAIL
	}

}
