/*
 * Shows a compact white agent card with a round portrait, name, company and a type label. The
 * constructors inflate the layout and look up the child views, and updateViews then binds a
 * ChangeAgentBizModel to them. The portrait is loaded through the image loader, and a repeated
 * request for the same URL is skipped.
 */
package com.solradex.user.business.record.agent;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.user.R;
import com.solradex.user.business.record.agent.model.bizmodel.ChangeAgentBizModel;
import com.solradex.widget.CircleImageView;

public class AgentDetailView extends FrameLayout {
    protected WKClickView mRootView;
    /**
     * Protected, so subclasses can change the type label after updateViews.
     */
    protected TextView mAgentAttributeTxt;
    private CircleImageView mPortraitImg;
    private TextView mNameTxt;
    private TextView mStoreTxt;

    /**
     * The constructor's context is kept here so initViews can inflate with it.
     */
    private Context mContext;

    public AgentDetailView(Context context) {
        this(context, null);
    }

    public AgentDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgentDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        this.setBackgroundColor(Color.WHITE);
        initViews();
    }

    private void initViews(){
        inflate(mContext, R.layout.agent_detail_view_layout, this);
        mPortraitImg = (CircleImageView) findViewById(R.id.img_agent_view_portrait);
        mNameTxt = (TextView) findViewById(R.id.txt_agent_view_name);
        mAgentAttributeTxt = (TextView) findViewById(R.id.txt_agent_attribute);
        mStoreTxt = (TextView) findViewById(R.id.txt_agent_view_store);
    }

    /**
     * The view's tag caches the URL last requested; a null or unchanged URL leaves the portrait as
     * it is.
     */
    private void loadItemImage(String url , ImageView view){
        if(url == null)
            return;
        if(view.getTag() != null && view.getTag() instanceof String){
            String old_url = (String) view.getTag();
            if(url.equals(old_url))
                return;
        }
        view.setTag(url);
        LFImageLoaderOps.displayPic(url , view , LFImageLoaderConfig.options_agent_portrait);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void updateViews(ChangeAgentBizModel model) {
        mNameTxt.setText(model.getAgentName());
        mStoreTxt.setText(model.getCompanyName());
        // Agent type 1 shows "城市", and any other value shows "区域".
        mAgentAttributeTxt.setText(model.getAgentType() == 1 ? "城市" : "区域");
        loadItemImage(model.getPhotoHeadUrl(), mPortraitImg);
    }
}
