/*
 * Lays out a headline-style article item that supports small, large and three-image covers. For
 * cover type 1, the small-image block shows its own title and intro. For other types, the title
 * and intro sit above the image area, and the area's top margin depends on whether either text is
 * shown. The large image or the three-image row is then chosen by type, and type 0 has already
 * been turned into 2 by the base update(). As in the other variants, both blocks are hidden first
 * so a recycled view starts clean.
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
 * 功能：头条
 */
public class ArticleItemTextAndImgView extends ArticleItemBaseView {

    //----------------------------1图/3图上部：标题  正文
    private RelativeLayout mBigAndThreeRel;
    private TextView mArticleTitleTopic;
    private TextViewFixTouchConsume mArticleSubTitleTopic;

    //***********************1图/3图 布局，第一个 第二个 TextView
    private FrameLayout mImageFrame; //大图或三图
    private FrameLayout mBigImageFrame;
    private FrescoImageView mArticleImage;//大图
    private TextView mArticleLabel; //阅读吧二字
    private ImageView mPlayVideoBtn;//视频icon
    private LinearLayout mThreeImageLinear;
    private FrescoImageView mImageFirst;
    private FrescoImageView mImageSecond;
    private FrescoImageView mImageThird;

    //***********************小图布局 第三个 TextView
    private RelativeLayout mSmallImageRel;
    private FrescoImageView mSmallImage; //小图
    private TextView mSmallArticleTitle;
    private TextViewFixTouchConsume mSmallArticleSubTitle;

    public ArticleItemTextAndImgView(Context context) {
        this(context,null);
    }

    public ArticleItemTextAndImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleItemTextAndImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public int getViewLayout() {
        return R.layout.discovery_article_item_textandimgview;
    }

    private void initViews() {
        mBigAndThreeRel = (RelativeLayout) findViewById(R.id.big_and_three_type_rel);

        mArticleTitleTopic = (TextView)findViewById(R.id.article_title_topic);
        mArticleSubTitleTopic = (TextViewFixTouchConsume)findViewById(R.id.article_subtitle_topic);
        mImageFrame = (FrameLayout) findViewById(R.id.image_frame);
        mBigImageFrame = (FrameLayout) findViewById(R.id.big_image_frame);
        mArticleImage = (FrescoImageView) findViewById(R.id.article_image);
        mArticleLabel = (TextView) findViewById(R.id.article_label);
        mPlayVideoBtn = (ImageView)findViewById(R.id.img_play_video);
        mThreeImageLinear = (LinearLayout) findViewById(R.id.id_image_lin);
        mImageFirst = (FrescoImageView) findViewById(R.id.article_image_first);
        mImageSecond = (FrescoImageView) findViewById(R.id.article_image_second);
        mImageThird = (FrescoImageView) findViewById(R.id.article_image_third);

        mSmallImageRel = (RelativeLayout) findViewById(R.id.small_image_rel);
        mSmallImage = (FrescoImageView) findViewById(R.id.small_article_image);
        mSmallArticleTitle = (TextView)findViewById(R.id.small_article_title);
        mSmallArticleSubTitle = (TextViewFixTouchConsume)findViewById(R.id.small_article_subtitle);
    }

    @Override
    public void updateViews(HomeArticleModelV2 bean) {

        mBigAndThreeRel.setVisibility(GONE);
        mSmallImageRel.setVisibility(GONE);
        if (bean.articleCoverType == 1) {//小图
            mSmallImageRel.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mSmallImage.getLayoutParams();
            // Width is one third of the screen minus a 40dp allowance, such as 320px for a 1080px
            // screen where dip2px(40) returns 120.
            params.width = (LFUiOps.getScreenWidth() - LFUiOps.dip2px(40))/3;
            mSmallImage.setLayoutParams(params);
            // Loaded even if the URL is empty; the block is shown regardless.
            FrescoHelper.loadDiscoveryArticleList(mSmallImage,mArticleModel.articleCoverUrl);
            setTextView(bean.articleTitle,mSmallArticleTitle);
            setTextView(bean.articleIntro,mSmallArticleSubTitle);
        } else { //大图或三图
            mBigAndThreeRel.setVisibility(VISIBLE);
            // setTextView() returns whether each text was shown, and those results drive the image
            // spacing below.
            boolean hasTitle = setTextView(bean.articleTitle,mArticleTitleTopic);
            boolean hasIntro = setTextView(bean.articleIntro,mArticleSubTitleTopic);

            mImageFrame.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mImageFrame.getLayoutParams();
            // A 15dp gap separates the images from any visible text; with both title and intro
            // empty, the margin is 0 so the images sit at the top of the block.
            if (hasTitle || hasIntro){
                params.topMargin = LFUiOps.dip2px(15);
            } else {
                params.topMargin = 0;
            }
            // Reapplying the params makes the new margin take effect.
            mImageFrame.setLayoutParams(params);

            if (mArticleModel.articleCoverType == 2) {//大图
                mBigImageFrame.setVisibility(VISIBLE);
                mThreeImageLinear.setVisibility(GONE);
                mPlayVideoBtn.setVisibility(GONE);
                // With a large image, the intro above it is limited to five lines.
                mArticleSubTitleTopic.setMaxLines(5);//大图正文5行
                FrescoHelper.loadDiscoveryArticleList(mArticleImage,mArticleModel.articleCoverUrl);
                // The read label is hidden when readTitle is empty.
                setTextView(bean.readTitle,mArticleLabel);
            } else if (bean.articleCoverType == 3) {//三图
                mBigImageFrame.setVisibility(GONE);
                // The row is shown even when the URL list is missing or does not have exactly
                // three entries; in that case no image is loaded.
                mThreeImageLinear.setVisibility(VISIBLE);
                if (mArticleModel.articleCoverUrlList != null && mArticleModel.articleCoverUrlList.size() == 3) {
                    loadListImg();
                }
            }
        }
    }

    /**
     * Reads indexes 0 to 2, relying on the size check made by the caller.
     */
    private void loadListImg() {
        FrescoHelper.loadDiscoveryArticleList(mImageFirst,mArticleModel.articleCoverUrlList.get(0));
        FrescoHelper.loadDiscoveryArticleList(mImageSecond,mArticleModel.articleCoverUrlList.get(1));
        FrescoHelper.loadDiscoveryArticleList(mImageThird,mArticleModel.articleCoverUrlList.get(2));
    }

}
