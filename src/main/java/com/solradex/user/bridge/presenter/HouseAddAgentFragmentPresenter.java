/*
 * Polls the server for the result of a see-house order and shows the outcome in the fragment's
 * guest view. setOrderIdAndRequest stores the order id and house type and sets mIsNeedRun;
 * findOrderHouseAndRecommendedAgent then sends the query. Its listener does one of three things:
 * it shows the matched agent, it schedules another query two seconds later while the server
 * reports a client timeout, or it closes with an error message. The public flags are shared with
 * outside code: IsTimesUp is read on each timeout response, and IsNeedCancelService and
 * IsServiceSuccess record whether the order may still be cancelled. cancelSeeHouseOrderOnRuning
 * and closeFragment both clear mIsNeedRun, which stops any pending re-query.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.os.Handler;

import com.solradex.base.component.cache.LFRefreshManager;
import com.solradex.base.util.ToastUtil;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.ops.LFServiceOps;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.user.R;
import com.solradex.user.business.housedetail.ownhouse.HouseAddAgentFragment;
import com.solradex.user.business.servicemodel.request.CancelSeeHouseOrderOnRuningRequest;
import com.solradex.user.business.servicemodel.request.FindSeeHouseOrderResultRequest;
import com.solradex.user.business.servicemodel.response.CancelSeeHouseOrderOnRuningResponse;
import com.solradex.user.business.servicemodel.response.FindSeeHouseOrderResultResponse;

public class HouseAddAgentFragmentPresenter extends Presenter {
    //线程休眠时间
    private static final int SLEEP_TIMES = 2 * 1000;
    //存储当前请求返回的OrderId
    private Long mOrderId = Long.parseLong("-1");
    /**
     * House type sent with both the result query and the cancel request.
     */
    private int mSystemHouseType;
    //当前上下文
    private Context context;
    //HouseAddAgentFragment接口
    private HouseAddAgentFragment houseAddAgentFragment;
    //是否需要执行请求(设置OrderId后置true)
    public boolean mIsNeedRun = false;
    //是否需要关闭服务(如果订单已经被接受了, 是不允许调用取消服务请求的) //调用cancelSeeHouseOrderOnRuning,如果服务成功后置false
    public boolean IsNeedCancelService = true;
    // 时间到了
    public boolean IsTimesUp = false;
    //是否服务成功了
    public boolean IsServiceSuccess = false;

    /**
     * 构造函数
     *
     * @param context
     * @param houseAddAgentFragment
     */
    public HouseAddAgentFragmentPresenter(Context context, HouseAddAgentFragment houseAddAgentFragment) {
        this.context = context;
        this.houseAddAgentFragment = houseAddAgentFragment;
    }

    /**
     * 设置OrderId(首次请求返回)并启动订单结果查询
     *
     * @param orderId
     * @Method setOrderIdAndRequest
     * @Description 设置OrderId(首次请求返回)并启动订单结果查询
     */
    public void setOrderIdAndRequest(Long orderId, int systemHouseType) {
        this.mOrderId = orderId;
        this.mSystemHouseType = systemHouseType;
        // Only arms polling; no request goes out until findOrderHouseAndRecommendedAgent is
        // called.
        mIsNeedRun = true;
    }

    /**
     * 订单结果查询
     *
     * @Method findOrderHouseAndRecommendedAgent
     * @Description 订单结果查询
     */
    public void findOrderHouseAndRecommendedAgent() {
        FindSeeHouseOrderResultRequest request = new FindSeeHouseOrderResultRequest();
        // If no order id was set, the request carries the string "-1".
        request.orderId = String.valueOf(mOrderId);
        request.guestId = LFUserInfoOps.getUserId();
        request.systemHouseType = mSystemHouseType;
        LFServiceReqModel.Builder<FindSeeHouseOrderResultResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request).setResponseClass(FindSeeHouseOrderResultResponse.class).setServiceListener(orderResultResponseOnServiceListener);
        LFServiceOps.loadData(builder.build(), null);
    }

    /**
     * 订单结果查询回调
     */
    private OnServiceListener<FindSeeHouseOrderResultResponse> orderResultResponseOnServiceListener = new OnServiceListener<FindSeeHouseOrderResultResponse>() {

        @Override
        public void onServiceSuccess(FindSeeHouseOrderResultResponse object, String tag) {
            if(object != null) {
                // Status 1 ends polling whether or not data came back.
                if (object.getStatus() == 1) {
                    mIsNeedRun = false;
                    if(object.data != null) {
                        //已经服务成功了，锁死遮罩层,不能取消订单了
                        IsServiceSuccess = true;
                        IsNeedCancelService = false;
                        LFRefreshManager.getIns().addRefreshType(1);
                        //设置经纪人信息
                        houseAddAgentFragment.getCurGuestSeeHouseView().setAgentModelByAnim(object.getData());
                        houseAddAgentFragment.serviceSuccess();
                    } else {
                        //数据为空,显示错误
                        closeFragment(context.getString(R.string.service_error_common));
                    }
                } else if (object.getStatus() == 10040008) {
                    //客服端超时
                    if(IsTimesUp) {
                        //时间到了
                        mIsNeedRun = false;
                        houseAddAgentFragment.timesUpForCancelService();
                    } else {
                        //时间没到, 延时后重新查询
                        if (mIsNeedRun) {
                            // Each timeout response schedules exactly one further query, so
                            // polling repeats only while responses keep returning this status and
                            // mIsNeedRun stays true.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // Checked again after the delay, because a cancel or close
                                    // during the two seconds clears mIsNeedRun, and the queued
                                    // query must then be dropped.
                                    if (mIsNeedRun) {
                                        findOrderHouseAndRecommendedAgent();
                                    }

                                }
                            }, SLEEP_TIMES);
                        }
                    }
                } else if(object.getStatus() == 10040009) {
                    //接单了,一定会将这个订单服务完，不能取消了
                    IsNeedCancelService = false;
                    closeFragment(object.getMessage());
                } else {
                    //非客户端超时错误,接口错误
                    closeFragment(object.getMessage());
                }
            } else {
                //返回null, 显示错误
                closeFragment(context.getString(R.string.service_error_common));
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String tag) {
            // A transport failure closes with the error text, which also stops polling.
            closeFragment(error.getErrorMsg());
        }
    };

    /**
     * 取消订单
     *
     * @Method cancelSeeHouseOrderOnRuning
     * @Description 取消订单
     */
    public void cancelSeeHouseOrderOnRuning() {
        // Cancels only after setOrderIdAndRequest has stored a real order id.
        if (mOrderId != -1) {
            //正在请求的结果中断
            mIsNeedRun = false;
            CancelSeeHouseOrderOnRuningRequest request = new CancelSeeHouseOrderOnRuningRequest();
            request.orderId = String.valueOf(mOrderId);
            request.guestId = LFUserInfoOps.getUserId();
            request.systemHouseType = mSystemHouseType;
            LFServiceReqModel.Builder<CancelSeeHouseOrderOnRuningResponse> builder = new LFServiceReqModel.Builder<>();
            builder.setRequest(request).setResponseClass(CancelSeeHouseOrderOnRuningResponse.class).setServiceListener(cancelSeeHouseOrderOnRuningListener);
            LFServiceOps.loadData(builder.build(), null);
        }
    }

    /**
     * 取消订单回调
     */
    private OnServiceListener<CancelSeeHouseOrderOnRuningResponse> cancelSeeHouseOrderOnRuningListener = new OnServiceListener<CancelSeeHouseOrderOnRuningResponse>() {

        @Override
        public void onServiceSuccess(CancelSeeHouseOrderOnRuningResponse object, String tag) {
            // A successful cancel is silent; only a response that did not succeed and carries a
            // message shows a toast.
            if (object != null && !object.succeeded()) {
                if(object.getMessage() != null) {
                    ToastUtil.show(context, object.getMessage());
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String tag) {
            super.onServiceFail(error, tag);
            ToastUtil.show(context, error.getErrorMsg());
        }
    };

    /**
     * 关闭fragment
     *
     * @Method closeFragment
     * @Description 关闭fragment
     */
    private void closeFragment(String msg) {
        // With no fragment, nothing happens, and mIsNeedRun is left as it was.
        if (houseAddAgentFragment != null) {
            //正在请求的结果中断
            mIsNeedRun = false;
            //设置GuestSeeHouseView的等待框内容
            houseAddAgentFragment.getCurGuestSeeHouseView().setDialogMsg(msg);
            //切换到未成功的结果状态
            houseAddAgentFragment.getCurGuestSeeHouseView().initView(69632);
        }
    }
}
