/*
 * Fills one small-picture row of a new-house list from a NewHouseItemModel: name, unit price,
 * district and area range, a promotion label, attribute tags, a video button and the cover image.
 * updateViews does all the binding and keeps the model, so the debounced click listener can pass
 * it to NewHouseItemViewCallBack when the video button or the row is tapped. The cover image keeps
 * its url as the view tag, so rebinding the same url skips the reload.
 */
package com.solradex.user.business.baseadapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.business.houselist.newhouse.NewHouseAttributeView;
import com.solradex.net.business.model.EstateVideoModel;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.ops.LFImageLoaderOps;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;

/**
 * 新房列表小图模型的item的布局
 */

public class NewHouseListItemViewSmall extends FrameLayout {

    private ImageView mItemImgView;     // 列表图
    private TextView mItemLabel;        // 几折几折的。
    private NewHouseAttributeView mAttributeView;
    private View mVideoPlayBtn;

    private TextView mEstateNameTxt;
    private TextView mPriceTxt;
    private TextView mNewHouseInfo;

    private Context mContext;

    private NewHouseItemModel mItemModel;

    private NewHouseItemViewCallBack mOnItemViewCallBack;

    public NewHouseListItemViewSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
        // The context must be stored before initViews, which inflates the layout with it.
        mContext = context;
        initViews();
    }

    public NewHouseListItemViewSmall(Context context) {
        this(context, null);
    }

    public NewHouseListItemViewSmall(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        View view = View.inflate(mContext, R.layout.new_house_list_item_small_view_layout, this);
        mItemImgView = (ImageView) view.findViewById(R.id.img_item_new_house_pic);
        mItemLabel = (TextView) view.findViewById(R.id.txt_new_house_label);
        mAttributeView = (NewHouseAttributeView) view.findViewById(R.id.id_new_house_attribute_view);
        mVideoPlayBtn = view.findViewById(R.id.img_new_house_video_view);

        // mOnClickListener is a field initializer, which Java runs before this constructor body,
        // so it is already set when initViews attaches it here.
        mVideoPlayBtn.setOnClickListener(mOnClickListener);

        mEstateNameTxt = (TextView) view.findViewById(R.id.txt_new_house_item_estate_name);
        mPriceTxt = (TextView) view.findViewById(R.id.txt_new_house_item_unit_price);
        mNewHouseInfo = (TextView) view.findViewById(R.id.txt_new_house_item_info);

        // Row taps are taken by this click view rather than by the FrameLayout itself.
        findViewById(R.id.house_new_list_item_click_view).setOnClickListener(mOnClickListener);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * The url is stored as the view's tag. When a recycled row is rebound to the same url, loading
     * is skipped, which avoids a flicker and a repeat request. A null url clears the tag and shows
     * the empty picture instead of the old one.
     */
    private void loadItemImage(String url, ImageView iv) {
        if (url == null) {
            iv.setTag(null);
            LFImageLoaderOps.displayPic(url, iv, LFImageLoaderConfig.options_list);
            return;
        }
        // A tag of any other type is treated like no tag, and the url is loaded.
        if (iv.getTag() != null && iv.getTag() instanceof String) {
            String tag = (String) iv.getTag();
            if (url.equals(tag)) {
                return;
            }
        }
        // The tag is set before loading so that the next bind of this view compares against the
        // new url.
        iv.setTag(url);
        LFImageLoaderOps.displayPic(url, iv, LFImageLoaderConfig
                .options_list);
    }

    public void updateViews(NewHouseItemModel model) {
        mItemModel = model;
        // Stays null when there are no activities, which hides the label below.
        String label = null;
        // Only the first activity's title becomes the label.
        if (model.getActivitys() != null && model.getActivitys().size() > 0)
            label=model.getActivitys().get(0).title;

        mItemLabel.setText(label);
        mItemLabel.setVisibility(label != null ? View.VISIBLE : View.GONE);
        mEstateNameTxt.setText(model.getEstateName());

        // For example, a start of 80 and an end of 120 give 80m²-120m², which joins the info line
        // after the district, the town and a bar.
        String spaceStr = model.getStartSpace()+"m²-"+model.getEndSpace()+"m²";

        mPriceTxt.setText(model.getUnitPriceSrc());
        mNewHouseInfo.setText(model.getDistrictName()+" "+model.getTownName()+" | "+spaceStr);

        EstateVideoModel estateVideoModel = model.getEstateVideoResponse();

        // The play button needs a video model with at least one non-empty small or full video url.
        boolean hasVideo = estateVideoModel != null && (!TextUtils.isEmpty(estateVideoModel
                .getSmallVideoUrl()) || !TextUtils.isEmpty(estateVideoModel.getVideoUrl()));
        mVideoPlayBtn.setVisibility(hasVideo ? View.VISIBLE : View.GONE);

        showAttributes(model);
        // Every row gets the same transition name, imgTransition0, set before the picture loads.
        ViewCompat.setTransitionName(mItemImgView, "imgTransition" + 0);
        loadItemImage(model.getImageUrl(), mItemImgView);
    }

    private void showAttributes(NewHouseItemModel model) {
        boolean isOnSale = model.getIsOnSale() == 1;
        // Any activity in the list sets the sale attribute, the same condition that shows the
        // label in updateViews.
        boolean isSale = model.getActivitys() != null && model.getActivitys().size() > 0;
        boolean isSubway = model.getIsSubWayEstate() == 1;
        EstateVideoModel imageVideoModel = model.getEstateVideoResponse();
        // Here the video attribute is set by the video model alone, without checking its urls as
        // the play button does.
        boolean isVideo = imageVideoModel != null;

        mAttributeView.showAttribute(0, isOnSale, isSale, isSubway, isVideo);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick())
                return;
            // The callback may be unset, so each branch checks it; onGotoDetail also receives the
            // cover image view along with the model.
            if (v.getId() == R.id.img_new_house_video_view) {
                if (mOnItemViewCallBack != null) {
                    mOnItemViewCallBack.onPlayVideo(mItemModel);
                }
            }else if(v.getId()==R.id.house_new_list_item_click_view){
                if (mOnItemViewCallBack != null) {
                    mOnItemViewCallBack.onGotoDetail(mItemModel, mItemImgView);
                }
            }
        }
    };


    public void setOnItemViewCallBack(NewHouseItemViewCallBack callBack) {
        mOnItemViewCallBack = callBack;
    }

    public interface NewHouseItemViewCallBack {
        void onPlayVideo(NewHouseItemModel model);
        void onGotoDetail(NewHouseItemModel model,ImageView imageView);
    }
}
