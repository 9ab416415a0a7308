/*
 * Builds and drives a confirmation panel shared by its hosts. getPopupWindowView inflates the
 * panel once, caches it with its listeners, and on every call sets the prompt for viewing a house
 * or for completing personal details. initController stores the host callback and shows the name
 * and sex inputs only when the stored user name is empty. Clicks then select a sex, submit a name
 * or viewing request, or cancel through the callback. getPopupWindowView must run before
 * initController, since initController uses the views it binds.
 */
package com.solradex.user.business.house;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.base.util.ToastUtil;
import com.solradex.user.R;

public class ConfirmHouseDemandController {
    /**
     * Cached after the first inflation; the bound view fields below are valid only once this is
     * set.
     */
    private View mPopupWindowView = null;

    private LinearLayout mUpdateInfoLayout;
    private EditText mInputInfoEditText;
    //确认约看房源的文字
    private TextView mTxtConfirmLookHouse;
    private TextView mMaleBtn;
    private WKClickView mViewMaleBtn;
    private TextView mFemaleBtn;
    private WKClickView mViewFemaleBtn;
    private TextView mCancelBtn;
    private TextView mSureBtn;

    private ConfirmPopupWindowCallBack mConfirmCallBack = null;
    private String mName;
    /**
     * 1 is set by the male button and 2 by the female button.
     */
    private int mSex;
    private Context mContext;
    /**
     * Decided in initController; it decides whether the confirm button submits a name or asks to
     * view the house.
     */
    private boolean mShowUpdateInfoLayout;
    public interface ConfirmPopupWindowCallBack {
        public void closePopupWindow();

        public void gotoUpdateGuestInfo(String name, int sex);
        public void gotoLookHouse();
    }

    public ConfirmHouseDemandController(Context context) {
        mContext = context;
    }

    @SuppressLint("CutPasteId")
	public View getPopupWindowView(boolean isAddHouse) {
        // Only the first call inflates and binds listeners; later calls reuse the same views and
        // only update the texts below.
        if (mPopupWindowView == null) {
            mPopupWindowView = View.inflate(mContext, R.layout.confirm_house_demand_dialog, null);

            mUpdateInfoLayout = (LinearLayout) mPopupWindowView.findViewById(R.id.id_update_info_layout);
            mInputInfoEditText = (EditText) mPopupWindowView.findViewById(R.id.id_input_info_edit_text);
            //确认约看房源文字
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

        // Runs on every call so one cached view can switch modes. True shows the viewing
        // confirmation with tv_perfect_info visible; false shows the prompt to complete details
        // and hides tv_perfect_info but keeps its space.
        mTxtConfirmLookHouse.setText(isAddHouse ? "确认约看此房源?" : "请完善个人信息");
        mPopupWindowView.findViewById(R.id.tv_perfect_info).setVisibility(isAddHouse ? View.VISIBLE : View.INVISIBLE);
        return mPopupWindowView;
    }

    public View getPopupWindowView() {
        return getPopupWindowView(false);
    }

    public void initController(ConfirmPopupWindowCallBack callBack) {
        mConfirmCallBack = callBack;

        // A null or empty stored user name shows the input section; otherwise it is hidden with
        // GONE.
        mShowUpdateInfoLayout = TextUtils.isEmpty(LFUserInfoOps.getUserInfo().getUserName());
        mUpdateInfoLayout.setVisibility(mShowUpdateInfoLayout ? View.VISIBLE : View.GONE);
        if (mShowUpdateInfoLayout) {
            mInputInfoEditText.setFocusable(true);
            mInputInfoEditText.setFocusableInTouchMode(true);
            mInputInfoEditText.requestFocus();
            mInputInfoEditText.requestFocusFromTouch();
            // The field and mName are reset on each init, and mSex goes back to 1, but only when
            // the input section is shown.
            mInputInfoEditText.setText("");

            mName = "";
            mSex = 1;//如果没有名字，默认为男性
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The sex views update mSex and recolor the two labels, so the label highlighted last
            // matches the value that will be submitted.
            if (v.getId() == R.id.view_male_btn) {
                mSex = 1;
                setSexTxtImg(mMaleBtn, mFemaleBtn);
            } else if (v.getId() == R.id.view_female_btn) {
                mSex = 2;
                setSexTxtImg(mFemaleBtn, mMaleBtn);
            } else if (v.getId() == R.id.id_confirm_sure_btn) {
                // With no callback set, the confirm button does nothing.
                if (null != mConfirmCallBack) {
                    if (mShowUpdateInfoLayout) {
                        // The emptiness check trims, but the value sent on is the raw text. For
                        // example, " Ann " passes the check and is submitted with its spaces.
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

    /**
     * 高亮选中的性别文字
     */
    private void setSexTxtImg(TextView enTxt, TextView unTxt) {
        // Colors are read from resources on each selection, so the chosen label uses
        // app_color_blue_light and the other uses app_text_color_nine.
        enTxt.setTextColor(mContext.getResources().getColor(R.color.app_color_blue_light));
        unTxt.setTextColor(mContext.getResources().getColor(R.color.app_text_color_nine));
    }

    /**
     * 关闭窗体
     */
    public void closeWindow() {

        // Does not hide any view itself; closing is left entirely to the host through
        // closePopupWindow.
        if (null != mConfirmCallBack) {
            mConfirmCallBack.closePopupWindow();
        }
    }
}
