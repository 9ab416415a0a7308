/*
 * Renders a chat message that carries a house listing as a row showing picture, title, layout,
 * area and price. The row inflates a sent or received layout by message direction and binds its
 * views. It then reads the listing from the message's custom JSON attribute and writes it into
 * those views, preferring the preformatted strings the listing carries over values built from raw
 * numbers.
 */
package com.solradex.base.component.im.base.biz.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.solradex.base.R;
import com.solradex.base.component.im.base.biz.LFIMImageLoaderConfig;
import com.solradex.base.component.im.base.biz.model.ImHouseModel;
import com.solradex.net.ops.LFImageLoaderOps;

import org.json.JSONObject;

public class EaseChatRowHouse extends EaseChatRow {
    /**
     * Filled by onFindViewById, which must have run before onSetUpView writes into them.
     */
    private ImageView ivHouseImage;
    private TextView tvHouseTitle;
    private TextView tvHouseRoom;
    private TextView tvHouseSize;
    private TextView tvHouseDirection;
    private TextView tvHouseMoney;

    public EaseChatRowHouse(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Received and sent messages use different layouts, so the bubble sits on the correct
        // side.
        inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_house : R.layout.ease_row_sent_house, this);
    }

    @Override
    protected void onFindViewById() {
        ivHouseImage = ((ImageView) findViewById(R.id.ivHouseImage));
        tvHouseTitle = (TextView) findViewById(R.id.tvHouseTitle);
        tvHouseRoom = (TextView) findViewById(R.id.tvHouseRoom);
        tvHouseSize = (TextView) findViewById(R.id.tvHouseSize);
        tvHouseDirection = (TextView) findViewById(R.id.tvHouseDirection);
        tvHouseMoney = (TextView) findViewById(R.id.tvHouseMoney);


    }

    @Override
    protected void onUpdateView() {
        if (adapter != null) {
            // Asks the owning list to redraw, so a changed message state shows up in its row.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSetUpView() {
        // A message without this attribute counts as type "1", so only an explicitly different
        // type skips parsing.
        String lfext = message.getStringAttribute("lfexttype", "1");
        // Starts from an empty model, so the image load below still has a model when parsing is
        // skipped or throws before reassignment.
        ImHouseModel model = new ImHouseModel();
        if (!TextUtils.isEmpty(lfext) && lfext.equals("1")) {
            try {
                JSONObject jsonObject = message.getJSONObjectAttribute("lfoption");
                model = ImHouseModel.getModelFromJsonObject(jsonObject);

                // Null or empty district and town become "", so the title never contains the text
                // "null". Example: "A" + "" + "C" gives "AC".
                if (TextUtils.isEmpty(model.district)){
                    model.district = "";
                }

                if (TextUtils.isEmpty(model.town)){
                    model.town = "";
                }
                tvHouseTitle.setText(model.district+model.town+model.estateName);


                if (TextUtils.isEmpty(model.houseTypeStr)) {
                    // Without a preformatted type string, the layout is built from counts.
                    // Example: 3, 2, 1 gives "3室2厅1卫".
                    tvHouseRoom.setText(model.bedRoomSum + "室" + model.livingRoomSum + "厅" + model.wcRoomSum + "卫");
                } else {
                    tvHouseRoom.setText(model.houseTypeStr);
                }

                if (TextUtils.isEmpty(model.coveredAreaStr)) {
                    tvHouseSize.setText(model.coveredArea + "m²");
                } else {
                    tvHouseSize.setText(model.coveredAreaStr);
                }

                if (TextUtils.isEmpty(model.sellPriceStr)) {
                    if (model.sellPrice == 0) {
                        tvHouseMoney.setText("￥0万");
                    } else {
                        // The cast truncates toward zero. Example: 125.8 is shown as "￥125万".
                        tvHouseMoney.setText("￥" + (int) model.sellPrice + "万");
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

        loadItemImage(model.imageUrl, ivHouseImage);

    }

    @Override
    protected void onBubbleClick() {

    }

    private void loadItemImage(String url, ImageView imageView) {
        if (url != null) {
            // The row view is reused for other messages, so the URL stored in the tag lets a
            // rebind with the same picture skip reloading it. A null URL leaves whatever image is
            // already there.
            if (imageView.getTag() != null && imageView.getTag() instanceof String) {
                String tag = (String) imageView.getTag();
                if (url.equals(tag)) {
                    return;
                }
            }
            imageView.setTag(url);
            LFImageLoaderOps.displayPic(url, imageView, LFIMImageLoaderConfig.options_house_list);
        }
    }
}
