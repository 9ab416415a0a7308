/*
 * Builds, once at class load, a fixed array of NORMAL emojis from a list of Unicode strings. Each
 * has icon 0, so the emoji grid shows the string itself rather than a drawable.
 */
package com.solradex.im.emoji;

import com.solradex.im.R;
import com.solradex.im.domain.EaseEmojiIcon;

/**
 * The default emoji page: Unicode emojis, written into the message text as they are.
 */
public class EmojiIconDefaultData {

    private static final String[] EMOJIS = new String[]{
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05",
            "\uD83D\uDE06", "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0D", "\uD83D\uDE0E",
            "\uD83D\uDE10", "\uD83D\uDE12", "\uD83D\uDE14", "\uD83D\uDE15", "\uD83D\uDE18", "\uD83D\uDE1C",
            "\uD83D\uDE20", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE31", "\uD83D\uDE33", "\uD83D\uDE34",
            "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83C\uDF39", "\uD83C\uDF89",
            "\u2764", "\uD83C\uDFE0"};

    /**
     * Must stay below EMOJIS, because static fields initialise in textual order; otherwise
     * createData would read a null array and fail.
     */
    private static final EaseEmojiIcon[] DATA = createData();

    private static EaseEmojiIcon[] createData() {
        EaseEmojiIcon[] icons = new EaseEmojiIcon[EMOJIS.length];
        for (int i = 0; i < EMOJIS.length; i++) {
            icons[i] = new EaseEmojiIcon(0, EMOJIS[i]);
        }
        return icons;
    }

    /**
     * Returns the same shared array on every call, so a change to an element is seen by all
     * callers.
     */
    public static EaseEmojiIcon[] getData() {
        return DATA;
    }

    public static int getDefaultIcon() {
        return R.drawable.ease_default_expression;
    }
}
