/*
 * Shows one nearby-estate card on the new-house detail screen. It inflates an image and text
 * fields, and updateViews binds a NewHouseDetailInfo.PeripheryEstateSub to them. The image height
 * is set to 9/16 of the screen width. Tapping the card records a statistics event, then starts
 * NewHouseDetailActivity with the card's subEstateId under KEY_FOR_NEW_HOUSE_DETAIL, so
 * updateViews must have run before the first tap.
 */
package com.solradex.user.business.newhouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.business.model.NewHouseDataListModel;
import com.solradex.user.business.model.NewHouseDetailInfo;

import java.math.BigDecimal;

//新房详情周边楼盘item view
public class SurroundRealEstateItemView extends RelativeLayout{

    private Context mContext;

    private ImageView mItemImgView;
    private TextView mCommunityNameTxt;
    private TextView mAddress;
    private TextView mTotalSquareTxt;
    private TextView mTotalPriceTxt;

    /**
     * Public Bundle key under which a click passes the sub-estate id as an int.
     */
    public static final String KEY_FOR_NEW_HOUSE_DETAIL = "key_for_new_house_detail";
    /**
     * Bound by updateViews and read on click for its subEstateId.
     */
    private NewHouseDetailInfo.PeripheryEstateSub mItemModel;

    public SurroundRealEstateItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    public SurroundRealEstateItemView(Context context) {
        this(context, null);
    }

    public SurroundRealEstateItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        View view = View.inflate(mContext, R.layout.surround_realestate_item_view_layout, this);
        mItemImgView = (ImageView) view.findViewById(R.id.img_surround_realestate_view);
        ViewGroup.LayoutParams params = mItemImgView.getLayoutParams();
        // Same 16:9 rule as the list item, e.g. 1080 px wide gives 607 px; here the params are
        // reapplied with setLayoutParams.
        int imageHeight = LFUiOps.getScreenWidth(mContext) * 9 / 16;
        params.height = imageHeight;
        mItemImgView.setLayoutParams(params);
        mCommunityNameTxt = (TextView) view.findViewById(R.id.txt_surround_realestate_community_name);
        mAddress = (TextView) view.findViewById(R.id.txt_surround_realestate_address);
        mTotalSquareTxt = (TextView) view.findViewById(R.id.txt_surround_realestate_square);
        mTotalPriceTxt = (TextView) view.findViewById(R.id.txt_surround_realestate_total_price);

        // Only the whole-card view gets a listener, so any tap on it opens the detail.
        view.findViewById(R.id.id_surround_realestate_item_view).setOnClickListener(mOnClickListener);
    }

    /**
     * Loads only when the url differs from the one stored in the ImageView's tag; a null url
     * leaves the current image untouched.
     */
    private void loadItemImage(String url, ImageView view){
        if (url != null) {
            if ((view.getTag() != null) && (view.getTag() instanceof String)) {
                String v = (String) view.getTag();
                if (url.equals(v)) {
                    return;
                }
            }
            // Tagging first lets a rebind with the same url return early.
            view.setTag(url);
            LFImageLoaderOps.displayPic(url, view, LFImageLoaderConfig.options_new_house_list);
        }
    }

    public void updateViews(NewHouseDetailInfo.PeripheryEstateSub model) {
        mItemModel = model;

        //loadView
        loadItemImage(model.imageUrl, mItemImgView);
        mCommunityNameTxt.setText(model.estateName);

        String districtName = "";
        // Joins district and town with a space, e.g. "A B"; when neither is set, the address is an
        // empty string rather than "--".
        if (model.districtName != null && !TextUtils.isEmpty(model.districtName)) {
            districtName += model.districtName + " ";
        }
        if (model.townName != null && !TextUtils.isEmpty(model.townName)) {
            districtName += model.townName;
        }
        mAddress.setText(districtName);

        //建面
        String houseSquard = bigDecimalToIntString(model.startSpace) + "m²-" + bigDecimalToIntString(model.endSpace) + "m²";
        // Both bounds are truncated to ints and a null bound prints 0, e.g. null and 120.5 give
        // "0m²-120m²".
        mTotalSquareTxt.setText(houseSquard);

        //单价
        String totalPriceStr = model.unitPrice == 0.0F ? "价格待定" : (int) model.unitPrice + " 元/m²";
        mTotalPriceTxt.setText(totalPriceStr);
    }

    private String bigDecimalToIntString(BigDecimal bigDecimal) {
        return bigDecimal != null ? String.valueOf(bigDecimal.intValue()) : "0";
    }

    //事件响应
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The statistics event is recorded before navigation, with its event id string passed
            // as is.
            UMengStatManager.getIns().onActionEvent(mContext, "2_1_xfxq_zbfyxq");
            Intent intent = new Intent(mContext, NewHouseDetailActivity.class);
            Bundle bundle = new Bundle();
            // mItemModel is read directly here, so a tap before updateViews has bound a model
            // throws NullPointerException.
            bundle.putInt(KEY_FOR_NEW_HOUSE_DETAIL, mItemModel.subEstateId);
            intent.putExtras(bundle);
            // Started from the Context passed to the constructor.
            mContext.startActivity(intent);
        }
    };



    private NewHouseItemViewCallBack mOnItemViewCallBack;

    public void setOnItemViewCallBack(NewHouseItemViewCallBack callBack) {
        mOnItemViewCallBack = callBack;
    }

    public interface NewHouseItemViewCallBack {
        void onPlayVideo(NewHouseDataListModel model);

        void onGotoDetail(NewHouseDataListModel model);
    }
}
