/*
 * Feeds a list view with either new-house or owned-house recommendation rows, chosen by an int
 * type: 1, 3 and 5 mean new-house rows, and anything else means owned rows. Each update method
 * replaces the whole list and the type together, then notifies the view. getView reuses a recycled
 * row only if its class fits the current type and binds it through update. The two per-row
 * callbacks forward taps to a single AdapterCallBack as a plain Object.
 */
package com.solradex.user.business.houselist.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.solradex.user.business.houselist.model.NewRecommendBizModel;
import com.solradex.user.business.houselist.model.OwnedRecommendBizModel;

import java.util.ArrayList;
import java.util.List;

public class RecommendHouseAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds whichever model class matches mType; update casts each element, so a mismatch throws
     * ClassCastException.
     */
    private List<Object> mListData = new ArrayList<>();
    private AdapterCallBack mAdapterCallBack;
    /**
     * Decides the row class, and must agree with the element class in mListData.
     */
    private int mType;

    public RecommendHouseAdapter(Context context, int type) {
        mContext = context;
        mType = type;
    }

    /**
     * The type must be outside 1, 3 and 5 so that rows are built as owned rows; for example, type
     * 2 with this list binds OwnedRecommendItemView rows.
     */
    public void updateGuessYouLike(List<OwnedRecommendBizModel> dataSet, int type) {
        mType = type;
        mListData.clear();
        mListData.addAll(dataSet);
        notifyDataSetChanged();
    }

    /**
     * The type must be 1, 3 or 5 to match these elements.
     */
    public void updateNewHouseList(List<NewRecommendBizModel> dataSet, int type) {
        mType = type;
        mListData.clear();
        mListData.addAll(dataSet);
        notifyDataSetChanged();
    }

    /**
     * Leaves mType as it was.
     */
    public void clearList() {
        mListData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 for an empty list, otherwise the list size.
        return null != mListData && mListData.size() > 0 ? mListData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is kept only when its class fits mType; after a switch from type 1 to
        // type 2, an old NewRecommendItemView is dropped and an owned row is built instead.
        if (null != view && viewAccordWithCurrentType(view)) {
            // 不处理
        } else {
            if (mType == 1 || mType == 3 || mType == 5) {
                view = new NewRecommendItemView(mContext);
            } else {
                view = new OwnedRecommendItemView(mContext);
            }
        }

        // Layout params are reset on every call, reused rows included, so each row spans the list
        // width and wraps its content.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        update(view, position);
        return view;
    }

    private boolean viewAccordWithCurrentType(View view) {
        if (mType == 1 || mType == 3 || mType == 5) {
            return view instanceof NewRecommendItemView;
        } else {
            return view instanceof OwnedRecommendItemView;
        }
    }

    /**
     * Shared by all owned rows; it forwards a tap only when an adapter callback is set.
     */
    private OwnedRecommendItemView.OwnedViewCallBack mOwnedCallBack = new OwnedRecommendItemView.OwnedViewCallBack() {
        @Override
        public void onClick(OwnedRecommendBizModel ownedRecommendBizModel) {
            if (null != mAdapterCallBack) {
                mAdapterCallBack.onClick(ownedRecommendBizModel);
            }
        }
    };

    private NewRecommendItemView.NewViewCallBack mNewCallBack = new NewRecommendItemView.NewViewCallBack() {
        @Override
        public void onClick(NewRecommendBizModel newRecommendBizModel) {
            if (null != mAdapterCallBack) {
                mAdapterCallBack.onClick(newRecommendBizModel);
            }
        }
    };

    /**
     * The callback is set again on every bind, so a reused row always reports to this adapter.
     */
    private void update(View convertView, int position) {
        if (mType == 1 || mType == 3 || mType == 5) {
            ((NewRecommendItemView) convertView).setCallBack(mNewCallBack);
            ((NewRecommendItemView) convertView).update((NewRecommendBizModel) mListData.get(position));
        } else {
            ((OwnedRecommendItemView) convertView).setCallBack(mOwnedCallBack);
            ((OwnedRecommendItemView) convertView).update((OwnedRecommendBizModel) mListData.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same value, the current mType.
        return mType;
    }

    public void setCallBack(AdapterCallBack callBack) {
        mAdapterCallBack = callBack;
    }

    /**
     * Receives either an OwnedRecommendBizModel or a NewRecommendBizModel, so the receiver has to
     * check which one it got.
     */
    public interface AdapterCallBack {
        void onClick(Object callBackObj);
    }
}
