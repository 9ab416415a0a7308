/*
 * Binds house listing rows for a bottom-refreshing RecyclerView: image, name, room layout, area
 * and price, then a status section chosen by houseShowState that sets the label, row clickability,
 * swipe lock and the bottom action. Taps go out through three listener interfaces that the host
 * sets, and each holder stores its bound position so that row and delete taps can report it.
 * unCloseSwipeViews is shared by all rows and tracks swiped-open rows, so opening one closes the
 * others. Rows in the trading state expand inline by adding views built by
 * LdHouseTradingMsgAdapter into mTradingGroup.
 */
package com.solradex.landlord.business.house.sellingv2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.landlord.R;
import com.solradex.landlord.model.LdHouseInfoModel;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.widget.SwipeView;
import com.solradex.widget.galleryview.LdImageLoaderConfig;
import com.solradex.widget.galleryview.LdLoadProgressImageView;
import com.solradex.widget.recycleview.BottomRefreshRecyclerAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * @Description:房源列表adapter
 */
public class LdHouseAdapter extends BottomRefreshRecyclerAdapter<LdHouseInfoModel, LdHouseAdapter.ViewHolder> {

    /**
     * String form of the sellPrice of the most recently bound row with a non-null price;
     * setPriceNumber reads it just after it is set for the same row.
     */
    private String mSellPrice;      //售价

    /**
     * String form of the gefuPrice of the most recently bound row with a non-null value.
     */
    private String mgefuPrice;      //鸽赋价

    /**
     * Rows that are swiped open or being swiped, shared across all holders; a row is added on open
     * or swipe and removed in onClose.
     */
    private ArrayList<SwipeView> unCloseSwipeViews = new ArrayList<SwipeView>();


    /**
     * Set through setmRefreshType and compared against 1 when the row image is loaded.
     */
    private int mRefreshType = 0;

    private OnItemClickListener onItemClickListener;

    /**
     * Row tap callback; receives the holder and the position stored in it at the last bind.
     */
    interface OnItemClickListener {
        public void onItemClick(ViewHolder holder, int position);
    }

    private OnItemBottomClickListener onItemBottomClickListener;

    /**
     * Bottom action callbacks; the mapping is by state: rows with isReward 1 call onRewardClick,
     * other on-sale rows call onHaveRewardedClick, and state 4 calls onHouseReshelf.
     */
    interface OnItemBottomClickListener {
        /**
         * 悬赏点击
         *
         * @param position
         */
        public void onRewardClick(int position);

        /**
         * 已悬赏点击
         *
         * @param position
         */
        public void onHaveRewardedClick(int position);

        /**
         * 上架点击
         *
         * @param positon
         */
        void onHouseReshelf(int positon);

    }

    private OnHouseDeleteClickListener onHouseDeleteClickListener;

    interface OnHouseDeleteClickListener {
        public void onHouseDeleteClick(int position);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the XML root's layout params are not applied and
        // RecyclerView fills in default ones.
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ld_item_housegroup_layout, null);

        ViewHolder viewHolder = new ViewHolder(itemLayoutView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Final copy so the anonymous click listeners below can capture the position as it was at
        // bind time.
        final int position2 = position;
        final LdHouseInfoModel model = mDatas.get(position);

        // 图片
        if (model.headImageUrl != null && model.headImageUrl.length() > 0) {
            holder.ldLoadProgressImageView.setVisibility(View.VISIBLE);
            holder.ldLoadProgressImageView.setProgressHeight(10);
            if (mRefreshType == 1) {
                LFImageLoaderOps.displayPic(model.headImageUrl, holder.ldLoadProgressImageView,
                        LdImageLoaderConfig.options_agent);
            } else {
                LFImageLoaderOps.displayPic(model.headImageUrl, holder.ldLoadProgressImageView,
                        LdImageLoaderConfig.options_agent);
            }
        } else {
            holder.ldLoadProgressImageView.setVisibility(View.GONE);
        }

        if (model.estateName != null) {
            // Only estateName is checked for null; buildingName and room are appended as they are.
            holder.mHouseEstateName.setText(model.estateName + model.buildingName + model.room);
        } else {
            holder.mHouseEstateName.setText("");
        }

        // For example 3 bedrooms, 2 living rooms and 1 bathroom give "3室2厅1卫".
        holder.mHouseType.setText(model.bedroomSum + "室" + model.livingRoomSum + "厅" + model.wcSum + "卫");

        // 房源面积
        if (model.spaceArea != null) {
            holder.mHouseArea.setText(model.spaceArea.toString() + "㎡");
        } else {
            holder.mHouseArea.setText("");
        }

        // 售价
        if (model.gefuPrice != null) {
            // The value is turned into a string by concatenation and then parsed by BigDecimal,
            // which gives its decimal text form.
            BigDecimal gefubd = new BigDecimal("" + model.gefuPrice);
            mgefuPrice = gefubd.toString();
        }

        if (model.sellPrice != null) {
            BigDecimal selpricebd = new BigDecimal("" + model.sellPrice);
            mSellPrice = selpricebd.toString();
        }

        // Must run after mSellPrice has been updated for this row, because setPriceNumber compares
        // against it.
        setPriceNumber(holder, model);

        // 房源状态
        holder.mHouseArrow.setVisibility(View.GONE);
        //已出售
        if (model.houseShowState == 1) {
            // Sold: the label is set, the row can't be clicked, swipe is locked, the failed
            // overlay shows, and the bottom action and trade list are hidden.
            holder.mHouseState.setText("已出售");
            holder.mHouseItemRL.setClickable(false);
            holder.mSwipeView.setUnSwip(true);
            holder.mHouseFailed.setVisibility(View.VISIBLE);
            holder.mView.setVisibility(View.GONE);
            holder.mItemBottom.setVisibility(View.GONE);
            holder.mTradingGroup.setVisibility(View.GONE);
        } else if (model.houseShowState == 2) {

            /**
             * 交易中
             */
            holder.mHouseFailed.setVisibility(View.GONE);
            // Trading: the bottom text is a toggle that expands or collapses this row's trade
            // entries.
            holder.mItemBottom.setVisibility(View.VISIBLE);
            holder.mView.setVisibility(View.VISIBLE);
            holder.mSwipeView.setUnSwip(true);
            holder.mItemBottom.setText("交易详情展开");
            holder.mHouseState.setText("交易中");
            holder.mHouseItemRL.setClickable(false);

            holder.mTradingGroup.setVisibility(View.GONE);
            // Cleared on every bind because holders are reused, so trade views added for an
            // earlier row don't carry over.
            holder.mTradingGroup.removeAllViews();

            //创建一个买家出价的列表
            final LdHouseTradingMsgAdapter adapter = new LdHouseTradingMsgAdapter(model.transactionInfo);

            holder.mItemBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any children mean the row is expanded, so collapse it: views are removed
                    // from the last index down, e.g. 3 entries remove 2, 1, 0, and the group is
                    // hidden once index 0 goes.
                    if (holder.mTradingGroup.getChildCount() > 0) {
                        for (int i = model.transactionInfo.size() - 1; i >= 0; i--) {
                            holder.mTradingGroup.removeViewAt(i);
                            if (i == 0) {
                                holder.mTradingGroup.setVisibility(View.GONE);
                            }
                        }
                        holder.mItemBottom.setText("交易详情展开");
                        // Rebinds every row; each rebind of a trading row resets its group through
                        // removeAllViews.
                        notifyDataSetChanged();
                    } else {
                        holder.mTradingGroup.removeAllViews();
                        for (int i = 0; i < model.transactionInfo.size(); i++) {
                            if (i == 0) {
                                holder.mTradingGroup.setVisibility(View.VISIBLE);
                            }
                            // Each entry gets a fresh view from getView with null convertView and
                            // parent; the group is made visible on the first add, so an empty
                            // transactionInfo leaves it hidden while the label still switches to
                            // collapse.
                            holder.mTradingGroup.addView(adapter.getView(i, null, null));
                        }
                        // The analytics click event is logged only on expand.
                        AnalyticsOps.addClickEvent(v.getContext(), EventName._187_LDealDetails);
                        holder.mItemBottom.setText("交易详情收起");
                    }
                }
            });

        } else if (model.houseShowState == 3) {

            /**
             * 已下架
             */
            holder.mSwipeView.setUnSwip(true);
            holder.mHouseItemRL.setClickable(false);
            holder.mHouseState.setText("已下架");
            holder.mItemBottom.setVisibility(View.GONE);
            holder.mView.setVisibility(View.GONE);
            holder.mHouseFailed.setVisibility(View.VISIBLE);
            holder.mTradingGroup.setVisibility(View.GONE);

        } else if (model.houseShowState == 4) {

            /**
             * 用户手动下架
             */
            holder.mSwipeView.setUnSwip(true);
            // User-delisted: the row is locked, and the bottom action offers to put the house back
            // on sale.
            holder.mHouseItemRL.setClickable(false);
            holder.mItemBottom.setVisibility(View.VISIBLE);
            holder.mHouseState.setText("已下架");
            holder.mItemBottom.setText("重新上架");

            holder.mTradingGroup.setVisibility(View.GONE);
            holder.mView.setVisibility(View.VISIBLE);
            holder.mHouseFailed.setVisibility(View.GONE);

            holder.mItemBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the bind-time position captured in position2.
                    onItemBottomClickListener.onHouseReshelf(position2);
                }
            });

            holder.mTradingGroup.setVisibility(View.GONE);
            holder.mView.setVisibility(View.VISIBLE);

        } else if (model.houseShowState == 5) {

            /**
             * 审核中
             */
            holder.mHouseState.setText("审核中");
            holder.mHouseFailed.setVisibility(View.GONE);
            holder.mItemBottom.setVisibility(View.GONE);
            holder.mView.setVisibility(View.GONE);
            // Under review: the row stays clickable, but swipe is locked and the bottom action is
            // hidden.
            holder.mHouseItemRL.setClickable(true);
            holder.mSwipeView.setUnSwip(true);
            holder.mTradingGroup.setVisibility(View.GONE);

        } else if (model.houseShowState == 6) {

            /**
             * 审核失败
             */
            holder.mHouseState.setText("审核失败");
            // Review failed: the failed overlay shows, and the row, swipe and bottom action are
            // all disabled.
            holder.mHouseFailed.setVisibility(View.VISIBLE);
            holder.mItemBottom.setVisibility(View.GONE);
            holder.mView.setVisibility(View.GONE);
            holder.mTradingGroup.setVisibility(View.GONE);
            holder.mHouseItemRL.setClickable(false);
            holder.mSwipeView.setUnSwip(true);

        } else {

            //出售中
            holder.mItemBottom.setVisibility(View.VISIBLE);
            // Any other state value is treated as on sale.
            holder.mTradingGroup.setVisibility(View.GONE);
            holder.mHouseState.setText("出售中");
            holder.mHouseItemRL.setClickable(true);
            holder.mHouseFailed.setVisibility(View.GONE);
            holder.mView.setVisibility(View.VISIBLE);
            /**
             * 是否悬赏
             */
            if (model.isReward == 1) {
                // Already rewarded: the arrow is hidden, the row can't be clicked, and swipe is
                // locked.
                holder.mHouseArrow.setVisibility(View.GONE);
                // 无法继续悬赏
                holder.mHouseItemRL.setClickable(false);
                holder.mItemBottom.setText("已悬赏");
                holder.mSwipeView.setUnSwip(true);
                // 已悬赏
                holder.mItemBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemBottomClickListener.onRewardClick(position2);
                    }
                });

            } else {
                holder.mItemBottom.setText("悬赏");
                holder.mHouseArrow.setVisibility(View.VISIBLE);
                holder.mHouseItemRL.setClickable(true);
                // Only this branch unlocks swipe, so only on-sale rows without a reward can be
                // swiped to reveal the delete area.
                holder.mSwipeView.setUnSwip(false);
                // 可以悬赏
                holder.mItemBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemBottomClickListener.onHaveRewardedClick(position2);
                    }
                });
            }
        }

        /**
         * 楼盘表房源
         */
        if (model.systemHouseType == 2) {
            // For systemHouseType 2 the bottom action is hidden, whatever the state branch set
            // above.
            holder.mItemBottom.setVisibility(View.GONE);
        }

        // Both sell-type labels are hidden for every row.
        holder.mSellTypeSelf.setVisibility(View.GONE);
        holder.mSellTypeOther.setVisibility(View.GONE);

        // Replaced on every bind; all rows share the unCloseSwipeViews list.
        holder.mSwipeView.setOnSwipeStatusChangeListener(new SwipeView.OnSwipeStatusChangeListener() {

            @Override
            public void onOpen(SwipeView swipeView) {
                // Closes every other open row, then records this one, so at most one row stays
                // open after an open event.
                for (int i = 0; i < unCloseSwipeViews.size(); i++) {
                    if (unCloseSwipeViews.get(i) != swipeView) {
                        unCloseSwipeViews.get(i).close();
                    }
                }
                if (!unCloseSwipeViews.contains(swipeView)) {
                    unCloseSwipeViews.add(swipeView);
                }
            }

            @Override
            public void onClose(SwipeView swipeView) {
                unCloseSwipeViews.remove(swipeView);
            }

            @Override
            public void onSwiping(SwipeView swipeView) {
                // Closes every tracked row, then adds this one if it is not already listed.
                closeAllLayout();
                if (!unCloseSwipeViews.contains(swipeView)) {
                    unCloseSwipeViews.add(swipeView);
                }
            }
        });
        // The holder's click listeners read this at click time, so they report the position from
        // the latest bind.
        holder.position = position;

    }


    /**
     * 售价
     *
     * @param holder
     * @param Model
     */
    private void setPriceNumber(ViewHolder holder, LdHouseInfoModel Model) {
        // The price is blank when null or when its string form is "0"; for example sellPrice 0
        // gives mSellPrice "0" and a blank price, and 120 shows "120".
        if (Model.sellPrice == null) {
            holder.mHousePrice.setText("");
        } else if ("0".equals(mSellPrice)) {
            holder.mHousePrice.setText("");
        } else {
            holder.mHousePrice.setText(Model.sellPrice.toString());
        }
    }

    /**
     * Looks up its views once; the row and delete listeners are set here and read the position
     * field that each bind updates.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public LdLoadProgressImageView ldLoadProgressImageView;

        public TextView mHouseEstateName;

        public TextView mHouseType;

        public TextView mHouseArea;

        public TextView mHouseState;

        public TextView mHousePrice;

        public TextView mItemBottom;

        public TextView mSellTypeSelf;

        public TextView mSellTypeOther;

        public LinearLayout mTradingGroup;

        public SwipeView mSwipeView;

        public RelativeLayout mDelete;

        public View mHouseFailed;

        public ImageView mHouseArrow;

        public RelativeLayout mHouseItemRL;

        View mView;
        public int position;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            ldLoadProgressImageView = (LdLoadProgressImageView) itemLayoutView.findViewById(R.id.ld_houseImg);
            mHouseEstateName = (TextView) itemLayoutView.findViewById(R.id.ld_houseestatename_tv);
            mHouseType = (TextView) itemLayoutView.findViewById(R.id.ld_housetype_tv);
            mHouseArea = (TextView) itemLayoutView.findViewById(R.id.ld_housearea_tv);
            mHouseState = (TextView) itemLayoutView.findViewById(R.id.ld_housestate_tv);
            mHousePrice = (TextView) itemLayoutView.findViewById(R.id.ld_houseprice_tv);
            mItemBottom = (TextView) itemLayoutView.findViewById(R.id.ld_itembottom_tv);
            mSellTypeSelf = (TextView) itemLayoutView.findViewById(R.id.ld_sell_type_self_tv);
            mSellTypeOther = (TextView) itemLayoutView.findViewById(R.id.ld_sell_type_other_tv);
            mTradingGroup = (LinearLayout) itemLayoutView.findViewById(R.id.ld_house_buyers_bid);
            mSwipeView = (SwipeView) itemLayoutView.findViewById(R.id.ld_housesource_swipview);
            mDelete = (RelativeLayout) itemLayoutView.findViewById(R.id.ld_housedelete_rl);
            mHouseFailed = (View) itemLayoutView.findViewById(R.id.ld_housefailed_view);
            mHouseArrow = (ImageView) itemLayoutView.findViewById(R.id.ld_housearrow_iv);
            mHouseItemRL = (RelativeLayout) itemLayoutView.findViewById(R.id.ld_houselistitem_rl);
            mView = (View) itemLayoutView.findViewById(R.id.ld_house_view);

            mHouseItemRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onItemClickListener must be set before a row tap, because it is called
                    // without a null check.
                    onItemClickListener.onItemClick(ViewHolder.this, ViewHolder.this.position);
                }
            });

            mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onHouseDeleteClickListener must be set before the delete area is tapped,
                    // because it is called without a null check.
                    onHouseDeleteClickListener.onHouseDeleteClick(ViewHolder.this.position);
                }
            });
        }

    }

    /**
     * Calls close on every tracked row; the list itself is not cleared here.
     */
    private void closeAllLayout() {
        for (int i = 0; i < unCloseSwipeViews.size(); i++) {
            unCloseSwipeViews.get(i).close();
        }
    }

    /**
     * Sets the value compared against 1 in the image branch of onBindViewHolder.
     */
    public void setmRefreshType(int mRefreshType) {
        this.mRefreshType = mRefreshType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemBottomClickListener(
            OnItemBottomClickListener onItemBottomClickListener) {
        this.onItemBottomClickListener = onItemBottomClickListener;
    }

    public void setOnHouseDeleteClickListener(
            OnHouseDeleteClickListener onHouseDeleteClickListener) {
        this.onHouseDeleteClickListener = onHouseDeleteClickListener;
    }

}
