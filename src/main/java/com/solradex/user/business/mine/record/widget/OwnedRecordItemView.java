/*
 * Shows one owned-house record row: an agent section with portrait, name and phone, chat and
 * evaluate buttons, then the time, the house picture, estate name, house info, status, total and
 * unit price, and address. The constructor inflates the layout into this LinearLayout and attaches
 * one shared click listener to the five clickable views. updateViews fills every view from an
 * OwnedRecordBizModel and keeps it for the callbacks. A tap is mapped by view id to a ClickType
 * and passed with the current model to the ItemOnClickListener. URL tags on the two image views
 * stop an image that is already shown from being reloaded.
 */
package com.solradex.user.business.mine.record.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;
import com.solradex.user.business.mine.record.usercase.bizmodel.OwnedRecordBizModel;

public class OwnedRecordItemView extends LinearLayout {

    /**
     * Model from the latest updateViews call; it is null until the first bind and is passed to
     * every callback.
     */
    private OwnedRecordBizModel mBizModel;

    private WKClickView mAgentBtn;
    private FrescoImageView mPortraitImg;
    private TextView mAgentNameTxt;
    private WKClickView mPhoneBtn;
    private WKClickView mChatBtn;
    private WKClickView mEvaluateBtn;
    private TextView mTimeTxt;

    private WKClickView mHouseItemBtn;
    private FrescoImageView mHouseImg;
    private TextView mDistrictNameTxt;
    private TextView mHouseInfoTxt;
    private TextView mTotalPriceTxt;
    private TextView mUnitPriceTxt;
    private TextView mStatusTxt;
    private TextView mHouseAddress;

    private ItemOnClickListener itemOnClickListener;

    /**
     * Taps for which Avoid2Click.isFastDoubleClick returns true are dropped before the id is
     * checked, and with no listener set nothing is reported.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }

            if (itemOnClickListener == null) return;
            // Each wired id matches exactly one branch; an id not listed here falls through and
            // nothing happens.
            if (v.getId() == R.id.btn_agent) {
                //代理人详情点击
                itemOnClickListener.onClick(ClickType.AGENT_DETAIL, v, mBizModel);
            } else if (v.getId() == R.id.btn_phone) {
                //电话点击
                itemOnClickListener.onClick(ClickType.PHONE, v, mBizModel);
            } else if (v.getId() == R.id.btn_chat) {//点聊按钮
                itemOnClickListener.onClick(ClickType.CHAT, v, mBizModel);
            } else if (v.getId() == R.id.btn_evaluate) {
                //评价点击
                itemOnClickListener.onClick(ClickType.EVALUATE, v, mBizModel);
            } else if (v.getId() == R.id.btn_house_item) {
                //列表item点击
                itemOnClickListener.onClick(ClickType.HOUSE_DETAIL, v, mBizModel);
            }
        }
    };

    public OwnedRecordItemView(Context context) {
        this(context, null);
    }

    public OwnedRecordItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here; initViews must run before setViewsData, which uses the child
     * views it looks up.
     */
    public OwnedRecordItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.setOrientation(VERTICAL);
        this.setBackgroundResource(R.drawable.bg_record_item);

        initViews();
        setViewsData();
    }

    private void initViews() {
        // Because this view is passed as root, the inflated children are attached directly to it.
        View layout = View.inflate(getContext(), R.layout.owned_record_item_view, this);

        mAgentBtn = (WKClickView) layout.findViewById(R.id.btn_agent);
        mPortraitImg = (FrescoImageView) layout.findViewById(R.id.img_agent_portrait);
        mAgentNameTxt = (TextView) layout.findViewById(R.id.txt_agent_name);
        mPhoneBtn = (WKClickView) layout.findViewById(R.id.btn_phone);
        mChatBtn = (WKClickView) layout.findViewById(R.id.btn_chat);
        mEvaluateBtn = (WKClickView) layout.findViewById(R.id.btn_evaluate);
        mTimeTxt = (TextView) layout.findViewById(R.id.txt_time);

        mHouseItemBtn = (WKClickView) layout.findViewById(R.id.btn_house_item);
        mHouseImg = (FrescoImageView) layout.findViewById(R.id.img_house_pic);
        mDistrictNameTxt = (TextView) layout.findViewById(R.id.txt_house_district_name);
        mHouseInfoTxt = (TextView) layout.findViewById(R.id.txt_house_info);
        mStatusTxt = (TextView) layout.findViewById(R.id.txt_house_status);
        mTotalPriceTxt = (TextView) layout.findViewById(R.id.txt_house_price);
        mUnitPriceTxt = (TextView) layout.findViewById(R.id.txt_house_unit_price);
        mHouseAddress = (TextView) layout.findViewById(R.id.id_house_address);
    }

    /**
     * The agent, phone, chat, evaluate and house-row views share the single click listener; this
     * row sets no long-click listener.
     */
    private void setViewsData() {
        mAgentBtn.setOnClickListener(mOnClickListener);
        mPhoneBtn.setOnClickListener(mOnClickListener);
        mChatBtn.setOnClickListener(mOnClickListener);
        mEvaluateBtn.setOnClickListener(mOnClickListener);
        mHouseItemBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * The agent section is never hidden here; name and portrait are set from the model on every
     * bind.
     */
    public void updateViews(OwnedRecordBizModel bizModel) {
        mBizModel = bizModel;

        mAgentNameTxt.setText(mBizModel.getAgentName());
        loadPortraitImage(mBizModel.getPhotoHeadUrl(), mPortraitImg);

        mTimeTxt.setText(mBizModel.getTime());
        mDistrictNameTxt.setText(mBizModel.getEstateName());
        mHouseInfoTxt.setText(mBizModel.getHouseInfo());
        mTotalPriceTxt.setText(mBizModel.getTotalSellPrice());
        mStatusTxt.setText(mBizModel.getHouseStatus());
        mUnitPriceTxt.setText(mBizModel.getUnitPrice());
        mHouseAddress.setText(mBizModel.getAddress());

        loadHouseImage(mBizModel.getHouseImgUrl(), mHouseImg);
    }

    /**
     * The URL stored in the view tag stops a reused row from reloading an image it already shows;
     * a null URL clears the old image.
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
     * Replaces any earlier listener; passing null makes every tap a no-op.
     */
    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * The callback receives the model stored by the latest updateViews call, along with the tapped
     * view.
     */
    public interface ItemOnClickListener{
        //点击事件
        void onClick(ClickType clickType, View view, OwnedRecordBizModel ownedRecordBizModel);
    }

    /**
     * Each constant matches one wired view id in the click listener.
     */
    public enum ClickType{
        AGENT_DETAIL,
        PHONE,
        CHAT,
        EVALUATE,
        HOUSE_DETAIL
    }

}
