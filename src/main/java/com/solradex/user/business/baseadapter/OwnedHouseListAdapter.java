/*
 * Turns a list of HouseItem into OwnedRecommendItemView rows for a list widget, reusing a recycled
 * row when one is passed in. updateList copies the entries into a list the adapter owns. Each bind
 * attaches one shared listener that forwards the tapped item to the AdapterCallBack.
 */
package com.solradex.user.business.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solradex.net.business.model.HouseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：个人房源列表适配器
 */
public class OwnedHouseListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Owned by the adapter and created at construction, so it is never null.
     */
    private List<HouseItem> mListData = new ArrayList<>();

    private AdapterCallBack mAdapterCallBack;

    public OwnedHouseListAdapter(Context context) {
        this.mContext = context;
    }

    public void updateList(List<HouseItem> listData) {
        // Clear followed by addAll copies the entries, so later changes to the caller's list do
        // not reach the adapter; listData must be non-null.
        this.mListData.clear();
        this.mListData.addAll(listData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The field is never null, so this is simply the list size, 0 when empty.
        return (mListData !=null && mListData.size() > 0) ? mListData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView != null) {
            view = convertView;
        } else {
            // update casts the view, so any recycled convertView must be an
            // OwnedRecommendItemView.
            view = new OwnedRecommendItemView(mContext);
        }

        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        update(view, position);

        return view;
    }

    private void update(View view, int position) {
        ((OwnedRecommendItemView) view).update(mListData.get(position));
        ((OwnedRecommendItemView) view).setItemOnClickListener(mOwnedCallBack);
    }

    /**
     * The image-view argument is not used; only the HouseItem reaches the adapter callback.
     */
    private OwnedRecommendItemView.ItemOnClickListener mOwnedCallBack = new OwnedRecommendItemView.ItemOnClickListener() {
        @Override
        public void onClick(HouseItem houseItem, ImageView mHousePicImg) {
            if (mAdapterCallBack != null) {
                mAdapterCallBack.onClick(houseItem);
            }
        }
    };

    public void setCallBack(AdapterCallBack callBack) {
        this.mAdapterCallBack = callBack;
    }

    public interface AdapterCallBack {
        void onClick(HouseItem houseItem);
    }

}
