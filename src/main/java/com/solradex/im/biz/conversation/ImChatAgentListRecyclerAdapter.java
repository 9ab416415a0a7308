/*
 * Shows a list of agents, one row per model. Each row has an avatar, a badge, a name, a company,
 * and either up to two labels or a familiar-business-area line. Each row has three click targets.
 * Each one reports a ClickType and that row's model to the single OnBtnClickListener. Rows are
 * only ever appended through addAllData, which redraws the whole list, and the listener must be
 * set before the first click because the click handlers call it without a null check.
 */
package com.solradex.im.biz.conversation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.im.R;
import com.solradex.net.business.model.AgentBasicsModel;

import java.util.ArrayList;
import java.util.List;

class ImChatAgentListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnBtnClickListener mOnClickListener;
    /**
     * Starts empty and is only appended to by addAllData. Rows read it by adapter position, so row
     * N always shows mData.get(N).
     */
    private List<AgentBasicsModel> mData = new ArrayList<>();
    private final Context mContext;

    public ImChatAgentListRecyclerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's root layout params from the
        // XML are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address_book_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The avatar URL goes straight to FrescoHelper.loadHeader, which handles loading it into
        // the FrescoImageView.
        String headerPath = mData.get(position).getAgentHeadImgUrl();
        ViewHolder viewHolder = (ViewHolder) holder;
        FrescoHelper.loadHeader(viewHolder.agentHeadImage, headerPath);
        // The badge shows only when getIsWellAgent() is exactly 1. INVISIBLE rather than GONE
        // keeps its space, so the name does not shift between rows with and without the badge.
        viewHolder.agentHoop.setVisibility((mData.get(position).getIsWellAgent() == 1) ? View.VISIBLE : View.INVISIBLE);
        // A null name becomes an empty string, so a recycled holder never keeps the previous
        // agent's name.
        viewHolder.tvName.setText((mData.get(position).getAgentName() == null) ? "" : String.valueOf(mData.get(position).getAgentName()));
        // TextUtils.isEmpty treats both null and "" as no company. The view is then hidden but
        // keeps its space and its old text.
        if (TextUtils.isEmpty(mData.get(position).getAgentBelongToCompanyName())) {
            viewHolder.agentCompany.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.agentCompany.setVisibility(View.VISIBLE);
            viewHolder.agentCompany.setText(String.valueOf(mData.get(position).getAgentBelongToCompanyName()));
        }
        // getDistrictAgentLabels() must not return null, since size() is called on it directly.
        // With no labels, the business-area line is shown instead, falling back to "暂无数据" when
        // getAgentBizTown() is null.
        if(mData.get(position).getDistrictAgentLabels().size() == 0){
            viewHolder.labels.setVisibility(View.GONE);
            viewHolder.bizTown.setVisibility(View.VISIBLE);
            viewHolder.bizTown.setText("熟悉商圈："+(mData.get(position).getAgentBizTown() == null ? "暂无数据" : mData.get(position).getAgentBizTown()));
        }else{
            viewHolder.bizTown.setVisibility(View.GONE);
            viewHolder.labels.setVisibility(View.VISIBLE);
            //显示标签
            if (mData.get(position).getDistrictAgentLabels().size() == 1) {
                viewHolder.labels.getChildAt(0).setVisibility(View.VISIBLE);
                ((TextView)viewHolder.labels.getChildAt(0)).setText(String.valueOf(mData.get(position).getDistrictAgentLabels().get(0)));
                viewHolder.labels.getChildAt(1).setVisibility(View.GONE);
            } else {
                viewHolder.labels.getChildAt(0).setVisibility(View.VISIBLE);
                ((TextView)viewHolder.labels.getChildAt(0)).setText(String.valueOf(mData.get(position).getDistrictAgentLabels().get(0)));
                viewHolder.labels.getChildAt(1).setVisibility(View.VISIBLE);
                ((TextView)viewHolder.labels.getChildAt(1)).setText(String.valueOf(mData.get(position).getDistrictAgentLabels().get(1)));
            }
        }

        // Each click handler captures the bound position and reads mData at click time. With no
        // listener set, a click throws a NullPointerException.
        viewHolder.agentInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onClick(ClickType.AGENT_INFO, mData.get(position));
            }
        });

        viewHolder.chatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onClick(ClickType.CHAT, mData.get(position));
            }
        });

        viewHolder.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onClick(ClickType.PHONE, mData.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        // Returns 0 when mData is null and the list size otherwise.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows every agent twice. The
     * data must be non-null, because addAll throws on null. notifyDataSetChanged rebinds every
     * visible row.
     */
    void addAllData(List<AgentBasicsModel> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnBtnClickListener(OnBtnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Receives the click target and the clicked row's model. A single listener serves all three
     * buttons.
     */
    public interface OnBtnClickListener {
        void onClick(ClickType clickType, AgentBasicsModel agentBasicsModel);
    }

    public enum ClickType {
        AGENT_INFO,
        CHAT,
        PHONE
    }

    /**
     * Looks up every child view once at creation so onBindViewHolder only sets content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public FrescoImageView agentHeadImage;
        public TextView agentHoop;
        public TextView tvName;
        public TextView agentCompany;
        public TextView bizTown; //熟悉商业区
        public LinearLayout labels; //身份标签
        public WKClickView chatView;
        public WKClickView phoneView;
        public WKClickView agentInfoView;

        ViewHolder(View view) {
            super(view);
            agentHeadImage = (FrescoImageView) view.findViewById(R.id.header); //头图
            agentHoop = (TextView) view.findViewById(R.id.txt_im_agent_good); //优质经纪人
            tvName = (TextView) view.findViewById(R.id.name); //经纪人名字
            agentCompany = (TextView) view.findViewById(R.id.logo); //经纪人公司名字
            bizTown = (TextView) view.findViewById(R.id.bizTown); //熟悉商业区
            labels = (LinearLayout) view.findViewById(R.id.labels); //身份标签
            chatView = (WKClickView) view.findViewById(R.id.img_chat); //聊天
            phoneView = (WKClickView) view.findViewById(R.id.img_phone); //打电话
            agentInfoView = (WKClickView) view.findViewById(R.id.chat_agent_item_view); //经纪人信息view
        }
    }
}
