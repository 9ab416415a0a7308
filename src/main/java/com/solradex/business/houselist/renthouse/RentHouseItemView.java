/*
 * Renders one row of the rental house list. The constructor inflates the row layout and attaches
 * click and long-click handlers to an inner click area. update() fills the title, price, room and
 * area line, video marker, photo and badges from a RentHouseItemModel. It also keeps that model so
 * the handlers can pass it to the ItemOnClickListener. Attribute tags are drawn by
 * RentHouseAttributeView in list mode, so a tap before the first update() sends a null model.
 */
package com.solradex.business.houselist.renthouse;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.base.util.ViewTag;
import com.solradex.business.R;
import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.rent.RentHouseItemModel;
import com.solradex.ops.LFUiOps;
import com.zenrefen.tool.Avoid2Click;

public class RentHouseItemView extends FrameLayout implements IViewData<RentHouseItemModel> {
    /**
     * Optional. While it is null, clicks and long presses on the row do nothing beyond the guards.
     */
    private ItemOnClickListener mItemOnClickListener;

    private FrescoImageView housePicImg;
    private ImageView playVideoImg;
    private TextView estateNameTxt;
    private TextView rentPriceTxt;
    private TextView houseRoomAreaTxt;
    private RentHouseAttributeView attributeView;
    private TextView zeroCommissionTxt;
    private TextView distanceSubWayTxt;
    /**
     * Stored because initViews runs inside the constructor and needs it for inflation and dp
     * conversion.
     */
    private Context context;
    /**
     * The model from the latest update() call; the click handlers hand this to the listener.
     */
    private RentHouseItemModel houseItemModel;

    public RentHouseItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public RentHouseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout as children, so the returned view is
        // this row itself.
        View view = View.inflate(context, R.layout.business_rent_house_list_item_view, this);
        housePicImg = (FrescoImageView) view.findViewById(R.id.img_rent_item_house_pic);
        playVideoImg = (ImageView) view.findViewById(R.id.img_rent_video_view);
        estateNameTxt = (TextView) view.findViewById(R.id.txt_rent_list_item_estate_name);
        rentPriceTxt = (TextView) view.findViewById(R.id.txt_rent_list_item_price);
        houseRoomAreaTxt = (TextView) view.findViewById(R.id.txt_rent_list_item_house_info);
        attributeView = (RentHouseAttributeView) view.findViewById(R.id.id_rent_attribute_view);
        zeroCommissionTxt = (TextView) view.findViewById(R.id.txt_rent_list_item_zero_commission);
        distanceSubWayTxt = (TextView) view.findViewById(R.id.txt_rent_list_item_distance_subway);
        // The two handler fields are instance initializers, which Java runs right after super()
        // and before initViews, so they are already set here.
        findViewById(R.id.house_rent_list_item_click_view).setOnClickListener(mOnClickListener);
        findViewById(R.id.house_rent_list_item_click_view).setOnLongClickListener(mOnLongClickListener);
    }

    private void loadItemImage(String url, FrescoImageView imageView) {
        // When ViewTag.check returns true for this URL, the image load is skipped.
        if (ViewTag.check(imageView, url)) {
            return;
        }
        FrescoHelper.loadDefaultImage(imageView, url, LFUiOps.dip2px(context, 2.0f));
    }

    @Override
    public void update(RentHouseItemModel houseItemModel) {
        this.houseItemModel = houseItemModel;
        estateNameTxt.setText(houseItemModel.getHouseTitle());
        // A null or empty price shows placeholder text, and the unit label below is hidden in the
        // same case.
        String price = TextUtils.isEmpty(houseItemModel.rentPrice) ? "价格待定" : houseItemModel.rentPrice;
        rentPriceTxt.setText(price);
        findViewById(R.id.txt_rent_list_item_price_unit).setVisibility(TextUtils.isEmpty(houseItemModel.rentPrice) ? View.GONE : View.VISIBLE);

        // The room text gets a trailing space only when present. With room "2R", area "60",
        // district "D" and town "T" the line reads "2R 60 | D T"; without a room it reads "60 | D
        // T".
        String houseInfoTemp = !TextUtils.isEmpty(houseItemModel.houseRomm) ? houseItemModel.houseRomm + " " : "";
        String houseInfoFormat = houseInfoTemp + houseItemModel.houseArea + " | " + houseItemModel.district + " " + houseItemModel.town;
        houseRoomAreaTxt.setText(String.valueOf(houseInfoFormat));
        showAttributeView(houseItemModel);

        boolean showPlayMask = false;
        // The play marker appears only when the video list is non-null and non-empty.
        if (houseItemModel.videoList != null && houseItemModel.videoList.size() > 0) {
            showPlayMask = true;
        }
        playVideoImg.setVisibility(showPlayMask ? View.VISIBLE : View.GONE);

        loadItemImage(houseItemModel.houseImgUrl, housePicImg);
        // This separate badge shows when the zero-commission flag is 1. The attribute row omits
        // that tag in list mode, so it does not appear twice.
        zeroCommissionTxt.setVisibility(houseItemModel.getIsZeroCommission() == 1 ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(houseItemModel.getDistanceSubway())) {
            distanceSubWayTxt.setText(houseItemModel.getDistanceSubway());
            distanceSubWayTxt.setVisibility(View.VISIBLE);
        } else {
            distanceSubWayTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener also replaces mOnClickListener on the inner click area. After that, taps
        // there no longer reach ItemOnClickListener.onClick or the double-click guard.
        super.setOnClickListener(l);
        findViewById(R.id.house_rent_list_item_click_view).setOnClickListener(l);
    }

    /**
     * Item的点击出发事件的封装
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Drops a tap that Avoid2Click reports as a fast repeat.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            // Limits the callback to taps on the click area.
            if (v.getId() == R.id.house_rent_list_item_click_view) {
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onClick(houseItemModel, housePicImg);
                }
            }
        }
    };

    private OnLongClickListener mOnLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (mItemOnClickListener != null && v.getId() == R.id.house_rent_list_item_click_view) {
                mItemOnClickListener.onLongClick(houseItemModel);
            }
            // Returns true even with no listener, so the long press is always consumed.
            return true;
        }
    };

    /**
     * @param model 注入属性标签model参考RentHouseAttributeView.AttributeModel
     */
    private void showAttributeView(RentHouseItemModel model) {
        // Null Integer flags count as false. Orientation codes 2 and 9 both mark south-facing, any
        // positive subway value sets the subway tag, and a null renovation becomes 0, which adds
        // no label.
        RentHouseAttributeView.AttributeModel attributeModel = new RentHouseAttributeView.AttributeModel.Builder()
                .setCutPrice(model.isPriceDown != null && model.isPriceDown == 1)
                .setNewSell(model.isNewOnStore != null && model.isNewOnStore == 1)
                .setFaceSouth(model.orientation != null && (model.orientation == 2 || model.orientation == 9))
                .setRenovation(model.renovation != null ? model.renovation : 0)
                .setSubWay(model.isSubwayHouse != null && model.isSubwayHouse > 0)
                .setViewType(RentHouseAttributeView.TYPE_LIST)
                .setShortRent(model.getIsShortRent() == 1)
                .setZeroCommission(model.getIsZeroCommission() == 1)
                .build();
        attributeView.show(attributeModel);
    }

    public void setItemOnClickListener(ItemOnClickListener listener) {
        this.mItemOnClickListener = listener;
    }

    /**
     * A class with empty methods rather than an interface, so callers override only the callbacks
     * they need.
     */
    public static class ItemOnClickListener {

        public void onClick(RentHouseItemModel model, View view) {
        }

        public void onLongClick(RentHouseItemModel model) {
        }
    }
}
