package com.solradex.im.biz.conversation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.util.DateUtil;
import com.solradex.base.util.preference.LFSaver;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.im.R;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.business.model.ImGroup;
import com.solradex.net.business.model.im.HousingSelectionModel;
import com.solradex.net.business.model.im.ImAgentInfoModel;
import com.solradex.net.business.model.im.InformationBaseModel;
import com.solradex.net.business.model.im.InformationModel;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.widget.textview.SpannableAndEllipsizeTextView;

import java.util.ArrayList;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ConversationViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    private Context mContext;
    private ArrayList<InformationBaseModel> mConversationList;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public ConversationAdapter(Context context) {
        mContext = context;
        mConversationList = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list are
     * not seen. A null list throws.
     */
    public void setListsLists(ArrayList<InformationBaseModel> list) {
        mConversationList.clear();
        mConversationList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 删除小锦囊入口
     */
    public boolean removeInterestItem() {
        // The interest entry is expected only as the last item. Anywhere else it is left in place
        // and false is returned.
        int size = mConversationList.size();
        if (size == 0) {
            return false;
        }
        InformationBaseModel baseModel = mConversationList.get(size - 1);
        if (baseModel.isInterestHouse()) {

            mConversationList.remove(size - 1);
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        if (v instanceof WKClickView) {
            if (v.getTag() != null) {
                Object tag = v.getTag();
                // The tag is the adapter position set in bindData. Rows are rebound through
                // notifyDataSetChanged, so the position stays current.
                if (tag instanceof Integer) {
                    int position = (int) tag;
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v instanceof WKClickView) {
            if (v.getTag() != null) {
                Object tag = v.getTag();
                if (tag instanceof Integer) {
                    int position = (int) tag;
                    if (mOnItemLongClickListener != null) {
                        mOnItemLongClickListener.onItemLongClick(position);
                    }
                }
            }
        }
        // Returns false so the long press is not consumed and a normal click may still follow.
        return false;
    }

    @Override
    public int getItemCount() {
        return mConversationList.size();
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_conversation, parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ConversationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ConversationViewHolder holder, int position) {
        bindData(position, holder);
    }

    private void bindData(int position, ConversationViewHolder holder) {
        InformationBaseModel baseModel = mConversationList.get(position);
        String name = "";
        String date = "";
        String address = "";
        String content = "";

        int unReadMsg = 0;
        boolean isSystemMsg = false;
        String headURL = "";
        Spannable msgSptnbl = null;

        holder.mClickView.setOnClickListener(this);
        holder.mClickView.setOnLongClickListener(this);

        holder.mClickView.setTag(position);

        // Views are recycled, so optional widgets are hidden first and only the matching branch
        // shows them again.
        holder.txtAgentType.setVisibility(View.GONE);
        holder.imgArrow.setVisibility(View.GONE);
        holder.txtAt.setVisibility(View.GONE);
        holder.tvSenderName.setVisibility(View.GONE);

        LFSaver local = LFSaver.getLocal();

        if (baseModel.isSystemType() && baseModel instanceof InformationModel) {
            InformationModel model = (InformationModel) baseModel;
            name = model.getName();
            address = model.getAddress();
            content = model.getShowContent();
            date = model.getShowTimeStr();
            // The row shows a red dot when the message is newer than the stored last-read time. If
            // none is stored, 0 makes any message count as unread.
            isSystemMsg = local.getLong(R.string.system_last_read_time, 0L) < baseModel.getCreateTimeSecondLong();
            headURL = "res://" + mContext.getPackageName() + "/" + R.drawable.icon_msg_list_system;
            loadHeaderView(holder.mHeadView, headURL);

            holder.txtLastMsgContent.setText(content, TextView.BufferType.SPANNABLE);
            holder.imgUnRead.setVisibility(isSystemMsg ? View.VISIBLE : View.GONE);
            holder.imgUnReadCount.setVisibility(View.GONE);

        } else if (baseModel.isWKType() && baseModel instanceof HousingSelectionModel) {
            // This row type hides the content text but never makes it visible again. A recycled
            // holder bound to another type may keep it GONE.
            holder.txtLastMsgContent.setVisibility(View.GONE);
            holder.imgUnRead.setVisibility(View.GONE);
            holder.imgUnReadCount.setVisibility(View.GONE);
        } else if (baseModel.isGroupChatInvitationType() && baseModel instanceof InformationModel) {   //群聊入群消息
            InformationModel model = (InformationModel) baseModel;
            name = model.getName();
            address = model.getAddress();
            content = model.getShowContent();
            date = model.getShowTimeStr();
            isSystemMsg = local.getLong(R.string.chat_group_invitation, 0L) < baseModel.getCreateTimeSecondLong();
            headURL = "res://" + mContext.getPackageName() + "/" + R.drawable.icon_msg_list_system_group;
            loadHeaderView(holder.mHeadView, headURL);

            holder.txtLastMsgContent.setText(content, TextView.BufferType.SPANNABLE);
            holder.imgUnRead.setVisibility(isSystemMsg ? View.VISIBLE : View.GONE);
            holder.imgUnReadCount.setVisibility(View.GONE);
        } else if (baseModel.isChatGroupType() && baseModel instanceof ImGroup) {

            ImGroup imGroup = (ImGroup) baseModel;
            name = imGroup.getGroupName();
            address = imGroup.getAddress();
            content = imGroup.getShowContent();
            date = imGroup.getShowTimeStr();
            msgSptnbl = imGroup.getShowContentSpannable();

            String senderName = imGroup.getSenderName();
            if (!TextUtils.isEmpty(senderName)) {
                senderName = senderName + " : ";
                holder.tvSenderName.setVisibility(View.VISIBLE);
                holder.tvSenderName.setText(senderName);
            }

            if (msgSptnbl != null) {
                holder.txtLastMsgContent.setText(msgSptnbl, TextView.BufferType.SPANNABLE);
            } else {
                holder.txtLastMsgContent.setText(content);
            }

            headURL = "res://" + mContext.getPackageName() + "/" + R.drawable.icon_msg_list_chat_group;
            loadHeaderView(holder.mHeadView, headURL);

            if (imGroup.isShowAtTxt() && imGroup.isUnRead()) {
                holder.txtAt.setVisibility(View.VISIBLE);
                if (imGroup.isHouseExpertAt()) {
                    holder.txtAt.setText("[房产专家@我]");
                } else {
                    holder.txtAt.setText("[有人@我]");
                }
            } else {
                holder.txtAt.setVisibility(View.GONE);
            }

            if (imGroup.getImConversationModel() != null) {
                unReadMsg = imGroup.getImConversationModel().getUnreadMsgCount();
            }

            holder.imgUnRead.setVisibility(View.GONE);
            holder.imgUnReadCount.setVisibility(unReadMsg > 0 ? View.VISIBLE : View.GONE);
        } else if (baseModel.isAgentType() && baseModel instanceof ImAgentInfoModel) {
            ImAgentInfoModel model = (ImAgentInfoModel) baseModel;
            AgentBasicsModel agentBasicInfo = model.getAgentBasicInfo();
            name = agentBasicInfo.getAgentName();
            address = agentBasicInfo.getAgentBelongToCompanyName();
            content = model.getShowContent();
            date = model.getShowTimeStr();
            headURL = agentBasicInfo.getAgentHeadImgUrl();
            loadHeaderView(holder.mHeadView, headURL);

            msgSptnbl = model.getShowContentSpannable();
            if (msgSptnbl != null) {
                holder.txtLastMsgContent.setText(msgSptnbl, TextView.BufferType.SPANNABLE);
            } else {
                holder.txtLastMsgContent.setText(content, TextView.BufferType.SPANNABLE);
            }

            holder.txtAgentType.setVisibility(View.GONE);

            if (model.getAgentConversationInfo() != null) {
                unReadMsg = model.getAgentConversationInfo().getUnreadMsgCount();
            }

            holder.imgUnRead.setVisibility(View.GONE);
            holder.imgUnReadCount.setVisibility(unReadMsg > 0 ? View.VISIBLE : View.GONE);
        }
        /**小锦囊**/
        else if (baseModel.isInterestHouse()) {
            name = "您还没有填写购房意向";
            address = "";
            headURL = "res://" + mContext.getPackageName() + "/" + R.drawable.icon_msg_list_interest;
            loadHeaderView(holder.mHeadView, headURL);
            holder.txtLastMsgContent.setText("填写购房意向获取精准服务", TextView.BufferType.SPANNABLE);

            // This branch already checked isInterestHouse(), so the arrow is always VISIBLE here.
            if (baseModel.isInterestHouse()) {
                holder.imgArrow.setVisibility(View.VISIBLE);
            } else {
                holder.imgArrow.setVisibility(View.INVISIBLE);
            }
            holder.imgUnRead.setVisibility(View.GONE);
            holder.imgUnReadCount.setVisibility(View.GONE);

            date = "";
        }

        holder.tvName.setText(name);
        if (TextUtils.isEmpty(address)) {
            holder.txtAddress.setVisibility(View.INVISIBLE);
        } else {
            holder.txtAddress.setVisibility(View.VISIBLE);
            holder.txtAddress.setText(address);
        }
        // The date string is formatted relative to now. Interest rows pass an empty string.
        holder.txtTime.setText(DateUtil.getDifferenceTimeStr(date));

        // Counts above 99 show the capped resource string, e.g. 150 is shown as the max label and
        // 42 as "42".
        if (unReadMsg > 99) {
            holder.imgUnReadCount.setText(mContext.getString(R.string.max_unread_msg_count));
        } else {
            holder.imgUnReadCount.setText(String.valueOf(unReadMsg));
        }

    }

    private void loadHeaderView(FrescoImageView imageView, String headURL) {
        FrescoHelper.loadCircleHeader(imageView, headURL);
    }

    public void removeData(int position) {
        // Only an empty list is guarded. An out-of-range position still throws.
        if (mConversationList.size() == 0) {
            return;
        }
        mConversationList.remove(position);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public static class ConversationViewHolder extends RecyclerView.ViewHolder {

        public FrescoImageView mHeadView;

        public ImageView imgUnRead;
        public TextView imgUnReadCount;
        public ImageView imgArrow;
        public TextView txtAgentType;
        public TextView txtAddress;
        public TextView txtTime;
        public TextView tvName;
        public TextView tvSenderName;
        public TextView txtAt;    //群聊@提示
        public SpannableAndEllipsizeTextView txtLastMsgContent;
        public View mClickView;

        public ConversationViewHolder(View view) {
            super(view);
            imgUnRead = (ImageView) view.findViewById(R.id.item_msg_unread);
            imgUnReadCount = (TextView) view.findViewById(R.id.item_msg_unread_count);
            imgArrow = (ImageView) view.findViewById(R.id.imgArrow);
            txtLastMsgContent = (SpannableAndEllipsizeTextView) view.findViewById(R.id.txtLastMsgContent);
            txtAgentType = (TextView) view.findViewById(R.id.txtAgentType);
            txtAddress = (TextView) view.findViewById(R.id.txtAddress);
            txtTime = (TextView) view.findViewById(R.id.txtTime);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvSenderName = (TextView) view.findViewById(R.id.sender_name);
            txtAt = (TextView) view.findViewById(R.id.txtAt);

            mHeadView = (FrescoImageView) view.findViewById(R.id.item_head_view);
            mClickView = view.findViewById(R.id.conversation_click_view);

        }
    }
}
