/*
 * Shows system messages in a RecyclerView from a list the adapter shares with its creator. Each
 * bound row reports a tap to the registered listener with the message id. Read rows show a grey
 * title, unread rows a black one.
 */
package com.solradex.im.biz.msg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.im.R;
import com.solradex.net.business.model.im.InformationModel;
import com.zenrefen.library.view.WKClickView;

import java.util.ArrayList;
import java.util.List;

/**
 * System message rows: title (grey once read), content and time.
 */
public class SystemMsgListAdapter extends RecyclerView.Adapter<SystemMsgListAdapter.ViewHolder> {
    /**
     * When the constructor gets a non-null list, that list is shared rather than copied. Its
     * owner's changes appear after notifyDataSetChanged.
     */
    private List<InformationModel> mList = new ArrayList<>();
    private Context mContext;
    private CallBackOnSystemMsgList callBack;

    public SystemMsgListAdapter(Context context, List<InformationModel> list) {
        mContext = context;
        if (list != null) {
            mList = list;
        }
    }

    public void setCallBack(CallBackOnSystemMsgList callBack) {
        this.callBack = callBack;
    }

    public void setData(List<InformationModel> data) {
        // When the caller passes the very list the adapter already holds, clearing it first would
        // empty the source before addAll. For example, three rows would become zero. In that case
        // the list is kept and only redrawn.
        if (data != mList) {
            mList.clear();
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_system_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final InformationModel item = mList.get(position);
        // The title color marks read state: read titles use app_text_color_ccc, unread ones
        // app_color_black.
        holder.txtMsgTitle.setTextColor(mContext.getResources().getColor(
                item.getMsgRead() ? R.color.app_text_color_ccc : R.color.app_color_black));
        holder.txtMsgTitle.setText(item.getTitle());
        holder.txtContent.setText(item.getContent());
        holder.txtTime.setText(item.getShowTimeStr());
        // The listener is reset on each bind so that a recycled row reports the id of the item it
        // now shows.
        holder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onItemClick(item.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        WKClickView clickView;
        TextView txtMsgTitle;
        TextView txtTime;
        TextView txtContent;

        ViewHolder(View itemView) {
            super(itemView);
            clickView = (WKClickView) itemView.findViewById(R.id.clickView);
            txtMsgTitle = (TextView) itemView.findViewById(R.id.txtMsgTitle);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            txtContent = (TextView) itemView.findViewById(R.id.txtContent);
        }
    }

    public interface CallBackOnSystemMsgList {
        void onItemClick(long msgId);
    }
}
