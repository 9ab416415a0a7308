/*
 * Builds a SINGLE dialog from the model on BaseDialogFragment's message card, with one full-width
 * button. A click closes the dialog, then passes the dialog's tag to the model's callback. When
 * the model has none, the callback fragment is used if it implements SingleDialogFragmentCallBack.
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
 * SINGLE dialog: a message and one button; the button closes the dialog, then calls back.
 */
public class SingleInfoDialogFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mExchangeModel == null) {
            // Restored without its model (callbacks are not saved): nothing to show.
            dismissSelf();
            return null;
        }
        LinearLayout buttonRow = new LinearLayout(getActivity());
        LinearLayout card = createMessageCard(buttonRow);
        // The only button takes the whole row, shows the model's single text or the ok string, and
        // is coloured as positive.
        TextView button = addButton(buttonRow, mExchangeModel.getSingleText(), R.string.ok, true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
                // Looked up at click time; the model's callback wins when both exist.
                SingleDialogFragmentCallBack callBack = mExchangeModel.getSingleCallBack();
                if (callBack == null && mCallbackFragment instanceof SingleDialogFragmentCallBack) {
                    callBack = (SingleDialogFragmentCallBack) mCallbackFragment;
                }
                if (callBack != null) {
                    callBack.onSingleBtnClick(getDialogTag());
                }
            }
        });
        return card;
    }
}
