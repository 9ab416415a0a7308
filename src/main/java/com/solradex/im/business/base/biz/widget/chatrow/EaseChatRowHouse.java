/*
 * Renders a house-listing chat message of type "1" as a card showing an image, title, room layout,
 * area and price. The layout is chosen by message direction, the views are cached in fields, and
 * then onSetUpView reads the "lfoption" JSON attribute into an ImHouseModel and fills the text
 * views from it. The image loads last, through a helper that tags the ImageView with its URL so
 * that rebinding the same row skips a repeat load.
 */
package com.solradex.im.business.base.biz.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.im.R;
import com.solradex.im.business.base.biz.LFIMImageLoaderConfig;
import com.solradex.im.business.base.biz.model.ImHouseModel;

import org.json.JSONObject;

public class EaseChatRowHouse extends EaseChatRow{

    private ImageView ivHouseImage;
    private TextView tvHouseTitle, tvHouseRoom, tvHouseSize, tvHouseDirection, tvHouseMoney;

    public EaseChatRowHouse(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ?
                R.layout.im_ease_row_received_house
                : R.layout.im_ease_row_sent_house, this);
    }

    @Override
    protected void onFindViewById() {
        ivHouseImage = (ImageView) findViewById(R.id.ivHouseImage);
        tvHouseTitle = (TextView) findViewById(R.id.tvHouseTitle);
        tvHouseRoom = (TextView) findViewById(R.id.tvHouseRoom);
        tvHouseSize = (TextView) findViewById(R.id.tvHouseSize);
        tvHouseDirection = (TextView) findViewById(R.id.tvHouseDirection);
        tvHouseMoney = (TextView) findViewById(R.id.tvHouseMoney);

    }

    @Override
    protected void onUpdateView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSetUpView() {
        // A missing attribute defaults to "1", so a message with no type code is still drawn as
        // this card.
        String lfexttype = message.getStringAttribute("lfexttype", "1");
        ImHouseModel model = new ImHouseModel();

        if(!TextUtils.isEmpty(lfexttype) && lfexttype.equals("1") ){
            // 1.二手房
            try {
                JSONObject lfoption = message.getJSONObjectAttribute("lfoption");

                model = ImHouseModel.getModelFromJsonObject(lfoption);
                // isEmpty is also true for null, so clearing both fields keeps "null" out of the
                // title: a null district, town "T" and estate "E" give "TE".
                if (TextUtils.isEmpty(model.district)) {
                    model.district = "";
                }

                if (TextUtils.isEmpty(model.town)) {
                    model.town = "";
                }

                tvHouseTitle.setText(model.district + model.town + model.estateName);

                if(TextUtils.isEmpty(model.houseTypeStr)){
                    // Without a preformatted string the layout is built from the counts, so 3, 2
                    // and 1 give "3室2厅1卫".
                    tvHouseRoom.setText(model.bedRoomSum + "室" + model.livingRoomSum + "厅" + model.wcRoomSum + "卫");
                } else {
                    tvHouseRoom.setText(model.houseTypeStr);
                }

                if(TextUtils.isEmpty(model.coveredAreaStr)){
                    tvHouseSize.setText(model.coveredArea + "m²");
                } else {
                    tvHouseSize.setText(model.coveredAreaStr);
                }

                if(TextUtils.isEmpty(model.sellPriceStr)){
                    // The int cast drops any fraction, so 123.7 shows as "￥123万".
                    if(model.sellPrice == 0){
                        tvHouseMoney.setText("￥0万");
                    } else {
                        tvHouseMoney.setText("￥" + ((int)model.sellPrice) + "万");
                    }
                } else {
                    tvHouseMoney.setText("￥" + model.sellPriceStr);
                }


            } catch (EaseMobException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs for every type code, even when the block above was skipped, and then uses the
        // default model's imageUrl.
        loadItemImage(model.imageUrl, ivHouseImage);
    }

    @Override
    protected void onBubbleClick() {
    }

    /**
     * Returns for a null URL or for one equal to the view's String tag; otherwise it records the
     * URL as the tag and starts the load with the house-list options.
     */
    private void loadItemImage(String imageUrl, ImageView ivIconHouse) {
        if (imageUrl == null) {
            return;
        }
        if (ivIconHouse.getTag() != null && ivIconHouse.getTag() instanceof String) {
            String previousPic = (String) ivIconHouse.getTag();
            if (imageUrl.equals(previousPic)) {
                return;
            }
        }

        ivIconHouse.setTag(imageUrl);
        LFImageLoaderOps.displayPic(imageUrl, ivIconHouse, LFIMImageLoaderConfig.options_house_list);
    }
}
