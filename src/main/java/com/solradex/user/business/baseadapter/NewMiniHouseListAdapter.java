/*
 * Turns a list of NewHouseItemModel into NewHouseListMiniItemView rows for a list widget, reusing
 * a recycled row when one is passed in. Each bind points the row at one shared listener, which
 * forwards only HOUSE_DETAIL taps to the AdapterCallBack and drops long clicks. The list given to
 * updateNewHouseList is stored by reference, so later changes to it show up on the next redraw.
 */
package com.solradex.user.business.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.solradex.net.business.model.NewHouseItemModel;

import java.util.List;

/**
 * 描述：新房列表适配器
 */
public class NewMiniHouseListAdapter extends BaseAdapter {

    private Context mContext;

    private List<NewHouseItemModel> mListData;

    private AdapterCallBack mAdapterCallBack;

    public NewMiniHouseListAdapter(Context context) {
        this.mContext = context;
    }

    public void updateNewHouseList(List<NewHouseItemModel> listData) {
        // Stores the caller's list itself rather than a copy; null is accepted and yields a count
        // of 0.
        this.mListData = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list reports 0 rows, so getView and getItem are not asked for positions.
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
        // A recycled view is cast in update, so every convertView must be a
        // NewHouseListMiniItemView.
        if (convertView != null) {
            view = convertView;
        } else {
            view = new NewHouseListMiniItemView(mContext);
        }

        // Full width and content height, applied on every bind, both new and recycled.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        update(view, position);

        return view;
    }

    private void update(View view, int position) {
        ((NewHouseListMiniItemView) view).setItemOnclickListener(mNewCallBack);
        ((NewHouseListMiniItemView) view).update(mListData.get(position));
    }

    private NewHouseListMiniItemView.ItemOnClickListener mNewCallBack = new NewHouseListMiniItemView.ItemOnClickListener() {
        @Override
        public void onClick(NewHouseListMiniItemView.CLICK_TYPE type, NewHouseItemModel bizModel) {
            // Long-click events reach this point too, but the type check drops them.
            if (mAdapterCallBack != null && type == NewHouseListMiniItemView.CLICK_TYPE.HOUSE_DETAIL) {
                mAdapterCallBack.onClick(bizModel);
            }
        }
    };

    public void setCallBack(AdapterCallBack callBack) {
        this.mAdapterCallBack = callBack;
    }

    public interface AdapterCallBack {
        /**
         * Receives the row's NewHouseItemModel, typed here as Object.
         */
        void onClick(Object houseItem);
    }

}
