/*
 * Shows a two-column grid of promotional tiles. Each tile loads its image from a URL, or from a
 * local resource id when the URL is empty. update copies a new list into the list the adapter also
 * holds, then redraws. Binding stores each tile's position on its view, so the shared click
 * listener can find the matching bean and pass it to HomeOperationAction. The image view's tag
 * remembers what it last loaded, so rebinding an unchanged tile skips the reload.
 */
package com.solradex.user.business.home.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.response.ownedhouse.HomeOperationBean;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.business.evoker.HomeOperationAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐栏目
 */

public class HomeOperationItemView extends RelativeLayout implements IViewData<List<HomeOperationBean>> {
    private RecyclerView mOperationViews;
    /**
     * The adapter holds this same list object, so it must be refilled in place, never replaced,
     * for the adapter to see new data.
     */
    List<HomeOperationBean> datas = new ArrayList<>();
    OperationAdapter adapter;
    public HomeOperationItemView(Context context) {
        this(context, null);
    }

    public HomeOperationItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeOperationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_home_operation, this);
        mOperationViews = (RecyclerView) findViewById(R.id.operationViews);
        // Two spans per row. ItemDecoration relies on this: even positions are the left column and
        // odd positions the right.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mOperationViews.setLayoutManager(manager);
        mOperationViews.addItemDecoration(new ItemDecoration());
        adapter =new OperationAdapter(getContext(), datas);
        mOperationViews.setAdapter(adapter);
    }

    @Override
    public void update(List<HomeOperationBean> list) {
        // A null list is ignored and the current tiles stay, while an empty list clears them all.
        if(list != null) {
            datas.clear();
            datas.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // This can be RecyclerView.NO_POSITION (-1). Since -1 is below 2, such a view still
            // gets the bottom gap, and since -1 % 2 is -1 in Java, it gets no side gap.
            int position = parent.getChildAdapterPosition(view);
            // Only the first row (positions 0 and 1) gets a bottom gap, which separates it from
            // the rows below.
            if(position<2){
                outRect.bottom = LFUiOps.dip2px(10);
            }
            // Left-column tiles get a right inset and right-column tiles a left inset; together
            // these form the gap between the columns.
            if (position%2 == 0) {
                outRect.right = LFUiOps.dip2px(5);
            }
            if (position%2 == 1) {
                outRect.left = LFUiOps.dip2px(5);
            }
        }
    }

    public static class OperationHolder extends RecyclerView.ViewHolder {
        FrescoImageView mImageView;
        LinearLayout mImageLayout;
        public OperationHolder(View itemView) {
            super(itemView);
            mImageView = (FrescoImageView) itemView.findViewById(R.id.bg_home_iv);
            mImageLayout = (LinearLayout) itemView.findViewById(R.id.imgLayout);
        }

        public void setView(HomeOperationBean item) {
            if (item == null) return;
            // Skips the reload when the tag already matches: either an Integer tag equal to the
            // resource id of a URL-less item, or a String tag equal to the item's URL. An Integer
            // tag with a non-empty URL falls through and reloads.
            if (mImageView.getTag() != null) {
                if(mImageView.getTag() instanceof Integer
                        && TextUtils.isEmpty(item.getImgUrl())) {
                    if (((Integer)mImageView.getTag())
                            .intValue() == item.getResId()) {
                        return;
                    }
                } else if (mImageView.getTag() instanceof String
                        && mImageView.getTag().equals(item.getImgUrl())) {
                    return;
                }
            }

            // Half the screen width after subtracting dip2px(40), with height set to 0.54 of the
            // width. For example, with screen width 1080 and dip2px(40) returning 120, each tile
            // is 480 wide and (int)(480 × 0.54) = 259 high.
            int viewWidth =(LFUiOps.getScreenWidth()-LFUiOps.dip2px(40))/2;
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(viewWidth,(int) (viewWidth*0.54));
            mImageLayout.setLayoutParams(layoutParams);
            if (TextUtils.isEmpty(item.getImgUrl())) {
                // The resource id becomes an android.resource URI so the same loader call can show
                // it.
                String defImageUri = "android.resource://" + itemView.getContext().getPackageName() + "/" + item.getResId();
                FrescoHelper.loadDefaultImage(mImageView,defImageUri , LFUiOps.dip2px(itemView.getContext(),3));
                // The tag's type records which source was used, and the check at the top of this
                // method depends on it.
                mImageView.setTag(item.getResId());
            } else {
                mImageView.setTag(item.getImgUrl());
                FrescoHelper.loadDefaultImage(mImageView, item.getImgUrl(), LFUiOps.dip2px(itemView.getContext(),3));
            }
        }
    }

    private static class OperationAdapter extends RecyclerView.Adapter {
        private List<HomeOperationBean> datas;
        private Context context;

        public OperationAdapter(Context context, List<HomeOperationBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_operation,null);

            return new OperationHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder == null) return;

            if (holder instanceof OperationHolder) {
                ((OperationHolder)holder).setView(datas.get(position));
                // Set on every bind because holders are recycled for other positions; onClick
                // reads it back.
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(mItemClickListener);
            }
        }

            View.OnClickListener mItemClickListener   = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unboxes the Integer tag from onBindViewHolder and uses it as an index into the
                // shared list.
                int position = (int) v.getTag();
                new HomeOperationAction(context).gotoActivity(datas.get(position));
                // 推荐的广告点击量
                setAnalyticsOps(position);
            }
        };

        private void setAnalyticsOps(int position) {
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }
}
