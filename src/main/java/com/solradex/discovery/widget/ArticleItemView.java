/*
 * Renders one article row: updateViews picks a layout from articleCoverShowOrder and, for orders
 * 1, 5 and 6, from articleCoverShowType ("1" small image, "2" big image, "3" three images). It
 * then fills the matching title, intro, cover and meta views. Intro text goes through
 * formatArticleTopic, which shortens long intros behind a clickable "...查看全文" link to the detail
 * screen. It also makes #topic# tags that equal a theme name clickable, opening the column screen.
 * mArticleModel is written at the start of updateViews and read later by formatArticleTopic,
 * loadListImg and the click listener, so updateViews must run before clicks carry a model.
 * updateViews also writes back into that model.
 */
package com.solradex.discovery.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrefen.discovery.R;
import com.solradex.base.util.SpannableUtil;
import com.solradex.discovery.DiscoveryColumnActivity;
import com.solradex.discovery.DiscoveryDetailActivity;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.model.discovery.HomeArticleModel;
import com.zenrefen.tool.Avoid2Click;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文章列表
 */
public class ArticleItemView extends LinearLayout {

    /**
     * Matches a '#', one or more non-'#' characters, then a closing '#'. The match keeps both '#'
     * signs, so theme names must include them to compare equal.
     */
    private static final String TOPIC = "#[^#]+#";
    /**
     * Big cover image, loaded for show type "2" and for orders 3, 7 and 8.
     */
    private FrescoImageView mArticleImage;
    private RelativeLayout mBigAndThreeRel;    //大图或者三图模式时显示该布局
    private TextView mArticleTitle;
    /**
     * Intro paired with the plain title; formatArticleTopic writes it for orders 2, 6 and 8.
     */
    private TextViewFixTouchConsume mArticleSubTitle;
    /**
     * Title variant used with the topic intro view, shown by order 7 and by the big and
     * three-image branch of order 5.
     */
    private TextView mArticleTitleTopic;
    /**
     * Intro paired with mArticleTitleTopic; formatArticleTopic writes it for orders 5 and 7.
     */
    private TextViewFixTouchConsume mArticleSubTitleTopic;
    /**
     * Shown only when readTitle is non-empty, and only in the big-image branches of show type "2";
     * orders 3, 7 and 8 hide it.
     */
    private TextView mArticleLabel;                                //阅读标签
    /**
     * Made visible by every branch that shows mBigAndThreeRel except order 2, the text-only
     * layout, which hides it.
     */
    private FrameLayout mImageFrame;
    private FrameLayout mBigImageFrame;
    /**
     * Orders 3, 7 and 8 show it and show type "2" hides it; a click on it goes to the same row
     * listener as the row itself.
     */
    private ImageView mPlayVideoBtn;            //视频播放图片
    private LinearLayout mThreeImageLinear;
    private TextView mBrowseTimesText;            //浏览次数
    /**
     * mImageFirst, mImageSecond and mImageThird receive the three URLs of articleCoverUrlList in
     * list order through loadListImg.
     */
    private FrescoImageView mImageFirst;
    private FrescoImageView mImageSecond;
    private FrescoImageView mImageThird;
    private FrescoImageView mSmallImage;
    /**
     * mSmallArticleTitle and mSmallArticleSubTitle are shown in the small layout only by orders 5
     * and 6; order 1 hides both.
     */
    private TextView mSmallArticleTitle;
    private TextViewFixTouchConsume mSmallArticleSubTitle;
    private TextView mSourceFromText;            //图文来源
    private TextView mPublishTimeText;        //文章发布时间
    /**
     * mSmallArticleSourceFrom and mSmallArticleBrowseTimes carry the meta line when the small
     * layout puts it beside the image rather than in the big meta views.
     */
    private TextView mSmallArticleSourceFrom;
    private TextView mSmallArticleBrowseTimes;
    /**
     * Bound model, replaced on each updateViews call and read later by the click listener and by
     * both link spans at click time.
     */
    private HomeArticleModel mArticleModel;
    /**
     * Context used by both ClickableSpan handlers to start activities.
     */
    private Context mContext;
    /**
     * Null until setArticleItemOnclickListener is called; clicks are ignored while it is null.
     */
    private ArticleItemOnClickListener mArticleItemOnclickListener;
    private RelativeLayout mSmallImageRel;    //单图模式显示该布局

    public ArticleItemView(Context context) {
        this(context, null);
    }

    public ArticleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so every instance is vertical, match-parent wide,
     * wrap-content high and already inflated.
     */
    public ArticleItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Children must be looked up before updateViews runs, since updateViews uses every field
        // without null checks.
        initViews();
    }

    private void initViews() {
        // With this view passed as parent, the layout is attached to it and the returned root is
        // this view, so the clicks set below go on the whole row.
        View root = View.inflate(getContext(), R.layout.discovery_article_item_view, this);
        mBigAndThreeRel = (RelativeLayout) root.findViewById(R.id.big_and_three_type_rel);
        mArticleTitleTopic = (TextView) root.findViewById(R.id.article_title_topic);
        mArticleSubTitleTopic = (TextViewFixTouchConsume) root.findViewById(R.id.article_subtitle_topic);
        mImageFrame = (FrameLayout) root.findViewById(R.id.image_frame);
        mBigImageFrame = (FrameLayout) root.findViewById(R.id.big_image_frame);
        mArticleImage = (FrescoImageView) root.findViewById(R.id.article_image);
        mArticleLabel = (TextView) root.findViewById(R.id.article_label);
        mPlayVideoBtn = (ImageView) root.findViewById(R.id.img_play_video);
        mThreeImageLinear = (LinearLayout) root.findViewById(R.id.id_image_lin);
        mImageFirst = (FrescoImageView) root.findViewById(R.id.article_image_first);
        mImageSecond = (FrescoImageView) root.findViewById(R.id.article_image_second);
        mImageThird = (FrescoImageView) root.findViewById(R.id.article_image_third);
        mArticleTitle = (TextView) root.findViewById(R.id.article_title);
        mArticleSubTitle = (TextViewFixTouchConsume) root.findViewById(R.id.article_subtitle);
        mSmallImageRel = (RelativeLayout) root.findViewById(R.id.small_image_rel);
        mSmallImage = (FrescoImageView) root.findViewById(R.id.small_article_image);
        mSmallArticleTitle = (TextView) root.findViewById(R.id.small_article_title);
        mSmallArticleSubTitle = (TextViewFixTouchConsume) root.findViewById(R.id.small_article_subtitle);
        mSmallArticleSourceFrom = (TextView) root.findViewById(R.id.small_source_from);
        mSmallArticleBrowseTimes = (TextView) root.findViewById(R.id.small_browse_times);
        mBrowseTimesText = (TextView) root.findViewById(R.id.big_browse_times);
        mSourceFromText = (TextView) root.findViewById(R.id.big_source_from);
        mPublishTimeText = (TextView) root.findViewById(R.id.big_publish_time);

        // The row and the play button share one listener, so both report the same bound model.
        root.setOnClickListener(mOnClickListener);
        root.findViewById(R.id.img_play_video).setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click is dropped when Avoid2Click reports a fast repeat or no listener is set;
            // before any updateViews call the listener would receive null.
            if (Avoid2Click.isFastDoubleClick() || mArticleItemOnclickListener == null) return;
            mArticleItemOnclickListener.onClick(mArticleModel);
        }
    };

    /**
     * Chooses the layout by articleCoverShowOrder: 1 and 5 and 6 split on articleCoverShowType, 2
     * is text only, 3 is a big image with play button and no titles, 7 and 8 are a big image with
     * play button plus titles. data must not be null. Each branch sets the visibility of the views
     * it uses, because only five views are reset first.
     */
    public void updateViews(HomeArticleModel data) {
        mArticleModel = data;
        // Both layout containers start hidden and the three big meta views start visible, so a
        // branch only has to show its own container and hide the meta views it moves elsewhere.
        mBigAndThreeRel.setVisibility(View.GONE);
        mSmallImageRel.setVisibility(View.GONE);
        mBrowseTimesText.setVisibility(View.VISIBLE);
        mSourceFromText.setVisibility(View.VISIBLE);
        mPublishTimeText.setVisibility(View.VISIBLE);

        SpannableUtil util = new SpannableUtil(getContext());
        // Built once and reused by whichever browse-count view the chosen branch shows. A missing
        // viewNumStr becomes an empty string, leaving only the " 次浏览" suffix.
        SpannableStringBuilder spannableStringBuilder =
                util.getString
                        (TextUtils.isEmpty(data.viewNumStr) ? "" : data.viewNumStr, " 次浏览", R.style.text_13_black, R.style.text_13_999999);

        // Any order value other than 1, 2, 3, 5, 6, 7 or 8 reaches default, which leaves both
        // containers hidden.
        switch (mArticleModel.articleCoverShowOrder) {
            case 1:
                // A null or "0" show type is rewritten to "2" in the model itself, so such an
                // article renders as a big image; formatArticleTopic later reads this same stored
                // value.
                if (mArticleModel.articleCoverShowType == null || mArticleModel.articleCoverShowType.equals("0")) {
                    mArticleModel.articleCoverShowType = "2";
                }
                // data and mArticleModel are the same object, so this reads the default written
                // just above and cannot see null.
                if (data.articleCoverShowType.equals("1")) {    //单图模式
                    mSmallImageRel.setVisibility(View.VISIBLE);
                    FrescoHelper.loadDiscoveryArticleList(mSmallImage, mArticleModel.articleCoverUrl);
                    // Order 1 never shows titles: the small layout shows only the image and its
                    // meta line.
                    mSmallArticleTitle.setVisibility(View.GONE);
                    mSmallArticleSubTitle.setVisibility(View.GONE);

                    // The meta line moves into the small layout here, so the three big meta views
                    // are hidden.
                    mBrowseTimesText.setVisibility(View.GONE);
                    mSourceFromText.setVisibility(View.GONE);
                    mPublishTimeText.setVisibility(View.GONE);
                    mSmallArticleSourceFrom.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                    mSmallArticleSourceFrom.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                    mSmallArticleBrowseTimes.setVisibility(View.VISIBLE);
                    mSmallArticleBrowseTimes.setText(spannableStringBuilder);
                } else {
                    mBigAndThreeRel.setVisibility(View.VISIBLE);
                    // Order 1 hides all four title views in the big and three-image layout as
                    // well, leaving images and meta only.
                    mArticleTitleTopic.setVisibility(View.GONE);
                    mArticleSubTitleTopic.setVisibility(View.GONE);
                    mArticleTitle.setVisibility(View.GONE);
                    mArticleSubTitle.setVisibility(View.GONE);
                    mImageFrame.setVisibility(View.VISIBLE);

                    mSourceFromText.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                    mSourceFromText.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                    mPublishTimeText.setText(data.publishTime);
                    mBrowseTimesText.setText(spannableStringBuilder);

                    // A show type other than "2" or "3" shows mImageFrame but changes neither
                    // inner frame, so both keep their earlier visibility.
                    if (mArticleModel.articleCoverShowType.equals("2")) {
                        mBigImageFrame.setVisibility(View.VISIBLE);
                        mThreeImageLinear.setVisibility(View.GONE);
                        FrescoHelper.loadDiscoveryArticleList(mArticleImage, mArticleModel.articleCoverUrl);
                        mArticleLabel.setVisibility(TextUtils.isEmpty(mArticleModel.readTitle) ? View.GONE : View.VISIBLE);
                        mArticleLabel.setText(mArticleModel.readTitle);
                        mPlayVideoBtn.setVisibility(View.GONE);
                    } else if (data.articleCoverShowType.equals("3")) {
                        mBigImageFrame.setVisibility(View.GONE);
                        mThreeImageLinear.setVisibility(View.VISIBLE);
                        // The three-image views are loaded only when the list holds exactly three
                        // URLs; otherwise they keep whatever they showed before.
                        if (mArticleModel.articleCoverUrlList != null
                                && mArticleModel.articleCoverUrlList.size() == 3) {
                            loadListImg();
                        }
                    }
                }
                break;
            case 2:         //文字模型
                // Title and intro are shown only when non-empty, and the visibility just set
                // decides whether they are filled.
                mArticleTitle.setVisibility(TextUtils.isEmpty(mArticleModel.articleTitle) ? View.GONE : View.VISIBLE);
                mArticleSubTitle.setVisibility(TextUtils.isEmpty(mArticleModel.articleIntro) ? View.GONE : View.VISIBLE);
                if (mArticleTitle.getVisibility() == View.VISIBLE) {
                    mArticleTitle.setText(mArticleModel.articleTitle);
                }
                if (mArticleSubTitle.getVisibility() == View.VISIBLE) {
                    // Order 2 makes formatArticleTopic write the formatted intro into
                    // mArticleSubTitle.
                    formatArticleTopic();
                }

                mArticleTitleTopic.setVisibility(View.GONE);
                mArticleSubTitleTopic.setVisibility(View.GONE);

                mBigAndThreeRel.setVisibility(View.VISIBLE);
                // Text-only layout: the image frame is hidden and no cover is loaded.
                mImageFrame.setVisibility(View.GONE);
                mSourceFromText.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                mSourceFromText.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                mPublishTimeText.setText(data.publishTime);
                mBrowseTimesText.setText(spannableStringBuilder);
                break;
            case 3:         //大图无标签
                // Big image with play button and no title or intro; the reading label is always
                // hidden here.
                mBigAndThreeRel.setVisibility(View.VISIBLE);
                mImageFrame.setVisibility(View.VISIBLE);
                mArticleTitleTopic.setVisibility(View.GONE);
                mArticleSubTitleTopic.setVisibility(View.GONE);
                mArticleTitle.setVisibility(View.GONE);
                mArticleSubTitle.setVisibility(View.GONE);

                mBigImageFrame.setVisibility(View.VISIBLE);
                mThreeImageLinear.setVisibility(View.GONE);
                FrescoHelper.loadDiscoveryArticleList(mArticleImage, mArticleModel.articleCoverUrl);
                mArticleLabel.setVisibility(View.GONE);
                mPlayVideoBtn.setVisibility(View.VISIBLE);

                mSourceFromText.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                mSourceFromText.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                mPublishTimeText.setText(data.publishTime);
                mBrowseTimesText.setText(spannableStringBuilder);
                break;
            // Small layout with title and intro, or big and three-image layout with the topic
            // title views. In the small layout the meta line goes beside the image when the text
            // is short and into the big meta views when it is long.
            case 5:
                if (mArticleModel.articleCoverShowType == null || mArticleModel.articleCoverShowType.equals("0")) {
                    mArticleModel.articleCoverShowType = "2";
                }
                if (data.articleCoverShowType.equals("1")) {    //单图模式
                    mSmallImageRel.setVisibility(View.VISIBLE);
                    FrescoHelper.loadDiscoveryArticleList(mSmallImage, mArticleModel.articleCoverUrl);
                    // With a title, the cut points are 13 and 26 characters. For example, a
                    // 10-character title with a 12-character intro gets two intro lines and the
                    // small meta line. A 20-character title with an intro gets one intro line and
                    // the big meta views.
                    if (!TextUtils.isEmpty(data.articleTitle)) {
                        mSmallArticleTitle.setVisibility(View.VISIBLE);
                        mSmallArticleTitle.setText(data.articleTitle);
                        if (data.articleTitle.length() <= 13) {
                            if (!TextUtils.isEmpty(data.articleIntro)) {
                                mSmallArticleSubTitle.setVisibility(View.VISIBLE);
                                // Must precede formatArticleTopic, which sets the text on this
                                // view when the show type is "1".
                                mSmallArticleSubTitle.setMaxLines(2);
                                formatArticleTopic();
                                // formatArticleTopic has already run, so this length may be after
                                // truncation. Truncation only affects intros over 120 characters,
                                // so the comparison with 16 gives the same answer either way.
                                if (data.articleIntro.length() <= 16) {
                                    mSourceFromText.setVisibility(View.GONE);
                                    mPublishTimeText.setVisibility(View.GONE);
                                    mBrowseTimesText.setVisibility(View.GONE);

                                    mSmallArticleSourceFrom.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                                    mSmallArticleSourceFrom.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                                    mSmallArticleBrowseTimes.setVisibility(View.VISIBLE);
                                    mSmallArticleBrowseTimes.setText(spannableStringBuilder);
                                } else {
                                    // A 17 to 120 character intro under a short title pushes the
                                    // meta line out of the small layout into the big meta views.
                                    mSmallArticleSourceFrom.setVisibility(View.GONE);
                                    mSmallArticleBrowseTimes.setVisibility(View.GONE);

                                    mSourceFromText.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                                    mPublishTimeText.setText(data.publishTime);
                                    mBrowseTimesText.setText(spannableStringBuilder);
                                }
                            } else {
                                // With a short title and no intro, the meta line stays in the
                                // small layout.
                                mSmallArticleSubTitle.setVisibility(View.GONE);
                                mSourceFromText.setVisibility(View.GONE);
                                mPublishTimeText.setVisibility(View.GONE);
                                mBrowseTimesText.setVisibility(View.GONE);
                                mSmallArticleSourceFrom.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                                mSmallArticleSourceFrom.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                                mSmallArticleBrowseTimes.setVisibility(View.VISIBLE);
                                mSmallArticleBrowseTimes.setText(spannableStringBuilder);
                            }
                        } else if (data.articleTitle.length() <= 26) {
                            if (!TextUtils.isEmpty(data.articleIntro)) {
                                mSmallArticleSubTitle.setVisibility(View.VISIBLE);
                                mSmallArticleSubTitle.setMaxLines(1);
                                formatArticleTopic();

                                mSmallArticleSourceFrom.setVisibility(View.GONE);
                                mSmallArticleBrowseTimes.setVisibility(View.GONE);
                                mSourceFromText.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                                mSourceFromText.setText(data.articleSource);
                                mPublishTimeText.setText(data.publishTime);
                                mBrowseTimesText.setText(spannableStringBuilder);
                            } else {
                                mSourceFromText.setVisibility(View.GONE);
                                mBrowseTimesText.setVisibility(View.GONE);
                                mPublishTimeText.setVisibility(View.GONE);
                                mSmallArticleSubTitle.setVisibility(View.GONE);
                                mSmallArticleSourceFrom.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                                mSmallArticleSourceFrom.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                                mSmallArticleBrowseTimes.setVisibility(View.VISIBLE);
                                mSmallArticleBrowseTimes.setText(spannableStringBuilder);
                            }
                        } else {
                            mSmallArticleSubTitle.setVisibility(View.GONE);
                            mSmallArticleSourceFrom.setVisibility(View.GONE);
                            mSmallArticleBrowseTimes.setVisibility(View.GONE);
                            mSourceFromText.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                            mSourceFromText.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                            mPublishTimeText.setText(data.publishTime);
                            mBrowseTimesText.setText(spannableStringBuilder);
                        }
                    } else {
                        // Without a title the intro gets the row alone, and 32 characters is the
                        // cut point between the small meta line and the big meta views.
                        mSmallArticleTitle.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(data.articleIntro)) {
                            mSmallArticleSubTitle.setVisibility(View.VISIBLE);
                            formatArticleTopic();
                            if (data.articleIntro.length() <= 32) {
                                mSourceFromText.setVisibility(View.GONE);
                                mPublishTimeText.setVisibility(View.GONE);
                                mBrowseTimesText.setVisibility(View.GONE);

                                mSmallArticleSourceFrom.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                                mSmallArticleSourceFrom.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                                mSmallArticleBrowseTimes.setVisibility(View.VISIBLE);
                                mSmallArticleBrowseTimes.setText(spannableStringBuilder);
                            } else {
                                mSmallArticleSourceFrom.setVisibility(View.GONE);
                                mSmallArticleBrowseTimes.setVisibility(View.GONE);

                                mSourceFromText.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                                mSourceFromText.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                                mPublishTimeText.setText(data.publishTime);
                                mBrowseTimesText.setText(spannableStringBuilder);
                            }
                        } else {
                            mSmallArticleSubTitle.setVisibility(View.GONE);
                            mSourceFromText.setVisibility(View.GONE);
                            mPublishTimeText.setVisibility(View.GONE);
                            mBrowseTimesText.setVisibility(View.GONE);
                            mSmallArticleSourceFrom.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                            mSmallArticleSourceFrom.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                            mSmallArticleBrowseTimes.setVisibility(View.VISIBLE);
                            mSmallArticleBrowseTimes.setText(spannableStringBuilder);
                        }
                    }
                } else {    //大图和三图模式
                    mBigAndThreeRel.setVisibility(View.VISIBLE);
                    // The topic title views are used here, which is why formatArticleTopic writes
                    // order 5 intros into mArticleSubTitleTopic.
                    mArticleTitleTopic.setVisibility(TextUtils.isEmpty(mArticleModel.articleTitle) ? View.GONE : View.VISIBLE);
                    mArticleSubTitleTopic.setVisibility(TextUtils.isEmpty(mArticleModel.articleIntro) ? View.GONE : View.VISIBLE);
                    if (mArticleTitleTopic.getVisibility() == View.VISIBLE) {
                        mArticleTitleTopic.setText(mArticleModel.articleTitle);
                    }
                    if (mArticleSubTitleTopic.getVisibility() == View.VISIBLE) {
                        formatArticleTopic();
                    }

                    mArticleTitle.setVisibility(View.GONE);
                    mArticleSubTitle.setVisibility(View.GONE);

                    mImageFrame.setVisibility(View.VISIBLE);
                    mSourceFromText.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                    mSourceFromText.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                    mPublishTimeText.setText(data.publishTime);
                    mBrowseTimesText.setText(spannableStringBuilder);

                    if (mArticleModel.articleCoverShowType.equals("2")) {
                        mBigImageFrame.setVisibility(View.VISIBLE);
                        mThreeImageLinear.setVisibility(View.GONE);
                        mPlayVideoBtn.setVisibility(View.GONE);
                        FrescoHelper.loadDiscoveryArticleList(mArticleImage, mArticleModel.articleCoverUrl);
                        mArticleLabel.setVisibility(TextUtils.isEmpty(mArticleModel.readTitle) ? View.GONE : View.VISIBLE);
                        mArticleLabel.setText(mArticleModel.readTitle);
                    } else if (data.articleCoverShowType.equals("3")) {
                        mBigImageFrame.setVisibility(View.GONE);
                        mThreeImageLinear.setVisibility(View.VISIBLE);
                        if (mArticleModel.articleCoverUrlList != null
                                && mArticleModel.articleCoverUrlList.size() == 3) {
                            loadListImg();
                        }
                    }
                }
                break;
            // Same small-layout rules as order 5. The big and three-image branch differs: it uses
            // the plain title views mArticleTitle and mArticleSubTitle instead of the topic pair.
            case 6:
                if (mArticleModel.articleCoverShowType == null || mArticleModel.articleCoverShowType.equals("0")) {
                    mArticleModel.articleCoverShowType = "2";
                }
                if (data.articleCoverShowType.equals("1")) {
                    mSmallImageRel.setVisibility(View.VISIBLE);
                    FrescoHelper.loadDiscoveryArticleList(mSmallImage, mArticleModel.articleCoverUrl);
                    if (!TextUtils.isEmpty(data.articleTitle)) {
                        mSmallArticleTitle.setVisibility(View.VISIBLE);
                        mSmallArticleTitle.setText(data.articleTitle);
                        // Title length cut points of 13 and 26 and intro cut point of 16 match
                        // order 5.
                        if (data.articleTitle.length() <= 13) {
                            if (!TextUtils.isEmpty(data.articleIntro)) {
                                mSmallArticleSubTitle.setVisibility(View.VISIBLE);
                                mSmallArticleSubTitle.setMaxLines(2);
                                formatArticleTopic();
                                if (data.articleIntro.length() <= 16) {
                                    mSourceFromText.setVisibility(View.GONE);
                                    mPublishTimeText.setVisibility(View.GONE);
                                    mBrowseTimesText.setVisibility(View.GONE);

                                    mSmallArticleSourceFrom.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                                    mSmallArticleSourceFrom.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                                    mSmallArticleBrowseTimes.setVisibility(View.VISIBLE);
                                    mSmallArticleBrowseTimes.setText(spannableStringBuilder);
                                } else {
                                    mSmallArticleSourceFrom.setVisibility(View.GONE);
                                    mSmallArticleBrowseTimes.setVisibility(View.GONE);

                                    mSourceFromText.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                                    mSourceFromText.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                                    mPublishTimeText.setText(data.publishTime);
                                    mBrowseTimesText.setText(spannableStringBuilder);
                                }
                            } else {
                                mSmallArticleSubTitle.setVisibility(View.GONE);
                                mSourceFromText.setVisibility(View.GONE);
                                mPublishTimeText.setVisibility(View.GONE);
                                mBrowseTimesText.setVisibility(View.GONE);
                                mSmallArticleSourceFrom.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                                mSmallArticleSourceFrom.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                                mSmallArticleBrowseTimes.setVisibility(View.VISIBLE);
                                mSmallArticleBrowseTimes.setText(spannableStringBuilder);
                            }
                        } else if (data.articleTitle.length() <= 26) {
                            if (!TextUtils.isEmpty(data.articleIntro)) {
                                mSmallArticleSubTitle.setVisibility(View.VISIBLE);
                                mSmallArticleSubTitle.setMaxLines(1);
                                formatArticleTopic();
                                mSmallArticleSourceFrom.setVisibility(View.GONE);
                                mSmallArticleBrowseTimes.setVisibility(View.GONE);

                                mSourceFromText.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                                mSourceFromText.setText(data.articleSource);
                                mPublishTimeText.setText(data.publishTime);
                                mBrowseTimesText.setText(spannableStringBuilder);
                            } else {
                                mSmallArticleSubTitle.setVisibility(View.GONE);
                                mSourceFromText.setVisibility(View.GONE);
                                mBrowseTimesText.setVisibility(View.GONE);
                                mPublishTimeText.setVisibility(View.GONE);
                                mSmallArticleSourceFrom.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                                mSmallArticleSourceFrom.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                                mSmallArticleBrowseTimes.setVisibility(View.VISIBLE);
                                mSmallArticleBrowseTimes.setText(spannableStringBuilder);
                            }
                        } else {
                            mSmallArticleSubTitle.setVisibility(View.GONE);
                            mSmallArticleSourceFrom.setVisibility(View.GONE);
                            mSmallArticleBrowseTimes.setVisibility(View.GONE);
                            mSourceFromText.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                            mSourceFromText.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                            mPublishTimeText.setText(data.publishTime);
                            mBrowseTimesText.setText(spannableStringBuilder);
                        }
                    } else {
                        // Title-less small layout: an intro up to 32 characters keeps the meta
                        // line beside the image.
                        mSmallArticleTitle.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(data.articleIntro)) {
                            mSmallArticleSubTitle.setVisibility(View.VISIBLE);
                            formatArticleTopic();
                            if (data.articleIntro.length() <= 32) {
                                mSourceFromText.setVisibility(View.GONE);
                                mPublishTimeText.setVisibility(View.GONE);
                                mBrowseTimesText.setVisibility(View.GONE);

                                mSmallArticleSourceFrom.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                                mSmallArticleSourceFrom.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                                mSmallArticleBrowseTimes.setVisibility(View.VISIBLE);
                                mSmallArticleBrowseTimes.setText(spannableStringBuilder);
                            } else {
                                mSmallArticleSourceFrom.setVisibility(View.GONE);
                                mSmallArticleBrowseTimes.setVisibility(View.GONE);

                                mSourceFromText.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                                mSourceFromText.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                                mPublishTimeText.setText(data.publishTime);
                                mBrowseTimesText.setText(spannableStringBuilder);
                            }
                        } else {
                            mSmallArticleSubTitle.setVisibility(View.GONE);
                            mSourceFromText.setVisibility(View.GONE);
                            mPublishTimeText.setVisibility(View.GONE);
                            mBrowseTimesText.setVisibility(View.GONE);
                            mSmallArticleSourceFrom.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                            mSmallArticleSourceFrom.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                            mSmallArticleBrowseTimes.setVisibility(View.VISIBLE);
                            mSmallArticleBrowseTimes.setText(spannableStringBuilder);
                        }
                    }
                } else {
                    // The topic pair is hidden and the plain pair shown, matching
                    // formatArticleTopic's choice of mArticleSubTitle for order 6.
                    mBigAndThreeRel.setVisibility(View.VISIBLE);
                    mArticleTitleTopic.setVisibility(View.GONE);
                    mArticleSubTitleTopic.setVisibility(View.GONE);
                    mImageFrame.setVisibility(View.VISIBLE);
                    mArticleTitle.setVisibility(TextUtils.isEmpty(mArticleModel.articleTitle) ? View.GONE : View.VISIBLE);
                    mArticleSubTitle.setVisibility(TextUtils.isEmpty(mArticleModel.articleIntro) ? View.GONE : View.VISIBLE);
                    if (mArticleTitle.getVisibility() == View.VISIBLE) {
                        mArticleTitle.setText(mArticleModel.articleTitle);
                    }
                    if (mArticleSubTitle.getVisibility() == View.VISIBLE) {
                        formatArticleTopic();
                    }
                    mSourceFromText.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                    mSourceFromText.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                    mPublishTimeText.setText(data.publishTime);
                    mBrowseTimesText.setText(spannableStringBuilder);

                    if (mArticleModel.articleCoverShowType.equals("2")) {
                        mBigImageFrame.setVisibility(View.VISIBLE);
                        mThreeImageLinear.setVisibility(View.GONE);
                        FrescoHelper.loadDiscoveryArticleList(mArticleImage, mArticleModel.articleCoverUrl);
                        mArticleLabel.setVisibility(TextUtils.isEmpty(mArticleModel.readTitle) ? View.GONE : View.VISIBLE);
                        mArticleLabel.setText(mArticleModel.readTitle);
                        mPlayVideoBtn.setVisibility(View.GONE);
                    } else if (data.articleCoverShowType.equals("3")) {
                        mBigImageFrame.setVisibility(View.GONE);
                        mThreeImageLinear.setVisibility(View.VISIBLE);
                        if (mArticleModel.articleCoverUrlList != null
                                && mArticleModel.articleCoverUrlList.size() == 3) {
                            loadListImg();
                        }
                    }
                }
                break;
            case 7:
                // Big image with play button and the topic title views; the three-image row and
                // the reading label are hidden whatever the show type.
                mBigAndThreeRel.setVisibility(View.VISIBLE);
                mArticleTitleTopic.setVisibility(TextUtils.isEmpty(mArticleModel.articleTitle) ? View.GONE : View.VISIBLE);
                mArticleSubTitleTopic.setVisibility(TextUtils.isEmpty(mArticleModel.articleIntro) ? View.GONE : View.VISIBLE);
                if (mArticleTitleTopic.getVisibility() == View.VISIBLE) {
                    mArticleTitleTopic.setText(mArticleModel.articleTitle);
                }
                if (mArticleSubTitleTopic.getVisibility() == View.VISIBLE) {
                    formatArticleTopic();
                }
                mArticleTitle.setVisibility(View.GONE);
                mArticleSubTitle.setVisibility(View.GONE);
                mImageFrame.setVisibility(View.VISIBLE);

                mBigImageFrame.setVisibility(View.VISIBLE);
                FrescoHelper.loadDiscoveryArticleList(mArticleImage, mArticleModel.articleCoverUrl);
                mArticleLabel.setVisibility(View.GONE);
                mPlayVideoBtn.setVisibility(View.VISIBLE);
                mThreeImageLinear.setVisibility(View.GONE);
                mSourceFromText.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                mSourceFromText.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                mPublishTimeText.setText(data.publishTime);
                mBrowseTimesText.setText(spannableStringBuilder);
                break;
            case 8:
                // Same as order 7 but with the plain title views, matching formatArticleTopic's
                // choice of mArticleSubTitle for order 8.
                mBigAndThreeRel.setVisibility(View.VISIBLE);
                mArticleTitle.setVisibility(TextUtils.isEmpty(mArticleModel.articleTitle) ? View.GONE : View.VISIBLE);
                mArticleSubTitle.setVisibility(TextUtils.isEmpty(mArticleModel.articleIntro) ? View.GONE : View.VISIBLE);
                if (mArticleTitle.getVisibility() == View.VISIBLE) {
                    mArticleTitle.setText(mArticleModel.articleTitle);
                }
                if (mArticleSubTitle.getVisibility() == View.VISIBLE) {
                    formatArticleTopic();
                }
                mArticleTitleTopic.setVisibility(View.GONE);
                mArticleSubTitleTopic.setVisibility(View.GONE);
                mImageFrame.setVisibility(View.VISIBLE);
                mBigImageFrame.setVisibility(View.VISIBLE);
                FrescoHelper.loadDiscoveryArticleList(mArticleImage, mArticleModel.articleCoverUrl);
                mArticleLabel.setVisibility(View.GONE);
                mPlayVideoBtn.setVisibility(View.VISIBLE);
                mThreeImageLinear.setVisibility(View.GONE);
                mSourceFromText.setVisibility(TextUtils.isEmpty(data.articleSource) ? View.GONE : View.VISIBLE);
                mSourceFromText.setText(TextUtils.isEmpty(data.articleSource) ? "" : data.articleSource);
                mPublishTimeText.setText(data.publishTime);
                mBrowseTimesText.setText(spannableStringBuilder);
                break;
            default:
                break;
        }
    }

    /**
     * Requires articleCoverUrlList to hold at least three entries; every caller checks for exactly
     * three first.
     */
    private void loadListImg() {
        FrescoHelper.loadDiscoveryArticleList(mImageFirst, mArticleModel.articleCoverUrlList.get(0));
        FrescoHelper.loadDiscoveryArticleList(mImageSecond, mArticleModel.articleCoverUrlList.get(1));
        FrescoHelper.loadDiscoveryArticleList(mImageThird, mArticleModel.articleCoverUrlList.get(2));
    }
    /**
     * Builds the styled intro from mArticleModel.articleIntro, which must be non-empty; every
     * caller checks this first. Steps: truncate and add the detail link, find #topic# tags, add
     * column links for tags matching a theme name. It then writes the result to the small subtitle
     * when the show type is "1", and to the big intro view chosen by the order.
     */
    private  void  formatArticleTopic(){
        SpannableString spannableString;
        // 简介超过120字时截断，并在末尾加上跳转详情的“查看全文”
        if (mArticleModel.articleIntro.length() > 120) {
            // The shortened text is stored back into the model. Example: a 121-character intro
            // becomes its first 120 characters plus "...查看全文", 127 characters. On a later call,
            // 127 > 120 yields the same string, so rebinding the same model does not grow it.
            mArticleModel.articleIntro = mArticleModel.articleIntro.substring(0, 120) + "...查看全文";
            spannableString = new SpannableString(mArticleModel.articleIntro);
            // The span covers the last four characters, "查看全文"; in the 127-character example that
            // is offsets 123 to 127.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Reads articleId from the model bound at click time, not the one bound when
                    // the span was made.
                    mContext.startActivity(DiscoveryDetailActivity.newIntent(mContext, mArticleModel.articleId));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Uses the paint's link colour without an underline; the column link below
                    // uses the same style.
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            }, mArticleModel.articleIntro.length() - 4, mArticleModel.articleIntro.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // Intros of 120 characters or fewer are used unchanged, with no detail link.
            spannableString = new SpannableString(mArticleModel.articleIntro);
        }
        // 匹配 #话题#，与主题列表对应的话题可点击跳转到栏目页
        Matcher m = Pattern.compile(TOPIC).matcher(spannableString);
        // Tags are found in the possibly shortened text, so a tag cut by truncation has no closing
        // '#' and is not matched. Example: "看#旅行#和#美食#" gives sections "#旅行#" at 1 to 5 and "#美食#"
        // at 6 to 10.
        ArrayList<Section> sections = new ArrayList<>();
        while (m.find()) {
            String key = m.group(0);
            if (key != null) {
                int begin = m.start(0);
                // The end is exclusive, matching the range setSpan expects.
                int end = begin + key.length();
                sections.add(new Section(begin, end, key));
            }
        }
        // When themeList is null or empty, no tag becomes a link and the text keeps only the
        // optional detail link.
        for (int i = 0; i < sections.size(); i++) {
            if (mArticleModel.themeList != null && mArticleModel.themeList.size() != 0) {
                for (final HomeArticleModel.ArticleThemeModel model1 : mArticleModel.themeList) {
                    // The whole match, '#' signs included, must equal themeName. Each matching
                    // theme sets its own span over the same range.
                    if (sections.get(i).topic.equals(model1.themeName)) {
                        ClickableSpan span = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // themeId comes from the matched theme captured here; column_id
                                // and column_title come from the model bound at click time.
                                Intent intent = new Intent(mContext, DiscoveryColumnActivity.class);
                                intent.putExtra("column_id", mArticleModel.categoryId);
                                intent.putExtra("theme_id", model1.themeId);
                                intent.putExtra("column_title", mArticleModel.categoryTitle);
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(ds.linkColor);
                                ds.setUnderlineText(false);
                            }
                        };
                        spannableString.setSpan(span, sections.get(i).start, sections.get(i).end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                }
            }
        }
        // The small subtitle is written only for show type "1". The switch below can also write
        // the same text into a big intro view, so one call may fill two views.
        if (mArticleModel.articleCoverShowType != null && mArticleModel.articleCoverShowType.equals("1")) {
            // Without this movement method the ClickableSpans would not receive taps.
            mSmallArticleSubTitle.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
            mSmallArticleSubTitle.setHighlightColor(Color.parseColor("#4081d6"));
            mSmallArticleSubTitle.setText(spannableString);
        }
        // Orders 2, 6 and 8 use the plain intro view and 5 and 7 the topic intro view. Orders 1
        // and 3 never reach this method from updateViews.
        switch (mArticleModel.articleCoverShowOrder) {
            case 6:
            case 8:
            case 2:
                mArticleSubTitle.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
                mArticleSubTitle.setHighlightColor(Color.parseColor("#4081d6"));
                mArticleSubTitle.setText(spannableString);
                break;
            case 5:
            case 7:
                mArticleSubTitleTopic.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
                mArticleSubTitleTopic.setHighlightColor(Color.parseColor("#4081d6"));
                mArticleSubTitleTopic.setText(spannableString);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null makes clicks do nothing.
     */
    public void setArticleItemOnclickListener(ArticleItemOnClickListener articleItemOnclickListener) {
        mArticleItemOnclickListener = articleItemOnclickListener;
    }

    /**
     * Receives the bound model on a row or play-button click.
     */
    public interface ArticleItemOnClickListener {
        void onClick(HomeArticleModel articleModel);
    }

    /**
     * One #topic# match: start and end offsets into the intro text, and the matched text with its
     * '#' signs.
     */
    private static class Section {

        int start;
        int end;
        String topic;

        Section(int start, int end, String topic) {
            this.start = start;
            this.end = end;
            this.topic = topic;
        }
    }

}
