/*
 * Serves a paged gallery of images with one full-size ImageView per URL. initViewUrl copies the
 * URL list and triggers a redraw. instantiateItem builds or reuses the image view for a position
 * and caches it in mAllImageMap, while destroyItem detaches it from the pager but keeps it cached.
 * Each view carries its URL as its tag, which both the cache check and the click handler rely on,
 * and clicks are passed on with the URL's index to the listener set through
 * setItemOnClickListener.
 */
package com.solradex.user.business.newhouse.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.ops.LFImageLoaderOps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewHouseDetailPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private Context mContext;
    private ArrayList<String> mImgUrl;
    private Map<Integer, View> mAllImageMap;

    public NewHouseDetailPagerAdapter(Context context) {
        super();
        mContext = context;
        mAllImageMap = new HashMap<Integer, View>();
        mImgUrl = new ArrayList<String>();
    }


    /**
     * A null list is ignored and the current images stay. Otherwise the URLs are copied, so later
     * changes to the caller's list do not affect the pager.
     */
    public void initViewUrl(ArrayList<String> url){
        if(url != null){
            mImgUrl.clear();
            mImgUrl.addAll(url);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Fast repeat taps are dropped before the tag is read.
        if (!Avoid2Click.isFastDoubleClick()) {
            Object object = view.getTag();
            if (object != null && object instanceof String) {
                String url = (String) object;
                if (mItemOnClickListener != null) {
                    // indexOf returns the first match, so if the same URL appears twice, both
                    // pages report the lower index.
                    mItemOnClickListener.onClickItem(mImgUrl.indexOf(url), url, view);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return mImgUrl.size();
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the pager destroy and rebuild all pages
        // after notifyDataSetChanged. That is how a new URL list from initViewUrl reaches the
        // screen.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached; it stays in the map so instantiateItem can reuse it for the
        // same position.
        if (mAllImageMap.containsKey(position)) {
            container.removeView(mAllImageMap.get(position));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        String url = mImgUrl.get(position);
        View result;
        // A cached view is reused only if its tag still equals this position's URL. After the list
        // changes, a stale view is detached and dropped from the cache before a new one is built.
        if (mAllImageMap.containsKey(position)) {
            result = mAllImageMap.get(position);
            Object object = result.getTag();
            if (object != null && object instanceof String && object.equals(url))
            {
                container.addView(result);
                return result;
            }
            container.removeView(result);
            mAllImageMap.remove(position);
        }

        ImageView imageView = new ImageView(mContext);
        imageView.setOnClickListener(this);
        imageView.setTag(url);
        //保持比例填满，超出部分居中裁剪
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The picture is requested through the image loader with the detail display options.
        LFImageLoaderOps.displayPic(url, imageView, LFImageLoaderConfig.options_detail);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        // Cached under its position so destroyItem can find it later.
        mAllImageMap.put(position, imageView);
        result = imageView;
        container.addView(result);

        return result;
    }

    private AdapterItemOnClickListener mItemOnClickListener;

    public void setItemOnClickListener(AdapterItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }

    public interface AdapterItemOnClickListener {
        void onClickItem(int position, String url, View view);
    }
}
