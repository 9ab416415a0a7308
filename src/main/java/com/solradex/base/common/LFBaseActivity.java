/*
 * Base activity that tracks the request tokens handed to it through addToken and cancels them all
 * in onDestroy before the superclass tears down. It also unregisters from EventBus there. It
 * forwards resume and pause to the statistics manager and permission results to PermissionManager.
 * On API 23 and later it gives the window a white status bar with dark icons unless a subclass
 * opts out.
 */
package com.solradex.base.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.permission.Permission;
import com.solradex.base.permission.PermissionManager;
import com.solradex.base.permission.PermissionResultAction;
import com.solradex.base.util.ToastUtil;
import com.solradex.base.util.preference.PreferenceUtil;
import com.solradex.net.business.base.IUi;
import com.solradex.net.server.LFServiceController;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.LFServiceTask;
import com.solradex.net.server.ViewServiceListener;
import com.zenrefen.sdk.WActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's activities: requests it starts are cancelled when it is destroyed; event
 * bus registration, permission results, statistics and a few shortcuts.
 */
public class LFBaseActivity extends WActivity implements IUi {

    /**
     * A set, so a token added twice is cancelled only once; a null token may be stored and is
     * skipped when cancelling.
     */
    private Set<String> tokens = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, hence the version check.
        if (isFitStatusBarColor() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A white status bar with dark icons, matching the white title bars.
            getWindow().setStatusBarColor(Color.WHITE);
            View decor = getWindow().getDecorView();
            // The flag is ORed in, so other system UI flags already set stay.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengStatManager.getIns().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengStatManager.getIns().onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so requests are cancelled while the activity still exists.
        for (String token : tokens) {
            if (token != null) {
                LFServiceController.cancel(token);
            }
        }
        tokens.clear();
        // Safe to call even when the activity never registered, because setEventBusEnable checks
        // first.
        setEventBusEnable(false);
        super.onDestroy();
    }

    @Override
    public void addToken(String token) {
        // Each token is kept until onDestroy cancels it; nothing removes finished ones earlier.
        tokens.add(token);
    }

    @Override
    public LFServiceTask loadData(LFServiceReqModel task, boolean cancelPrev) {
        return LFServiceOps.loadDataNoSafe(task, this, cancelPrev);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // A new empty list on each call; adding to it changes nothing kept here.
        return new ArrayList<>();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionManager is told after the superclass, so its waiting request gets the same
        // arrays the activity got.
        PermissionManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Subclasses that draw their own status bar return false.
     */
    protected boolean isFitStatusBarColor() {
        return true;
    }

    /**
     * Registers this activity on the default EventBus (true) or unregisters it (false).
     */
    public void setEventBusEnable(boolean enable) {
        EventBus bus = EventBus.getDefault();
        // EventBus throws when an object registers twice, hence the isRegistered checks; calling
        // with the current state does nothing.
        if (enable && !bus.isRegistered(this)) {
            bus.register(this);
        } else if (!enable && bus.isRegistered(this)) {
            bus.unregister(this);
        }
    }

    public PreferenceUtil getPref() {
        return LFBaseApplication.getInstance().getPref();
    }

    /**
     * Asks for the permissions the app needs at start; nothing to do on the answer.
     */
    protected void applyBasePermission() {
        PermissionManager.getInstance().applyPermission(this, Permission.getBaseAppPermission(), new PermissionResultAction() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(ArrayList<String> deniedPermissions) {
            }
        });
    }

    protected void show(Context context, String msg) {
        ToastUtil.show(context, msg);
    }

    /**
     * Sets the click listener of the view with this id.
     */
    protected void listenView(int viewId, View.OnClickListener listener) {
        // A view id missing from the current layout is skipped instead of throwing.
        View view = findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
