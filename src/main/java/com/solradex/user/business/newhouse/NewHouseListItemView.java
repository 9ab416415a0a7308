/*
 * Shows one row of the new-house list: an image, an activity label, a video play button and text
 * fields, which updateViews fills from a NewHouseDataListModel. The image height is set to 9/16 of
 * the screen width, and the play button is centred vertically over it. Clicks on the play button
 * or the content area are dropped when too fast. Otherwise they go, with the last bound model, to
 * the NewHouseItemViewCallBack the owner registered, so updateViews should run before the row can
 * be tapped.
 */
package com.solradex.user.business.newhouse;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.business.model.EstateSubActivityDetailModel;
import com.solradex.user.business.model.EstateVideoModel;
import com.solradex.user.business.model.NewHouseDataListModel;

import java.math.BigDecimal;

//新房列表Item
public class NewHouseListItemView extends FrameLayout {

    private Context mContext;

    private ImageView mItemImgView;
    private TextView mItemLabel;
    private FrameLayout mVideoPlayBtn;
    private TextView mCommunityNameTxt;
    private TextView mTotalSquareTxt;
    private TextView mPriceTxt;
    private TextView mAddress;

    /**
     * Last model given to updateViews and handed to the callback on click; null until the first
     * bind.
     */
    private NewHouseDataListModel mItemModel;


    public NewHouseListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    public NewHouseListItemView(Context context) {
        this(context, null);
    }

    public NewHouseListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        View view = View.inflate(mContext, R.layout.new_house_list_item_view_layout, this);
        mItemImgView = (ImageView) view.findViewById(R.id.img_new_list_item_view);
        mItemImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params = mItemImgView.getLayoutParams();
        // 16:9 image box using integer division, e.g. a 1080 px wide screen gives 1080*9/16 = 607
        // px.
        int imageHeight = LFUiOps.getScreenWidth(mContext) * 9 / 16;
        params.height = imageHeight;
        mItemLabel = (TextView) view.findViewById(R.id.txt_new_list_item_label);
        mVideoPlayBtn = (FrameLayout) view.findViewById(R.id.flayout_new_list_item_video_play_btn);
        mVideoPlayBtn.setOnClickListener(mOnClickListener);
        // The cast requires the play button's parent to be a FrameLayout; any other parent type
        // throws ClassCastException here.
        FrameLayout.LayoutParams videoPlayBtnLayoutParams = (LayoutParams) mVideoPlayBtn.getLayoutParams();
        // Centres a 65dp button in the image, e.g. with a 607 px image and 65dp converting to 195
        // px, the top margin is (607-195)/2 = 206 px.
        videoPlayBtnLayoutParams.topMargin = (imageHeight - LFUiOps.dip2px(65)) / 2;
        mCommunityNameTxt = (TextView) view.findViewById(R.id.txt_new_list_item_community_name);
        mTotalSquareTxt = (TextView) view.findViewById(R.id.txt_new_list_item_square);
        mPriceTxt = (TextView) view.findViewById(R.id.txt_new_list_item_price);
        mAddress = (TextView) view.findViewById(R.id.txt_new_list_item_address);

        // The content area and the play button share one listener, which tells them apart by view
        // id.
        view.findViewById(R.id.rlayout_new_list_item_content_layout).setOnClickListener(mOnClickListener);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Skips the load when the ImageView's tag already holds the same url, so rebinding a row to
     * the same item does not reload it; a null url leaves the previous image and tag in place.
     */
    private void loadItemImage(String url, ImageView view){
        if (url != null) {
            if ((view.getTag() != null) && (view.getTag() instanceof String)) {
                String v = (String) view.getTag();
                if (url.equals(v)) {
                    return;
                }
            }
            // The tag is set before the load so that the next bind with the same url returns
            // early.
            view.setTag(url);
            LFImageLoaderOps.displayPic(url, view, LFImageLoaderConfig.options_new_house_list);
        }
    }

    public void updateViews(NewHouseDataListModel model) {
        mItemModel = model;

        //Label
        //默认取第一个活动，展示活动的details，如果没有活动不显示label
        String label = null;
        // Only the first activity is used, and its element is cast to
        // EstateSubActivityDetailModel.
        if (model.getActivitys() != null && model.getActivitys().size() > 0){
            label = ((EstateSubActivityDetailModel) model.getActivitys().get(0)).getDetails();
        }
        mItemLabel.setText(label);
        // A null label (no activities, or null details) hides the label, while an empty string
        // still keeps it visible.
        mItemLabel.setVisibility(label != null ? View.VISIBLE : View.GONE);

        //小区名称
        mCommunityNameTxt.setText(model.getEstateName());

        //建面
        String houseSquard = bigDecimalToIntString(model.getStartSpace()) + "m²-" + bigDecimalToIntString(model.getEndSpace()) + "m²";
        // Each bound is truncated to an int and a null bound prints 0, e.g. 89.6 and 143 give
        // "89m²-143m²".
        mTotalSquareTxt.setText(houseSquard);

        //单价
        int totalPrice = model.getUnitPrice() != null ? model.getUnitPrice().intValue() : 0;
        // A null unit price, or one whose integer part is 0, shows the pending-price text;
        // otherwise the value is truncated, e.g. 32500.8 shows "32500 元/m²".
        String totalPriceStr = totalPrice == 0 ? "价格待定" : String.valueOf(totalPrice) + " 元/m²";
        mPriceTxt.setText(totalPriceStr);

        //地址
        mAddress.setText(model.getDistrictName() + " " + model.getTownName());

        //视频是否显示
        EstateVideoModel estateVideoModel = model.getEstateVideoResponse();
        boolean showPlay = false;
        // The play button shows when either the small or the full video url is non-empty.
        if (estateVideoModel != null && (!TextUtils.isEmpty(estateVideoModel.getSmallVideoUrl())
                || !TextUtils.isEmpty(estateVideoModel.getVideoUrl()))) {
            showPlay = true;
        }
        mVideoPlayBtn.setVisibility(showPlay ? View.VISIBLE : View.GONE);

        //加载图片
        loadItemImage(model.getImageUrl(), mItemImgView);
    }

    private String bigDecimalToIntString(BigDecimal bigDecimal) {
        return bigDecimal != null ? String.valueOf(bigDecimal.intValue()) : "0";
    }

    //事件响应
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // When Avoid2Click.isFastDoubleClick() reports true, the click is dropped before any
            // callback runs.
            if(Avoid2Click.isFastDoubleClick()){
                return;
            }
            // With no callback registered, both clicks do nothing.
            if (view.getId() == R.id.flayout_new_list_item_video_play_btn) {
                if (mOnItemViewCallBack != null) {
                    mOnItemViewCallBack.onPlayVideo(mItemModel);
                }
            }else if(view.getId() == R.id.rlayout_new_list_item_content_layout){
                if(mOnItemViewCallBack != null){
                    mOnItemViewCallBack.onGotoDetail(mItemModel);
                }
            }
        }
    };

    /**
     * Set by the owner of the row through setOnItemViewCallBack; it may stay null.
     */
    private NewHouseItemViewCallBack mOnItemViewCallBack;

    public void setOnItemViewCallBack(NewHouseItemViewCallBack callBack) {
        mOnItemViewCallBack = callBack;
    }

    public interface NewHouseItemViewCallBack {
        void onPlayVideo(NewHouseDataListModel model);

        void onGotoDetail(NewHouseDataListModel model);
    }
}
