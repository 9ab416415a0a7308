/*
 * Binds one followed-agent row: portrait, name, company, a good-agent badge, and either district
 * labels or the business area. Taps on the whole row, the phone button and the chat button are
 * debounced and passed to one CallBack with the bound model and a click constant, which the owner
 * maps to an action. The callback gets whatever model updateViews stored last, so binding must
 * happen before taps carry useful data.
 */
package com.solradex.user.business.agent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.net.ops.LFImageLoaderOps;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;

import java.util.List;

/**
 * 我关注的经纪人item页
 */

public class AgentFlowItemView extends FrameLayout implements View.OnClickListener {

    /**
     * Click codes passed as the second CallBack argument; callers compare against these values.
     */
    public static final int CLICK_AGENT = 1;
    public static final int CLICK_CHAT = 2;
    public static final int CLICK_PHONE = 3;

    /**
     * Last model bound by updateViews; a row reused for another item overwrites it.
     */
    private AgentBasicsModel mAgentModel;
    private ImageView mPortraitImg;
    private TextView mAgentNameTxt;
    private TextView mCompanyTxt;
    private TextView goodAgentTxt;
    private TextView mBizTownTxt;
    private LinearLayout mViewLabels;

    private CallBack callBack;

    public AgentFlowItemView(Context context) {
        this(context, null);
    }

    public AgentFlowItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgentFlowItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_agent_flow_list_item, this);
        mPortraitImg = (ImageView) findViewById(R.id.img_agent_flow_item_portrait);
        mAgentNameTxt = (TextView) findViewById(R.id.txt_agent_flow_item_name);
        mCompanyTxt = (TextView) findViewById(R.id.txt_agent_flow_item_company);
        goodAgentTxt = (TextView) findViewById(R.id.icon_agent_flow_item_good);
        mBizTownTxt = (TextView) findViewById(R.id.bizTown);
        mViewLabels = (LinearLayout) findViewById(R.id.labels);

        // The whole row, the phone button and the chat button all use this view as listener, and
        // onClick tells them apart by id.
        findViewById(R.id.id_flow_item_view).setOnClickListener(this);
        findViewById(R.id.click_agent_flow_item_phone).setOnClickListener(this);
        findViewById(R.id.click_agent_flow_item_chat).setOnClickListener(this);
    }

    public void updateViews(AgentBasicsModel model) {
        // A null model leaves the previous content and stored model in place.
        if (model == null)
            return;
        mAgentModel = model;
        LFImageLoaderOps.displayPic(model.getAgentHeadImgUrl(), mPortraitImg, LFImageLoaderConfig
                .options_agent_portrait_square);
        mAgentNameTxt.setText(model.getAgentName());
        mCompanyTxt.setText(model.getAgentBelongToCompanyName());
        // Only a value of exactly 1 shows the badge.
        goodAgentTxt.setVisibility(model.getIsWellAgent() == 1 ? VISIBLE : GONE);
        List<String> districtLabels = model.getDistrictAgentLabels();
        // With no district labels, the business area text stands in for them; with labels, the
        // area text is hidden.
        if (districtLabels.size() == 0) {
            mViewLabels.setVisibility(GONE);
            mBizTownTxt.setVisibility(VISIBLE);
            mBizTownTxt.setText(String.valueOf(model.getAgentBizTown()));
        } else {
            mBizTownTxt.setVisibility(GONE);
            mViewLabels.setVisibility(VISIBLE);
            // The labels container is used as two TextView children: one label hides the second
            // child, and two or more fill both, dropping any beyond the second.
            if (districtLabels.size() == 1) {
                mViewLabels.getChildAt(0).setVisibility(VISIBLE);
                ((TextView) mViewLabels.getChildAt(0)).setText(String.valueOf(districtLabels.get
                        (0)));
                mViewLabels.getChildAt(1).setVisibility(GONE);
            } else {
                mViewLabels.getChildAt(0).setVisibility(VISIBLE);
                ((TextView) mViewLabels.getChildAt(0)).setText(String.valueOf(districtLabels
                        .get(0)));
                mViewLabels.getChildAt(1).setVisibility(VISIBLE);
                ((TextView) mViewLabels.getChildAt(1)).setText(String.valueOf(districtLabels
                        .get(1)));
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (Avoid2Click.isFastDoubleClick())
            return;

        // Without a callback, taps are ignored after the debounce check.
        if (callBack == null)
            return;

        if (v.getId() == R.id.click_agent_flow_item_chat) {
            callBack.onClick(mAgentModel, CLICK_CHAT);
        } else if (v.getId() == R.id.click_agent_flow_item_phone) {
            callBack.onClick(mAgentModel, CLICK_PHONE);
        } else if (v.getId() == R.id.id_flow_item_view){
            callBack.onClick(mAgentModel, CLICK_AGENT);
        }
    }

    public interface CallBack {
        /**
         * clickViewPos carries one of CLICK_AGENT, CLICK_CHAT or CLICK_PHONE.
         */
        void onClick(AgentBasicsModel model, int clickViewPos);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
