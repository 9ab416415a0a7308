/*
 * Feeds an Android list with search history rows, each a title and an optional subtitle.
 * notifyDataSetChanged(ArrayList<?>) copies the usable items into the adapter's own list and then
 * triggers a redraw. getView recycles row views through a ViewHolder kept in each view's tag, and
 * passes taps, with the row position, to a listener that may be left unset.
 */
package com.solradex.user.business.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.db.SearchHistoryItem;
import com.solradex.user.R;

import java.util.ArrayList;

public class SearchHistoryListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<SearchHistoryItem> historyModelList;
    private ItemOnClickListener mItemOnClickListener;

    public SearchHistoryListAdapter(Context context) {
        this.mContext = context;
        historyModelList = new ArrayList<SearchHistoryItem>();
    }

    public void setItemOnClickListener(ItemOnClickListener listener) {
        this.mItemOnClickListener = listener;
    }

    /**
     * Keeps only SearchHistoryItem elements: for [itemA, "x", null, itemB] the adapter ends with
     * itemA and itemB, and getCount returns 2. dataList itself must not be null, since the
     * for-each loop would throw.
     */
    public void notifyDataSetChanged(ArrayList<?> dataList){
        historyModelList.clear();
        for (Object item : dataList) {
            if (item instanceof SearchHistoryItem) {
                historyModelList.add((SearchHistoryItem) item);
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
        // Ids are plain positions, so they shift whenever the list is refreshed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View v = null;
        if (convertView == null) {
            v = View.inflate(mContext, R.layout.search_common_item_view, null);
            holder = new ViewHolder();
            holder.initHolder(v);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        SearchHistoryItem item = (SearchHistoryItem) getItem(position);
        holder.updateView(item);
        // The listener is set again on every bind because a recycled row now shows a new position;
        // keeping the old listener would report the earlier row.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onClick(v, position);
                }
            }
        });
        // View.inflate with a null parent drops the root layout params, so width and height are
        // set here.
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return v;
    }

    static class ViewHolder {
        private TextView title;
        private TextView subTitle;

        public ViewHolder() {
        }

        public void initHolder(View v) {
            title = (TextView) v.findViewById(R.id.item_title);
            subTitle = (TextView) v.findViewById(R.id.item_sub_title);
        }

        public void updateView(SearchHistoryItem item) {
            title.setText(item.getTitle());
            // TextUtils.isEmpty treats null as empty. VISIBLE must be restored in the else branch
            // because a recycled row may still be GONE from an earlier item.
            if (TextUtils.isEmpty(item.getSub_title())) {
                subTitle.setVisibility(View.GONE);
            } else {
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setText(item.getSub_title());
            }
        }

        public void updateView(HotKeyModel hotKeyModel) {
            title.setText(hotKeyModel.getHotKeyName());
            subTitle.setVisibility(View.GONE);
        }
    }

    public interface ItemOnClickListener {
        public void onClick(View view, int position);
    }
}
