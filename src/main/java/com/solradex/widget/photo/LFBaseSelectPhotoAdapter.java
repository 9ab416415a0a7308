/*
 * Grid adapter that shows each ImageBean as a Fresco thumbnail and, in multi-select mode, a
 * selected or unselected marker. Selection lives in a boolean array indexed by position, which the
 * fragment supplies and must size to the data list. isChooseList, getChooseListNumber and
 * updateSelectStatus index that array directly, so they must not be called before setSelectArray.
 */
package com.solradex.widget.photo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.widget.R;

import java.util.ArrayList;

/**
 * 选择照片Adapter
 */

public class LFBaseSelectPhotoAdapter extends BaseAdapter {

    private ArrayList<ImageBean> mList;
    private Context mContext;
    private boolean isChooseList = false;
    private boolean[] mSelectArray;

    LFBaseSelectPhotoAdapter(Context context, ArrayList<ImageBean> list) {
        // A null list is replaced by an empty one so getCount never fails.
        mList = list == null ? new ArrayList<ImageBean>() : list;
        mContext = context;
    }


    public void setData(ArrayList<ImageBean> list) {
        this.mList = list == null ? new ArrayList<ImageBean>() : list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ImageBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        final ImageBean imageBean = getItem(position);

        if (convertView == null) {
            // A holder is built only for a newly inflated row and stored as its tag; recycled rows
            // reuse it.
            convertView = View.inflate(mContext, R.layout.ui_item_lf_base_frag_select_photo, null);
            h = new ViewHolder();
            h.mImageView = (FrescoImageView) convertView.findViewById(R.id.child_image);
            h.mSelectStatusView = convertView.findViewById(R.id.photo_select_status);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        // The thumbnail path is preferred; an empty thumbnail falls back to the original image
        // path.
        String path = TextUtils.isEmpty(imageBean.getThumbnail()) ? imageBean.getData() : imageBean.getThumbnail();

        FrescoHelper.loadFrescoImage(h.mImageView, "file://" + path, R.drawable.lf_base_friends_sends_pictures_no, R.drawable.lf_base_friends_sends_pictures_no, R.drawable.lf_base_friends_sends_pictures_no, true);

        if (isChooseList) {
            h.mSelectStatusView.setVisibility(View.VISIBLE);
            // Without an array every row shows as unselected instead of failing.
            if (mSelectArray != null && mSelectArray[position]){
                h.mSelectStatusView.setBackgroundResource(R.drawable.lf_base_photo_selected);
            } else {
                h.mSelectStatusView.setBackgroundResource(R.drawable.lf_base_photo_unselect);
            }
        } else {
            h.mSelectStatusView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setSelectArray(boolean[] array) {
        mSelectArray = array;
    }

    public void setChooseList(boolean isChooseList) {
        this.isChooseList = isChooseList;
    }

    /**
     * Reads the array with no null or bounds check, so it throws if setSelectArray has not been
     * called.
     */
    public boolean isChooseList(int position) {
        return mSelectArray[position];
    }

    /**
     * Counts the true entries in one pass over the whole array.
     */
    public int getChooseListNumber() {
        int number = 0;
        for (boolean isChoosed : mSelectArray) {
            if (isChoosed) {
                number++;
            }
        }
        return number;
    }

    static class ViewHolder {
        FrescoImageView mImageView;
        ImageView mSelectStatusView;
    }

    /**
     * notifyDataSetChanged redraws the grid so the changed marker shows at once.
     */
    public void updateSelectStatus(int position, boolean status) {
        mSelectArray[position] = status;
        notifyDataSetChanged();
    }

}
