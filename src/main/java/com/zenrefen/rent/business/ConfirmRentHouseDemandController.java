/*
 * Builds and drives a confirm dialog for a house viewing, in which a user with no stored name must
 * first enter a name and pick a sex. getPopupWindowView inflates the view once, caches it and
 * retitles it on each call. initController then stores the callback and uses
 * LFUserInfoOps.getUserName to decide whether the name form is shown, so it must run after the
 * view exists. One click listener handles all four buttons and reports the outcome through
 * ConfirmPopupWindowCallBack, which also owns closing the window.
 */
package com.zenrefen.rent.business;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.zenrefen.rent.R;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.ops.LFUserInfoOps;

public class ConfirmRentHouseDemandController {
    private TextView mCancelBtn;
    private TextView mTxtConfirmLookHouse;
    private TextView mMaleBtn;
    private WKClickView mViewMaleBtn;
    private TextView mFemaleBtn;
    private WKClickView mViewFemaleBtn;
    private TextView mSureBtn;
    private LinearLayout mUpdateInfoLayout;
    private EditText mInputInfoEditText;
    private Context mContext;
    private View mPopupWindowView = null;
    /**
     * Receives every outcome; while it is null, the sure and cancel buttons do nothing and only
     * the sex highlighting still changes.
     */
    private ConfirmPopupWindowCallBack mConfirmCallBack = null;
    /**
     * True when no user name is stored; on sure it decides whether a name is required and which
     * callback runs.
     */
    private boolean mShowUpdateInfoLayout;

    private String mName;
    /**
     * 1 for male and 2 for female, as set by the two sex buttons.
     */
    private int mSex;

    public ConfirmRentHouseDemandController(Context context) {
        mContext = context;
    }

    /**
     * The view is inflated and wired only on the first call and reused afterwards, but the title
     * text and the visibility of tv_perfect_info are reapplied from isRoom on every call.
     */
    public View getPopupWindowView(boolean isRoom) {
        if (mPopupWindowView == null) {
            mPopupWindowView = View.inflate(mContext, R.layout.rent_detail_view_confirm_demand_dialog, null);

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
        }

        mTxtConfirmLookHouse.setText(isRoom ? "确认约看此房源?" : "请完善个人信息");
        // INVISIBLE rather than GONE keeps the hidden view's space, so the layout does not shift
        // between the two modes.
        mPopupWindowView.findViewById(R.id.tv_perfect_info).setVisibility(isRoom ? View.VISIBLE : View.INVISIBLE);

        return mPopupWindowView;
    }

    /**
     * Same as passing isRoom false, which selects the fill-in-info title and hides
     * tv_perfect_info.
     */
    public View getPopupWindowView() {
        return getPopupWindowView(false);
    }

    /**
     * Must follow getPopupWindowView, because mUpdateInfoLayout is only assigned there.
     */
    public void initController(ConfirmPopupWindowCallBack confirmCallBack) {
        mConfirmCallBack = confirmCallBack;

        // 如果已经登录有姓名，就隐藏信息填写内容，否则就显示该内容，让其填写
        mShowUpdateInfoLayout = TextUtils.isEmpty(LFUserInfoOps.getUserName());

        mUpdateInfoLayout.setVisibility(mShowUpdateInfoLayout ? View.VISIBLE : View.GONE);
        // Resets the name input and the sex to 1 each time the form is shown, so a reopened dialog
        // never carries the last entry; the male/female text colours are reset to match.
        if (mShowUpdateInfoLayout) {
            // Makes the input focusable and takes focus, so the name field is active as soon as
            // the form appears.
            mInputInfoEditText.setFocusable(true);
            mInputInfoEditText.setFocusableInTouchMode(true);
            mInputInfoEditText.requestFocus();
            mInputInfoEditText.requestFocusFromTouch();
            mInputInfoEditText.setText("");
            mName = "";
            mSex = 1;
            setSexTxtImg(mMaleBtn, mFemaleBtn);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sex clicks only update mSex and the colours; nothing is sent until sure is pressed.
            if (v.getId() == R.id.view_male_btn) {
                mSex = 1;
                setSexTxtImg(mMaleBtn, mFemaleBtn);
            } else if (v.getId() == R.id.view_female_btn) {
                mSex = 2;

                setSexTxtImg(mFemaleBtn, mMaleBtn);
            } else if (v.getId() == R.id.id_confirm_sure_btn) {
                if (mConfirmCallBack != null) {
                    if (mShowUpdateInfoLayout) {
                        // A name made only of spaces counts as empty, so a toast is shown and no
                        // callback runs.
                        if (mInputInfoEditText.getText().toString().trim().equalsIgnoreCase("")) {
                            ToastUtil.show(mContext, "请输入姓名");
                        } else {
                            // The stored name keeps the untrimmed text: an input of "  ab " passes
                            // the trim check and is sent with its spaces.
                            mName = mInputInfoEditText.getText().toString();

                            mConfirmCallBack.gotoUpdateGuestInfo(mName, mSex);
                        }
                    } else {
                        // With a stored name the form is skipped and gotoLookHouse is called
                        // directly.
                        mConfirmCallBack.gotoLookHouse();
                    }
                }
            } else if (v.getId() == R.id.id_confirm_cancel_btn) {
                closeWindow();
            }
        }
    };

    /**
     * Colours the chosen label app_color_blue_light and the other app_text_color_nine, so exactly
     * one of the two labels looks selected.
     */
    private void setSexTxtImg(TextView ensureTxt, TextView unEnsureTxt) {
        ensureTxt.setTextColor(mContext.getResources().getColor(R.color.app_color_blue_light));

        unEnsureTxt.setTextColor(mContext.getResources().getColor(R.color.app_text_color_nine));
    }

    /**
     * Only asks the callback to close; the controller holds no window of its own.
     */
    public void closeWindow() {
        if (mConfirmCallBack != null) {
            mConfirmCallBack.closePopupWindow();
        }
    }

    /**
     * Implemented by the dialog's host: gotoUpdateGuestInfo gets the entered name and sex, and
     * gotoLookHouse is used when a name is already stored.
     */
    public interface ConfirmPopupWindowCallBack {
        void closePopupWindow();

        void gotoLookHouse();

        void gotoUpdateGuestInfo(String name, int sex);
    }
}
