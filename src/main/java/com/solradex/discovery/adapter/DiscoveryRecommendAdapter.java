/*
 * Feeds the recommend tab of the discovery home page with two row kinds: a SpecialColumnModel row
 * shows a column header plus a horizontal strip of up to ten article cards, and a HomeArticleModel
 * row reuses ArticleItemView. getItemViewType chooses the row by the entry's class, and
 * onBindViewHolder casts the entry back to that class. On a column row, the header, the trailing
 * "more" card and the drag gesture each open DiscoveryColumnActivity with the same column_id and
 * column_title extras. Article taps go through the listener set with setItemOnclickListener.
 */
package com.solradex.discovery.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.discovery.R;
import com.zenrefen.library.view.WKClickView;
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.AnalyticsValue;
import com.solradex.discovery.DiscoveryColumnActivity;
import com.solradex.discovery.DiscoveryDetailActivity;
import com.solradex.discovery.adapter.viewholder.ArticleViewHolder;
import com.solradex.discovery.widget.AgentColumnItemView;
import com.solradex.discovery.widget.ArticleItemView;
import com.solradex.net.business.model.discovery.HomeArticleModel;
import com.solradex.net.business.model.discovery.SpecialColumnModel;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.widget.DragHorizontalLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现首页-推荐适配器
 */
public class DiscoveryRecommendAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    private List mListData = new ArrayList();
    private Context mContext;
    private ItemOnClickListener mItemOnClickListener;


    public DiscoveryRecommendAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 刷新recyclerview 发现首页可以使用用
     * @param datas 刷新用的
     */
    public void updateView(List datas) {
        // Keeps the caller's list object itself, so addMore and removeView later change that same
        // list.
        mListData = datas;
        notifyDataSetChanged();
    }

    /**
     * 加载更多时调用条目
     * @param datas  更多的内容
     */
    public void addMore(List datas) {
        // Does nothing when either list is null; otherwise appends and rebinds every row.
        if (mListData != null && datas != null) {
            mListData.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * 清空列表数据
     */
    public void removeView() {
        // Empties the held list in place, which also empties the list last passed to updateView.
        mListData.clear();
        notifyDataSetChanged();
    }


    /**
     * The ordinals serve as view type ints, with ITEM_TYPE_AGENT_COLUMN as 0 and
     * ITEM_TYPE_ARTICLE_ITEM as 1.
     */
    private enum ITEM_TYPE {
        ITEM_TYPE_AGENT_COLUMN,         //专栏
        ITEM_TYPE_ARTICLE_ITEM          //文章
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE.ITEM_TYPE_AGENT_COLUMN.ordinal()) {
            return new AgentColumnViewHolder(mInflater.inflate(R.layout.discovery_home_agent_column_view, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_ARTICLE_ITEM.ordinal()) {
            return new ArticleViewHolder(new ArticleItemView(mContext));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof AgentColumnViewHolder) {
            ((AgentColumnViewHolder)holder).mAgentColumnArticleLinear.removeAllViews();
            ((AgentColumnViewHolder)holder).mDragScrollView.init();
            final SpecialColumnModel specialColumnModel = (SpecialColumnModel) mListData.get(position);
            LFImageLoaderOps.displayPic(specialColumnModel.imageUrl, ((AgentColumnViewHolder)holder).mAgentColumnImage);
            ((AgentColumnViewHolder)holder).mAgentColumnText.setText(specialColumnModel.categoryTitle);
            ((AgentColumnViewHolder)holder).mAgentColumnRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the header logs a click event, then opens the column page for this
                    // category.
                    AnalyticsOps.addClickEvent("1020023");
                    Intent intent = new Intent(mContext, DiscoveryColumnActivity.class);
                    intent.putExtra("column_id", specialColumnModel.categoryId);
                    intent.putExtra("column_title", specialColumnModel.categoryTitle);
                    mContext.startActivity(intent);
                }
            });

            // Only the first ten cards get views; for example, a cardList of 15 yields 10 card
            // views, and the loop skips indices 10 to 14.
            for (int i = 0; i < specialColumnModel.cardList.size(); i++) {
                if (i < 10) {
                    AgentColumnItemView itemView = new AgentColumnItemView(mContext);
                    itemView.update(specialColumnModel.cardList.get(i));
                    itemView.setItemOnclickListener(new AgentColumnItemView.ItemOnClickListener() {
                        @Override
                        public void onClick(SpecialColumnModel.AgentColumnModel model) {
                            // A card tap logs the article id and opens its detail page through
                            // DiscoveryDetailActivity.newIntent.
                            AnalyticsOps.addClickEvent("1020024", new AnalyticsValue().put("agent_id", model.articleId));
                            mContext.startActivity(DiscoveryDetailActivity.newIntent(mContext, model.articleId));
                        }
                    });
                    ((AgentColumnViewHolder)holder).mAgentColumnArticleLinear.addView(itemView);
                }
            }
            // The check uses the model's total rather than cardList's size; above ten, a "more"
            // card is added after the cards and dragging is enabled, and both open the column
            // page.
            if (specialColumnModel.total > 10) {
                View view = View.inflate(mContext, R.layout.agent_column_item_more_view, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, DiscoveryColumnActivity.class);
                        intent.putExtra("column_id", specialColumnModel.categoryId);
                        intent.putExtra("column_title", specialColumnModel.categoryTitle);
                        mContext.startActivity(intent);
                    }
                });
                ((AgentColumnViewHolder)holder).mAgentColumnArticleLinear.addView(view);
                ((AgentColumnViewHolder)holder).mDragScrollView.setSupportDrag(true);
                ((AgentColumnViewHolder)holder).mDragScrollView.setDragCallBack(new DragHorizontalLayout.DragCallBack() {
                    @Override
                    public void dragAction() {
                        Intent intent = new Intent(mContext, DiscoveryColumnActivity.class);
                        intent.putExtra("column_id", specialColumnModel.categoryId);
                        intent.putExtra("column_title", specialColumnModel.categoryTitle);
                        mContext.startActivity(intent);
                    }
                });
            }
        } else if (holder instanceof ArticleViewHolder) {
            final HomeArticleModel articleModel = (HomeArticleModel) mListData.get(position);
            // A null entry leaves the article view as it was from its last binding.
            if (articleModel != null) {
                ((ArticleViewHolder)holder).getView().updateViews(articleModel);
                ((ArticleViewHolder)holder).getView().setArticleItemOnclickListener(new ArticleItemView.ArticleItemOnClickListener() {
                    @Override
                    public void onClick(HomeArticleModel articleModel) {
                        mItemOnClickListener.onClick(articleModel);
                    }
                });

            }
        }

    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry of another type falls to 0, the same value as the ordinal of
        // ITEM_TYPE_AGENT_COLUMN.
        if (mListData.get(position) instanceof SpecialColumnModel) {
            return ITEM_TYPE.ITEM_TYPE_AGENT_COLUMN.ordinal();
        } else if (mListData.get(position) instanceof HomeArticleModel) {
            return ITEM_TYPE.ITEM_TYPE_ARTICLE_ITEM.ordinal();
        }
        return 0;
    }

    private class AgentColumnViewHolder extends RecyclerView.ViewHolder {
        WKClickView mAgentColumnRel;
        ImageView mAgentColumnImage;
        TextView mAgentColumnText;
        LinearLayout mAgentColumnArticleLinear;
        DragHorizontalLayout mDragScrollView;

        private AgentColumnViewHolder(View itemView) {
            super(itemView);
            mAgentColumnRel = (WKClickView)itemView.findViewById(R.id.id_agent_column_rel);
            mAgentColumnImage = (ImageView)itemView.findViewById(R.id.id_agent_column_image);
            mAgentColumnText = (TextView)itemView.findViewById(R.id.id_agent_column_text);
            mAgentColumnArticleLinear = (LinearLayout)itemView.findViewById(R.id.agent_column_article_linear);
            mDragScrollView = (DragHorizontalLayout)itemView.findViewById(R.id.id_drag_scroll_view);
        }
    }
    /**
     * Article rows call this with the tapped HomeArticleModel.
     */
    public void setItemOnclickListener(ItemOnClickListener onClickListener) {
        mItemOnClickListener = onClickListener;
    }

    public interface ItemOnClickListener {
        void onClick(HomeArticleModel model);
    }

}
