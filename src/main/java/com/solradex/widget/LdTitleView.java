/*
 * Builds a title bar by inflating ld_toptitle_layout into this LinearLayout and filling a centre
 * title, a left back area and a right area from XML attributes or, when there are none, from fixed
 * defaults. The constructor reads the attributes before inflating, because initView applies the
 * stored fields only once. Each click on either area first passes a fast-double-click check and
 * then goes to the current TopTitleOnClikListener. The default listener forwards back clicks to
 * the hosting BackOpFragmentActivity and ignores right clicks. Setters called after construction
 * change the inflated views directly.
 */
package com.solradex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.landlord.R;
import com.elvitor.framework.backstack.BackOpFragmentActivity;

/**
 * 实现功能:标题栏视图
 * 包含内容：左侧返回按钮，中间标题文字，右侧按钮
 */
public class LdTitleView extends LinearLayout implements View.OnClickListener{

    // 中间标题文字和左右按钮文字
    private String mTitleStr , mLeftBtnStr,mRightBtnStr;
    /**
     * With attributes, the left area defaults to shown and the right area to hidden; the
     * no-attribute branch uses the same defaults.
     */
    private boolean mHasLeftBtn,mHasRightBtn;
    /**
     * Background resource ids, where 0 means none: initView applies only values above 0, so the
     * layout's own background stays.
     */
    private int mLeftBtnBgRes,mRightBtnBgRes;
    private int mRightTextViewDrawableRes;
    /**
     * Chooses the side for the right drawable: 0 is top, 1 is bottom, 2 is left, and any other
     * value is right.
     */
    private int mRightTextViewDrawableOrientation;
    private TextView backButton;
    private LinearLayout backView;
    private TextView rightButton;
    private LinearLayout rightView;
    private TextView mTitleText;
    public static final int TITLE_TEXT_DEFAULT_STYLE = R.style.ld_text_20_000000;
    /**
     * Stays in use until setTitleOnClikListener replaces it. Passing null there makes both clicks
     * do nothing, because onClick checks for null.
     */
    private TopTitleOnClikListener titleOnClikListener = new TopTitleOnClikListener(){
        @Override
        public void onBackClick() {
            sendKeyBackEvent();
        }

        @Override
        public void onSubmitClick() {

        }
    };

    public LdTitleView(Context context) {
        // A view created in code gets null attrs, so initFromAttributes takes its default branch.
        this(context,null);
    }

    public LdTitleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // 初始化相关控件属性
        initFromAttributes(context, attrs);
        // 初始化视图
        initView();
    }

    @Override
    public void onClick(View v) {
        // A click for which Avoid2Click.isFastDoubleClick() returns true is dropped before any
        // dispatch.
        if(Avoid2Click.isFastDoubleClick()){
            return;
        }
        // Dispatch goes by view id: the click targets are the back and right container layouts,
        // not their inner TextViews.
        if(v.getId() == R.id.top_title_back_view){
            if(titleOnClikListener!=null){
                titleOnClikListener.onBackClick();
            }
        }else if(v.getId() == R.id.top_title_right_view){
            if(titleOnClikListener!=null){
                titleOnClikListener.onSubmitClick();
            }
        }

    }

    /**
     * 按钮点击事件接口
     */
    public interface TopTitleOnClikListener{
        void onBackClick();
        void onSubmitClick();
    }

    public void setTitleOnClikListener(TopTitleOnClikListener onClikListener){
        titleOnClikListener = onClikListener;
    }

    private void initView() {
        // Passing this as the root attaches the inflated children to this view, so the lookups
        // below search this view's own tree.
        View contentView = View.inflate(this.getContext(), R.layout.ld_toptitle_layout, this);
        mTitleText = (TextView) contentView.findViewById(R.id.top_title_textview);
        backView = (LinearLayout) contentView.findViewById(R.id.top_title_back_view);
        backButton = (TextView) contentView.findViewById(R.id.top_title_back_btn);
        rightView = (LinearLayout) contentView.findViewById(R.id.top_title_right_view);
        rightButton = (TextView) contentView.findViewById(R.id.top_title_right_btn);
        mTitleText.setText(mTitleStr);
        backView.setVisibility(mHasLeftBtn ? VISIBLE : GONE);
        backView.setOnClickListener(this);
        backButton.setText(mLeftBtnStr);
        // A missing attribute yields 0, which is skipped, so the layout's own background stays.
        if(mLeftBtnBgRes>0){
            backButton.setBackgroundResource(mLeftBtnBgRes);
        }
        rightView.setVisibility(mHasRightBtn ? VISIBLE : GONE);
        rightView.setOnClickListener(this);
        rightButton.setText(mRightBtnStr);
        if(mRightBtnBgRes>0){
            rightButton.setBackgroundResource(mRightBtnBgRes);
        }
        // Exactly one of the four slots gets the drawable and the others stay 0, which the call
        // below treats as no drawable. For example, orientation 2 puts the drawable left of the
        // text, and orientation 5 falls to the else branch and puts it at the right. The arguments
        // go in the order left, top, right, bottom.
        if(mRightTextViewDrawableRes>0){
            int topResID = 0 , bottomResID = 0,leftResID = 0,rightResID = 0;
            if(mRightTextViewDrawableOrientation==0){
                topResID = mRightTextViewDrawableRes;
            }else if(mRightTextViewDrawableOrientation==1){
                bottomResID = mRightTextViewDrawableRes;
            }else if(mRightTextViewDrawableOrientation==2){
                leftResID = mRightTextViewDrawableRes;
            }else {
                rightResID = mRightTextViewDrawableRes;
            }
            rightButton.setCompoundDrawablesWithIntrinsicBounds(leftResID,topResID,rightResID,bottomResID);
        }
    }

    /**
     * 初始化相关属性
     * @param context
     * @param attrs
     */
    private void initFromAttributes(Context context,AttributeSet attrs)
    {
        if(attrs!=null){
            // String fields stay null when their attribute is unset; resource ids fall back to 0.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LdTitleView);
            mTitleStr = ta.getString(R.styleable.LdTitleView_ld_title_text);
            mHasLeftBtn = ta.getBoolean(R.styleable.LdTitleView_ld_hasLeft, true);
            mLeftBtnStr = ta.getString(R.styleable.LdTitleView_ld_left_btn_text);
            mLeftBtnBgRes = ta.getResourceId(R.styleable.LdTitleView_ld_left_btn_bg, 0);
            mHasRightBtn = ta.getBoolean(R.styleable.LdTitleView_ld_has_right, false);
            mRightBtnStr = ta.getString(R.styleable.LdTitleView_ld_right_btn_text);
            mRightBtnBgRes = ta.getResourceId(R.styleable.LdTitleView_ld_right_btn_bg, 0);
            mRightTextViewDrawableRes = ta.getResourceId(R.styleable.LdTitleView_ld_right_textview_drawable, 0);
            mRightTextViewDrawableOrientation = ta.getInt(R.styleable.LdTitleView_ld_right_textview_drawableOrientation, 0);
            // Releases the TypedArray, so it must come after the last read.
            ta.recycle();
        }else {
            mTitleStr = "";
            mHasLeftBtn = true;
            mLeftBtnStr = "";
            mLeftBtnBgRes = 0;
            mHasRightBtn = false;
            mRightBtnStr = "";
            mRightBtnBgRes =  0;
            mRightTextViewDrawableRes = 0;
            mRightTextViewDrawableOrientation = 0;
        }
    }

    /**
     * Acts only when the view's context is a BackOpFragmentActivity itself; in any other context,
     * a wrapped one included, a back click does nothing.
     */
    private void sendKeyBackEvent() {
        Context context = getContext();
        if (context instanceof BackOpFragmentActivity) {
            ((BackOpFragmentActivity)context).clickBackTitleButton();
        }
    }

    public void setTitleText(String title) {
        setTitleText(title, Gravity.CENTER);
    }

    public void setTitleText(String title, int gravity) {
        // Also keeps mTitleStr in step with the text shown.
        mTitleStr = title;
        mTitleText.setGravity(gravity);
        mTitleText.setText(mTitleStr);
    }

    /**
     * The hidden state is INVISIBLE, so the divider keeps its space in the layout.
     */
    public void setHasDivider(boolean isDivider){
        View divider = findViewById(R.id.top_title_divider);
        divider.setVisibility(isDivider?View.VISIBLE:View.INVISIBLE);
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public void setRightButton(TextView rightButton) {
        this.rightButton = rightButton;
    }

    /**
     * Enables or disables the whole right container rather than its TextView, which decides
     * whether that area performs clicks.
     */
    public void setRightBtnClickable(boolean clickable){
        rightView.setEnabled(clickable);
    }

    public LinearLayout getBackView() {
        return backView;
    }

    public void setBackView(LinearLayout backView) {
        this.backView = backView;
    }
}
