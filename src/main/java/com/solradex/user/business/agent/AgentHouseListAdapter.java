/*
 * Shows HouseItem rows as OwnedHouseListItemView items and sends row clicks to an optional
 * callback. updateList replaces the whole data set and refreshes the list. getView reuses rows,
 * resets their layout params and binds them.
 */
package com.solradex.user.business.agent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.solradex.business.houselist.ownedhouse.OwnedHouseListItemView;
import com.solradex.net.business.model.HouseItem;

import java.util.ArrayList;
import java.util.List;

public class AgentHouseListAdapter extends BaseAdapter {
    private Context mContext;
    private List<HouseItem> mListData = new ArrayList<>();
    private AdapterCallBack mAdapterCallBack;
    public AgentHouseListAdapter(Context context){
        mContext = context;
    }

    /**
     * The contents are replaced, not appended; the elements are copied in, so later changes to the
     * caller's list do not reach the adapter. list must be non-null, since addAll on null throws.
     */
    public void updateList(List<HouseItem> list) {
        mListData.clear();
        mListData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // mListData is created on construction and only cleared, so this is just its size.
        return (mListData != null && mListData.size() > 0) ? mListData
                .size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One listener is shared by every row; clicks are dropped while no callback is set.
     */
    private OwnedHouseListItemView.ItemOnClickListener mOwnedCallBack = new OwnedHouseListItemView.ItemOnClickListener() {
        @Override
        public void onClick(HouseItem model, View view) {
            if (mAdapterCallBack != null) {
                mAdapterCallBack.onClick(model);
            }
        }
    };
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new OwnedHouseListItemView(mContext);
        }
        // Layout params are reset on each bind so that every row fills the width of the list.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        update(convertView, position);
        return convertView;
    }


    private void update(View convertView, int position) {
        // The cast holds because every row this adapter makes is an OwnedHouseListItemView.
        OwnedHouseListItemView view = (OwnedHouseListItemView) convertView;
        view.update(mListData.get(position));
        view.setItemOnClickListener(mOwnedCallBack);
    }

    public void setCallBack(AdapterCallBack callBack) {
        mAdapterCallBack = callBack;
    }

    public interface AdapterCallBack {
        void onClick(HouseItem model);
    }
}
