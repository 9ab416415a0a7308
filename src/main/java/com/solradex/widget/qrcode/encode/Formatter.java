/*
 * Package-private contract mapping text and a maximum length to new text.
 */
package com.solradex.widget.qrcode.encode;

/**
 *
 *         格式化字符串的扩展
 */
interface Formatter {
    CharSequence format(CharSequence source, int maxlength);
}
