/*
 * Binds listed houses into RecyclerView rows. Each row shows the photo, a reward label chosen by
 * the entity's reward code, a price-change arrow and an optional list of buyer bids. Swipe
 * callbacks share one list of open rows, which keeps other rows closed while one opens. Clicks
 * leave through three listener interfaces whose setters must be called first, and each ViewHolder
 * reads the position stored at its last bind.
 */
package com.solradex.landlord.business.house.selling;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.landlord.R;
import com.solradex.landlord.model.HouseSellInfoEntity;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.widget.SwipeView;
import com.solradex.widget.galleryview.LdImageLoaderConfig;
import com.solradex.widget.galleryview.LdLoadProgressImageView;
import com.solradex.widget.recycleview.BottomRefreshRecyclerAdapter;

import java.util.ArrayList;

/**
 * 房源管理
 */

public class LdHouseSellingAdapter extends BottomRefreshRecyclerAdapter<HouseSellInfoEntity, LdHouseSellingAdapter.ViewHolder> {
    /**
     * A value of 1 selects the refresh loading listener for photos; any other value uses the
     * regular list listener.
     */
    private int mRefreshType = 0;
    /**
     * Called without a null check when a bid row is tapped, so it must be set before rows are
     * shown.
     */
    private CallAngentClick onCallAngentClickListener;
    /**
     * Called without a null check from the delete area, so it must be set before rows can be
     * tapped.
     */
    private HouseDeleteClick onHouseDeleteClickListener;
    /**
     * Rows currently open or being swiped. It is shared by all rows, so opening one row can close
     * the others.
     */
    private ArrayList<SwipeView> unCloseSwipeViews = new ArrayList<>();
    /**
     * Called without a null check for detail, more-offer and reward taps, so it must be set before
     * rows are shown.
     */
    private OnHouseInforClick onHouseInforClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ld_item_housesource_layout, null);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final HouseSellInfoEntity entity = mDatas.get(position);
        // The photo is shown only for a non-null, non-empty image address; otherwise its space is
        // removed with GONE.
        if (entity.getHeadImage() != null && entity.getHeadImage().length() > 0) {
            viewHolder.mHousePhoto.setVisibility(View.VISIBLE);
            viewHolder.mHousePhoto.setProgressHeight(10);
            if (mRefreshType == 1) {
                LFImageLoaderOps.displayPic(entity.getHeadImage(), viewHolder.mHousePhoto, LdImageLoaderConfig.options_agent, LdImageLoaderConfig.listRefreshImageLoadingLinstener);
            } else {
                LFImageLoaderOps.displayPic(entity.getHeadImage(), viewHolder.mHousePhoto, LdImageLoaderConfig.options_agent, LdImageLoaderConfig.listImg_load_listener);
            }
        } else {
            viewHolder.mHousePhoto.setVisibility(View.GONE);
        }

        // Reward code 0, 1 and 3 each get their own label; 2 or any other value shows the
        // cancel-reward label.
        if (entity.getIsReward() == 0) {
            viewHolder.mReward.setText("悬赏");
        } else if (entity.getIsReward() == 1) {
            viewHolder.mReward.setText("已悬赏");
        } else if (entity.getIsReward() == 3) {
            viewHolder.mReward.setText("悬赏中");
        } else {
            viewHolder.mReward.setText("取消悬赏");
        }
        viewHolder.mEstateName.setText(entity.getEstateName());
        viewHolder.mHouseType.setText(entity.getHouseType() + " | " + entity.getSpaceArea());
        viewHolder.mHouseAdress.setText(entity.getBuildingName() + entity.getRoom());
        viewHolder.mSellPrice.setText((entity.getTotalPrice()));

        // Price rate 1 shows an up arrow and red text, and 2 shows a down arrow and green text.
        // Any other value hides both the arrow and the text.
        if (entity.getPriceRate() == 1) {
            viewHolder.mSellPriceArrow.setVisibility(View.VISIBLE);
            viewHolder.mPriceInfo.setVisibility(View.VISIBLE);
            viewHolder.mSellPriceArrow.setBackgroundResource(R.drawable.ld_priceup);
            viewHolder.mPriceInfo.setText(entity.getPriceChange());
            viewHolder.mPriceInfo.setTextColor(Color.parseColor("#ffff4141"));
        } else if (entity.getPriceRate() == 2) {
            viewHolder.mSellPriceArrow.setVisibility(View.VISIBLE);
            viewHolder.mPriceInfo.setVisibility(View.VISIBLE);
            viewHolder.mSellPriceArrow.setBackgroundResource(R.drawable.ld_pricedown);
            viewHolder.mPriceInfo.setText(entity.getPriceChange());
            viewHolder.mPriceInfo.setTextColor(Color.parseColor("#ff3ea722"));
        } else {
            viewHolder.mSellPriceArrow.setVisibility(View.GONE);
            viewHolder.mPriceInfo.setVisibility(View.GONE);
        }


        // A null or empty bid list hides the bid area. For example, with 3 bids the count is
        // shown, the old children are removed and 3 rows from LdOfferListAdapter are added, each
        // passing its own index 0 to 2 with the entity on tap.
        if (entity.getBidDetailData() != null && entity.getBidDetailData().size() == 0) {
            viewHolder.mMoreOffer.setVisibility(View.GONE);
            viewHolder.mHouseLayout.setVisibility(View.GONE);
        } else if (entity.getBidDetailData() != null && entity.getBidDetailData().size() > 0) {
            viewHolder.mMoreOffer.setVisibility(View.VISIBLE);
            viewHolder.mHouseLayout.setVisibility(View.VISIBLE);
            viewHolder.mOfferInfo.setText(Html.fromHtml("亲！您已收到<font color='#ff8b00'>" + entity.getBidCount() + "</font>人出价"));
            LdOfferListAdapter adapter = new LdOfferListAdapter(entity.getBidDetailData());
            // Holders are recycled, so without clearing, bid rows from an earlier entity would
            // stay and pile up.
            viewHolder.mHouseLayout.removeAllViews();
            for (int i = 0; i < entity.getBidDetailData().size(); i++) {
                viewHolder.mHouseLayout.addView(adapter.getView(i, null, null));
                // A copy of the loop index, because the anonymous listener can only capture an
                // effectively final value.
                final int finalI = i;
                viewHolder.mHouseLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onCallAngentClickListener.callAngentClick(finalI, entity);
                    }
                });
            }
        } else {
            viewHolder.mMoreOffer.setVisibility(View.GONE);
            viewHolder.mHouseLayout.setVisibility(View.GONE);
        }
        // Set again on every bind, because a recycled holder may now show another entity. onOpen
        // closes every other tracked row and then tracks this one once. onClose stops tracking it,
        // and onSwiping closes every tracked row before tracking this one.
        viewHolder.mHouseSourceSwipeView.setOnSwipeStatusChangeListener(new SwipeView.OnSwipeStatusChangeListener() {
            @Override
            public void onOpen(SwipeView openSwipeView) {
                for (int i = 0; i < unCloseSwipeViews.size(); i++) {
                    if (unCloseSwipeViews.get(i) != openSwipeView) {
                        unCloseSwipeViews.get(i).close();
                    }
                }
                if (!unCloseSwipeViews.contains(openSwipeView)) {
                    unCloseSwipeViews.add(openSwipeView);
                }

            }

            @Override
            public void onClose(SwipeView closeSwipeView) {
                unCloseSwipeViews.remove(closeSwipeView);

            }

            @Override
            public void onSwiping(SwipeView swipingSwipeView) {

                closeAllLayout();
                if (!unCloseSwipeViews.contains(swipingSwipeView)) {
                    unCloseSwipeViews.add(swipingSwipeView);
                }
            }
        });

        // The click listeners in ViewHolder read this field when tapped, so it must be refreshed
        // on every bind or a recycled holder would report its old row.
        viewHolder.position = position;

    }

    /**
     * Closes every tracked row but does not empty the list; rows leave the list only in onClose.
     */
    private void closeAllLayout() {
        for (int i = 0; i < unCloseSwipeViews.size(); i++) {
            unCloseSwipeViews.get(i).close();
        }
    }


    /**
     * Looks up the row's views once and wires four click listeners once per holder. Each listener
     * reads the position field at tap time rather than capturing it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //房源图片
        public LdLoadProgressImageView mHousePhoto;
        //小区名称
        public TextView mEstateName;
        //房源类型
        public TextView mHouseType;
        //卖房地址
        public TextView mHouseAdress;
        //卖房价
        public TextView mSellPrice;
        //卖房价箭头
        public ImageView mSellPriceArrow;
        //卖房相关信息
        public TextView mPriceInfo;
        //更多报盘提示
        public TextView mOfferInfo;
        //出价列表
        public LinearLayout mHouseLayout;
        //查看更多出价
        public RelativeLayout mMoreOffer;
        public ImageView mOfferNumArrow;
        //房源信息
        public RelativeLayout mHouseInfoLayout;
        //悬赏
        public TextView mReward;
        //左滑布局
        public SwipeView mHouseSourceSwipeView;
        //房源删除
        public RelativeLayout mHouseDelete;
        /**
         * Written by onBindViewHolder on each bind.
         */
        int position;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            mHousePhoto = (LdLoadProgressImageView) itemLayoutView.findViewById(R.id.ld_houseImg);
            mEstateName = (TextView) itemLayoutView.findViewById(R.id.ld_estatename_tv);
            mHouseType = (TextView) itemLayoutView.findViewById(R.id.ld_housetype_tv);
            mHouseAdress = (TextView) itemLayoutView.findViewById(R.id.ld_houseaddress_tv);
            mSellPrice = (TextView) itemLayoutView.findViewById(R.id.ld_sellprice_tv);
            mSellPriceArrow = (ImageView) itemLayoutView.findViewById(R.id.ld_arrowhead_iv);
            mPriceInfo = (TextView) itemLayoutView.findViewById(R.id.ld_priceinfo_tv);
            mOfferInfo = (TextView) itemLayoutView.findViewById(R.id.ld_offerinfor_tv);
            mHouseLayout = (LinearLayout) itemLayoutView.findViewById(R.id.ld_house_buyers_bid);
            mMoreOffer = (RelativeLayout) itemLayoutView.findViewById(R.id.ld_moreoffer_layout);
            mOfferNumArrow = (ImageView) itemLayoutView.findViewById(R.id.ld_offerarrow_iv);
            mHouseInfoLayout = (RelativeLayout) itemLayoutView.findViewById(R.id.ld_houseinfo_layout);
            mReward = (TextView) itemLayoutView.findViewById(R.id.ld_reward_tv);
            mHouseSourceSwipeView = (SwipeView) itemLayoutView.findViewById(R.id.ld_housesource_swipview);
            mHouseDelete = (RelativeLayout) itemLayoutView.findViewById(R.id.ld_housedelete_rl);

            // Passes only the row index; the listener must look up the entity itself.
            mHouseDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHouseDeleteClickListener.houseDeleteClick(position);
                }
            });
            // The detail callback also receives the holder itself, so the listener can reach the
            // row's views.
            mHouseInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHouseInforClickListener.jumpToHouseDetail(ViewHolder.this, position);
                }
            });

            mMoreOffer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHouseInforClickListener.jumpToMoreOffer(position);
                }
            });

            mReward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHouseInforClickListener.jumpToReward(position);
                }
            });


        }

    }

    /**
     * Row taps sent out of the adapter. Only the detail callback gets the holder; the others get
     * just the position.
     */
    public interface OnHouseInforClick {
        void jumpToHouseDetail(ViewHolder viewHolder, int position);

        void jumpToMoreOffer(int position);

        void jumpToReward(int position);
    }

    public void setOnHouseInforClickListener(OnHouseInforClick onHouseInforClickListener) {
        this.onHouseInforClickListener = onHouseInforClickListener;
    }


    /**
     * Takes effect from the next bind, because onBindViewHolder reads it while loading each photo.
     */
    public void setmRefreshType(int mRefreshType) {
        this.mRefreshType = mRefreshType;
    }


    /**
     * Receives the tapped bid's index within the entity's bid list and the entity itself.
     */
    public interface CallAngentClick {
        public void callAngentClick(int position, HouseSellInfoEntity entity);
    }

    public void setOnCallAngentClickListener(CallAngentClick onCallAngentClickListener) {
        this.onCallAngentClickListener = onCallAngentClickListener;
    }


    /**
     * Receives the row position of the tapped delete area.
     */
    public interface HouseDeleteClick {
        public void houseDeleteClick(int position);
    }

    public void setOnHouseDeleteClickListener(HouseDeleteClick onHouseDeleteClickListener) {
        this.onHouseDeleteClickListener = onHouseDeleteClickListener;
    }
}
