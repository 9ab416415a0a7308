/*
 * Pairs a tab icon with the emojis of one panel page and a type. The chat input uses that type to
 * decide whether tapping an emoji writes its text into the box (NORMAL) or hands the emoji to its
 * listener as a sticker.
 */
package com.solradex.im.domain;

import java.util.List;

/**
 * One page of the emoji panel: its tab icon and its emojis.
 */
public class EaseEmojiIconGroupEntity {

    private final int icon;
    private final List<EaseEmojiIcon> emojiIconList;
    private final EaseEmojiIcon.Type type;

    public EaseEmojiIconGroupEntity(int icon, List<EaseEmojiIcon> emojiIconList) {
        this(icon, emojiIconList, EaseEmojiIcon.Type.NORMAL);
    }

    public EaseEmojiIconGroupEntity(int icon, List<EaseEmojiIcon> emojiIconList, EaseEmojiIcon.Type type) {
        this.icon = icon;
        // The list reference is kept as passed, not copied.
        this.emojiIconList = emojiIconList;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public List<EaseEmojiIcon> getEmojiIconList() {
        return emojiIconList;
    }

    public EaseEmojiIcon.Type getType() {
        return type;
    }
}
