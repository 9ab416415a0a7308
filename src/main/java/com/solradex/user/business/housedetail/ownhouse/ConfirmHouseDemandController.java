/*
 * Builds and drives a dialog view that either confirms a house viewing or collects a guest's name
 * and sex, and reports the user's choice through ConfirmPopupWindowCallBack. Callers first call
 * getPopupWindowView, which inflates and wires the view once and caches it, then initController,
 * which stores the callback and, based on the stored user name, decides whether the name form is
 * shown. One click listener handles the two sex choices, both confirm buttons and cancel. Confirm
 * goes to gotoUpdateGuestInfo when the form is shown and to gotoLookHouse otherwise.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.user.R;

public class ConfirmHouseDemandController {
    private EditText mInputInfoEditText;
    /*是否需要填写用户基本信息的标记*/
    private boolean mShowUpdateInfoLayout;
    private LinearLayout mUpdateInfoLayout;
    private TextView mTxtConfirmLookHouse;
    private TextView mMaleBtn;
    private TextView mFemaleBtn;
    private String mName;
    /**
     * Holds 1 or 2 as set by the sex views; reset to 1 each time initController shows the form.
     */
    private int mSex;
    /**
     * 背景view
     */
    private View mPopupWindowView = null;
    private Context mContext;
    /**
     * 弹窗回调接口
     */
    private ConfirmPopupWindowCallBack mConfirmCallBack = null;
    private WKClickView mViewMaleBtn;
    private WKClickView mViewFemaleBtn;
    private TextView mCancelBtn;
    private TextView mSureBtn;

    /**
     * Shared by every clickable view in the dialog; it dispatches on view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.view_male_btn) {
                // The male view stores 1 and colours its own label as selected and the other label
                // as unselected; the female view does the same with 2.
                mSex = 1;
                setSexTxtImg(mMaleBtn, mFemaleBtn);
            } else if (v.getId() == R.id.view_female_btn) {
                mSex = 2;
                setSexTxtImg(mFemaleBtn, mMaleBtn);
            } else if (v.getId() == R.id.id_confirm_sure_btn || v.getId() == R.id.id_confirm_btn) {
                // Before initController has stored a callback, a confirm tap does nothing.
                if (mConfirmCallBack != null) {
                    if (mShowUpdateInfoLayout) {
                        // A blank or whitespace-only name is rejected with a toast and no
                        // callback. Input such as " ab " passes the trimmed check but is sent
                        // untrimmed.
                        if (mInputInfoEditText.getText().toString().trim().equalsIgnoreCase("")) {
                            ToastUtil.show(mContext, "请输入姓名");
                        } else {
                            mName = mInputInfoEditText.getText().toString();
                            mConfirmCallBack.gotoUpdateGuestInfo(mName, mSex);
                        }
                    } else {
                        mConfirmCallBack.gotoLookHouse();
                    }
                }
            } else if (v.getId() == R.id.id_confirm_cancel_btn) {
                closeWindow();
            }
        }
    };

    public ConfirmHouseDemandController(Context context) {
        mContext = context;
    }

    @SuppressLint("InflateParams")
    public View getPopupWindowView(boolean isAddHouse) {
        // Inflated and wired only on the first call; later calls reuse the cached view and only
        // refresh the mode-dependent parts below.
        if (mPopupWindowView == null) {
            mPopupWindowView = View.inflate(mContext, R.layout.confirm_house_demand_dialog, null);
            mUpdateInfoLayout = (LinearLayout) mPopupWindowView.findViewById(R.id.id_update_info_layout);
            mInputInfoEditText = (EditText) mPopupWindowView.findViewById(R.id.id_input_info_edit_text);
            mTxtConfirmLookHouse = (TextView) mPopupWindowView.findViewById(R.id.tv_confirm_look_house);
            mMaleBtn = (TextView) mPopupWindowView.findViewById(R.id.tv_male_btn);
            mViewMaleBtn = (WKClickView) mPopupWindowView.findViewById(R.id.view_male_btn);
            mViewMaleBtn.setOnClickListener(mOnClickListener);
            mFemaleBtn = (TextView) mPopupWindowView.findViewById(R.id.tv_female_btn);
            mViewFemaleBtn = (WKClickView) mPopupWindowView.findViewById(R.id.view_female_btn);
            mViewFemaleBtn.setOnClickListener(mOnClickListener);
            mCancelBtn = (TextView) mPopupWindowView.findViewById(R.id.id_confirm_cancel_btn);
            mCancelBtn.setOnClickListener(mOnClickListener);
            mSureBtn = (TextView) mPopupWindowView.findViewById(R.id.id_confirm_sure_btn);
            mSureBtn.setOnClickListener(mOnClickListener);
            mPopupWindowView.findViewById(R.id.id_confirm_btn).setOnClickListener(mOnClickListener);
        }
        // With isAddHouse true, the viewing title, the perfect-info label and the extra confirm
        // button all show. With false, the title is swapped, the label is hidden but keeps its
        // space (INVISIBLE), and the button is removed from layout (GONE).
        mTxtConfirmLookHouse.setText(isAddHouse ? "确认约看此房源?" : "请完善个人信息");
        mPopupWindowView.findViewById(R.id.tv_perfect_info).setVisibility(isAddHouse ? View.VISIBLE : View.INVISIBLE);
        mPopupWindowView.findViewById(R.id.id_confirm_btn).setVisibility(isAddHouse ? View.VISIBLE : View.GONE);
        return mPopupWindowView;
    }

    /**
     * 获取背景view
     *
     * @return 背景view
     */
    public View getPopupWindowView() {
        // The no-argument form always gives the info-completion variant.
        return getPopupWindowView(false);
    }

    /**
     * @param callBack 弹窗回调接口
     */
    public void initController(ConfirmPopupWindowCallBack callBack) {
        mConfirmCallBack = callBack;
        // The form shows only when no user name is stored. For example, an empty name makes
        // confirm require input, while a stored name makes confirm call gotoLookHouse.
        mShowUpdateInfoLayout = TextUtils.isEmpty(LFUserInfoOps.getUserName());
        mUpdateInfoLayout.setVisibility(mShowUpdateInfoLayout ? View.VISIBLE : View.GONE);
        if (mShowUpdateInfoLayout) {
            // Each time the form is shown, the name field becomes focusable and focused and is
            // cleared, so earlier input never carries over.
            mInputInfoEditText.setFocusable(true);
            mInputInfoEditText.setFocusableInTouchMode(true);
            mInputInfoEditText.requestFocus();
            mInputInfoEditText.requestFocusFromTouch();
            mInputInfoEditText.setText("");
            mName = "";
            // The default sex is 1, and the text colours are reset to show it.
            mSex = 1;
            setSexTxtImg(mMaleBtn, mFemaleBtn);
        }
    }

    /**
     * 设置性别文字颜色
     * @param enTxt 当前选中性别文字
     * @param unTxt 当前非选中性别文字
     */
    private void setSexTxtImg(TextView enTxt, TextView unTxt) {
        // The selected label gets the light blue app colour and the other gets the grey text
        // colour, so exactly one label looks chosen.
        enTxt.setTextColor(mContext.getResources().getColor(R.color.app_color_blue_light));
        unTxt.setTextColor(mContext.getResources().getColor(R.color.app_text_color_nine));
    }

    public void closeWindow() {
        // With no callback stored, a cancel tap has no effect.
        if (mConfirmCallBack != null) {
            mConfirmCallBack.closePopupWindow();
        }
    }

    public interface ConfirmPopupWindowCallBack {
        /**
         * 去修改个人信息
         * @param mName 姓名
         * @param mSex 性别
         */
        void gotoUpdateGuestInfo(String mName, int mSex);

        /**弹窗类型：表示去看房*/
        void gotoLookHouse();

        /**关闭弹窗*/
        void closePopupWindow();
    }
}
