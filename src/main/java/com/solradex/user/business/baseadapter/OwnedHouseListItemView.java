/*
 * Binds one HouseItem into a second-hand listing row: name, total and unit price, room and area
 * text, attribute tags, a top-left label, a video badge and the picture. update stores the item
 * and then runs the tag, label, badge and image steps one after another. Short and long clicks on
 * the click area hand the stored item to ItemOnClickListener. That listener is a class with empty
 * methods, so a caller overrides only the gesture it cares about.
 */
package com.solradex.user.business.baseadapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.user.R;

/**
 * 描述：个人二手房源列表项view
 */
public class OwnedHouseListItemView extends FrameLayout {

    private Context mContext;
    /**
     * Set by update and passed back on clicks; it is null before the first update.
     */
    private HouseItem mHouseItem;

    private ImageView mHousePicImg;
    private ImageView mPlayVideoImg;
    private TextView mHouseLabelTxt;
    private TextView mEstateNameTxt;
    private TextView mTotalSellPriceTxt;
    private TextView mHouseRoomAreaTxt;
    private TextView mUnitPrice;

    /**
     * Parent of the attribute tags; it is hidden when none of its seven tested flags is set.
     */
    private LinearLayout mAdditiveAttributeLayout;
    private TextView mTwoYear;
    private TextView mFiveYearOnlyOne;
    private TextView mSubWay;
    private TextView mSchool;
    private TextView mSelfSupport;
    private TextView mNewSell;
    private TextView mSouthToNorth;
    private ImageView mPriceReduction;

    private ItemOnClickListener mItemOnClickListener;

    public OwnedHouseListItemView(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    public OwnedHouseListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        View.inflate(mContext, R.layout.own_house_list_item_view, this);
        mHousePicImg = (ImageView) findViewById(R.id.img_item_house_pic);
        mPlayVideoImg = (ImageView) findViewById(R.id.img_video_view);
        mHouseLabelTxt = (TextView) findViewById(R.id.txt_top_label_view);
        mEstateNameTxt = (TextView) findViewById(R.id.txt_list_item_estate_name);
        mTotalSellPriceTxt = (TextView) findViewById(R.id.txt_list_item_total_price);
        mHouseRoomAreaTxt = (TextView) findViewById(R.id.txt_list_item_house_info);
        mUnitPrice = (TextView) findViewById(R.id.txt_list_item_unit_price);

        mAdditiveAttributeLayout = (LinearLayout) findViewById(R.id.layout_house_additive_attribute);
        mTwoYear = (TextView) findViewById(R.id.txt_house_two_years);
        mFiveYearOnlyOne = (TextView) findViewById(R.id.txt_house_five_years_only_one);
        mSubWay = (TextView) findViewById(R.id.txt_house_subway);
        mSchool = (TextView) findViewById(R.id.txt_house_school);
        mSelfSupport = (TextView) findViewById(R.id.txt_self_support);
        mNewSell = (TextView) findViewById(R.id.txt_new_sell);
        mSouthToNorth = (TextView) findViewById(R.id.txt_south_north_transparent);
        mPriceReduction = (ImageView) findViewById(R.id.img_price_reduction);

        findViewById(R.id.house_own_list_item_click_view).setOnClickListener(mOnClickListener);
        findViewById(R.id.house_own_list_item_click_view).setOnLongClickListener(mOnLongClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Only short clicks pass through the double-tap guard; long clicks are reported
            // directly.
            if (Avoid2Click.isFastDoubleClick())
                return;

            switch (v.getId()) {
                case R.id.house_own_list_item_click_view:
                    if (mItemOnClickListener != null) {
                        // Also hands over the picture view, whose transition name update sets.
                        mItemOnClickListener.onClick(mHouseItem,mHousePicImg);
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
                        mItemOnClickListener.onLongClick(mHouseItem);
                    }
                    break;
            }

            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    };

    private void showAttributeLabel(HouseItem item) {

        // 附加标签：两年，5年唯一，地铁房，学区房，自营，新上，南北通透，降价
        boolean twoYear = (item.getIsTwoYears() == 1 ? true : false);
        // Each flag is true only for the value 1, except self-support, which is true when the
        // system house type is 2.
        boolean fiveYearOnlyOne = (item.getIsOnlyOne() == 1 ? true : false);
        boolean isSubHouse = (item.getIsSubwayHouse() == 1 ? true : false);
        boolean isSelfSupport = (item.getSystemHouseType() == 2 ? true : false);
        boolean isSchoolHouse = (item.getIsSchoolHouse() == 1 ? true : false);
        boolean isNewSell = (item.getNewPublic() == 1 ? true : false);
        boolean isSouthToNorth = (item.getSouthToNorth() == 1 ? true : false);
        boolean isCutPrice = (item.getCutPrice() == 1 ? true : false);

        // The price-cut flag is not part of this test. An item whose only flag is the price cut
        // therefore hides the container, while mPriceReduction still follows isCutPrice below.
        boolean areAddtiveAttributeVisible = true;
        if (!twoYear && !fiveYearOnlyOne && !isSubHouse && !isSchoolHouse && !isSelfSupport
                && !isNewSell && !isSouthToNorth) {
            areAddtiveAttributeVisible = false;
        }

        mAdditiveAttributeLayout.setVisibility(areAddtiveAttributeVisible ? View.VISIBLE : View.GONE);
        // The five-year tag takes precedence: with both flags set, only the five-year tag shows.
        mTwoYear.setVisibility((twoYear && !fiveYearOnlyOne) ? View.VISIBLE : View.GONE);
        mFiveYearOnlyOne.setVisibility(fiveYearOnlyOne ? View.VISIBLE : View.GONE);
        mFiveYearOnlyOne.setVisibility(fiveYearOnlyOne ? View.VISIBLE : View.GONE);
        mSubWay.setVisibility(isSubHouse ? View.VISIBLE : View.GONE);
        mSchool.setVisibility(isSchoolHouse ? View.VISIBLE : View.GONE);
        // The self-support tag stays hidden whatever isSelfSupport is, although that flag still
        // counts toward showing the container above.
        mSelfSupport.setVisibility(View.GONE);
        mNewSell.setVisibility(isNewSell ? View.VISIBLE : View.GONE);
        mSouthToNorth.setVisibility(isSouthToNorth ? View.VISIBLE : View.GONE);
        mPriceReduction.setVisibility(isCutPrice ? View.VISIBLE : View.GONE);
    }

    private void showTopLabel(HouseItem item) {

        // 左上角标签：精选优先，其次店长推荐，否则急售
        boolean isTopHouse = (item.getIsTopHouse() == 1 ? true : false); // 精选
        boolean isSole = (item.getIsSole() == 1 ? true : false);    // 独家
        boolean isStorePush = (item.getIsStorePush() == 1 ? true : false);  // 店长推荐

        // The text is picked by priority: top house first, then store push, and otherwise the
        // urgent-sale text with its own colour.
        String tagStr = "";
        int tagColor = R.color.app_color_blue_light;
        if (isTopHouse) {
            tagStr = "精选";
            tagColor = R.color.app_color_blue_light;
        } else if (isStorePush) {
            tagStr = "店长推荐";
            tagColor = R.color.color_label_store_push;
        } else {
            tagStr = "急售";
            tagColor = R.color.color_label_sole;
        }

        mHouseLabelTxt.setText(tagStr);
        // getColor turns the colour resource id into a colour value before it is applied.
        mHouseLabelTxt.setBackgroundColor(mContext.getResources().getColor(tagColor));
        // Visibility depends on three flags while the text depends on two. With only isSole set,
        // the else branch shows "急售" on color_label_sole. With no flag set, the text is still
        // assigned but the label is hidden.
        mHouseLabelTxt.setVisibility(isSole || isTopHouse || isStorePush ? View.VISIBLE : View.GONE);
    }

    /**
     * Same tag check as in the mini view: an identical URL skips reloading, and an empty URL
     * clears the tag and shows the empty-address picture, dropping a pending load.
     */
    private void loadItemImage(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setTag(null);
            LFImageLoaderOps.displayPic(url, mHousePicImg, LFImageLoaderConfig.options_list);
            return;
        }

        if (imageView.getTag() != null && imageView.getTag() instanceof String) {
            String oldUrl = (String) imageView.getTag();
            if (url.equals(oldUrl)) {
                return;
            }
        }

        imageView.setTag(url);
        LFImageLoaderOps.displayPic(url, mHousePicImg, LFImageLoaderConfig.options_list);
    }

    public void update(HouseItem item) {
        this.mHouseItem = item;

        mEstateNameTxt.setText(item.getEstateName());
        // Appends the 万 unit, so 350 becomes "350万".
        String totalSellPrice = item.getTotalSellPrice() + "万";
        mTotalSellPriceTxt.setText(totalSellPrice);
        mUnitPrice.setText(String.valueOf(item.getUnitPrice()));

        // Room text and area are joined with two spaces.
        mHouseRoomAreaTxt.setText(item.getHouseRomm() + "  " + item.getHouseArea());

        showAttributeLabel(item);
        showTopLabel(item);
        // The video badge needs a video list that is both non-null and non-empty.
        boolean haveVedio = (item.getVideoList() != null && item.getVideoList().size() > 0) ? true : false;
        mPlayVideoImg.setVisibility(haveVedio ? View.VISIBLE : View.GONE);
        // Every row gets the same transition name, "imgTransition0".
        ViewCompat.setTransitionName(mHousePicImg, "imgTransition" + 0);
        loadItemImage(item.getHouseImgUrl(), mHousePicImg);
    }

    /**
     * Replaces any earlier listener; null stops both gestures from reporting.
     */
    public void setItemOnClickListener(ItemOnClickListener listener) {
        this.mItemOnClickListener = listener;
    }

    /**
     * The default methods do nothing, so a subclass can handle either gesture alone.
     */
    public static class ItemOnClickListener {
        public void onClick(HouseItem houseItem, ImageView mHousePicImg) {
        }

        public void onLongClick(HouseItem houseItem) {

        }
    }
}
