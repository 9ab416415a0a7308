/*
 * Sends a service request built from an LFServiceReqModel. The path comes from the imported
 * RequestAnnotation on the request's class, and the base address is chosen by bizName. The request
 * is then given its URL, a token and the cache model. A NetDialogFragment cover can be shown, and
 * view listeners are collected. LFServiceTask.sendService then starts the call. If no URL can be
 * built, the method returns null and nothing is sent.
 */
package com.solradex.net.server;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.solradex.base.config.ip.AppIpController;
import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.net.business.base.IUi;
import com.solradex.net.business.base.LFBaseServiceActivity;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.ui.NetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class LFServiceOps {

    /**
     * With a null ui no cover dialog can be shown, since neither instanceof check matches, and no
     * view listeners are collected.
     */
    public static LFServiceTask loadDataNoSafe(LFServiceReqModel model) {
        return loadDataNoSafe(model, null, false);
    }

    @SuppressLint("CommitTransaction")
    public static LFServiceTask loadDataNoSafe(LFServiceReqModel model, IUi ui, boolean isViewListener) {
        String url = getRequestUrl(model);
        // The URL is null when the model, its request or its response class is null, or when the
        // request class has no non-empty annotation path.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The token is the URL followed by the current epoch milliseconds, for example ".../list"
        // and 123 give ".../list123".
        String token = new StringBuilder(url).append(System.currentTimeMillis()).toString();
        model.getRequest().setUrl(url);
        model.getRequest().setToken(token);
        model.getRequest().setCache(model.getCacheModel());

        NetDialogFragment netDialogFragment = null;
        // Only fragments and activities of the two base service types get a dialog; any other IUi
        // gets none, even with cover progress requested.
        if (model.isShowCoverProgress()) {
            if (ui instanceof LFBaseServiceFragment) {
                netDialogFragment = NetDialogFragment.getInstance(new Bundle());
                netDialogFragment.show(((LFBaseServiceFragment) ui).getFragmentManager().beginTransaction(), "net_wait_dialog_1");
            } else if (ui instanceof LFBaseServiceActivity) {
                netDialogFragment = NetDialogFragment.getInstance(new Bundle());
                netDialogFragment.show(((LFBaseServiceActivity) ui).getSupportFragmentManager().beginTransaction(), "net_wait_dialog_2");
            }
        }
        LFServiceTask task;
        List<ViewServiceListener> viewServiceListeners = new ArrayList<>();

        // The UI's own listeners are included only when the caller asks for them with
        // isViewListener.
        if (isViewListener && ui != null && ui.getViewServiceListeners() != null) {
            viewServiceListeners.addAll(ui.getViewServiceListeners());
        }
        if (netDialogFragment != null) {
            // The cover dialog goes to the task as one more ViewServiceListener, after the UI's
            // listeners.
            viewServiceListeners.add(netDialogFragment);
        }
        task = new LFServiceTask(model.getServiceListener(), viewServiceListeners, model.getMockModel(), model.isProcessServiceError());
        task.sendService(model.getRequest(), model.getResponseClass(), ui);
        return task;
    }

    private static String getRequestUrl(LFServiceReqModel model) {
        String apiPath = getRequestPath(model);
        if (TextUtils.isEmpty(apiPath)) {
            return null;
        }
        String ip;
        // The user address is the default; bizName 1 to 4 replaces it (3 selects the finance
        // address), and any other value keeps it.
        ip = AppIpController.getUserIp();
        if (1 == model.getBizName()) {
            ip = AppIpController.getNewIp();
        } else if (2 == model.getBizName()) {
            ip = AppIpController.getLandlordIp();
        } else if (3 == model.getBizName()) {
            ip = AppIpController.getFinanceIp();
        } else if (4 == model.getBizName()) {
            ip = AppIpController.getRentIp();
        }
        // The address and path are simply joined; no separator is inserted.
        return new StringBuilder(ip).append(apiPath).toString();
    }

    private static String getRequestPath(LFServiceReqModel model) {
        if (model == null || model.getRequest() == null || model.getResponseClass() == null) {
            return null;
        }
        // The annotation is read from the runtime class of the request object, not from the
        // declared type.
        RequestAnnotation apiAnn = model.getRequest().getClass().getAnnotation(RequestAnnotation.class);
        if (apiAnn == null || TextUtils.isEmpty(apiAnn.path())) {
            return null;
        } else {
            return apiAnn.path();
        }
    }
}
