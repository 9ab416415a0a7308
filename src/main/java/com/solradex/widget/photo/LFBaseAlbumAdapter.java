/*
 * Feeds an album grid from a list of PhotoBean. Each cell is built in code once and reused, and
 * shows the album's cover, loaded through FrescoHelper, under a strip with its name and photo
 * count. setData swaps the list and redraws the grid.
 */
package com.solradex.widget.photo;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.widget.R;

import java.util.ArrayList;

/**
 * Albums grid: each cell shows an album's cover photo with its name and photo count.
 */
public class LFBaseAlbumAdapter extends BaseAdapter {

    private final Context mContext;
    private ArrayList<PhotoBean> mData;

    public LFBaseAlbumAdapter(Context context, ArrayList<PhotoBean> data) {
        mContext = context;
        // A null list becomes an empty one, here and in setData, so getCount and getItem never
        // meet null.
        mData = data != null ? data : new ArrayList<PhotoBean>();
    }

    public void setData(ArrayList<PhotoBean> data) {
        mData = data != null ? data : new ArrayList<PhotoBean>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public PhotoBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The cell height is a third of the parent's width, for example 360 px when the parent
            // is 1080 px wide. Before the parent has a width the height falls back to
            // WRAP_CONTENT. The height is fixed when the cell is created, so recycled cells keep
            // it.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
            FrameLayout cell = new FrameLayout(mContext);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            holder = new ViewHolder();
            holder.image = new FrescoImageView(mContext);
            cell.addView(holder.image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.name = new TextView(mContext);
            holder.name.setTextColor(0xFFFFFFFF);
            holder.name.setBackgroundColor(0x80000000);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.name.setSingleLine(true);
            cell.addView(holder.name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            // The holder rides on the cell's tag, so a recycled convertView gets its views back
            // without lookups.
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PhotoBean bean = getItem(position);
        // Label example: "Camera (12)".
        holder.name.setText(bean.getFolderName() + " (" + bean.getPhotoCount() + ")");
        FrescoHelper.loadFrescoImage(holder.image, "file://" + bean.getTopImagePath(),
                R.drawable.img_list_loading, R.drawable.img_list_failed, R.drawable.img_list_empty, true);
        return convertView;
    }

    private static class ViewHolder {
        FrescoImageView image;
        TextView name;
    }
}
