/*
 * Feeds a column page's RecyclerView from one mixed list, where the runtime type of each entry
 * picks the row: a list whose first element is a SubCategoryModel becomes a row of category chips,
 * any other list becomes a banner pager, a HomeArticleModel becomes an article row, and anything
 * else becomes a "look more" row. getItemViewType maps an entry to an ITEM_TYPE ordinal,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder casts the same entry back to
 * fill it. The column and theme ids set through setColumnIdAndThemeId are read only when a chip or
 * the more button is tapped. Each banner holder runs its own 3-second auto-advance loop, which
 * stops while the pager is detached and restarts when it is attached again.
 */
package com.solradex.discovery.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.solradex.discovery.ColumnCategoryListActivity;
import com.solradex.discovery.adapter.viewholder.ArticleViewHolder;
import com.solradex.discovery.widget.ArticleItemView;
import com.solradex.net.business.model.discovery.ColumnBannerModel;
import com.solradex.net.business.model.discovery.HomeArticleModel;
import com.solradex.net.business.model.discovery.SubCategoryModel;
import com.solradex.plug.core.Plugs;

import java.util.ArrayList;
import java.util.List;

/***
 *
 * 栏目页相关Adapter
 */
public class DiscoveryColumnAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    /**
     * Holds mixed entry types, so the list is raw and every read casts according to
     * getItemViewType.
     */
    private List mListData = new ArrayList();
    private Context mContext;
    private ItemOnClickListener mItemOnClickListener;
    private VpHandler mHandler;
    /**
     * Assigned in the TopViewHolder constructor, so these point only at the pair from the banner
     * holder created most recently.
     */
    private VpRunnable mRunnable;
    /**
     * Read inside click listeners, so a tap uses the value current at tap time, not the value at
     * bind time.
     */
    private long columnId;
    private long themeId;


    /**
     * 用于跳转三级分类列表
     * @param columnId  栏目id
     * @param themeId   主题id
     */
    public void setColumnIdAndThemeId(long columnId, long themeId) {
        this.columnId = columnId;
        this.themeId = themeId;

    }

    /**
     * Only the ordinals are used, as view type ints; getItemViewType and onCreateViewHolder both
     * compare by ordinal, so they stay in step if the order changes.
     */
    private enum ITEM_TYPE {
        ITEM_TYPE_CATEGORY,         // 分类列表
        ITEM_TYPE_TOP,         // banner图
        ITEM_TYPE_MORE,         // 查看更多
        ITEM_TYPE_ARTICLE_ITEM        //文章item
    }

    public DiscoveryColumnAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list object itself, so a later addMore appends to that same list.
     */
    public void updateView(List datas) {
        mListData = datas;
        notifyDataSetChanged();
    }

    /**
     * Does nothing when either list is null; otherwise appends and rebinds every row.
     */
    public void addMore(List datas) {
        if (mListData != null && datas != null) {
            mListData.addAll(datas);
            notifyDataSetChanged();
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE.ITEM_TYPE_CATEGORY.ordinal()) {
            return new CategoryViewHolder(mInflater.inflate(R.layout.discovery_column_category_view, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_TOP.ordinal()) {
            return new TopViewHolder(mInflater.inflate(R.layout.discovery_column_banner_view, parent, false));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_ARTICLE_ITEM.ordinal()) {
            return new ArticleViewHolder(new ArticleItemView(mContext));
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_MORE.ordinal()) {
            return new LookMoreViewHolder(mInflater.inflate(R.layout.home_column_more_view, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof TopViewHolder) {
            ((TopViewHolder) holder).mTopDivider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // The cast holds because getItemViewType gives the banner type to any list whose first
            // element is not a SubCategoryModel.
            final List<ColumnBannerModel> imageList = (List<ColumnBannerModel>) mListData.get(position);
            List<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < imageList.size(); i++) {
                imageUrls.add(imageList.get(i).imageUrl);
            }
            // One listener per image, each capturing its own index; a tap on an image whose
            // bannerUrl is empty does nothing.
            final List<View.OnClickListener> listeners = new ArrayList<>();
            for (int i = 0; i < imageList.size(); i++) {
                final int finalI = i;
                listeners.add(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(imageList.get(finalI).bannerUrl)) {
                            Plugs.getInstance().createH5Plug().openWhiteCommonH5Activity(mContext, 9, "", imageList.get(finalI).bannerUrl);
                        }
                    }
                });
            }
            // Image URLs and listeners are parallel lists, so index i in each refers to the same
            // banner.
            ColumnViewPagerAdapter adapter = new ColumnViewPagerAdapter(mContext, imageUrls, listeners);
            ((TopViewHolder) holder).mViewPager.setAdapter(adapter);
            ((TopViewHolder) holder).mPointsLinear.removeAllViews();
            final ImageView[] ivPoints = new ImageView[imageList.size()];
            // Dots and the page-change listener are set up only for two or more images; a single
            // image gets neither.
            if (imageList.size() > 1) {
                for (int i = 0; i < imageList.size(); i++) {
                    ivPoints[i] = (ImageView) View.inflate(mContext, R.layout.point_imageview, null);
                    // The current page's dot uses column_point_unselect and the others use
                    // column_point_select; onPageSelected follows the same rule, so this is the
                    // starting state for page 0.
                    if (i == 0) {
                        ivPoints[i].setImageResource(R.drawable.column_point_unselect);
                    } else {
                        ivPoints[i].setImageResource(R.drawable.column_point_select);
                    }
                    ((TopViewHolder) holder).mPointsLinear.addView(ivPoints[i]);
                }
                ((TopViewHolder) holder).mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {

                        for (int i = 0; i < imageList.size(); i++) {
                            // Maps the pager position onto an image index, since the auto-advance
                            // keeps raising the current item; for example, with 3 images, position
                            // 7 lights dot 1.
                            int realPosition = position % imageList.size();
                            if (i == realPosition) {
                                ivPoints[i].setImageResource(R.drawable.column_point_unselect);
                            } else {
                                ivPoints[i].setImageResource(R.drawable.column_point_select);
                            }
                        }
                    }
                });
            }


        } else if (holder instanceof ArticleViewHolder) {

            final HomeArticleModel articleModel = (HomeArticleModel) mListData.get(position);
            ((ArticleViewHolder) holder).getView().updateViews(articleModel);
            ((ArticleViewHolder) holder).getView().setArticleItemOnclickListener(new ArticleItemView.ArticleItemOnClickListener() {
                @Override
                public void onClick(HomeArticleModel articleModel) {
                    // Forwards the article to the listener given to setItemOnclickListener.
                    mItemOnClickListener.onClick(articleModel);
                }
            });

        } else if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).mCategoryLinear.removeAllViews();
            List<SubCategoryModel> list = (List<SubCategoryModel>) mListData.get(position);
            for (final SubCategoryModel model : list) {
                TextView textView = (TextView) View.inflate(mContext, R.layout.category_item_view, null);
                textView.setText(model.title);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsOps.addClickEvent("1020021", new AnalyticsValue().put("subcolumn_id", model.id));
                        // Opens the category list with the column id, the theme id and the tapped
                        // SubCategoryModel, put into a Bundle as a Serializable.
                        Intent intent = new Intent(mContext, ColumnCategoryListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("column_id", columnId);
                        bundle.putLong("theme_id", themeId);
                        bundle.putSerializable("sub_category", model);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                ((CategoryViewHolder) holder).mCategoryLinear.addView(textView);
            }

        } else if (holder instanceof LookMoreViewHolder) {
            ((LookMoreViewHolder) holder).lookMoreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a bare intent that carries only extras, and hands it to the user plug
                    // to open the user home page with ACTION_KEY 3 and this columnId.
                    Intent intent = new Intent();
                    intent.putExtra("ACTION_KEY", 3);
                    intent.putExtra("columnId", columnId);
                    Plugs.getInstance().createUserPlug().openUserHomeActivity(mContext, intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first element of a list entry decides its type; for example, [SubCategoryModel,
        // ...] gives ITEM_TYPE_CATEGORY and [ColumnBannerModel, ...] gives ITEM_TYPE_TOP.
        if (mListData.get(position) instanceof List) {
            return ((List) mListData.get(position)).get(0) instanceof SubCategoryModel ? ITEM_TYPE.ITEM_TYPE_CATEGORY.ordinal() : ITEM_TYPE.ITEM_TYPE_TOP.ordinal();
        } else if (mListData.get(position) instanceof HomeArticleModel) {
            return ITEM_TYPE.ITEM_TYPE_ARTICLE_ITEM.ordinal();
        } else {
            // Any entry that is neither a list nor a HomeArticleModel is shown as the "look more"
            // row, whatever its contents.
            return ITEM_TYPE.ITEM_TYPE_MORE.ordinal();
        }
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mCategoryLinear;
        private CategoryViewHolder(View itemView) {
            super(itemView);
            mCategoryLinear = (LinearLayout) itemView.findViewById(R.id.id_column_category_linear);
        }
    }

    private class TopViewHolder extends RecyclerView.ViewHolder {
        View mTopDivider;
        ViewPager mViewPager;
        LinearLayout mPointsLinear;

        private TopViewHolder(View itemView) {
            super(itemView);
            mTopDivider = itemView.findViewById(R.id.id_divider);
            mViewPager = (ViewPager) itemView.findViewById(R.id.id_viewpager);
            mPointsLinear = (LinearLayout) itemView.findViewById(R.id.id_points_linear);
            // Each banner holder gets its own handler and runnable, and the loop starts at once,
            // before the holder is attached.
            final VpHandler handler = new VpHandler();
            final VpRunnable runnable = new VpRunnable(mViewPager, handler);
            mHandler = handler;
            mRunnable = runnable;
            mHandler.postDelayed(mRunnable, 3000);
            // On attach, removing the callback before posting again keeps only one pending tick;
            // on detach, removing it stops the pager from advancing while it is off screen.
            mViewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 3000);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeCallbacks(runnable);
                }
            });
        }
    }

    private class LookMoreViewHolder extends RecyclerView.ViewHolder {
        WKClickView lookMoreBtn;

        private LookMoreViewHolder(View itemView) {
            super(itemView);
            lookMoreBtn = (WKClickView) itemView.findViewById(R.id.id_look_more);
        }
    }

    /**
     * Adds nothing to Handler; it is used only for postDelayed and removeCallbacks, and runs on
     * the looper of the thread that creates it, the one that builds the holder.
     */
    public static class VpHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    public static class VpRunnable implements Runnable {
        private ViewPager mViewPager;
        private VpHandler mHandler;

        public VpRunnable(ViewPager viewPager, VpHandler handler) {
            mViewPager = viewPager;
            mHandler = handler;
        }

        @Override
        public void run() {
            // Posts itself again before advancing, so it runs every 3000 ms until removeCallbacks
            // is called on its handler.
            mHandler.postDelayed(this, 3000);
            // Moves forward one page each tick and never wraps back; the dot indicator maps the
            // position with a modulo instead.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }
    }

    public void setItemOnclickListener(ItemOnClickListener onClickListener) {
        mItemOnClickListener = onClickListener;
    }

    /**
     * Article rows call this with the tapped HomeArticleModel.
     */
    public interface ItemOnClickListener {
        void onClick(HomeArticleModel model);
    }


}
