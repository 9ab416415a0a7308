/*
 * Shows one owned-house row: a picture, estate name, price, rooms and area, a payment-mode tag, a
 * top-or-sole label and a row of optional attribute tags. The owner calls update with a house and
 * its list position each time the row is bound; update fills every view from that model and stores
 * the position. A tap on the row's click area goes through a double-click guard and reports the
 * stored position to the listener set through the item-level setOnClickListener. The picture's
 * view tag holds the last loaded URL, so binding the same house again does not reload the image.
 */
package com.solradex.user.business.price.view;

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

public class OwnHouseListItemView extends FrameLayout {
    private ImageView mHousePicImg;
    private TextView mEstateNameTxt;
    private TextView mHouseLabelTxt;
    private TextView mTotalSellPriceTxt;
    private TextView mHouseRoomAreaTxt;
    private TextView mPaidModeTxt;


    private LinearLayout mAdditiveAttributeLayout;
    private TextView mTwoYear;
    private TextView mFiveYearOnlyOne;
    private TextView mSchool;
    private TextView mSubWay;
    private TextView mSelfSupport;
    private Context mContext;
    /**
     * Stays -1 until update runs, so a tap before the first bind reports position -1.
     */
    private int mPosition = -1;

    public OwnHouseListItemView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public OwnHouseListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    private void initViews() {
        View itemView = View.inflate(mContext, R.layout.home_own_list_item_view, this);
        mHousePicImg = (ImageView) itemView.findViewById(R.id.img_item_house_pic);
        mHouseLabelTxt = (TextView) itemView.findViewById(R.id.txt_top_label_view);
        mEstateNameTxt = (TextView) itemView.findViewById(R.id.txt_list_item_estate_name);
        mTotalSellPriceTxt = (TextView) itemView.findViewById(R.id.txt_list_item_total_price);
        mHouseRoomAreaTxt = (TextView) itemView.findViewById(R.id.txt_list_item_house_info);
        mPaidModeTxt = (TextView) itemView.findViewById(R.id.txt_list_item_paid_mode);

        // Taps are taken only on this inner click area, not on the whole row, and go through
        // mViewOnClickListener.
        itemView.findViewById(R.id.house_own_list_item_click_view).setOnClickListener(mViewOnClickListener);

        mAdditiveAttributeLayout = (LinearLayout) itemView.findViewById(R.id.layout_house_additive_attribute);
        mTwoYear = (TextView) itemView.findViewById(R.id.txt_house_two_years);
        mFiveYearOnlyOne = (TextView) itemView.findViewById(R.id.txt_house_five_years_only_one);
        mSubWay = (TextView) itemView.findViewById(R.id.txt_house_subway);
        mSchool = (TextView) itemView.findViewById(R.id.txt_house_school);
        mSelfSupport = (TextView) itemView.findViewById(R.id.txt_self_support);

    }

    /**
     * The top flag wins over the sole flag: top gives the first text on the light blue colour, and
     * only sole gives the second text on the sole colour. With neither flag set the label is gone,
     * so its text and colour do not matter.
     */
    private void showTopLabel(boolean isTop, boolean isSole) {
        mHouseLabelTxt.setText(isTop ? "精选" : "独家");
        mHouseLabelTxt.setBackgroundColor(getResources().getColor(isTop ? R.color.app_color_blue_light : R.color.color_label_sole));
        mHouseLabelTxt.setVisibility(isTop || isSole ? View.VISIBLE : View.GONE);
    }


    //加载图片
    private void loadItemImage(String paramUrl, ImageView estateImagePic) {
        // An empty URL clears the tag and shows the empty picture, so a reused row does not keep
        // the previous house's picture.
        if (TextUtils.isEmpty(paramUrl)) {
            estateImagePic.setTag(null);
            LFImageLoaderOps.displayPic(paramUrl, mHousePicImg, LFImageLoaderConfig.options_list);
            return;
        }
        // If the tag already holds this exact URL, the image for it was requested before, so the
        // method returns without asking the loader again.
        if (estateImagePic.getTag() != null && estateImagePic.getTag() instanceof String) {
            String picFlag = (String) estateImagePic.getTag();
            if (paramUrl.equals(picFlag)) {
                return;
            }
        }

        // The URL is stored before the load so that the next bind with the same URL hits the early
        // return above.
        estateImagePic.setTag(paramUrl);
        LFImageLoaderOps.displayPic(paramUrl, mHousePicImg, LFImageLoaderConfig.options_list);
    }

    public interface OnClickListener {
        void onClick(int position);
    }

    /**
     * Expects a non-null model, since every field is read from it. Every view is rewritten on each
     * call, so a reused row shows no data from its previous house. For example, a total price of
     * 350 is shown as the currency sign, 350 and the suffix character.
     */
    public void update(HouseItem bizModel, int position) {
        mPosition = position;
        mEstateNameTxt.setText(bizModel.getEstateName());
        mTotalSellPriceTxt.setText(String.valueOf("￥" + bizModel.getTotalSellPrice() + "万"));
        mHouseRoomAreaTxt.setText(String.valueOf(bizModel.getHouseRomm() + "  " + bizModel.getHouseArea()));
        showTopLabel(bizModel.getIsTopHouse() == 1, bizModel.getIsSole() == 1);
        showAttributeLabel(bizModel);
        // INVISIBLE rather than GONE keeps the tag's space for other price types, so rows stay
        // aligned. Type 1 gets the first text and any other value gets the second, which is only
        // seen when the type is 2.
        mPaidModeTxt.setVisibility(bizModel.getPriceType() == 1 || bizModel.getPriceType() == 2 ? View.VISIBLE : View.INVISIBLE);
        mPaidModeTxt.setText(bizModel.getPriceType() == 1 ? "到手价" : "税费各付");
        loadItemImage(bizModel.getHouseImgUrl(), mHousePicImg);
    }

    private void showAttributeLabel(HouseItem house) {
        boolean isHaveTwo = house.getIsTwoYears() == 1;
        boolean isFiveYearOnlyOne = house.getIsOnlyOne() == 1;
        boolean isSwbWay = house.getIsSubwayHouse() == 1;
        // Self-support is keyed on system house type 2, unlike the other tags, which test a flag
        // equal to 1.
        boolean isSelfSupport = house.getSystemHouseType() == 2;
        boolean isNearSchool = house.getIsSchoolHouse() == 1;

        // The whole tag row collapses when none of the five tags applies, so it leaves no empty
        // gap.
        mAdditiveAttributeLayout.setVisibility(isHaveTwo || isFiveYearOnlyOne || isSwbWay || isNearSchool || isSelfSupport ? View.VISIBLE : View.GONE);

        //两年满 （5年唯一会显示五年满）
        mTwoYear.setVisibility(isHaveTwo && !isFiveYearOnlyOne ? View.VISIBLE : View.GONE);

        //五年满且唯一
        mFiveYearOnlyOne.setVisibility(isFiveYearOnlyOne ? View.VISIBLE : View.GONE);

        mFiveYearOnlyOne.setVisibility(isFiveYearOnlyOne ? View.VISIBLE : View.GONE);

        //地铁房
        mSubWay.setVisibility(isSwbWay ? View.VISIBLE : View.GONE);

        //学校房
        mSchool.setVisibility(isNearSchool ? View.VISIBLE : View.GONE);

        //自营房
        mSelfSupport.setVisibility(isSelfSupport ? View.VISIBLE : View.GONE);


    }

    /**
     * An overload taking this class's own interface, not View.OnClickListener, so callers get the
     * bound position instead of the clicked view.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    private OnClickListener mOnClickListener;

    private View.OnClickListener mViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Repeated taps in quick succession are dropped, so one tap does not open the target
            // twice.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            if (v.getId() == R.id.house_own_list_item_click_view) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(mPosition);
                }
            }
        }
    };


}
