/*
 * Click callback for a menu item that passes the clicked view and its position.
 */
package com.solradex.base.component.widget.animmenu.interfaces;

import android.view.View;

public interface OnMenuItemClickListener {
  public void onMenuItemClick(View clickedView, int position);
}
