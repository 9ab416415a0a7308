/*
 * Adapts a RecyclerView "load more" paginator to a simple CallBack while tracking two flags,
 * loading and all-loaded. RecyclerPaginate polls isLoading and hasLoadedAllItems on this object.
 * When it calls onLoadMore, the loading flag is raised and the CallBack is invoked. Callers end a
 * load with setHasMoreDataToLoad or setHasAllLoad, which clear the loading flag and pass the state
 * to the wrapped paginator.
 */
package com.solradex.user.business.agent;

import android.support.v7.widget.RecyclerView;

import com.solradex.widget.paginate.Paginate;
import com.solradex.widget.paginate.recycler.LoadingListItemCreator;
import com.solradex.widget.paginate.recycler.RecyclerPaginate;

/**
 * 列表加载更多的帮助类
 */

public class PaginateHelper extends Paginate implements Paginate.Callbacks {

    public interface CallBack {
        void onLoadMore();
    }

    private CallBack mCallBack;
    private Paginate mPaginate;
    private boolean mIsOnLoading;
    private boolean mHasAllLoad;


    public PaginateHelper(RecyclerView view, CallBack callBack) {
        // This object is passed as the Callbacks, so the built paginator reads its flags. A
        // loading row is appended while a load is in progress.
        mPaginate = RecyclerPaginate.with(view, this).addLoadingListItem(true).setLoadingListItemCreator(LoadingListItemCreator.DEFAULT).build();
        this.mCallBack = callBack;
    }

    @Override
    public void onLoadMore() {
        if (mCallBack != null) {
            mIsOnLoading = true;
            this.mCallBack.onLoadMore();
        }
    }

    public boolean isIsOnLoading() {
        return mIsOnLoading;
    }

    public void setIsOnLoading(boolean loading) {
        this.mIsOnLoading = loading;
    }

    public boolean isHasAllLoad() {
        return mHasAllLoad;
    }

    public void setHasAllLoad(boolean hasAllLoad) {
        this.mHasAllLoad = hasAllLoad;
        // Routing through setHasMoreDataToLoad also clears the loading flag and updates the
        // wrapped paginator.
        setHasMoreDataToLoad(!mHasAllLoad);
    }

    @Override
    public boolean isLoading() {
        return mIsOnLoading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return mHasAllLoad;
    }

    @Override
    public void setHasMoreDataToLoad(boolean hasMoreDataToLoad) {
        // Ends any load in progress, so each page result has to come through here or through
        // setHasAllLoad.
        mIsOnLoading = false;
        mHasAllLoad = !hasMoreDataToLoad;
        mPaginate.setHasMoreDataToLoad(hasMoreDataToLoad);
    }

    @Override
    public void unbind() {
        mPaginate.unbind();
    }
}
