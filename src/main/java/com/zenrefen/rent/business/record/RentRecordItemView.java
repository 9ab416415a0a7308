/*
 * A card view for one rent record, showing the agent's portrait, name and time, plus the house
 * picture, estate, info, status and price. A single click handler serves all five buttons and
 * reports which one was pressed, together with the record last given to updateViews. Image loads
 * skip the request when the ImageView's tag already holds the same URL, which saves work when a
 * recycled row is bound again.
 */
package com.zenrefen.rent.business.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.zenrefen.rent.R;
import com.zenrefen.rent.business.record.model.RentRecordBizModel;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.ops.LFImageLoaderOps;

public class RentRecordItemView extends LinearLayout {

    private ImageView mPortraitImg;
    private TextView mAgentNameTxt;
    private WKClickView mPhoneBtn;
    private WKClickView mChatBtn;
    private WKClickView mEvaluateBtn;
    private TextView mTimeTxt;

    private WKClickView mHouseItemBtn;
    private ImageView mHouseImg;
    private TextView mDistrictNameTxt;
    private TextView mHouseInfoTxt;
    private TextView mStatusTxt;
    private TextView mTotalPriceTxt;
    /**
     * Shown only when the bound record reports more houses.
     */
    private WKClickView mHouseMoreBtn;//查看更多房源

    /**
     * Record from the last updateViews call. Click callbacks send this, so clicks before the first
     * bind carry null.
     */
    private RentRecordBizModel mBizModel;

    public enum ClickType {
        PHONE, CHAT, HOUSE_DETAIL, HOUSE_MORE,EVALUATE
    }

    public interface ItemOnClickListener {
        void onClick(ClickType type, View view, RentRecordBizModel bizModel);
    }

    private ItemOnClickListener itemOnClickListener;

    /**
     * Repeated rapid taps are dropped by Avoid2Click. Without a listener, taps do nothing. The
     * view id picks the ClickType. An id not listed here sends no callback.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick())
                return;
            if (itemOnClickListener != null) {
                if (v.getId() == R.id.btn_phone)
                    itemOnClickListener.onClick(ClickType.PHONE, v, mBizModel);
                else if (v.getId() == R.id.btn_chat)
                    itemOnClickListener.onClick(ClickType.CHAT, v, mBizModel);
                else if (v.getId() == R.id.btn_evaluate)
                    itemOnClickListener.onClick(ClickType.EVALUATE, v, mBizModel);
                else if (v.getId() == R.id.btn_house_item)
                    itemOnClickListener.onClick(ClickType.HOUSE_DETAIL, v, mBizModel);
                else if (v.getId() == R.id.house_more)
                    itemOnClickListener.onClick(ClickType.HOUSE_MORE, v, mBizModel);
            }
        }
    };

    /**
     * Both shorter constructors chain to the three-argument one, so code-built and XML-inflated
     * rows are set up the same way.
     */
    public RentRecordItemView(Context context) {
        this(context, null);
    }

    public RentRecordItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentRecordItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.bg_record_item);

        initViews();
        setViewsData();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children into this LinearLayout.
        // The returned view is this view, so the lookups below search the row itself.
        View view = View.inflate(getContext(), R.layout.rent_record_list_item_view, this);

        mPortraitImg = (ImageView) view.findViewById(R.id.img_agent_portrait);
        mAgentNameTxt = (TextView) view.findViewById(R.id.txt_agent_name);
        mPhoneBtn = (WKClickView) view.findViewById(R.id.btn_phone);
        mChatBtn = (WKClickView) view.findViewById(R.id.btn_chat);
        mEvaluateBtn = (WKClickView)view.findViewById(R.id.btn_evaluate);
        mTimeTxt = (TextView) view.findViewById(R.id.txt_time);

        mHouseItemBtn = (WKClickView) view.findViewById(R.id.btn_house_item);
        mHouseImg = (ImageView) view.findViewById(R.id.img_house_pic);
        mDistrictNameTxt = (TextView) view.findViewById(R.id.txt_house_district_name);
        mHouseInfoTxt = (TextView) view.findViewById(R.id.txt_house_info);
        mStatusTxt = (TextView) view.findViewById(R.id.txt_house_status);
        mTotalPriceTxt = (TextView) view.findViewById(R.id.txt_house_price);
        mHouseMoreBtn = (WKClickView) view.findViewById(R.id.house_more);

    }

    /**
     * Every clickable part shares the one handler, which tells them apart by id.
     */
    private void setViewsData() {
        mPhoneBtn.setOnClickListener(mOnClickListener);
        mEvaluateBtn.setOnClickListener(mOnClickListener);
        mChatBtn.setOnClickListener(mOnClickListener);
        mHouseItemBtn.setOnClickListener(mOnClickListener);
        mHouseMoreBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * Must be called before any click so that mBizModel is set. Text fields are overwritten on
     * each bind, so a reused row keeps no text from its previous record.
     */
    public void updateViews(RentRecordBizModel bizModel) {
        mBizModel = bizModel;
        mAgentNameTxt.setText(bizModel.getAgentName());
        loadPortraitImage(bizModel.getPhotoHeadUrl(), mPortraitImg);
        mTimeTxt.setText(bizModel.getTime());
        mDistrictNameTxt.setText(bizModel.getEstateName());
        mHouseInfoTxt.setText(bizModel.getHouseInfo());
        mTotalPriceTxt.setText(bizModel.getTotalSellPrice());
        mStatusTxt.setText(bizModel.getHouseStatus());
        loadHouseImage(bizModel.getHouseImgUrl(), mHouseImg);

        mHouseMoreBtn.setVisibility(bizModel.isHasMore() ? VISIBLE : GONE);
    }

    /**
     * A null URL returns at once, leaving the image and its tag as they were.
     */
    private void loadPortraitImage(String showLogoUrl, ImageView showLogoImg) {
        /* null check */
        if (showLogoUrl == null)
            return;

        /* the same check */
        if (showLogoImg.getTag() != null && showLogoImg.getTag() instanceof String) {
            // Same URL as the last load, for example binding a row twice with the same agent,
            // means the request is skipped.
            String strTag = (String) showLogoImg.getTag();
            if (showLogoUrl.equals(strTag))
                return;
        }

        // The tag is set before the load, so the next bind with this URL takes the early return.
        showLogoImg.setTag(showLogoUrl);
        LFImageLoaderOps.displayPic(showLogoUrl, showLogoImg, LFImageLoaderConfig.options_agent_portrait);
    }

    private void loadHouseImage(String showLogoUrl, ImageView showLogoImg) {
        /* null check: the empty picture goes through the loader, which drops a load still
           pending for the row's previous record */
        if (showLogoUrl == null) {
            showLogoImg.setTag(null);
            LFImageLoaderOps.displayPic(showLogoUrl, showLogoImg, LFImageLoaderConfig.options_list);
            return;
        }

        /* the same check */
        if (showLogoImg.getTag() != null && showLogoImg.getTag() instanceof String) {
            String strTag = (String) showLogoImg.getTag();
            if (showLogoUrl.equals(strTag))
                return;
        }

        // The tag is recorded before loading, matching the check above.
        showLogoImg.setTag(showLogoUrl);
        LFImageLoaderOps.displayPic(showLogoUrl, showLogoImg, LFImageLoaderConfig.options_list);
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }
}
