/*
 * Renders one new-house card. updateView stores the model and fills in the image, name, location
 * and price. A tap on the card's button opens the detail screen for the stored model's sub-estate
 * id. The image view's tag records the last URL loaded, or the placeholder drawable id for an
 * empty URL, so rebinding with the same value skips the reload.
 */
package com.solradex.user.business.home.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.business.detail.newhouse.NewHouseDetailActivity;

public class HomeNewItemView extends FrameLayout implements View.OnClickListener {
    private FrescoImageView imageView;
    private TextView nameTxt, addressTxt, priceTxt;
    private NewHouseItemModel itemModel;

    public HomeNewItemView(Context context) {
        this(context, null);
    }

    public HomeNewItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_home_new_house_item, this);
        imageView = (FrescoImageView) findViewById(R.id.img_home_new_item);
        nameTxt = (TextView) findViewById(R.id.txt_home_new_item_name);
        addressTxt = (TextView) findViewById(R.id.txt_home_new_item_address);
        priceTxt = (TextView) findViewById(R.id.txt_home_new_item_price);
        findViewById(R.id.btn_home_new_item).setOnClickListener(this);
    }

    /**
     * Must be called before any tap, because onClick reads itemModel.
     */
    public void updateView(NewHouseItemModel itemModel) {
        this.itemModel = itemModel;
        loadItemImage(itemModel.getImageUrl());
        nameTxt.setText(itemModel.getEstateName());
        // District and town are joined with a single space.
        addressTxt.setText(itemModel.getDistrictName() + " " + itemModel.getTownName());
        priceTxt.setText(itemModel.getUnitPriceSrc());
    }

    private void loadItemImage(String imageUrl) {
        // Returns early when the tag already holds the placeholder id. Once that is set, later
        // calls return here whatever URL is passed.
        if (imageView.getTag() != null) {
            if ((imageView.getTag() instanceof Integer && (int) imageView.getTag() == R.drawable.img_list_empty)) {
                return;
            } else if (imageView.getTag() instanceof String && imageView.getTag().equals(imageUrl)) {
                return;
            }
        }
        // An empty or null URL marks the tag with the placeholder id, but the load calls below
        // still run with that URL.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setTag(R.drawable.img_list_empty);
        } else {
            if (imageView.getTag() != null &&
                    imageView.getTag() instanceof String &&
                    imageUrl.equals((String) imageView.getTag())) {
                return;
            }
            imageView.setTag(imageUrl);
        }
        // The image is requested twice; the second call also passes 3 dp converted to pixels.
        FrescoHelper.loadDefaultImage(imageView, imageUrl);
        FrescoHelper.loadDefaultImage(imageView, imageUrl, LFUiOps.dip2px(imageView.getContext(), 3.0F));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), NewHouseDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen reads the sub-estate id from this bundle key.
        bundle.putInt("key_for_new_house_detail", itemModel.getSubEstateId());
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }
}
