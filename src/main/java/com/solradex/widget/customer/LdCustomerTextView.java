/*
 * Combines a free-text box with a "none" check box. The check box listener empties and disables
 * the box while checked. setText loads a saved entry and stores its shown name and value in mName
 * and mValue. getValue maps that shown name back to the value, so a saved entry comes back by
 * value until the user edits the text.
 */
package com.solradex.widget.customer;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Address part entry (building, unit, room): a number box, or a check box saying there is none
 * ("0" as value). Checking the box clears and locks the number box.
 */
public class LdCustomerTextView extends LinearLayout {

    /**
     * The value returned, and recognised on load, for "there is none".
     */
    private static final String NONE_VALUE = "0";

    private final EditText mEditText;
    private final CheckBox mCheckBox;

    /** The name shown for the saved entry and the value it stands for (e.g. "1号楼" for "1"). */
    private String mName = "";
    private String mValue = "";

    public LdCustomerTextView(Context context) {
        this(context, null);
    }

    public LdCustomerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mCheckBox = new CheckBox(context);
        addView(mCheckBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Clears only when checked. Unchecking re-enables an empty box.
                    mEditText.setText("");
                }
                mEditText.setEnabled(!isChecked);
            }
        });
    }

    /** hint: of the number box; noneText: label of the "there is none" box. */
    public void initData(String hint, String noneText) {
        mEditText.setHint(hint);
        mCheckBox.setText(noneText);
    }

    /**
     * Shows a saved entry: with filled, "0" checks the box and another entry shows its name in the
     * number box (its value is kept until the name is changed); without, the entry starts empty.
     */
    public void setText(String name, String value, boolean filled) {
        if (!filled) {
            mCheckBox.setChecked(false);
            mEditText.setText("");
        } else if (NONE_VALUE.equals(value)) {
            // The check box listener empties the number box.
            mCheckBox.setChecked(true);
        } else {
            mCheckBox.setChecked(false);
            // With no name, the value itself is shown, so mName equals mValue.
            mName = TextUtils.isEmpty(name) ? value : name;
            mValue = value;
            mEditText.setText(mName);
        }
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    /** The typed text. */
    public String getText() {
        return mEditText.getText().toString().trim();
    }

    /**
     * The value: "0" when the box is checked, the saved entry's value while its name is shown,
     * else the typed text.
     */
    public String getValue() {
        if (mCheckBox.isChecked()) {
            return NONE_VALUE;
        }
        // Example: after setText("A", "7", true), text "A" gives "7" and text "B" gives "B". The
        // comparison uses the trimmed text.
        return getText().equals(mName) ? mValue : getText();
    }

    /** Neither typed nor checked. */
    public boolean valueIsNull() {
        return !mCheckBox.isChecked() && TextUtils.isEmpty(getText());
    }
}
