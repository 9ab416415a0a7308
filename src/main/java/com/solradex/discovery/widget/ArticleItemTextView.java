/*
 * Renders one text-only article row: a title above an intro. After the base constructor supplies
 * the layout from getViewLayout, initViews caches both text views. updateViews then writes the
 * title and intro of mArticleModel into them through the inherited setTextView.
 */
package com.solradex.discovery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenrefen.discovery.R;
import com.solradex.net.business.model.discovery.HomeArticleModelV2;

/**
 * 美家头条列表：文章类型
 * 描述：上文字+下文字
 */

public class ArticleItemTextView extends ArticleItemBaseView {
    private TextView mArticleTitle;
    private TextViewFixTouchConsume mArticleSubTitle;

    public ArticleItemTextView(Context context) {
        this(context, null);
    }

    public ArticleItemTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleItemTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super() so that the two look-ups find views from the layout of
        // getViewLayout().
        initViews();
    }

    @Override
	public int getViewLayout() {
		return R.layout.discovery_article_item_textview;
	}
    
    private void initViews(){
        mArticleTitle = (TextView) findViewById(R.id.article_title);
        mArticleSubTitle = (TextViewFixTouchConsume) findViewById(R.id.article_subtitle);
    }

    @Override
	public void updateViews(HomeArticleModelV2 articleModel) {
    	setTextView(mArticleModel.articleTitle,mArticleTitle);
    	setTextView(mArticleModel.articleIntro,mArticleSubTitle);
	}
}
