/*
 * Sends network requests and shows error dialogs. loadData reads the endpoint path from the
 * request class's RequestAnnotation and picks a base URL by the model's biz code. It then sets
 * URL, token and cache key on the request and may show a blocking progress dialog. The UI's view
 * listeners plus that dialog go to a new LFServiceTask, which sends the request. The
 * processServiceFail overloads funnel into one private method that shows a single-button dialog
 * and can close the caller's fragment or activity.
 */
package com.solradex.base.ops.user;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.IUi;
import com.solradex.base.common.LFBaseActivity;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.net.business.base.LFBaseRequest;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.widget.dialog.BaseDialogFragment;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ProgressDialogFragment;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.dialog.SingleDialogFragmentCallBack;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.LFServiceTask;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.base.config.ServiceConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:服务相关操作
 */
public class LFServiceOps {

    /**
     * No UI is passed, so this form never shows a progress dialog and adds no view listeners; the
     * biz code is whatever the builder defaults to.
     */
    public static <T> LFServiceTask loadData(LFBaseRequest request, Class<T> responseClass) {
        LFServiceReqModel.Builder<T> builder = new LFServiceReqModel.Builder<>();
        builder.setRequest(request)
               .setResponseClass(responseClass);
        return loadData(builder.build(), null);
    }

    public static LFServiceTask loadData(LFServiceReqModel serviceReqModel, IUi ui) {
        String path = checkReqModel(serviceReqModel);
        // checkReqModel returns null when the model, request, response class or annotation path is
        // missing; then nothing is sent and callers receive null.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Path plus current milliseconds; the same string also tags the progress dialog, so two
        // calls for one path within the same millisecond share a token.
        String token = path + System.currentTimeMillis();
        // Biz codes 1 to 4 select the new-house, landlord, finance and rent base URLs; any other
        // value keeps the user-biz URL.
        String biz = ServiceConfig.getUerBizUrl();
        // 按业务类型选择服务地址前缀
        if(1 == serviceReqModel.getBizName()) {
            biz = ServiceConfig.getNewHouseBizUrl();
        } else if(2 == serviceReqModel.getBizName()) {
            biz = ServiceConfig.getLandlordUrl();
        } else if(3 == serviceReqModel.getBizName()) {
            biz = ServiceConfig.getFinanceBizUrl();
        } else if(4 == serviceReqModel.getBizName()) {
            biz = ServiceConfig.getRentBizUrl();
        }

        // Base and path are joined with no separator added, so one of them must supply the slash.
        serviceReqModel.getRequest().setUrl(biz + path);
        serviceReqModel.getRequest().setToken(token);
        if (serviceReqModel.getCacheControl() != null) {
            String temp = serviceReqModel.getCacheControl().getCacheKey();
            // The cache key gets the full URL as prefix, so equal custom keys under different
            // endpoints differ; a null key becomes just the URL.
            temp = (temp == null) ? biz + path : biz + path + temp;
            serviceReqModel.getCacheControl().setCacheKey(temp);
        }
        BaseDialogFragment dialog = null;
        // Only an LFBaseServiceFragment UI gets the dialog; other IUi implementations show none
        // even when showCoverProgress is set.
        if (serviceReqModel.isShowCoverProgress() && ui instanceof LFBaseServiceFragment) {
            DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.PROGRESS, token);
            builder.setBackAble(false)
                   .setSpaceAble(false);
            dialog = LFDialogOps.showDialogFragment(((LFBaseServiceFragment) ui).getFragmentManager(), builder.create(), (LFBaseServiceFragment) ui);
        }

        // A new list is built so adding the dialog does not change the UI's own listener list.
        List<ViewServiceListener> viewServiceListeners = new ArrayList<>();
        if(ui != null){
            if(ui.getViewServiceListeners() != null){
                viewServiceListeners.addAll(ui.getViewServiceListeners());
            }
        }
        if (dialog != null && dialog instanceof ProgressDialogFragment) {
            // The progress dialog is registered as a listener so it receives the task's view
            // callbacks along with the UI's listeners.
            viewServiceListeners.add((ProgressDialogFragment) dialog);
        }

        LFServiceTask task = new LFServiceTask<>(serviceReqModel.getServiceListener(),
                viewServiceListeners,
                serviceReqModel.getMockModel(),
                serviceReqModel.isProcessServiceError()
                );

        task.sendService(serviceReqModel.getRequest(),
                serviceReqModel.getResponseClass(),
                serviceReqModel.getCacheControl(),
                ui);
        return task;
    }

    public static void processServiceFail(LFServiceError serviceError,
                                          LFBaseFragment baseFragment, String tips, boolean popBack) {
        // Each public overload passes null for the other host type, so only one of fragment or
        // activity is ever set through them.
        processServiceFail(serviceError, baseFragment, null, tips, popBack);
    }

    public static void processServiceFail(LFServiceError serviceError,
                                          LFBaseActivity baseActivity, String tips, boolean popBack) {
        processServiceFail(serviceError, null, baseActivity, tips, popBack);
    }

    /**
     * 网络请求异常弹框
     */
    @SuppressWarnings("all")
    private static void processServiceFail(LFServiceError serviceError,
                                           final LFBaseFragment baseFragment, final LFBaseActivity baseActivity, String tips, boolean popSelf) {
        // A null error shows nothing.
        if (serviceError != null) {

            DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.SINGLE, "NETWORK_NOT_CONNECTED");
            // Non-empty tips replace the server's error message in the dialog text.
            builder.setDialogContext(TextUtils.isEmpty(tips) ? serviceError.getErrorMsg() : tips);
            // Only with popSelf does the button get a callback; it then dismisses the fragment or
            // finishes the activity, and back and outside taps are turned off.
            if (popSelf) {
                builder.setBackAble(false)
                       .setSpaceAble(false)
                       .setSingleDialogFragmentCallBack(new SingleDialogFragmentCallBack() {

                    @Override
                    public void onSingleBtnClick(String tag) {
                        if(baseFragment != null){
                            baseFragment.dismissSelf();
                        }
                        if(baseActivity != null){
                            baseActivity.finish();
                        }
                    }
                });
            }

            FragmentManager fragmentManager = null;
            if(baseActivity != null){
                fragmentManager = baseActivity.getSupportFragmentManager();
            }
            // When both hosts are given the fragment's manager wins; with no manager at all no
            // dialog is shown.
            if(baseFragment != null){
                fragmentManager = baseFragment.getFragmentManager();
            }
            if(fragmentManager != null){
                LFDialogOps.showDialogFragment(fragmentManager, builder.create());
            }
        }
    }

    private static String checkReqModel(LFServiceReqModel serviceReqModel) {
        String path = null;
        if (serviceReqModel == null || serviceReqModel.getRequest() == null || serviceReqModel.getResponseClass() == null) {
            return path;
        }
        // The annotation is read from the request's runtime class, so the concrete request class
        // must carry a non-empty path.
        RequestAnnotation annotation = serviceReqModel.getRequest().getClass().getAnnotation(RequestAnnotation.class);
        if (annotation != null && !TextUtils.isEmpty(annotation.path())) {
            path = annotation.path();
        }
        return path;
    }
}
