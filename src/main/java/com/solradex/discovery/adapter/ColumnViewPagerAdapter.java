/*
 * Supplies the pages of an image carousel, one FrescoImageView per page, with an optional click
 * listener per image. When more than one URL is given the adapter loops: it reports
 * Integer.MAX_VALUE pages, and getPosition folds any page index back into the URL list. Page views
 * are recycled through RecyclingPagerAdapter, with a ViewHolder stored in each view's tag.
 */
package com.solradex.discovery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.widget.gallary.RecyclingPagerAdapter;

import java.util.List;

public class ColumnViewPagerAdapter extends RecyclingPagerAdapter {
    private List<String> imageUrls;
    private Context context;
    private List<View.OnClickListener> mListeners;
    /**
     * The number of URLs captured in the constructor; the looping arithmetic uses this value, not
     * the list's current size.
     */
    private int size;
    private boolean isInfiniteLoop;

    public ColumnViewPagerAdapter(Context context, List<String> imageUrls, List<View.OnClickListener> listeners) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.mListeners = listeners;
        this.size = imageUrls.size();
        // A single image, or none, does not loop by default; setInfiniteLoop can change this
        // afterwards.
        isInfiniteLoop = size > 1;
    }

    @Override
    public int getCount() {
        // Even with looping switched on, an empty list reports its real size of zero, so no page
        // is built.
        return isInfiniteLoop && size > 0 ? Integer.MAX_VALUE : imageUrls.size();
    }

    /**
     * The number of distinct images, independent of the looped count that getCount may report; a
     * null list counts as zero.
     */
    public int getRealCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    /**
     * get real position
     */
    private int getPosition(int position) {
        // For example, with 3 images position 7 maps to 7 % 3 = 1. With no images there is no
        // looping.
        return isInfiniteLoop && size > 0 ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        // A new page is a full-size FrameLayout that holds one full-size image view; the holder is
        // kept as the view's tag, so a recycled view skips this setup.
        if (view == null) {
            holder = new ViewHolder();
            // 常规控件的布局宽高限定
            FrameLayout frameLayout = new FrameLayout(context);
            holder.frameLayout = frameLayout;
            ViewGroup.LayoutParams flLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            holder.frameLayout.setLayoutParams(flLayoutParams);
            view = frameLayout;


            // 添加ImageView
            FrescoImageView imageView = new FrescoImageView(context);
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
                    .LayoutParams
                    .MATCH_PARENT);
            holder.frameLayout.addView(imageView, fl);
            // 设置tag
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        int realPosition = getPosition(position);
        // The image view is the frame's first and only child, as built above.
        FrescoImageView iv = (FrescoImageView) holder.frameLayout.getChildAt(0);
        FrescoHelper.loadDefaultImage(iv, imageUrls.get(realPosition));

        // 根据item的位置设置点击事件
        if (mListeners != null) {
            int listenerSize = mListeners.size();
            // Listeners are matched to images by index, so an image beyond the end of the listener
            // list gets no listener here.
            if (realPosition >= 0 && realPosition < listenerSize) {
                holder.frameLayout.getChildAt(0).setOnClickListener(mListeners.get(realPosition));
            }
        }

        return view;

    }

    private static class ViewHolder {
        FrameLayout frameLayout;
    }


    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ColumnViewPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }


}
