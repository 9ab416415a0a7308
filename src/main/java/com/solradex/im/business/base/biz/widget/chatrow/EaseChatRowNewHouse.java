/*
 * Renders a type "3" house message as a card showing the estate, district, town, unit price, space
 * range and image. The row inflates a direction-specific layout and caches its views. onSetUpView
 * then parses the "lfoption" JSON into an ImNewHouseModel and copies its fields straight into the
 * text views before loading the image through a URL-tagged helper.
 */
package com.solradex.im.business.base.biz.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.im.R;
import com.solradex.im.business.base.biz.LFIMImageLoaderConfig;
import com.solradex.plug.core.model.im.ImNewHouseModel;

import org.json.JSONObject;

public class EaseChatRowNewHouse extends EaseChatRow {

    private ImageView ivHouseImage;
    private TextView tvHouseTitle, tvHouseDistrict, tvHouseTown, tvHouseSize, tvHouseMoney;

    public EaseChatRowNewHouse(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ?
                R.layout.im_ease_row_received_new_house
                : R.layout.im_ease_row_sent_new_house, this);
    }

    @Override
    protected void onFindViewById() {
        ivHouseImage = (ImageView) findViewById(R.id.ivHouseImage);
        tvHouseTitle = (TextView) findViewById(R.id.tvHouseTitle);
        tvHouseDistrict = (TextView) findViewById(R.id.tvHouseDistrict);
        tvHouseTown = (TextView) findViewById(R.id.tvHouseTown);
        tvHouseSize = (TextView) findViewById(R.id.tvHouseSize);
        tvHouseMoney = (TextView) findViewById(R.id.tvHouseMoney);
    }

    @Override
    protected void onUpdateView() {
        // The adapter is optional; notifying it makes the list rebind its rows.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSetUpView() {
        // Any code other than "3" returns early, so neither text nor image is set; a missing
        // attribute defaults to "3" and passes the check.
        String lfexttype = message.getStringAttribute("lfexttype", "3");
        if (TextUtils.isEmpty(lfexttype) || !lfexttype.equals("3")) {
            return;
        }

        ImNewHouseModel model = new ImNewHouseModel();
        try {
            JSONObject lfoption = message.getJSONObjectAttribute("lfoption");

            model= ImNewHouseModel.getModelFromJsonObject(lfoption);



            tvHouseTitle.setText(model.estateName);
            tvHouseDistrict.setText(model.districtName);
            tvHouseTown.setText(model.townName);
            tvHouseMoney.setText(model.unitPrice);
            // The space range is the min and max joined by a dash, so 80 and 120 give "80-120".
            tvHouseSize.setText(model.minSpace+"-"+model.maxSpace);

        } catch (Exception e) {
            e.printStackTrace();
        }

        loadItemImage(model.imageUrl, ivHouseImage);
    }

    @Override
    protected void onBubbleClick() {
    }

    /**
     * The URL tag lets a rebind with an unchanged URL return without reloading; a null URL leaves
     * the view untouched.
     */
    private void loadItemImage(String imageUrl, ImageView ivNewHouse) {
        if (imageUrl == null) {
            return;
        }
        if (ivNewHouse.getTag() != null && ivNewHouse.getTag() instanceof String) {
            String previousPic = (String) ivNewHouse.getTag();
            if (imageUrl.equals(previousPic)) {
                return;
            }
        }

        ivNewHouse.setTag(imageUrl);
        LFImageLoaderOps.displayPic(imageUrl, ivNewHouse, LFIMImageLoaderConfig.options_house_list);
    }
}
