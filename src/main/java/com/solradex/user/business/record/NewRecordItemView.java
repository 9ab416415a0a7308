/*
 * Renders one new-house record row: an agent strip (portrait, name, phone and chat buttons) above
 * a house summary with picture, estate name, district, area, unit price, attribute tags and an
 * opening-reminder label. Every constructor chains into the three-argument one, which inflates the
 * row into this vertical LinearLayout and attaches one shared click listener and one long-click
 * listener. updateViews stores and binds a NewRecordBizModel. The listeners then pass that stored
 * model, with a ClickType chosen from the clicked view's id, to the ItemOnClickListener set
 * through setItemOnClickListener.
 */
package com.solradex.user.business.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.user.R;
import com.solradex.user.business.baseadapter.NewHouseAttributeView;
import com.solradex.user.business.record.model.bizmodel.NewRecordBizModel;

/**
 * 新房记录列表每项
 */

public class NewRecordItemView extends LinearLayout {
    //上半部分
    private FrameLayout mItemAboveLayout;//上半部分View: 经纪人信息

    private ImageView mPortraitImg;
    private TextView mAgentNameTxt;
    private WKClickView mPhoneBtn;//打电话
    private WKClickView mChatBtn;//聊一聊

    private TextView mTimeTxt;//显示时间

    //下半部分
    private WKClickView mHouseItemBtn;

    private ImageView mHouseImg;
    private TextView mDistrictNameTxt;//小区名称
    private TextView mAddressTxt;//区域
    private TextView mAreaTxt;//面积
    private TextView mPriceTxt;//单价

    private NewHouseAttributeView mAttributeView;

    private TextView mOpenText;//开盘提醒

    /**
     * Model last passed to updateViews; it is null until the first bind, and every click or long
     * click forwards this object, so a recycled row reports whatever it was last bound to.
     */
    private NewRecordBizModel mBizModel;

    private ItemOnClickListener itemOnClickListener;

    /**
     * initViews must run before setViewsData, because the latter attaches listeners to the views
     * the former looks up. The listener fields are instance initializers, which Java runs before
     * this body, so they are already non-null here.
     */
    public NewRecordItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.bg_new_record_item_view);

        initViews();
        setViewsData();
    }

    public NewRecordItemView(Context context) {
        this(context, null);
    }

    public NewRecordItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's views directly under this row, so
        // every lookup below searches this row's children.
        final View view = View.inflate(getContext(), R.layout.new_record_item_view, this);
        mItemAboveLayout = (FrameLayout) view.findViewById(R.id.llayout_above_view);
        mPortraitImg = (ImageView) view.findViewById(R.id.img_agent_portrait);
        mAgentNameTxt = (TextView) view.findViewById(R.id.txt_agent_name);
        mPhoneBtn = (WKClickView) view.findViewById(R.id.btn_phone);
        mChatBtn = (WKClickView) view.findViewById(R.id.btn_chat);
        mTimeTxt = (TextView) view.findViewById(R.id.txt_time);

        mHouseItemBtn = (WKClickView) view.findViewById(R.id.btn_house_item);
        mHouseImg = (ImageView) view.findViewById(R.id.img_house_pic);
        mDistrictNameTxt = (TextView) view.findViewById(R.id.txt_house_sub_estate_name);
        mAddressTxt = (TextView) view.findViewById(R.id.txt_item_address);
        mAreaTxt = (TextView) view.findViewById(R.id.txt_house_area);
        mPriceTxt = (TextView) view.findViewById(R.id.txt_house_price);
        mOpenText= (TextView) view.findViewById(R.id.txt_open_remind);
        mAttributeView = (NewHouseAttributeView) view.findViewById(R.id.id_new_record_attribute_view);
    }

    /**
     * Phone, chat, house item and remind label share one click listener that tells them apart by
     * id; only the house item also gets the long-click listener.
     */
    private void setViewsData() {
        mPhoneBtn.setOnClickListener(mOnClickListener);
        mChatBtn.setOnClickListener(mOnClickListener);
        mHouseItemBtn.setOnClickListener(mOnClickListener);
        mHouseItemBtn.setOnLongClickListener(mOnLongClickListener);
        mOpenText.setOnClickListener(mOnClickListener);
    }


    public void updateViews(NewRecordBizModel bizModel) {
        mBizModel = bizModel;
        // Without an agent the whole upper strip is hidden; the name and portrait keep whatever an
        // earlier bind left in them, out of sight.
        if(bizModel.isHaveAgent()){
            mItemAboveLayout.setVisibility(VISIBLE);
            mAgentNameTxt.setText(bizModel.getAgentName());
            loadPortraitImage(bizModel.getPhotoHeadUrl(), mPortraitImg);
        }else{
            mItemAboveLayout.setVisibility(GONE);
        }
        mTimeTxt.setText(bizModel.getTime());
        mDistrictNameTxt.setText(bizModel.getSubEstateName());
        mAddressTxt.setText(bizModel.getDistrictAndTown());
        mPriceTxt.setText(bizModel.getUnitPrice());
        mAreaTxt.setText(bizModel.getAreaText());
        mOpenText.setVisibility(bizModel.isShowRemind() ? VISIBLE : GONE);
        mOpenText.setText(bizModel.getRemindText());
        showAttributes(bizModel);

        loadHouseImage(bizModel.getHouseImgUrl(), mHouseImg);
    }

    private void showAttributes(NewRecordBizModel bizModel) {
        // Only the value 1 counts as opened; the four flags go to the attribute view in the order
        // opened, coupon, subway, video.
        boolean isOpen = bizModel.getIsOpened() == 1;
        boolean hasCoupon = bizModel.isHasCoupon();
        boolean hasSubWay = bizModel.isSubWay();
        boolean hasVideo = bizModel.isHasVideo();

        mAttributeView.showAttribute(isOpen, hasCoupon, hasSubWay, hasVideo);
    }

    //item的点击事件处理
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that Avoid2Click flags as a fast repeat are discarded before any dispatch.
            if (Avoid2Click.isFastDoubleClick())
                return;
            if (itemOnClickListener == null)
                return;
            if (v.getId() == R.id.btn_phone) {
                itemOnClickListener.onClick(ClickType.PHONE, v, mBizModel);

            } else if (v.getId() == R.id.btn_chat) {
                itemOnClickListener.onClick(ClickType.CHAT, v, mBizModel);

            } else if (v.getId() == R.id.btn_evaluate) {
                itemOnClickListener.onClick(ClickType.EVALUATE, v, mBizModel);

            } else if (v.getId() == R.id.btn_more) {
                itemOnClickListener.onClick(ClickType.MORE, v, mBizModel);

            } else if (v.getId() == R.id.btn_house_item) {
                itemOnClickListener.onClick(ClickType.HOUSE_DETAIL, v, mBizModel);

            } else if (v.getId() == R.id.txt_open_remind) {
                // Forwarded only when both isOpened and isReminded are 0; for example, a record
                // with isReminded 1 ignores the tap.
                if (mBizModel.getIsOpened() == 0 && mBizModel.getIsReminded() == 0) {
                    itemOnClickListener.onClick(ClickType.REMIND, v, mBizModel);
                }
            }
        }
    };

    //item的长按事件处理
    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed; only the house item consumes it,
            // reporting HOUSE_DETAIL through onLongClick rather than onClick so the receiver can
            // tell the gestures apart.
            if (Avoid2Click.isFastDoubleClick()) return false;
            if (itemOnClickListener == null)
                return false;
            if (v.getId() == R.id.btn_house_item) {
                itemOnClickListener.onLongClick(ClickType.HOUSE_DETAIL, mBizModel);
                return true;
            }
            return false;
        }
    };

    /**
     * The view's tag remembers the last URL requested for it: the same URL again, as when a
     * recycled row is rebound to the same record, skips the load; a null URL leaves both image and
     * tag as they were.
     */
    private void loadPortraitImage(String url, ImageView mHeadImg) {
        if (url != null) {
            if (mHeadImg.getTag() != null && mHeadImg.getTag() instanceof String) {
                String tagStr = (String) mHeadImg.getTag();
                if (url.equals(tagStr)) {
                    return;
                }
            }
            mHeadImg.setTag(url);
            LFImageLoaderOps.displayPic(url, mHeadImg, LFImageLoaderConfig.options_agent_portrait);
        }
    }

    /**
     * Same tag-based skip as loadPortraitImage, but with the list display options instead of the
     * portrait options.
     */
    private void loadHouseImage(String url, ImageView mHouseImg) {
        if (url != null) {
            if (mHouseImg.getTag() != null && mHouseImg.getTag() instanceof String) {
                String tagStr = (String) mHouseImg.getTag();
                if (url.equals(tagStr)) {
                    return;
                }
            }
            mHouseImg.setTag(url);
            LFImageLoaderOps.displayPic(url, mHouseImg, LFImageLoaderConfig.options_list);
        }
    }



    public enum ClickType {
        PHONE, CHAT, EVALUATE, MORE, HOUSE_DETAIL, REMIND, HOUSE_DETAIL_LONG_CLICK;
    }


    /**
     * Implemented by the row's owner; onClick also receives the tapped view, while onLongClick
     * gets only the type and the bound model.
     */
    public interface ItemOnClickListener {
        void onClick(ClickType type, View view, NewRecordBizModel bizModel);

        void onLongClick(ClickType type, NewRecordBizModel bizModel);
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

}
