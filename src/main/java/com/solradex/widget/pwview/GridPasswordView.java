/*
 * Six-box PIN entry. A transparent, cursorless edit text fills the view under a row of six text
 * boxes. A tap on the row focuses that edit text and opens the keyboard, and its text watcher
 * redraws every box from the full text and then tells the listener. The edit text is the single
 * store of the password; the boxes only mirror it, showing a dot per character unless visibility
 * is on. setPasswordVisibility redraws the boxes from that same text.
 */
package com.solradex.widget.pwview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Password entry shown as a row of boxes, one character each (dots unless made visible). The
 * typing goes to an edit text under the boxes; a tap on the row brings up the keyboard.
 */
public class GridPasswordView extends FrameLayout implements PasswordView {

    public interface OnPasswordChangedListener {
        /** The password changed (it may be incomplete). */
        void onChanged(String psw);

        /** All boxes are filled. */
        void onMaxLength(String psw);
    }

    /**
     * Sets the box count, the length filter's cap and the onMaxLength check, so changing it
     * changes all three together.
     */
    private static final int PASSWORD_LENGTH = 6;
    private static final String DOT = "\u25CF";

    private final EditText mEditText;
    private final TextView[] mBoxes = new TextView[PASSWORD_LENGTH];
    private OnPasswordChangedListener mListener;
    private boolean mPasswordVisible;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        // The filter keeps the text to at most six characters, so updateBoxes never has more
        // characters than boxes.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mEditText.setCursorVisible(false);
        // Alpha 0 hides the edit text, but it still takes focus and input; the row is added after
        // it and so draws on top.
        mEditText.setAlpha(0f);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(1, 0xFFCCCCCC);
        border.setColor(0xFFFFFFFF);
        row.setBackgroundDrawable(border);
        // 48 dp turned to pixels for this screen, e.g. 96 px at density 2.0; every box gets this
        // height.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(0xFF333333);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            GradientDrawable cell = new GradientDrawable();
            cell.setStroke(1, 0xFFE5E5E5);
            box.setBackgroundDrawable(cell);
            // Width 0 with weight 1 splits the row evenly: on a 300 px row each box is 50 px wide.
            row.addView(box, new LinearLayout.LayoutParams(0, height, 1));
            mBoxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is requested before the keyboard so the input goes to the edit text; the
                // service lookup may give null, hence the check.
                mEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Boxes are redrawn before the listener runs, so the screen already shows the new
                // text when it is told.
                updateBoxes();
                String password = s.toString();
                if (mListener != null) {
                    mListener.onChanged(password);
                    // onMaxLength follows onChanged each time the text reaches six characters,
                    // whether typed or set through setPassword.
                    if (password.length() == PASSWORD_LENGTH) {
                        mListener.onMaxLength(password);
                    }
                }
            }
        });
    }

    public EditText getEditText() {
        return mEditText;
    }

    private void updateBoxes() {
        String password = mEditText.getText().toString();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Position i shows the i-th character when visible, a dot when hidden, and nothing
            // past the text's end: for "12" hidden, boxes 0–1 show dots and boxes 2–5 are blank.
            String text = i < password.length() ? (mPasswordVisible ? String.valueOf(password.charAt(i)) : DOT) : "";
            mBoxes[i].setText(text);
        }
    }

    @Override
    public void setPasswordType(PasswordType type) {
        int inputType;
        // TEXT and TEXTWEB share the hidden text type, while NUMBER and any other value fall back
        // to the number password type also set in the constructor. Only the keyboard type changes;
        // the six-character cap stays.
        switch (type) {
            case TEXT:
            case TEXTWEB:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case TEXTVISIBLE:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                break;
            case NUMBER:
            default:
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                break;
        }
        mEditText.setInputType(inputType);
    }

    @Override
    public String getPassWord() {
        return mEditText.getText().toString();
    }

    @Override
    public void setPassword(String password) {
        mEditText.setText(password);
        // Puts the cursor at the end so further typing appends; setText has already run the
        // watcher, so the boxes and the listener are up to date.
        mEditText.setSelection(mEditText.length());
    }

    @Override
    public void clearPassword() {
        // Runs the watcher as well, so the boxes clear and the listener gets onChanged with an
        // empty string.
        mEditText.setText("");
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!mPasswordVisible);
    }

    @Override
    public void setPasswordVisibility(boolean isVisible) {
        // Only the boxes' display changes; the edit text stays a password field.
        mPasswordVisible = isVisible;
        updateBoxes();
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }
}
