/*
 * Feeds a RecyclerView with one agent header row followed by one row per house record.
 * updateListViews supplies both the agent model and the house list, and every position after 0
 * maps to list index position minus 1. A single shared click listener turns taps on the header's
 * phone, chat and evaluate buttons, or on a house row, into a ClickType plus a model, which it
 * passes to the registered ClickCallBack.
 */
package com.zenrefen.rent.business.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.zenrefen.rent.R;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.business.response.rent.RentRecordResponse;
import com.solradex.net.ops.LFImageLoaderOps;

import java.util.List;

public class RentRecordMoreListAdapter extends RecyclerView.Adapter<RentRecordMoreListAdapter.ViewHolder> {

    /**
     * Receives every click; model is the agent model for PHONE, CHAT and EVALUATE, and a house
     * list entry for HOUSE_DETAIL.
     */
    public interface ClickCallBack {
        void onClick(ClickType clickType, Object model);
    }

    public enum ClickType {
        PHONE, CHAT, EVALUATE, HOUSE_DETAIL
    }

    /**
     * View types double as the header's position: row 0 is TYPE_HEADER and all later rows are
     * TYPE_ITEM.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private Context mContext;
    private ClickCallBack mClickCallBack;
    /**
     * Null until updateListViews is first called, which keeps getItemCount at 0.
     */
    private List<RentRecordResponse.HouseListResponseModel> mListData;
    private RentRecordResponse.RentSeeHouseProcessResponseModel mAgentModel;

    public RentRecordMoreListAdapter(Context context) {
        mContext = context;
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        mClickCallBack = clickCallBack;
    }

    /**
     * Replaces both models by reference and redraws every row; a null or empty list hides the
     * header too, since getItemCount then reports 0.
     */
    public void updateListViews(RentRecordResponse.RentSeeHouseProcessResponseModel agentModel,
                                List<RentRecordResponse.HouseListResponseModel> list) {
        mAgentModel = agentModel;
        mListData = list;
        notifyDataSetChanged();
    }

    /**
     * Only rebinds all rows from the models already held; it changes no data itself.
     */
    public void evaluateAgentSucceed() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = View.inflate(mContext, R.layout.rent_record_agent_view, null);
        } else {
            // Inflating with a null parent leaves the house row without layout params, so its
            // width is set to fill the list and its height to wrap its content.
            view = View.inflate(mContext, R.layout.rent_record_house_view, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Compares position with TYPE_HEADER, whose value 0 is the header's position; the header
        // binds from mAgentModel.
        if (position == TYPE_HEADER) {
            holder.mAgentNameTxt.setText(mAgentModel.getName());
            LFImageLoaderOps.displayPic(mAgentModel.getUserImage(),
                    holder.mPortraitImg, LFImageLoaderConfig.options_agent_portrait);
            holder.mEvaluateBtn.setOnClickListener(mOnClickListener);
            holder.mPhoneBtn.setOnClickListener(mOnClickListener);
            holder.mChatBtn.setOnClickListener(mOnClickListener);
        } else {
            // Positions are shifted by one for the header, e.g. position 3 binds mListData index
            // 2.
            RentRecordResponse.HouseListResponseModel houseModel = mListData.get(position - 1);
            holder.mTimeTxt.setText(houseModel.getOrderTime());
            holder.mDistrictNameTxt.setText(houseModel.getEstateName());
            // Room and area are joined with a spaced vertical bar.
            holder.mHouseInfoTxt.setText(String.valueOf(houseModel.getHouseRomm() + "  |  " + houseModel.getHouseArea()));
            holder.mTotalPriceTxt.setText(String.valueOf(houseModel.getRentPrice() + "元/月"));
            holder.mStatusTxt.setText(getHouseStatus(houseModel.getHouseState()));
            LFImageLoaderOps.displayPic(houseModel.getHouseImgUrl(),
                    holder.mHouseImg, LFImageLoaderConfig.options_list);
            holder.mHouseItemBtn.setOnClickListener(mOnClickListener);
            // The tag stores the list index, not the adapter position, so the click listener can
            // read mListData with it directly.
            holder.mHouseItemBtn.setTag(position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // Header plus one row per house, e.g. 3 houses give 4 rows; an empty or null list gives 0
        // rows, not a lone header.
        return mListData != null && mListData.size() > 0 ? mListData.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    /**
     * Shared by every header button and house row; dispatches on the clicked view's id and does
     * nothing while no callback is set.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mClickCallBack != null) {
                if (v.getId() == R.id.btn_phone) {
                    mClickCallBack.onClick(ClickType.PHONE, mAgentModel);
                } else if (v.getId() == R.id.btn_chat) {
                    mClickCallBack.onClick(ClickType.CHAT, mAgentModel);
                } else if (v.getId() == R.id.btn_evaluate) {
                    mClickCallBack.onClick(ClickType.EVALUATE, mAgentModel);
                } else if (v.getId() == R.id.btn_house_item) {
                    // Reads back the list index set as the tag in onBindViewHolder.
                    mClickCallBack.onClick(ClickType.HOUSE_DETAIL, mListData.get((int) v.getTag()));
                }
            }
        }
    };

    /**
     * States 1 to 3 share one label and 4 and 5 each have their own; any other value yields an
     * empty string, so the status text is blank.
     */
    private String getHouseStatus(int houseState) {
        String statusStr = "";
        switch (houseState) {
            case 1:
            case 2:
            case 3:
                statusStr = "待看房";
                break;
            case 4:
                statusStr = "已带看";
                break;
            case 5:
                statusStr = "已下架";
                break;
        }
        return statusStr;
    }

    /**
     * Holds either the header's or a house row's views, chosen by viewType; fields of the other
     * kind stay null, so each field is only usable for rows of its own type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mPortraitImg;
        public TextView mAgentNameTxt;
        public TextView mAgentTypeTxt;
        public WKClickView mEvaluateBtn;
        public TextView mTimeTxt;
        public WKClickView mHouseItemBtn;
        public ImageView mHouseImg;
        public TextView mDistrictNameTxt;
        public TextView mHouseInfoTxt;
        public TextView mStatusTxt;
        public TextView mTotalPriceTxt;
        public WKClickView mPhoneBtn;
        public WKClickView mChatBtn;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_HEADER) {
                mPortraitImg = (ImageView) itemView.findViewById(R.id.img_agent_portrait);
                mAgentNameTxt = (TextView) itemView.findViewById(R.id.txt_agent_name);
                mAgentTypeTxt = (TextView) itemView.findViewById(R.id.txt_agent_type);
                mPhoneBtn = (WKClickView) itemView.findViewById(R.id.btn_phone);
                mChatBtn = (WKClickView) itemView.findViewById(R.id.btn_chat);
                mEvaluateBtn = (WKClickView) itemView.findViewById(R.id.btn_evaluate);
            } else {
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
}
