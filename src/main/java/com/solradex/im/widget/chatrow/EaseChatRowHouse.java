/*
 * Shows a second-hand house card. Setup reads the "lfexttype" attribute, which defaults to "1",
 * and only for "1" parses the "lfoption" JSON into an ImHouseModel. It fills the title, room
 * layout, area, orientation and price text, preferring each preformatted string and building one
 * from the raw numbers when it is empty. The cover image is loaded last in every case, and
 * onUpdateView asks the adapter to redraw the list.
 */
package com.solradex.im.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.solradex.base.util.ViewTag;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.im.R;
import com.solradex.im.model.ImHouseModel;

/**
 * 二手房源数据
 */
public class EaseChatRowHouse extends EaseChatRow {

	private FrescoImageView ivHouseImage;
	private TextView tvHouseTitle;//房子标题
	private TextView tvHouseRoom;//房间规格
	private TextView tvHouseSize;//房间面积
	private TextView tvHouseDirection;//房间向朝
	private TextView tvHouseMoney;//房子售卖价格

	public EaseChatRowHouse(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.im_ease_row_received_house : R.layout.im_ease_row_sent_house, this);
	}

	@Override
	protected void onFindViewById() {
		ivHouseImage = (FrescoImageView) findViewById(R.id.ivHouseImage);
		tvHouseTitle = (TextView)findViewById(R.id.tvHouseTitle);
		tvHouseRoom = (TextView)findViewById(R.id.tvHouseRoom);
		tvHouseSize = (TextView)findViewById(R.id.tvHouseSize);
		tvHouseDirection = (TextView)findViewById(R.id.tvHouseDirection);
		tvHouseMoney = (TextView)findViewById(R.id.tvHouseMoney);
	}

	@Override
	protected void onUpdateView() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onSetUpView() {
		// The default "1" means a message without the attribute is still treated as a second-hand
		// house.
		String strFilter = message.getStringAttribute("lfexttype", "1");
		// Starts as an empty model, so the image load below still has an object when the type is
		// not "1" or parsing throws HyphenateException.
		ImHouseModel model = new ImHouseModel();
		if (!TextUtils.isEmpty(strFilter)) {
			if (strFilter.equals("1")){
				try {
					model = ImHouseModel.getModelFromJsonObject(message.getJSONObjectAttribute("lfoption"));
					if (TextUtils.isEmpty(model.district)){
						model.district = "";
					}
					if (TextUtils.isEmpty(model.town)){
						model.town = "";
					}
					if(TextUtils.isEmpty(model.getTitle())){
						tvHouseTitle.setText(model.estateName);
					}else{
						tvHouseTitle.setText(model.getTitle());
					}
					if(TextUtils.isEmpty(model.houseTypeStr)){
						// Built from raw counts when no preformatted text exists, e.g. bedRoomSum
						// 3, livingRoomSum 2 and wcRoomSum 1 give "3室2厅1卫".
						tvHouseRoom.setText(model.bedRoomSum+"室"+model.livingRoomSum+"厅"+model.wcRoomSum+"卫");
					}else{
						tvHouseRoom.setText(model.houseTypeStr);
					}
					if (TextUtils.isEmpty(model.coveredAreaStr)){
						// The raw area gets the unit appended, e.g. 90 gives "90m²".
						tvHouseSize.setText(model.coveredArea+"m²");
					}else{
						tvHouseSize.setText(model.coveredAreaStr);
					}
					if (TextUtils.isEmpty(model.orientation)){
						// Cleared explicitly so the view never keeps text it held before.
						tvHouseDirection.setText("");//朝向不一定存在
					}else{
						tvHouseDirection.setText(model.orientation);
					}
					if (TextUtils.isEmpty(model.sellPriceStr)){
						if (model.sellPrice==0){
							tvHouseMoney.setText("￥0万") ;
						}else {
							// The (int) cast drops any fraction, so a price of 356.8 shows as
							// "￥356万".
							tvHouseMoney.setText("￥"+(int)model.sellPrice+"万") ;
						}
					}else{
						// The preformatted price is used as is, with only the currency sign added
						// in front.
						tvHouseMoney.setText("￥"+model.sellPriceStr);
					}
				} catch (HyphenateException e) {
					e.printStackTrace();
				}
			}
		}
		// Outside the type check, so a non-"1" message loads the empty model's imageUrl.
		loadItemImage(model.imageUrl,ivHouseImage);
	}

	@Override
	protected void onBubbleClick() {

	}

	private void loadItemImage(String headImage, FrescoImageView item) {

		// When ViewTag.check returns true for this view and URL, the load is skipped; otherwise
		// FrescoHelper loads the URL into the view.
		if(ViewTag.check(item,headImage)){
			return;
		}
		FrescoHelper.loadHouseList(item, headImage);
	}
}
