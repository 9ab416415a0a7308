/*
 * Card view for a group of secretary entries: init inflates a layout with a large slot and a
 * container, and setList puts the first entry in the large slot and appends a small row for each
 * later entry. Clicking an entry opens its houseResourceLink through the H5 plug and records an
 * article click event.
 */
package com.solradex.user.business.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.analytics.AnalyticsOps;
import com.solradex.base.analytics.EventName;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.business.response.ownedhouse.WKSecretaryPageDataResponse;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.R;

import java.util.ArrayList;

public class WKSecretaryMoreView extends FrameLayout {
	private Context mContext;
	private LinearLayout linearContainer;
	private WKClickView wkclickItemMoreBig;
	private ImageView imgItemMore;
	private TextView txtItemMore;
	/**
	 * Holds the list last passed to setList.
	 */
	ArrayList<WKSecretaryPageDataResponse.WKSecretaryModelResponseModel> mList;

	public void setList(ArrayList<WKSecretaryPageDataResponse.WKSecretaryModelResponseModel> list){
		this.mList = list;
		// Example: a list of three entries fills the large slot with entry 0 and appends small
		// rows for entries 1 and 2 to linearContainer.
		for (int i = 0; i < mList.size(); i++) {
			WKSecretaryPageDataResponse.WKSecretaryModelResponseModel model = mList.get(i);
			if(i == 0){
				//第一个view
				addBigView(model);
			}else{
				//后面的view
				addSmallView(model);
			}
		}
	}
	private void addSmallView(final WKSecretaryPageDataResponse.WKSecretaryModelResponseModel  model) {
		// Inflated without a parent, then added to the container, which gives it that container's
		// default layout params.
		View smallView = LayoutInflater.from(mContext).inflate(R.layout.item_secretary_more_small, null);
		ImageView imgItemMoreSmall = (ImageView) smallView.findViewById(R.id.imgItemMoreSmall);
		TextView txtItemMoreSmall = (TextView) smallView.findViewById(R.id.txtItemMoreSmall);
		WKClickView wkclickItemMoreSmall = (WKClickView) smallView.findViewById(R.id.wkclickItemMoreSmall);
		// An empty image URL hides only the image; the title is still set.
		if(TextUtils.isEmpty(model.imageUrl)){
			imgItemMoreSmall.setVisibility(GONE);
		}
		txtItemMoreSmall.setText(model.title);
		LFImageLoaderOps.displayPic(model.imageUrl, imgItemMoreSmall,
				LFImageLoaderConfig.options_wk_secretary_small);
		// The click opens the entry's link first, then records the analytics event for the clicked
		// view.
		wkclickItemMoreSmall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Plugs.getInstance().createH5Plug().startWuKongSelected(mContext,model.houseResourceLink);
				AnalyticsOps.addClickEvent(v, EventName._111_SecretaryArticle);
			}
		});

		linearContainer.addView(smallView);
	}

	private void addBigView(final WKSecretaryPageDataResponse.WKSecretaryModelResponseModel model) {

		// The model is final so the listener can capture it; each call replaces the large slot's
		// listener.
		wkclickItemMoreBig.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Plugs.getInstance().createH5Plug().startWuKongSelected(mContext,model.houseResourceLink);
				AnalyticsOps.addClickEvent(v, EventName._111_SecretaryArticle);
			}
		});
		txtItemMore.setText(model.title);
		LFImageLoaderOps.displayPic(model.imageUrl, imgItemMore, LFImageLoaderConfig.options_wk_secretary_big);
	}
	public WKSecretaryMoreView(Context context, AttributeSet attrs) {
		// Both shorter constructors end in the three-argument one, so init runs on every
		// construction path.
		this(context, attrs, -1);
	}

	public WKSecretaryMoreView(Context context) {
		this(context, null);
	}
	public WKSecretaryMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	private void init() {
		// init must run before setList, which uses the views looked up here.
		mContext = getContext();
		inflate(getContext(), R.layout.item_secretary_more, this);
		linearContainer = (LinearLayout) findViewById(R.id.linearContainer);
		wkclickItemMoreBig = (WKClickView) findViewById(R.id.wkclickItemMoreBig);
		imgItemMore = (ImageView) findViewById(R.id.imgItemMore);
		txtItemMore = (TextView) findViewById(R.id.txtItemMore);
	}
}
