/*
 * Draws one agent row from an AgentFilterListResponse.AgentModel: avatar, top-agent badge, name,
 * company, star rating, review count, and either up to two labels or a service area. translate
 * copies the response fields into a flat binder, filling in fallbacks. update then sets each view
 * from that binder. Tapping the row opens the detail screen of the agent currently bound.
 */
package com.solradex.user.business.agent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.response.AgentFilterListResponse;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.widget.RatingStarView;

import java.util.List;

public class AgentListItemHolder extends AgentListBaseHolder<AgentListItemHolder.AgentListItemBinder> {
	private View hoop;//优秀经纪人标识
	private FrescoImageView header;//经纪人头像
	private TextView name;//经纪人姓名
	private TextView logo;//所属公司
	private RatingStarView rating;//评分view
	private TextView ratingName;//评分
	private TextView num;//评论人数
	private LinearLayout labels;//标签集合
	private TextView bizTown;//服务商圈、暂无

	public AgentListItemHolder(Context context, View itemView) {
		super(context, itemView);
		hoop = findViewById(R.id.hoop);
		header = findViewById(R.id.header);
		name = findViewById(R.id.name);
		logo = findViewById(R.id.logo);
		rating = findViewById(R.id.rating);
		ratingName = findViewById(R.id.rating_name);
		num = findViewById(R.id.num);
		labels = findViewById(R.id.labels);
		bizTown = findViewById(R.id.bizTown);
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//进入经纪人详情
				Plugs.getInstance().createUserPlug().openAgentDetailActivity(getContext(), model.agentId);
			}
		});
	}

	@Override
	public void update() {
		FrescoHelper.loadHeaderWithCorner(header, model.headIcon, 6);
		// INVISIBLE rather than GONE keeps the space, so names line up whether or not the badge
		// shows.
		hoop.setVisibility(model.isShow ? View.VISIBLE : View.INVISIBLE);
		name.setText(model.name == null ? "" : String.valueOf(model.name));
		if (TextUtils.isEmpty(model.logo)) {
			// Hidden without collapsing, so the row keeps the same layout when there is no company
			// name.
			logo.setVisibility(View.INVISIBLE);
		} else {
			logo.setVisibility(View.VISIBLE);
			logo.setText(String.valueOf(model.logo));
		}
		//评分星星
		rating.setRating(model.ratingLevel / 5);
		//评分
		ratingName.setText(String.valueOf(model.ratingLevel));
		//评论数
		num.setText(model.num == 0 ? "暂无评价" : String.format("%d人评价", model.num));
		//判断标签
		if (model.label.size() == 0) {
			labels.setVisibility(View.GONE);
			bizTown.setVisibility(View.VISIBLE);
			bizTown.setText(String.valueOf(model.bizTown));
		} else {
			bizTown.setVisibility(View.GONE);
			labels.setVisibility(View.VISIBLE);
			// Lists longer than two still show only the first two entries.
			if (model.label.size() == 1) {
				labels.getChildAt(0).setVisibility(View.VISIBLE);
				((TextView) labels.getChildAt(0)).setText(String.valueOf(model.label.get(0)));
				labels.getChildAt(1).setVisibility(View.GONE);
			} else {
				labels.getChildAt(0).setVisibility(View.VISIBLE);
				((TextView) labels.getChildAt(0)).setText(String.valueOf(model.label.get(0)));
				labels.getChildAt(1).setVisibility(View.VISIBLE);
				((TextView) labels.getChildAt(1)).setText(String.valueOf(model.label.get(1)));
			}
		}
	}

	@Override
	public AgentListItemBinder translate(Object data) {
		AgentListItemBinder binder = new AgentListItemBinder();
		// Data of any other type leaves the binder at its defaults: null text, null labels and
		// zero numbers.
		if (data instanceof AgentFilterListResponse.AgentModel) {
			AgentFilterListResponse.AgentModel model = (AgentFilterListResponse.AgentModel) data;
			binder.headIcon = model.getAgentHeadImgUrl();
			// A flag value of exactly 1 marks a top agent and shows the badge.
			binder.isShow = (model.getIsWellAgent() == 1);
			binder.name = model.getAgentName();
			// A missing service area becomes fixed placeholder text, so the label fallback never
			// shows null.
			binder.bizTown = model.getAgentBizTown() == null ? "暂无数据" : model.getAgentBizTown();
			binder.logo = model.getAgentBelongToCompanyName();
			binder.label = model.getDistrictAgentLabels();
			binder.num = model.getUserEvaluateNum();
			binder.ratingLevel = model.getAgentCommentScore();
			binder.agentId = model.getAgentId();
			binder.systemType = model.getSystemType();
		}
		return binder;
	}

	public static class AgentListItemBinder {
		public String headIcon;
		public boolean isShow;
		public String name;
		public String bizTown;
		public String logo;
		public List<String> label;
		public int num;
		public float ratingLevel;
		public int agentId;
		public int systemType;
	}
}
