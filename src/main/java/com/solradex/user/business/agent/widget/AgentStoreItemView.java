/*
 * Renders one row of a store's agent list, filled through IViewData.update from a StoreAgentModel
 * with a portrait, a name and a service-years line. setOnClickListener is overridden to hand a
 * single listener to the root, phone and chat buttons, so the caller tells them apart by view ID.
 */
package com.solradex.user.business.agent.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.response.store.StoreAgentModel;
import com.solradex.user.R;

public class AgentStoreItemView extends FrameLayout implements IViewData<StoreAgentModel> {

    private FrescoImageView portrait;
    private TextView name, time;

    public AgentStoreItemView(Context context) {
        this(context, null);
    }

    public AgentStoreItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.view_store_agent_item, this);
        portrait = findViewById(R.id.img_agent_store_item_portrait);
        name = findViewById(R.id.txt_agent_store_item_name);
        time = findViewById(R.id.txt_agent_store_item_time);
    }

    @Override
    public void setOnClickListener(@Nullable final OnClickListener listener) {
        // The frame itself gets no listener; only these three inner views receive it.
        findViewById(R.id.btn_agent_store_root).setOnClickListener(listener);
        findViewById(R.id.btn_agent_store_phone).setOnClickListener(listener);
        findViewById(R.id.btn_agent_store_chat).setOnClickListener(listener);
    }


    /**
     * The image tag remembers the last non-empty URL, so updating a reused row with the same URL
     * skips reloading. A null or empty URL always reaches the loader and leaves the tag unchanged.
     */
    private void loadItemImage(String imageUrl, FrescoImageView targetImg) {
        if (!TextUtils.isEmpty(imageUrl)) {
            if (targetImg.getTag() != null && targetImg.getTag() instanceof String && imageUrl.equals((String) targetImg.getTag())) {
                // 相同的图片地址，不需要重复加载
                return;
            }
            targetImg.setTag(imageUrl);
        }
        FrescoHelper.loadHeader(targetImg, imageUrl);
    }

    @Override
    public void update(StoreAgentModel data) {
        loadItemImage(data.getAgentHeadImgUrl(), portrait);
        name.setText(data.getAgentName());
        // getServiceYears is a String here, placed between a fixed prefix and the "年" (years)
        // suffix.
        time.setText("加入悟空：".concat(data.getServiceYears()).concat("年"));
    }
}
