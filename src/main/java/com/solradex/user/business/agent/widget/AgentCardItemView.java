/*
 * Shows one recommended agent as a fixed-width card: portrait, a good-agent label, name and area.
 * A host calls updateViews with an agent model, which stores it and fills the child views. A tap
 * on the portrait area passes that stored model to the callback set through setOnItemViewCallBack,
 * with rapid repeat taps ignored. The portrait loader keeps the last URL in the image view's tag
 * so the same image is not loaded twice.
 */
package com.solradex.user.business.agent.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.ops.LFUiOps;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;

import java.util.List;

/**
 * 描述 : 推荐经纪人item
 */


@Deprecated
public class AgentCardItemView extends ConstraintLayout {

    private FrescoImageView mHeaderImg;
    private View mGoodLabelView;
    private TextView mNameTxt;
    private TextView mBizTownTxt;
    private HomeAgentItemViewClick mOnItemViewCallBack;

    private AgentBasicsModel mItemModel;

    public AgentCardItemView(Context context) {
        this(context, null);
    }

    public AgentCardItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AgentCardItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        mContext = context;
        // Inflation happens here, so the child views exist as soon as construction returns and
        // updateViews can be called right away.
        initViews();
    }

    private Context mContext;

    private void initViews() {
        inflate(mContext, R.layout.view_agent_list_card_item, this);
        mHeaderImg = findViewById(R.id.img_home_agent_portrait);
        mGoodLabelView = findViewById(R.id.txt_home_agent_good);
        mNameTxt = findViewById(R.id.txt_home_agent_name);
        mBizTownTxt = findViewById(R.id.txt_home_agent_area);
        // One listener instance serves the portrait click area and tells views apart by id in
        // onClick.
        findViewById(R.id.click_home_agent_portrait).setOnClickListener(mOnClickListener);
    }


    @Override
    protected void onAttachedToWindow() {
        // Once attached, the card is forced to 92dp wide with wrap-content height, whatever size
        // the parent gave it.
        super.onAttachedToWindow();

        if (getLayoutParams() != null) {
            getLayoutParams().width = LFUiOps.dip2px(92);
            getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * A null URL leaves the current image as it is. If the tag already holds the same URL string,
     * the load is skipped, which avoids reloading when a list rebinds the same agent.
     */
    private void loadItemImage(String url, FrescoImageView imageView) {
        if (url == null) {
            return;
        }
        if (imageView.getTag() != null &&
                imageView.getTag() instanceof String &&
                url.equals(imageView.getTag())) {
            return;
        }
        imageView.setTag(url);
        FrescoHelper.loadHeader(imageView, url);
    }

    /**
     * The model is kept so the click handler can report which agent was tapped.
     */
    public void updateViews(AgentBasicsModel itemModel) {
        mItemModel = itemModel;
        // Only a value of 1 shows the label; INVISIBLE still reserves its space, so the layout
        // does not shift.
        mGoodLabelView.setVisibility(itemModel.getIsWellAgent() == 1 ? VISIBLE : INVISIBLE);
        mNameTxt.setText(itemModel.getAgentName() == null ? "" : itemModel.getAgentName());
        List<String> sysTagList = itemModel.getDistrictAgentLabels();
        mBizTownTxt.setVisibility(sysTagList.size() == 0 ? VISIBLE : GONE);
        // The area text shows when there is at least one district label or a non-empty biz town;
        // e.g. labels ["A", "B"] show "A", while no labels and a biz town of "C" show "C".
        mBizTownTxt.setVisibility(sysTagList.size() > 0 || !TextUtils.isEmpty(
                itemModel.getAgentBizTown()) ? VISIBLE : GONE);
        mBizTownTxt.setText(sysTagList.size() > 0
                ? sysTagList.get(0)
                : itemModel.getAgentBizTown());
        loadItemImage(itemModel.getAgentHeadImgUrl(), mHeaderImg);
    }

    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Quick repeated taps return early, so the callback runs once per burst.
            if(Avoid2Click.isFastDoubleClick()){
                return;
            }
            switch (v.getId()) {
                case R.id.click_home_agent_portrait:
                    if (mOnItemViewCallBack != null) {
                        mOnItemViewCallBack.onClick(mItemModel);
                    }
                    break;
            }
        }
    };

    public void setOnItemViewCallBack(HomeAgentItemViewClick itemViewCallBack) {
        mOnItemViewCallBack = itemViewCallBack;
    }

    /**
     * Receives the model most recently passed to updateViews, which is null if updateViews has not
     * been called.
     */
    public interface HomeAgentItemViewClick {
        void onClick(AgentBasicsModel homeAgentItemModel);
    }

}
