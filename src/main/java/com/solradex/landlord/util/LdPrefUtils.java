/*
 * Stores and reads the main image URL in a private SharedPreferences file. The key comes from a
 * string resource, so the setter and getter must use the same resource id.
 */
package com.solradex.landlord.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.solradex.landlord.R;

public class LdPrefUtils {
    private static final String pre_name = "ld_pre_file";


    public static void setMainImageUrl(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences(pre_name, Context.MODE_PRIVATE);
        // commit() writes synchronously; its boolean success result is ignored here.
        sp.edit().putString(context.getResources().getString(R.string.ld_main_image_url), value).commit();
    }

    public static String getMainImageUrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences(pre_name, Context.MODE_PRIVATE);
        // Returns "" when nothing has been stored yet.
        return sp.getString(context.getResources().getString(R.string.ld_main_image_url), "");
    }


}
