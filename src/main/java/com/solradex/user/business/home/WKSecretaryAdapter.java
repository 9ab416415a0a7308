/*
 * List adapter that builds a fresh row for each secretary list item: an item with one entry
 * becomes a WKSecretaryOneView, one with several becomes a WKSecretaryMoreView, and both get full
 * width and wrapping height. The list passed in is kept by reference and getCount reads its size
 * directly.
 */
package com.solradex.user.business.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenrefen.library.component.logger.Logger;
import com.solradex.net.business.response.ownedhouse.WKSecretaryPageDataResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 秘书自定义item
 */
public class WKSecretaryAdapter extends BaseAdapter {

    /**
     * Must not be null, since getCount calls size() on it.
     */
    List<WKSecretaryPageDataResponse.WKSecretaryListsItemModel> data;

    private Context mContext;

    public WKSecretaryAdapter(List<WKSecretaryPageDataResponse.WKSecretaryListsItemModel> data, Context context) {
        this.data = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so rows are never recycled and a new view is built on every
        // call.
        Logger.e("getView position" + position);
        View viewItem = null;

        WKSecretaryPageDataResponse.WKSecretaryListsItemModel bean = data.get(position);
        ArrayList<WKSecretaryPageDataResponse.WKSecretaryModelResponseModel> list = bean.secretaryModel;
        // Items with a null or empty entry list yield no view.
        if (list == null || list.size() == 0) {
            return null;
        }
        int size = list.size();
        // Example: an item with 3 entries goes to WKSecretaryMoreView, which shows entry 0 large
        // and entries 1 and 2 as small rows.
        if (size == 1) {
            WKSecretaryOneView wkSecretaryView = new WKSecretaryOneView(mContext);
            viewItem = wkSecretaryView;
            wkSecretaryView.setModel(list.get(0));
        } else if (size > 1) {
            WKSecretaryMoreView wkSecretaryMoreView = new WKSecretaryMoreView(mContext);
            viewItem = wkSecretaryMoreView;
            wkSecretaryMoreView.setList(list);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewItem.setLayoutParams(layoutParams);
        return viewItem;

    }
}
