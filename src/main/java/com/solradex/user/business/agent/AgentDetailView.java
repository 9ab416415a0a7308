/*
 * Shows one agent as a card: the constructor inflates the agent layout into this white FrameLayout
 * and keeps its text and portrait views, and updateViews fills them from a ChangeAgentBizModel.
 * The portrait load is skipped when the image view's tag already holds the same URL, so calling
 * updateViews again for the same agent does not restart the load.
 */
package com.solradex.user.business.agent;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.widget.CircleImageView;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.user.R;
import com.solradex.user.business.agent.model.bizmodel.ChangeAgentBizModel;

public class AgentDetailView extends FrameLayout {
	
	private Context mContext;
	
	private TextView mNameTxt;
	private TextView mStoreTxt;
	
	private CircleImageView mPortraitImg;
	
	protected TextView mAgentAttributeTxt;
	
	protected WKClickView mRootView;
	
	public AgentDetailView(Context context) {
		this(context, null);
	}
	
	public AgentDetailView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public AgentDetailView(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		this.setBackgroundColor(Color.WHITE);
		initViews();
	}
	
	private void initViews() {
		// Inflating with this view as root attaches the layout's children directly to it, so the
		// findViewById calls below search them.
		View.inflate(mContext, R.layout.agent_detail_view_layout, this);
		mPortraitImg = (CircleImageView)findViewById(R.id.img_agent_view_portrait);
		mNameTxt = (TextView)findViewById(R.id.txt_agent_view_name);
		mAgentAttributeTxt = (TextView)findViewById(R.id.txt_agent_attribute);
		mStoreTxt = (TextView)findViewById(R.id.txt_agent_view_store);
	}
	
	private void loadItemImage(String url,ImageView imageView) {
		// A null URL changes nothing, leaving whatever portrait and tag the view already had.
		if (url != null) {
			if (imageView.getTag() != null && imageView.getTag() instanceof String) {
				String tag = (String)imageView.getTag();
				if (url.equals(tag)) {
					return;
				}
			}
			// The URL is stored as the tag before loading so the next call with the same URL
			// returns early.
			imageView.setTag(url);
			LFImageLoaderOps.displayPic(url, imageView,LFImageLoaderConfig.options_agent_portrait);
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void updateViews(ChangeAgentBizModel model) {
		mNameTxt.setText(model.getAgentName());
		mStoreTxt.setText(model.getCompanyName());
		String agentType;
		// Only type 1 gets the first label; every other value, including 0 or unknown codes, gets
		// the second.
		if (model.getAgentType()==1) {
			agentType = "城市";
		}else {
			agentType = "区域";
		}
		mAgentAttributeTxt.setText(agentType);
		loadItemImage(model.getPhotoHeadUrl(), mPortraitImg);	
	}
}
