/*
 * Shows one page of a paged grid of columns: each instance covers a window of up to mPagerSize
 * items that starts at mIndex * mPagerSize in the shared full list, and tapping an item opens
 * DiscoveryColumnActivity for that column.
 */
package com.solradex.discovery.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrefen.discovery.R;
import com.solradex.discovery.DiscoveryColumnActivity;
import com.solradex.net.business.model.discovery.NormalColumnModel;
import com.solradex.net.ops.LFImageLoaderOps;

import java.util.List;

/**
 * 专栏gridview的适配器
 */
public class HomeTopGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<NormalColumnModel> lists;
    private int mIndex;
    private int mPagerSize;
    public HomeTopGridViewAdapter(Context context,List<NormalColumnModel> lists, int mIndex, int mPagerSize){
        this.context=context;
        this.lists=lists;
        this.mIndex = mIndex;
        this.mPagerSize = mPagerSize;
    }
    @Override
    public int getCount() {
        // Later pages are full size, and only the last page is shorter; for example, with 10 items
        // and mPagerSize 8, page 0 gives 8 and page 1 gives 10 - 8 = 2.
        return (lists.size() > (mIndex + 1)* mPagerSize) ?
                (mPagerSize) : (lists.size() - mIndex* mPagerSize);
    }

    @Override
    public NormalColumnModel getItem(int arg0) {
        // Positions are local to the page, so the page offset is added to get the index in the
        // full list.
        return lists.get(mIndex* mPagerSize + arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return mIndex* mPagerSize + arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView brings its ViewHolder back through its tag, so lookups happen
        // only when the view is first inflated.
        if(convertView==null){
            holder = new ViewHolder();
            convertView=View.inflate(context, R.layout.top_item_view,null);
            holder.columnImage=(ImageView) convertView.findViewById(R.id.id_top_image);
            holder.columnText=(TextView) convertView.findViewById(R.id.id_top_text);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();

        }
        // The absolute index is captured here so that the click listener reads the item shown by
        // this binding.
        final int pos =  position +  mIndex* mPagerSize;
        holder.columnText.setText(lists.get(pos).title+"");
        LFImageLoaderOps.displayPic(lists.get(pos).imageUrl, holder.columnImage);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DiscoveryColumnActivity.class);
                intent.putExtra("column_id", lists.get(pos).categoryId);
                intent.putExtra("column_title", lists.get(pos).title);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    static class ViewHolder{
        private ImageView columnImage;
        private TextView columnText;
    }
}
