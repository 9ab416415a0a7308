/*
 * A frame that holds one house card from a HouseDynamicModel. setChatHouse clears any earlier
 * card. A house source of 1 gets a second-hand card built from secondHouseLists, and any other
 * source gets a new-house card built from newHouseLists. Each builder inflates its layout into
 * this frame, fills the child views by id and loads the cover image through ViewTag and
 * FrescoHelper. A null model, or a null list for the chosen source, leaves the frame empty.
 */
package com.solradex.im.widget.chatrow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solradex.base.util.ViewTag;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.im.R;
import com.solradex.net.business.model.HouseDynamicModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.business.model.NewHouseDynamicResponseModel;
import com.solradex.ops.LFUiOps;
import com.solradex.widget.LFTextView;

public class EaseChatRowWKItem extends FrameLayout{
    public EaseChatRowWKItem(Context context) {
        super(context);
        init();
    }

    public EaseChatRowWKItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EaseChatRowWKItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Left empty, but every constructor calls it, so it is the single place for shared setup.
     */
    private void init() {
    }

    public void setChatHouse(HouseDynamicModel chatHouse) {
        // A recycled row calls this again: the card of the earlier house goes first.
        removeAllViews();
        if (chatHouse == null) {
            return;
        }

        // Only the value 1 picks the second-hand card; 0 or any other value falls to the new-house
        // branch.
        if (chatHouse.getHouseSource() == 1) {
            //二手房
            if (chatHouse.secondHouseLists != null) {
                initOwnedHouseItemView(chatHouse.secondHouseLists);
            }

        } else {
            //新房
            if (chatHouse.newHouseLists != null) {
                initNewHouseItemView(chatHouse.newHouseLists);
            }
        }
    }


    private void initOwnedHouseItemView(HouseItem data) {
        // Inflating with this frame as parent but not attaching lets the frame's layout params
        // apply. The explicit addView then makes the card the frame's only child.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_owned_house_item, this, false);
        addView(content);

        // findViewById searches this frame, which now holds just the new card, so each id resolves
        // to the card just inflated.
        View tagView = findViewById(R.id.owned_house_item_img_tag);
        boolean isShowTopTag = data.isShowTopHouse();
        tagView.setVisibility(isShowTopTag ? VISIBLE : GONE);

        TextView title = (TextView) findViewById(R.id.owned_house_item_title);
        title.setText(data.getEstateName());

        TextView roomInfo = (TextView) findViewById(R.id.owned_house_item_room_info);
        roomInfo.setText(data.getHouseRomm());

        TextView area = (TextView) findViewById(R.id.owned_house_item_area);
        area.setText(data.getHouseArea());

        TextView unitPrice = (TextView) findViewById(R.id.owned_house_item_unit_price);
        unitPrice.setText(data.getUnitPrice());

        String totalPrice = data.getTotalSellPrice();
        // Appends the unit only when it is missing, so "320" becomes "320万", "320万" stays as is,
        // and a null or empty price is left unchanged.
        if (!TextUtils.isEmpty(totalPrice) && !totalPrice.endsWith("万")) {
            totalPrice += "万";
        }

        LFTextView tvTotalPrice = (LFTextView) findViewById(R.id.owned_house_item_total_price);
        tvTotalPrice.setText(totalPrice);

        // The cut-price icon is only ever added; the card is inflated anew for each house, so it
        // does not stay from an earlier one.
        if (data.isCutPrice()) {
            Drawable drawable = getResources().getDrawable(R.drawable.img_cut_price);
            if (drawable != null) {
                // Bounds are set to the drawable's minimum size so it draws at that size next to
                // the price.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTotalPrice.setCompoundDrawable(drawable);
                // The 4 dp gap is converted to pixels for the current screen density.
                tvTotalPrice.setCompoundDrawablePadding(LFUiOps.dip2px(getContext(), 4.0f));
            }
        }

        FrescoImageView item = (FrescoImageView) findViewById(R.id.owned_house_item_img);
        String headImage = data.getHouseImgUrl();

        loadItemImage(headImage, item);
    }

    private void initNewHouseItemView(NewHouseDynamicResponseModel data) {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_new_house_item, this, false);
        addView(content);

        TextView title = (TextView) findViewById(R.id.new_house_item_title);
        title.setText(data.subEstateName);

        TextView district = (TextView) findViewById(R.id.new_house_item_district);
        district.setText(data.district);

        TextView plate = (TextView) findViewById(R.id.new_house_item_plate);
        plate.setText(data.town);

        // Joins the two bounds with a dash and no unit, e.g. startSpace 60 and endSpace 90 give
        // "60-90".
        String buildingArea = data.startSpace + "-" + data.endSpace;
        TextView building_area = (TextView) findViewById(R.id.new_house_item_area);
        building_area.setText(buildingArea);

        TextView unitPrice = (TextView) findViewById(R.id.new_house_item_unit_price);
        unitPrice.setText(data.unitPrice);

        FrescoImageView item = (FrescoImageView) findViewById(R.id.new_house_item_img);
        String headImage = data.imageUrl;
        loadItemImage(headImage, item);
    }

    /**
     * When ViewTag.check returns true for this view and URL the load is skipped; otherwise
     * FrescoHelper loads the image.
     */
    private void loadItemImage(String headImage, FrescoImageView item) {

        if (ViewTag.check(item, headImage)) {
            return;
        }
        FrescoHelper.loadHouseList(item, headImage);
    }
}
