/*
 * Pairs a single-line edit box with a clear icon in one row. A text watcher and a focus listener
 * both call updateDelView, so the icon shows only while the box has focus and text. Tapping the
 * icon empties the box, and the watcher then hides the icon again.
 */
package com.solradex.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Edit box with a clear button, shown while the box has focus and text.
 */
public class WKEditTextDel extends LinearLayout {

    /** Text change callbacks of the box. */
    public interface TextChangedListener extends TextWatcher {
    }

    private final EditText mEditText;
    private final ImageView mDelView;

    public WKEditTextDel(Context context) {
        this(context, null);
    }

    public WKEditTextDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        // The box draws no background of its own.
        mEditText.setBackgroundDrawable(null);
        mEditText.setSingleLine(true);
        // Width 0 with weight 1 gives the box all the width the icon leaves.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDelView = new ImageView(context);
        mDelView.setImageResource(R.drawable.edit_text_clear_btn);
        // Hidden at first because the box starts empty.
        mDelView.setVisibility(GONE);
        addView(mDelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mDelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.setText("");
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
                updateDelView();
            }
        });
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateDelView();
            }
        });
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void addTextChangedListener(TextChangedListener listener) {
        // Callers' watchers are added beside the internal one, which keeps running.
        mEditText.addTextChangedListener(listener);
    }

    private void updateDelView() {
        // Both conditions are read fresh on every call, so the order of focus and text events does
        // not matter.
        mDelView.setVisibility(mEditText.hasFocus() && mEditText.length() > 0 ? VISIBLE : GONE);
    }
}
