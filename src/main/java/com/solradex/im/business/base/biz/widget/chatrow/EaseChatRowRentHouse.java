/*
 * Renders a type "4" message as a rental card showing the estate, rooms, area, orientation, unit
 * price and image. The layout is picked by direction and the views are cached. onSetUpView then
 * parses the "lfoption" JSON into an ImRentHouseModel, whose string fields go into the text views
 * unchanged. The image load runs only inside the type check and uses a tag on the ImageView to
 * skip reloading the same URL.
 */
package com.solradex.im.business.base.biz.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.im.R;
import com.solradex.im.business.base.biz.LFIMImageLoaderConfig;
import com.solradex.plug.core.model.im.ImRentHouseModel;

import org.json.JSONObject;

public class EaseChatRowRentHouse extends EaseChatRow {

    private ImageView ivHouseImage;
    private TextView tvHouseTitle, tvHouseRoom, tvHouseSize, tvHouseDirection, tvHouseMoney;

    public EaseChatRowRentHouse(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ?
                R.layout.im_ease_row_received_rent_house
                : R.layout.im_ease_row_sent_rent_house, this);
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
        // The adapter may be null; when it is set, notifying it rebinds the list's rows.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSetUpView() {
        // The default "4" lets a message with no type code pass the check; any other code leaves
        // the row untouched, image included.
        String lfexttype = message.getStringAttribute("lfexttype", "4");
        if(!TextUtils.isEmpty(lfexttype) && lfexttype.equals("4") ){
            // 4.租房
            ImRentHouseModel model = new ImRentHouseModel();
            try {
                JSONObject lfoption = message.getJSONObjectAttribute("lfoption");
                model = ImRentHouseModel.getModelFromJsonObject(lfoption);
                tvHouseTitle.setText(model.estateName);
                tvHouseRoom.setText(model.houseRoom);
                tvHouseSize.setText(model.houseArea);
                tvHouseDirection.setText(model.orientation);
                tvHouseMoney.setText(model.unitPrice);

            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e(TAG, "onSetUpView: model.imageUrl = " + model.imageUrl );
            loadItemImage(model.imageUrl, ivHouseImage);
        }
    }

    @Override
    protected void onBubbleClick() {
    }

    /**
     * Returns early for a null URL or for one matching the view's String tag; otherwise the tag is
     * set before the load starts, so the next bind compares against this URL.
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
