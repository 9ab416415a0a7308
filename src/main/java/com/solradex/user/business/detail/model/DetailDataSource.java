/*
 * Holds the detail model of one house, resale or rental, and offers getters that read whichever
 * model the type field points at. setResoldHouse and setRentHouse each switch type, so a getter
 * returns an empty string, 1, -1 or null when the model for the current type is absent. The share
 * builders combine the model's WeChat share data with these getters into a Bundle of string keys,
 * and a static overload does the same for a new-house detail. The IM builders copy listing fields
 * into chat card items for the rental or resale case.
 */
package com.solradex.user.business.detail.model;

import android.os.Bundle;

import com.solradex.base.constant.ServiceType;
import com.solradex.net.business.model.HouseDetailModel;
import com.solradex.net.business.model.NewHouseDetailInfo;
import com.solradex.net.business.model.RentHouseDetailModel;
import com.solradex.net.business.model.WeChatShareModel;
import com.solradex.net.business.model.im.ImHouseItem;
import com.solradex.net.business.model.im.ImRentHouseItem;

public class DetailDataSource {
    // 0二手房，4租房
    private int type;
    /**
     * Both models can be held at once: a setter replaces only its own model and moves type,
     * leaving the other reference in place.
     */
    private HouseDetailModel mResoldHouse;
    private RentHouseDetailModel mRentHouse;

    public DetailDataSource() {
    }

    public HouseDetailModel getResoldHouse() {
        return mResoldHouse;
    }

    public void setResoldHouse(HouseDetailModel resoldHouse) {
        // From here on, every type-checked getter reads the resale model, even if a rental model
        // was set earlier.
        type = 0;
        mResoldHouse = resoldHouse;
    }

    public RentHouseDetailModel getRentHouse() {
        return mRentHouse;
    }

    public void setRentHouse(RentHouseDetailModel rentHouse) {
        type = 4;
        mRentHouse = rentHouse;
    }

    public String getHouseId() {
        if (type == 0 && mResoldHouse != null) {
            return mResoldHouse.houseId;
        }
        if (type == 4 && mRentHouse != null) {
            return String.valueOf(String.valueOf(mRentHouse.houseId) == null ? "" : String.valueOf(mRentHouse.houseId));
        }
        return "";
    }

    public String getHouseEstateName() {
        if (type == 0 && mResoldHouse != null) {
            return mResoldHouse.estateName;
        }
        // The rental estate name comes from a nested sub-estate model that may itself be null, so
        // it is checked before the call.
        if (type == 4 && mRentHouse != null && mRentHouse.estateSubModel != null) {
            return mRentHouse.estateSubModel.getSubEstateName();
        }
        return "";
    }

    public String getHouseArea() {
        if (type == 0 && mResoldHouse != null) {
            return mResoldHouse.houseArea;
        }
        if (type == 4 && mRentHouse != null) {
            return mRentHouse.houseArea;
        }
        return "";
    }

    public String getHouseRoom() {
        if (type == 0 && mResoldHouse != null) {
            return mResoldHouse.houseRomm;
        }
        if (type == 4 && mRentHouse != null) {
            return mRentHouse.houseRoom;
        }
        return "";
    }

    //房源类型
    public int getHouseType() {
        // A rental listing and a missing resale model both report 1.
        if (type == 0 && mResoldHouse != null) {
            return mResoldHouse.systemHouseType;
        }
        return 1;
    }

    //是否优选
    public int getIsTop() {
        // As with getHouseType, anything other than a loaded resale model reports 1.
        if (type == 0 && mResoldHouse != null) {
            return mResoldHouse.isTopHouse;
        }
        return 1;
    }

    public int getFirstAgentId() {
        if ((type == 0 && mResoldHouse != null)) {
            // -1 means no first agent, both when the model has none and when no model matches the
            // type.
            return mResoldHouse.getFirstAgent() != null ? mResoldHouse.getFirstAgent().getAgentId() : -1;
        }
        if ((type == 4 && mRentHouse != null)) {
            return mRentHouse.getFirstAgent() != null ? mRentHouse.getFirstAgent().getAgentId() : -1;
        }
        return -1;
    }

    public WeChatShareModel getShareInfo() {
        if (type == 0 && mResoldHouse != null) {
            return mResoldHouse.weChatShare;
        }
        if (type == 4 && mRentHouse != null) {
            return mRentHouse.weChatShare;
        }
        return null;
    }

    /**
     * Returns null when the current model has no share data, so callers must handle a null Bundle.
     */
    public Bundle getShareArgs() {
        WeChatShareModel model = getShareInfo();
        if (model == null) {
            return null;
        }
        Bundle args = new Bundle();
        args.putString("key_share_content", model.content);
        args.putString("key_share_image_url", model.picUrl);
        args.putString("key_share_title", model.title);
        args.putString("key_share_target_url", model.linkUrl);
        args.putString("key_share_mini_program_url", model.wxApplicationPath);
        args.putString("key_share_mini_id", model.wxApplicationOriginId);
        // Id, type and top flag go through the type-aware getters, so a rental share carries type
        // 1 and top flag 1.
        args.putString("key_share_house_id", getHouseId());

        args.putInt("key_share_system_house_type", getHouseType()); // 房源类型
        args.putInt("key_share_is_top_house", getIsTop()); // 是否优选
        // The channel follows whether a rental model is held, not the type field: OWN only when
        // mRentHouse is null.
        args.putInt("key_share_open_channel", mRentHouse == null ? ServiceType.OWN : ServiceType.RENT);
        return args;
    }

    /**
     * 新房分享
     */
    public static Bundle getShareArgs(NewHouseDetailInfo info) {
        // Static, so it needs no instance; the new-house share leaves out the mini-program keys
        // and sets the new-house flag instead.
        if (info == null) {
            return null;
        }
        WeChatShareModel model = info.weChatShareModel;
        if (model == null) {
            return null;
        }
        Bundle args = new Bundle();
        args.putString("key_share_content", model.content);
        args.putString("key_share_image_url", model.picUrl);
        args.putString("key_share_title", model.title);
        args.putString("key_share_target_url", model.linkUrl);
        args.putString("key_share_house_id", String.valueOf(info.id));

        args.putBoolean("key_is_new_house_share", true);
        args.putInt("key_share_open_channel", ServiceType.NEW);
        return args;
    }

    public ImRentHouseItem getRentImHouse() {
        // Built from mRentHouse whatever the type, returning null only when no rental model is
        // held.
        if (mRentHouse == null) {
            return null;
        }
        ImRentHouseItem item = new ImRentHouseItem();
        item.setHouseId(String.valueOf(mRentHouse.houseId) == null ? "" : String.valueOf(mRentHouse.houseId));
        item.setEstateName(mRentHouse.getEstateName());
        item.setHouseArea(mRentHouse.houseArea);
        item.setHouseRoom(mRentHouse.houseRoom);
        item.setImageUrl(mRentHouse.houseImgUrl);
        item.setOrientation(mRentHouse.orientation);
        // The suffix is stripped and then added back after a space, so "3000元/月" and "3000" both
        // become "3000 元/月".
        item.setUnitPrice(mRentHouse.rentPrice.replace("元/月", "") + " 元/月");
        item.setRenovation(mRentHouse.renovation);
        item.setHouseFrom(mRentHouse.getFrom());
        item.setHouseDescription(mRentHouse.getHouseTitleStr());
        return item;
    }

    public ImHouseItem getResoldImHouse() {
        // Built from mResoldHouse whatever the type, though id, area and room come from the
        // type-aware getters.
        if (mResoldHouse == null) {
            return null;
        }
        ImHouseItem item = new ImHouseItem();
        // The long title serves as both the estate name and the description of the chat card.
        item.setEstateName(mResoldHouse.getLongTitle());
        item.setHouseArea(getHouseArea());
        // The id must parse as a long; an empty or non-numeric id makes Long.valueOf throw
        // NumberFormatException.
        item.setHouseId(Long.valueOf(getHouseId()));
        item.setHouseRoom(getHouseRoom());
        item.setTotalSellPrice(mResoldHouse.totalSellPrice);
        item.setHouseImgUrl(mResoldHouse.houseImgUrl);
        item.setSystemHouseType(mResoldHouse.systemHouseType);
        item.setOrientation(mResoldHouse.orientation);
        item.setHouseFrom(mResoldHouse.getHouseFrom());
        item.setHouseDescription(mResoldHouse.getLongTitle());
        return item;
    }
}
