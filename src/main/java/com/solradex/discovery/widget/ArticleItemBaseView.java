/*
 * Defines the shared base for article list items: the constructor inflates the layout returned by
 * the subclass's getViewLayout() into this vertical LinearLayout and looks up the browse-count,
 * source and publish-time texts. update() stores the model, defaults an unset cover type to 2, and
 * formats the view count as "<n> 次浏览" in two text styles. It fills the source and time fields,
 * then calls the subclass's updateViews(). The mArticleModel, setTextView() helper and click
 * listener are shared with subclasses, and clicks are debounced and forwarded to
 * mArticleItemOnclickListener with the current model.
 */
package com.solradex.discovery.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.discovery.R;
import com.solradex.base.util.SpannableUtil;
import com.solradex.business.houselist.recycler.IViewData;
import com.solradex.discovery.bridge.iui.ArticleItemOnClickListener;
import com.solradex.net.business.model.discovery.HomeArticleModelV2;
import com.zenrefen.tool.Avoid2Click;

public abstract class ArticleItemBaseView extends LinearLayout implements IViewData<HomeArticleModelV2>{

    //***********************所有类型文章视图 都有的的TextView 即发表时间 浏览次数
    public TextView mBrowseTimesText;  //浏览次数
    public TextView mSourceFromText;  //来自哪里
    public TextView mPublishTimeText;  //发表时间
    public HomeArticleModelV2 mArticleModel;
    public SpannableStringBuilder mBuilder;
    public ArticleItemOnClickListener mArticleItemOnclickListener;

    public ArticleItemBaseView(Context context) {
        this(context,null);
    }

    public ArticleItemBaseView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ArticleItemBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews() runs inside this super constructor, so getViewLayout() is called before any
        // subclass field initializers run; implementations must return a constant and not read
        // instance fields.
        setOrientation(VERTICAL);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        initViews();
    }

    /**
     * 不同样式 列表 布局
     */
    public abstract int getViewLayout();

    private void initViews() {
        inflate(getContext(),getViewLayout(),this);
        mBrowseTimesText = (TextView) findViewById(R.id.big_browse_times);
        mSourceFromText = (TextView) findViewById(R.id.big_source_from);
        mPublishTimeText = (TextView) findViewById(R.id.big_publish_time);
        // During construction the view has no parent yet, so getRootView() returns this view and
        // the whole item becomes clickable.
        getRootView().setOnClickListener(mOnClickListener);
    }

    /**
     * Hides the view and returns false for null or empty text; otherwise shows it, sets the text
     * and returns true. Callers use the result to adjust layout, and the passed view must be a
     * TextView or the cast throws.
     */
    public boolean setTextView(String text, View view){
        if (TextUtils.isEmpty(text)){
            view.setVisibility(GONE);
            return false;
        }
        view.setVisibility(VISIBLE);
        ((TextView)view).setText(text);
        return true;
    }

    @Override
    public void update(HomeArticleModelV2 data) {
        mArticleModel = data;
        // This writes back into the shared model object, so the defaulted type 2 persists on that
        // object after this call.
        if (mArticleModel.articleCoverType==0){
            mArticleModel.articleCoverType = 2;//未设置封面类型时按大图处理
        }
        // If the count cannot be formatted, the first part is empty and only " 次浏览" remains.
        mBuilder = new SpannableUtil(getContext()).getString(getBrowTimes(mArticleModel.viewNumStr),""
                + " 次浏览", R.style.text_13_4e4e4e,R.style.text_13_999999);

        setTextView(mArticleModel.articleSource,mSourceFromText);
        setTextView(mArticleModel.publishTime,mPublishTimeText);
        mBrowseTimesText.setText(mBuilder);
        // Runs last, after mArticleModel is set, because subclasses read mArticleModel inside
        // updateViews().
        updateViews(data);
    }

    /**
     * Formats a raw count string: 9999 gives "9999"; 12345 gives 12345/10000 = 1 and
     * (12345/1000)%10 = 2, so "1.2万+"; 10000 gives a tenths digit of 0, so "1万+". Empty, null or
     * non-numeric input returns "".
     */
    private String getBrowTimes(String viewNumStr){
        String viewNum = "";
        if (!TextUtils.isEmpty(viewNumStr)) {
            try {
                int times = Integer.parseInt(viewNumStr);
                if (times >= 10000) {
                    int decimal_point = (times / 1000) % 10;
                    if (decimal_point > 0) {
                        viewNum = times / 10000 + "." + decimal_point + "万+";
                    } else {
                        viewNum = times / 10000 + "万+";
                    }
                } else {
                    viewNum = String.valueOf(times);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return viewNum;
    }

    public abstract void updateViews(HomeArticleModelV2 data);

    /**
     * Debounced like the other item views; a click before update() passes a null model to the
     * listener.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Avoid2Click.isFastDoubleClick()){
                return;
            }
            if (mArticleItemOnclickListener != null) {
                mArticleItemOnclickListener.onClick(mArticleModel);
            }
        }
    };
}
