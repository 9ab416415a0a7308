package com.solradex.user.business.im;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.base.common.LFApplication;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.widget.CircleImageView;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.im.business.model.InformationBaseModel;
import com.solradex.user.R;
import com.solradex.user.business.model.HousingSelectionModel;
import com.solradex.user.business.model.ImGroupModel;
import com.solradex.user.business.model.InformationModel;
import com.solradex.user.business.model.record.AgentModel;

import java.util.ArrayList;
import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ViewHolder> {

    private ArrayList<InformationBaseModel> lists = new ArrayList<>();

    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public ConversationAdapter(Context context) {
        mContext = context;
    }

    public void addLists(List<InformationBaseModel> lists) {
        this.lists.addAll(lists);
    }

    public void setListsLists(List<InformationBaseModel> lists) {
        this.lists.clear();
        this.lists.addAll(lists);
    }

    public ArrayList<InformationBaseModel> getLists() {
        return this.lists;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgUnRead;
        public ImageView imgArrow;
        public TextView txtLastMsgContent;
        public TextView txtAgentType;
        public TextView txtAddress;
        public TextView txtTime;
        public TextView tvName;
        public CircleImageView mHeadView;
        public View mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            imgUnRead = (ImageView) itemView.findViewById(R.id.imgUnRead);
            imgArrow = (ImageView) itemView.findViewById(R.id.imgArrow);
            txtLastMsgContent = (TextView) itemView.findViewById(R.id.txtLastMsgContent);
            txtAgentType = (TextView) itemView.findViewById(R.id.txtAgentType);
            txtAddress = (TextView) itemView.findViewById(R.id.txtAddress);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            mHeadView = (CircleImageView) itemView.findViewById(R.id.headView);
            mItemView = (View) itemView.findViewById(R.id.itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_conversation, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final InformationBaseModel item = lists.get(position);

        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });

        String showTime = "";
        String name = "";
        String address = "";
        String content = "";
        boolean isUnRead = false;
        String headImg = "";

        holder.txtAgentType.setVisibility(View.GONE);
        holder.imgArrow.setVisibility(View.GONE);

        if (item.isSystemType() && item instanceof InformationModel) {
            InformationModel systemInfoItem = (InformationModel) item;
            name = systemInfoItem.getName();
            address = systemInfoItem.getAddress();
            content = systemInfoItem.getShowContent();
            showTime = systemInfoItem.getShowTimeStr();
            Long lastReadThisMsgTimeLocal = LFApplication.getInstance().getPref().getLong(R.string.system_last_read_time, 0L);
            Long lastPublishMsgTime = item.getCreateTimeScondLong();
            if (lastReadThisMsgTimeLocal < lastPublishMsgTime) {
                isUnRead = true;
            } else {
                isUnRead = false;
            }
            holder.mHeadView.setImageResource(R.drawable.icon_msg_list_system);
            holder.txtLastMsgContent.setText(content, TextView.BufferType.SPANNABLE);
        } else if(item.isWKType() && item instanceof HousingSelectionModel){
            HousingSelectionModel wkSelectedItem = (HousingSelectionModel) item;
            name = wkSelectedItem.getName();
            address = wkSelectedItem.getAddress();
            content = wkSelectedItem.getShowContent();
            showTime = wkSelectedItem.getShowTimeStr();
            Long lastReadThisMsgTimeLocal = LFApplication.getInstance().getPref().getLong(R.string.wuk_selected_msg, 0L);
            Long lastPublishMsgTime = item.getCreateTimeScondLong();
            if (lastReadThisMsgTimeLocal < lastPublishMsgTime) {
                isUnRead = true;
            } else {
                isUnRead = false;
            }
            holder.mHeadView.setImageResource(R.drawable.icon_msg_list_system_wk);
            holder.txtLastMsgContent.setText(content, TextView.BufferType.SPANNABLE);
        }else if (item.isGroupChatInvitationType() && item instanceof InformationModel) {
            InformationModel systemInfoItem = (InformationModel) item;
            name = systemInfoItem.getName();
            address = systemInfoItem.getAddress();
            content = systemInfoItem.getShowContent();
            showTime = systemInfoItem.getShowTimeStr();
            Long lastReadThisMsgTimeLocal = LFApplication.getInstance().getPref().getLong(R.string.chat_group_invitation, 0L);
            Long lastPublishMsgTime = item.getCreateTimeScondLong();
            if (lastReadThisMsgTimeLocal < lastPublishMsgTime) {
                isUnRead = true;
            } else {
                isUnRead = false;
            }
            holder.mHeadView.setImageResource(R.drawable.icon_msg_list_system_group);
            holder.txtLastMsgContent.setText(content, TextView.BufferType.SPANNABLE);
        }  else if (item.isChatGroupType() && item instanceof ImGroupModel) {
            ImGroupModel imGroupModel = (ImGroupModel) item;
            name = imGroupModel.getGroupName();
            address = imGroupModel.getAddress();
            content = imGroupModel.getShowContent();
            showTime = imGroupModel.getShowTimeStr();
            isUnRead = imGroupModel.isUnRead();

            Spannable spannable = imGroupModel.getShowContentSpannable();
            if (spannable != null) {
                holder.txtLastMsgContent.setText(spannable, TextView.BufferType.SPANNABLE);
            } else {
                holder.txtLastMsgContent.setText(content, TextView.BufferType.SPANNABLE);
            }
            holder.mHeadView.setImageResource(R.drawable.icon_msg_list_chat_group);
        } else if (item.isAgentType() && item instanceof AgentModel) {
            AgentModel agentModel = (AgentModel) item;
            name = agentModel.getName();
            address = agentModel.getStoreName();
            content = agentModel.getShowContent();
            showTime = agentModel.getShowTimeStr();
            isUnRead = agentModel.isUnRead();
            headImg = agentModel.getPhotoHeadUrl();
            holder.mHeadView.setImageResource(R.drawable.agent_head_url_loading);
            loadItemImage(headImg, holder.mHeadView);

            Spannable spannable = agentModel.getShowContentSpannable();
            if (spannable != null) {
                holder.txtLastMsgContent.setText(spannable, TextView.BufferType.SPANNABLE);
            } else {
                holder.txtLastMsgContent.setText(content, TextView.BufferType.SPANNABLE);
            }
            if (agentModel.isSelfSupport()) {
                holder.txtAgentType.setVisibility(View.VISIBLE);
            } else {
                holder.txtAgentType.setVisibility(View.GONE);
            }

        } else if (item.isInterestHouse()) {
            name = "您还没有聊天经纪人";
            address = "";
            content = "填写购房意向获取精准服务";
            showTime = "";
            isUnRead = false;
            holder.mHeadView.setImageResource(R.drawable.icon_msg_list_interest);
            holder.txtLastMsgContent.setText(content, TextView.BufferType.SPANNABLE);
            if (item.isInterestHouse()) {
                holder.imgArrow.setVisibility(View.VISIBLE);
            } else {
                holder.imgArrow.setVisibility(View.INVISIBLE);
            }
        }

        holder.tvName.setText(name);
        if(TextUtils.isEmpty(address)) {
            holder.txtAddress.setVisibility(View.INVISIBLE);
        }else{
            holder.txtAddress.setVisibility(View.VISIBLE);
            holder.txtAddress.setText(address);
        }
        holder.txtTime.setText(showTime);
        holder.imgUnRead.setVisibility(isUnRead ? View.VISIBLE : View.INVISIBLE);


    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    private void loadItemImage(String url, final ImageView imageView) {
        if (url != null) {
            if (imageView.getTag() != null && imageView.getTag() instanceof String) {
                String imgUrl = (String) imageView.getTag();
            }
            imageView.setTag(url);
            LFImageLoaderOps.displayPic(url, imageView, LFImageLoaderConfig.options_conversation_list_agent);
        }

    }

}
