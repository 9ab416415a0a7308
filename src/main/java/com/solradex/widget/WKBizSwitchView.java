/*
 * A two-option switch built from two text views, where the current option is shown by being
 * disabled. A click on the other option swaps the enabled states, stores the new type and calls
 * the listener. Clicks are dropped when they are fast repeats, when no listener is set, or when
 * the option is already current. setBizSelect changes the selection in code without calling the
 * listener.
 */
package com.solradex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;

/**
 * 业务选择Button
 */
public class WKBizSwitchView extends FrameLayout implements View.OnClickListener {

    private OnBizSelectClickListener mOnBizSelectClickListener;
    private TextView mLeftTxt, mRightTxt;
    private Context mContext;
    public static final int BIZ_SELECT_LEFT = 1;
    public static final int BIZ_SELECT_RIGHT = 2;

    /**
     * Starts on the left option, so initView disables the left text at first.
     */
    private int nowBizType = BIZ_SELECT_LEFT;

    public WKBizSwitchView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public WKBizSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public WKBizSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        initView();
    }

    @Override
    public void onClick(View v) {
        if (Avoid2Click.isFastDoubleClick()) {
            return;
        }
        // Without a listener, clicks do not change the selection either.
        if (mOnBizSelectClickListener == null) {
            return;
        }
        if (v.getId() == R.id.business_left) {
            if (nowBizType == BIZ_SELECT_LEFT) {
                return;
            }
            mLeftTxt.setEnabled(false);
            mRightTxt.setEnabled(true);
            nowBizType = BIZ_SELECT_LEFT;
            mOnBizSelectClickListener.onSelectBiz(nowBizType);
        } else if (v.getId() == R.id.business_right) {
            if (nowBizType == BIZ_SELECT_RIGHT) {
                return;
            }
            mLeftTxt.setEnabled(true);
            mRightTxt.setEnabled(false);
            nowBizType = BIZ_SELECT_RIGHT;
            mOnBizSelectClickListener.onSelectBiz(nowBizType);
        }
    }

    private void initView() {
        // Inflated with a null root and then added, so the layout gets FrameLayout's default
        // params and the root's own layout attributes are ignored.
        View view = View.inflate(mContext, R.layout.ui_biz_switch_view, null);
        addView(view);
        mLeftTxt = findViewById(R.id.business_left);
        mRightTxt = findViewById(R.id.business_right);
        mLeftTxt.setOnClickListener(this);
        mRightTxt.setOnClickListener(this);
        refreshBizSelect();
    }

    private void refreshBizSelect() {
        // Each side is enabled only when it is not the current option.
        mLeftTxt.setEnabled(nowBizType != BIZ_SELECT_LEFT);
        mRightTxt.setEnabled(nowBizType != BIZ_SELECT_RIGHT);
    }

    public void setBizName(String leftBizTxt, String rightBizTxt) {
        mLeftTxt.setText(leftBizTxt);
        mRightTxt.setText(rightBizTxt);
    }

    public void setBizSelect(int nowBizType) {
        // Any int is accepted; a value other than 1 or 2 leaves both sides enabled.
        this.nowBizType = nowBizType;
        refreshBizSelect();
    }

    public void setOnBizSelectClickListener(
            OnBizSelectClickListener onBizSelectClickListener) {
        this.mOnBizSelectClickListener = onBizSelectClickListener;
    }

    public interface OnBizSelectClickListener {

        /**
         * 监听业务选择
         */
        void onSelectBiz(int bizType);
    }
}
