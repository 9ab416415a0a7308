/*
 * Builds an EXECUTE dialog from the model on BaseDialogFragment's message card: a negative button,
 * then a positive one, each optionally restyled by the model. Each click first closes the dialog,
 * then looks up the callback and passes it the dialog's tag. The model's callback is tried first,
 * then the callback fragment.
 */
package com.solradex.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solradex.widget.R;

/**
 * EXECUTE dialog: a message with a negative (left) and a positive (right) button; a button closes
 * the dialog, then calls back.
 */
public class ExecuteInfoDialogFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mExchangeModel == null) {
            // Restored without its model (callbacks are not saved): nothing to show.
            dismissSelf();
            return null;
        }
        LinearLayout buttonRow = new LinearLayout(getActivity());
        LinearLayout card = createMessageCard(buttonRow);
        // Added first, so it sits on the left; its text falls back to the cancel string when the
        // model has none.
        TextView negative = addButton(buttonRow, mExchangeModel.getNegativeText(), R.string.cancel, false);
        if (mExchangeModel.getNegativeTextStyle() != 0) {
            // Replaces the colour addButton set; the negative colour is applied after this, so it
            // wins over the style.
            negative.setTextAppearance(getActivity(), mExchangeModel.getNegativeTextStyle());
        }
        if (mExchangeModel.getNegativeTextColor() != null) {
            negative.setTextColor(mExchangeModel.getNegativeTextColor());
        }
        TextView positive = addButton(buttonRow, mExchangeModel.getPositiveText(), R.string.ok, true);
        if (mExchangeModel.getPositiveTextStyle() != 0) {
            // No colour override follows, so a positive style replaces the colour addButton gave
            // the positive button.
            positive.setTextAppearance(getActivity(), mExchangeModel.getPositiveTextStyle());
        }
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
                ExecuteDialogFragmentCallBack callBack = getCallBack();
                if (callBack != null) {
                    callBack.onNegativeBtnClick(getDialogTag());
                }
            }
        });
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
                ExecuteDialogFragmentCallBack callBack = getCallBack();
                if (callBack != null) {
                    callBack.onPositiveBtnClick(getDialogTag());
                }
            }
        });
        return card;
    }

    /**
     * Looked up on every click, not cached. A model callback takes precedence even when the
     * callback fragment also implements the interface. The model is non-null here, since the
     * buttons exist only when it was.
     */
    private ExecuteDialogFragmentCallBack getCallBack() {
        ExecuteDialogFragmentCallBack callBack = mExchangeModel.getExecuteCallBack();
        if (callBack == null && mCallbackFragment instanceof ExecuteDialogFragmentCallBack) {
            callBack = (ExecuteDialogFragmentCallBack) mCallbackFragment;
        }
        return callBack;
    }
}
