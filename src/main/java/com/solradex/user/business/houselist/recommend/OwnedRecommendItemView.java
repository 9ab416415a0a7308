/*
 * Shows one owned-house recommendation row from an OwnedRecommendBizModel and reports taps to an
 * OwnedViewCallBack. The constructors inflate the layout into this frame and cache the child
 * views. update binds the name, price, house info, address, top label, pay-mode text and picture,
 * and keeps the model so the click listener can pass it on. Unlike the home list row, it shows
 * ready-made price and info strings and has no attribute chips.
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
import com.solradex.user.business.houselist.model.OwnedRecommendBizModel;

public class OwnedRecommendItemView extends FrameLayout {

    private Context mContext;
    private ImageView mHousePicImg;
    private TextView mHouseLabelTxt;
    private TextView mEstateNameTxt;
    private TextView mTotalSellPriceTxt;
    private TextView mHouseRoomAreaTxt;
    private TextView mEstateAddress;
    private TextView mPaidModeTxt;
    /**
     * Model from the last update; it is null before the first update, and a tap then reports null.
     */
    private OwnedRecommendBizModel mBizModel;
    private OwnedViewCallBack mCallBack;

    public OwnedRecommendItemView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public OwnedRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    /**
     * Built as a field initializer, which runs before the constructor body, so it exists when
     * initViews attaches it.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns early when isFastDoubleClick reports a repeated tap.
            if (Avoid2Click.isFastDoubleClick()) return;
            if (null == mCallBack) return;
            if (v.getId() == R.id.house_own_list_item_click_view) {
                mCallBack.onClick(mBizModel);
            }
        }
    };

    private void initViews() {
        View houseRealEstate = View.inflate(mContext, R.layout.owned_recommend_house_view, this);
        mHousePicImg = (ImageView) houseRealEstate.findViewById(R.id.img_item_house_pic);
        mHouseLabelTxt = (TextView) houseRealEstate.findViewById(R.id.txt_top_label_view);
        mEstateNameTxt = (TextView) houseRealEstate.findViewById(R.id.txt_list_item_estate_name);
        mTotalSellPriceTxt = (TextView) houseRealEstate.findViewById(R.id.txt_list_item_total_price);
        mHouseRoomAreaTxt = (TextView) houseRealEstate.findViewById(R.id.txt_list_item_house_info);
        mEstateAddress = (TextView) houseRealEstate.findViewById(R.id.txt_list_item_address);
        mPaidModeTxt = (TextView) houseRealEstate.findViewById(R.id.txt_list_item_paid_mode);
        houseRealEstate.findViewById(R.id.house_own_list_item_click_view).setOnClickListener(mOnClickListener);
    }

    /**
     * Top outranks sole: both true shows 精选 on blue, only sole shows 独家 on the sole colour, and
     * neither hides the label.
     */
    private void showTopLabel(boolean isTopHouse, boolean isSole) {
        mHouseLabelTxt.setText(isTopHouse ? "精选" : "独家");
        mHouseLabelTxt.setBackgroundColor(getResources().getColor(isTopHouse ? R.color.app_color_blue_light : R.color.color_label_sole));
        mHouseLabelTxt.setVisibility((isTopHouse || isSole) ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty or null url clears the tag and shows the empty picture instead of the old one.
     */
    private void loadItemImage(String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            // 避免图片错位，加载时比对
            if (null != imageView.getTag() && imageView.getTag() instanceof String) {
                String tempUrl = (String) imageView.getTag();
                if (url.equals(tempUrl)) {
                    // When the tag already holds this url the view was already given it, so
                    // nothing reloads; any other url replaces the tag and is loaded.
                    return;
                }
            }
            imageView.setTag(url);
        } else {
            imageView.setTag(null);
        }

        LFImageLoaderOps.displayPic(url, mHousePicImg, LFImageLoaderConfig.options_list);
    }

    public void update(OwnedRecommendBizModel item) {
        mBizModel = item;
        mEstateNameTxt.setText(item.getEstateName());
        // Price and house info arrive as ready-made strings, so no unit or joining happens here.
        mTotalSellPriceTxt.setText(item.getPrice());
        mHouseRoomAreaTxt.setText(item.getHouseInfo());
        mEstateAddress.setText(item.getAddress());

        // The model exposes booleans here, so no int comparison is needed.
        showTopLabel(item.isTop(), item.isSole());

        // Types 1 and 2 show the pay-mode text; other types use INVISIBLE, which keeps its space
        // in the row.
        mPaidModeTxt.setVisibility((item.getPriceType() == 1 || item.getPriceType() == 2) ? View.VISIBLE : View.INVISIBLE);
        // Type 1 shows 到手价, and any other type gets 税费各付, which is visible only for type 2.
        mPaidModeTxt.setText(item.getPriceType() == 1 ? "到手价" : "税费各付");

        loadItemImage(item.getHouseImgUrl(), mHousePicImg);
    }

    /**
     * Replaces any earlier callback; null makes taps do nothing.
     */
    public void setCallBack(OwnedViewCallBack callBack) {
        mCallBack = callBack;
    }

    public interface OwnedViewCallBack {
        void onClick(OwnedRecommendBizModel ownedRecommendBizModel);
    }
}
