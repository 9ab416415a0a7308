/*
 * Shows a prompt asking the user to log in: an icon, a remind text and a login button inflated
 * into this FrameLayout. The constructor reads XML attributes first, then inflates the views, then
 * fills them and attaches the click listener, since that last step needs both. A button tap passes
 * the double-click guard and is forwarded to the one OnBtnClickListener set through
 * setBtnOnClickListener.
 */
package com.solradex.base.component.businessview.record;

import android.content.Context;
import android.content.res.TypedArray;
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
 * 界面提示登录
 */
public class LFRemindLoginLayout extends FrameLayout {
    private String mRemindStr;
    /**
     * Default icon; initFromAttributes replaces it on both branches, with the attribute value or
     * this same default.
     */
    private int mIconResId = R.drawable.icon_collect_blank;
    private TextView mRemindTxt;
    private WKClickView mLoginBtn;
    private ImageView mIconImg;
    private OnBtnClickListener mOnBtnClickListener;

    public LFRemindLoginLayout(Context context) {
        this(context, null);
    }

    public LFRemindLoginLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LFRemindLoginLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
        initViews(context);
        setViewsData();
    }

    /**
     * 登录按钮点击事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ignores a tap the guard reports as too soon after the last one, so a double tap
            // triggers the callback once.
            if (Avoid2Click.isFastDoubleClick()) {return;}
            if (view.getId() == R.id.btn_remind_login_view) {
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onClick();
                }
            }
        }
    };

    /**
     * Overrides the attribute or default text at any time after construction, since the view
     * exists by then.
     */
    public void setRemindText(String remindStr){
        mRemindTxt.setText(remindStr);
    }

    /**
     * 初始化视图
     *
     * @param context 上下文
     */
    private void initViews(Context context) {
        // The inflated children are attached to this layout, so findViewById on this finds them.
        View.inflate(context, R.layout.base_remind_login_view_layout, this);
        mRemindTxt = findViewById(R.id.txt_no_login_remind);
        mLoginBtn = findViewById(R.id.btn_remind_login_view);
        mIconImg = findViewById(R.id.img_icon);
    }

    private void setViewsData() {
        if (!TextUtils.isEmpty(mRemindStr)) {
            mRemindTxt.setText(mRemindStr);
        }
        mLoginBtn.setOnClickListener(mOnClickListener);
        mIconImg.setImageResource(mIconResId);
    }

    /**
     * 初始化自定义控件属性
     *
     * @param context 上下文
     * @param attrs   属性
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // An absent or empty remind_text falls back to a built-in default string, and a
            // missing icon_resId falls back to icon_collect_blank; the TypedArray is recycled
            // right after.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LFRemindLoginLayout);
            mRemindStr = ta.getString(R.styleable.LFRemindLoginLayout_remind_text);
            if (TextUtils.isEmpty(mRemindStr)) {
                mRemindStr = "该功能需要您登录之后才能使用";
            }
            mIconResId = ta.getResourceId(R.styleable.LFRemindLoginLayout_icon_resId, R.drawable.icon_collect_blank);
            ta.recycle();
        } else {
            mRemindStr = "该功能需要您登录之后才能使用";
            mIconResId = R.drawable.icon_collect_blank;
        }
    }

    /**
     * Replaces any earlier callback; until one is set, taps are swallowed.
     */
    public void setBtnOnClickListener(@NonNull OnBtnClickListener callBack) {
        mOnBtnClickListener = callBack;
    }

    /**
     * 按钮点击事件回调接口
     */
    public interface OnBtnClickListener {
        void onClick();
    }
}
