/*
 * Drives a list of collected rental houses, building the service requests itself rather than going
 * through a use case. List and un-collect requests are assembled with the LFServiceReqModel
 * builder and handed to ui.loadData, which runs them. List results come back through the shared
 * rentListener, and deletion results through a listener created for each call. offset pages the
 * list, and deleteItem holds the entry reported as removed after a successful deletion.
 */
package com.solradex.user.business.mine.collect.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.constant.ServiceType;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.rent.RentHouseItemModel;
import com.solradex.net.business.request.UnCollectRequest;
import com.solradex.net.business.request.renthouse.RentCollectListRequest;
import com.solradex.net.business.response.UnCollectResponse;
import com.solradex.net.business.response.rent.RentCollectListResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.user.business.mine.collect.ui.IRentCollectFragUI;
import com.solradex.user.constant.REQUEST_CODE;

import java.util.ArrayList;
import java.util.List;

public class RentCollectFragPresenter extends Presenter {
  /**
   * Zero-based page offset: onRefresh resets it to 0 and loadMore increments it before loading.
   */
  private int offset;

  private Context context;
  private IRentCollectFragUI ui;
  /**
   * Entry passed to deleteCollectSucceed when an un-collect succeeds; the caller sets it through
   * setDeleteItem.
   */
  private RentHouseItemModel deleteItem;

  public RentCollectFragPresenter(IRentCollectFragUI ui, Context context) {
    this.ui = ui;
    this.context = context;
  }

  /**
   * Both IM branches need an Activity context. Outside IM mode the house id string is parsed to a
   * long, which throws NumberFormatException if it is not numeric.
   */
  public void startDetailActivity(RentHouseItemModel itemModel, boolean fromIm) {
    if (fromIm) {
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putSerializable("com.solradex.ua.KEY_COLLECT_RECORD_HOUSE_MODEL",
              itemModel.toImRentHouseItem());
      intent.putExtras(bundle);
      ((Activity) context).setResult(Activity.RESULT_OK, intent);
      ((Activity) context).finish();
    } else {
      Plugs.getInstance()
              .createUserPlug()
              .openRentDetailActivity(context, Long.parseLong(itemModel.getHouseId()),
                      REQUEST_CODE.START_HOUSE_DETAIL_FROM_COLLECT.CODE);
    }
  }

  public RentHouseItemModel getDeleteItem() {
    return deleteItem;
  }

  public void setDeleteItem(RentHouseItemModel deleteItem) {
    this.deleteItem = deleteItem;
  }

  public void onRefresh() {
    offset = 0;
    loadRentCollectList();
  }

  public void loadMore() {
    offset++;
    loadRentCollectList();
  }

  /**
   * True after any loadMore until the next onRefresh.
   */
  public boolean isLoadMore() {
    return offset > 0;
  }

  public void loadRentCollectList() {
    RentCollectListRequest request = new RentCollectListRequest();
    request.guestId = LFUserInfoOps.getGuestId();
    request.offset = offset;
    request.phoneNum = LFUserInfoOps.getPhoneNumber();
    LFServiceReqModel.Builder builder =
            new LFServiceReqModel.Builder<>();
    builder.setRequest(request)
            .setResponseClass(RentCollectListResponse.class)
            .setServiceListener(rentListener)
            .setBizName(4)
            .setProcessServiceError(true);
    ui.loadData(builder.build(), true);
  }

  public void deleteItem(RentHouseItemModel itemModel) {
    UnCollectRequest request = new UnCollectRequest();
    request.guestId = LFUserInfoOps.getGuestId();
    request.houseId = String.valueOf(itemModel.getHouseId());
    request.serviceType = ServiceType.RENT;
    request.systemHouseType = 1;
    LFServiceReqModel.Builder builder =
            new LFServiceReqModel.Builder<>();
    // A cover progress is shown while the un-collect request runs.
    builder.setRequest(request)
            .setShowCoverProgress(true)
            .setResponseClass(UnCollectResponse.class)
            .setServiceListener(new OnServiceListener<UnCollectResponse>() {
              @Override
              public void onServiceSuccess(UnCollectResponse response, String message) {
                // A delivered response can still report a business failure; succeeded() separates
                // the two, and the failure text comes from the response.
                if (response.succeeded()) {
                  ui.deleteCollectSucceed(deleteItem);
                } else {
                  ui.loadDataFailed(response.getMessage());
                }
              }

              @Override
              public void onServiceFail(LFServiceError error, String message) {
                // The super call keeps the base listener's failure handling before the fixed
                // network-error text is shown.
                super.onServiceFail(error, message);
                ui.loadDataFailed("网络异常");
              }
            });
    ui.loadData(builder.build(), false);
  }

  /**
   * onServiceFail is not overridden here, so transport failures get only the base listener's
   * handling.
   */
  private OnServiceListener<RentCollectListResponse> rentListener =
          new OnServiceListener<RentCollectListResponse>() {
            @Override
            public void onServiceSuccess(RentCollectListResponse listResponse, String code) {
              if (listResponse.succeeded()) {
                List<RentHouseItemModel> houseItemModels = new ArrayList<RentHouseItemModel>();
                // Null data is treated as an empty list.
                if (listResponse.data != null) {
                  houseItemModels.addAll(listResponse.data);
                }
                // A page with fewer than 20 items is treated as the last: 7 items give true, while
                // exactly 20 give false, so more may be requested.
                ui.getDataSucceed(houseItemModels, houseItemModels.size() < 20);
              } else {
                ui.loadDataFailed(listResponse.getMessage());
              }
            }
          };
}
