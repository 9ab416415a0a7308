/*
 * Gives the dialog fragments their shared behaviour and the look of the message dialogs.
 * LFDialogOps calls setExchangeModel before adding the fragment. onCreate and onCreateDialog then
 * read the model for the back-key and outside-touch rules. Subclasses build their views from the
 * model in onCreateView, calling createMessageCard and then addButton once per button. The model
 * and callback fragment live only in fields, so a fragment the system recreates has a null model
 * and falls back to the defaults and the fragment's own tag.
 */
package com.solradex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the dialogs LFDialogOps shows: it applies the model's back/outside-touch rules and
 * gives the callbacks the dialog's tag.
 */
public class BaseDialogFragment extends DialogFragment {

    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_POSITIVE = 0xFF4081D6;
    private static final int COLOR_LINE = 0xFFE5E5E5;

    /**
     * Null in a fragment recreated by the system, since only setExchangeModel sets it; subclasses
     * check it before use.
     */
    protected DialogExchangeModel mExchangeModel;
    /** Fragment that receives the callbacks when the model has none. */
    protected Fragment mCallbackFragment;

    /**
     * Must run before the fragment is added, because onCreate and onCreateDialog read the model.
     */
    void setExchangeModel(DialogExchangeModel exchangeModel, Fragment callbackFragment) {
        mExchangeModel = exchangeModel;
        mCallbackFragment = callbackFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, so the view from onCreateView fills the whole dialog window.
        setStyle(STYLE_NO_TITLE, 0);
        if (mExchangeModel != null) {
            // Without a model the fragment keeps the default, which is cancelable.
            setCancelable(mExchangeModel.isBackAble());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (mExchangeModel != null) {
            // Outside touches close the dialog only when both flags are set; with back off and
            // space on, for example, the dialog stays open.
            dialog.setCanceledOnTouchOutside(mExchangeModel.isBackAble() && mExchangeModel.isSpaceAble());
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window lets the rounded corners of the card show instead of the
            // window's own frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /** Closes the dialog if it is shown; allowed after the state is saved. */
    public void dismissSelf() {
        // Null while the fragment is not added, so the call then does nothing.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    protected String getDialogTag() {
        // When the dialog is shown through LFDialogOps both are the same, as the fragment is added
        // under the model's tag; the fragment tag serves once the model is gone.
        return mExchangeModel != null ? mExchangeModel.getTag() : getTag();
    }

    // ---- shared look of the message dialogs (SINGLE, EXECUTE) ----

    /** A white card holding the message, with an empty button row that the caller fills. */
    protected LinearLayout createMessageCard(LinearLayout buttonRow) {
        // Needs a non-null model. Builds, top to bottom, the message, a 1-pixel divider and the
        // 45dp button row, on a card 270dp wide.
        Context context = getActivity();
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(6));
        card.setBackgroundDrawable(background);
        card.setLayoutParams(new ViewGroup.LayoutParams(dp(270), ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView content = new TextView(context);
        content.setGravity(Gravity.CENTER);
        content.setTextColor(COLOR_TEXT);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        content.setPadding(dp(20), dp(24), dp(20), dp(24));
        content.setMinHeight(dp(80));
        if (mExchangeModel.getDialogContext() != null) {
            content.setText(mExchangeModel.getDialogContext());
        }
        card.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        card.addView(createLine(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        if (mExchangeModel.getBottomBgrColor() != null) {
            buttonRow.setBackgroundColor(mExchangeModel.getBottomBgrColor());
        }
        card.addView(buttonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));
        return card;
    }

    /** A button of the row: the given text, or the default when null. */
    protected TextView addButton(LinearLayout buttonRow, String text, int defaultText, boolean positive) {
        // A 1-pixel divider goes before every button but the first, so two buttons give the row
        // button, divider, button.
        if (buttonRow.getChildCount() > 0) {
            buttonRow.addView(createLine(), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        TextView button = new TextView(getActivity());
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(positive ? COLOR_POSITIVE : COLOR_TEXT);
        button.setText(text != null ? text : getString(defaultText));
        // Width 0 with weight 1 makes the buttons share the row equally.
        buttonRow.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    private View createLine() {
        View line = new View(getActivity());
        line.setBackgroundColor(COLOR_LINE);
        return line;
    }

    /**
     * Rounds toward zero: at density 1.5, dp(3) is 4.5 and gives 4 pixels.
     */
    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
