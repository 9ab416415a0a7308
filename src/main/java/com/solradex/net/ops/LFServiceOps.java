/*
 * Turns a request model into a running LFServiceTask. The relative path comes from the
 * RequestAnnotation on the request class, and the model's bizName picks the base URL. The full
 * URL, a timestamp token and an optional cache key are then written back into the request and its
 * cache control. If the caller is an LFBaseServiceFragment and cover progress is requested, a wait
 * dialog is shown and added beside the UI's own view listeners before the task sends.
 */
package com.solradex.net.ops;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenrefen.network.annotation.RequestAnnotation;
import com.solradex.base.config.ServiceConfig;
import com.solradex.net.business.base.IUi;
import com.solradex.net.business.base.LFBaseRequest;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.LFServiceTask;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.ui.NetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class LFServiceOps {
    /**
     * Shortcut that passes no UI and sets only the request and response class. Every other builder
     * setting keeps its default.
     */
    public static <T> LFServiceTask loadData(LFBaseRequest request, Class<T> resClass) {
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setResponseClass(resClass);
        return loadData(builder.build(), null);
    }

    /**
     * 调用该方法发起网络请求
     *
     * @param reqModel
     * @param ui
     */
    public static LFServiceTask loadData(LFServiceReqModel reqModel, IUi ui) {
        LFServiceTask retTask = null;
        // A null model, request or response class, or a missing or empty annotation path, gives a
        // null relPath. In that case nothing is sent and null is returned, so callers must handle
        // a null task.
        String relPath = checkReqModel(reqModel);
        if (!TextUtils.isEmpty(relPath)) {
            // The token is the path followed by the current milliseconds, so two sends of the same
            // path within one millisecond get the same token.
            String token = relPath + System.currentTimeMillis();
            String url = ServiceConfig.getUerBizUrl();
            // bizName 1 to 4 selects the new-house, landlord, finance or rent server. Any other
            // value keeps the user-business URL.
            if (1 == reqModel.getBizName()) { // 新房服务器
                url = ServiceConfig.getNewHouseBizUrl();
            } else if (2 == reqModel.getBizName()) { // 房东服务器
                url = ServiceConfig.getLandlordUrl();
            } else if (3 == reqModel.getBizName()) {//金融服务器
                url = ServiceConfig.getFinanceBizUrl();
            } else if (4 == reqModel.getBizName()) { //租房服务器
                url = ServiceConfig.getRentBizUrl();
            }
            reqModel.getRequest().setUrl(url + relPath);
            reqModel.getRequest().setToken(token);
            if (reqModel.getCacheControl() != null) {
                String key = reqModel.getCacheControl().getCacheKey();
                // A null key becomes the full URL. A non-null key is appended to the full URL, so
                // base U, path P and key page2 give U+P+page2. The caller's key therefore only
                // needs to be unique within one endpoint.
                if (key == null) {
                    key = url + relPath;
                } else {
                    key = url + relPath + key;
                }
                reqModel.getCacheControl().setCacheKey(key);
            }
            NetDialogFragment netDialogFragment = null;
            // The dialog needs a FragmentManager, so it appears only for LFBaseServiceFragment
            // callers. For any other IUi, or a null one, the cover-progress flag has no effect.
            if (reqModel.isShowCoverProgress() && ui instanceof LFBaseServiceFragment) {
                Bundle bundle = new Bundle();
                netDialogFragment = NetDialogFragment.getInstance(bundle);
                netDialogFragment.show(((LFBaseServiceFragment) ui).getFragmentManager().beginTransaction(),
                        "net_wait_dialog");
            }

            // A new list receives copies of the UI's listeners, so adding the dialog does not
            // change the UI's own list.
            List<ViewServiceListener> viewServiceListeners = new ArrayList<>();
            if (ui != null && ui.getViewServiceListeners() != null) {
                viewServiceListeners.addAll(ui.getViewServiceListeners());
            }
            if (netDialogFragment != null) {
                // The dialog is added to the listeners so it receives the task's view callbacks in
                // the same way the UI's listeners do.
                viewServiceListeners.add(netDialogFragment);
            }
            // The task takes the model's service listener, the combined view listeners, the mock
            // model and the error-processing flag. sendService then sends the request with the
            // response class, cache control and UI.
            retTask = new LFServiceTask(reqModel.getServiceListener(), viewServiceListeners,
                    reqModel.getMockModel(), reqModel.isProcessServiceError());

            retTask.sendService(reqModel.getRequest(), reqModel.getResponseClass(),
                    reqModel.getCacheControl(), ui);
        }
        return retTask;
    }

    /**
     * 检查参数
     *
     * @param reqModel
     * @return
     */
    private static String checkReqModel(LFServiceReqModel reqModel) {
        String relPath = null;
        // Returns the annotation path only when the model, request and response class are all
        // present and the path is not empty. Every other case returns null.
        if (reqModel != null && reqModel.getRequest() != null && reqModel.getResponseClass() != null) {
            RequestAnnotation requestAnnotation = reqModel.getRequest().getClass()
                    .getAnnotation(RequestAnnotation.class);
            if (requestAnnotation != null && !TextUtils.isEmpty(requestAnnotation.path())) {
                relPath = requestAnnotation.path();
            }
        }
        return relPath;
    }
}
