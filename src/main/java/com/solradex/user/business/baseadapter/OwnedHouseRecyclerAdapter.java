package com.solradex.user.business.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.business.houselist.ownedhouse.OwnedHouseListItemView;
import com.solradex.net.business.model.HouseItem;
import com.solradex.user.R;

import java.util.List;

/**
 * A RecyclerView adapter for owned-house items that can put a header row at position 0 when
 * isShowWkHelp is true. Every item position is then shifted down by one, and getItemViewType,
 * onBindViewHolder and getItemCount all apply the same offset. Taps on the header are passed to an
 * optional AdapterCallBack, while item clicks go to the listener given to each item view.
 */
public class OwnedHouseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<HouseItem> mHouseList;
    private OwnedHouseListItemView.ItemOnClickListener mItemClickListener;
    private boolean isShowWkHelp;
    private AdapterCallBack mAdapterCallBack;

    public OwnedHouseRecyclerAdapter(Context context) {
        this(context, false);
    }

    /**
     * Whether the header is shown is fixed at construction and never changes afterwards.
     */
    public OwnedHouseRecyclerAdapter(Context context,boolean isShowWkHelp) {
        mContext = context;
        this.isShowWkHelp = isShowWkHelp;
    }

    public void setOnItemClickListener(OwnedHouseListItemView.ItemOnClickListener listener) {
        mItemClickListener = listener;
    }

    public void setCallBack(AdapterCallBack callBack) {
        mAdapterCallBack = callBack;
    }

    /**
     * The caller's list is kept by reference, so clearView below empties that same list.
     */
    public void updateView(List list) {
        mHouseList = list;
        notifyDataSetChanged();
    }

    public void clearView() {
        if (mHouseList != null) {
            mHouseList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // View types are enum ordinals: TOP is 0 and ITEM is 1.
        if (isShowWkHelp && position == 0) {
            return Type.TOP.getViewType();
        } else {
            return Type.ITEM.getViewType();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == Type.ITEM.getViewType()) {
            OwnedHouseListItemView view = new OwnedHouseListItemView(mContext);
            return new ItemViewHolder(view);
        } else {
            View view = View.inflate(mContext, R.layout.view_top_wukong_help_find, null);
            return new TopViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.mItemView.setItemOnClickListener(mItemClickListener);
            // With the header shown, adapter position 3 reads list index 2; position 0 never gets
            // here because it holds a TopViewHolder.
            itemHolder.mItemView.update(mHouseList.get(isShowWkHelp ? position - 1 : position));
        }
    }

    @Override
    public int getItemCount() {
        // Four items with the header give 5. An empty or null list gives 0, so the header is
        // hidden too when there is no data.
        return mHouseList != null && mHouseList.size() > 0 ? mHouseList.size() + (isShowWkHelp ? 1 : 0) : 0;
    }

    enum Type {
        TOP,
        ITEM;

        /**
         * The type value is the declaration order, so reordering the constants changes the view
         * type numbers.
         */
        public int getViewType() {
            return ordinal();
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        OwnedHouseListItemView mItemView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mItemView = (OwnedHouseListItemView) itemView;
        }
    }


    /**
     * 头部点击
     */
    public class TopViewHolder extends RecyclerView.ViewHolder {

        public TopViewHolder(View view) {
            super(view);
            // The callback is read when the tap happens, so setCallBack after the header is
            // created still takes effect; a null callback makes the tap do nothing.
            view.findViewById(R.id.click_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterCallBack != null) {
                        mAdapterCallBack.onClick();
                    }
                }
            });
        }
    }

    public interface AdapterCallBack {
        void onClick();
    }
}
