/*
 * Builds one card for a similar rental listing: it inflates its layout, sizes the photo to two
 * thirds of the screen width and caches the child views once at construction. updateViews binds a
 * listing model to the card, loading the photo through a tag check that skips reloading the same
 * URL on a reused view, then filling the texts and toggling feature labels. Tapping the card opens
 * RentHouseDetailActivity with the listing's house id, read from the model stored by the last
 * updateViews call, so a card must be bound before it can be tapped.
 */
package com.zenrefen.rent.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrefen.rent.R;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.base.net.response.rent.RentDetailResponse;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;

import java.math.BigDecimal;

public class RentHouseSimilarItemView extends RelativeLayout {
    
    /**
     * Bundle key for the house id sent to the detail screen; that screen has to read the id as an
     * int under this same key.
     */
    public static final String KEY_FOR_RENT_HOUSE_DETAIL = "key_house_id";
    
    private ImageView mItemImgView;
    
    private TextView mHouseNameTxt;
    
    private TextView mHouseTypeTxt;

    private TextView mHouseAreaTxt;

    private TextView mRentPriceTxt;

    private TextView mSelfSupportTxt;

    private TextView mCompleteTxt;

    private TextView mDecortateTxt;

    private TextView mOrientationTxt;

    private TextView mSubwayTxt;

    private RentDetailResponse.HouseListResponseModel mItemModel;
    
    private Context mContext;
    
    private OnClickListener mOnClickListener = new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, RentHouseDetailActivity.class);
            Bundle bundle = new Bundle();
            // mItemModel is only set in updateViews, so a tap before the first bind has no model
            // to read.
            bundle.putInt(KEY_FOR_RENT_HOUSE_DETAIL, Integer.valueOf(mItemModel.houseId));
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    };

    /**
     * The one- and two-argument constructors chain here, so initViews runs exactly once whichever
     * constructor the layout system uses.
     */
    public RentHouseSimilarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }
    public RentHouseSimilarItemView(Context context) {
        this(context, null);
    }
    
    public RentHouseSimilarItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    private void initViews(){
        View view = View.inflate(mContext, R.layout.rent_house_similar_item_view_layout, this);
        mItemImgView = (ImageView) view.findViewById(R.id.img_similar_house_view);
        ViewGroup.LayoutParams params = mItemImgView.getLayoutParams();
        // A 1080 px wide screen gives 1080 * 2 / 3 = 720 px, fixing the photo height before any
        // image loads.
        params.height = LFUiOps.getScreenWidth(mContext) * 2 / 3;
        mItemImgView.setLayoutParams(params);
        mHouseNameTxt = (TextView) view.findViewById(R.id.txt_similar_house_name);
        mHouseTypeTxt = (TextView) view.findViewById(R.id.txt_similar_house_type);
        mHouseAreaTxt = (TextView) view.findViewById(R.id.txt_similar_house_area);
        mRentPriceTxt = (TextView) view.findViewById(R.id.txt_similar_house_price);
        mSelfSupportTxt = (TextView) view.findViewById(R.id.tv_self_support);
        mCompleteTxt = (TextView) view.findViewById(R.id.tv_detail_complete);
        mDecortateTxt = (TextView) view.findViewById(R.id.tv_decortate);
        mOrientationTxt = (TextView) view.findViewById(R.id.tv_orientation);
        mSubwayTxt = (TextView) view.findViewById(R.id.tv_detail_subway_house);
        // The listener is attached to the inner root view from the layout rather than to this
        // view, so that child's bounds define the tappable area.
        view.findViewById(R.id.id_similar_house_item_view).setOnClickListener(mOnClickListener);
    }
    
    private void loadItemImage(String url, ImageView imageView){
        if(url != null){
            // The last loaded URL is kept in the view tag, so rebinding the same URL skips a
            // reload and avoids flicker when the view is reused; a null URL clears the tag and
            // shows the empty picture.
            if(imageView.getTag() != null && imageView.getTag() instanceof String){
                String tag = (String) imageView.getTag();
                // Comparison uses string equality, so an equal URL built as a new string still
                // counts as already shown.
                if(url.equals(tag)){
                    return;
                }
            }
            imageView.setTag(url);
        }else{
            imageView.setTag(null);
        }
        LFImageLoaderOps.displayPic(url,
                imageView,
                LFImageLoaderConfig.options_new_house_list);
    }
    

    
    /**
     * Every label's visibility is set on each call, so a recycled card never keeps tags from the
     * listing it showed before.
     */
    public void updateViews(RentDetailResponse.HouseListResponseModel model){
        mItemModel = model;
        loadItemImage(model.houseImgUrl, mItemImgView);
        mHouseNameTxt.setText(model.estateName);
        mHouseTypeTxt.setText(model.houseRomm);
        mHouseAreaTxt.setText(model.houseArea);
        // A rentPrice of 3500 renders as "3500元/月".
        mRentPriceTxt.setText(model.rentPrice + "元/月");
        // The self-support label is hidden for every listing, whatever the model says.
        mSelfSupportTxt.setVisibility(View.GONE);
        mCompleteTxt.setVisibility(model.isFullyFurnished == 1 ? View.VISIBLE : View.GONE);
        // Each label is shown only for one exact field value (1, 4, 2 or 1); any other value,
        // including 0, hides it.
        mDecortateTxt.setVisibility(model.renovation == 4 ? View.VISIBLE : View.GONE);
        mOrientationTxt.setVisibility(model.orientation == 2 ? View.VISIBLE : View.GONE);
        mSubwayTxt.setVisibility(model.isSubwayHouse == 1 ? View.VISIBLE : View.GONE);
    }
    
    private String bigDecimalToIntString(BigDecimal src){
        // intValue drops the fraction, so 45.8 becomes "45"; a null value gives "0".
        return src != null ? String.valueOf(src.intValue()) : "0";
    }
}
