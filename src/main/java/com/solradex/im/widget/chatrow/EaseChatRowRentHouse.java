/*
 * Shows a rental house card. Setup reads "lfexttype", which defaults to "4", and only for "4"
 * parses "lfoption" into an ImRentHouseItem. It writes the description, room layout, area and
 * price from the item's getters and shows the renovation text when there is one. It then loads the
 * cover image, and onUpdateView asks the adapter to redraw.
 */
package com.solradex.im.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.solradex.base.util.ViewTag;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.im.R;
import com.solradex.net.business.model.im.ImRentHouseItem;

/**
 * 出租房源数据
 */
public class EaseChatRowRentHouse extends EaseChatRow {

	private FrescoImageView ivHouseImage;
	private TextView tvHouseTitle;//房子标题
	private TextView tvHouseRoom;//房间规格
	private TextView tvHouseSize;//房间面积
	/**
	 * Holds the renovation text, not an orientation; it is hidden when the item has none.
	 */
	private TextView tvHouseDirection;//装修情况
	private TextView tvHouseMoney;//房子价格

	public EaseChatRowRentHouse(Context context) {
		super(context);
	}

	public EaseChatRowRentHouse(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EaseChatRowRentHouse(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public EaseChatRowRentHouse(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.im_ease_row_received_rent_house : R.layout.im_ease_row_sent_rent_house, this);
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
		// The default "4" makes a message without the attribute count as a rental card.
		String strFilter = message.getStringAttribute("lfexttype", "4");
		if (!TextUtils.isEmpty(strFilter)&& strFilter.equals("4")) {
            // The empty instance keeps the image load below working when parsing throws.
            ImRentHouseItem item = new ImRentHouseItem();
            try {
                item = ImRentHouseItem.getModelFromJsonObject(message.getJSONObjectAttribute("lfoption"));
                tvHouseTitle.setText(item.getHouseDescription());
                tvHouseRoom.setText(item.getHouseRoom());

                tvHouseSize.setText(item.getHouseArea());

				tvHouseMoney.setText(item.getUnitPrice());
				if (TextUtils.isEmpty(item.getRenovation())){
					// GONE removes the view from layout, so the row closes up when there is no
					// renovation text.
					tvHouseDirection.setVisibility(GONE);
				}else{
					// Set back to VISIBLE explicitly, because GONE stays on the view until it is
					// changed.
					tvHouseDirection.setVisibility(VISIBLE);
					tvHouseDirection.setText(item.getRenovation());
				}

            } catch (Exception e) {
                // Every exception is caught, so fields filled before the failing call keep their
                // new text.
                e.printStackTrace();
            }
			// Runs after a parse failure too, using the empty item's image URL in that case.
			loadItemImage(item.getImageUrl(),ivHouseImage);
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
