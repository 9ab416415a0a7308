/*
 * Feeds the home owned-house list. updateGuessYouLike replaces the rows and notifies the list, and
 * getView reuses or creates an OwnedHouseListItemView and binds the HouseItem at that position.
 * Item taps go to the AdapterCallBack set by the fragment, and the tapped image view is not passed
 * on.
 */
package com.solradex.user.business.home.houselist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solradex.net.business.model.HouseItem;
import com.solradex.user.business.baseadapter.OwnedHouseListItemView;

import java.util.ArrayList;
import java.util.List;

class HomeOwnedHouseListAdapter extends BaseAdapter {
    private static final int OWNED_ITEM_VIEW = 1;
    private Context mContext;
    /**
     * The list is typed as Object, but update casts each entry to HouseItem, so only HouseItems
     * may be stored.
     */
    private List<Object> mListData = new ArrayList<>();
    private AdapterCallBack mAdapterCallBack;
    private OwnedHouseListItemView.ItemOnClickListener mOwnedCallBack = new OwnedHouseListItemView.ItemOnClickListener() {
        @Override
        public void onClick(HouseItem model, ImageView mHousePicImg) {
            // Taps that happen before setCallBack is called are ignored.
            if (mAdapterCallBack != null) {
                mAdapterCallBack.onClick(model);
            }
        }
    };

    HomeOwnedHouseListAdapter(Context context) {
        mContext = context;
    }

    void updateGuessYouLike(List<HouseItem> list) {
        // The entries are copied, so the caller's list can change without affecting the rows until
        // the next update.
        mListData.clear();
        mListData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListData != null ? mListData.size() : 0;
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
            view = new OwnedHouseListItemView(mContext);
        }

        // Params are set on every bind, so any view, reused or new, fills the width and wraps its
        // height.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        update(view, position);

        return view;
    }

    private void update(View view, int position) {
        ((OwnedHouseListItemView) view).setItemOnClickListener(mOwnedCallBack);
        ((OwnedHouseListItemView) view).update((HouseItem) mListData.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return OWNED_ITEM_VIEW;
    }

    public interface AdapterCallBack {
        void onClick(Object object);
    }

    public void setCallBack(AdapterCallBack callBack) {
        mAdapterCallBack = callBack;
    }
}
