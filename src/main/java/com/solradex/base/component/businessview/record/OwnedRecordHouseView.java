/*
 * List item for the user's own house. updateViews keeps the model and fills the estate name, a
 * room and area line, the price, a status badge and the image. A WKClickView cover takes both taps
 * and long presses and reports HOUSE_DETAIL or HOUSE_DETAIL_LONG_CLICK with the stored model to
 * one ItemOnClickListener. The model's status code picks the badge text, and for the sold code it
 * also darkens the cover.
 */
package com.solradex.base.component.businessview.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvitor.framework.util.CheckDoubleClick;
import com.zenrefen.library.view.WKClickView;
import com.solradex.base.R;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.base.model.record.OwnedRecordHouseModel;
import com.solradex.net.ops.LFImageLoaderOps;

public class OwnedRecordHouseView extends FrameLayout {

    private WKClickView mCoverView;
    private ImageView mHousePortrait;
    private TextView mDistrictName, mHouseInfo, mHousePrice;
    private TextView mHouseStatus;
    /**
     * The last non-null model given to updateViews, passed to each callback. It is null before the
     * first such update.
     */
    private OwnedRecordHouseModel mHouseModel;
    private ItemOnClickListener mItemOnClickListener;

    public enum CLICK_TYPE{
        HOUSE_DETAIL,HOUSE_DETAIL_LONG_CLICK
    }

    public interface ItemOnClickListener {
        void onClick(CLICK_TYPE clickType, OwnedRecordHouseModel houseModel);
    }

    /**
     * Beyond the text, only two values change behaviour: NONE hides the badge and ALREADY_SOLD
     * darkens the cover.
     */
    private enum HOUSE_STATUS {
        NONE, WAIT_FOR_LOOK,
        ALREADY_BID, ALREADY_LOOK_HOUSE, ALREADY_CHANGE_PRICE, ALREADY_CANCEL, ALREADY_SURE, ALREADY_SOLD
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the cover view is accepted. Fast repeats and a missing listener skip the
            // callback.
            if (v.getId() == R.id.id_item_cover_view) {
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    if (mItemOnClickListener != null) {
                        // 点击进自己房源详情
                        mItemOnClickListener.onClick(CLICK_TYPE.HOUSE_DETAIL, mHouseModel);
                    }
                }
            }
        }
    };
    private OnLongClickListener mOnLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (v.getId() == R.id.id_item_cover_view) {
                // Long presses use their own repeat filter, separate from the tap filter.
                if (!CheckDoubleClick.isLongFastDoubleClick()) {
                    if (mItemOnClickListener != null) {
                        // 长按房源
                        mItemOnClickListener.onClick(CLICK_TYPE.HOUSE_DETAIL_LONG_CLICK, mHouseModel);
                    }
                }
            }
            // Returning true consumes every long press on the cover, even a filtered one, so no
            // tap click follows it.
            return true;
        }
    };

    public OwnedRecordHouseView(Context context) {
        this(context, null);
    }

    public OwnedRecordHouseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OwnedRecordHouseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.owned_record_house_view_layout, this);
        mHousePortrait = (ImageView) rootView.findViewById(R.id.img_owned_record_house_portrait);
        mDistrictName = (TextView) rootView.findViewById(R.id.txt_owned_record_house_district_name);
        mHouseInfo = (TextView) rootView.findViewById(R.id.txt_owned_record_house_info);
        mHouseStatus = (TextView) rootView.findViewById(R.id.txt_owned_record_house_status);
        mHousePrice = (TextView) rootView.findViewById(R.id.txt_owned_record_house_price);

        // Both listeners go on the cover only; no other child here has a click listener.
        mCoverView = (WKClickView) rootView.findViewById(R.id.id_item_cover_view);
        mCoverView.setOnClickListener(mOnClickListener);
        mCoverView.setOnLongClickListener(mOnLongClickListener);
    }

    /**
     * 加载图片
     *
     * @param url       图片网络地址
     * @param imageView 显示图片的ImageView
     */
    private void loadItemImage(String url, ImageView imageView) {
        // A null url clears the tag and still calls the loader with null, so the next non-null url
        // always loads.
        if (url == null) {
            imageView.setTag(null);
            LFImageLoaderOps.displayPic(url, imageView, LFImageLoaderConfig.options_list);
            return;
        }
        // The same url as the tag skips the reload. For example, tag "c.jpg" with url "c.jpg"
        // returns here.
        if (imageView.getTag() != null && imageView.getTag() instanceof String) {
            String bindUrl = (String) imageView.getTag();
            if (url.equals(bindUrl)) {
                return;
            }
        }
        imageView.setTag(url);
        LFImageLoaderOps.displayPic(url, imageView, LFImageLoaderConfig.options_list);
    }

    /**
     * 更新房源状态
     *
     * @param ownedRecordHouseModel
     */
    private void updateHouseStatus(OwnedRecordHouseModel ownedRecordHouseModel) {
        // Codes map to badges: 1 待看房, 2 already looked, 3 bid, 4 price changed, 5 已撤销, 6 已确认, 7
        // sold. Code 0 and any unknown value give NONE with empty text. The cases differ from the
        // enum order (2 is ALREADY_LOOK_HOUSE, 3 is ALREADY_BID), so the code is not the enum
        // ordinal.
        int houseStatus = ownedRecordHouseModel.getHouseState();
        String statusStr = "";
        HOUSE_STATUS status;
        switch (houseStatus) {
            case 0:
                status = HOUSE_STATUS.NONE;
                break;
            case 1:
                statusStr = "待看房";
                status = HOUSE_STATUS.WAIT_FOR_LOOK;
                break;
            case 2:
                statusStr = getResources().getString(R.string.house_order_already_look);
                status = HOUSE_STATUS.ALREADY_LOOK_HOUSE;
                break;
            case 3:
                statusStr = getResources().getString(R.string.house_order_already_bid);
                status = HOUSE_STATUS.ALREADY_BID;
                break;
            case 4:
                statusStr = getResources().getString(R.string.house_order_already_change_price);
                status = HOUSE_STATUS.ALREADY_CHANGE_PRICE;
                break;
            case 5:
                statusStr = "已撤销";
                status = HOUSE_STATUS.ALREADY_CANCEL;
                break;
            case 6:
                statusStr = "已确认";
                status = HOUSE_STATUS.ALREADY_SURE;
                break;
            case 7:
                statusStr = getResources().getString(R.string.house_order_already_sold);
                status = HOUSE_STATUS.ALREADY_SOLD;
                break;
            default: {
                status = HOUSE_STATUS.NONE;
            }
            break;
        }

        // For NONE the badge is hidden, and the text is still reset to "", so a reused view loses
        // its old status.
        mHouseStatus.setVisibility((status == HOUSE_STATUS.NONE) ? GONE : VISIBLE);
        mHouseStatus.setText(statusStr);

        // Sold uses color_app_black_a60 on the cover and every other status is transparent, so a
        // reused view loses the overlay on its next update.
        mCoverView.setBackgroundColor(getResources().getColor((status == HOUSE_STATUS.ALREADY_SOLD) ? R.color.color_app_black_a60 : R.color.transparent));
    }

    /**
     * 对外方法：更新UI
     *
     * @param ownedRecordHouseModel
     */
    public void updateViews(OwnedRecordHouseModel ownedRecordHouseModel) {
        // A null model leaves the views and the stored model unchanged.
        if (ownedRecordHouseModel != null) {
            mHouseModel = ownedRecordHouseModel;

            mDistrictName.setText(ownedRecordHouseModel.getEstateName());
            // Room and area are joined with " | ", and a null part shows as "null".
            mHouseInfo.setText(ownedRecordHouseModel.getHouseRomm() + " | " + ownedRecordHouseModel.getHouseArea());
            // The price is ￥, the value and 万, so 350 shows as ￥350万. There is no special text for
            // zero here.
            mHousePrice.setText("￥" + ownedRecordHouseModel.getTotalSellPrice() + "万");
            updateHouseStatus(ownedRecordHouseModel);
            loadItemImage(ownedRecordHouseModel.getHouseImgUrl(), mHousePortrait);
        }
    }

    /**
     * 对外方法：设置点击事件回调接口
     *
     * @param itemOnClickListener
     */
    public void setItemOnclickListener(ItemOnClickListener itemOnClickListener) {
        // Replaces any earlier listener; null turns both tap and long-press callbacks off.
        mItemOnClickListener = itemOnClickListener;
    }
}
