/*
 * Backs the search-history list with its own copy of DBSearchItem rows. notifyDataSetChanged
 * copies the given rows and refreshes the list. getView reuses row views through ViewHolder, shows
 * the title and an optional subtitle, and passes row taps to an optional ItemOnClickListener.
 */
package com.solradex.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.db.DBSearchItem;

import java.util.ArrayList;

/**
 * 本地查询历史Adapter
 */
public class SearchHistoryListAdapter extends BaseAdapter {

	private ArrayList<DBSearchItem> historyModelList;
	private Context mContext;
	private ItemOnClickListener mItemOnClickListener;

	public SearchHistoryListAdapter(Context context) {
		super();
		mContext = context;
		historyModelList = new ArrayList<DBSearchItem>();
	}

	public void setItemOnClickListener(ItemOnClickListener onClickListener) {
		mItemOnClickListener = onClickListener;
	}

	public interface ItemOnClickListener {
		public void onClick(View v, int position);
	}

	public void notifyDataSetChanged(ArrayList<?> dataList) {
		// Copies the rows, so later changes to the caller's list are not seen until the next call.
		// Elements that are not DBSearchItem are skipped, so the count can be smaller than the
		// input size.
		historyModelList.clear();
		for (Object obj : dataList) {
			if (obj instanceof DBSearchItem) {
				historyModelList.add((DBSearchItem) obj);
			}
		}

		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return historyModelList.size();
	}

	@Override
	public Object getItem(int position) {
		return historyModelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.search_common_item_view, null);
			viewHolder = new ViewHolder();
			viewHolder.initHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.updateView((DBSearchItem) getItem(position));
		// The listener is replaced on every bind, because a reused view can now stand for a
		// different position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mItemOnClickListener != null) {
					mItemOnClickListener.onClick(v, position);
				}
			}
		});
		// The row is inflated without a parent, so its width is set here to fill the list.
		convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return convertView;
	}

	static class ViewHolder {
		private TextView title;
		private TextView subTitle;

		public void initHolder(View convertView) {
			title = (TextView) convertView.findViewById(R.id.item_title);
			subTitle = (TextView) convertView.findViewById(R.id.item_sub_title);
		}

		public void updateView(DBSearchItem model) {
			title.setText(model.getTitle());
			// A null or empty subtitle is hidden, leaving a title-only row.
			if (TextUtils.isEmpty(model.getSub_title())) {
				subTitle.setVisibility(View.GONE);
			} else {
				subTitle.setVisibility(View.VISIBLE);
				subTitle.setText(model.getSub_title());
			}
		}

		/**
		 * Hot-key rows show only their name.
		 */
		public void updateView(HotKeyModel model) {
			title.setText(model.getHotKeyName());
			subTitle.setVisibility(View.GONE);
		}
	}

}
