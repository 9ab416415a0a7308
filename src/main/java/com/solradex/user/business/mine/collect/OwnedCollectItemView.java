/*
 * Renders one row of an owned-house favourites list and reports taps on it. The constructor
 * inflates the row layout into this frame and caches its child views. update() then fills them
 * from a HouseItem: it toggles the feature badges, the top badge, the price-mode text and the
 * video icon, and loads the cover picture. The item from the latest update() is kept so that the
 * tap and long-press handlers can pass it, with a CLICK_TYPE, to the registered
 * ItemOnClickListener. Both handlers are bound to a single click view.
 */
package com.solradex.user.business.mine.collect;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.base.model.user.HouseItem;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.user.R;

public class OwnedCollectItemView extends FrameLayout {
    /**
     * HOUSE_DETAIL comes from a normal tap and HOUSE_DETAIL_LONG_CLICK from a long press, both on
     * the same click view.
     */
    public enum CLICK_TYPE {
        HOUSE_DETAIL, HOUSE_DETAIL_LONG_CLICK
    }

    /**
     * Receives the tap kind and the item bound by the latest update(), or null if update() has not
     * run yet.
     */
    public interface ItemOnClickListener {
        void onClick(CLICK_TYPE clickType, HouseItem houseItem);
    }

    private HouseItem mHouseItem;//data model obj
    private ItemOnClickListener mItemOnClickListener;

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
    private TextView mSchool;
    private TextView mSelfSupport;

    private Context mContext;

    /**
     * Both constructors store the context and build the children at once, so the cached views
     * exist before update() is first called.
     */
    public OwnedCollectItemView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public OwnedCollectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    private void initViews() {
        // With this frame as the root, View.inflate attaches the layout here and returns this, so
        // the lookups on itemView and the later findViewById calls on this search the same tree.
        View itemView = View.inflate(mContext, R.layout.owned_collect_item_view, this);
        mHousePicImg = (ImageView) itemView.findViewById(R.id.img_item_house_pic);
        mPlayVideoImg = (ImageView) itemView.findViewById(R.id.img_video_view);
        mHouseLabelTxt = (TextView) itemView.findViewById(R.id.txt_top_label_view);

        mEstateNameTxt = (TextView) itemView.findViewById(R.id.txt_list_item_estate_name);
        mTotalSellPriceTxt = (TextView) itemView.findViewById(R.id.txt_list_item_total_price);
        mHouseRoomAreaTxt = (TextView) itemView.findViewById(R.id.txt_list_item_house_info);
        mPaidModeTxt = (TextView) itemView.findViewById(R.id.txt_list_item_paid_mode);

        mAdditiveAttributeLayout = (LinearLayout) itemView.findViewById(R.id.layout_house_additive_attribute);
        mTwoYear = (TextView) itemView.findViewById(R.id.txt_house_two_years);
        mFiveYearOnlyOne = (TextView) itemView.findViewById(R.id.txt_house_five_years_only_one);
        mSubWay = (TextView) itemView.findViewById(R.id.txt_house_subway);
        mSchool = (TextView) itemView.findViewById(R.id.txt_house_school);
        mSelfSupport = (TextView) itemView.findViewById(R.id.txt_self_support);

        // 注册监听
        findViewById(R.id.house_own_list_item_click_view).setOnClickListener(mOnClickListener);
        // Field initializers run before the constructor body, so mOnClickListener and
        // mOnLongClickListener are already set when they are registered here.
        findViewById(R.id.house_own_list_item_click_view).setOnLongClickListener(mOnLongClickListener);
    }

    // 房源特色标签展示
    private void showAttributeLabel(HouseItem houseItem) {
        // These flags count as set only when they equal exactly 1; any other value, 0 or 2 alike,
        // hides the matching badge.
        boolean isHaveTwo = houseItem.getIsTwoYears() == 1; // 两年标签
        boolean isFiveYearOnlyOne = houseItem.getIsOnlyOne() == 1; // 五年唯一标签
        boolean isSwbWay = houseItem.getIsSubwayHouse() == 1; // 地铁标签
        // Self-support is read from systemHouseType and holds only for the value 2.
        boolean isSelfSupport = houseItem.getSystemHouseType() == 2;
        boolean isNearSchool = houseItem.getIsSchoolHouse() == 1;
        // The whole badge row is hidden when none of the five flags hold, so an empty strip takes
        // no space.
        mAdditiveAttributeLayout.setVisibility(isHaveTwo||isFiveYearOnlyOne||isSwbWay||isNearSchool||isSelfSupport ? VISIBLE : GONE);
        // The two-year badge gives way to the five-year-only-one badge: with both flags set, only
        // the latter shows.
        mTwoYear.setVisibility(isHaveTwo&&!isFiveYearOnlyOne ? VISIBLE : GONE); // 两年标签
        mFiveYearOnlyOne.setVisibility(isFiveYearOnlyOne ? VISIBLE : GONE); // 五年唯一标签
        mFiveYearOnlyOne.setVisibility(isFiveYearOnlyOne ? VISIBLE : GONE); // 五年唯一标签
        mSubWay.setVisibility(isSwbWay ? VISIBLE : GONE);
        mSchool.setVisibility(isNearSchool ? VISIBLE : GONE);
        mSelfSupport.setVisibility(isSelfSupport ? VISIBLE : GONE);
    }

    // 精选和独家标签
    private void showTopLabel(HouseItem houseItem) {
        boolean isTop = houseItem.getIsTopHouse() == 1; // 精选标签
        boolean isSole = houseItem.getIsSole() == 1; // 独家标签
        // Text and colour fall back to the sole badge whenever isTop is false, and visibility
        // below hides the label if neither flag holds. If both hold, the top badge wins:
        // isTopHouse 1 with isSole 1 shows the top text on the blue background.
        mHouseLabelTxt.setText(isTop ? "精选" : "独家");
        mHouseLabelTxt.setBackgroundColor(getResources().getColor(isTop ? R.color.app_color_blue_light : R.color.color_label_sole));
        mHouseLabelTxt.setVisibility(isTop || isSole ? VISIBLE : GONE);
    }

    /**
     * Skips reloading when the view's tag already holds the same URL, so rebinding a recycled row
     * with the same house does not restart the load; an empty URL clears the tag and shows the
     * empty picture instead of the previous one.
     */
    private void loadItemImage(String imgUrl, ImageView houseImageView) {
        if (TextUtils.isEmpty(imgUrl)) {
            houseImageView.setTag(null);
        } else {
            if (houseImageView.getTag() != null && houseImageView.getTag() instanceof String) {
                String cuttentImgUrl = (String) houseImageView.getTag();
                if (imgUrl.equals(cuttentImgUrl)) {
                    return;
                }
            }
            // Storing the URL before the load is what lets the next call with the same URL return
            // early at the check above.
            houseImageView.setTag(imgUrl);
        }
        LFImageLoaderOps.displayPic(imgUrl, mHousePicImg, LFImageLoaderConfig.options_list);
    }

    public void update(HouseItem houseItem) {
        // Kept for the click handlers, which report this item.
        mHouseItem = houseItem;
        // 小区名称
        mEstateNameTxt.setText(houseItem.getEstateName());
        // 售价
        String priceStr = houseItem.getTotalSellPrice() + "万";
        mTotalSellPriceTxt.setText(priceStr);
        // 户型、面积
        mHouseRoomAreaTxt.setText(String.valueOf(houseItem.getHouseRomm() + "  " + houseItem.getHouseArea()));
        showAttributeLabel(houseItem);
        showTopLabel(houseItem);

        int priceType = houseItem.getPriceType();
        // Price types other than 1 or 2 use INVISIBLE rather than GONE, so the text keeps its
        // space. The text is still set on the next line, to the taxes string for any value but 1.
        mPaidModeTxt.setVisibility(priceType == 1 || priceType == 2 ? VISIBLE : View.INVISIBLE);
        mPaidModeTxt.setText(priceType == 1 ? R.string.hand_price : R.string.taxes_each_pay);

        // A null or empty video list hides the play icon.
        boolean existVideo = houseItem.getVideoList() != null && houseItem.getVideoList().size() > 0;
        mPlayVideoImg.setVisibility(existVideo ? VISIBLE : GONE);
        loadItemImage(houseItem.getHouseImgUrl(), mHousePicImg);
    }

    // 点击事件、长按事件监听
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // When Avoid2Click.isFastDoubleClick() returns true, the tap is dropped and the
            // listener is not called.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            // Only the row's click view is registered with this handler in initViews, so the
            // default branch is not reached through it.
            switch (v.getId()) {
                case R.id.house_own_list_item_click_view:
                    mItemOnClickListener.onClick(CLICK_TYPE.HOUSE_DETAIL, mHouseItem);
                    break;
                default:
                    break;
            }
        }

    };
    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            switch (view.getId()) {
                case R.id.house_own_list_item_click_view:
                    if (mItemOnClickListener != null) {
                        mItemOnClickListener.onClick(CLICK_TYPE.HOUSE_DETAIL_LONG_CLICK, mHouseItem);
                    }
                    break;
                default:
                    break;
            }
            // Returning true consumes the long press, so Android does not also deliver a normal
            // click and a HOUSE_DETAIL event after it.
            return true;
        }
    };

    /**
     * Replaces any earlier listener; both the tap and the long-press handler report to the one
     * stored here.
     */
    public void setItemOnclickListener(ItemOnClickListener itemOnClickListener) {
        mItemOnClickListener = itemOnClickListener;
    }
}
