/*
 * Shows one new-house estate as a list row with a 16:9 cover image, an optional play button
 * centred on it, an activity label, a tag row, the name, the area range, the price and the
 * address. The layout is inflated and sized once in the constructor. updateViews then binds a
 * NewHouseItemModel and may be called again to rebind the same view. Clicks on the play button or
 * the content area go, with the bound model, to an optional NewHouseItemViewCallBack, and rapid
 * repeat clicks are dropped.
 */
package com.solradex.user.business.baseadapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.business.model.EstateVideoModel;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;

/**
 * 新房的自定义列表项
 */

public class NewHouseListItemView extends FrameLayout{
    private Context mContext;
    private ImageView mItemImgView;
    private TextView mItemLabel;
    private NewHouseAttributeView mAttributeView;
    private FrameLayout mVideoPlayBtn;
    private TextView mCommunityNameTxt;
    private TextView mTotalSquareTxt;
    private TextView mPriceTxt;
    private TextView mAddress;
    /**
     * Last model given to updateViews and passed to the callbacks; it is null if a click arrives
     * before the first bind.
     */
    private NewHouseItemModel mItemModel;

    /**
     * Optional; when unset, clicks are ignored.
     */
    private NewHouseItemViewCallBack mOnItemViewCallBack;

    public NewHouseListItemView(Context context) {
        this(context,null);
    }

    public NewHouseListItemView(Context context, AttributeSet attrs) {
        this (context,attrs,0);
    }

    public NewHouseListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super (context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate (mContext,R.layout.new_house_list_item_view_layout,this);
        mItemImgView = view.findViewById (R.id.img_new_list_item_view);
        mItemImgView.setScaleType (ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params = mItemImgView.getLayoutParams ();
        // Image height is 9/16 of the screen width in integer division; a 1080px screen gives
        // 9720/16 = 607px.
        int imgHeight = LFUiOps.getScreenWidth(mContext)*9/16;
        params.height=imgHeight;
        mItemLabel = view.findViewById (R.id.txt_new_list_item_label);
        mAttributeView = view.findViewById (R.id.id_new_house_attribute_view);

        mVideoPlayBtn = view.findViewById (R.id.flayout_new_list_item_video_play_btn);
        mVideoPlayBtn.setOnClickListener (mOnClickListener);
        FrameLayout.LayoutParams layoutParams = (LayoutParams) mVideoPlayBtn.getLayoutParams ();
        int rightBtnHeight = LFUiOps.dip2px (65);
        // Centres the 65dp play button vertically over the image: at density 3 the button is
        // 195px, so the top margin is (607-195)/2 = 206px.
        layoutParams.topMargin = (imgHeight-rightBtnHeight)/2;
        mCommunityNameTxt = view.findViewById (R.id.txt_new_list_item_community_name);
        mTotalSquareTxt = view.findViewById (R.id.txt_new_list_item_square);
        mPriceTxt = view.findViewById (R.id.txt_new_list_item_price);
        mAddress = view.findViewById (R.id.txt_new_list_item_address);
        findViewById (R.id.rlayout_new_list_item_content_layout).setOnClickListener (mOnClickListener);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout (changed, left, top, right, bottom);

    }

    /**
     * Skips the load when the view's tag already holds the same URL, so rebinding a row to the
     * same estate does not reload its picture. A null URL clears the tag and is still passed to
     * the loader.
     */
    private void loadItemImage(String url, ImageView imageView){
        if(url!=null) {
            if (imageView.getTag () != null && imageView.getTag () instanceof String) {
                String taggedUrl = (String) imageView.getTag();
                if (url.equals(taggedUrl)) {
                    return;
                }
            }
            imageView.setTag(url);
        } else {
            imageView.setTag(null);
        }
        LFImageLoaderOps.displayPic(url, imageView, LFImageLoaderConfig.options_new_house_list);
    }
    public void updateViews(NewHouseItemModel newHouseItemModel){
        mItemModel = newHouseItemModel;
        String activityTitle = null;
        // The label shows only the first activity's title and is hidden when there is no activity
        // or that title is null.
        if(newHouseItemModel.getActivitys ()!=null&&newHouseItemModel.getActivitys ().size ()>0){
            activityTitle=newHouseItemModel.getActivitys ().get (0).title;
        }
        mItemLabel.setText (activityTitle);
        mItemLabel.setVisibility (activityTitle!=null?VISIBLE:GONE);
        mCommunityNameTxt.setText (newHouseItemModel.getEstateName ());
        // Start 80 and end 120 give "80m²-120m²".
        String totalSquare = newHouseItemModel.getStartSpace () +"m²-"+
                newHouseItemModel.getEndSpace ()+"m²";

        mTotalSquareTxt.setText (totalSquare);
        mPriceTxt.setText (newHouseItemModel.getUnitPriceSrc ());
        mAddress.setText (String.valueOf(newHouseItemModel.getDistrictName ()+" "+
                newHouseItemModel.getTownName ()));
        EstateVideoModel estateVideoModel = newHouseItemModel.getEstateVideoResponse ();
        // The play button needs a video response with at least one non-empty URL. The video tag in
        // showAttributes needs only a non-null response, so a response with both URLs empty shows
        // the tag without the button.
        boolean hasVideo = estateVideoModel!=null&&(!TextUtils.isEmpty (estateVideoModel.getSmallVideoUrl ())
                ||!TextUtils.isEmpty (estateVideoModel.getVideoUrl ()));
        mVideoPlayBtn.setVisibility (hasVideo?VISIBLE:GONE);
        showAttributes (newHouseItemModel);
        // Every row gets the same transition name, "imgTransition0".
        ViewCompat.setTransitionName(mItemImgView, "imgTransition"+0);
        loadItemImage(newHouseItemModel.getImageUrl (),mItemImgView);
    }

    private void showAttributes(NewHouseItemModel model) { //在售楼盘  有优惠  有视频  离地铁站近  地铁
        // Only the value 1 counts as on sale or near a subway; any other value gives the
        // coming-soon tag or no subway tag. The coupon tag uses the same activity check that shows
        // the label in updateViews.
        boolean onSale = model.getIsOnSale ()==1?true:false;
        boolean hasCoup = (model.getActivitys ()!=null&&model.getActivitys ().size ()>0);
        boolean isNearSubway = model.getIsSubWayEstate ()==1?true:false;
        boolean hasVedio = model.getEstateVideoResponse ()!=null;
        mAttributeView.showAttribute (onSale,hasCoup,isNearSubway,hasVedio);
    }

    public void setOnItemViewCallBack(NewHouseItemViewCallBack onItemViewCallBack) {
        mOnItemViewCallBack = onItemViewCallBack;
    }

    /**
     * One listener serves both clickable views and dispatches by view id; when
     * Avoid2Click.isFastDoubleClick returns true, the click is discarded before any dispatch.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(Avoid2Click.isFastDoubleClick ()){
                return;
            }
            if(v.getId ()==R.id.flayout_new_list_item_video_play_btn){
                if(mOnItemViewCallBack!=null){
                    mOnItemViewCallBack.onPlayVideo (mItemModel);
                }
            } else if(v.getId ()==R.id.rlayout_new_list_item_content_layout){
                if(mOnItemViewCallBack!=null){
                    mOnItemViewCallBack.onGotoDetail (mItemModel,mItemImgView);
                }
            }
        }
    };
    /**
     * onGotoDetail also receives the cover ImageView, whose transition name was set in
     * updateViews; onPlayVideo receives the whole item model, not only its video data.
     */
    public interface NewHouseItemViewCallBack{
        void onGotoDetail(NewHouseItemModel estateDetailModel,ImageView imageView);
        void onPlayVideo(NewHouseItemModel estateVideoResponse);
    }
}
