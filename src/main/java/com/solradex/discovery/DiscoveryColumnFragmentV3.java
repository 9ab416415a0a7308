/*
 * Shows a column's content as one recycler list: an optional category header, an optional banner,
 * then article rows built by the presenter. Column and subtitle ids come from the fragment
 * arguments in onCreate and are handed to the presenter. The presenter loads pages and calls back
 * getColumnListSucceed for the first page or a refresh, and getColumnListMoreSucceed for further
 * pages. The base list fragment's refresh, load-more and retry hooks each forward to the
 * presenter.
 */
package com.solradex.discovery;

import android.os.Bundle;
import android.view.View;

import com.solradex.business.houselist.LFBaseListFragmentV2;
import com.solradex.business.houselist.recycler.LFRecyclerItemModel;
import com.solradex.discovery.bridge.iui.IDiscoveryColumnFragUIV2;
import com.solradex.discovery.bridge.presenter.DiscoveryColumnFragPresenterV2;
import com.solradex.discovery.model.DiscoveryCategoryTitleModel;
import com.solradex.discovery.widget.ColumnBannerView;
import com.solradex.discovery.widget.DiscoveryColumnCategoryView;
import com.solradex.net.business.model.discovery.ColumnBannerModel;
import com.solradex.net.business.model.discovery.HomeArticleModelV2;
import com.solradex.widget.LFRecyclerView;

import java.util.List;

public class DiscoveryColumnFragmentV3 extends LFBaseListFragmentV2 implements IDiscoveryColumnFragUIV2 {

    private DiscoveryCategoryTitleModel titleModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Ids are narrowed from long to int for the presenter. A missing key reads 0, and a value
        // outside int range would wrap.
        long columnId = bundle.getLong(DiscoveryColumnActivity.COLUMN_ID);
        ((DiscoveryColumnFragPresenterV2) presenter).setColumnId((int) columnId);
        long firstSubTitleId = bundle.getLong(DiscoveryColumnActivity.FIRST_SUBTITLE_ID);
        ((DiscoveryColumnFragPresenterV2) presenter).setFirstSubtitleId((int) firstSubTitleId);
        long secondSubTitleId = bundle.getLong(DiscoveryColumnActivity.SECOND_SUBTITLE_ID);
        ((DiscoveryColumnFragPresenterV2) presenter).setSecondSubTitleId((int) secondSubTitleId);

        // Null when the arguments hold no title model, in which case the category header is left
        // out of the list. Otherwise the column id is stored on it.
        titleModel = (DiscoveryCategoryTitleModel) bundle.getSerializable(DiscoveryColumnActivity.KEY_DISCOVERY_TITLE_MODEL);
        if (titleModel != null) {
            titleModel.columnId = (int) columnId;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initPresenter() {
        // Every cast of presenter to DiscoveryColumnFragPresenterV2 in this class relies on this
        // type.
        presenter = new DiscoveryColumnFragPresenterV2(this);
    }

    @Override
    protected void initLoadData() {
        ((DiscoveryColumnFragPresenterV2) presenter).loadColumnArticleList();
    }

    @Override
    protected void onRefresh() {
        ((DiscoveryColumnFragPresenterV2) presenter).onRefresh();
    }

    @Override
    protected void loadMore() {
        ((DiscoveryColumnFragPresenterV2) presenter).loadMoreData();
    }

    /**
     * A retry repeats the initial load, not the presenter's refresh.
     */
    @Override
    protected void onRetry() {
        ((DiscoveryColumnFragPresenterV2) presenter).loadColumnArticleList();
    }

    /**
     * Clears the current rows and rebuilds the list in the order header, banner, articles, so a
     * refresh does not stack on old content.
     */
    @Override
    public void getColumnListSucceed(List<ColumnBannerModel> bannerModelList, List<HomeArticleModelV2> articleModelList) {
        //先清楚所有列表信息
        adapter.removeItemRange(0, adapter.getItemCount() - 1);

        //View1--分类标题
        if (titleModel != null && titleModel.firstSubTitleList != null && titleModel.firstSubTitleList.size() > 0) {
            LFRecyclerItemModel itemModel0 = new LFRecyclerItemModel(getActivity(), titleModel, DiscoveryColumnCategoryView.class);
            // The header uses viewType 0 and the banner uses viewType 1.
            itemModel0.viewType = 0;
            adapter.addItem(itemModel0);
        }

        //View2-Banner
        if (bannerModelList != null && bannerModelList.size() > 0) {
            LFRecyclerItemModel itemModel1 = new LFRecyclerItemModel(getActivity(), bannerModelList, ColumnBannerView.class);
            itemModel1.viewType = 1;
            adapter.addItem(itemModel1);
        }

        addArticleList(articleModelList);

        // A single notifyDataSetChanged runs after all rows are added.
        adapter.notifyDataSetChanged();
    }

    private void addArticleList(List<HomeArticleModelV2> articleModelList) {
        //View3-文章列表
        if (articleModelList == null || articleModelList.size() <= 0) {
            getRecyclerView().loadComplete(true);
        } else {
            // Passes true for a page shorter than the presenter's page size, just as for an empty
            // page. With a page size of 20, 12 articles give true and 20 give false.
            getRecyclerView().loadComplete(articleModelList.size() >= ((DiscoveryColumnFragPresenterV2) presenter).getPageSize() ? false : true);

            for (int i = 0; i < articleModelList.size(); i++) {
                LFRecyclerItemModel model = ((DiscoveryColumnFragPresenterV2) presenter).getArticleItemView(getActivity(), articleModelList.get(i));
                // Every article row shares one click listener, which opens the detail screen for
                // the tapped article's id.
                model.setItemOnClickListener(itemOnClickListener);
                adapter.addItem(model);
            }
        }
    }

    @Override
    public void getColumnListMoreSucceed(List<HomeArticleModelV2> articleModelList) {
        // Appends below the rows already shown, without clearing.
        addArticleList(articleModelList);
        adapter.notifyDataSetChanged();
    }

    private LFRecyclerItemModel.ItemOnClickListener itemOnClickListener = new LFRecyclerItemModel.ItemOnClickListener<HomeArticleModelV2>() {
        @Override
        public void onItemClick(View view, HomeArticleModelV2 item, int position) {
            switch (item.articleCoverType) {
                case 2:
                    int articleCoverShowOrder = item.articleCoverShowOrder;
                    break;
                default:
                    break;
            }

            startActivity(DiscoveryDetailActivity.newIntent(getActivity(), item.articleId));
        }
    };
}
