/*
 * Feeds a RecyclerView from its own LinkedList of display items and hands holder creation and
 * binding to a delegates manager that holds five delegates. Each delegate gets the same activity
 * and click callback. showNewNote and hideNewNote add or remove one header row at the front of the
 * list, guarded by a bit flag, and refresh the whole view.
 */
package com.solradex.user.business.rss.subscribe.adapterbusiness;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.solradex.user.business.rss.subscribe.adapterdelegatelib.AdapterDelegatesManager;
import com.solradex.user.business.rss.subscribe.adapterdelegatelib.SubscribeCallBack;
import com.solradex.user.business.rss.subscribe.model.base.DisplayableItem;

import java.util.LinkedList;
import java.util.List;

/**
 * 描述：订阅适配器
 */

public class SubscribeAdapter extends RecyclerView.Adapter {
    /**
     * Receives the whole item list on each bind so a delegate can read items.get(position).
     */
    private AdapterDelegatesManager<List<DisplayableItem>> mDelegatesManager;
    private int NEW_NOTE_SHOW = 0b0001;// 更新最新楼盘- 是否已显示
    private int NEW_NOTE_HIDE = 0b0001;
    /**
     * Bit 0 (NEW_NOTE_SHOW) is set while the header row sits at the head of mItems.
     */
    private int flag;// 标致位图.默认新楼盘提示未显示
    /**
     * Goes 0 to 1 on show and back to 0 on hide, tracking added rows.
     */
    private int othersAdd =0;//默认其他视图隐藏 整理

    //当前显示项
    private LinkedList<DisplayableItem> mItems = new LinkedList<>();

    /**
     * The caller's elements are copied into mItems, so later changes to the caller's list do not
     * reach the adapter.
     */
    public SubscribeAdapter(List<DisplayableItem> mItems, Activity mActivity,@NonNull SubscribeCallBack subscribeCallBack) {
        this.mItems.addAll(mItems);
        mDelegatesManager = new AdapterDelegatesManager<>();
        mDelegatesManager.addDelegate(new SubscribeNewNoteAdapter(mActivity,subscribeCallBack));
        mDelegatesManager.addDelegate(new SubscribeHouseAdapter(mActivity,subscribeCallBack));
        mDelegatesManager.addDelegate(new SubscribeBigPicAdapter(mActivity,subscribeCallBack));
        mDelegatesManager.addDelegate(new SubscribeTipBigPic(mActivity,subscribeCallBack));
        mDelegatesManager.addDelegate(new SubscribeTipNinePicAdapter(mActivity,subscribeCallBack));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mDelegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mDelegatesManager.onBindViewHolder(mItems, position, holder);
    }

    @Override
    public int getItemCount() {
        // The new-note row is also inserted into mItems, so with one header and 5 items this
        // returns 6.
        return mItems.size();
    }

    /**
     * 显示新增楼盘 修复item 并重新刷新视图
     */
    public void showNewNote(DisplayableItem display) {
        // A second call while shown is ignored, even with a different item, so at most one header
        // is in the list.
        if (!isShowNewNote()) {
            flag |= NEW_NOTE_SHOW;
            othersAdd++;
            mItems.addFirst(display);
            notifyDataSetChanged();
        }
    }

    /**
     * flag = 1 gives 1 & 1 = 1, true; after hide clears the bit, 0 & 1 = 0, false.
     */
    private boolean isShowNewNote(){
        return (flag & NEW_NOTE_SHOW) != 0 ? true : false;
    }

    /**
     * 隐藏新增楼盘 修复item 并重新刷新视图
     */
    public void hideNewNote() {
        if (isShowNewNote()) {
            flag &= ~NEW_NOTE_SHOW;
            othersAdd--;
            // pop removes the head, which is the row showNewNote added, since only these two
            // methods change mItems after construction; the flag guard keeps the list from being
            // empty here.
            mItems.pop();
            notifyDataSetChanged();
        }
    }
}
