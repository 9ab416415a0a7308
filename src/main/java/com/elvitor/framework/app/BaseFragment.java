/*
 * Fragment base that shows itself through a FragmentTransaction, runs network requests with
 * loading and retry overlays, and reports a selection or cancel to a SelectListener. show() needs
 * setManager first and uses mContainerId and tag; it adds a back-stack entry that the back op
 * pushed in onAttach later pops. Network callbacks that arrive before the enter animation ends are
 * parked in mListeners and replayed by processListener. Loading overlays are tracked by request
 * path in mRequestTag, so a repeat request on the same path, or onStop, cancels that request and
 * removes its overlay.
 */
package com.elvitor.framework.app;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.elvitor.framework.R;
import com.elvitor.framework.backstack.AbsOp;
import com.elvitor.framework.backstack.BackOpFragment;
import com.elvitor.framework.backstack.BackOpFragmentActivity;
import com.elvitor.framework.backstack.Op;
import com.zenrefen.network.base.EndpointRequest;
import com.elvitor.framework.network.LoadingViewInfo;
import com.zenrefen.network.NetworkManager;
import com.zenrefen.network.listener.OnPeonyRetryListener;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.zenrefen.network.listener.OnRequestProcessLister;
import com.zenrefen.network.listener.OnRetryListener;
import com.zenrefen.network.base.PeonyError;
import com.elvitor.framework.network.RequestConfig;
import com.solradex.base.util.preference.PreferenceUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseFragment<T> extends BackOpFragment {

    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Modes for show(); a call with no argument, or with a value not listed, falls through to
     * SHOW_REPLACE.
     */
    public static final int SHOW_REPLACE = 0;
    public static final int SHOW_ADD = 1;
    public static final int SHOW_ATTACH = 2;
    public static final int SHOW_ADD_HIDE = 3;
    public static final int SHOW_DETACH = -1;

    public interface SelectListener<T>{
        void onSelected(T t);
        void onCanceled();
    }

    /**
     * Animation resources for show(); each pair is applied only when both of its values are
     * positive, so the default 0 means no custom animation.
     */
    protected int mEnter;
    protected int mExit;
    protected int mPopEnter;
    protected int mPopExit;
    /**
     * Must be set through setManager before show() runs or a SelectFragment trigger is clicked,
     * since both dereference it.
     */
    protected FragmentManager mManager;
    /**
     * Gates delivery of network results: it stays false until the enter animation ends, or until
     * onCreateAnimation runs with no enter animation. It is only ever set to true, so once the
     * first enter completes, results go straight to their listeners.
     */
    protected boolean mAnimationHasFinished = false;
    /**
     * Deferred callbacks: a data or error listener mapped to its result, or a request path mapped
     * to REMOVE_LOADING.
     */
    private ConcurrentHashMap<Object,Object> mListeners = new ConcurrentHashMap<>();
    /**
     * Shared by the transaction tag, the back-stack name and the back op's tag, so change it with
     * setTag before show().
     */
    private String tag = "default";
    protected int mContainerId = android.R.id.content;
    /**
     * Set once notifySelected runs, so that the back op does not also report a cancel.
     */
    private boolean mSelected;
    private SelectListener<T> mSelectListener;
    private ViewGroup mRetryViewGroup;

    /**
     * Value in mListeners marking a deferred loading-view removal, keyed by path. Path keys cannot
     * clash with listener keys because those are never Strings.
     */
    private static final int REMOVE_LOADING = 17;
    /**
     * Maps a request path to the LoadingViewInfo of the overlay currently shown for it; onStop
     * walks these keys to cancel outstanding requests.
     */
    private ConcurrentHashMap<String, Object> mRequestTag = new ConcurrentHashMap<String, Object>();

    /**
     * The last retry overlay and the group it went into, kept so that removeRetryViewEx can detach
     * it on the next retry-style load.
     */
    private View mRetryView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The back op is pushed as soon as the fragment is attached, so a back press or remove()
        // can pop it; after setBackOp(null), nothing is pushed.
        if (getBackOp() != null) {
            push(getBackOp());
        }
    }

    @Override
    public void onStop() {
        // The host must be a BaseActivity. Removing entries while walking a ConcurrentHashMap key
        // set does not throw, so each tracked path is cancelled and its overlay removed.
        for(String key : mRequestTag.keySet()){
            ((BaseActivity) getActivity()).cancel(key);
            removeLoadingViewEx(key);
        }

        super.onStop();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        Animation anim = null;
        // Only an enter with a real animation resource waits. Exits, and enters with nextAnim 0,
        // mark the animation finished and flush the queue at once.
        if (enter && nextAnim != 0) {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            if (anim != null) {
                // The subclass hook is wrapped rather than replaced, so its callbacks still fire
                // after the flag is set and the queue is flushed.
                final Animation.AnimationListener animationListener = getAnimationLister();
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (animationListener != null) {
                            animationListener.onAnimationStart(animation);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The flag is set before the replay, so any callback arriving during or
                        // after processListener goes straight to its listener instead of the
                        // queue.
                        mAnimationHasFinished = true;
                        processListener();
                        if (animationListener != null) {
                            animationListener.onAnimationEnd(animation);
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        if (animationListener != null) {
                            animationListener.onAnimationRepeat(animation);
                        }

                    }
                });
            }
        } else {
            mAnimationHasFinished = true;
            processListener();
            anim = super.onCreateAnimation(transit, enter, nextAnim);
        }
        return anim;
    }

    /**
     * Override hook for reacting to the enter animation; the default does nothing.
     */
    public Animation.AnimationListener getAnimationLister(){
        return new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
    }

    /**
     * Replays callbacks deferred while the enter animation ran, then empties the queue. Keys are
     * listeners, so a second result for the same listener replaces the first. Each path keeps its
     * own REMOVE_LOADING entry.
     */
    private void processListener() {

        // Replay follows the map's iteration order, not arrival order, so a data result, an error
        // and a loading removal can come back in any order.
        for (Map.Entry<Object, Object> entry : mListeners.entrySet()) {
            if (entry.getKey() instanceof OnReceivedDataListener) {
                ((OnReceivedDataListener) entry.getKey()).onReceivedData(entry.getValue());
            } else if (entry.getKey() instanceof OnReceivedErrorListener) {
                ((OnReceivedErrorListener) entry.getKey()).onReceivedError((PeonyError) entry.getValue());
            } else if (entry.getKey() instanceof String) {
                if (Integer.valueOf(REMOVE_LOADING).equals(entry.getValue())) {
                    removeLoadingViewEx((String) entry.getKey());
                }
            }
        }

        // Clearing after the loop drops nothing new, because mAnimationHasFinished is already true
        // and later callbacks bypass the map.
        mListeners.clear();
    }

    public PreferenceUtil getPerf(){
        return ((BaseActivity)getActivity()).getPerf();
    }

    public SelectListener<T> getSelectListener(){
        return mSelectListener;
    }

    /**
     * The AbsOp is built with the tag field's initial value, "default", and show() retags it
     * before committing. perform pops the back stack up to and including this fragment's entry,
     * then reports a cancel unless a selection was made.
     */
    private Op mBackOp = new AbsOp(tag) {

        @Override
        public void perform(BackOpFragmentActivity activity) {
            // If the fragment is detached or was added without a tag, nothing is popped and no
            // cancel is reported.
            if (getFragmentManager() != null && getTag() != null) {
                getFragmentManager().popBackStack(getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

                if(!mSelected && mSelectListener!=null){
                    mSelectListener.onCanceled();
                }

            }
        }
    };

    public Op getBackOp() {
        return mBackOp;
    }

    /**
     * Passing null makes onAttach push nothing and makes show() skip addToBackStack.
     */
    public void setBackOp(Op backOp){
        this.mBackOp = backOp;
    }

    public void setManager(FragmentManager manager){
        this.mManager = manager;
    }

    public void setCustomAnimations(int enter,int exit,int popEnter,int popExit){
        mEnter = enter;
        mExit = exit;
        mPopEnter = popEnter;
        mPopExit = popExit;
    }

    public void setSelectListener(SelectListener<T> selectListener){
        this.mSelectListener = selectListener;
    }

    public void setTag(String tag){
        this.tag = tag;
    }

    public void setContainerId(int containerId){
        this.mContainerId = containerId;
    }

    public void show(int... op) {

        // Retagging first keeps the op's tag equal to the transaction tag and the back-stack name
        // used below.
        if(mBackOp!=null){
            mBackOp.setTag(tag);
        }

        FragmentTransaction ft = mManager.beginTransaction();

        // Example: setCustomAnimations(a, b, 0, 0) applies only enter a and exit b, while
        // setCustomAnimations(a, 0, c, d) applies nothing, because the pop pair is checked only
        // inside the enter/exit check.
        if(mEnter>0 && mExit >0){
            if(mPopEnter>0 && mPopExit>0){
                ft.setCustomAnimations(mEnter,mExit,mPopEnter,mPopExit);
            }else{
                ft.setCustomAnimations(mEnter,mExit);
            }
        }

        // Only the first vararg is read: show() replaces, and show(SHOW_ADD, SHOW_DETACH) adds.
        int _op = 0;
        if(op.length >0) _op = op[0];

        switch (_op){
            case SHOW_DETACH:
                ft.detach(this);
                break;
            case SHOW_REPLACE:
                ft.replace(mContainerId, this, tag);
                break;
            case SHOW_ADD:
                ft.add(mContainerId, this, tag);
                break;
            case SHOW_ATTACH:
                ft.attach(this);
                break;
            case SHOW_ADD_HIDE:
                // The fragment now in the container is hidden rather than removed, so it keeps its
                // view and state beneath the new one.
                Fragment fragment = mManager.findFragmentById(mContainerId);
                if (fragment != null) {
                    ft.hide(fragment);
                }

                ft.add(mContainerId, this, tag);
                break;
            default:
                ft.replace(mContainerId, this, tag);
                break;
        }

        // The entry is named by tag, so the default back op's inclusive popBackStack(tag) removes
        // this entry and anything above it.
        if(getBackOp()!=null){
            ft.addToBackStack(tag);
        }

        // This allows a commit after the activity has saved its state, at the cost of losing the
        // transaction if that state is restored.
        ft.commitAllowingStateLoss();
    }

    public void remove(){
        // Runs the op that pop() returns; when that is null, it falls back to the activity's
        // onBackPressed.
        Op op = pop();

        if(op!=null){
            op.perform(getBackOpActivity());
        }else{
            getActivity().onBackPressed();
        }
    }

    public void remove(String tag){
        // Expects pop(tag) to return an op, since perform is called on it without a null check.
        pop(tag).perform(getBackOpActivity());
    }

    public void notifySelected(T t){
        // Set before remove() so the back op skips onCanceled; onSelected then fires after the
        // pop.
        mSelected = true;
        remove();

        if(mSelectListener != null){
            mSelectListener.onSelected(t);
        }
    }

    public void notifyCanceled(){
        // Clearing the flag lets the default back op report onCanceled during remove().
        mSelected = false;
        remove();
    }

    public <T> void loadData(EndpointRequest request, Class<T> responseClass, final OnReceivedDataListener<T> listener, final OnReceivedErrorListener errorListener) {
        loadData(request, responseClass, listener, errorListener, null);
    }

    public <T> void loadData(final EndpointRequest request, Class<T> responseClass, final OnReceivedDataListener<T> listener, final OnReceivedErrorListener errorListener, OnRequestProcessLister processListerner) {

        if (getActivity() == null) {
            return;
        }

        RequestConfig requestConfig = request.getClass().getAnnotation(RequestConfig.class);
        if (requestConfig == null) {
            return;
        }

        final String path = requestConfig.path();
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Ids from the annotation win. A value of 0 or less falls back to a lookup by resource
        // name in the activity's package, and a -1 from that lookup makes showLoadingViewEx skip
        // the overlay.
        if (request.isShowLoading()) {
            int containerId = requestConfig.container();
            int loading = requestConfig.loading();
            if (containerId <= 0) {
                containerId = getResourcesIndentifier(requestConfig.containerResName(), "id", getActivity().getPackageName());
            }

            if (loading <= 0) {
                loading = getResourcesIndentifier(requestConfig.loadingResName(), "layout", getActivity().getPackageName());
            }

            showLoadingViewEx(path, containerId, loading);
        }

        // The path goes to NetworkManager, keys the overlay in mRequestTag, and is what
        // BaseActivity.cancel receives.
        NetworkManager.getInstance(getActivity().getApplicationContext()).loadData(path, path, request, responseClass, new OnReceivedDataListener<T>() {
            @Override
            public void onReceivedData(T response) {

                // Before the enter animation ends, the result is parked under its listener, and a
                // later response for the same listener overwrites it.
                if (!mAnimationHasFinished) {
                    mListeners.put(listener, response);
                } else {
                    listener.onReceivedData(response);
                }
            }
        }, new OnReceivedErrorListener() {
            @Override
            public void onReceivedError(PeonyError error) {

                if (!mAnimationHasFinished) {
                    mListeners.put(errorListener, error);
                } else {
                    errorListener.onReceivedError(error);
                }
            }
        }, new BaseActivity.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete() {
                // Overlay removal is deferred the same way, under the path key with the
                // REMOVE_LOADING marker.
                if (request.isShowLoading()) {
                    if (!mAnimationHasFinished) {
                        mListeners.put(path, REMOVE_LOADING);
                    } else {
                        removeLoadingViewEx(path);
                    }
                }
            }
        }, processListerner);

    }

    /**
     * Returns -1 when any argument is empty; otherwise it returns getIdentifier's result, which is
     * 0 for a name that does not exist.
     */
    protected int getResourcesIndentifier(String resName, String defType, String defPackage){
        return  !TextUtils.isEmpty(resName)&&!TextUtils.isEmpty(defType)&&!TextUtils.isEmpty(defPackage)
                ? getResources().getIdentifier(resName,defType,defPackage):-1;
    }
    /**
     * On error, the network layer calls onErrorRetry, which shows a retry overlay whose click
     * calls retryListener.onRetry; preconditions and loading handling match the error-listener
     * overload.
     */
    public <T> void loadData(final EndpointRequest request, Class<T> responseClass, final OnReceivedDataListener<T> listener, final OnRetryListener retryListener) {

        if (getActivity() == null) {
            return;
        }

        RequestConfig requestConfig = request.getClass().getAnnotation(RequestConfig.class);
        if (requestConfig == null) {
            return;
        }

        final String path = requestConfig.path();
        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (request.isShowLoading()) {
            // Any retry overlay left from an earlier failure is detached before the new loading
            // overlay goes up.
            removeRetryViewEx();
            int containerId = requestConfig.container();
            int loading = requestConfig.loading();
            if (containerId <= 0) {
                containerId = getResourcesIndentifier(requestConfig.containerResName(), "id", getActivity().getPackageName());
            }

            if (loading <= 0) {
                loading = getResourcesIndentifier(requestConfig.loadingResName(), "layout", getActivity().getPackageName());
            }

            showLoadingViewEx(path, containerId, loading);
        }

        NetworkManager.getInstance(getActivity().getApplicationContext()).loadData(path, path, request, responseClass, new OnReceivedDataListener<T>() {
            @Override
            public void onReceivedData(T response) {

                if (!mAnimationHasFinished) {
                    mListeners.put(listener, response);
                } else {
                    listener.onReceivedData(response);
                }
            }
        }, new OnPeonyRetryListener() {
            @Override
            public void onErrorRetry() {
                if (request.isShowLoading()) {
                    int retryContainer = requestConfig.retryContainer();
                    if (retryContainer <= 0) {
                        retryContainer = getResourcesIndentifier(requestConfig.retryContainerResName(), "id", getActivity().getPackageName());
                    }

                    showRetryViewEx(retryContainer, retryListener);
                }
            }
        }, new BaseActivity.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete() {
                if (request.isShowLoading()) {
                    if (!mAnimationHasFinished) {
                        mListeners.put(path, REMOVE_LOADING);
                    } else {
                        removeLoadingViewEx(path);
                    }
                }
            }
        });

    }

    private void showLoadingViewEx(String path, int containerId, int loading) {

        // A -1 id or layout, as returned for an empty resource name, means no overlay is shown.
        if (TextUtils.isEmpty(path) || containerId == -1 || loading == -1) {
            return;
        }

        ViewGroup rootView = (ViewGroup) getActivity().findViewById(containerId);
        if (rootView == null)
            return;

        // The overlay needs a RelativeLayout or FrameLayout so it can stack over the existing
        // children; the search starts at the container itself.
        ViewGroup loadingViewContainer = getFirstSuperAvailableRootView(rootView);

        if (loadingViewContainer == null) {
            return;
        }

        LoadingViewInfo oldLoadingViewInfo = (LoadingViewInfo) mRequestTag.get(path);
        // A second request on the same path cancels the first and removes its overlay, so at most
        // one overlay per path is tracked.
        if (oldLoadingViewInfo != null) {
            ((BaseActivity) getActivity()).cancel(path);
            removeLoadingViewEx(path);
            removeRequestTag(path);
        }

        // The view is inflated against the container for its layout params but not attached, then
        // added last so it draws above the container's other children.
        View loadingView = getActivity().getLayoutInflater().inflate(loading, loadingViewContainer, false);
        LoadingViewInfo loadingViewInfo = new LoadingViewInfo();
        loadingViewInfo.loadingViewContainer = loadingViewContainer;
        loadingViewInfo.loadingView = loadingView;

        addRequestTag(path, loadingViewInfo);

        loadingViewContainer.addView(loadingView);

    }

    private void removeLoadingViewEx(String path) {
        LoadingViewInfo loadingViewInfo = (LoadingViewInfo) mRequestTag.get(path);
        if (loadingViewInfo != null) {
            // The map entry is dropped only together with its view, so an entry missing either
            // reference stays in the map.
            if (loadingViewInfo.loadingView != null && loadingViewInfo.loadingViewContainer != null) {
                loadingViewInfo.loadingViewContainer.removeView(loadingViewInfo.loadingView);
                mRequestTag.remove(path);
            }
        }
    }

    private void showRetryViewEx(int retryContainer, final OnRetryListener retryListener) {
        if (retryContainer == -1) {
            return;
        }

        ViewGroup rootView = (ViewGroup) getActivity().findViewById(retryContainer);
        if (rootView == null)
            return;

        mRetryViewGroup = getFirstSuperAvailableRootView(rootView);

        // The view is inflated without a parent, so the inner container is sized by hand from the
        // target group's current width and height, which are 0 before that group is laid out.
        mRetryView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_retry, null);
        LinearLayout retryViewLayout = (LinearLayout) mRetryView.findViewById(R.id.fragment_retry_container);
        int width = mRetryViewGroup.getWidth();
        int height = mRetryViewGroup.getHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        retryViewLayout.setLayoutParams(params);

        // The click does not remove the overlay; it stays until the next retry-style load with
        // loading shown calls removeRetryViewEx.
        mRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryListener.onRetry();
            }
        });
        mRetryViewGroup.addView(mRetryView);
    }

    private void removeRetryViewEx() {
        if (mRetryView != null && mRetryViewGroup != null) {
            mRetryViewGroup.removeView(mRetryView);
        }
    }

    private void addRequestTag(String requestTag, Object object) {
        if (tag != null) {
            mRequestTag.put(requestTag, object);
        }
    }

    private void removeRequestTag(String requestTag) {
        if (tag != null) {
            mRequestTag.remove(requestTag);
        }
    }

    // Walks up the hierarchy to the nearest RelativeLayout or FrameLayout (ScrollView excluded)
    private ViewGroup getFirstSuperAvailableRootView(ViewGroup childViewGroup) {
        ViewGroup viewGroup = null;
        // Returns the first RelativeLayout or FrameLayout at or above this view, skipping
        // ScrollView at the start because it takes a single child. A parent that is a ScrollView
        // is skipped as well. Reaching the root casts a non-ViewGroup
        // parent and fails.
        if (childViewGroup instanceof RelativeLayout || (childViewGroup instanceof FrameLayout && !(childViewGroup instanceof ScrollView))) {
            viewGroup = childViewGroup;
        } else {
            ViewParent parentViewGroup = childViewGroup.getParent();
            if (parentViewGroup instanceof RelativeLayout) {
                viewGroup = (RelativeLayout) parentViewGroup;
            } else if (parentViewGroup instanceof FrameLayout && !(parentViewGroup instanceof ScrollView)) {
                viewGroup = (FrameLayout) parentViewGroup;
            } else {
                viewGroup = getFirstSuperAvailableRootView((ViewGroup) parentViewGroup);
            }
        }

        return viewGroup;
    }

}
