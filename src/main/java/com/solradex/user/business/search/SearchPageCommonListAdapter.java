/*
 * Feeds a ListView from one of two lists, search history items or hot keywords, and mDataType
 * selects the active list. Callers push data through notifyDataSetChanged(list, type), which
 * refills only the chosen list, switches the mode and refreshes the view. getCount, getItem and
 * getView all read mDataType, so they follow the type pushed last. Rows are recycled through a
 * ViewHolder stored as the view's tag.
 */
package com.solradex.user.business.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ua.obvevo.SearchHistoryItem;
import com.solradex.user.R;

import java.util.ArrayList;

public class SearchPageCommonListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<SearchHistoryItem> historyModelList;
    private ArrayList<HotKeyModel> hotKeyModelList;
    /**
     * Any value other than 0 makes getCount and getItem read the hot-key list.
     */
    private int mDataType = 0;//0表示历史纪录 1表示热门搜索

    public SearchPageCommonListAdapter(Context context) {
        mContext = context;
        historyModelList = new ArrayList<SearchHistoryItem>();
        hotKeyModelList = new ArrayList<HotKeyModel>();
    }

    /**
     * Elements of the wrong class are skipped. For example, with type 0, a list of three history
     * items and one HotKeyModel gives a count of 3. The list that was not chosen keeps its old
     * contents.
     */
    public void notifyDataSetChanged(ArrayList<?> dataList, int dataType) {
        mDataType = dataType;
        if (dataType == 0) {
            historyModelList.clear();
            for (Object obj : dataList) {
                if (obj instanceof SearchHistoryItem) {
                    historyModelList.add((SearchHistoryItem) obj);
                }
            }
        } else if (dataType == 1) {
            hotKeyModelList.clear();
            for (Object obj : dataList) {
                if (obj instanceof HotKeyModel) {
                    hotKeyModelList.add((HotKeyModel) obj);
                }
            }
        }
        // Calls the framework's no-argument refresh, which this two-argument method does not
        // override.
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataType == 0 ? historyModelList.size() : hotKeyModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataType == 0 ? historyModelList.get(position) : hotKeyModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHolder = null;
        // A new row is inflated and its holder attached only when there is no recycled view;
        // otherwise the holder comes back from the tag.
        if (convertView == null) {
            view = View.inflate(mContext, R.layout.search_common_item_view, null);
            viewHolder = new ViewHolder();
            viewHolder.initHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        if (mDataType == 0) {
            SearchHistoryItem model = (SearchHistoryItem) getItem(position);
            viewHolder.updateView(model);
        } else if (mDataType == 1) {
            HotKeyModel model = (HotKeyModel) getItem(position);
            viewHolder.updateView(model);
        }
        return view;
    }

    static class ViewHolder {
        private TextView title;// 搜索词
        private TextView subTitle;// 副标题

        public void initHolder(View v) {
            title = (TextView) v.findViewById(R.id.item_title);
            subTitle = (TextView) v.findViewById(R.id.item_sub_title);
        }

        public void updateView(SearchHistoryItem model) {
            title.setText(model.getTitle());
            // The sub-title is hidden when it is null or empty and made visible otherwise. The
            // explicit VISIBLE is needed because a recycled row may have been hidden earlier.
            if (TextUtils.isEmpty(model.getSub_title())) {
                subTitle.setVisibility(View.GONE);
            } else {
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setText(model.getSub_title());
            }
        }

        public void updateView(HotKeyModel model) {
            title.setText(model.getHotKeyName());
            // Hot-key rows never show a sub-title.
            subTitle.setVisibility(View.GONE);
        }
    }


}
