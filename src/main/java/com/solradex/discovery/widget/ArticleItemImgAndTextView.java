/*
 * Lays out an article item with a small, large or three-image cover, and also shows the article
 * title and intro text. For cover type 1, the small-image block is shown with its own title and
 * intro fields. For other types, the upper block is shown with its title and intro next to either
 * the large image or the three-image row. Unlike the image-only variant, the small and large
 * images are loaded even when their URL is empty. Type 0 has already been turned into 2 by the
 * base update().
 */
package com.solradex.discovery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrefen.discovery.R;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.discovery.HomeArticleModelV2;
import com.solradex.ops.LFUiOps;

/**
 * 功能：大图或三图在上 标题 上部
 */
public class ArticleItemImgAndTextView extends ArticleItemBaseView {

    //***********************1图/3图 布局，第一个 第二个 TextView
    private RelativeLayout mBigAndThreeRel;
    private FrameLayout mImageFrame; //大图或三图
    private FrameLayout mBigImageFrame;
    private FrescoImageView mArticleImage;//大图
    private TextView mArticleLabel; //阅读吧二字
    private ImageView mPlayVideoBtn;//视频icon
    private LinearLayout mThreeImageLinear;
    private FrescoImageView mImageFirst;
    private FrescoImageView mImageSecond;
    private FrescoImageView mImageThird;
    private TextView mArticleTitle;
    private TextViewFixTouchConsume mArticleSubTitle;

    //***********************小图布局 第三个 TextView
    private RelativeLayout mSmallImageRel;
    private FrescoImageView mSmallImage; //小图
    private TextView mSmallArticleTitle;
    private TextViewFixTouchConsume mSmallArticleSubTitle;

    public ArticleItemImgAndTextView(Context context) {
        this(context,null);
    }

    public ArticleItemImgAndTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleItemImgAndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public int getViewLayout() {
        return R.layout.discovery_article_item_imgandtextview;
    }

    private void initViews() {
        mBigAndThreeRel = (RelativeLayout) findViewById(R.id.big_and_three_type_rel);
        mImageFrame = (FrameLayout) findViewById(R.id.image_frame);
        mBigImageFrame = (FrameLayout) findViewById(R.id.big_image_frame);
        mArticleImage = (FrescoImageView) findViewById(R.id.article_image);
        mArticleLabel = (TextView) findViewById(R.id.article_label);
        mPlayVideoBtn = (ImageView)findViewById(R.id.img_play_video);
        mThreeImageLinear = (LinearLayout) findViewById(R.id.id_image_lin);
        mImageFirst = (FrescoImageView) findViewById(R.id.article_image_first);
        mImageSecond = (FrescoImageView) findViewById(R.id.article_image_second);
        mImageThird = (FrescoImageView) findViewById(R.id.article_image_third);

        mArticleTitle = (TextView)findViewById(R.id.article_title);
        mArticleSubTitle = (TextViewFixTouchConsume)findViewById(R.id.article_subtitle);

        mSmallImageRel = (RelativeLayout) findViewById(R.id.small_image_rel);
        mSmallImage = (FrescoImageView) findViewById(R.id.small_article_image);
        mSmallArticleTitle = (TextView)findViewById(R.id.small_article_title);
        mSmallArticleSubTitle = (TextViewFixTouchConsume)findViewById(R.id.small_article_subtitle);
    }

    @Override
    public void updateViews(HomeArticleModelV2 bean) {

        // Reset both blocks so a recycled view does not keep the previous cover type's layout.
        mBigAndThreeRel.setVisibility(GONE);
        mSmallImageRel.setVisibility(GONE);
        if (bean.articleCoverType == 1) {//小图
            mSmallImageRel.setVisibility(VISIBLE);
            // Makes the intro visible again after an earlier bind may have hidden it;
            // setTextView() below then hides it once more if the intro is empty.
            mSmallArticleSubTitle.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mSmallImage.getLayoutParams();
            // One third of the screen width after a 40dp allowance; for example, (1080 - 120) / 3
            // = 320px on a 1080px screen where dip2px(40) returns 120.
            params.width = (LFUiOps.getScreenWidth() - LFUiOps.dip2px(40))/3;
            mSmallImage.setLayoutParams(params);
            // The URL is passed to FrescoHelper as is, even when it is empty.
            FrescoHelper.loadDiscoveryArticleList(mSmallImage,mArticleModel.articleCoverUrl);
            setTextView(bean.articleTitle,mSmallArticleTitle);
            setTextView(bean.articleIntro,mSmallArticleSubTitle);
        } else { //大图或三图

            mBigAndThreeRel.setVisibility(VISIBLE);
            mImageFrame.setVisibility(VISIBLE);
            // Title and intro are shown or hidden one by one, depending on whether their text is
            // empty.
            setTextView(bean.articleTitle,mArticleTitle);
            setTextView(bean.articleIntro,mArticleSubTitle);

            // mArticleModel is the same object as bean, stored by the base update() before it
            // called this method.
            if (mArticleModel.articleCoverType == 2) {//大图
                mBigImageFrame.setVisibility(VISIBLE);
                mThreeImageLinear.setVisibility(GONE);
                FrescoHelper.loadDiscoveryArticleList(mArticleImage,mArticleModel.articleCoverUrl);
                setTextView(bean.readTitle,mArticleLabel);
                // With a large image the intro can run to at most five lines.
                mArticleSubTitle.setMaxLines(5);//大图正文5行
                // The video icon is hidden for large-image items.
                mPlayVideoBtn.setVisibility(GONE);
            } else if (bean.articleCoverType == 3) {//三图
                mBigImageFrame.setVisibility(GONE);
                // The row is shown whatever the list holds, and images are loaded only when there
                // are exactly three URLs.
                mThreeImageLinear.setVisibility(VISIBLE);
                if (mArticleModel.articleCoverUrlList != null && mArticleModel.articleCoverUrlList.size() == 3) {
                    loadListImg();
                }
            }
        }
    }

    /**
     * Assumes exactly three URLs, as the caller checks.
     */
    private void loadListImg() {
        FrescoHelper.loadDiscoveryArticleList(mImageFirst,mArticleModel.articleCoverUrlList.get(0));
        FrescoHelper.loadDiscoveryArticleList(mImageSecond,mArticleModel.articleCoverUrlList.get(1));
        FrescoHelper.loadDiscoveryArticleList(mImageThird,mArticleModel.articleCoverUrlList.get(2));
    }
}
