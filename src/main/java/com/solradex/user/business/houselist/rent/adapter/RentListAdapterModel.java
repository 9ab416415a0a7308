/*
 * Deprecated adapter model that maps two rental lists onto four row types. Each added row appends
 * a view type through addViewType, and its house goes into the matching list in the same order.
 * generateViewHolder gives each holder a reference to that list. setHouseList starts over,
 * appendHouseList adds to the end, and setGuessLikeList adds a title row plus its houses after
 * whatever rows already exist.
 */
package com.solradex.user.business.houselist.rent.adapter;

import android.content.Context;
import android.view.View;

import com.solradex.business.houselist.renthouse.RentHouseItemView;
import com.solradex.net.business.model.rent.RentHouseItemModel;
import com.solradex.user.R;
import com.solradex.user.base.LFAdapterModel;
import com.solradex.user.base.LFViewHolder;
import com.solradex.user.business.houselist.rent.viewholder.CleanViewHolder;
import com.solradex.user.business.houselist.rent.viewholder.RentHouseGuessLikeViewHolder;
import com.solradex.user.business.houselist.rent.viewholder.RentHouseViewHolder;
import com.solradex.user.business.houselist.rent.viewholder.RentListGuessLikeTitleHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 出租房adapter数据模型
 */
@Deprecated
public class RentListAdapterModel extends LFAdapterModel {
    /**
     * These ids are passed to addViewType and later come back to generateViewHolder to pick the
     * holder.
     */
    private final static int HOUSE_ITEM = 1;
    private final static int CLEAN_ITEM = 2;
    private final static int GUESS_LIKE_TITLE = 3;
    private final static int GUESS_LIKE_HOUSE_ITEM = 4;

    private Context context;
    private View.OnClickListener onClickListener;
    private List<RentHouseItemModel> houseList = new ArrayList<>();
    /**
     * Not cleared by resetModel; only setGuessLikeList clears it.
     */
    private List<RentHouseItemModel> guessLikeList = new ArrayList<>();

    /**
     * 构造函数
     *
     * @param context
     */
    public RentListAdapterModel(Context context) {
        this.context = context;
    }

    /**
     * 设置Click监听事件
     *
     * @param onClickListener
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 重置model
     */
    @Override
    public void resetModel() {
        super.resetModel();
        // Only houseList is cleared here; guessLikeList keeps its data until setGuessLikeList
        // runs.
        houseList.clear();
    }

    /**
     * 空界面显示
     */
    public void showBlankView() {
        resetModel();
        // The blank layout is added as the only row through addViewTypeOnlyOne, after the reset.
        addViewTypeOnlyOne(CLEAN_ITEM);
        notifyDataChanged();
    }

    /**
     * 添加房源数据源
     *
     * @param guessLikeList
     */
    public void setGuessLikeList(List<RentHouseItemModel> guessLikeList) {
        this.guessLikeList.clear();
        // The argument must be non-null because size() is called on it; an empty list adds no
        // title, while 3 houses add 1 title row and 3 house rows.
        if (guessLikeList.size() > 0) {
            addViewType(GUESS_LIKE_TITLE);
            for (RentHouseItemModel houseModel : guessLikeList) {
                addViewType(GUESS_LIKE_HOUSE_ITEM);
                this.guessLikeList.add(houseModel);
            }
        }
        notifyDataChanged();
    }

    /**
     * 设置房源数据源
     *
     * @param houseList
     */
    public void setHouseList(List<RentHouseItemModel> houseList) {
        // Resets first, so view types from earlier calls are dropped before the new houses are
        // added.
        resetModel();
        for (RentHouseItemModel houseModel : houseList) {
            addViewType(HOUSE_ITEM);
            this.houseList.add(houseModel);
        }
        notifyDataChanged();
    }

    /**
     * 添加房源数据源
     *
     * @param houseList
     */
    public void appendHouseList(List<RentHouseItemModel> houseList) {
        // Adds to the end without a reset; this is the load-more path.
        for (RentHouseItemModel houseModel : houseList) {
            addViewType(HOUSE_ITEM);
            this.houseList.add(houseModel);
        }
        notifyDataChanged();
    }

    /**
     * 底部view
     */
    public void addBottomView() {
        // do nothing
    }

    /**
     * 创建ViewHolder
     *
     * @param viewType
     * @return
     */
    @Override
    public LFViewHolder generateViewHolder(int viewType) {
        // Any type other than the four constants returns null.
        if (viewType == CLEAN_ITEM) {
            View blankView = View.inflate(context, R.layout.view_list_frag_blank, null);
            return new CleanViewHolder(blankView, onClickListener);
        } else if (viewType == HOUSE_ITEM) {
            RentHouseItemView houseItemView = new RentHouseItemView(context);
            // The holder gets the live houseList reference rather than one house, so later appends
            // are visible to it.
            return new RentHouseViewHolder(houseItemView, houseList);
        } else if (viewType == GUESS_LIKE_HOUSE_ITEM) {
            RentHouseItemView houseItemView = new RentHouseItemView(context);
            return new RentHouseGuessLikeViewHolder(houseItemView, guessLikeList);
        } else if (viewType == GUESS_LIKE_TITLE) {
            View view = View.inflate(context, R.layout.view_guess_like_title, null);
            return new RentListGuessLikeTitleHolder(view);
        }
        return null;
    }

}
