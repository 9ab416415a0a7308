/*
 * Builds one row of a house listing as a LinearLayout and inflates the row layout into itself.
 * Each call to update fills the row from a HouseItem: name, styled price, rooms and area, publish
 * time, feature labels, payment mode, video marker and picture. The picture loader records the
 * last URL in the ImageView tag, so a repeated update with the same URL does not reload it. Both
 * constructors share initViews, so a row made in code and one inflated from XML are set up the
 * same way.
 */
package com.solradex.user.business.common;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.base.model.user.HouseItem;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.base.util.SpannableUtil;
import com.solradex.user.R;

public class CommonHouseListItemView extends LinearLayout {
    private Context mContext;
    private ImageView mHouseImageView;
    private TextView mEstateNameText;
    private TextView mTotalSellPriceText;
    private TextView mHouseRoomAreaText;
    private TextView mHousePublicTime;
    private TextView mPaidModeText;
    private ImageView mHouseTopLabelImg;
    private ImageView mPlayVideoImg;
    private TextView mTwoYear;
    private TextView mFiveYearOnlyOne;
    private TextView mSubWay;
    private LinearLayout mTwoYearOnlyOneLayout;

    public CommonHouseListItemView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public CommonHouseListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    private void initViews() {
        // this is passed as the root, so the row's children attach directly to this layout.
        View itemView = View.inflate(mContext, R.layout.common_list_item_view, this);
        mHouseImageView = (ImageView) itemView.findViewById(R.id.iv_common_list_item_image);
        mPlayVideoImg = (ImageView) itemView.findViewById(R.id.img_video_view);
        mHouseTopLabelImg = (ImageView) itemView.findViewById(R.id.img_top_label_view);
        View isCompleteText = itemView.findViewById(R.id.tv_common_list_item_isComplete);
        // The completion text is hidden once at construction, and nothing here shows it again.
        isCompleteText.setVisibility(View.GONE);
        mEstateNameText = (TextView) itemView.findViewById(R.id.tv_common_list_item_name);
        mTotalSellPriceText = (TextView) itemView.findViewById(R.id.tv_common_list_item_total_price);
        mHouseRoomAreaText = (TextView) itemView.findViewById(R.id.tv_common_list_item_info);
        mHousePublicTime = (TextView) itemView.findViewById(R.id.tv_common_list_item_time);
        mPaidModeText = (TextView) itemView.findViewById(R.id.tv_common_list_item_paid_mode);
        mTwoYearOnlyOneLayout = (LinearLayout) itemView.findViewById(R.id.ll_two_year_only_one_layout);
        mTwoYear = (TextView) itemView.findViewById(R.id.tv_common_list_item_two_years);
        mFiveYearOnlyOne = (TextView) itemView.findViewById(R.id.tv_common_list_item_five_year_only_one);
        mSubWay = (TextView) itemView.findViewById(R.id.tv_common_list_item_subway);
    }

    /**
     * Each flag counts only when it is non-null and equal to 1. For example, isTowYears=1 with
     * isOnlyOne=1 hides the two-year text and shows the five-year one, because the two-year text
     * needs isOnlyOne off. The label row stays visible if any flag is set or showType is
     * non-empty; showType affects only the row, not any single label.
     */
    private void showLabel(HouseItem house) {
        boolean isHaveTwo = (house.getIsTowYears() != null && house.getIsTowYears() == 1) ? true : false;
        boolean isFiveYearOnlyOne = (house.getIsOnlyOne() != null && house.getIsOnlyOne() == 1) ? true : false;
        boolean isSwbWay = (house.getIsSubwayHouse() != null && house.getIsSubwayHouse() == 1) ? true : false;
        String showType = house.getHouseShowType();
        mTwoYearOnlyOneLayout.setVisibility(!isHaveTwo && !isFiveYearOnlyOne && !isSwbWay && (showType == null || showType.isEmpty()) ? View.GONE : View.VISIBLE);
        mTwoYear.setVisibility(isHaveTwo && !isFiveYearOnlyOne ? View.VISIBLE : View.GONE);
        mFiveYearOnlyOne.setVisibility(isFiveYearOnlyOne ? View.VISIBLE : View.GONE);
        mSubWay.setVisibility(isSwbWay ? View.VISIBLE : View.GONE);
    }

    /**
     * The tag holds the URL last requested. If the same URL is already tagged, nothing is loaded.
     * A new URL is tagged and loaded. An empty or null URL clears the tag and is still passed to
     * displayPic. The picture is always shown in mHouseImageView; the only caller passes that same
     * view as imageView.
     */
    private void loadItemImage(String house_url, ImageView imageView) {
        if (!TextUtils.isEmpty(house_url)) {
            if (imageView.getTag() != null && imageView.getTag() instanceof String) {
                String url = (String) imageView.getTag();
                if (!house_url.equals(url)) {
                    imageView.setTag(house_url);
                    LFImageLoaderOps.displayPic(house_url, mHouseImageView, LFImageLoaderConfig.options_list);
                }
            } else {
                imageView.setTag(house_url);
                LFImageLoaderOps.displayPic(house_url, mHouseImageView, LFImageLoaderConfig.options_list);
            }
        } else {
            imageView.setTag(null);
            LFImageLoaderOps.displayPic(house_url, mHouseImageView, LFImageLoaderConfig.options_list);
        }
    }

    public void update(HouseItem house) {
        mEstateNameText.setText(house.getEstateName());
        SpannableUtil spannableUtil = new SpannableUtil(mContext);
        // Three parts, each with its own style: the currency sign, the total, and the ten-thousand
        // unit. The number uses the 18 style, and the sign and unit use the 10 style.
        SpannableStringBuilder priceBuilder = spannableUtil.getSpannableString(mContext.getString(R.string.rmb), house.getTotalSellPrice(), mContext.getString(R.string.wan), R.style.text_10_app_color_blue_light, R.style.text_18_app_color_blue_light, R.style.text_10_app_color_blue_light);
        mTotalSellPriceText.setText(priceBuilder);
        mHouseRoomAreaText.setText(house.getHouseRomm() + " | " + house.getHouseArea());
        mHousePublicTime.setText(house.getPublishTime());
        //是否有标签
        showLabel(house);
        // 付款方式
        if (house.getPriceType() != null) {
            // Unboxed only after the null check above. 1 shows hand_price and 2 shows
            // taxes_each_pay. Any other value hides the text but still sets it to taxes_each_pay.
            // INVISIBLE keeps the text's space in the row.
            int paidMode = house.getPriceType();
            mPaidModeText.setVisibility((paidMode == 1 || paidMode == 2) ? View.VISIBLE : View.INVISIBLE);
            mPaidModeText.setText(paidMode == 1 ? R.string.hand_price : R.string.taxes_each_pay);
        } else {
            mPaidModeText.setVisibility(View.INVISIBLE);
        }
        //标签
        mHouseTopLabelImg.setVisibility(View.GONE);
        //视频
        boolean isHaveVideo = house.getVideoList() != null && house.getVideoList().size() > 0;
        // The play marker appears only when the video list exists and has at least one entry.
        mPlayVideoImg.setVisibility(isHaveVideo ? View.VISIBLE : View.GONE);
        //图片
        loadItemImage(house.getHouseImgUrl(), mHouseImageView);
    }
}
