/*
 * Shows one new-house record row: an agent header that can be hidden, with portrait and name, then
 * the time, the house picture, estate name, district, unit price, area, attribute tags and a
 * reminder label. The constructor inflates the layout into this LinearLayout and wires one shared
 * click listener and one long-click listener. updateViews then fills the views from a
 * NewRecordBizModel and keeps it, so later taps report that model. Each tap is mapped by view id
 * to a ClickType and forwarded to the ItemOnClickListener set by the owner. Image loads are
 * skipped when the same URL is already bound to that image view.
 */
package com.solradex.user.business.mine.record.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.business.houselist.newhouse.NewHouseAttributeView;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.business.mine.record.usercase.bizmodel.NewRecordBizModel;

/**
 * 新房记录view
 */
public class NewRecordItemView extends LinearLayout {

    /**
     * Model from the latest updateViews call; it is null until the first bind and is passed to
     * every callback.
     */
    private NewRecordBizModel mBizModel;

    private LinearLayout mItemAboveLayout;
    private FrescoImageView mPortraitImg;
    private TextView mAgentNameTxt;
    private WKClickView mPhoneBtn;
    private WKClickView mChatBtn;
    private TextView mTimeTxt;

    private WKClickView mHouseItemBtn;
    private FrescoImageView mHouseImg;
    private TextView mDistrictNameTxt;
    private TextView mAddressTxt;
    private TextView mAreaTxt;
    private TextView mPriceTxt;
    private TextView mOpenText;
    private NewHouseAttributeView mAttributeView;

    private ItemOnClickListener itemOnClickListener;

    /**
     * One listener serves every wired child: taps for which Avoid2Click.isFastDoubleClick returns
     * true are dropped, then the view id picks the ClickType.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }

            // With no listener set, every tap is ignored.
            if (itemOnClickListener == null) return;
            // The reminder branch fires only when getIsOpened() and getIsReminded() both return 0;
            // for example isOpened 1 and isReminded 0 makes the tap do nothing.
            if (v.getId() == R.id.btn_phone) {
                //电话点击
                itemOnClickListener.onClick(ClickType.PHONE, v, mBizModel);
            } else if (v.getId() == R.id.btn_chat) {
                //点聊按钮
                itemOnClickListener.onClick(ClickType.CHAT, v, mBizModel);
            } else if (v.getId() == R.id.btn_evaluate) {
                //评价点击
                itemOnClickListener.onClick(ClickType.EVALUATE, v, mBizModel);
            } else if (v.getId() == R.id.btn_house_item) {
                //列表item点击
                itemOnClickListener.onClick(ClickType.HOUSE_DETAIL, v, mBizModel);
            } else if (v.getId() == R.id.txt_open_remind) {
                //开盘提醒
                if (mBizModel.getIsOpened() == 0 && mBizModel.getIsReminded() == 0)
                    itemOnClickListener.onClick(ClickType.REMIND, v, mBizModel);
            }
        }
    };

    /**
     * Only the house row consumes a long press by returning true; a debounced press, a missing
     * listener or any other view returns false, leaving the press unhandled.
     */
    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return false;
            }

            if (itemOnClickListener == null) return false;
            if (v.getId() == R.id.btn_house_item) {
                //列表item长按
                itemOnClickListener.onLongClick(ClickType.HOUSE_DETAIL, mBizModel);
                return true;
            }

            return false;
        }
    };

    public NewRecordItemView(Context context) {
        this(context, null);
    }

    public NewRecordItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here; initViews must run before setViewsData, which uses the child
     * views it looks up.
     */
    public NewRecordItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.setOrientation(VERTICAL);
        this.setBackgroundResource(R.drawable.bg_new_record_item_view);

        initViews();
        setViewsData();
    }

    private void initViews() {
        // Because this view is passed as root, the inflated children are attached directly to it,
        // and the returned view is this same view.
        View layout = View.inflate(getContext(), R.layout.new_record_item_view, this);

        mItemAboveLayout = (LinearLayout) layout.findViewById(R.id.llayout_above_view);
        mPortraitImg = (FrescoImageView) layout.findViewById(R.id.img_agent_portrait);
        mAgentNameTxt = (TextView) layout.findViewById(R.id.txt_agent_name);
        mPhoneBtn = (WKClickView) layout.findViewById(R.id.btn_phone);
        mChatBtn = (WKClickView) layout.findViewById(R.id.btn_chat);
        mTimeTxt = (TextView) layout.findViewById(R.id.txt_time);

        mHouseItemBtn = (WKClickView) layout.findViewById(R.id.btn_house_item);
        mHouseImg = (FrescoImageView) layout.findViewById(R.id.img_house_pic);
        mDistrictNameTxt = (TextView) layout.findViewById(R.id.txt_house_sub_estate_name);
        mAddressTxt = (TextView) layout.findViewById(R.id.txt_item_address);
        mAreaTxt = (TextView) layout.findViewById(R.id.txt_house_area);
        mPriceTxt = (TextView) layout.findViewById(R.id.txt_house_price);
        mOpenText = (TextView) layout.findViewById(R.id.txt_open_remind);
        mAttributeView = (NewHouseAttributeView) layout.findViewById(R.id.id_new_record_attribute_view);

    }

    /**
     * Phone, chat, house row and reminder label get the click listener, and only the house row
     * gets the long-click listener.
     */
    private void setViewsData() {
        mPhoneBtn.setOnClickListener(mOnClickListener);
        mChatBtn.setOnClickListener(mOnClickListener);

        mHouseItemBtn.setOnClickListener(mOnClickListener);
        mHouseItemBtn.setOnLongClickListener(mOnLongClickListener);
        mOpenText.setOnClickListener(mOnClickListener);
    }

    /**
     * When isHaveAgent is false the header is set to GONE so it takes no space, and its name and
     * portrait keep whatever an earlier bind put there.
     */
    public void updateViews(NewRecordBizModel bizModel) {
        mBizModel = bizModel;

        if (mBizModel.isHaveAgent()) {
            //有代理人
            mItemAboveLayout.setVisibility(VISIBLE);

            mAgentNameTxt.setText(mBizModel.getAgentName());
            loadPortraitImage(mBizModel.getPhotoHeadUrl(), mPortraitImg);
        } else {
            //没代理人
            mItemAboveLayout.setVisibility(GONE);
        }

        mTimeTxt.setText(mBizModel.getTime());
        mDistrictNameTxt.setText(mBizModel.getSubEstateName());
        mAddressTxt.setText(mBizModel.getDistrictAndTown());
        mPriceTxt.setText(mBizModel.getUnitPrice());
        mAreaTxt.setText(mBizModel.getAreaText());
        // Visibility and text are set separately, so the reminder text is updated even while the
        // label is hidden.
        mOpenText.setVisibility(mBizModel.isShowRemind() ? VISIBLE : GONE);
        mOpenText.setText(mBizModel.getRemindText());
        showAttributes(mBizModel);
        loadHouseImage(mBizModel.getHouseImgUrl(), mHouseImg);
    }

    /**
     * Maps the model to the attribute view's flags; the project counts as open only when
     * getIsOpened() is exactly 1, and the first argument is always 0.
     */
    private void showAttributes (NewRecordBizModel bizModel){
        boolean hasOpen = bizModel.getIsOpened() == 1;
        boolean houseTag = bizModel.isHasCoupon();
        boolean traffic = bizModel.isSubWay();
        boolean hasVideo = bizModel.isHasVideo();
        mAttributeView.showAttribute(0,hasOpen,houseTag,traffic,hasVideo);

    }

    /**
     * The URL is kept in the view tag to skip reloading when a reused row binds the same image; a
     * null URL clears the old image.
     */
    private void loadPortraitImage(String url, FrescoImageView img) {
        // Resetting the tag stops a later non-null URL from matching a stale tag, so that URL
        // always loads.
        if (url == null) {
            img.setTag(null);
            FrescoHelper.loadHeader(img, url);
            return;
        }
        // Example: with tag "x", a URL of "x" returns without loading, while "y" falls through,
        // stores "y" and loads it.
        if (img.getTag() != null && img.getTag() instanceof String) {
            String imgUrl = (String) img.getTag();
            if (url.equals(imgUrl)) return;
        }

        img.setTag(url);
        FrescoHelper.loadHeader(img, url);
    }

    /**
     * Uses the same tag check as loadPortraitImage, but loads through
     * FrescoHelper.loadDefaultImage instead of loadHeader.
     */
    private void loadHouseImage(String url, FrescoImageView img) {
        if (url == null) {
            img.setTag(null);
            FrescoHelper.loadDefaultImage(img, url);
            return;
        }
        if (img.getTag() != null && img.getTag() instanceof String) {
            String imgUrl = (String) img.getTag();
            if (url.equals(imgUrl)) return;
        }

        img.setTag(url);
        FrescoHelper.loadDefaultImage(img, url);
    }

    /**
     * Replaces any earlier listener; passing null turns every tap and long press into a no-op.
     */
    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * Callbacks receive the model stored by the latest updateViews call.
     */
    public interface ItemOnClickListener {
        //点击事件
        void onClick(ClickType clickType, View view, NewRecordBizModel newRecordBizModel);

        //长按事件
        void onLongClick(ClickType clickType, NewRecordBizModel newRecordBizModel);

    }

    /**
     * A long press on the house row arrives as HOUSE_DETAIL through onLongClick, so the callback
     * method, not the type, tells a long press from a tap.
     */
    public enum ClickType {
        PHONE,
        CHAT,
        EVALUATE,
        HOUSE_DETAIL,
        REMIND,
        HOUSE_DETAIL_LONG_CLICK
    }

}
