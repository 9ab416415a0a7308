/*
 * Shows an empty-records placeholder inflated into this FrameLayout: an icon, a remind line, a
 * notice line and a tappable button. The three-argument constructor first reads XML attributes
 * into the string and icon fields, then inflates the child views, then copies the fields into them
 * and wires the button. That order matters because setViewsData needs both the fields and the
 * views. A button tap goes through the double-click guard and is forwarded to the single
 * OnBtnClickListener set from outside. The public setters change the views directly after
 * construction.
 */
package com.solradex.base.component.businessview.record;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.R;

/**
 * 记录相关空白自定义界面
 */
public class LFBlankLayout extends FrameLayout {
    private String mRemindStr;
    private String mNoticeStr;
    /**
     * Default icon; initFromAttributes overwrites it on both of its branches before it is ever
     * shown.
     */
    private int mIconResId = R.drawable.icon_record_blank;
    private String mBtnStr;

    private TextView mRemindTxt;
    private TextView mNoticeTxt;
    private ImageView mIconImg;
    private TextView mBtnTxt;
    private WKClickView mActionBtn;
    /**
     * Stays null until a caller sets it, so a tap before that does nothing.
     */
    private OnBtnClickListener mOnBtnClickListener;

    public LFBlankLayout(Context context) {
        this(context,null);
    }

    public LFBlankLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public LFBlankLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context,attrs);
        initViews(context);
        setViewsData();
    }

    /**
     * 点击事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Returns early when the guard reports a tap too close to the previous one, so a quick
            // double tap fires the callback only once.
            if (Avoid2Click.isFastDoubleClick()){return;}
            if (view.getId() == R.id.btn_blank_click_view) {
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onClick();
                }
            }
        }
    };

    /**
     * 初始化视图
     *
     * @param context 上下文
     */
    private void initViews(Context context){
        // Inflating with this as root adds the layout's children directly under this FrameLayout,
        // and the returned view is this, so the ids are found on it.
        View view = View.inflate(context, R.layout.base_blank_view_layout,this);
        mIconImg = view.findViewById(R.id.img_blank_layout_icon);
        mRemindTxt = view.findViewById(R.id.txt_blank_layout_remind);
        mNoticeTxt = view.findViewById(R.id.txt_blank_layout_action_notice);
        mBtnTxt = view.findViewById(R.id.txt_blank_btn_view);
        mActionBtn = view.findViewById(R.id.btn_blank_click_view);
    }

    private void setViewsData(){
        // initFromAttributes already replaces empty strings with defaults, so these checks only
        // act as a guard; an empty value would leave the layout XML's text in place.
        if (!TextUtils.isEmpty(mRemindStr)) {
            mRemindTxt.setText(mRemindStr);
        }
        if (!TextUtils.isEmpty(mNoticeStr)) {
            mNoticeTxt.setText(mNoticeStr);
        }
        mIconImg.setImageResource(mIconResId);
        if (!TextUtils.isEmpty(mBtnStr)) {
            mBtnTxt.setText(mBtnStr);
        }
        mActionBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * 初始化自定义控件属性
     *
     * @param context 上下文
     * @param attrs 属性
     */
    private void initFromAttributes(Context context,AttributeSet attrs){
        if (attrs != null){
            // Reads the LFBlankLayout styleable; each text attribute that is absent or empty falls
            // back to a built-in default string, and a missing icon falls back to
            // icon_record_blank.
            TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.LFBlankLayout);
            mRemindStr = ta.getString(R.styleable.LFBlankLayout_no_data_remind_text);
            if (TextUtils.isEmpty(mRemindStr)) {
                mRemindStr = "您还没有相关记录";
            }
            mNoticeStr = ta.getString(R.styleable.LFBlankLayout_action_notice_text);
            if (TextUtils.isEmpty(mNoticeStr)) {
                mNoticeStr = "快去找房看看";
            }
            mIconResId = ta.getResourceId(R.styleable.LFBlankLayout_icon_drawable,R.drawable.icon_record_blank);
            mBtnStr = ta.getString(R.styleable.LFBlankLayout_btn_text);
            if (TextUtils.isEmpty(mBtnStr)) {
                mBtnStr = "看房去";
            }
            // Recycled once every value is copied into fields, so the TypedArray must not be read
            // after this.
            ta.recycle();
        } else {
            mRemindStr = "您还没有相关记录";
            mNoticeStr = "快去找房看看";
            mIconResId = R.drawable.icon_record_blank;
            mBtnStr = "看房去";
        }
    }

    public void setRemindText(String remindStr){
        mRemindTxt.setText(remindStr);
    }

    /**
     * Passing true hides the button with GONE, so it also gives up its space; false shows it
     * again.
     */
    public void hideClickView(boolean isExcuted){
        mActionBtn.setVisibility(isExcuted ? GONE : VISIBLE);
    }

    public void setIconImage(int iconResId){
        // API 21 and later take a theme argument, passed here as null; older versions use the
        // one-argument getDrawable.
        if (Build.VERSION.SDK_INT > 20){
            mIconImg.setImageDrawable(getResources().getDrawable(iconResId, null));
        } else {
            mIconImg.setImageDrawable(getResources().getDrawable(iconResId));
        }
    }

    /**
     * Replaces any earlier listener; the click handler reads this field at tap time, so it can be
     * set before or after the view is shown.
     */
    public void setOnBtnClickListener(@NonNull OnBtnClickListener listener){
        mOnBtnClickListener = listener;
    }

    /**
     * 点击事件回调接口
     */
    public interface OnBtnClickListener {
        void onClick();
    }
}
