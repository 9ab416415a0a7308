/*
 * Shows a received agent-card message by inflating one fixed layout, whichever way the message
 * went; the find, update and setup hooks are empty, so the row shows the layout as inflated.
 * Tapping the bubble reads the "lfoption" JSON attribute into an ImAgentModel and opens the agent
 * evaluation screen through the user plug, passing the agent id and a pay type of 3.
 */
package com.solradex.im.widget.chatrow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.solradex.im.R;
import com.solradex.net.business.model.im.ImAgentModel;
import com.solradex.plug.core.Plugs;

/**
 * 接收端经纪人卡片消息
 */
public class EaseChatRowAgent extends EaseChatRow {

	public EaseChatRowAgent(Context context, EMMessage message, int position,
			BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	public EaseChatRowAgent(Context context) {
		super(context);
	}

	public EaseChatRowAgent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EaseChatRowAgent(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(R.layout.im_ease_row_receive_agent, this);
	}

	@Override
	protected void onFindViewById() {
	}

	@Override
	protected void onUpdateView() {
	}

	@Override
	protected void onSetUpView() {
	}


	/**
	 * 评价经纪人
	 */
	private boolean gotoEvaluateAgent() {
		// Any exception from reading the attribute, converting agentId with Integer.valueOf (a
		// non-numeric id throws) or opening the screen is printed and swallowed, and the method
		// then returns true; only a null model returns false.
		try {
			ImAgentModel model = ImAgentModel.getModelFromJsonObject(message.getJSONObjectAttribute("lfoption"));
			if(null == model) {
				return false;
			}
			int agentId = Integer.valueOf(model.agentId);
			int payType = 3;
			Plugs.getInstance().createUserPlug().openEvaluateAgentActivity(context, agentId, payType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}


	@Override
	protected void onBubbleClick() {
		// The boolean result is ignored here, so a failed or skipped open gives the user no
		// feedback.
		gotoEvaluateAgent();
	}

}
