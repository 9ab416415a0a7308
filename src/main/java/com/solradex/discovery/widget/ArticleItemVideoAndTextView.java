/*
 * Renders one article row with the video cover and play button on the left and the title and intro
 * on the right. The base constructor provides the layout named by getViewLayout, and initViews
 * then caches the cover and both text views. updateViews copies the title, intro and cover URL
 * from mArticleModel into them.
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
 * 描述：左侧视频图片+播放按钮+右侧文字
 */

public class ArticleItemVideoAndTextView extends ArticleItemBaseView {
    private FrescoImageView mArticleImage;
    private TextView mArticleTitle;
    private TextViewFixTouchConsume mArticleSubTitle;

    public ArticleItemVideoAndTextView(Context context) {
        this(context, null);
    }

    public ArticleItemVideoAndTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleItemVideoAndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept after super() because the look-ups depend on that layout being present.
        initViews();
    }

    @Override
	public int getViewLayout() {
		return R.layout.discovery_article_item_videoandtextview;
	}
    
    private void initViews(){
        mArticleImage = (FrescoImageView)findViewById(R.id.article_image);
        mArticleTitle = (TextView) findViewById(R.id.article_title);
        mArticleSubTitle = (TextViewFixTouchConsume) findViewById(R.id.article_subtitle);

        // Clicks on the play button go to the inherited mOnClickListener.
        findViewById(R.id.img_play_video).setOnClickListener(mOnClickListener);
    }

    @Override
	public void updateViews(HomeArticleModelV2 articleModel) {
    	setTextView(mArticleModel.articleTitle,mArticleTitle);
    	setTextView(mArticleModel.articleIntro,mArticleSubTitle);
        FrescoHelper.loadDiscoveryArticleList(mArticleImage, mArticleModel.articleCoverUrl);
	}
}
