/*
 * Click callback that receives only the clicked view, with no position.
 */
package com.solradex.base.component.widget.animmenu.interfaces;

import android.view.View;

public interface OnItemClickListener {
  public void onClick(View view);
}
