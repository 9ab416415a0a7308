/*
 * Drives a RecyclerView from a list of subscription models of any type, one row per entry.
 */
package com.solradex.user.business.rss.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One row per subscription of the list the fragment hands over (and keeps filling); the item
 * models have no fields yet, so a row shows nothing of its own.
 */
public class MyRSSItemAdapter<D> extends RecyclerView.Adapter<MyRSSItemAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Held by reference, not copied, so getItemCount follows the list as its owner changes it; the
     * owner must still notify the adapter of changes.
     */
    private final List<D> mListData;

    public MyRSSItemAdapter(Context context, List<D> listData) {
        mContext = context;
        mListData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a bare View with no layout or content of its own.
        return new ViewHolder(new View(mContext));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
