/*
 * Renders one article row of a list as text on the left and a video cover with a play button on
 * the right. The base constructor supplies the layout named by getViewLayout, and initViews then
 * looks up the title, intro and cover views once. updateViews fills them from mArticleModel, and
 * the play button shares the inherited mOnClickListener.
 */
package com.solradex.discovery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenrefen.discovery.R;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.discovery.HomeArticleModelV2;

/**
 * 美家头条列表：文章类型
 * 描述：左侧文字+右侧视频图片+中间播放按钮
 */

public class ArticleItemTextAndVideoView extends ArticleItemBaseView {
    private FrescoImageView mArticleImage;
    private TextViewFixTouchConsume mArticleSubTitleTopic;
    private TextView mArticleTitleTopic;

    public ArticleItemTextAndVideoView(Context context) {
        this(context, null);
    }

    public ArticleItemTextAndVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleItemTextAndVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must follow super(), because the look-ups expect the views of getViewLayout() to exist
        // already.
        initViews();
    }

    @Override
	public int getViewLayout() {
		return R.layout.discovery_article_item_textandvideoview;
	}
    
    private void initViews(){
        mArticleTitleTopic = (TextView) findViewById(R.id.article_title_topic);
        mArticleSubTitleTopic = (TextViewFixTouchConsume) findViewById(R.id.article_subtitle_topic);
        mArticleImage = (FrescoImageView)findViewById(R.id.article_image);

        // The play button reuses the inherited mOnClickListener; no separate handler is set up
        // here.
        findViewById(R.id.img_play_video).setOnClickListener(mOnClickListener);
    }

    @Override
	public void updateViews(HomeArticleModelV2 articleModel) {
    	setTextView(mArticleModel.articleTitle,mArticleTitleTopic);
    	setTextView(mArticleModel.articleIntro,mArticleSubTitleTopic);
        FrescoHelper.loadDiscoveryArticleList(mArticleImage, mArticleModel.articleCoverUrl);
	}
}
