/*
 * Bottom feedback bar for the agent detail page, inflated from a fixed layout. updateView hides
 * the add-chat button when the agent has no WeChat QR image URL.
 */
package com.solradex.user.business.agent.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solradex.net.business.model.AgentDetailBasicsModel;
import com.solradex.user.R;

/**
 * @description 经纪人底部反馈
 */

public class AgentDetailBottomView extends LinearLayout {

    public AgentDetailBottomView(Context context) {
        this(context, null);
    }

    public AgentDetailBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgentDetailBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_agent_detail_bottom, this);
    }

    /**
     * 经纪人weixin 二维码如果没有就 隐藏
     * @param mAgentDetailModel
     */
    public void updateView(AgentDetailBasicsModel mAgentDetailModel) {
        // Both null and empty URLs count as missing; when a URL is present, the button's
        // visibility is left unchanged.
        if (TextUtils.isEmpty(mAgentDetailModel.getAgentWChartQRImgUrl())) {
            findViewById(R.id.btn_agent_detail_add_chat).setVisibility(GONE);
        }
    }
}
