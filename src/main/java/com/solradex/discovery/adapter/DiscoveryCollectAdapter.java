/*
 * Shows a list of HomeArticleModel items in a RecyclerView, each drawn by an ArticleItemView.
 * updateView replaces the whole list and addMore appends to it, and both redraw every row. A click
 * on any item is passed on to the listener set through setItemOnclickListener.
 */
package com.solradex.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.solradex.discovery.adapter.viewholder.ArticleViewHolder;
import com.solradex.discovery.widget.ArticleItemView;
import com.solradex.net.business.model.discovery.HomeArticleModel;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryCollectAdapter extends RecyclerView.Adapter<ArticleViewHolder> {

    private List<HomeArticleModel> mListData = new ArrayList<>();
    private Context mContext;
    private ItemOnClickListener mItemOnClickListener;

    public DiscoveryCollectAdapter(Context context) {
        mContext = context;
    }

    /**
     * 刷新界面
     */
    public void updateView(List<HomeArticleModel> list) {
        // Keeps the caller's list object itself rather than a copy, so later addMore calls append
        // to that same list.
        mListData = list;
        notifyDataSetChanged();
    }

    /**
     * 追加更多数据并刷新
     */
    public void addMore(List<HomeArticleModel> list) {
        // A null page is ignored and nothing is redrawn.
        if (mListData != null && list != null) {
            mListData.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ArticleViewHolder(new ArticleItemView(mContext));
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder articleViewHolder, int i) {
        final HomeArticleModel model = mListData.get(i);
        // Null entries are skipped when binding.
        if (model != null) {
            articleViewHolder.getView().updateViews(model);
            articleViewHolder.getView().setArticleItemOnclickListener(new ArticleItemView.ArticleItemOnClickListener() {
                @Override
                public void onClick(HomeArticleModel article) {
                    // The listener is read at click time, so setItemOnclickListener must be called
                    // before the first click, and the listener can be replaced later.
                    mItemOnClickListener.onClick(article);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mListData.size();
    }

    public void setItemOnclickListener(ItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }


    public interface ItemOnClickListener {
        void onClick(HomeArticleModel article);
    }
}
