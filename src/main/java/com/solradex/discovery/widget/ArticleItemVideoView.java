/*
 * Renders one article row made only of a video cover with a play button, with no text. initViews
 * caches the cover and wires the play button to the inherited mOnClickListener. updateViews loads
 * mArticleModel.articleCoverUrl into the cover.
 */
package com.solradex.discovery.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrefen.discovery.R;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.discovery.HomeArticleModelV2;

/**
 * 美家头条列表：文章类型
 * 描述：左侧视频图片+播放按钮
 */

public class ArticleItemVideoView extends ArticleItemBaseView {
	private FrescoImageView mArticleImage;

	public ArticleItemVideoView(Context context) {
		this(context, null);
	}

	public ArticleItemVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArticleItemVideoView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	@Override
	public int getViewLayout() {
		return R.layout.discovery_article_item_videoview;
	}

	private void initViews() {
		mArticleImage = (FrescoImageView) findViewById(R.id.article_image);
		findViewById(R.id.img_play_video).setOnClickListener(mOnClickListener);
	}

	@Override
	public void updateViews(HomeArticleModelV2 articleModel) {
		// The cover is the only content refreshed per model, since this row type has no title or
		// intro views.
		FrescoHelper.loadDiscoveryArticleList(mArticleImage,
				mArticleModel.articleCoverUrl);
	}
}
