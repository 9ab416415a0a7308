/*
 * Binds a list of discover-page sections to rows, one section per row. Each row shows the section
 * title, a "more" view that opens the section's hasMoreUrl in an H5 page through the Plugs
 * instance, and a nested LFLinearListView filled by UserMainDiscoverItemAdapter from the section's
 * bannerList. UserMainDiscoverFragment builds it with the presenter's data and the activity.
 */
package com.solradex.user.business.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solradex.widget.LFLinearListView;
import com.solradex.base.net.response.ownedhouse.FindPageDataResponse;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;

import java.util.ArrayList;

public class UserMainDiscoverAdapter extends BaseAdapter {
    /**
     * Kept as passed and read directly by getCount, getItem and getView, so a null list would
     * throw on the first getCount.
     */
    ArrayList<FindPageDataResponse.FindPageDataResponseModel> data;
    private Context mContext;

    public UserMainDiscoverAdapter(ArrayList<FindPageDataResponse.FindPageDataResponseModel> data,Context coontext) {
        this.data = data;
        this.mContext = coontext;
    }

    @Override
    public int getCount() {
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
        // convertView is never reused, so every call inflates and binds a brand-new row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_user_main_discover_item, null);
        TextView txtItemTitle = (TextView) view.findViewById(R.id.txtItemTitle);
        View viewItemMore = view.findViewById(R.id.viewItemMore);
        LFLinearListView linearLayoutItem = (LFLinearListView) view.findViewById(R.id.linearLayoutItem);
        // Held in a final local so the click listener below captures this row's section and not a
        // later one.
        final FindPageDataResponse.FindPageDataResponseModel model = data.get(position);
        txtItemTitle.setText(model.title);
        viewItemMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Plugs.getInstance().createH5Plug().openCommon(mContext, model.title,model.hasMoreUrl);
            }
        });
        // A section with a null bannerList still gets a title and "more" view, but its nested list
        // is given no adapter.
        if (model.bannerList != null) {
            UserMainDiscoverItemAdapter adapter = new UserMainDiscoverItemAdapter(model.bannerList, mContext);
            linearLayoutItem.setAdapter(adapter);
        }
        return view;
    }
}
