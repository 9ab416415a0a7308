/*
 * Holds one emoji's display and send data. The chat input's emoji grid draws icon, falling back to
 * bigIcon, and shows the name next to a drawable, or emojiText alone when neither drawable is set.
 * Only icon, emojiText and type are fixed at construction. bigIcon, name and identityCode are
 * filled later through setters and stay 0 or null until then.
 */
package com.solradex.im.domain;

/**
 * One emoji of the input menu: a small one written into the text (its emojiText), or a big one
 * (sticker) sent as its own message and shown with its bigIcon.
 */
public class EaseEmojiIcon {

    public enum Type {
        /** small emoji, written into the text */
        NORMAL,
        /** big sticker, sent as its own message */
        BIG_EXPRESSION,
        /** animated big sticker */
        GIF_EXPRESSION
    }

    /** drawable shown in the emoji grid, 0 when the emoji is shown by its text */
    private int icon;
    /**
     * Drawable of the sticker; it stays 0 until setBigIcon is called.
     */
    private int bigIcon;
    private String emojiText;
    private String name;
    private String identityCode;
    private Type type;

    /**
     * The two-argument form always makes a NORMAL emoji.
     */
    public EaseEmojiIcon(int icon, String emojiText) {
        this(icon, emojiText, Type.NORMAL);
    }

    public EaseEmojiIcon(int icon, String emojiText, Type type) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public int getBigIcon() {
        return bigIcon;
    }

    public void setBigIcon(int bigIcon) {
        this.bigIcon = bigIcon;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public Type getType() {
        return type;
    }
}
