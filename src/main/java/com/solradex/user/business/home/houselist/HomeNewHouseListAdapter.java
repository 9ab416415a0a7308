/*
 * Feeds the home new-house list. updateNewHouseList replaces the rows and notifies the list, and
 * getView reuses or creates a NewHouseListItemView and binds the model at that position. The item
 * views' callbacks go to the single AdapterCallBack the fragment sets, with a flag that tells a
 * video play from a detail tap.
 */
package com.solradex.user.business.home.houselist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.user.business.baseadapter.NewHouseListItemView;

import java.util.ArrayList;
import java.util.List;

class HomeNewHouseListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is typed as Object, but update casts each entry to NewHouseItemModel, so only those
     * models may be stored.
     */
    private List<Object> mListData = new ArrayList<>();
    private AdapterCallBack mAdapterCallBack;
    private NewHouseListItemView.NewHouseItemViewCallBack mNewCallBack = new NewHouseListItemView.NewHouseItemViewCallBack() {
        @Override
        public void onPlayVideo(NewHouseItemModel model) {
            // There is no null check here, unlike in onGotoDetail, so setCallBack must be called
            // before a video can be played.
            mAdapterCallBack.onClick(model, true);
        }

        @Override
        public void onGotoDetail(NewHouseItemModel model, ImageView mItemImgView) {
            if (mAdapterCallBack != null) {
                mAdapterCallBack.onClick(model, false);
            }
        }
    };

    HomeNewHouseListAdapter(Context context) {
        mContext = context;
    }

    void updateNewHouseList(List<NewHouseItemModel> list) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list show only after another update.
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
            view = new NewHouseListItemView(mContext);
        }

        // Params are set on every bind, so reused and new views alike fill the width and wrap
        // their height.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        update(view, position);

        return view;
    }

    private void update(View view, int position) {
        ((NewHouseListItemView) view).setOnItemViewCallBack(mNewCallBack);
        ((NewHouseListItemView) view).updateViews((NewHouseItemModel) mListData.get(position));
    }

    public static interface AdapterCallBack {
        void onClick(Object object, boolean isVideoClick);
    }

    public void setCallBack(AdapterCallBack callBack) {
        mAdapterCallBack = callBack;
    }
}
