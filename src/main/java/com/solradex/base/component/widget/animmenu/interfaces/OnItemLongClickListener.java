/*
 * Long-press callback that receives the pressed view and returns nothing.
 */
package com.solradex.base.component.widget.animmenu.interfaces;

import android.view.View;

public interface OnItemLongClickListener {
  public void onLongClick(View view);
}
