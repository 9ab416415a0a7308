/*
 * Two-button switch that chooses between a left and a right business type, with nowBizType holding
 * the current choice. The selected side is shown by disabling its button and enabling the other.
 * Clicks pass a fast-repeat filter and are ignored when no listener is set or the tapped side is
 * already chosen; otherwise the buttons and state are updated and the listener is notified.
 * setBizSelect changes the state without notifying.
 */
package com.solradex.base.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.R;

//业务选择控件
public class WKBizSwitchView extends FrameLayout implements View.OnClickListener {
    /**
     * Values stored in nowBizType and passed to onSelectBiz.
     */
    public static final int BIZ_SELECT_LEFT = 1;
    public static final int BIZ_SELECT_RIGHT = 2;

    private int nowBizType = BIZ_SELECT_LEFT;               //当前选择的业务

    private TextView mLeftTxt;          //左侧按钮
    private TextView mRightTxt;         //右侧按钮

    private Context mContext;

    private OnBizSelectClickListener mOnBizSelectClickListener;


    public interface OnBizSelectClickListener {
        void onSelectBiz(int bizType);
    }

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

    public WKBizSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    //处理业务左右选择点击事件
    @Override
    public void onClick(View v) {
        if (!Avoid2Click.isFastDoubleClick()) {
            // With no listener the click returns before any state change, so the selection stays
            // fixed until a listener is set.
            if (mOnBizSelectClickListener == null) {
                return;
            }

            if (v.getId() == R.id.business_left) {
                // Tapping the side that is already selected does nothing and sends no callback.
                if (nowBizType == BIZ_SELECT_LEFT) {
                    return;
                }
                mLeftTxt.setEnabled(false);
                mRightTxt.setEnabled(true);
                nowBizType = BIZ_SELECT_LEFT;
                // The listener runs after the buttons and state are updated, so the view already
                // shows the new selection.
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
    }

    private void initView() {

        // The inflated root has no parent, so its own params are dropped and addView uses this
        // FrameLayout's default layout params.
        View rootView = View.inflate(mContext, R.layout.base_biz_switch_view, null);
        addView(rootView);
        mLeftTxt = (TextView) findViewById(R.id.business_left);
        mRightTxt = (TextView) findViewById(R.id.business_right);
        mLeftTxt.setOnClickListener(this);
        mRightTxt.setOnClickListener(this);
        // Applies the initial BIZ_SELECT_LEFT state, so the left button starts disabled.
        refreshBizSelect();
    }

    private void refreshBizSelect() {
        // A button is disabled only when it is the selected one; a value matching neither
        // constant, such as 3, leaves both buttons enabled.
        mLeftTxt.setEnabled(!(nowBizType == BIZ_SELECT_LEFT));
        mRightTxt.setEnabled(!(nowBizType == BIZ_SELECT_RIGHT));
    }

    public void setBizName(String leftName, String rightName) {
        mLeftTxt.setText(leftName);
        mRightTxt.setText(rightName);
    }


    /**
     * Updates the state and buttons only; onSelectBiz is not called.
     */
    public void setBizSelect(int bizSelect) {
        this.nowBizType = bizSelect;
        refreshBizSelect();
    }

    public void setOnBizSelectClickListener(OnBizSelectClickListener onBizSelectClickListener) {
        this.mOnBizSelectClickListener = onBizSelectClickListener;
    }
}
