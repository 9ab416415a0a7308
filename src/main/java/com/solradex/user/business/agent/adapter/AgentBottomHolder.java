/*
 * Footer row that binds nothing: translate yields no model, so update leaves the inflated view
 * unchanged.
 */
package com.solradex.user.business.agent.adapter;

import android.content.Context;
import android.view.View;

public class AgentBottomHolder extends AgentListBaseHolder {

	public AgentBottomHolder(Context context, View itemView) {
		super(context, itemView);
	}

	@Override
	protected Object translate(Object data) {
		return null;
	}

	@Override
	protected void update() {
	}
}
