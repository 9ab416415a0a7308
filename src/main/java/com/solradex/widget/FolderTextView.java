/*
 * Folds the text through setMaxLines: applyFold sets mFoldLine lines while folded and no limit
 * while unfolded. A click flips the flag, setFoldLine changes the limit, and setText(String)
 * returns the view to folded.
 */
package com.solradex.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Text that shows folded to a number of lines (ending with an ellipsis); a tap unfolds or folds
 * it again.
 */
public class FolderTextView extends TextView {

    /**
     * Starts unlimited, so until setFoldLine is called the text shows whole even while folded.
     */
    private int mFoldLine = Integer.MAX_VALUE;
    private boolean mFolded = true;

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mFolded = !mFolded;
                applyFold();
            }
        });
    }

    public void setFoldLine(int foldLine) {
        mFoldLine = foldLine;
        applyFold();
    }

    /**
     * Only this String overload refolds; a call made with a CharSequence reaches TextView's
     * setText and keeps the current state.
     */
    public void setText(String text) {
        mFolded = true;
        super.setText(text);
        applyFold();
    }

    private void applyFold() {
        setMaxLines(mFolded ? mFoldLine : Integer.MAX_VALUE);
    }
}
