/*
 * Builds a list of custom GIF expression icons once, when the class loads, and hands that same
 * list to every caller. Each drawable in gifIcon is paired with the label at the same index in
 * gifName. An icon's identity code is its label with the square brackets removed.
 */
package com.solradex.im.emoji;

import android.text.TextUtils;

import com.solradex.im.R;
import com.solradex.im.domain.EaseEmojiIcon;

import java.util.ArrayList;

public class EmojiIconCustomData {
    private static String[] gifName = new String[]{
            "[有人吗]",
            "[求红包]",
            "[抱抱]",
            "[吃饭去]",
            "[恭喜成交]",
            "[立正]",
            "[满五唯一]",
            "[幸会]", "[房东是我朋友]", "[搞得定]", "[厉害了]", "[求我啊]", "[我看好你]", "[我欣赏你]", "[佣金保障]", "[有钥匙]",
            "[臣妾做不到]", "[错过一个亿]",
            "[大哭]", "[怪我咯]", "[好坑啊]", "[蓝瘦香菇]", "[套路]", "[这就是命]"};

    /**
     * Must have no more entries than gifName. The loop runs to gifIcon.length and indexes gifName
     * with the same i, so a shorter gifName throws ArrayIndexOutOfBoundsException during class
     * initialization.
     */
    private static int[] gifIcon = new int[]{
            R.drawable.gif_icon_01,
            R.drawable.gif_icon_01,
            R.drawable.gif_icon_03,
            R.drawable.gif_icon_04,
            R.drawable.gif_icon_05,
            R.drawable.gif_icon_06,
            R.drawable.gif_icon_07,
            R.drawable.gif_icon_08,
            R.drawable.gif_icon_09,
            R.drawable.gif_icon_10,
            R.drawable.gif_icon_11,
            R.drawable.gif_icon_12,
            R.drawable.gif_icon_13,
            R.drawable.gif_icon_14,
            R.drawable.gif_icon_15,
            R.drawable.gif_icon_16,
            R.drawable.gif_icon_17,
            R.drawable.gif_icon_18,
            R.drawable.gif_icon_19,
            R.drawable.gif_icon_20,
            R.drawable.gif_icon_21,
            R.drawable.gif_icon_22,
            R.drawable.gif_icon_23,
            R.drawable.gif_icon_24
    };

    /**
     * Placed after both arrays on purpose, because static initializers run in textual order. Moved
     * above them, createData would see null arrays.
     */
    private static final ArrayList<EaseEmojiIcon> DATA = createData();

    private static ArrayList<EaseEmojiIcon> createData() {
        ArrayList<EaseEmojiIcon> emojiIcons = new ArrayList<EaseEmojiIcon>();
        for (int i = 0; i < gifIcon.length; i++) {
            EaseEmojiIcon emojiIcon = new EaseEmojiIcon(gifIcon[i], gifName[i], EaseEmojiIcon.Type.GIF_EXPRESSION);
            // The same drawable serves as both the small and the big icon.
            emojiIcon.setBigIcon(gifIcon[i]);
            emojiIcon.setName(gifName[i]);
            emojiIcon.setIdentityCode(getIdentityCode(gifName[i]));
            emojiIcons.add(emojiIcon);
        }
        return emojiIcons;
    }

    /**
     * Removes every '[' and ']', so "[抱抱]" becomes "抱抱". Null or empty input yields "".
     */
    private static String getIdentityCode(String gifText) {
        if (TextUtils.isEmpty(gifText)) {
            return "";
        }
        if (gifText.contains("[")) {
            gifText = gifText.replace("[", "");
        }
        if (gifText.contains("]")) {
            return gifText.replace("]", "");
        }
        return gifText;
    }


    /**
     * Returns the shared list itself, so a change made by one caller is seen by all others.
     */
    public static ArrayList<EaseEmojiIcon> getData() {
        return DATA;
    }

    public static int getCustomIcon() {
        return R.drawable.wukong_emjo;
    }
}
