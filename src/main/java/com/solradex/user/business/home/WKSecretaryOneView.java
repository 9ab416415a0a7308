/*
 * Single secretary entry view: init inflates the layout and looks up its views, and setModel
 * stores the entry, fills title, time, image and push text, and makes the click area open the
 * entry's link and record an article click.
 */
package com.solradex.user.business.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.business.response.ownedhouse.WKSecretaryPageDataResponse;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;

/***
 * 秘书视图
 * 
 */
public class WKSecretaryOneView extends FrameLayout {
	private Context mContext;
	private WKClickView clickView;
	private TextView txtTitleOne, txtTimeOne, txtSubTitleOne;
	private ImageView imgItemOne;
	private WKSecretaryPageDataResponse.WKSecretaryModelResponseModel mModel;

	public void setModel(WKSecretaryPageDataResponse.WKSecretaryModelResponseModel model) {
		// The listener reads mModel at click time, so a later setModel changes the link it opens.
		this.mModel = model;
		clickView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Plugs.getInstance().createH5Plug().startWuKongSelected(mContext, mModel.houseResourceLink);
				AnalyticsOps.addClickEvent(v, EventName._111_SecretaryArticle);
			}
		});
		txtTitleOne.setText(mModel.title);
		// An empty createTime keeps whatever text the time view already has from the layout or an
		// earlier model.
		if (!TextUtils.isEmpty(mModel.createTime)) {
			txtTimeOne.setText(mModel.createTime);
		}
		// Uses the same large-size loader options as the large slot of WKSecretaryMoreView.
		LFImageLoaderOps.displayPic(mModel.imageUrl, imgItemOne, LFImageLoaderConfig.options_wk_secretary_big);
		txtSubTitleOne.setText(mModel.pushContent);
	}

	public WKSecretaryOneView(Context context, AttributeSet attrs) {
		// Every constructor reaches the three-argument one, which runs init; setModel relies on
		// the views found there.
		this(context, attrs, -1);
	}

	public WKSecretaryOneView(Context context) {
		this(context, null);
	}

	public WKSecretaryOneView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		mContext = getContext();
		inflate(getContext(), R.layout.item_secretary, this);
		clickView = (WKClickView) findViewById(R.id.clickView);
		txtTitleOne = (TextView) findViewById(R.id.txtTitleOne);
		txtTimeOne = (TextView) findViewById(R.id.txtTimeOne);
		txtSubTitleOne = (TextView) findViewById(R.id.txtSubTitleOne);
		imgItemOne = (ImageView) findViewById(R.id.imgItemOne);
	}
}
