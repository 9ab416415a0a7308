/*
 * Backs the photo grid: each cell loads an image from a local path through the shared ImageLoader
 * and, in choose mode, shows a selected or unselected badge. Selection lives in a boolean array
 * parallel to the path list and indexed by position. The fragment supplies it through
 * setmSelectArrray, and isChooseList(int), getChooseListNumber and updateSelectStatus all read or
 * write it, so it must be set before they are used.
 */
package com.solradex.base.component.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solradex.base.R;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;

import java.util.ArrayList;

public class LFBaseSelectPhotoAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<String> mList;

    /**
     * getView checks this for null; the accessors below index it directly.
     */
    private boolean[] mSelectArrray;
    private boolean isChooseList = false;
    private ImageLoader mImageLoader;


    public LFBaseSelectPhotoAdapter(Context context, ArrayList<String> list, ImageLoader imageLoader) {
        this.mList = list;
        mInflater = LayoutInflater.from(context);
        mImageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id because paths carry no numeric id.
        return position;
    }

    static class ViewHolder {
        public ImageView mImageView;
        public ImageView mSelectStatusView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        String path = mList.get(position);
        ViewHolder viewHolder = null;
        //优化GridView
        if (convertView == null) {
            // A recycled cell keeps its ViewHolder in its tag, so findViewById runs only when a
            // new cell is inflated.
            convertView = mInflater.inflate(R.layout.base_item_lf_base_frag_select_photo, null);
            //缓存引用
            viewHolder = new ViewHolder();
            viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.child_image);
            viewHolder.mSelectStatusView = (ImageView) convertView.findViewById(R.id.photo_select_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        mImageLoader.displayImage("file://" + path, viewHolder.mImageView, LFImageLoaderConfig.options_agent);

        if (isChooseList) {
            viewHolder.mSelectStatusView.setVisibility(View.VISIBLE);
            if (mSelectArrray != null && mSelectArrray[position]) {
                viewHolder.mSelectStatusView.setBackgroundResource(R.drawable.lf_base_photo_selected);
            } else {
                viewHolder.mSelectStatusView.setBackgroundResource(R.drawable.lf_base_photo_unselect);
            }
        } else {
            // Outside choose mode the badge is removed from the layout entirely.
            viewHolder.mSelectStatusView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setmSelectArrray(boolean[] mSelectArrray) {
        this.mSelectArrray = mSelectArrray;
    }

    public void setChooseList(boolean isChooseList) {
        this.isChooseList = isChooseList;
    }

    public boolean isChooseList(int position) {
        return mSelectArrray[position];
    }

    /**
     * 获取选择数量
     */
    public int getChooseListNumber() {
        // Counts by scanning the whole array on each call.
        int ChooseListNumber = 0;
        for (boolean isChoose : mSelectArrray) {
            if (isChoose) {
                ChooseListNumber++;
            }
        }
        return ChooseListNumber;
    }

    public void updateSelectStatus(int position, boolean isSelected) {
        mSelectArrray[position] = isSelected;
        // Triggers getView again so the badge reflects the new flag.
        notifyDataSetChanged();
    }

}
