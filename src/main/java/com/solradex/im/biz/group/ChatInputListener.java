/*
 * Declares the two input-box callbacks a mention-aware chat forwards: key presses, which report
 * whether they were consumed, and text changes after they are applied.
 */
package com.solradex.im.biz.group;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

/**
 * Key presses and text changes of the chat input box, for a chat that handles mentions (@).
 */
public interface ChatInputListener {

    /**
     * @return true when the key press was consumed
     */
    boolean onKey(View v, int keyCode, KeyEvent event);

    void afterTextChanged(Editable s);
}
