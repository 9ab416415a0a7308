/*
 * One transaction's house summary, used as the header of a transaction card. It shows the estate
 * name, a price built from a currency prefix, the amount and a unit suffix, room and area, a
 * completion label, a video badge and the house image. The child views are bound once in
 * initViews, and update is the single entry point that fills them from a TransactionItemModel.
 */
package com.solradex.user.business.mine;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.base.util.SpannableUtil;
import com.solradex.user.R;
import com.solradex.user.business.model.TransactionItemModel;

public class TransactionHouseListItemView extends LinearLayout {
    private Context mContext;
    private ImageView mHouseImageView;
    private ImageView mPlayVideoImg;
    private TextView mEstateNameText;
    private TextView mTotalSellPriceText;
    private TextView mHouseRoomAreaText;
    private TextView mIsComplete;

    public TransactionHouseListItemView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public TransactionHouseListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children to this view, so rootView is
        // this view itself.
        View rootView = View.inflate(mContext, R.layout.transaction_house_item_view, this);

        mHouseImageView = (ImageView)rootView.findViewById(R.id.img_transaction_house);
        mPlayVideoImg = (ImageView)rootView.findViewById(R.id.img_video_view);
        mEstateNameText = (TextView)rootView.findViewById(R.id.txt_transaction_house_name);
        mTotalSellPriceText = (TextView)rootView.findViewById(R.id.txt_transaction_house_total_price);
        mHouseRoomAreaText = (TextView)rootView.findViewById(R.id.txt_transaction_house_info);
        mIsComplete = (TextView)rootView.findViewById(R.id.tv_common_list_item_isComplete);

    }


    private void showLabel(TransactionItemModel responseModel) {
        // Only isComplete equal to 1 reads as completed. Any other value, such as 0, shows the
        // in-progress label.
        mIsComplete.setText(responseModel.getIsComplete() == 1 ? "交易完成" : "交易中");
    }

    /**
     * Skips loading when the view's tag already holds the same url, so calling update again with
     * the same image does not fetch it twice. An empty url returns early and leaves the previous
     * image and tag as they were.
     */
    private void loadItemImage(String url, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            if (view.getTag() != null
                    && view.getTag() instanceof String) {
                String tag = (String) view.getTag();
                if (url.equals(tag)) {
                    return;
                }
            }
            view.setTag(url);
            LFImageLoaderOps.displayPic(url, mHouseImageView,
                    LFImageLoaderConfig.options_list);
        }
    }

    public void update(TransactionItemModel bizModel) {
        mEstateNameText.setText(bizModel.getEstateName());
        
        SpannableUtil sp = new SpannableUtil(mContext);
        // Joins three parts, the rmb string, the model's total price and the wan string, and gives
        // each part the same text style.
        SpannableStringBuilder str0 = sp.getSpannableString(mContext.getString(R.string.rmb),
                bizModel.getTotalSellPrice(),
                mContext.getString(R.string.wan),
                R.style.text_16_4081d6,
                R.style.text_16_4081d6,
                R.style.text_16_4081d6);
        mTotalSellPriceText.setText(str0);

        // Room text and area text are joined with " | " between them. A null value would show up
        // as the text "null".
        mHouseRoomAreaText.setText(bizModel.getHouseRomm() + " | " + bizModel.getHouseArea());
        showLabel(bizModel);

        // A null or empty video list hides the play badge.
        boolean hasPlayVideo = bizModel.getVideoList() != null && bizModel.getVideoList().size() > 0;
        // 播放小图标，用户中心的房源列表，只有有视频的才显示
        mPlayVideoImg.setVisibility(hasPlayVideo?View.VISIBLE:View.GONE);

        loadItemImage(bizModel.getHouseImgUrl(), mHouseImageView);
    }
}
