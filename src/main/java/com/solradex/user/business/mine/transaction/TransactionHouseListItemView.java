/*
 * Binds one transaction's house summary into an inflated row: estate name, styled total price,
 * room and area, a completion label, a video badge and a cover picture. update is the only public
 * entry and fills every field from one TransactionItemModel. It ends by loading the picture, which
 * is skipped when the image view's tag already holds the same URL. Both constructors inflate the
 * layout into this LinearLayout before any binding, so update works after either code or XML
 * construction.
 */
package com.solradex.user.business.mine.transaction;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.base.util.SpannableUtil;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.user.R;
import com.solradex.user.business.model.TransactionItemModel;

public class TransactionHouseListItemView extends LinearLayout {
    private Context mContext;
    private ImageView mHouseImageView;
    private TextView mEstateNameText;
    private TextView mTotalSellPriceText;
    private TextView mHouseRoomAreaText;
    private ImageView mPlayVideoImg;
    private TextView mIsComplete;

    public TransactionHouseListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept for inflation and for the resource strings read in update.
        this.mContext = context;
        initViews();
    }

    public TransactionHouseListItemView(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        // Passing this as root attaches the layout's children here, so the returned view is this
        // LinearLayout and the lookups search its children.
        View houseItemView = View.inflate(mContext, R.layout.transaction_house_item_view, this);
        mHouseImageView = (ImageView) houseItemView.findViewById(R.id.img_transaction_house);
        mPlayVideoImg = (ImageView) houseItemView.findViewById(R.id.img_video_view);
        mEstateNameText = (TextView) houseItemView.findViewById(R.id.txt_transaction_house_name);
        mTotalSellPriceText = (TextView) houseItemView.findViewById(R.id.txt_transaction_house_total_price);
        mHouseRoomAreaText = (TextView) houseItemView.findViewById(R.id.txt_transaction_house_info);
        mIsComplete = (TextView) houseItemView.findViewById(R.id.tv_common_list_item_isComplete);
    }

    /**
     * 「交易完成：1是」
     */
    private void showLabel(TransactionItemModel transactionItemModel) {

        // Only the exact value 1 picks the completed label; 0, 2 or any other value shows the
        // in-progress label.
        mIsComplete.setText(transactionItemModel.getIsComplete() == 1 ? "交易完成" : "交易中");
    }

    /**
     * Skips URLs equal to the view's current tag, so binding the same item again does not reload
     * the picture. An empty URL clears the tag and shows the empty picture.
     */
    private void loadItemImage(String imageUrl, ImageView imageView) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setTag(null);
            LFImageLoaderOps.displayPic(imageUrl, mHouseImageView, LFImageLoaderConfig.options_list);
            return;
        }
        if (imageView.getTag() != null && imageView.getTag() instanceof String) {
            String tag = (String) imageView.getTag();
            if (imageUrl.equals(tag)) {
                return;
            }
        }
        // The tag is recorded before the load starts, so a repeat of the same URL is skipped
        // however that load ended.
        imageView.setTag(imageUrl);
        LFImageLoaderOps.displayPic(imageUrl, mHouseImageView, LFImageLoaderConfig.options_list);
    }

    public void update(TransactionItemModel transactionItemModel) {
        mEstateNameText.setText(transactionItemModel.getEstateName());

        // The price is built as currency prefix, value, then the unit suffix from R.string.wan,
        // all three in the same text style.
        SpannableStringBuilder str = new SpannableUtil(mContext)
                .getSpannableString(mContext.getString(R.string.rmb),
                        transactionItemModel.getTotalSellPrice(),
                        mContext.getString(R.string.wan),
                        R.style.text_16_4081d6,
                        R.style.text_16_4081d6,
                        R.style.text_16_4081d6);
        mTotalSellPriceText.setText(str);
        // This is plain concatenation: room "A" and area "B" give "A | B". A null getter result
        // prints as the text null.
        mHouseRoomAreaText.setText(transactionItemModel.getHouseRomm() + " | " + transactionItemModel.getHouseArea());
        showLabel(transactionItemModel);
        // The video badge shows only for a non-null list with at least one entry. Null and empty
        // lists both hide it with GONE.
        if (transactionItemModel.getVideoList() != null && transactionItemModel.getVideoList().size() > 0) {
            mPlayVideoImg.setVisibility(View.VISIBLE);
        } else {
            mPlayVideoImg.setVisibility(View.GONE);
        }
        // The picture is loaded last, after every text field is set.
        loadItemImage(transactionItemModel.getHouseImgUrl(), mHouseImageView);
    }
}
