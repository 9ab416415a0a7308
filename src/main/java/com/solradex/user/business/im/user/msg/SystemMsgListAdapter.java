/*
 * Binds InformationModel messages to RecyclerView rows showing title, content and formatted time,
 * greying the title of read messages and passing row taps to an optional callback. The list given
 * to the constructor is kept by reference, so setData and addData change that caller-owned list,
 * and both refresh the whole view with notifyDataSetChanged.
 */
package com.solradex.user.business.im.user.msg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.im.business.base.util.ImBizUtils;
import com.solradex.user.R;
import com.solradex.user.business.model.InformationModel;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgListAdapter extends RecyclerView.Adapter<SystemMsgListAdapter.ViewHolder> {
    /**
     * Stays an empty list when the constructor receives null, so that path never leaves the
     * adapter with a null list.
     */
    public List<InformationModel> mList = new ArrayList<>();
    public Context mContext;
    private CallBackOnSystemMsgList callBack;

    public SystemMsgListAdapter(Context context, List<InformationModel> list) {
        mContext = context;
        if (list != null) {
            mList = list;
        }
    }

    public CallBackOnSystemMsgList getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBackOnSystemMsgList callBack) {
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_system_msg, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Replaces all rows; data must not be mList itself, since the clear would empty it before the
     * copy, and a null data throws.
     */
    public void setData(List<InformationModel> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end; the full refresh redraws every row, not just the new ones.
     */
    public void addData(List<InformationModel> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final InformationModel item = mList.get(position);
        String title = item.getTitle();
        String content = item.getContent();
        String creatDate = item.getCreatDate();
        // If parsing or formatting fails, the stack trace is printed and the raw date string is
        // shown instead.
        try {
            creatDate = ImBizUtils.translateTime2Str(ImBizUtils.translateTime2Long(creatDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean msgRead = item.getMsgRead();
        // Read titles use the light grey color and unread ones black; both branches set a color
        // because recycled holders keep the previous row's color.
        if (msgRead) {
            holder.txtMsgTitle.setTextColor(mContext.getResources().getColor(R.color.app_text_color_ccc));
        } else {
            holder.txtMsgTitle.setTextColor(mContext.getResources().getColor(R.color.app_color_black));
        }
        holder.txtMsgTitle.setText(title);
        holder.txtContent.setText(content);
        holder.txtTime.setText(creatDate);
        // A new listener per bind captures this row's item; taps do nothing while no callback is
        // set.
        holder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack!=null) {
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
        WKClickView clickView;
        TextView txtMsgTitle;
        TextView txtTime;
        TextView txtContent;

        public ViewHolder(View itemView) {
            super(itemView);
            clickView = (WKClickView) itemView.findViewById(R.id.clickView);
            txtMsgTitle = (TextView) itemView.findViewById(R.id.txtMsgTitle);
            txtTime = (TextView) itemView.findViewById(R.id.txtTime);
            txtContent = (TextView) itemView.findViewById(R.id.txtContent);
        }
    }
    public interface CallBackOnSystemMsgList {
        void onItemClick(InformationModel item);
    }
}
