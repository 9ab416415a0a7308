/*
 * Adapts a HouseItem to the parent row view, which is filled from an OwnedRecommendBizModel.
 * update copies the fields the row reads into a new biz model and keeps the HouseItem.
 * setItemOnClickListener wraps the caller's listener so that a click reports that HouseItem and
 * the row's picture view instead of the biz model.
 */
package com.solradex.user.business.baseadapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solradex.net.business.model.HouseItem;
import com.solradex.user.R;
import com.solradex.user.business.houselist.model.OwnedRecommendBizModel;

/**
 * Row of a recommended second-hand house, bound straight to a HouseItem: the houselist.recommend
 * row shows it, from a biz model of the fields that row reads.
 */
public class OwnedRecommendItemView extends com.solradex.user.business.houselist.recommend.OwnedRecommendItemView {

    /**
     * Holds the item from the last update call; a click before any update reports null.
     */
    private HouseItem mHouseItem;

    public OwnedRecommendItemView(Context context) {
        super(context);
    }

    public OwnedRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(HouseItem item) {
        mHouseItem = item;
        // The biz model's own factory takes the other HouseItem (base.model.user).
        OwnedRecommendBizModel model = new OwnedRecommendBizModel();
        model.setHouseId(item.getHouseId());
        model.setEstateName(item.getEstateName());
        model.setHouseImgUrl(item.getHouseImgUrl());
        model.setTotalSellPrice(item.getTotalSellPrice());
        model.setHouseArea(item.getHouseArea());
        model.setHouseRoom(item.getHouseRomm());
        model.setPriceType(item.getPriceType());
        model.setIsTopHouse(item.getIsTopHouse());
        model.setIsSole(item.getIsSole());
        model.setDistrict(item.getDistrict());
        model.setTown(item.getTown());
        update(model);
    }

    public void setItemOnClickListener(final ItemOnClickListener listener) {
        // A null listener clears the parent's callback instead of wrapping null.
        setCallBack(listener == null ? null : new OwnedViewCallBack() {
            @Override
            public void onClick(OwnedRecommendBizModel ownedRecommendBizModel) {
                // The picture view is looked up when the click happens, so it must exist in the
                // inflated layout.
                listener.onClick(mHouseItem, (ImageView) findViewById(R.id.img_item_house_pic));
            }
        });
    }

    public interface ItemOnClickListener {
        void onClick(HouseItem houseItem, ImageView mHousePicImg);
    }
}
