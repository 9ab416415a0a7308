package com.solradex.user.business.baseadapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.business.model.HouseItem;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.user.R;
import com.zenrefen.tool.Avoid2Click;

/**
 * Row of a recommended second-hand house, bound straight to a HouseItem (the houselist.recommend
 * copy takes an OwnedRecommendBizModel): picture, top/sole label, estate, price, rooms and area,
 * district and town, and how the price is paid.
 */
public class OwnedRecommendItemView extends FrameLayout {

    private Context mContext;
    private ImageView mHousePicImg;
    private TextView mHouseLabelTxt;
    private TextView mEstateNameTxt;
    private TextView mTotalSellPriceTxt;
    private TextView mHouseRoomAreaTxt;
    private TextView mEstateAddress;
    private TextView mPaidModeTxt;
    private HouseItem mHouseItem;
    private ItemOnClickListener mListener;

    public OwnedRecommendItemView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public OwnedRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick() || mListener == null) return;
            mListener.onClick(mHouseItem, mHousePicImg);
        }
    };

    private void initViews() {
        View view = View.inflate(mContext, R.layout.owned_recommend_house_view, this);
        mHousePicImg = (ImageView) view.findViewById(R.id.img_item_house_pic);
        mHouseLabelTxt = (TextView) view.findViewById(R.id.txt_top_label_view);
        mEstateNameTxt = (TextView) view.findViewById(R.id.txt_list_item_estate_name);
        mTotalSellPriceTxt = (TextView) view.findViewById(R.id.txt_list_item_total_price);
        mHouseRoomAreaTxt = (TextView) view.findViewById(R.id.txt_list_item_house_info);
        mEstateAddress = (TextView) view.findViewById(R.id.txt_list_item_address);
        mPaidModeTxt = (TextView) view.findViewById(R.id.txt_list_item_paid_mode);
        view.findViewById(R.id.house_own_list_item_click_view).setOnClickListener(mOnClickListener);
    }

    public void update(HouseItem item) {
        mHouseItem = item;
        mEstateNameTxt.setText(item.getEstateName());
        mTotalSellPriceTxt.setText("￥" + item.getTotalSellPrice() + "万");
        mHouseRoomAreaTxt.setText(item.getHouseRomm() + "  " + item.getHouseArea());
        mEstateAddress.setText((item.getDistrict() != null ? item.getDistrict() + " " : "")
                + (item.getTown() != null ? item.getTown() : ""));

        boolean isTop = item.getIsTopHouse() == 1;
        boolean isSole = item.getIsSole() == 1;
        mHouseLabelTxt.setText(isTop ? "精选" : "独家");
        mHouseLabelTxt.setBackgroundColor(getResources().getColor(isTop ? R.color.app_color_blue_light : R.color.color_label_sole));
        mHouseLabelTxt.setVisibility((isTop || isSole) ? View.VISIBLE : View.GONE);

        // Price types 1 (net price) and 2 (taxes shared) show how the price is paid.
        mPaidModeTxt.setVisibility((item.getPriceType() == 1 || item.getPriceType() == 2) ? View.VISIBLE : View.INVISIBLE);
        mPaidModeTxt.setText(item.getPriceType() == 1 ? "到手价" : "税费各付");

        String url = item.getHouseImgUrl();
        if (!TextUtils.isEmpty(url) && !url.equals(mHousePicImg.getTag())) {
            mHousePicImg.setTag(url);
            LFImageLoaderOps.displayPic(url, mHousePicImg, LFImageLoaderConfig.options_list);
        }
    }

    public void setItemOnClickListener(ItemOnClickListener listener) {
        mListener = listener;
    }

    public interface ItemOnClickListener {
        void onClick(HouseItem houseItem, ImageView mHousePicImg);
    }
}
