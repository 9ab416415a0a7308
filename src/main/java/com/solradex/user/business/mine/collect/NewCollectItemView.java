/*
 * One collected-house row. It fills its text fields and image from a NewCollectBizModel, and
 * reports taps and long presses on a single click area to a listener, along with a CLICK_TYPE and
 * the bound model. update must run before any click so that mBizModel is set, and
 * setItemOnclickListener supplies the receiver.
 */
package com.solradex.user.business.mine.collect;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.user.R;
import com.solradex.user.business.mine.collect.model.bizmodel.NewCollectBizModel;

public class NewCollectItemView extends FrameLayout {

    private TextView mEstateNameTxt;
    private TextView mAreaTxt;
    private TextView mUnitPriceTxt;
    private TextView mHouseAddress;
    private ImageView mHousePicImg;
    private NewCollectBizModel mBizModel;
    private Context mContext;

    /**
     * The two events this row reports: a plain tap and a long press on the click area.
     */
    public enum CLICK_TYPE{
        HOUSE_DETAIL,//房源详情页
        HOUSE_DETAIL_LONG_CLICK
    }

    public interface ItemOnClickListener{
        void onClick(CLICK_TYPE type, NewCollectBizModel bizModel);
    }

    private ItemOnClickListener mItemOnClickListener;

    public NewCollectItemView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }
    public NewCollectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    private void initViews() {
        View rootView = View.inflate(mContext, R.layout.new_collect_item_view, this);

        mHousePicImg = (ImageView)rootView.findViewById(R.id.img_item_house_pic);
        mEstateNameTxt = (TextView)rootView.findViewById(R.id.txt_list_item_estate_name);
        mUnitPriceTxt= (TextView)rootView.findViewById(R.id.txt_list_item_price);
        mHouseAddress = (TextView)rootView.findViewById(R.id.txt_list_item_house_address);
        mAreaTxt = (TextView)rootView.findViewById(R.id.txt_list_item_area);

        // The tap and long-press listeners are attached to the same click area.
        findViewById(R.id.house_own_list_item_click_view).setOnClickListener(mOnClickListener);
        findViewById(R.id.house_own_list_item_click_view).setOnLongClickListener(mOnLongClickListener);
    }

    /**
     * description：加载图片
     *
     * @param url
     * @param view
     */
    private void loadItemImage(String url, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            if (view.getTag() != null
                    && view.getTag() instanceof String) {
                String tag = (String) view.getTag();
                if (url.equals(tag)) {
                    return;
                }
            }
            view.setTag(url);
        } else {
            view.setTag(null);
        }
        LFImageLoaderOps.displayPic(url, mHousePicImg,
                LFImageLoaderConfig.options_list);
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {        //防双击
            // A second tap within the fast-double-click window is dropped.
            if(Avoid2Click.isFastDoubleClick()){
                return;
            }

            if (view.getId() == R.id.house_own_list_item_click_view) {
                // This path needs setItemOnclickListener to have been called first, since the
                // listener is used here without a null check.
                mItemOnClickListener.onClick(CLICK_TYPE.HOUSE_DETAIL, mBizModel);
            }
        }
    };
    private OnLongClickListener mOnLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Always returns true, which marks the long press as consumed, so no tap event follows
            // it.
            if(mItemOnClickListener != null && v.getId() == R.id.house_own_list_item_click_view){
                mItemOnClickListener.onClick(CLICK_TYPE.HOUSE_DETAIL_LONG_CLICK, mBizModel);
            }
            return true;
        }
    };

    public void update(NewCollectBizModel bizModel){
        // Stores the model so that both click callbacks can pass it along.
        mBizModel = bizModel;
        mEstateNameTxt.setText(bizModel.getEstateName());
        mUnitPriceTxt.setText(bizModel.getPrice());
        // District and town are joined by a single space.
        mHouseAddress.setText(bizModel.getDistrictName() + " " +bizModel.getTownName());
        mAreaTxt.setText(bizModel.getArea());
        loadItemImage(bizModel.getImageUrl(), mHousePicImg);
    }

    public void setItemOnclickListener(ItemOnClickListener listener){
        mItemOnClickListener = listener;
    }


}
