/*
 * Offers a fixed list of six room choices as tappable rows and keeps a single selection. getTitle
 * and getRoomId read the selected row, so the caller takes the choice from the adapter after the
 * user taps.
 */
package com.solradex.user.business.interest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solradex.ops.LFUiOps;
import com.solradex.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：户型列表适配器. Room ids are the bedroom counts 1 to 5 (5 = five or more) and 0 for "不限";
 * the initial index is the room id, so 0 selects "不限", the last entry.
 */
public class LFInterestRoomsAdapter extends RecyclerView.Adapter<LFInterestRoomsAdapter.ViewHolder> {
    private Context context;
    private List<Model> mData;
    private int selectedPosition;

    public LFInterestRoomsAdapter(Context context, int index) {
        this.context = context;
        mData = new ArrayList<>();
        mData.add(new Model("一室", 1));
        mData.add(new Model("二室", 2));
        mData.add(new Model("三室", 3));
        mData.add(new Model("四室", 4));
        mData.add(new Model("五室及以上", 5));
        mData.add(new Model("不限", 0));
        // Room ids 1 to 5 sit at positions 0 to 4, so the position is index - 1: index 3 selects
        // "三室". Index 0, negatives and 6 or more fall to the last row.
        selectedPosition = index > 0 && index < mData.size() ? index - 1 : mData.size() - 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a centred 52 dp TextView inside a FrameLayout with 8 dp side margins, built
        // in code without a layout file.
        TextView textView = new TextView(context);
        textView.setTextSize(15);
        textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LFUiOps.dip2px(52)));
        textView.setGravity(Gravity.CENTER);
        ((FrameLayout.LayoutParams) textView.getLayoutParams()).gravity = Gravity.CENTER;
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((RecyclerView.LayoutParams) frameLayout.getLayoutParams()).setMargins(LFUiOps.dip2px(8), 0, LFUiOps.dip2px(8), 0);
        frameLayout.addView(textView);
        return new ViewHolder(frameLayout, textView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The listener is set on every bind so it reads the holder's current adapter position at
        // click time, not the position at bind time.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = holder.getAdapterPosition();
                // The whole list is rebound so the old selection loses its selected state and
                // colour while the new one gains them.
                notifyDataSetChanged();
            }
        });
        boolean selected = position == selectedPosition;
        holder.textView.setText(mData.get(position).title);
        holder.textView.setBackgroundResource(R.drawable.bg_filter_item);
        // The selected flag goes to the view for its background drawable, and the text colour is
        // switched by hand next to it.
        holder.textView.setSelected(selected);
        holder.textView.setTextColor(context.getResources().getColor(selected ? R.color.color_6ca6f1 : R.color.color_76b4e7));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public String getTitle() {
        return mData.get(selectedPosition).title;
    }

    public int getRoomId() {
        // Returns 0 when "不限" is selected.
        return mData.get(selectedPosition).roomId;
    }

    static class Model {
        String title;
        int roomId;

        Model(String title, int roomId) {
            this.title = title;
            this.roomId = roomId;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(View itemView, TextView textView) {
            super(itemView);
            this.textView = textView;
        }
    }
}
