/*
 * Popup window that hides the soft keyboard for its content view, through the Activity given at
 * construction, whenever it is dismissed.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.app.Activity;
import android.widget.PopupWindow;

import com.solradex.tool.SystemUtil;

//创建PopupWindow的子类
public class InputPopupWindow extends PopupWindow
 { 
  private Activity activity; 
 
  public InputPopupWindow(Activity activity) 
   { 
    super(); 
    this.activity=activity; 
   } 
 
  /** 
   *  关闭窗口 
   */ 
  @Override
  public void dismiss() 
   { 
  	// With no content view set there is nothing to take keyboard focus from, so the keyboard step
  	// is skipped.
  	if(getContentView() != null){
  		SystemUtil.hideSoftInput(activity, getContentView());
  	}
    super.dismiss(); 
   } 
 
 }
