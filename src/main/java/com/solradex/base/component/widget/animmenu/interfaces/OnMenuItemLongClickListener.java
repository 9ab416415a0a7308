/*
 * Long-press callback for a menu item that passes the pressed view and its position.
 */
package com.solradex.base.component.widget.animmenu.interfaces;

import android.view.View;

public interface OnMenuItemLongClickListener {
  public void onMenuItemLongClick(View clickedView, int position);
}
