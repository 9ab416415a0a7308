/*
 * Base activity that records request tokens and cancels them all when it is destroyed. loadData
 * hands each request to LFServiceOps.loadDataNoSafe with this activity as the UI. addToken stores
 * tokens in a set, and onDestroy cancels each stored token through LFServiceController.
 */
package com.solradex.net.business.base;

import android.os.Bundle;

import com.solradex.base.common.LFCallActivity;
import com.solradex.net.server.LFServiceController;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.LFServiceTask;
import com.solradex.net.server.ViewServiceListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LFBaseServiceActivity extends LFCallActivity implements IUi {

    private Set<String> tokens = new HashSet<>();

    @Override
    protected void onDestroy() {
        // Cancellation runs before the superclass teardown, and null tokens in the set are
        // skipped.
        cancelAllServices();
        super.onDestroy();
    }

    @Override
    public void addToken(String token) {
        tokens.add(token);
    }


    @Override
    public LFServiceTask loadData(LFServiceReqModel task, boolean cancelPrev) {
        return LFServiceOps.loadDataNoSafe(task, this, cancelPrev);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Returns a fresh empty list on each call, so this class registers no listeners.
        return new ArrayList<>();
    }

    private void cancelAllServices() {
        for (String token : tokens) {
            if (token != null) {
                LFServiceController.cancel(token);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
