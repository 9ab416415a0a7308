/*
 * Renders one favourited rental row. update fills the name, monthly price, room and area text, the
 * feature tags and the photo from a RentListItem. It also keeps the item, so the click and
 * long-click handlers on the root frame can pass it to the ItemOnClickListener the adapter sets.
 * The photo loader stores the URL in the image view's tag, so binding the same listing again does
 * not reload it.
 */
package com.zenrefen.rent.business.collect;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.rent.R;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.business.model.RentListItem;
import com.solradex.net.ops.LFImageLoaderOps;

/**
 * 租房，房源item
 */

public class RentCollectItemView extends FrameLayout {

    private ImageView mHousePicImg;                //房子照片
    private TextView mEstateNameTxt;               //小区名称
    private TextView mRentPriceTxt;                //房子租金
    private TextView mHouseRoomAreaTxt;            //房子面积及户型

    private LinearLayout mAdditiveAttributeLayout; //房子附加属性
    private TextView mSelfSupport;                 //房子属性：自营
    private TextView mCompleteSupport;             //房子属性：全配齐
    private TextView mHardCover;                   //房子属性：精装修
    private TextView mLuxuryDecorate;              //房子属性：豪华装修
    private TextView mFaceSouth;                   //房子属性：南朝向
    private TextView mSubWay;                      //房子属性：地铁房

    private Context mContext;
    private RentListItem mHouseItem;
    private ItemOnClickListener mItemOnClickListener;

    public RentCollectItemView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public RentCollectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }


    /**
     * 初始化View
     */
    private void initViews() {
        // Inflates straight into this FrameLayout, so the lookups below find the same children
        // through the returned view or through this.
        View itemView = View.inflate(mContext, R.layout.rent_collect_item_view, this);

        mHousePicImg = (ImageView) itemView.findViewById(R.id.img_item_house_pic);
        mEstateNameTxt = (TextView) itemView.findViewById(R.id.txt_list_item_estate_name);
        mRentPriceTxt = (TextView) itemView.findViewById(R.id.txt_list_item_rent_price);
        mHouseRoomAreaTxt = (TextView) itemView.findViewById(R.id.txt_list_item_house_info);

        mAdditiveAttributeLayout = (LinearLayout) itemView.findViewById(R.id.llayout_house_additive_attribute);

        mSelfSupport = (TextView) itemView.findViewById(R.id.txt_self_support);
        mCompleteSupport = (TextView) itemView.findViewById(R.id.txt_complete_support);
        mHardCover = (TextView) itemView.findViewById(R.id.txt_hard_cover);

        mFaceSouth = (TextView) itemView.findViewById(R.id.txt_face_south);
        mLuxuryDecorate = (TextView) itemView.findViewById(R.id.txt_luxury_decorate);
        mSubWay = (TextView) itemView.findViewById(R.id.txt_house_subway);

        // Both handlers sit on the root frame, and the switch in each one acts only on that id.
        findViewById(R.id.flayout_item_root).setOnClickListener(mOnClickListener);
        findViewById(R.id.flayout_item_root).setOnLongClickListener(mOnLongClickListener);
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override public void onClick(View v) {
            // Rapid repeat taps are dropped before they reach the listener; long presses are not
            // filtered.
            if(Avoid2Click.isFastDoubleClick()){
                return;
            }
            switch (v.getId()) {
                case R.id.flayout_item_root:
                    // No null check here, so a listener must be set before the row is tapped; the
                    // adapter sets one on each bind.
                    mItemOnClickListener.onClick(CLICK_TYPE.HOUSE_DETAIL, mHouseItem);
                    break;

                default: break;
            }
        }
    };

    private OnLongClickListener mOnLongClickListener = new OnLongClickListener() {
        @Override public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.flayout_item_root:
                    if (mItemOnClickListener != null) {
                        mItemOnClickListener.onClick(CLICK_TYPE.HOUSE_DETAIL_LONG_CLICK, mHouseItem);
                    }
                    break;

                default: break;
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    };

    /**
     * 显示房源标签
     */
    private void showAttributeLabel(RentListItem house){
        //自营标签：2
        boolean isSelfSupport = house.getSystemHouseType() == 2;
        //全配齐标签：1
        boolean isCompleteSupport = house.getIsFullyFurnished()==1;
        //精装标签：4 精装
        boolean isHardCover = house.getRenovation() == 4;
        //豪华装修标签：5 豪华
        boolean isLuxuryDecorate = house.getRenovation() == 5;
        //南朝向标签：2 南向
        boolean isFaceSouth = house.getOrientation() == 2;
        //地铁房标签：1
        boolean isSubWay = house.getIsSubwayHouse() == 1;

        // The tag strip is shown when at least one flag holds; each tag below is toggled on its
        // own.
        boolean hasAttribute = isSelfSupport || isCompleteSupport ||isHardCover || isLuxuryDecorate
                || isFaceSouth || isSubWay;
        mAdditiveAttributeLayout.setVisibility(hasAttribute ? View.VISIBLE : View.GONE);

        mSelfSupport.setVisibility(View.GONE);
        mCompleteSupport.setVisibility(isCompleteSupport ? View.VISIBLE : View.GONE);
        mHardCover.setVisibility(isHardCover ? View.VISIBLE : View.GONE);
        mLuxuryDecorate.setVisibility(isLuxuryDecorate ? View.VISIBLE : View.GONE);
        mFaceSouth.setVisibility(isFaceSouth ? View.VISIBLE : View.GONE);
        mSubWay.setVisibility(isSubWay ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载图片
     */
    private void loadItemImage(String housePic, ImageView housePicImg) {
        // An empty URL clears the tag and shows the empty picture, dropping a pending load.
        if (TextUtils.isEmpty(housePic)) {
            housePicImg.setTag(null);
        } else {
            // A tag equal to the new URL means this view already shows that picture, as when a
            // recycled row is bound to the same listing again, so the load is skipped.
            if(housePicImg.getTag() != null && housePicImg.getTag() instanceof String) {
                String tag = (String)housePicImg.getTag();
                if((housePic).equals(tag)) {
                    return;
                }
            }

            //记录当前图片地址，避免重复加载
            housePicImg.setTag(housePic);
        }
        // Always loads into mHousePicImg; an empty URL also reaches this call after the tag is
        // cleared.
        LFImageLoaderOps.displayPic(housePic, mHousePicImg, LFImageLoaderConfig.options_list);
    }

    /**
     * 初始化，绑定数据
     */
    public void update(RentListItem house){
        // Kept so the click handlers report the item currently bound to this view.
        mHouseItem = house;
        //房源名称
        mEstateNameTxt.setText(house.getEstateName());
        //租金
        String unit = "￥" + house.getRentPrice() + "元/月";
        // A price of 3500 gives the text ￥3500元/月.
        mRentPriceTxt.setText(unit);
        //面积及户型
        String houseInfo = house.getHouseRomm() + "  " + house.getHouseArea();
        // Room layout and area are joined by two spaces.
        mHouseRoomAreaTxt.setText(String.valueOf(houseInfo));
        //房子属性标签显示与隐藏
        showAttributeLabel(house);
        //房源图片
        loadItemImage(house.getHouseImgUrl(), mHousePicImg);
    }

    public void setItemOnclickListener(ItemOnClickListener listener){
        mItemOnClickListener = listener;
    }

    /**
     * One callback serves both gestures, told apart by CLICK_TYPE.
     */
    public interface ItemOnClickListener{
        void onClick(CLICK_TYPE type, RentListItem item);
    }

    public enum CLICK_TYPE{
        HOUSE_DETAIL, HOUSE_DETAIL_LONG_CLICK
    }

}
