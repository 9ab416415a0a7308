/*
 * Turns a list of discover-page sections into rows for a linear list. Each row shows the section
 * title, a more control that opens the section's hasMoreUrl in an H5 page through Plugs, and a
 * nested LFLinearListView fed by a UserMainDiscoverItemAdapter over the section's banners. The
 * list is kept by reference, so the count and the items always come from the caller's list.
 */
package com.solradex.user.business.home.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solradex.net.business.response.ownedhouse.FindPageDataResponse;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;
import com.solradex.widget.LFLinearListView;

import java.util.ArrayList;

public class UserMainDiscoverAdapter extends BaseAdapter {
    ArrayList<FindPageDataResponse.FindPageDataResponseModel> data;
    private Context mContext;

    public UserMainDiscoverAdapter(ArrayList<FindPageDataResponse.FindPageDataResponseModel> data, Context coontext) {
        this.data = data;
        this.mContext = coontext;
    }

    @Override
    public int getCount() {
        // The list must not be null; UserMainDiscoverFragment builds this adapter only for a
        // non-empty list.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new row and no row view is reused.
        View convertView4List = LayoutInflater.from(mContext).inflate(R.layout.fragment_user_main_discover_item, null);
        TextView txtItemTitle = (TextView) convertView4List.findViewById(R.id.txtItemTitle);
        View viewItemMore = convertView4List.findViewById(R.id.viewItemMore);
        LFLinearListView linearLayoutItem = (LFLinearListView) convertView4List.findViewById(R.id.linearLayoutItem);
        final FindPageDataResponse.FindPageDataResponseModel model = data.get(position);
        txtItemTitle.setText(model.title);

        viewItemMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The listener closes over this position's model, so each row's more control opens
                // its own section.
                Plugs.getInstance().createH5Plug().openCommon(mContext, model.title,model.hasMoreUrl);
            }
        });

        // A section without banners leaves the nested list with no adapter, so only the title and
        // the more control show.
        if (model.bannerList != null) {
            UserMainDiscoverItemAdapter adapter = new UserMainDiscoverItemAdapter(model.bannerList, mContext);
            linearLayoutItem.setAdapter(adapter);
        }

        return convertView4List;
    }
}
