/*
 * A list row that shows one HouseItem: a picture with an optional video icon, name, prices, a
 * room/area/location line and the attribute label row. The layout is inflated into this frame
 * once, and its child views are cached in fields. update() binds an item and keeps it. Taps and
 * long presses on the inner click view pass that kept item to the ItemOnClickListener set by the
 * caller. Overriding setOnClickListener lets a plain listener take over taps on the inner view
 * while no ItemOnClickListener is set.
 */
package com.solradex.business.houselist.ownedhouse;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.base.util.ViewTag;
import com.solradex.business.R;
import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.HouseItem;
import com.solradex.ops.LFUiOps;
import com.zenrefen.tool.Avoid2Click;

public class OwnedHouseListItemView extends FrameLayout implements IViewData<HouseItem>
{
    /**
     * Receives taps and long presses on the inner click view. While it is null, those gestures
     * reach no callback.
     */
    private ItemOnClickListener mItemOnClickListener;
    private Context mContext;
    private HouseItem mHouseItem;
    private FrescoImageView mHousePicImg;//户型主图
    private ImageView mPlayVideoImg;//播放视频图标
    private TextView mEstateNameTxt;//楼盘名
    private TextView mTotalSellPriceTxt;//总价
    private TextView mHouseRoomAreaTxt;//房型 面积|区域 板块
    private TextView mUnitPrice;//单价
    private OwnedHouseAttributeView mAttributeView;//属性
    
    public OwnedHouseListItemView(Context context)
    {
        super(context);
        this.mContext = context;
        initViews();
    }

    public OwnedHouseListItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }

	/**
	 * The listener is always set on this frame. While no ItemOnClickListener is set, it also
	 * replaces the internal tap handler on the inner click view, so that view then calls l
	 * directly. The long-press handler stays in place.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		if(mItemOnClickListener == null){
			findViewById(R.id.house_owned_list_item_click_view).setOnClickListener(l);
		}
	}
    
    private void initViews()
    {
        // Inflating with this as root attaches the layout to this frame, so the lookups below
        // search its new children.
        View view = View.inflate(mContext, R.layout.business_own_house_list_item_view, this);
        mHousePicImg = (FrescoImageView) view.findViewById(R.id.img_item_house_pic);
        mPlayVideoImg = (ImageView) view.findViewById(R.id.img_video_view);
        mEstateNameTxt = (TextView) view.findViewById(R.id.txt_list_item_estate_name);
        mTotalSellPriceTxt = (TextView) view.findViewById(R.id.txt_list_item_total_price);
        mHouseRoomAreaTxt = (TextView) view.findViewById(R.id.txt_list_item_house_info);
        mUnitPrice = (TextView) view.findViewById(R.id.txt_list_item_unit_price);
        mAttributeView = (OwnedHouseAttributeView) view.findViewById(R.id.id_owned_attribute_view);
        
        // Field initializers run before the constructor body, so both listener fields are already
        // non-null here.
        findViewById(R.id.house_owned_list_item_click_view).setOnClickListener(mOnClickListener);
        findViewById(R.id.house_owned_list_item_click_view).setOnLongClickListener(mOnLongClickListener);
    }
    
    private View.OnClickListener mOnClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v)
        {
            // Taps that Avoid2Click.isFastDoubleClick reports are dropped before they reach the
            // callback.
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            if(v.getId() == R.id.house_owned_list_item_click_view && null != mItemOnClickListener)
            {
            	mItemOnClickListener.onClick(mHouseItem,mHousePicImg);
            }
        }
    };
    
	private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener(){

		@Override
		public boolean onLongClick(View v) {
            if(null != mItemOnClickListener && v.getId() == R.id.house_owned_list_item_click_view)
            { 
            	mItemOnClickListener.onLongClick(mHouseItem);
            }
			// Returning true consumes the long press even when no callback is set.
			return true;
		}
	};
      
    @Override
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	// Replaces whatever width the parent assigned, so the row spans the full width of the
    	// parent. This is skipped when no params have been set yet.
    	if (getLayoutParams() != null) {
			getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
    }
    
    private void loadItemImage(String logoUrl , FrescoImageView logoImageView)
    {
    	// Skips the load when ViewTag.check returns true for this image view and URL.
    	if(ViewTag.check(logoImageView,logoUrl)){
    		return ;
    	}
    	FrescoHelper.loadDefaultImage(logoImageView, logoUrl,LFUiOps.dip2px(mContext, 2));
    }

    @Override
    public void update(HouseItem houseItem)
    {
    	// Kept so that later click callbacks report the item bound most recently.
    	this.mHouseItem = houseItem;
    	mEstateNameTxt.setText(houseItem.getEstateName());
    	mTotalSellPriceTxt.setText(houseItem.getTotalSellPrice());
    	mUnitPrice.setText(String.valueOf(houseItem.getUnitPrice()));
    	
    	// The text is room, two spaces, area, " | ", district, a space, town. String concatenation
    	// turns any null object getter result into the text null.
    	mHouseRoomAreaTxt.setText(String.valueOf(
        		houseItem.getHouseRomm()+"  "+houseItem.getHouseArea()+" | "+
        		String.valueOf(houseItem.getDistrict()+" "+houseItem.getTown())));
    	mAttributeView.showAttribute(houseItem);
    	// The icon shows only when the video list is non-null and non-empty.
    	boolean hasVideo = (houseItem.getVideoList()!=null && houseItem.getVideoList().size() > 0);
    	mPlayVideoImg.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
    	// Every row gets the same name, imgTransition0, because the suffix is the constant 0.
    	ViewCompat.setTransitionName( mHousePicImg, "imgTransition"+0);
    	loadItemImage(houseItem.getHouseImgUrl(),mHousePicImg);
    }
    
    /**
     * Both methods do nothing by default, so a caller overrides only the gestures it needs.
     */
    public static class ItemOnClickListener
    {
        public void onClick(HouseItem houseItem,View fromView){}
        public void onLongClick(HouseItem houseItem){}
    }
    
    public void setItemOnClickListener(ItemOnClickListener l)
    {
        this.mItemOnClickListener = l;
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    }
}
