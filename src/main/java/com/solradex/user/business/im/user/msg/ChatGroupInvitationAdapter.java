package com.solradex.user.business.im.user.msg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.user.R;
import com.solradex.user.business.model.InformationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the chat-group invitation list; each row shows group name, content, time and
 * subtitle, plus an unread marker.
 */
public class ChatGroupInvitationAdapter extends RecyclerView.Adapter<ChatGroupInvitationAdapter.ViewHolder> {
    public List<InformationModel> mList = new ArrayList<>();
    public Context mContext;
    private CallBackOnChatGroupInList callBack;

    /**
     * A non-null list is kept by reference, so setData and addData mutate the caller's list; a
     * null list leaves the adapter with its own empty ArrayList.
     */
    public ChatGroupInvitationAdapter(Context context, List<InformationModel> list) {
        mContext = context;
        if (list != null) {
            mList = list;
        }
    }

    public void setCallBack(CallBackOnChatGroupInList callBack) {
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout params from XML are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_group_invitation_list, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Clears and refills the same list instance rather than replacing it, so references held
     * elsewhere see the change; data must not be null or addAll throws.
     */
    public void setData(List<InformationModel> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends for paging but still refreshes the whole list rather than only the inserted range.
     */
    public void addData(List<InformationModel> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final InformationModel item = mList.get(position);
        String groupName = item.getGroupName();
        String content = item.getContent();
        String creatDate = item.getCreatDate();
        String subTitle = item.getSubTitle();
        boolean msgRead = item.getMsgRead();
        if (msgRead) {
            // INVISIBLE rather than GONE keeps the marker's space, so rows stay aligned whether
            // read or unread.
            holder.imgUnRead.setVisibility(View.INVISIBLE);
        } else {
            holder.imgUnRead.setVisibility(View.VISIBLE);
        }
        holder.txtMsgTitle.setText(groupName);
        holder.txtContent.setText(content);
        holder.txtTime.setText(creatDate);
        holder.tvPreContent.setText(subTitle);
        // A new listener is set on every bind so a recycled holder always reports its current
        // item, not an earlier one.
        holder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgUnRead;
        WKClickView clickView;
        TextView txtMsgTitle;
        TextView txtTime;
        TextView tvPreContent;
        TextView txtContent;

        public ViewHolder(View itemView) {
            super(itemView);
            imgUnRead = (ImageView) itemView.findViewById(R.id.imgUnRead);
            clickView = (WKClickView) itemView.findViewById(R.id.itemViewClick);
            txtMsgTitle = (TextView) itemView.findViewById(R.id.tvName);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            tvPreContent = (TextView) itemView.findViewById(R.id.tvPreContent);
            txtContent = (TextView) itemView.findViewById(R.id.txtContent);
        }
    }

    public interface CallBackOnChatGroupInList {
        void onItemClick(InformationModel item);
    }
}
