/*
 * Binds one new-house estate to a list row: the layout is inflated once in the constructor, and
 * update fills the texts, the cover picture and the attribute badges from a NewHouseItemModel.
 * update also keeps that model, so the click and long-click handlers can pass it to the single
 * registered ItemOnClickListener along with a CLICK_TYPE. update must therefore run before a click
 * can report a model. The cover url is stored as the ImageView's tag, so rebinding the row to the
 * same url skips the image load.
 */
package com.solradex.business.houselist.newhouse;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.business.R;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.ops.LFImageLoaderOps;
import com.zenrefen.tool.Avoid2Click;

/**
 * description -  新房 轻度
 */

public class NewHouseListMiniItemView extends FrameLayout {

    private Context mContext;

    private TextView mEstateNameTxt;

    private TextView mUnitPriceTxt;

    private TextView mHouseAddress;

    private TextView mAreaTxt;

    private ImageView mHousePicImg;

    private NewHouseAttributeView mAttributeView;

    private NewHouseItemModel mBizModel;


    /**
     * Both constructors store the context before initViews, because the inflation there uses
     * mContext.
     */
    public NewHouseListMiniItemView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public NewHouseListMiniItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        initViews();
    }

    /**
     * The layout is inflated with this view as its parent, so its children are attached straight
     * into this FrameLayout. Both listeners go on the same click view, which is the only id the
     * handlers react to.
     */
    private void initViews() {
        View view = View.inflate(mContext, R.layout.business_new_house_list_mini_item_view, this);
        mHousePicImg = (ImageView) view.findViewById(R.id.img_item_house_pic);
        mEstateNameTxt = (TextView) view.findViewById(R.id.txt_list_item_estate_name);
        mUnitPriceTxt = (TextView) view.findViewById(R.id.txt_list_item_price);
        mHouseAddress = (TextView) view.findViewById(R.id.txt_list_item_house_address);
        mAreaTxt = (TextView) view.findViewById(R.id.txt_list_item_area);

        mAttributeView = (NewHouseAttributeView) view.findViewById(R.id.id_mini_new_house_attribute_view);

        findViewById(R.id.house_new_list_item_click_view).setOnClickListener(mOnClickListener);
        findViewById(R.id.house_new_list_item_click_view).setOnLongClickListener(mOnLongClickListener);
    }

    /**
     * An empty or null url still reaches the loader after the tag is cleared. A non-empty url
     * equal to the current String tag returns before any load, so binding the same item twice
     * loads its picture once.
     */
    private void loadItemImage(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            // The tag is cleared and the empty picture shown through the loader below, which
            // drops a load still pending for the row's previous item.
            imageView.setTag(null);
        } else {
            // skip reloading when the view already shows this url
            if( imageView.getTag()!=null && imageView.getTag() instanceof  String){
                String oldUrl = (String) imageView.getTag();
                if( url.equals(oldUrl) ){
                    return;
                }
            }
            // The url is recorded before the display call, so the next call with the same url hits
            // the early return above.
            imageView.setTag(url);
        }
        LFImageLoaderOps.displayPic(url, mHousePicImg, LFImageLoaderConfig.options_list);
    }

    /**
     * The model must be non-null. The address joins district and town with one space, and string
     * concatenation prints a null part as the text null.
     */
    public void update(NewHouseItemModel bizModel) {
        mBizModel = bizModel;
        mEstateNameTxt.setText(bizModel.getEstateName());
        mUnitPriceTxt.setText(bizModel.getUnitPriceSrc());
        mHouseAddress.setText(String.valueOf(bizModel.getDistrictName() + " " + bizModel.getTownName()));
        mAreaTxt.setText(bizModel.getArea());
        loadItemImage(bizModel.getImageUrl(), mHousePicImg);
        showAttributes(bizModel);
    }

    /**
     * isOnSale and isSubWayEstate are unboxed with intValue, so only the value 1 turns on the
     * distance and subway flags. A coupon shows when activitys has at least one entry, and VR
     * shows when a video response is present. The first argument passed to showAttribute is always
     * 0.
     */
    private void showAttributes(NewHouseItemModel bizModel) {
        boolean isShowDistance = false;
        boolean isShowCoupon = false;
        boolean isShowSubway = false;
        boolean isShowVR = false;

        if (bizModel.getIsOnSale().intValue() == 1) {
            isShowDistance = true;
        }

        if (bizModel.getActivitys() != null && bizModel.getActivitys().size() > 0) {
            isShowCoupon = true;
        }

        if( bizModel.getIsSubWayEstate().intValue() == 1 ){
            isShowSubway = true;
        }

        if( bizModel.getEstateVideoResponse() != null ){
            isShowVR = true;
        }

        mAttributeView.showAttribute(0, isShowDistance, isShowCoupon, isShowSubway, isShowVR);
    }


    private View.OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that Avoid2Click reports as a fast double click are dropped before any
            // callback.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            int resId = v.getId();
            if (resId == R.id.house_new_list_item_click_view) {
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onClick(CLICK_TYPE.HOUSE_DETAIL, mBizModel);
                }
            }
        }
    };

    private View.OnLongClickListener mOnLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int resId = v.getId();
            if (resId == R.id.house_new_list_item_click_view) {
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onClick(CLICK_TYPE.HOUSE_DETAIL_LONG_CLICK, mBizModel);
                }
            }
            // It returns true even when no listener is set, so the long press is consumed and no
            // ordinary click follows it.
            return true;
        }
    };

    public enum CLICK_TYPE {
        HOUSE_DETAIL,
        HOUSE_DETAIL_LONG_CLICK;
    }

    public interface ItemOnClickListener {
        public void onClick(CLICK_TYPE clickType, NewHouseItemModel bizModel);
    }

    /**
     * This stays null until setItemOnclickListener is called, and both handlers check it, so
     * clicks before registration do nothing.
     */
    private ItemOnClickListener mItemOnClickListener;

    public void setItemOnclickListener(ItemOnClickListener itemOnclickListener) {
        mItemOnClickListener = itemOnclickListener;
    }


}
