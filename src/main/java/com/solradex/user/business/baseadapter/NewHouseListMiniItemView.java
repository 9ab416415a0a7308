/*
 * Binds one NewHouseItemModel into an inflated compact row and reports taps on the row's click
 * area to one registered listener. update stores the model, fills the name, price, location and
 * area text, loads the picture, and turns four model fields into flags for NewHouseAttributeView.
 * The click and long-click handlers, wired in initViews, hand back the model from the most recent
 * update together with a CLICK_TYPE. Before the first update that model is null, so listeners
 * receive null.
 */
package com.solradex.user.business.baseadapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.user.R;

/**
 * 描述：新房列表项View
 */
public class NewHouseListMiniItemView extends FrameLayout {

    /**
     * Kept only for inflating the layout in initViews.
     */
    private Context mContext;

    private ImageView mHousePicImg;
    private TextView mEstateNameTxt;
    private TextView mUnitPriceTxt;
    private TextView mHouseAddress;
    private TextView mAreaTxt;

    private NewHouseAttributeView mAttributeView;

    private ItemOnClickListener mItemOnClickListener;
    /**
     * Set by update and passed back on every click, so a recycled row reports whatever item it was
     * last bound to.
     */
    private NewHouseItemModel mBizModel;

    /**
     * Tells the listener which gesture fired, since both gestures share one callback method.
     */
    public enum CLICK_TYPE {
        HOUSE_DETAIL,
        HOUSE_DETAIL_LONG_CLICK,
    }
    public NewHouseListMiniItemView(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    public NewHouseListMiniItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        // Inflates with this view as the parent, so the findViewById calls below search the new
        // children.
        View.inflate(mContext, R.layout.new_house_list_mini_item_view, this);
        mHousePicImg = (ImageView) findViewById(R.id.img_item_house_pic);
        mEstateNameTxt = (TextView) findViewById(R.id.txt_list_item_estate_name);
        mUnitPriceTxt = (TextView) findViewById(R.id.txt_list_item_price);
        mHouseAddress = (TextView) findViewById(R.id.txt_list_item_house_address);
        mAreaTxt = (TextView) findViewById(R.id.txt_list_item_area);

        mAttributeView = (NewHouseAttributeView) findViewById(R.id.id_mini_new_house_attribute_view);

        // Both listeners go on this one id, and each listener's switch handles only this id.
        findViewById(R.id.house_own_list_item_click_view).setOnClickListener(mOnClickListener);
        findViewById(R.id.house_own_list_item_click_view).setOnLongClickListener(mOnLongClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Only short clicks pass through the double-tap guard; long clicks are reported
            // without it.
            if (Avoid2Click.isFastDoubleClick())
                return;

            switch (v.getId()) {
                case R.id.house_own_list_item_click_view:
                    if (mItemOnClickListener != null) {
                        mItemOnClickListener.onClick(CLICK_TYPE.HOUSE_DETAIL, mBizModel);
                    }
                    break;
            }
        }
    };

    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.house_own_list_item_click_view:
                    if (mItemOnClickListener != null) {
                        mItemOnClickListener.onClick(CLICK_TYPE.HOUSE_DETAIL_LONG_CLICK, mBizModel);
                    }
                    break;
            }

            // Returning true consumes the long press, so no ordinary click is delivered after it.
            return true;
        }
    };

    private void loadItemImage(String url, ImageView imageView) {
        // Null or empty URLs clear the tag and show the empty-address picture (which also drops a
        // pending load), so a recycled row does not keep the previous item's image.
        if (TextUtils.isEmpty(url)) {
            imageView.setTag(null);
            LFImageLoaderOps.displayPic(url, mHousePicImg, LFImageLoaderConfig.options_list);
            return;
        }

        // Skips the load when the tag already holds this URL. Example: tag "a.jpg" and url "a.jpg"
        // returns at once; url "b.jpg" stores the new tag and starts a load.
        if (imageView.getTag() != null && imageView.getTag() instanceof String) {
            String oldUrl = (String) imageView.getTag();
            if (url.equals(oldUrl)) {
                return;
            }
        }

        imageView.setTag(url);
        LFImageLoaderOps.displayPic(url, mHousePicImg, LFImageLoaderConfig.options_list);
    }

    public void update(NewHouseItemModel bizModel) {
        this.mBizModel = bizModel;

        mEstateNameTxt.setText(bizModel.getEstateName());
        mUnitPriceTxt.setText(bizModel.getUnitPriceSrc());

        // A district "X" and a town "Y" give "X Y", with one space between them.
        mHouseAddress.setText(bizModel.getDistrictName() + " " + bizModel.getTownName());

        mAreaTxt.setText(bizModel.getArea());

        loadItemImage(bizModel.getImageUrl(), mHousePicImg);

        showAttributes(bizModel);
    }

    private void showAttributes(NewHouseItemModel bizModel) {
        // The on-sale and subway flags are true only for the value 1, so 0, 2 or -1 all count as
        // false.
        boolean isOnSale = (bizModel.getIsOnSale() == 1 ? true : false);

        // The activities flag needs a list that is both non-null and non-empty; the video flag
        // needs only a non-null response object.
        boolean activitys = (bizModel.getActivitys() != null&&bizModel.getActivitys().size()>0) ? true : false;

        boolean isSubHouse = (bizModel.getIsSubWayEstate() == 1 ? true : false);

        boolean isInVideo = (bizModel.getEstateVideoResponse() != null) ? true:false;

        // Arguments go in a fixed order: on sale, activities, subway, video.
        mAttributeView.showAttribute(isOnSale,activitys,isSubHouse,isInVideo);
    }

    /**
     * Replaces any earlier listener; null makes both gestures report nothing.
     */
    public void setItemOnclickListener(ItemOnClickListener listener) {
        this.mItemOnClickListener = listener;
    }

    public interface ItemOnClickListener {

        /**
         * bizModel is whatever update stored last, or null before the first update.
         */
        void onClick(CLICK_TYPE type, NewHouseItemModel bizModel);
    }
}
