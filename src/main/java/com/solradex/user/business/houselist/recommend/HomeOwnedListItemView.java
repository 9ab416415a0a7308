/*
 * Renders one owned-house row from a HouseItem and forwards taps on it to a registered
 * OwnedViewCallBack. The constructors inflate the layout into this frame and cache its child
 * views. update then binds a new item: name, price, rooms and area, the top label, the attribute
 * chips, the pay-mode text and the picture. The bound item is kept in mBizModel so the click
 * listener can report whichever item was bound last. setCallBack can be called before or after
 * update; while no callback is set, taps do nothing.
 */
package com.solradex.user.business.houselist.recommend;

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

public class HomeOwnedListItemView extends FrameLayout {

    /**
     * Context used by initViews to inflate the row layout.
     */
    private Context mContext;
    private ImageView mHousePicImg;
    private TextView mHouseLabelTxt;
    private TextView mEstateNameTxt;
    private TextView mTotalSellPriceTxt;
    private TextView mHouseRoomAreaTxt;
    private TextView mPaidModeTxt;
    private TextView mTwoYear;
    private TextView mFiveYearOnlyOne;
    private TextView mSubWay;
    private TextView mSchool;
    private TextView mSelfSupport;
    private LinearLayout mAdditiveAttributeLayout;
    /**
     * Item from the latest update call; it is null until update runs, and a tap before that
     * reports null.
     */
    private HouseItem mBizModel;
    private OwnedViewCallBack mCallBack;

    public HomeOwnedListItemView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public HomeOwnedListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    /**
     * Initialized as a field, so it is already set when the constructor body calls initViews and
     * attaches it, because field initializers run right after super returns.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns early when isFastDoubleClick reports a repeated tap, so the callback is not
            // invoked for it.
            if (Avoid2Click.isFastDoubleClick()) return;
            if (null == mCallBack) return;
            // initViews attaches this listener only to this view; the id check turns a click from
            // any other view into a no-op.
            if (v.getId() == R.id.house_own_list_item_click_view) {
                mCallBack.onClick(mBizModel);
            }
        }
    };

    private void initViews() {
        // Inflating with this as the root attaches the layout's children to the frame, so the
        // returned view is this frame and the lookups below search it.
        View houseRealEstate = View.inflate(mContext, R.layout.home_own_list_item_view, this);
        mHousePicImg = (ImageView) houseRealEstate.findViewById(R.id.img_item_house_pic);
        mHouseLabelTxt = (TextView) houseRealEstate.findViewById(R.id.txt_top_label_view);
        mEstateNameTxt = (TextView) houseRealEstate.findViewById(R.id.txt_list_item_estate_name);
        mTotalSellPriceTxt = (TextView) houseRealEstate.findViewById(R.id.txt_list_item_total_price);
        mHouseRoomAreaTxt = (TextView) houseRealEstate.findViewById(R.id.txt_list_item_house_info);
        mPaidModeTxt = (TextView) houseRealEstate.findViewById(R.id.txt_list_item_paid_mode);

        houseRealEstate.findViewById(R.id.house_own_list_item_click_view).setOnClickListener(mOnClickListener);

        mAdditiveAttributeLayout = (LinearLayout) houseRealEstate.findViewById(R.id.layout_house_additive_attribute);
        mTwoYear = (TextView) houseRealEstate.findViewById(R.id.txt_house_two_years);
        mFiveYearOnlyOne = (TextView) houseRealEstate.findViewById(R.id.txt_house_five_years_only_one);
        mSubWay = (TextView) houseRealEstate.findViewById(R.id.txt_house_subway);
        mSchool = (TextView) houseRealEstate.findViewById(R.id.txt_house_school);
        mSelfSupport = (TextView) houseRealEstate.findViewById(R.id.txt_self_support);
    }

    /**
     * Top outranks sole: (true, true) shows 精选 on the blue colour, (false, true) shows 独家 on the
     * sole colour, and (false, false) hides the label, although its text is still set.
     */
    private void showTopLabel(boolean isTopHouse, boolean isSole) {
        mHouseLabelTxt.setText(isTopHouse ? "精选" : "独家");
        mHouseLabelTxt.setBackgroundColor(getResources().getColor(isTopHouse ? R.color.app_color_blue_light : R.color.color_label_sole));
        mHouseLabelTxt.setVisibility((isTopHouse || isSole) ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty or null url clears the tag and shows the empty picture, so the previous row's
     * picture does not stay in place.
     */
    private void loadItemImage(String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            // 避免图片错位，加载时比对
            if (null != imageView.getTag() && imageView.getTag() instanceof String) {
                String tempUrl = (String) imageView.getTag();
                // The same url as the tag means this view was already given this picture, so the
                // load is skipped. A recycled row bound to a.jpg and rebound to a.jpg returns
                // here, while b.jpg falls through and replaces the tag.
                if (url.equals(tempUrl)) {
                    return;
                }
            }
            imageView.setTag(url);
        } else {
            imageView.setTag(null);
        }

        // Reached with a new url or with a null or empty one; the tag set above is what the next
        // call compares against.
        LFImageLoaderOps.displayPic(url, mHousePicImg, LFImageLoaderConfig.options_list);
    }

    public void update(HouseItem item) {
        mBizModel = item;
        mEstateNameTxt.setText(item.getEstateName());
        // Concatenation produces a string first, so a value of 320 becomes "320万"; String.valueOf
        // then returns that string unchanged.
        mTotalSellPriceTxt.setText(String.valueOf(item.getTotalSellPrice() + "万"));
        // Rooms and area are joined by two spaces.
        mHouseRoomAreaTxt.setText(String.valueOf(item.getHouseRomm() + "  " + item.getHouseArea()));

        // The flags are ints, and only the value 1 counts as set.
        showTopLabel(item.getIsTopHouse() == 1, item.getIsSole() == 1);
        showAttributeLabel(item);

        // Price types 1 and 2 show the pay-mode text. Any other type makes it INVISIBLE, which
        // keeps its space in the row rather than collapsing it as GONE would.
        mPaidModeTxt.setVisibility((item.getPriceType() == 1 || item.getPriceType() == 2) ? View.VISIBLE : View.INVISIBLE);
        // Type 1 gets 到手价 and every other type gets 税费各付, which is seen only for type 2 because
        // other types are hidden above.
        mPaidModeTxt.setText(item.getPriceType() == 1 ? "到手价" : "税费各付");

        loadItemImage(item.getHouseImgUrl(), mHousePicImg);
    }

    private void showAttributeLabel(HouseItem house) {
        boolean isHaveTwo = house.getIsTwoYears() == 1;
        boolean isFiveOnlyOne = house.getIsOnlyOne() == 1;
        boolean isSubway = house.getIsSubwayHouse() == 1;
        // Self support is a house-type code of 2, not a 0/1 flag like the others.
        boolean isSelfSupport = house.getSystemHouseType() == 2;
        boolean isNearSchool = house.getIsSchoolHouse() == 1;

        // The whole chip row is hidden when no flag is set, so an empty row takes no height.
        boolean isShowLabel = isHaveTwo || isFiveOnlyOne || isSubway || isNearSchool || isSelfSupport;
        mAdditiveAttributeLayout.setVisibility(isShowLabel ? View.VISIBLE : View.GONE);

        // The two-year chip yields to the five-year chip: isTwoYears 1 with isOnlyOne 1 shows only
        // the five-year chip, and isTwoYears 1 with isOnlyOne 0 shows the two-year one.
        mTwoYear.setVisibility((isHaveTwo && !isFiveOnlyOne) ? View.VISIBLE : View.GONE);
        mFiveYearOnlyOne.setVisibility(isFiveOnlyOne ? View.VISIBLE : View.GONE);
        mFiveYearOnlyOne.setVisibility(isFiveOnlyOne ? View.VISIBLE : View.GONE);
        // Each chip is set one way or the other on every call, so a recycled row never keeps a
        // chip from its previous item.
        mSubWay.setVisibility(isSubway ? View.VISIBLE : View.GONE);
        mSchool.setVisibility(isNearSchool ? View.VISIBLE : View.GONE);
        mSelfSupport.setVisibility(isSelfSupport ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces any earlier callback; passing null makes taps do nothing.
     */
    public void setCallBack(OwnedViewCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Receives the item bound by the last update call, which is null before any update.
     */
    public interface OwnedViewCallBack {
        void onClick(HouseItem bizModel);
    }
}
