/*
 * Feeds a home-page list that shows either new-house rows or owned-house rows, never both at once.
 * Each update call replaces all the data and sets the type. getView then builds or reuses a row
 * view that matches that type and binds the item to it. Clicks from either kind of row are
 * forwarded through one AdapterCallBack, together with a flag that marks video clicks.
 */
package com.solradex.user.business.houselist.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solradex.base.model.user.HouseItem;
import com.solradex.user.business.model.NewHouseDataListModel;
import com.solradex.user.business.newhouse.NewHouseListItemView;

import java.util.ArrayList;
import java.util.List;

public class HomeHouseListAdapter extends BaseAdapter {

    /**
     * Holds HouseItem or NewHouseDataListModel objects, depending on mType. update() casts each
     * element to the class that mType selects.
     */
    private List<Object> mListData = new ArrayList<>();
    private Context mContext;
    // 5 shows new house items, any other type shows owned house items
    private int mType;

    /**
     * Owned rows have no video, so their clicks are always forwarded with isVideoClick set to
     * false.
     */
    private HomeOwnedListItemView.OwnedViewCallBack mOwnedCallBack = new HomeOwnedListItemView.OwnedViewCallBack() {
        @Override
        public void onClick(HouseItem ownedRecommendBizModel) {
            if (mAdapterCallBack != null) {
                mAdapterCallBack.onClick(ownedRecommendBizModel, false);
            }
        }
    };

    /**
     * A play-video tap is forwarded with true and a detail tap with false, so the receiver can
     * tell the two apart.
     */
    private NewHouseListItemView.NewHouseItemViewCallBack mNewCallBack = new NewHouseListItemView.NewHouseItemViewCallBack() {
        @Override
        public void onPlayVideo(NewHouseDataListModel model) {
            if (mAdapterCallBack != null) {
                mAdapterCallBack.onClick(model, true);
            }
        }

        @Override
        public void onGotoDetail(NewHouseDataListModel model) {
            if (mAdapterCallBack != null) {
                mAdapterCallBack.onClick(model, false);
            }
        }
    };
    private AdapterCallBack mAdapterCallBack;

    public HomeHouseListAdapter(Context context, int type) {
        mContext = context;
        mType = type;
    }

    /**
     * Sets mType before the data is replaced and redrawn, so that getView's casts match the new
     * list. The caller must pass a type other than 5 here, because type 5 makes update() cast each
     * element to NewHouseDataListModel.
     */
    public void updateGuessYouLike(List<HouseItem> ownedRecommendBizModel, int type) {
        mType = type;
        mListData.clear();
        mListData.addAll(ownedRecommendBizModel);
        notifyDataSetChanged();
    }

    /**
     * The caller must pass type 5, or update() will cast these models to HouseItem.
     */
    public void updateNewHouseList(List<NewHouseDataListModel> newRecommendBizModel, int type) {
        mType = type;
        mListData.clear();
        mListData.addAll(newRecommendBizModel);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mListData != null && mListData.size() > 0) {
            return mListData.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return mListData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled view is reused only if its class matches the current type. After the type
        // changes, a fresh view is created so the casts in update() do not fail.
        if (view == null || !viewAccordWithCurrentType(view)) {
            if (mType == 5) {
                view = new NewHouseListItemView(mContext);
            } else {
                view = new HomeOwnedListItemView(mContext);
            }
        }
        // New layout params are set on every bind, so each row fills the width and wraps its
        // content height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        update(view, position);
        return view;
    }

    private boolean viewAccordWithCurrentType(View view) {
        return mType == 5 ? (view instanceof NewHouseListItemView) : (view instanceof HomeOwnedListItemView);
    }

    private void update(View view, int position) {
        if (mType == 5) {
            ((NewHouseListItemView) view).setOnItemViewCallBack(mNewCallBack);
            ((NewHouseListItemView) view).updateViews((NewHouseDataListModel) mListData.get(position));
        } else {
            ((HomeOwnedListItemView) view).setCallBack(mOwnedCallBack);
            ((HomeOwnedListItemView) view).update((HouseItem) mListData.get(position));
        }
    }

    /**
     * Returns the same type for every position, because the whole list shares one mType.
     */
    @Override
    public int getItemViewType(int position) {
        return mType;
    }

    public void setCallBack(AdapterCallBack callBack) {
        mAdapterCallBack = callBack;
    }

    /**
     * The receiver gets the raw list element, either a HouseItem or a NewHouseDataListModel, and
     * must check its class.
     */
    public interface AdapterCallBack {
        public void onClick(Object obj, boolean isVideoClick);
    }
}
