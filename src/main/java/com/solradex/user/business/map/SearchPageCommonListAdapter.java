/*
 * Backs both the history list and the hot-key list with one row layout: a title and an optional
 * subtitle. notifyDataSetChanged(list, tag) picks the mode. Tag 0
 * (SearchFragment.HISTORY_OF_KEYWORD) fills the history list, tag 1 fills the hot-key list, and
 * getCount, getItem and getView then read the list that mode names. SearchFragment gives each of
 * its lists its own instance, so each instance stays in one mode.
 */
package com.solradex.user.business.map;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ua.obvevo.searchhistory.SearchHistoryItem;
import com.solradex.user.R;

import java.util.ArrayList;

/**
 * 历史记录与热搜view的适配器
 * 此适配器提供相同样式的view
 */
public class SearchPageCommonListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Both lists belong to the adapter and are refilled from the caller's list. Later changes to
     * the caller's list show only after the next notifyDataSetChanged.
     */
    private ArrayList<SearchHistoryItem> historyModelList;
    private ArrayList<HotKeyModel> hotKeyModelList;

    /**
     * Starts in history mode (0), so before any call the adapter reports an empty history.
     */
    private int mDataType = 0;

    public SearchPageCommonListAdapter(Context context) {
        mContext = context;
        historyModelList = new ArrayList<SearchHistoryItem>();
        hotKeyModelList = new ArrayList<HotKeyModel>();
    }

    public void notifyDataSetChanged(ArrayList<?> objectList, int searchRecordTag) {
        mDataType = searchRecordTag;
        // Only elements of the expected class are copied and others are skipped, so a list of the
        // wrong type gives zero rows. A tag other than 0 or 1 leaves both lists as they were.
        if (mDataType == SearchFragment.HISTORY_OF_KEYWORD) {
            historyModelList.clear();
            for (Object obj : objectList) {
                if (obj instanceof SearchHistoryItem) {
                    historyModelList.add((SearchHistoryItem) obj);
                }
            }
        } else if (mDataType == 1) {
            hotKeyModelList.clear();
            for (Object obj : objectList) {
                if (obj instanceof HotKeyModel) {
                    hotKeyModelList.add((HotKeyModel) obj);
                }
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Any mode other than 0 reads the hot-key list.
        return mDataType == SearchFragment.HISTORY_OF_KEYWORD ? historyModelList.size() : hotKeyModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataType == SearchFragment.HISTORY_OF_KEYWORD ? historyModelList.get(position) : hotKeyModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows carry their ViewHolder as the tag, so findViewById runs once per inflated
        // row.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.search_common_item_view, null);
            holder = new ViewHolder();
            holder.initHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mDataType == SearchFragment.HISTORY_OF_KEYWORD) {
            SearchHistoryItem historyModel = (SearchHistoryItem) getItem(position);
            holder.updateView(historyModel);
        } else if (mDataType == 1) {
            HotKeyModel hotKeyModel = (HotKeyModel) getItem(position);
            holder.updateView(hotKeyModel);
        }
        return convertView;
    }

    /**
     * ViewHolder 展示即可
     */
    static class ViewHolder {
        private TextView title;
        private TextView subTitle;

        public void initHolder(View rootView) {
            title = (TextView) rootView.findViewById(R.id.item_title);
            subTitle = (TextView) rootView.findViewById(R.id.item_sub_title);
        }

        public void updateView(SearchHistoryItem searchHistoryItem) {
            title.setText(searchHistoryItem.getTitle());
            // A null or empty subtitle hides the second line. Because rows are recycled,
            // visibility is set in both branches.
            if (TextUtils.isEmpty(searchHistoryItem.getSub_title())) {
                subTitle.setVisibility(View.GONE);
            } else {
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setText(searchHistoryItem.getSub_title());
            }
        }

        public void updateView(HotKeyModel hotKeyModel) {
            title.setText(hotKeyModel.getHotKeyName());
            // Hot-key rows never show a subtitle.
            subTitle.setVisibility(View.GONE);
        }
    }

}
