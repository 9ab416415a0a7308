/*
 * Builds a consultant row in code: a round head picture 44dp wide, a name and company column that
 * fills the remaining width, then chat and call buttons. bindData fills the views from the model's
 * simpleAgent and copies it into an ImAgent kept in mAgent. onClick passes that object to the
 * registered IOnAgentItemClick. Clicks do nothing until bindData has set mAgent and a listener has
 * been set.
 */
package com.solradex.widget.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.net.business.model.landlord.LdMyHouseConsultantModel;
import com.zenrefen.tool.Avoid2Click;

/**
 * Row of a landlord's house consultant: head picture, name, company (and branch when the row is
 * the only one), with chat and call buttons.
 */
public class LdItemAgentView extends LinearLayout implements View.OnClickListener {

    public interface IOnAgentItemClick {
        void chatClick(ImAgent agent);

        void telClick(ImAgent agent);
    }

    private final FrescoImageView mPortraitView;
    private final TextView mNameView;
    private final TextView mCompanyView;
    private final TextView mChatView;
    private final TextView mTelView;
    /**
     * Receives chat and call clicks; may be null.
     */
    private IOnAgentItemClick mOnAgentItemClick;
    /**
     * Built by bindData. It is null before binding or when the model has no agent.
     */
    private ImAgent mAgent;

    public LdItemAgentView(Context context) {
        this(context, null);
    }

    public LdItemAgentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
        mPortraitView = new FrescoImageView(context);
        addView(mPortraitView, new LayoutParams(dp(44), dp(44)));
        LinearLayout names = new LinearLayout(context);
        names.setOrientation(VERTICAL);
        names.setPadding(dp(10), 0, dp(10), 0);
        mNameView = new TextView(context);
        mNameView.setTextColor(0xFF333333);
        mNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mCompanyView = new TextView(context);
        mCompanyView.setTextColor(0xFF999999);
        mCompanyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        names.addView(mNameView);
        names.addView(mCompanyView);
        addView(names, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // createButton adds each button itself, so this call order puts the chat button left of
        // the call button.
        mChatView = createButton(context, "咨询");
        mTelView = createButton(context, "电话");
    }

    private TextView createButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xFF4081D6);
        button.setPadding(dp(8), dp(4), dp(8), dp(4));
        // Both buttons share this view as their listener, and onClick tells them apart by
        // reference.
        button.setOnClickListener(this);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void setIOnAgentItemClick(IOnAgentItemClick onAgentItemClick) {
        mOnAgentItemClick = onAgentItemClick;
    }

    /** only: the consultant is the only one listed (the branch is shown too). */
    public void bindData(LdMyHouseConsultantModel model, boolean only) {
        LdMyHouseConsultantModel.SimpleAgent simpleAgent = model != null ? model.simpleAgent : null;
        if (simpleAgent == null) {
            // With mAgent null, both buttons do nothing.
            mAgent = null;
            return;
        }
        mNameView.setText(simpleAgent.name);
        // Example: company "A" and branch "B" give "A B" when only is true, and "A" otherwise.
        String company = simpleAgent.franchiseeCompanyName == null ? "" : simpleAgent.franchiseeCompanyName;
        if (only && simpleAgent.storeName != null) {
            company = company + " " + simpleAgent.storeName;
        }
        mCompanyView.setText(company);
        FrescoHelper.loadCircleHeader(mPortraitView, simpleAgent.photoHeadUrl);
        ImAgent agent = new ImAgent();
        // A null id becomes 0.
        agent.setId(simpleAgent.id != null ? simpleAgent.id : 0);
        agent.setName(simpleAgent.name);
        agent.setMobile(simpleAgent.mobile);
        agent.setStoreName(simpleAgent.storeName);
        agent.setUserName(simpleAgent.imAgentId);
        agent.setPhotoHeadUrl(simpleAgent.photoHeadUrl);
        agent.setSystemAgentType(simpleAgent.systemAgentType);
        mAgent = agent;
        // Chat needs a valid IM account.
        mChatView.setVisibility(simpleAgent.imAgentIsValid == 1 ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // A fast second tap, an unbound row or a missing listener ends here with no callback.
        if (Avoid2Click.isFastDoubleClick() || mAgent == null || mOnAgentItemClick == null) {
            return;
        }
        if (v == mChatView) {
            mOnAgentItemClick.chatClick(mAgent);
        } else if (v == mTelView) {
            mOnAgentItemClick.telClick(mAgent);
        }
    }

    private int dp(float value) {
        // Converts dp to pixels for the screen density, dropping any fraction. At density 3,
        // dp(12) gives 36.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
