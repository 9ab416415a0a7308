/*
 * Shows chat group invitations in a RecyclerView from the list given to setData. Each bound row
 * reports a tap to the registered listener with the invitation id. Nothing happens on a tap when
 * no listener is set.
 */
package com.solradex.im.biz.msg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.im.R;
import com.solradex.net.business.model.im.InformationModel;
import com.zenrefen.library.view.WKClickView;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat group invitation rows: group name, subtitle, content, time and an unread marker.
 */
public class ChatGroupInvitationAdapter extends RecyclerView.Adapter<ChatGroupInvitationAdapter.ViewHolder> {
    /**
     * Owned by the adapter. setData copies into it, so later changes to the caller's list do not
     * show until the next setData.
     */
    private final List<InformationModel> mList = new ArrayList<>();
    private Context mContext;
    private GroupInvitationItemOnClickListener callBack;

    public ChatGroupInvitationAdapter(Context context) {
        mContext = context;
    }

    public void setCallBack(GroupInvitationItemOnClickListener callBack) {
        this.callBack = callBack;
    }

    /**
     * Replaces every row and redraws the whole list. data must not be null, because addAll would
     * throw.
     */
    public void setData(List<InformationModel> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_group_invitation_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final InformationModel item = mList.get(position);
        // INVISIBLE rather than GONE keeps the marker's space, so read and unread rows stay
        // aligned.
        holder.imgUnRead.setVisibility(item.getMsgRead() ? View.INVISIBLE : View.VISIBLE);
        holder.tvName.setText(item.getGroupName());
        holder.tvPreContent.setText(item.getSubTitle());
        holder.txtContent.setText(item.getContent());
        holder.txtTime.setText(item.getShowTimeStr());
        // The listener is set on every bind because holders are recycled. Each listener captures
        // the item bound at that moment, so a reused row reports its new item's id.
        holder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // Passes the invitation id, not the adapter position, so the receiver does not
                    // depend on the row order.
                    callBack.onItemClick(item.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks the row's views up once when the holder is created, so binding does not search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgUnRead;
        WKClickView clickView;
        TextView tvName;
        TextView tvPreContent;
        TextView txtContent;
        TextView txtTime;

        ViewHolder(View itemView) {
            super(itemView);
            imgUnRead = (ImageView) itemView.findViewById(R.id.imgUnRead);
            clickView = (WKClickView) itemView.findViewById(R.id.itemViewClick);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPreContent = (TextView) itemView.findViewById(R.id.tvPreContent);
            txtContent = (TextView) itemView.findViewById(R.id.txtContent);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
        }
    }

    public interface GroupInvitationItemOnClickListener {
        void onItemClick(long invitationId);
    }
}
