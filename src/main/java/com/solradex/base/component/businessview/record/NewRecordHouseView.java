/*
 * Row view for a new-house record. updateViews stores the model and fills the estate name,
 * address, area range, starting price, reminder label and image. The shared click listener reports
 * OPEN_REMIND or HOUSE_DETAIL together with that stored model. OPEN_REMIND fires only while the
 * model's isOpened and isReminded flags are both 2.
 */
package com.solradex.base.component.businessview.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvitor.framework.util.CheckDoubleClick;
import com.solradex.base.R;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.base.model.record.NewRecordHouseModel;
import com.solradex.net.ops.LFImageLoaderOps;

public class NewRecordHouseView extends LinearLayout {

    public enum CLICK_TYPE{
        OPEN_REMIND,HOUSE_DETAIL;
    }

    public interface OnViewClickCallBack {
        void onClick(CLICK_TYPE clickType, NewRecordHouseModel houseModel);
    }

    private ImageView mHousePortrait;
    private TextView mDistrictName, mHouseAddress, mHouseArea, mHousePrice;
    private TextView mOpenRemindTxt;
    /**
     * Set by updateViews and passed to each callback.
     */
    private NewRecordHouseModel mCurrentModel;
    private OnViewClickCallBack mOnViewClickCallBack;

    private View.OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fast repeat taps are dropped, and with no callback set, taps are ignored.
            if (!CheckDoubleClick.isFastDoubleClick()) {
                if (mOnViewClickCallBack != null) {
                    // 开盘提醒
                    if (v.getId() == R.id.txt_open_remind) {
                        // Reminder taps reach the callback only when both flags are 2. With
                        // isReminded 1 the label still shows, but tapping it does nothing.
                        if(mCurrentModel.getIsOpened()==2&&mCurrentModel.getIsReminded()==2) {
                            mOnViewClickCallBack.onClick(CLICK_TYPE.OPEN_REMIND, mCurrentModel);
                        }
                    } else if (v.getId() == R.id.rlayout_root_view) {
                        mOnViewClickCallBack.onClick(CLICK_TYPE.HOUSE_DETAIL, mCurrentModel);
                    }
                }
            }
        }
    };

    public NewRecordHouseView(Context context) {
        this(context, null);
    }

    public NewRecordHouseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewRecordHouseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // inflate returns this view because it is the root, so rootView.findViewById searches the
        // inflated children.
        View rootView = View.inflate(getContext(), R.layout.new_record_house_view_layout, this);

        mHousePortrait = (ImageView) rootView.findViewById(R.id.img_new_record_house_portrait);
        mDistrictName = (TextView) rootView.findViewById(R.id.txt_new_record_house_district_name);
        mHouseAddress = (TextView) rootView.findViewById(R.id.txt_new_record_house_address);
        mHouseArea = (TextView) rootView.findViewById(R.id.txt_new_record_house_area);
        mHousePrice = (TextView) rootView.findViewById(R.id.txt_new_record_house_price);

        rootView.findViewById(R.id.rlayout_root_view).setOnClickListener(mOnClickListener);
        mOpenRemindTxt = (TextView) rootView.findViewById(R.id.txt_open_remind);
        mOpenRemindTxt.setOnClickListener(mOnClickListener);
    }

    /**
     * 加载图片
     *
     * @param url       图片网络地址
     * @param imageView 显示图片的ImageView
     */
    private void loadItemImage(String url, ImageView imageView) {
        // With a null url the tag is cleared and the loader is still called with null. A reused
        // row therefore drops its old url, and the next non-null url always loads.
        if (url == null) {
            imageView.setTag(null);
            LFImageLoaderOps.displayPic(url, imageView, LFImageLoaderConfig.options_list);
            return;
        }
        // The same url as the tag skips the reload. For example, tag "b.jpg" with url "b.jpg"
        // returns here.
        if (imageView.getTag() != null && imageView.getTag() instanceof String) {
            String bindUrl = (String) imageView.getTag();
            if (url.equals(bindUrl)) {
                return;
            }
        }
        imageView.setTag(url);
        LFImageLoaderOps.displayPic(url, imageView, LFImageLoaderConfig.options_list);
    }

    /**
     * 对外方法：更新View数据
     *
     * @param houseModel
     */
    public void updateViews(NewRecordHouseModel houseModel) {
        mCurrentModel = houseModel;

        // houseModel must not be null, because it is dereferenced right away.
        mDistrictName.setText(houseModel.getEstateName());
        mHouseAddress.setText(houseModel.getEstateAddress());

        // A missing bound becomes 0, so start 80 with end null gives "80m²-0m²".
        int areaStart = houseModel.getStartSpace() != null ? houseModel.getStartSpace().intValue() : 0;
        int areaEnd = houseModel.getEndSpace() != null ? houseModel.getEndSpace().intValue() : 0;
        String areaText = areaStart + "m\u00B2" + "-" + areaEnd + "m\u00B2";
        mHouseArea.setText(areaText);

        int priceStart = houseModel.getStartTotalPrice() != null ? houseModel.getStartTotalPrice().intValue() : 0;
        // A start price of 0 or a missing one shows 待定; 120 shows ￥120万起.
        String priceText = priceStart == 0 ? "待定" : "￥" + priceStart + "万起";
        mHousePrice.setText(priceText);

        // The label is shown when isOpened is 2 or isReminded is 1, and hidden otherwise. It reads
        // 已开启提醒 when isReminded is 1, else 开盘提醒.
        mOpenRemindTxt.setVisibility(houseModel.getIsOpened() == 2 || houseModel.getIsReminded() == 1 ? VISIBLE : GONE);
        mOpenRemindTxt.setText(houseModel.getIsReminded() == 1 ? "已开启提醒" : "开盘提醒");

        loadItemImage(houseModel.getImageUrl(), mHousePortrait);
    }

    /**
     * 点击回调
     *
     * @param viewClickCallBack
     */
    public void setOnClickCallBack(OnViewClickCallBack viewClickCallBack) {
        // Replaces any earlier callback; null turns clicks off.
        mOnViewClickCallBack = viewClickCallBack;
    }
}
