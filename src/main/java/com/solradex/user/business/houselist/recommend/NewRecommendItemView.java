/*
 * Shows one new-house recommendation row from a NewRecommendBizModel, with name, district and
 * town, price, area and picture, and reports taps to a NewViewCallBack. The constructors inflate
 * the layout into this frame and cache the child views. update binds an item and stores it so the
 * click listener can pass on the last bound model. While no callback is set, taps are ignored.
 */
package com.solradex.user.business.houselist.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.user.R;
import com.solradex.user.business.houselist.model.NewRecommendBizModel;

public class NewRecommendItemView extends FrameLayout {

    private Context mContext;
    private ImageView mHousePicImg;
    private TextView mEstateNameTxt;
    private TextView mHouseAreaTxt;
    private TextView mPriceTxt;
    private TextView mEstateAddress;
    /**
     * Set by update; a tap before the first update reports null.
     */
    private NewRecommendBizModel mBizModel;
    private NewViewCallBack mCallBack;

    public NewRecommendItemView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public NewRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    /**
     * The field initializer runs before the constructor body, so initViews can attach this
     * listener.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns early when isFastDoubleClick reports a repeated tap.
            if (Avoid2Click.isFastDoubleClick()) return;
            if (null == mCallBack) return;
            // Uses the same click view id as the owned rows, and that view is the only one given
            // this listener.
            if (v.getId() == R.id.house_own_list_item_click_view) {
                mCallBack.onClick(mBizModel);
            }
        }
    };

    private void initViews() {
        View houseRealEstate = View.inflate(mContext, R.layout.new_recommend_house_view, this);
        mHousePicImg = (ImageView) houseRealEstate.findViewById(R.id.img_item_house_pic);
        mEstateNameTxt = (TextView) houseRealEstate.findViewById(R.id.txt_list_item_estate_name);
        mEstateAddress = (TextView) houseRealEstate.findViewById(R.id.txt_list_item_house_address);
        mHouseAreaTxt = (TextView) houseRealEstate.findViewById(R.id.txt_list_item_area);
        mPriceTxt = (TextView) houseRealEstate.findViewById(R.id.txt_list_item_price);
        houseRealEstate.findViewById(R.id.house_own_list_item_click_view).setOnClickListener(mOnClickListener);
    }

    /**
     * A null or empty url clears the tag and shows the empty picture instead of the old one.
     */
    private void loadItemImage(String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            // 避免图片错位，加载时比对
            if (null != imageView.getTag() && imageView.getTag() instanceof String) {
                String tempUrl = (String) imageView.getTag();
                // A repeated url for the same view skips the reload: a row bound to x.jpg and then
                // rebound to x.jpg returns here, while a different url is stored in the tag and
                // loaded.
                if (url.equals(tempUrl)) {
                    return;
                }
            }
            imageView.setTag(url);
        } else {
            imageView.setTag(null);
        }

        LFImageLoaderOps.displayPic(url, mHousePicImg, LFImageLoaderConfig.options_list);
    }

    public void update(NewRecommendBizModel item) {
        mBizModel = item;
        mEstateNameTxt.setText(item.getEstateName());
        // District and town are joined by one space, so district A and town B give "A B"; a null
        // part shows as "null" through concatenation.
        mEstateAddress.setText(String.valueOf(item.getDistrictName() + " " + item.getTownName()));
        // Price and area are shown as given, with no unit added here.
        mPriceTxt.setText(item.getPrice());
        mHouseAreaTxt.setText(item.getArea());
        loadItemImage(item.getImageUrl(), mHousePicImg);
    }

    /**
     * Replaces any earlier callback; null turns taps into no-ops.
     */
    public void setCallBack(NewViewCallBack callBack) {
        mCallBack = callBack;
    }

    public interface NewViewCallBack {
        void onClick(NewRecommendBizModel newRecommendBizModel);
    }
}
