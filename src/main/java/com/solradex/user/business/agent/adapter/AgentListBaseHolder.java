/*
 * Base for the agent list's row holders, created reflectively by the adapter through a (Context,
 * View) constructor. Each bind runs translate on the raw list item, stores the result in model,
 * then calls update to draw it.
 */
package com.solradex.user.business.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AgentListBaseHolder<Model> extends RecyclerView.ViewHolder {

	private Context mContext;
	protected Model model;

	public AgentListBaseHolder(Context context, View itemView) {
		// The adapter inflates rows with no parent, which drops the layout's own size settings, so
		// full width and content height are set here.
		super(itemView);
		this.mContext = context;
		itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
				RecyclerView.LayoutParams.WRAP_CONTENT));
	}

	public Context getContext() {
		return mContext;
	}

	protected <T extends View> T findViewById(int resId) {
		return (T) itemView.findViewById(resId);
	}

	protected void bindHolder(Object data) {
		// translate must run before update, since update reads only model.
		this.model = translate(data);
		update();
	}

	protected abstract void update();

	protected abstract Model translate(Object data);

}
