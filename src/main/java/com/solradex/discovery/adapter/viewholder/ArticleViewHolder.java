/*
 * Wraps an ArticleItemView as a RecyclerView row holder. It also offers a static helper that finds
 * the row on screen for a model's curPosition and clears that position once the row is found.
 */
package com.solradex.discovery.adapter.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solradex.discovery.widget.ArticleItemView;
import com.solradex.net.business.model.discovery.HomeArticleModelV2;

public class ArticleViewHolder extends RecyclerView.ViewHolder{

    private ArticleItemView mArticleItemView;

    /**
     * itemView must be an ArticleItemView, because any other view makes the cast throw
     * ClassCastException.
     */
    public ArticleViewHolder(View itemView) {
        super(itemView);
        mArticleItemView = (ArticleItemView) itemView;
    }

    public ArticleItemView getView(){
        return mArticleItemView;
    }


    /**
     * curPosition is an adapter position, but getChildAt indexes only attached children, so the
     * first visible position is subtracted: curPosition 12 with first visible 10 gives child 2. A
     * row that is off screen yields null and leaves curPosition unchanged.
     */
    public static void updateViewHolderThumb(RecyclerView recyclerView, HomeArticleModelV2 model) {
        if ((null == recyclerView) || (null == model)) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
            int index = model.curPosition - firstItem;
            View view = recyclerView.getChildAt(index);
            if (null == view) {
                return;
            }
            ArticleViewHolder viewHolder = (ArticleViewHolder) recyclerView.getChildViewHolder(view);
            if (viewHolder != null) {
                //对应的条目找到后重置当前位置
                model.curPosition = -1;
            }
        }
    }
}
