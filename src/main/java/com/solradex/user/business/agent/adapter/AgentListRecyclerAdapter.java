/*
 * RecyclerView adapter for a mixed list in which each item's exact class picks a registered row
 * type. addViewHolderType registers a data class, layout and holder class; the list index of that
 * entry is the view type number. Holders are built by reflection from that entry and bound through
 * bindHolder. Types must be registered before the list binds, since lookups go by registration
 * order.
 */
package com.solradex.user.business.agent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class AgentListRecyclerAdapter extends RecyclerView.Adapter {

	private Context mContext;
	private List<Object> mData;
	private List<Type> types;

	public AgentListRecyclerAdapter(Context context, List<Object> data) {
		types = new ArrayList<>();
		this.mContext = context;
		this.mData = data;
	}

	/**
	 * 重置数据并更新列表
	 */
	public void setAllData(List<Object> data) {
		// Caller passed the list the adapter already holds; copying first keeps the clear below
		// from also emptying the source.
		if (data != null && data == mData) {
			data = new ArrayList<>(data);
		}
		if (mData == null) {
			mData = new ArrayList<>();
		} else {
			mData.clear();
		}
		if (data != null) {
			mData.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * 添加数据并更新列表
	 */
	public void addAllData(List<Object> data) {
		if (data == null)
			return;
		if (mData == null) {
			mData = new ArrayList<>();
		}
		int originSize = mData.size();
		mData.addAll(data);
		// Only the new range is announced, e.g. 20 existing rows plus 10 new ones inserts at 20
		// with count 10.
		notifyItemRangeInserted(originSize, data.size());
	}

	/**
	 * 添加类型
	 *
	 * @param data
	 * @param resourceId
	 * @param holder
	 */
	public void addViewHolderType(Class data, int resourceId, Class<? extends AgentListBaseHolder> holder) {
		types.add(new Type(data, resourceId, holder));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType < 0) {
			// -1 comes from getItemViewType when no registered class matches the item.
			return null;
		}
		AgentListBaseHolder itemHolder = null;
		try {
			Type type = types.get(viewType);
			View view = LayoutInflater.from(mContext).inflate(type.layoutId, null);
			// The holder class needs a public constructor taking (Context, View); if the call
			// fails, the trace is printed and null is returned.
			itemHolder = (AgentListBaseHolder) type.holder.getConstructor(Context.class, View.class).newInstance(mContext, view);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itemHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof AgentListBaseHolder) {
			AgentListBaseHolder viewHolder = (AgentListBaseHolder) holder;
			viewHolder.bindHolder(mData.get(position));
		}
	}

	@Override
	public int getItemViewType(int position) {
		if (mData != null) {
			Class cls = mData.get(position).getClass();
			for (int i = 0; i < types.size(); i++) {
				// Exact class equality: a subclass of a registered data class matches no entry.
				// The first match in registration order wins.
				if (cls == types.get(i).data) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	private class Type {
		private int layoutId;
		private Class data;
		private Class<? extends AgentListBaseHolder> holder;

		private Type(Class data, int layoutId, Class<? extends AgentListBaseHolder> holder) {
			this.layoutId = layoutId;
			this.data = data;
			this.holder = holder;
		}
	}

}
