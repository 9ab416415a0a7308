/*
 * Base fragment that collects request tokens through addToken and cancels them all when it is
 * destroyed or when cancelAllServices is called. It also unregisters from EventBus on destroy.
 * dismissSelf closes the fragment by popping the back-stack entry named with its tag, and removes
 * it directly when no entry has that name.
 */
package com.solradex.base.common;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.solradex.base.util.ToastUtil;
import com.solradex.base.util.preference.PreferenceUtil;
import com.solradex.net.business.base.IUi;
import com.solradex.net.server.LFServiceController;
import com.solradex.net.server.LFServiceOps;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.LFServiceTask;
import com.solradex.net.server.ViewServiceListener;
import com.zenrefen.sdk.WFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's fragments: requests it starts are cancelled when it is destroyed; event bus
 * registration, the local preference store and closing itself.
 */
public class LFBaseFragment extends WFragment implements IUi {

    /**
     * A set, so a repeated token is cancelled once; a null token may be stored and is skipped.
     */
    private Set<String> tokens = new HashSet<>();

    @Override
    public void onDestroy() {
        // Cancelled first, so no callback reaches a destroyed fragment.
        cancelAllServices();
        setEventBusEnable(false);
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
        return new ArrayList<>();
    }

    protected void cancelAllServices() {
        // Clearing after the loop lets the fragment collect a new set of tokens.
        for (String token : tokens) {
            if (token != null) {
                LFServiceController.cancel(token);
            }
        }
        tokens.clear();
    }

    /**
     * Registers this fragment on the default EventBus (true) or unregisters it (false).
     */
    public void setEventBusEnable(boolean enable) {
        EventBus bus = EventBus.getDefault();
        // EventBus throws when an object registers twice, hence the checks; asking for the current
        // state does nothing.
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
     * Closes this fragment: pops its back stack entry (by tag) or removes it.
     */
    public void dismissSelf() {
        // Null while the fragment is not attached; nothing is closed then.
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        String tag = getTag();
        if (tag != null) {
            // The entry name must equal this fragment's tag. Fragments shown without a tag, or
            // added without a back-stack name, fall through to the remove below.
            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                if (tag.equals(fm.getBackStackEntryAt(i).getName())) {
                    // Inclusive pop also removes every entry above it. Example: entries [A, B, C]
                    // with tag B pops B and C.
                    fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    return;
                }
            }
        }
        // A fragment that is not added has nothing to remove.
        if (isAdded()) {
            FragmentTransaction tr = fm.beginTransaction();
            tr.remove(this);
            // Allowing state loss lets this run after the activity saved its state, where commit
            // would throw.
            tr.commitAllowingStateLoss();
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(View root, int id) {
        // The cast is unchecked, so a wrong target type throws ClassCastException where the result
        // is used, not here.
        return (T) root.findViewById(id);
    }

    protected void show(Context context, String msg) {
        ToastUtil.show(context, msg);
    }
}
