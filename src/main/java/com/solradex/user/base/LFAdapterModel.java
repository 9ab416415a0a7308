/*
 * Keeps the ordered list of view-type ids that defines a RecyclerView's rows. The row count is the
 * list size, getViewType maps a row to its id, and subclasses build a holder for each id in
 * generateViewHolder. setAdapter must run before notifyDataChanged, which calls through the field.
 */
package com.solradex.user.base;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class LFAdapterModel {
    /**
     * Holds the row order. addViewType allows duplicates, while the other add methods skip some.
     */
    private List<Integer> viewType=new ArrayList<>();

    public RecyclerView.Adapter adapter;

    //绑定Adapter
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 数据改变，提示更新
     */
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    //通过ID找到索引
    public int getViewTypePosition(int id) {

        for (int i = 0; i < viewType.size(); i++) {
            // The Integer unboxes, so == compares values. For the list [3,5,3], id 3 gives 0 and
            // id 7 gives -1.
            if (viewType.get(i) == id) {
                return i;
            }
        }
        return -1;
    }

    //添加一个ViewType
    public void addViewType(int viewTypeEnum) {

        viewType.add(viewTypeEnum);

    }
    //通过ID找到索引
    public int getTypePosition(int id) {

        for (int i = 0; i < viewType.size(); i++) {
            if (viewType.get(i) == id) {
                return i;
            }
        }
        return -1;
    }

    //获取或生成ViewHolder
    public abstract LFViewHolder generateViewHolder(int id);

    //是否只添加一个
    public void addViewTypeOnlyOne(int viewTypeEnum) {

        for (int i : viewType) {
            if (i == viewTypeEnum) {
                return;
            }
        }
        viewType.add(viewTypeEnum);
    }
    //返回对应位置的ViewType
    public int getViewType(int position) {
        return viewType.get(position);
    }

    //移除item
    public void removeViewType(int position){
        // An int argument selects List.remove(int), so this removes by index, not by id.
        viewType.remove(position);
    }
    //添加item 0开始
    public void addViewTypePosition(int viewTypeEnum,int position) {
        if (position>viewType.size()||position<0){
            return;
        }
        // Skips only when that same slot already holds the id. For [3,5], adding 5 at 1 is
        // ignored, while adding it at 0 gives [5,3,5].
        if (position<viewType.size()){
            if (viewType.get(position)==viewTypeEnum){
                return;
            }
        }
        viewType.add(position,viewTypeEnum);
    }

    //Model重置
    public void resetModel() {
        viewType.clear();
    }

    //返回长度
    public int getItemCount() {
        return viewType.size();
    }

}
