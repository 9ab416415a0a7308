/*
 * Shows a new-house card. Setup reads "lfexttype", which defaults to "3", and acts only when it
 * equals "3". It then parses "lfoption" into an ImNewHouseItem and writes the estate, district,
 * town, unit price and area range into the views, then loads the cover image. onUpdateView asks
 * the adapter to redraw.
 */
package com.solradex.im.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.solradex.base.util.ViewTag;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.im.R;
import com.solradex.net.business.model.im.ImNewHouseItem;

/**
 * 新房房源数据
 */
public class EaseChatRowNewHouse extends EaseChatRow {

	private FrescoImageView ivHouseImage;
	private TextView tvHouseTitle;//房子标题
	private TextView tvHouseDistrict;//所在区域
	private TextView tvHouseTown;//所在板块
	private TextView tvHouseSize;//房间面积
	private TextView tvHouseMoney;//售卖单价

	public EaseChatRowNewHouse(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.im_ease_row_received_new_house : R.layout.im_ease_row_sent_new_house, this);
	}

	@Override
	protected void onFindViewById() {
		ivHouseImage = (FrescoImageView) findViewById(R.id.ivHouseImage);
		tvHouseTitle = (TextView)findViewById(R.id.tvHouseTitle);
		tvHouseDistrict = (TextView)findViewById(R.id.tvHouseDistrict);
		tvHouseTown = (TextView)findViewById(R.id.tvHouseTown);
		tvHouseSize = (TextView)findViewById(R.id.tvHouseSize);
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
		// The default "3" makes a message without the attribute count as a new-house card.
		String strFilter = message.getStringAttribute("lfexttype", "3");
		if (!TextUtils.isEmpty(strFilter)&& strFilter.equals("3")) {
            // The empty instance keeps the image load below working when parsing throws.
            ImNewHouseItem item = new ImNewHouseItem();
            try {
                item = ImNewHouseItem.getModelFromJsonObject(message.getJSONObjectAttribute("lfoption"));
                tvHouseTitle.setText(item.estateName);
                tvHouseDistrict.setText(item.districtName);
				tvHouseTown.setText(item.townName);
				tvHouseMoney.setText(item.unitPrice);
				// The area range is joined with a dash and no unit, e.g. minSpace 80 and maxSpace
				// 120 give "80-120".
				tvHouseSize.setText(item.minSpace+"-"+item.maxSpace);
            } catch (Exception e) {
                // Every exception is caught, so views set before the failing step keep their new
                // text while later ones keep their old text.
                e.printStackTrace();
            }
			// Runs even after a parse failure, but only inside the type check, so a non-"3"
			// message loads no image.
			loadItemImage(item.imageUrl,ivHouseImage);
		}
	}

	@Override
	protected void onBubbleClick() {

	}

	private void loadItemImage(String headImage, FrescoImageView item) {

		if(ViewTag.check(item,headImage)){
			return;
		}
		FrescoHelper.loadHouseList(item, headImage);
	}
}
