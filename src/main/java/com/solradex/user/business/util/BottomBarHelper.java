/*
 * Restyles bottom tab views from the cached navigation bar configuration. Each view is paired by
 * position with the item whose id is its index plus one. For each pair, the first ImageView and
 * first TextView found inside the view get state lists built from the item's cached icons and
 * colors, and the TextView also gets the item's trimmed name. Selected or pressed tabs show the
 * mouse-on icon and color, and all other states show the mouse-out ones.
 */
package com.solradex.user.business.util;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.business.market.LFMarketCache;
import com.solradex.db.DBNavBarItem;
import com.solradex.fresco.FrescoHelper;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class BottomBarHelper {

    /**
     * 每次调用此方法时动态加载底部栏图片、字体颜色、文字内容
     *
     * @param views 底部栏各项视图，依次对应id为1开始的栏目
     */
    public void setTabBarIcon(View... views) {
        ArrayList<DBNavBarItem> dbNavBarList = LFMarketCache.getNavBarList();
        // With no cached items, every view keeps its current look.
        if (dbNavBarList == null || dbNavBarList.size() == 0) {
            return;
        }
        for (int i = 0; i < views.length; ++i) {
            // For example, views[0] pairs with id 1 and views[2] with id 3; a view whose id has no
            // matching item is skipped.
            DBNavBarItem barItem = getBarItem(dbNavBarList, i + 1);
            if (barItem != null) {
                bindView(views[i], barItem);
            }
        }
    }

    private void bindView(View view, DBNavBarItem barItem) {
        if (view == null || barItem == null) {
            return;
        }
        File selected = FrescoHelper.getCache(view.getContext(), Uri.parse(barItem.getMouseOnIcon()));
        File unSelected = FrescoHelper.getCache(view.getContext(), Uri.parse(barItem.getMouseOutIcon()));
        // If either icon file is missing from the cache, the whole item is skipped, including its
        // text and color, not just the icon.
        if (selected != null && unSelected != null) {
            Bitmap selectedBmp = BitmapFactory.decodeFile(selected.getAbsolutePath());
            Bitmap unSelectedBmp = BitmapFactory.decodeFile(unSelected.getAbsolutePath());
            Drawable selectedDrawable = new BitmapDrawable(view.getResources(), selectedBmp);
            Drawable unSelectedDrawable = new BitmapDrawable(view.getResources(), unSelectedBmp);
            ImageView imageView = getIconView(view);
            TextView textView = getTextView(view);
            if (imageView != null) {
                imageView.setImageDrawable(getStateListDrawable(selectedDrawable, unSelectedDrawable));
            }
            if (textView != null) {
                //颜色格式如 "0x458aff"
                try {
                    // The string's top byte is the alpha. "0xff458aff" gives 0xFF458AFF, while a
                    // six-digit value like "0x458aff" is treated as fully opaque. Only a lowercase
                    // "0x" prefix is removed.
                    String sHex = barItem.getMouseOnColor().replace("0x", "");
                    String usHex = barItem.getMouseOutColor().replace("0x", "");
                    int sColor = new BigInteger(sHex, 16).intValue();
                    // intValue keeps the low 32 bits, so an eight-digit value maps straight to
                    // ARGB. Any length other than six gets no alpha added; for example, "8aff"
                    // becomes 0x00008AFF, which is fully transparent.
                    int usColor = new BigInteger(usHex, 16).intValue();
                    if (sHex.length() == 6) {
                        sColor |= 0xFF000000;
                    }
                    if (usHex.length() == 6) {
                        usColor |= 0xFF000000;
                    }
                    ColorStateList colorStateList = getColorStates(sColor, usColor);
                    textView.setTextColor(colorStateList);
                } catch (NumberFormatException e) {
                    // Malformed hex rejected by BigInteger lands here and leaves the text colors
                    // unchanged, while the name below is still set.
                    e.printStackTrace();
                }
                //文字去除首尾空白字符
                textView.setText(barItem.getName().trim());
            }
        }
    }

    /**
     * Linear scan. With duplicate ids the first match in list order wins, and null is returned
     * when none matches.
     */
    private DBNavBarItem getBarItem(List<DBNavBarItem> barList, int id) {
        if (barList != null && barList.size() > 0) {
            for (DBNavBarItem barItem : barList) {
                if (barItem.getId() == id) {
                    return barItem;
                }
            }
        }
        return null;
    }

    /**
     * Searches depth-first in child order and returns the first ImageView met, or null when the
     * tree holds none.
     */
    private ImageView getIconView(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            ImageView icon = null;
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                icon = getIconView(viewGroup.getChildAt(i));
                if (icon != null) {
                    break;
                }
            }
            return icon;
        } else {
            if (view instanceof ImageView) {
                return (ImageView) view;
            }
            return null;
        }
    }

    /**
     * Same depth-first search as getIconView; any TextView subclass, such as a Button, also
     * matches.
     */
    private TextView getTextView(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            TextView textView = null;
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                textView = getTextView(viewGroup.getChildAt(i));
                if (textView != null) {
                    break;
                }
            }
            return textView;
        } else {
            if (view instanceof TextView) {
                return (TextView) view;
            }
            return null;
        }
    }

    private StateListDrawable getStateListDrawable(
            Drawable selectedDrawable, Drawable unSelectedDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so selected is checked before pressed
        // and the unpressed entry acts as the fallback. Every state matches one of the three
        // entries.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected},
                selectedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                selectedDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed},
                unSelectedDrawable);
        return stateListDrawable;
    }

    private ColorStateList getColorStates(int selectedColor, int unSelectedColor) {
        // Rows follow the same order as the drawable states, so the icon and text color always
        // switch together.
        ColorStateList colorStateList = new ColorStateList(new int[][]{
                {android.R.attr.state_selected},
                {android.R.attr.state_pressed},
                {-android.R.attr.state_pressed}
        }, new int[]{
                selectedColor, selectedColor, unSelectedColor});
        return colorStateList;
    }

}
