/*
 * Adds UI helpers on top of the request and transaction handling of LdBaseFragmentV2. It provides
 * a short toast, a confirmation dialog built from a custom layout, default container and animation
 * setup, a slide transition for started activities, and error-message lookup. The dialog object is
 * created once per fragment and reused, while each showDialog call inflates a fresh content view
 * and rebinds both buttons. The soft keyboard is closed whenever the fragment pauses.
 */
package com.solradex.landlord.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.util.PeonyErrorUtil;
import com.solradex.landlord.R;
import com.solradex.landlord.util.LdInputUtil;

public abstract class LdBaseFragment<T> extends LdBaseFragmentV2<T> {

    /**
     * Created lazily on the first showDialog with an attached activity and reused afterwards. A
     * second call replaces the content of the same dialog rather than stacking another one.
     */
    private Dialog mDialog;

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard on every pause, so it does not stay open over the next screen or
        // activity.
        LdInputUtil.closeKeyBoard(getActivity(), getView());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Display a msg using toast
     *
     * @param info
     *            the specified string
     */
    protected void showToast(String info) {
        Toast.makeText(getBackOpActivity(), info, Toast.LENGTH_SHORT).show();
    }


    protected void showDialog(String text) {
        // One-button form: there is no title, the right button has a fixed label and no listener,
        // and the left label is null, so the left button and its divider are hidden.
        showDialog(null, text, "我知道了", null, null, null);
    }

    protected void showDialog(String text, String right, String left, DialogInterface.OnClickListener onClickListener) {
        // No title and no listener for the left button, so tapping left only dismisses the dialog.
        showDialog(null, text, right, left, onClickListener, null);
    }

    protected void showDialog(String title, String text, String right, String left, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener mOnCancleClickListene) {
        // With no attached activity nothing is shown, and neither listener ever fires.
        if (getActivity() != null){
            if (mDialog == null) {
                mDialog = new Dialog(getActivity());
                //标题设置
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            // The dialog cannot be dismissed by back or by an outside touch, so it closes only
            // through one of the buttons.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);

            View view = View.inflate(getActivity(), R.layout.ld_layout_custom_dialog, null);

            TextView mTvTitle = (TextView) view.findViewById(R.id.dialog_title);
            TextView mTvTips = (TextView) view.findViewById(R.id.dialog_content);
            TextView mTvLeftBtn = (TextView) view.findViewById(R.id.left_btn);
            TextView mTvRightBtn = (TextView) view.findViewById(R.id.right_btn);
            View line = view.findViewById(R.id.ld_custom_dialog_line3);
            if (TextUtils.isEmpty(title)) {
                mTvTitle.setVisibility(View.GONE);
            } else {
                mTvTitle.setText(title);
                mTvTitle.setVisibility(View.VISIBLE);
            }
            mTvTips.setText(text);
            // An empty left label hides both the left button and the divider line between the
            // buttons.
            if (TextUtils.isEmpty(left)) {
                mTvLeftBtn.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                mTvLeftBtn.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                mTvLeftBtn.setText(left);
            }
            if (TextUtils.isEmpty(right)) {
                mTvRightBtn.setVisibility(View.GONE);
            } else {
                mTvRightBtn.setVisibility(View.VISIBLE);
                mTvRightBtn.setText(right);
            }
            // The dialog is dismissed before the listener runs, and the listener receives the
            // dialog with BUTTON_POSITIVE.
            mTvRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    if (null != onClickListener) {
                        onClickListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            // The left button reports BUTTON_NEGATIVE to the second listener, which is separate
            // from the right button's listener.
            mTvLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    if (null != mOnCancleClickListene) {
                        mOnCancleClickListene.onClick(mDialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            // setContentView swaps in the newly inflated view, so the reused dialog shows only the
            // latest text and buttons.
            mDialog.setContentView(view);
            mDialog.show();
        }
    }

    public void setDefaultContainerId() {
        // Makes show() place this fragment in main_container instead of the default
        // android.R.id.content.
        setContainerId(R.id.main_container);
    }

    public void setDefaultAnimations() {
        // Uses the same enter and exit animations as the activity transition below, plus close
        // animations for pops from the back stack.
        setCustomAnimations(R.anim.activity_translate_in, R.anim.activity_translate_out, R.anim.activity_translate_close_in, R.anim.activity_translate_close_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Applies the slide transition to every activity started through this fragment.
        getActivity().overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
    }


    // ---------------------error msg-----------------------

    protected String getVolleyErrorMessage(PeonyError error) {
        return PeonyErrorUtil.getVolleyErrorMessage(error);
    }



}
