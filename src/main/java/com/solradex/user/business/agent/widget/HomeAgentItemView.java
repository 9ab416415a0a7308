/*
 * Shows a home-screen tile for one agent: a rounded portrait, the name and the first business
 * town. updateViews keeps the model in mItemModel so the portrait tap can hand it to the
 * HomeAgentItemViewClick set through setOnItemViewCallBack. Taps that Avoid2Click flags as fast
 * double clicks are dropped. Once attached, the tile forces its width to 82dp and its height to
 * wrap content.
 */
package com.solradex.user.business.agent.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.AgentBasicsModel;
import com.solradex.ops.LFUiOps;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.user.R;

public class HomeAgentItemView extends ConstraintLayout {


    private FrescoImageView mHeaderImg;
    private TextView mNameTxt;
    private TextView mBizTownTxt;
    private Context mContext;
    private HomeAgentItemViewClick mOnItemViewCallBack;
    private AgentBasicsModel mItemModel;
    /**
     * Only the portrait click area is wired to this listener. With no callback set, taps do
     * nothing. A tap before updateViews passes a null model.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            int id = v.getId();
            if (id == R.id.click_home_agent_portrait && mOnItemViewCallBack != null) {
                mOnItemViewCallBack.onClick(mItemModel);
            }
        }
    };

    public HomeAgentItemView(Context context) {
        this(context, null);
    }

    public HomeAgentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeAgentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }

    private void initViews() {
        View.inflate(mContext, R.layout.view_home_agent_item, this);
        mHeaderImg = findViewById(R.id.img_home_agent_portrait);
        mNameTxt = findViewById(R.id.txt_home_agent_name);
        mBizTownTxt = findViewById(R.id.txt_home_agent_area);
        findViewById(R.id.click_home_agent_portrait).setOnClickListener(mOnClickListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Layout params exist only once a parent has added the view, which is why they are checked
        // for null. They are changed in place rather than replaced.
        if (getLayoutParams() != null) {
            getLayoutParams().width = LFUiOps.dip2px(82);
            getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Corner radius 6, the same value the profile card uses for its portrait.
     */
    private void loadItemImage(String imageUrl, FrescoImageView targetImg) {
        FrescoHelper.loadHeaderWithCorner(targetImg, imageUrl, 6);
    }

    public void updateViews(AgentBasicsModel itemModel) {
        mItemModel = itemModel;
        // A null name shows as empty text, and a null or empty business town shows "暂无" (none
        // yet).
        mNameTxt.setText(itemModel.getAgentName() == null ? "" : itemModel.getAgentName());
        mBizTownTxt.setText(TextUtils.isEmpty(itemModel.getFirstBizTown()) ? "暂无" : itemModel.getFirstBizTown());
        loadItemImage(itemModel.getAgentHeadImgUrl(), mHeaderImg);
    }

    public void setOnItemViewCallBack(HomeAgentItemViewClick itemViewCallBack) {
        mOnItemViewCallBack = itemViewCallBack;
    }

    public interface HomeAgentItemViewClick {

        public void onClick(AgentBasicsModel model);
    }
}
