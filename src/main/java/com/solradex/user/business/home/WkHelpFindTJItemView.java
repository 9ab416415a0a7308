/*
 * Agent recommendation card: bindData shows an agent's photo, name and company with as many houses
 * as fit the layout's preset rows, and hides the card when data is missing. House clicks open a
 * house detail for that agent, while the phone and IM buttons call or chat with the agent stored
 * by the last bindData. Each of these actions also sends a statistics event.
 */
package com.solradex.user.business.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.common.LFCallActivity;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.net.business.model.AgentModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.user.business.baseadapter.OwnedHouseListItemView;
import com.solradex.user.business.servicemodel.response.InterestAgentListResponse;

public class WkHelpFindTJItemView extends FrameLayout implements View.OnClickListener {

    public WkHelpFindTJItemView(Context context) {
        this(context, null);
    }

    public WkHelpFindTJItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WkHelpFindTJItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Its children are preset house rows, cast to OwnedHouseListItemView in bindData.
     */
    LinearLayout mInsertTJ;
    ImageView iconImage;
    TextView name;
    TextView company;

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_help_find_tj, this);
        mInsertTJ = (LinearLayout) findViewById(R.id.insert_tj);
        iconImage = (ImageView) findViewById(R.id.header_agent);
        name = (TextView) findViewById(R.id.name_agent);
        company = (TextView) findViewById(R.id.com_agent);
        // This view listens to both buttons; onClick tells them apart by id.
        findViewById(R.id.phone).setOnClickListener(this);
        findViewById(R.id.im).setOnClickListener(this);
    }


    /**
     * Set by bindData and read by the click handlers.
     */
    AgentModel agent;

    public void bindData(InterestAgentListResponse.AgentList agentBar) {
        // Hidden when the response, its house list or its agent wrapper is missing, or the list is
        // empty; agent then keeps its earlier value.
        if (agentBar == null || agentBar.getHouseList() == null || agentBar.getHouseList().size() == 0
                || agentBar.getSimpleAgentToUserModel() == null) {
            setVisibility(GONE);
            return;
        }
        agent = agentBar.getSimpleAgentToUserModel().getAgent();
        setVisibility(VISIBLE);
        // All rows are hidden first, so rows left unused by a shorter list do not show earlier
        // houses.
        int insertTJSize = mInsertTJ.getChildCount();
        for (int i = 0; i < insertTJSize; i++) {
            mInsertTJ.getChildAt(i).setVisibility(GONE);
        }
        // Example: with 3 preset rows and 5 houses, rows 0 to 2 show houses 0 to 2; with 2 houses
        // only rows 0 and 1 are shown.
        for (int i = 0; i < Math.min(mInsertTJ.getChildCount(), agentBar.getHouseList().size()); i++) {
            HouseItem houseData = (HouseItem) agentBar.getHouseList().get(i);
            OwnedHouseListItemView childAt = (OwnedHouseListItemView) mInsertTJ.getChildAt(i);
            childAt.setVisibility(VISIBLE);
            childAt.update(houseData);
            childAt.setItemOnClickListener(new OwnedHouseListItemView.ItemOnClickListener() {
                @Override
                public void onClick(HouseItem model, ImageView mHousePicImg) {
                    UMengStatManager.getIns().onActionEvent(mHousePicImg.getContext(), "2_3_wkbz_jjrtjfy");
                    // Ids and flags become strings by concatenation with an empty string.
                    AnalyticsOps.addClickEvent(mHousePicImg, EventName._98_WukongSecondHouse, model.getHouseId() + "", model.getSystemHouseType() + "", model.getIsTopHouse() + "");
                    // agent is read at click time, so the detail opens for the agent of the latest
                    // bindData; its id is unboxed with intValue().
                    Plugs.getInstance().createUserPlug().openOwnerHouseDetail(getContext(), model.getHouseId(), model.getSystemHouseType()
                            , agent.getId().intValue(), agent.getAgentType());
                }
            });


        }
        LFImageLoaderOps.displayPic(agent.getPhotoHeadUrl(), iconImage);
        name.setText(agent.getName());
        company.setText(agent.getCompanyName());
    }


    @Override
    public void onClick(View v) {
        // Clicks with any other id do nothing.
        if (v.getId() == R.id.phone) {
            UMengStatManager.getIns().onActionEvent(v.getContext(), "2_3_wkbz_dhan");
            LFCallActivity.makeCall(getContext(), agent.getMobile());
        }else if (v.getId() == R.id.im) {
            UMengStatManager.getIns().onActionEvent(v.getContext(), "2_3_wkbz_wlan");
            Plugs.getInstance().createImPlug().toChatWithAgent(getContext(), agent);
        }
    }
}
