/*
 * Shows one saved house as a list row. update copies a HouseItem's fields into the inflated child
 * views, chooses which flag labels show and loads the picture. The root view's click and
 * long-click listeners pass the last bound HouseItem back through ItemOnClickListener. mHouseItem
 * stays null until update runs, so a click before then carries null. With no listener set, clicks
 * are dropped.
 */
package com.solradex.user.business.record;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvitor.framework.util.CheckDoubleClick;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.base.model.user.HouseItem;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.user.R;

public class CollectRecordItemView extends FrameLayout {

    private Context mContext;
    private ImageView mHousePicImg;
    private ImageView mPlayVideoImg;
    private TextView mHouseLabelTxt;
    private TextView mEstateNameTxt;
    private TextView mTotalSellPriceTxt;
    private TextView mHouseRoomAreaTxt;
    private TextView mPaidModeTxt;
    private LinearLayout mAdditiveAttributeLayout;
    private TextView mTwoYear;
    private TextView mFiveYearOnlyOne;
    private TextView mSubWay;

    private HouseItem mHouseItem;
    private ItemOnClickListener mItemOnClickListener;

    /**
     * Rapid repeat taps are filtered out by CheckDoubleClick, and only the root view reacts; it
     * passes whatever HouseItem the latest update stored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!CheckDoubleClick.isFastDoubleClick() && v.getId() == R.id.flayout_item_root){
                if (null != mItemOnClickListener) {
                    mItemOnClickListener.onClick(CLICK_TYPE.HOUSE_DETAIL, mHouseItem);
                }
            }
        }
    };

    public CollectRecordItemView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public CollectRecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    /**
     * mContext is assigned in both constructors before this runs, because the inflate call uses
     * it. Both listener fields are instance initializers, so they already exist when they are
     * attached here, even though mOnLongClickListener is declared further down.
     */
    private void initViews() {
        View itemView = View.inflate(mContext, R.layout.collect_record_item_view, this);
        mHousePicImg = (ImageView) itemView.findViewById(R.id.img_item_house_pic);
        mPlayVideoImg = (ImageView) itemView.findViewById(R.id.img_video_view);
        mHouseLabelTxt = (TextView) itemView.findViewById(R.id.txt_top_label_view);
        mEstateNameTxt = (TextView) itemView.findViewById(R.id.txt_list_item_estate_name);
        mTotalSellPriceTxt = (TextView) itemView.findViewById(R.id.txt_list_item_total_price);
        mHouseRoomAreaTxt = (TextView) itemView.findViewById(R.id.txt_list_item_house_info);
        mPaidModeTxt = (TextView) itemView.findViewById(R.id.txt_list_item_paid_mode);
        mAdditiveAttributeLayout = (LinearLayout) itemView.findViewById(R.id.llayout_house_additive_attribute);
        mTwoYear = (TextView) itemView.findViewById(R.id.txt_house_two_years);
        mFiveYearOnlyOne = (TextView) itemView.findViewById(R.id.txt_house_five_years_only_one);
        mSubWay = (TextView) itemView.findViewById(R.id.txt_house_subway);

        findViewById(R.id.flayout_item_root).setOnClickListener(mOnClickListener);
        findViewById(R.id.flayout_item_root).setOnLongClickListener(mOnLongClickListener);
    }

    private void showAttributeLabel(HouseItem house){

        // A flag counts only when its value is exactly 1; null or any other number means not set.
        // For example, getIsTowYears() returning 2 hides the two-year label.
        boolean isHaveTwo = house.getIsTowYears() == null || house.getIsTowYears() != 1? false : true;
        boolean isFiveYearOnlyOne = house.getIsOnlyOne() == null || house.getIsOnlyOne() != 1? false: true;
        boolean isSwbWay = house.getIsSubwayHouse() == null || house.getIsSubwayHouse() != 1? false: true;

        // The attribute row collapses when no flag is set. When both the two-year and
        // five-year-only-one flags are 1, only the five-year-only-one label shows.
        mAdditiveAttributeLayout.setVisibility(isHaveTwo || isFiveYearOnlyOne || isSwbWay? View.VISIBLE: View.GONE);
        mTwoYear.setVisibility(isHaveTwo && !isFiveYearOnlyOne? View.VISIBLE: View.GONE);
        mFiveYearOnlyOne.setVisibility(isFiveYearOnlyOne? View.VISIBLE: View.GONE);
        mSubWay.setVisibility(isSwbWay? View.VISIBLE: View.GONE);
    }

    private void showTopLabel(HouseItem house){

        boolean isTop = house.getIsTopHouse() == null || house.getIsTopHouse() != 1? false :true;
        // As with the other flags, a null getIsSole() counts as not set.
        boolean isSole = house.getIsSole() == null || house.getIsSole() != 1? false: true;

        // Top wins over sole: with isTop true, both text and background use the top style. With
        // isTop false and isSole true, they use the sole style. With neither set, the sole style
        // is applied but the label is gone.
        mHouseLabelTxt.setText(isTop? "精选": "独家");
        mHouseLabelTxt.setBackgroundColor(getResources().getColor(isTop? R.color.app_color_blue_light: R.color.color_label_sole));
        mHouseLabelTxt.setVisibility(isTop || isSole? View.VISIBLE: View.GONE);
    }

    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returns true in every case, so the long press is consumed and no ordinary click
            // follows, even when no listener is set.
            if(null != mItemOnClickListener && v.getId() == R.id.flayout_item_root){
                mItemOnClickListener.onClick(CLICK_TYPE.HOUSE_DETAIL_LONG_CLICK, mHouseItem);
            }
            return true;
        }
    };

    private void loadItemImage(String houseItemUrl, ImageView imageView){
        // An empty URL clears the tag and goes to the loader, which cancels a pending load and
        // shows the empty picture.
        if (TextUtils.isEmpty(houseItemUrl)){
            imageView.setTag(null);
            LFImageLoaderOps.displayPic(houseItemUrl, mHousePicImg, LFImageLoaderConfig.options_list);
            return;
        }
        // The view's tag remembers the last URL sent to the loader. Binding the same URL again, as
        // when a row is rebound, returns without reloading.
        if(null != imageView.getTag() && imageView.getTag() instanceof String){
            String imgUrlTag = (String) imageView.getTag();
            if (houseItemUrl.equals(imgUrlTag)) {
                return;
            }
        }
        imageView.setTag(houseItemUrl);
        LFImageLoaderOps.displayPic(houseItemUrl, mHousePicImg, LFImageLoaderConfig.options_list);
    }

    public void update(HouseItem house){
        mHouseItem = house;
        mEstateNameTxt.setText(house.getEstateName());
        // For a total price of 350 this builds "￥350万". Room and area are joined by two spaces.
        String totalPrice = "￥" + house.getTotalSellPrice() + "万";
        mTotalSellPriceTxt.setText(totalPrice);
        mHouseRoomAreaTxt.setText(house.getHouseRomm() + "  " + house.getHouseArea());
        showAttributeLabel(house);
        showTopLabel(house);

        // Any non-null priceType sets the text, but the text shows only for 1 or 2; 1 picks
        // hand_price and 2 picks taxes_each_pay. INVISIBLE, unlike GONE, keeps the view's space in
        // the layout.
        if (null != house.getPriceType()){
            int priceType = house.getPriceType();
            mPaidModeTxt.setVisibility(priceType == 1 || priceType == 2? View.VISIBLE: View.INVISIBLE);
            mPaidModeTxt.setText(priceType == 1? R.string.hand_price: R.string.taxes_each_pay);
        }else {
            mPaidModeTxt.setVisibility(View.INVISIBLE);
        }
        // The video icon shows only when the video list is non-null and non-empty.
        mPlayVideoImg.setVisibility(house.getVideoList() != null && house.getVideoList().size() > 0? View.VISIBLE: View.GONE);
        loadItemImage(house.getHouseImgUrl(), mHousePicImg);
    }

    public void setItemOnclickListener(ItemOnClickListener itemOnClickListener){
        mItemOnClickListener = itemOnClickListener;
    }

    /**
     * Tells the listener whether the row was tapped or long-pressed.
     */
    public enum CLICK_TYPE {
        HOUSE_DETAIL,
        HOUSE_DETAIL_LONG_CLICK
    }

    public interface ItemOnClickListener {
        void onClick(CLICK_TYPE clickType, HouseItem houseItem);
    }
}
