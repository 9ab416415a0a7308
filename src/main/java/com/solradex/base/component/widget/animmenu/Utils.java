/*
 * Builds one menu row from a layout and returns it. It sets the divider's visibility and fills in
 * the title and subtitle from the menu item. Its icon gets a round text badge in the item's
 * colour. The caller's click and long-click listeners go on the whole row.
 */
package com.solradex.base.component.widget.animmenu;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrefen.library.view.TextDrawable;
import com.solradex.base.R;

public class Utils {

    public static View getMetroWrapper(Context context, MenuObject menuItem, View.OnClickListener onCLick, View.OnLongClickListener onLongClick, boolean showDivider) {
        // The row is inflated with a null parent, so it is not attached to anything and the caller
        // must add the returned view itself.
        View menuItemRootView = View.inflate(context, R.layout.metro_line_item_view, null);
        View divider = menuItemRootView.findViewById(R.id.metro_item_divider);
        // A hidden divider uses GONE rather than INVISIBLE, so it takes no layout space.
        divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        TextView title = (TextView)menuItemRootView.findViewById(R.id.metro_item_text_view);
        title.setText(menuItem.getTitle());
        TextView subTitle = (TextView)menuItemRootView.findViewById(R.id.metro_item_sub_text_view);
        subTitle.setText(menuItem.getSubTitle());
        ImageView iconIv = (ImageView)menuItemRootView.findViewById(R.id.metro_item_icon_view);
        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT > 15) {
            iconIv.setBackground(getMetroItemIconBg(menuItem));
        } else {
            iconIv.setBackgroundDrawable(getMetroItemIconBg(menuItem));
        }
      // Both listeners are set on the root view, so a tap or press anywhere on the row reaches
      // them, not just on the text or icon.
      menuItemRootView.setOnClickListener(onCLick);
        menuItemRootView.setOnLongClickListener(onLongClick);
        return menuItemRootView;
    }

    /**
     * Builds a round TextDrawable that shows the item's getNo() value as text over the item's icon
     * background colour.
     */
    private static TextDrawable getMetroItemIconBg(MenuObject menuItem) {
        int color2 = menuItem.getIconBgColor();
        return TextDrawable.builder().buildRound(menuItem.getNo(), color2);
    }
}
