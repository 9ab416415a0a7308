/*
 * Shows a horizontal row of house tag labels, built from on/off flags. Each showAttribute overload
 * reads a list item or a detail model, where a field counts as true only when it equals 1. It sets
 * mViewType and fills an AttributeModel through its Builder. show() then rebuilds the children in
 * a fixed order. In list mode the row holds at most four labels, and onDraw drops the fourth one
 * when its text is wider than the space it was given. The view starts GONE and goes back to GONE
 * when no label is added.
 */
package com.solradex.business.houselist.ownedhouse;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.base.util.ResourceUtil;
import com.solradex.business.R;
import com.solradex.net.business.model.HouseDetailModel;
import com.solradex.net.business.model.HouseItem;
import com.solradex.ops.LFUiOps;

/**
 * 房源标签控件
 */
public class OwnedHouseAttributeView extends LinearLayout{

	/**
	 * 列表
	 */
	public static final int TYPE_LIST = 0;
	/**
	 * 详情
	 */
	public static final int TYPE_DETAIL = 1;
	/**
	 * Display mode, TYPE_LIST or TYPE_DETAIL. show() reads it to cap the label count, and onDraw
	 * reads it to decide whether to trim the last label. Its default of 0 equals TYPE_LIST.
	 */
	private int mViewType;
	
	public OwnedHouseAttributeView(Context context) {
		this(context, null);
	}
	
	public OwnedHouseAttributeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * All constructors end here. Children are laid out horizontally with the divider drawable
	 * between them, and the view stays GONE until show() makes it visible.
	 */
	public OwnedHouseAttributeView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(HORIZONTAL);
		setDividerDrawable(ResourceUtil.getDrawable(getContext(),R.drawable.divider_new_house_list_item));
		setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		setVisibility(View.GONE);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// This runs on every draw in list mode. Removing a view here requests a new layout, and
		// after a removal only three children remain, so the trim happens at most once per show().
		if(mViewType == TYPE_LIST){
			hideNotAllShowLabel();
		}
	}
	
	/**
	 * 根据宽度判断是否显示全部
	 */
	private void hideNotAllShowLabel(){
		// Every child is a TextView from getBaseTxt, so the cast below holds. Example: if the
		// fourth label's text measures 60 px with its paint but layout gave the label only 40 px,
		// the label is removed instead of being shown cut off.
		int count = getChildCount();
		//只有在4个的情况下，才会判断是否需要去掉最后一个标签
		if(count == 4){
			View lastView = getChildAt(count - 1);
			TextView lastTxt = (TextView)lastView;
			int textWidth = (int) lastTxt.getPaint().measureText(lastTxt.getText().toString());
			//文字宽度超出控件宽度则去掉
			if(textWidth > lastView.getWidth()){
				//去掉最后一个
				removeView(lastView);
			}
		}
	}
	
	/**
	 * Must run before show(), because show() reads the mode. Both showAttribute overloads call it
	 * first.
	 */
	public void initSupportValue(int viewType){
			this.mViewType = viewType;
	}

	/**
	 * The flag set that show() turns into labels. It is built only through Builder, and any setter
	 * that is not called leaves its flag false.
	 */
	private static class AttributeModel{
		
		boolean isTopHouse;
		boolean isSoleHouse;
		boolean isPushHouse;
		private boolean isHaveTwo;				//是否满2年
		private boolean isFiveYearOnlyOne;		//是否满5唯一（有的话则不显示满2）
		private boolean isSubWay;				//是否临近地铁
		private boolean isNearSchool;			//是否临近学校
		private boolean isNewSell;				//是否新上
		private boolean isSouthNorth;			//是否南北通透
		private boolean isCutPrice;				//是否降价
		
	    private AttributeModel(Builder builder) {
	    	isTopHouse = builder.isTopHouse;
	    	isSoleHouse = builder.isSoleHouse;
	    	isPushHouse = builder.isPushHouse;
	    	isHaveTwo = builder.isHaveTwo;
	    	isFiveYearOnlyOne = builder.isFiveYearOnlyOne;
	    	isSubWay = builder.isSubWay;
	    	isNearSchool = builder.isNearSchool;
	    	isNewSell = builder.isNewSell;
	    	isSouthNorth = builder.isSouthNorth;
	    	isCutPrice = builder.isCutPrice;
		}

		static class Builder{
			boolean isTopHouse;
			boolean isSoleHouse;
			boolean isPushHouse;
			boolean isHaveTwo;				//是否满2年
			boolean isFiveYearOnlyOne;		//是否满5唯一（有的话则不显示满2）
			boolean isSubWay;				//是否临近地铁
			boolean isNearSchool;			//是否临近学校
			boolean isNewSell;				//是否新上
			boolean isSouthNorth;			//是否南北通透
			boolean isCutPrice;				//是否降价
			
			Builder setTopHouse(boolean isTopHouse) {
				this.isTopHouse = isTopHouse;
				return this;
			}
			Builder setSoleHouse(boolean isSoleHouse) {
				this.isSoleHouse = isSoleHouse;
				return this;
			}
			Builder setPushHouse(boolean isPushHouse) {
				this.isPushHouse = isPushHouse;
				return this;
			}
			Builder setHaveTwo(boolean haveTwo) {
				isHaveTwo = haveTwo;
				return this;
			}
			Builder setFiveOnlyOne(boolean fiveYearOnlyOne) {
				isFiveYearOnlyOne = fiveYearOnlyOne;
				return this;
			}
			Builder setSubWay(boolean subWay) {
				isSubWay = subWay;
				return this;
			}
			Builder setNearSchool(boolean nearSchool) {
				isNearSchool = nearSchool;
				return this;
			}
			Builder setNewSell(boolean newSell) {
				isNewSell = newSell;
				return this;
			}
			Builder setSouthNorth(boolean southNorth) {
				isSouthNorth = southNorth;
				return this;
			}
			Builder setCutPrice(boolean cutPrice) {
				isCutPrice = cutPrice;
				return this;
			}
			
			public AttributeModel build() {
	            return new AttributeModel(this);
	        }
		}
	}
	
	/**
	 * 获取基本的View
	 */
	private TextView getBaseTxt(String attributeStr){
		TextView txt = (TextView) View.inflate(getContext(), R.layout.view_attribute, null);
		txt.setText(attributeStr);
		return txt;
	}
	
	/**
	 * 显示标签
	 */
	private void show(AttributeModel model){
		setVisibility(View.VISIBLE);
		int showCount = 0;
		// Clearing first lets the same view be bound again and again, for example when a list row
		// is reused, without labels piling up.
		removeAllViews();
		
		// One params object is shared by every label: wrap-content width, and a height of 15
		// passed through LFUiOps.dip2px.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LFUiOps.dip2px(15));

		if(model.isCutPrice){
			TextView txt = getBaseTxt("降价");
			txt.setBackgroundResource(R.drawable.bg_gradient_yellow);
			txt.setTextColor(Color.WHITE);
			addView(txt,params);
			showCount++;
		}
		if(model.isNewSell){
			TextView txt = getBaseTxt("新上");
			txt.setBackgroundResource(R.drawable.bg_gradient_red);
			txt.setTextColor(Color.WHITE);
			addView(txt,params);
			showCount++;
		}

		// 满二 is skipped when 满五唯一 is also set, so at most one of the two appears.
		if(model.isHaveTwo && !model.isFiveYearOnlyOne){
			TextView txt = getBaseTxt("满二");
			txt.setBackgroundResource(R.drawable.bg_gradient_blue);
			txt.setTextColor(Color.WHITE);
			addView(txt,params);
			showCount++;
		}
		if(model.isFiveYearOnlyOne){
			TextView txt = getBaseTxt("满五唯一");
			txt.setBackgroundResource(R.drawable.bg_gradient_blue);
			txt.setTextColor(Color.WHITE);
			addView(txt,params);
			showCount++;
		}
		// The checks up to here have no limit, but they can add at most four labels (降价, 新上, one
		// of 满二/满五唯一, 地铁), so a list row never goes past four.
		if(model.isSubWay){
			addView(getBaseTxt("地铁"),params);
			showCount++;
		}
		// From here on, list mode stops at four labels. Example: with 降价, 新上, 满二 and 地铁 set,
		// showCount is already 4, so 近学校 and every later label is skipped. Detail mode adds them
		// all.
		if(model.isNearSchool && (showCount < 4||mViewType == TYPE_DETAIL)){
			addView(getBaseTxt("近学校"),params);
			showCount++;
		}
		
		if(model.isSouthNorth && (showCount < 4||mViewType == TYPE_DETAIL)){
			addView(getBaseTxt("南北通透"),params);
			showCount++;
		}

		if(model.isTopHouse && (showCount < 4||mViewType == TYPE_DETAIL)){
			addView(getBaseTxt("精选"),params);
			showCount++;
		}

		if(model.isSoleHouse && (showCount < 4||mViewType == TYPE_DETAIL)){
			addView(getBaseTxt("急售"),params);
			showCount++;
		}

		if(model.isPushHouse && (showCount < 4||mViewType == TYPE_DETAIL)){
			addView(getBaseTxt("店长推荐"),params);
			showCount++;
		}
		
		// When no flag is set, the row collapses back to GONE.
		if(showCount == 0){
			setVisibility(View.GONE);
		}
		// Requests a redraw so the list-mode width check in onDraw runs on the new children.
		invalidate();
	}
	
	/**
	 * 显示属性
	 * @param houseItem 列表房源
	 */
	public void showAttribute(HouseItem houseItem) {
		// The list model sets no top, sole or push flags, so 精选, 急售 and 店长推荐 never appear in list
		// mode.
		initSupportValue(TYPE_LIST);
		AttributeModel attributeModel = new AttributeModel.Builder()
		.setHaveTwo(houseItem.getIsTwoYears() == 1)
		.setFiveOnlyOne(houseItem.getIsOnlyOne() == 1)
		.setSubWay(houseItem.getIsSubwayHouse() == 1)
		.setNearSchool(houseItem.getIsSchoolHouse() == 1)
		.setNewSell(houseItem.getNewPublic() == 1)
		.setSouthNorth(houseItem.getSouthToNorth() == 1)
		.setCutPrice(houseItem.getCutPrice() == 1)
		.build();
		
		show(attributeModel);
	}
	
	/**
	 * 显示属性
	 * @param houseItem 房源详情
	 */
	public void showAttribute(HouseDetailModel houseItem) {
		// Detail mode reads all ten flags, and show() applies no label limit in this mode.
		initSupportValue(TYPE_DETAIL);
		AttributeModel attributeModel = new AttributeModel.Builder()
		.setTopHouse(houseItem.isTopHouse == 1)
		.setSoleHouse(houseItem.isSole == 1)
		.setPushHouse(houseItem.isStorePush == 1)
		.setHaveTwo(houseItem.isTwoYears == 1)
		.setFiveOnlyOne(houseItem.isOnlyOne == 1)
		.setSubWay(houseItem.isSubwayHouse == 1)
		.setNearSchool(houseItem.isSchoolHouse == 1)
		.setNewSell(houseItem.newPublic == 1)
		.setSouthNorth(houseItem.southToNorth == 1)
		.setCutPrice(houseItem.cutPrice == 1)
		.build();
		
		show(attributeModel);
	}
}
