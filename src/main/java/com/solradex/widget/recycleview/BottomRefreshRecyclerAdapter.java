/*
 * Base RecyclerView adapter that keeps its rows in an in-memory list. Pages are appended to the
 * end, and the whole list can be cleared. Each change notifies the view of exactly the affected
 * range, so only those rows are animated.
 */
package com.solradex.widget.recycleview;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BottomRefreshRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> mDatas = new ArrayList<>();

    public BottomRefreshRecyclerAdapter() {

    }

    public void insertData(List<T> insertedData) {
        mDatas.addAll(insertedData);
        // The start index is the size before the append; for example, 10 items plus 5 inserted
        // notifies positions 10 to 14.
        notifyItemRangeInserted(mDatas.size() - insertedData.size(), insertedData.size());
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void removeData() {
        int size = mDatas.size();
        mDatas.clear();
        mDatas = new ArrayList<>();
        if (size > 0) {
            notifyItemRangeRemoved(0, size);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
