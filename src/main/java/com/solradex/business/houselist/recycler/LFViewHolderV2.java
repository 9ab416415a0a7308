/*
 * Plain RecyclerView holder that only wraps the given item view and adds no state or behaviour.
 */
package com.solradex.business.houselist.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LFViewHolderV2 extends RecyclerView.ViewHolder {
	public LFViewHolderV2(View itemView) {
		super(itemView);
	}
}
