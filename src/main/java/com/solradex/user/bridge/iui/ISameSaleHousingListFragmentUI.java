package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;

/**
 * 同价房源接口
 * 
 */
public interface ISameSaleHousingListFragmentUI extends IUi {

  /**
   * 刷新完毕
   */
  public void refreshComplete();
  
  /**
   * 显示无数据
   */
  public void showNoDataView();
  

}
