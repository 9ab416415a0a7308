/*
 * A LinearLayout bar showing an agent's photo, name and company, with an agent-info button and a
 * consult button. Both constructors store the context and call initControl, so the child views
 * exist before initData, setAgentInfo or setHouseDated is called. Callers reach the two buttons
 * through the getters to attach their own handlers.
 */
package com.solradex.user.business.detail.ownhouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.user.R;

public class HouseDetailBottomBtn extends LinearLayout {
	private Context mContext;
	private FrescoImageView mAgentHeadPhoto;
	private TextView mAgentNameText;
	private TextView mAgentCompanyText;
	private WKClickView mBtnAgentInfo;
	private WKClickView mBtnConsult;
	private TextView mTvConsult;

	/**
	 * A null model leaves the currently shown agent info unchanged.
	 */
	public void initData(AgentBasicsModel data){
		if(data != null){
			//加载图片，显示信息
			setAgentInfo(data.getAgentHeadImgUrl(),data.getAgentName(),data.getAgentBelongToCompanyName());
		}
	}

	public WKClickView getBtnAgentInfo() {
		return mBtnAgentInfo;
	}

	public WKClickView getBtnConsult() {
		return mBtnConsult;
	}

	public void setAgentInfo(String imgUrl, String name, String company) {
		// The photo is loaded as a circular header image.
		FrescoHelper.loadCircleHeader(mAgentHeadPhoto, imgUrl);
		mAgentNameText.setText(name);
		mAgentCompanyText.setText(company);
	}

	private void initControl() {
		// Inflating with this view as the root attaches the layout's children to it, which is why
		// the findViewById calls below find them.
		View.inflate(mContext, R.layout.layout_house_detail_bottom_btn, this);
		mAgentHeadPhoto = (FrescoImageView) findViewById(R.id.img_agent_portrait);
		mAgentNameText = (TextView) findViewById(R.id.agent_name_text);
		mAgentCompanyText = (TextView) findViewById(R.id.agent_company_text);
		mBtnAgentInfo = (WKClickView) findViewById(R.id.view_agent_info_btn);
		mBtnConsult = (WKClickView) findViewById(R.id.view_consult_btn);
		mTvConsult = ((TextView) findViewById(R.id.tv_consult));
	}

	/**
	 * This two-argument constructor is the one used when the bar is declared in XML.
	 */
	public HouseDetailBottomBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initControl();
	}

	public HouseDetailBottomBtn(Context context) {
		super(context);
		mContext = context;
		initControl();
	}

	/**
	 * Each branch sets the same five properties (text, text style, selected state, agent-button
	 * visibility and consult enabled state). Because both branches cover all five, calling with
	 * false fully restores the normal state after the delisted one.
	 */
	public void setHouseDated(boolean dated) {
//		判断房源是否下架
		if (dated) {
			mTvConsult.setText("该房源已下架");
			mTvConsult.setTextAppearance(mContext, R.style.text_14_737373);
			mBtnConsult.setSelected(true);
			// Hiding the agent-info button with GONE also frees its space in the layout.
			mBtnAgentInfo.setVisibility(GONE);
			getBtnConsult().setEnabled(false);
		} else {
			mTvConsult.setText("咨询经纪人");
			mTvConsult.setTextAppearance(mContext, R.style.text_14_ffffff);
			mBtnConsult.setSelected(false);
			mBtnAgentInfo.setVisibility(View.VISIBLE);
			getBtnConsult().setEnabled(true);
		}
	}
}
