/*
 * Builds one SpannableStringBuilder from up to four text pieces, each shown with its own
 * TextAppearanceSpan made from a style resource and the held Context. Every public overload packs
 * its texts and styles into parallel arrays for build, and the getSpannableString overloads
 * forward to getString.
 */
package com.solradex.base.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

/**
 * Joins text pieces into one styled text, each piece drawn with its own text appearance style
 * (R.style.text_15_999999 ...): getString("意向金  ", "20万", styleA, styleB).
 */
public class SpannableUtil {

    /**
     * Needed to resolve each style resource into a TextAppearanceSpan.
     */
    private final Context mContext;

    public SpannableUtil(Context context) {
        mContext = context;
    }

    public SpannableStringBuilder getString(String text, int style) {
        // Texts and styles go in arrays of equal length, matched by index.
        return build(new String[]{text}, new int[]{style});
    }

    public SpannableStringBuilder getString(String text1, String text2, int style1, int style2) {
        return build(new String[]{text1, text2}, new int[]{style1, style2});
    }

    public SpannableStringBuilder getString(String text1, String text2, String text3,
                                            int style1, int style2, int style3) {
        return build(new String[]{text1, text2, text3}, new int[]{style1, style2, style3});
    }

    public SpannableStringBuilder getString(String text1, String text2, String text3, String text4,
                                            int style1, int style2, int style3, int style4) {
        return build(new String[]{text1, text2, text3, text4}, new int[]{style1, style2, style3, style4});
    }

    /**
     * Gives the same result as getString with the same arguments.
     */
    public SpannableStringBuilder getSpannableString(String text, int style) {
        return getString(text, style);
    }

    public SpannableStringBuilder getSpannableString(String text1, String text2, int style1, int style2) {
        return getString(text1, text2, style1, style2);
    }

    public SpannableStringBuilder getSpannableString(String text1, String text2, String text3,
                                                     int style1, int style2, int style3) {
        return getString(text1, text2, text3, style1, style2, style3);
    }

    /**
     * A null piece is left out.
     */
    private SpannableStringBuilder build(String[] texts, int[] styles) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < texts.length; i++) {
            // The style at the same index is skipped along with its text, so the styles of later
            // pieces stay matched.
            if (texts[i] == null) {
                continue;
            }
            // Taken before appending, so the span covers exactly this piece. Example: "意向金  "
            // spans 0 to 5 and "20万" then spans 5 to 8.
            int start = builder.length();
            builder.append(texts[i]);
            // Exclusive at both ends, so text added at a piece's edges later does not take on its
            // style.
            builder.setSpan(new TextAppearanceSpan(mContext, styles[i]), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
