/*
 * BaseAdapter that lists an agent's houses for a ListView-style widget, each row drawn by an
 * OwnedHouseListItemView. updateList replaces the backing list and refreshes the widget. Each
 * row's click passes through mOwnedCallBack to the AdapterCallBack set with setCallBack.
 */
package com.solradex.user.business.record.agent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solradex.net.business.model.HouseItem;
import com.solradex.user.business.baseadapter.OwnedHouseListItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源列表（此房源查看是属于经纪人的信息中的房源，不是属于用户自己的信息中的房源）
 */
public class AgentHouseListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Created in the constructor and only refilled after that, so it never becomes null.
     */
    private List<HouseItem> mListData;

    public AgentHouseListAdapter(Context context) {
        mListData = new ArrayList<>();
        this.mContext = context;
    }

    /**
     * The entries are copied into the adapter's own list, so changes to the caller's list later do
     * not show up. listData must be non-null for addAll.
     */
    public void updateList(List<HouseItem> listData) {
        mListData.clear();
        mListData.addAll(listData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListData != null && mListData.size() > 0 ? mListData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, so ids are not stable across updateList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled view is reused as it is; update casts it, so rows must be
        // OwnedHouseListItemView instances.
        if (convertView != null) {
            view = convertView;
        } else {
            view = new OwnedHouseListItemView(mContext);
        }
        // Layout params are reset on every bind, so width matches the list and height wraps the
        // row content.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        update(view, position);
        return view;
    }

    /**
     * Binds the item at this position and attaches the shared click forwarder to the row.
     */
    private void update(View view, int position) {
        ((OwnedHouseListItemView) view).update(mListData.get(position));
        ((OwnedHouseListItemView) view).setItemOnClickListener(mOwnedCallBack);
    }

    /*
    * 用于管理经纪人房源中点击事件回调
    * */
    public interface AdapterCallBack {
        void onClick(HouseItem thisHouse);
    }

    /**
     * Stays null until setCallBack is called; clicks before then are dropped.
     */
    private AdapterCallBack mAdapterCallBack;

    public void setCallBack(AdapterCallBack callBack) {
        this.mAdapterCallBack = callBack;
    }

    /*
    * 将条目点击转发给 AdapterCallBack
    * */
    private OwnedHouseListItemView.ItemOnClickListener mOwnedCallBack = new OwnedHouseListItemView.ItemOnClickListener() {
        @Override
        public void onClick(HouseItem model, ImageView mHousePicImg) {
            if (mAdapterCallBack != null) {
                mAdapterCallBack.onClick(model);
            }
        }
    };
}
