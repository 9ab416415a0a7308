/*
 * Lays out an article item whose cover is a small image, one large image or a row of three images,
 * chosen by articleCoverType (1, 2 or 3), using the base class's text handling. updateViews()
 * first hides both the small-image block and the large/three block, then shows only the one that
 * matches the type. Each image area is hidden when its URL data is empty or incomplete, instead of
 * loading nothing. Type 0 never arrives here, because the base update() has already turned it into
 * 2.
 */
package com.solradex.discovery.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrefen.discovery.R;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.discovery.HomeArticleModelV2;
import com.solradex.ops.LFUiOps;

/**
 * 功能：有图文结构 1大图 3图 1小图
 */
public class ArticleItemImageView extends ArticleItemBaseView {

    //***********************1图/3图 布局，第一个 第二个 TextView
    private RelativeLayout mBigAndThreeRel;
    private FrameLayout mImageFrame; //大图或三图
    private FrameLayout mBigImageFrame;
    private FrescoImageView mArticleImage;//大图
    private TextView mArticleLabel; //阅读吧二字
    private LinearLayout mThreeImageLinear;
    private FrescoImageView mImageFirst;
    private FrescoImageView mImageSecond;
    private FrescoImageView mImageThird;

    //***********************小图布局 第三个 TextView
    private RelativeLayout mSmallImageRel;
    private FrescoImageView mSmallImage; //小图

    public ArticleItemImageView(Context context) {
        this(context,null);
    }

    public ArticleItemImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ArticleItemImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // By this point the base constructor has already inflated getViewLayout(), so these
        // lookups find the inflated children.
        initViews();
    }

    @Override
    public int getViewLayout() {
        return R.layout.discovery_article_item_imageview;
    }

    private void initViews() {
        mBigAndThreeRel = (RelativeLayout) findViewById(R.id.big_and_three_type_rel);
        mImageFrame = (FrameLayout) findViewById(R.id.image_frame);
        mBigImageFrame = (FrameLayout) findViewById(R.id.big_image_frame);
        mArticleImage = (FrescoImageView) findViewById(R.id.article_image);
        mArticleLabel = (TextView) findViewById(R.id.article_label);
        mThreeImageLinear = (LinearLayout) findViewById(R.id.id_image_lin);
        mImageFirst = (FrescoImageView) findViewById(R.id.article_image_first);
        mImageSecond = (FrescoImageView) findViewById(R.id.article_image_second);
        mImageThird = (FrescoImageView) findViewById(R.id.article_image_third);

        mSmallImageRel = (RelativeLayout) findViewById(R.id.small_image_rel);
        mSmallImage = (FrescoImageView) findViewById(R.id.small_article_image);
    }

    @Override
    public void updateViews(HomeArticleModelV2 bean) {

        // Reassigns the same object the base update() already stored.
        mArticleModel = bean;
        // Both blocks are reset first because a recycled view may still show the layout of a
        // previous cover type.
        mBigAndThreeRel.setVisibility(GONE);
        mSmallImageRel.setVisibility(GONE);
        if (bean.articleCoverType == 1) {//小图
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mSmallImage.getLayoutParams();
            // The small image takes one third of the screen width left after a 40dp allowance:
            // with a 1080px screen and dip2px(40) returning 120, the width is (1080 - 120) / 3 =
            // 320px.
            params.width = (LFUiOps.getScreenWidth() - LFUiOps.dip2px(40))/3;
            mSmallImage.setLayoutParams(params);
            // Without a cover URL the whole small-image block stays hidden.
            if (!TextUtils.isEmpty(mArticleModel.articleCoverUrl)) {
                mSmallImageRel.setVisibility(VISIBLE);
                FrescoHelper.loadDiscoveryArticleList(mSmallImage,mArticleModel.articleCoverUrl);
            } else {
                mSmallImageRel.setVisibility(GONE);
            }
        } else { //大图或三图
            mBigAndThreeRel.setVisibility(VISIBLE);
            mImageFrame.setVisibility(VISIBLE);
            if (mArticleModel.articleCoverType == 2) {//大图
                mThreeImageLinear.setVisibility(GONE);
                // An empty URL hides the large image frame but the block itself stays visible for
                // the label.
                if (!TextUtils.isEmpty(mArticleModel.articleCoverUrl)) {
                    mBigImageFrame.setVisibility(VISIBLE);
                    FrescoHelper.loadDiscoveryArticleList(mArticleImage,mArticleModel.articleCoverUrl);
                } else {
                    mBigImageFrame.setVisibility(GONE);
                }
                // The label is hidden when readTitle is empty.
                setTextView(bean.readTitle,mArticleLabel);
            } else if (bean.articleCoverType == 3) {//三图
                mBigImageFrame.setVisibility(GONE);
                // Exactly three URLs are required; a null list or any other count hides the
                // three-image row.
                if (mArticleModel.articleCoverUrlList != null && mArticleModel.articleCoverUrlList.size() == 3) {
                    mThreeImageLinear.setVisibility(VISIBLE);
                    loadListImg();
                } else {//三图没有值 直接隐藏
                    mThreeImageLinear.setVisibility(GONE);
                }
            }
        }

    }

    /**
     * Assumes the list has exactly three entries, as the caller checks.
     */
    private void loadListImg() {
        FrescoHelper.loadDiscoveryArticleList(mImageFirst,mArticleModel.articleCoverUrlList.get(0));
        FrescoHelper.loadDiscoveryArticleList(mImageSecond,mArticleModel.articleCoverUrlList.get(1));
        FrescoHelper.loadDiscoveryArticleList(mImageThird,mArticleModel.articleCoverUrlList.get(2));
    }
}
