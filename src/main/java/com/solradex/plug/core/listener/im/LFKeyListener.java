/*
 * Adds an afterTextChanged hook to the key callback, so one listener handles both key events and
 * edits.
 */
package com.solradex.plug.core.listener.im;

import android.text.Editable;
import android.view.View;

/**
 * 输入框文字变化监听
 */
public interface LFKeyListener extends View.OnKeyListener{
    void afterTextChanged(Editable editable);
}
