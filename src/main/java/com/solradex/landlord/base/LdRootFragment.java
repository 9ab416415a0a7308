/*
 * Base fragment that shows itself through fragment transactions, registers a back operation, and
 * runs annotated network requests with loading and retry overlays for each request path. On attach
 * it pushes its back operation. show() commits a transaction in a SHOW_ mode and records it on the
 * back stack under tag, which that operation later pops. loadData reads the path and overlay
 * resources from RequestAnnotation and records a loading view for each path in mRequestTag. It
 * wraps the caller's listeners so that results arriving before the enter animation ends wait in
 * mListeners until processListener replays them.
 */
package com.solradex.landlord.base;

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

import com.zenrefen.network.NetworkManager;
import com.zenrefen.network.annotation.RequestAnnotation;
import com.zenrefen.network.base.EndpointRequest;
import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.listener.OnLoadCompleteListener;
import com.zenrefen.network.listener.OnPeonyRetryListener;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.zenrefen.network.listener.OnRequestProcessLister;
import com.zenrefen.network.listener.OnRetryListener;
import com.solradex.landlord.R;
import com.elvitor.framework.backstack.AbsOp;
import com.elvitor.framework.backstack.BackOpFragment;
import com.elvitor.framework.backstack.BackOpFragmentActivity;
import com.elvitor.framework.backstack.Op;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fragment 基类
 */

public class LdRootFragment<T> extends BackOpFragment {

    /**
     * These are the values for show(). Passing none defaults to SHOW_REPLACE, and any value not
     * listed also replaces.
     */
    public static final int SHOW_REPLACE = 0;//替换容器中的Fragment
    public static final int SHOW_ADD = 1;//添加Fragment到容器中
    public static final int SHOW_ATTACH = 2;//attach之前detach的Fragment
    public static final int SHOW_ADD_HIDE = 3;//添加新Fragment到容器中并隐藏容器内的旧Fragment
    public static final int SHOW_DETACH = -1;//detach容器中的Fragment

    /**
     * Value in mListeners for a deferred loading-view removal, keyed by the request path so each
     * path gets its own entry.
     */
    private static final int REMOVE_LOADING = 17;

    private static final String TAG = LdRootFragment.class.getSimpleName();

    /***
     * 进入动画是否已结束；结束前收到的回调先暂存到 mListeners，结束后再统一处理
     */
    protected boolean mAnimationHasFinished = false;
    /**
     * These hold the container and view of the single retry overlay. showRetryViewEx removes any
     * earlier one before adding a new one.
     */
    private ViewGroup mRetryViewGroup;
    private View mRetryView;


    /**
     * Maps a listener to the result it is waiting for, or a request path to REMOVE_LOADING. One
     * entry per listener, so a later result for the same listener overwrites an earlier one before
     * the enter animation ends.
     */
    private ConcurrentHashMap<Object, Object> mListeners = new ConcurrentHashMap<Object, Object>();

    public static interface SelectListener<T> {
        /**
         * 完成选择
         *
         */
        void onSelected(T t);

        /**
         * 选择取消
         */
        void onCanceled();
    }

    /**
     * Set by notifySelected before removal, so the default back operation does not also report
     * onCanceled.
     */
    private boolean mSelected;

    /**
     * This serves as the fragment tag, the back stack entry name and the back operation tag.
     * show() copies it into the back operation each time.
     */
    private String tag = "default";

    /**
     * This is where show() places the fragment; it defaults to the Activity content root.
     */
    protected int mContainerId = android.R.id.content;

    /**
     * Must be set through setManager before show(), which uses it without a null check.
     */
    protected FragmentManager mManager;

    /***请求标志*/
    private ConcurrentHashMap<String, Object> mRequestTag = new ConcurrentHashMap<String, Object>();

    /**
     * show() applies these only when enter and exit are both positive. The pop pair is added only
     * when it is positive as well.
     */
    protected int mEnter, mExit, mPopEnter, mPopExit;

    private SelectListener<T> mSelectListener;

    /**
     * The operation is built with the initial tag, which show() overwrites. perform pops every
     * back stack entry down to and including this fragment's tag, then reports a cancel unless a
     * selection was made.
     */
    private Op mBackOp = new AbsOp(tag) {

        @Override
        public void perform(BackOpFragmentActivity activity) {
            if (getFragmentManager() != null && getTag() != null) {
                /**POP_BACK_STACK_INCLUSIVE:
                 把回退栈中从顶层到tag为@link{name}的Fragment(包含该Fragment)全部弹出
                 */
                getFragmentManager().popBackStack(getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                if (!mSelected && mSelectListener != null) {
                    mSelectListener.onCanceled();
                }
            }
        }

    };


    /**
     * Registering the back operation here lets remove() pop and perform it later. A null back
     * operation registers nothing.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getBackOp() != null) {
            push(getBackOp());
        }
    }

    /**
     * Each path still in mRequestTag is cancelled through the host, which must be an
     * LdBaseActivity, and its overlay is removed. removeLoadingViewEx deletes entries during this
     * loop, which iteration over a ConcurrentHashMap key set tolerates without a
     * ConcurrentModificationException.
     */
    @Override
    public void onStop() {
        //释放方法
        Set<String> requestSet = mRequestTag.keySet();
        for (String key : requestSet) {
            ((LdBaseActivity) getActivity()).cancel(key);
            removeLoadingViewEx(key);
        }
        super.onStop();
    }


    /**
     * Only an entering transition with an animation resource delays mAnimationHasFinished until
     * that animation ends. Every other case, exits included, sets the flag at once and replays
     * parked callbacks immediately.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation;
        if (enter && nextAnim != 0) {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            if (animation != null) {
                // The subclass listener is fetched once, and each event is forwarded to it after
                // this class has done its own work.
                Animation.AnimationListener animationListener = getAnimationLister();
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (animationListener != null) {
                            animationListener.onAnimationStart(animation);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The flag is set before the replay, so callbacks arriving meanwhile go
                        // straight to their listeners instead of into the map that is about to be
                        // cleared.
                        mAnimationHasFinished = true;
                        //回调容错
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
            //回调容错
            processListener();
            animation = super.onCreateAnimation(transit, enter, nextAnim);
        }
        return animation;
    }

    /**
     * 如果需要知道显示动画的开始、结束等时机，请重写该方法
     */
    public Animation.AnimationListener getAnimationLister() {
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
     * 回调容错，资源释放
     */
    private void processListener() {

        // Entries are keyed either by a waiting listener or by a request path. For example, if a
        // response arrives during the enter animation, mListeners holds listener to response. At
        // animation end this loop calls listener.onReceivedData(response), and then the map is
        // emptied.
        Set<Map.Entry<Object, Object>> listenerEntries = mListeners.entrySet();

        for (Map.Entry<Object, Object> entry : listenerEntries) {
            // A key that is both a data listener and an error listener and holds a PeonyError goes
            // to the error branch. Any other value held for a data listener is delivered as data.
            if (entry.getKey() instanceof OnReceivedDataListener<?> && !(entry.getValue() instanceof PeonyError && entry.getKey() instanceof OnReceivedErrorListener)) {
                @SuppressWarnings("unchecked")
                OnReceivedDataListener<Object> listener = (OnReceivedDataListener<Object>) entry.getKey();
                listener.onReceivedData(entry.getValue());
            } else if (entry.getKey() instanceof OnReceivedErrorListener) {
                OnReceivedErrorListener listener = (OnReceivedErrorListener) entry.getKey();
                listener.onReceivedError((PeonyError) entry.getValue());
            } else if (entry.getKey() instanceof String && entry.getValue() instanceof Integer && (Integer) entry.getValue() == REMOVE_LOADING) {
                removeLoadingViewEx((String) entry.getKey());
            }
        }
        // The map is cleared after the loop, so each parked result is delivered at most once.
        mListeners.clear();
    }


    public SelectListener<T> getSelectListener() {
        return mSelectListener;
    }

    /**
     * A non-null back operation is what makes onAttach push it and show() add a back stack entry;
     * setBackOp(null) turns off both.
     */
    public Op getBackOp() {
        return mBackOp;
    }

    public void setBackOp(Op backOp) {
        mBackOp = backOp;
    }


    /**
     * 设置FragmentManager
     */
    public void setManager(FragmentManager manager) {
        mManager = manager;
    }

    public void setCustomAnimations(int enter, int exit,
                                    int popEnter, int popExit) {
        mEnter = enter;
        mExit = exit;
        mPopEnter = popEnter;
        mPopExit = popExit;
    }

    public void setSelectListener(SelectListener<T> selectListener) {
        mSelectListener = selectListener;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setContainerId(int containerId) {
        mContainerId = containerId;
    }

    public void show(int... op) {
        if (mBackOp != null) {
            // The operation was built with the initial tag, so it is refreshed here in case setTag
            // changed the tag.
            mBackOp.setTag(tag);
        }
        FragmentTransaction ft = mManager.beginTransaction();
        if (mEnter > 0 && mExit > 0) {
            if (mPopEnter > 0 && mPopExit > 0) {
                ft.setCustomAnimations(mEnter, mExit, mPopEnter, mPopExit);
            } else {
                ft.setCustomAnimations(mEnter, mExit);
            }
        }
        // Only the first vararg is read, and no argument means SHOW_REPLACE.
        int _op = (op.length > 0) ? op[0] : 0;
        switch (_op) {
            case SHOW_REPLACE:
                ft.replace(mContainerId, this, tag);
                break;
            case SHOW_ADD:
                ft.add(mContainerId, this, tag);
                break;
            case SHOW_DETACH:
                ft.detach(this);
                break;
            case SHOW_ATTACH:
                ft.attach(this);
                break;
            case SHOW_ADD_HIDE:
                // Only the fragment the manager currently reports for the container is hidden
                // before the new one is added over it.
                Fragment fragment = mManager.findFragmentById(mContainerId);
                if (fragment != null) {
                    ft.hide(fragment);
                }
                ft.add(mContainerId, this, tag);
                break;
            default:
                ft.replace(mContainerId, this, tag);
        }
        if (getBackOp() != null) {
            // Naming the entry with tag is what lets the back operation's popBackStack(getTag(),
            // POP_BACK_STACK_INCLUSIVE) find it.
            ft.addToBackStack(tag);
        }
        // Allowing state loss lets show() run after the Activity has saved its state, at the cost
        // that the transaction may not survive a restore.
        ft.commitAllowingStateLoss();
    }

    public void remove() {
        // Performs the most recently registered back operation. With none registered, it falls
        // back to the Activity's back handling.
        Op op = pop();
        if (op != null) {
            op.perform(getBackOpActivity());
        } else {
            getActivity().onBackPressed();
        }
    }

    public void remove(String tag) {
        // Performs the back operation that was registered under the given tag.
        pop(tag).perform(getBackOpActivity());
    }

    public void notifySelected(T t) {
        // The flag is set before remove(), so the back operation sees a selection and skips
        // onCanceled. onSelected then runs after the fragment has been popped.
        mSelected = true;
        remove();
        if (mSelectListener != null) {
            mSelectListener.onSelected(t);
        }
    }

    /**
     * Notify the whole transform has been canceled.
     */
    public void notifyCanceled() {
        // Clearing the flag makes the default back operation call onCanceled during remove().
        mSelected = false;
        remove();
    }

    /***数据请求*/
    public <T> void loadData(final EndpointRequest request, final Class<T> cls,
                             final OnReceivedDataListener<T> listener, final OnReceivedErrorListener errorListener) {
        // Behaves like the five-argument form with no process listener.
        loadData(request, cls, listener, errorListener, null);
    }

    /***数据请求*/
    public <T> void loadData(final EndpointRequest request, final Class<T> cls,
                             final OnReceivedDataListener<T> listener, final OnReceivedErrorListener errorListener, OnRequestProcessLister processListener) {
        // Each of these checks returns silently, so a request without a RequestAnnotation or with
        // an empty path is never sent.
        if (getActivity() == null) {
            return;
        }

        RequestAnnotation requestAnnotation = request.getClass().getAnnotation(RequestAnnotation.class);
        if (requestAnnotation == null) {
            return;
        }

        final String path = requestAnnotation.path();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (request.isShowLoading()) {//显示加载界面
            // Numeric ids in the annotation take precedence. Only a value of zero or less falls
            // back to looking the resource up by name. An empty name yields -1, and
            // showLoadingViewEx then shows no overlay.
            int containerId = requestAnnotation.container();
            int loading = requestAnnotation.loading();

            if (containerId <= 0) {
                containerId = getResourcesIndentifier(requestAnnotation.containerResName(), "id",
                        getActivity().getPackageName());
            }
            if (loading <= 0) {
                loading = getResourcesIndentifier(requestAnnotation.loadingResName(), "layout",
                        getActivity().getPackageName());
            }

            showLoadingViewEx(path, containerId, loading);
        }
        // The path is passed for both of the first two arguments. It is also the key for the
        // loading overlay and for the cancel in onStop.
        NetworkManager.getInstance(getActivity().getApplicationContext()).loadData(path, path, request, cls, new OnReceivedDataListener<T>() {
            @Override
            public void onReceivedData(T response) {
                // Before the enter animation ends, the response is parked against its listener and
                // replayed by processListener. A second response for the same listener overwrites
                // the first.
                if (!mAnimationHasFinished) {//如果动画未结束添加到回调列表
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
        }, new OnLoadCompleteListener() {
            @Override
            public void onLoadComplete() {
                // Overlay removal is deferred the same way, stored as path to REMOVE_LOADING, so
                // the loading view stays up until the animation ends.
                if (request.isShowLoading()) {
                    if (!mAnimationHasFinished) {
                        mListeners.put(path, REMOVE_LOADING);
                    } else {
                        removeLoadingViewEx(path);
                    }
                }
            }
        }, processListener);
    }

    /**
     * 资源获取，参数为空时返回-1
     */
    protected int getResourcesIndentifier(String resName, String type, String packageName) {
        // Resources.getIdentifier returns 0 when no resource matches, so callers can receive 0 as
        // well as -1.
        if (!TextUtils.isEmpty(resName) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(packageName)) {
            return getResources().getIdentifier(resName, type, packageName);
        } else {
            return -1;
        }
    }

    /**
     * Differs from the other loadData in its error handling: there is no error listener, and a
     * failure shows a retry overlay whose click calls retryListener.
     */
    public <T> void loadData(final EndpointRequest request, final Class<T> cls,
                             final OnReceivedDataListener<T> listener, final OnRetryListener retryListener) {
        if (getActivity() == null) {
            return;
        }

        final RequestAnnotation requestAnnotation = request.getClass().getAnnotation(RequestAnnotation.class);
        if (requestAnnotation == null) {
            return;
        }
        final String path = requestAnnotation.path();
        if (TextUtils.isEmpty(path)) {
            return;
        }

        if (request.isShowLoading()) {//显示加载界面
            // Any earlier retry overlay is cleared before a new loading overlay goes up, so the
            // two are not shown together.
            removeRetryViewEx();
            int containerId = requestAnnotation.container();
            int loading = requestAnnotation.loading();

            if (containerId <= 0) {
                containerId = getResourcesIndentifier(requestAnnotation.containerResName(), "id",
                        getActivity().getPackageName());
            }
            if (loading <= 0) {
                loading = getResourcesIndentifier(requestAnnotation.loadingResName(), "layout",
                        getActivity().getPackageName());
            }

            showLoadingViewEx(path, containerId, loading);
        }
        NetworkManager.getInstance(getActivity().getApplicationContext()).loadData(path, path, request, cls, new OnReceivedDataListener<T>() {
            @Override
            public void onReceivedData(T response) {
                if (!mAnimationHasFinished) {//如果动画未结束添加到回调列表
                    mListeners.put(listener, response);
                } else {
                    listener.onReceivedData(response);
                }
            }
        }, new OnPeonyRetryListener() {
            @Override
            public void onErrorRetry() {
                // The retry overlay is shown at once, not deferred by the enter animation, and
                // only for requests that show loading. Its container comes from retryContainer, or
                // from retryContainerResName when retryContainer is zero or less.
                if (request.isShowLoading()) {
                    int retryContainer = requestAnnotation.retryContainer();
                    if (retryContainer <= 0) {
                        retryContainer = getResourcesIndentifier(requestAnnotation.retryContainerResName(), "id",
                                getActivity().getPackageName());
                    }
                    showRetryViewEx(retryContainer, retryListener);
                }
            }

        }, new OnLoadCompleteListener() {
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

    private void showLoadingViewEx(String tag, int containerId, int loadingViewId) {
        if (!TextUtils.isEmpty(tag)) {
            // Only -1 is treated as missing, which is the value getResourcesIndentifier returns
            // for empty names.
            if (containerId != -1 && loadingViewId != -1) {

                // containerId must name a ViewGroup. The overlay goes into the nearest
                // RelativeLayout, or FrameLayout that is not a ScrollView, at or above that
                // ViewGroup.
                ViewGroup rootView = (ViewGroup) getActivity().findViewById(containerId);
                if (rootView != null) {
                    ViewGroup loadingViewContainer = getFirstSuperAvailableRootView(rootView);
                    if (loadingViewContainer != null) {
                        LdLoadingViewInfo oldLdLoadingViewInfo = (LdLoadingViewInfo) mRequestTag.get(tag);
                        // A second request for the same path cancels the first one and removes its
                        // overlay, so each path has at most one loading view.
                        if (oldLdLoadingViewInfo != null) {
                            ((LdBaseActivity) getActivity()).cancel(tag);
                            removeLoadingViewEx(tag);
                            removeRequestTag(tag);
                        }
                        // The view is inflated with the container's layout params but attached
                        // only after it is recorded, so onStop and removeLoadingViewEx can find it
                        // by path.
                        View loadingView = getActivity().getLayoutInflater().inflate(loadingViewId, loadingViewContainer, false);
                        LdLoadingViewInfo ldLoadingViewInfo = new LdLoadingViewInfo();
                        ldLoadingViewInfo.loadingViewContainer = loadingViewContainer;
                        ldLoadingViewInfo.loadingView = loadingView;
                        addRequestTag(tag, ldLoadingViewInfo);
                        loadingViewContainer.addView(loadingView);
                    }
                }
            }
        }
    }

    private void removeLoadingViewEx(String tag) {
        // Unknown paths are ignored. The entry is dropped from mRequestTag right after its view is
        // removed, so a second call for the same path does nothing.
        LdLoadingViewInfo ldLoadingViewInfo = (LdLoadingViewInfo) mRequestTag.get(tag);
        if (ldLoadingViewInfo != null && ldLoadingViewInfo.loadingView != null && ldLoadingViewInfo.loadingViewContainer != null) {
            ldLoadingViewInfo.loadingViewContainer.removeView(ldLoadingViewInfo.loadingView);
            mRequestTag.remove(tag);
        }
    }

    /**
     * 显示重试View
     */
    private void showRetryViewEx(int retryContainerId, final OnRetryListener retryListener) {
        // retryContainerId must resolve to a view with a RelativeLayout or FrameLayout ancestor;
        // a container missing from the layout shows no retry view.
        if (retryContainerId != -1) {

            // This keeps at most one retry overlay on screen.
            removeRetryViewEx();
            ViewGroup rootView = (ViewGroup) getActivity().findViewById(retryContainerId);
            if (rootView == null) {
                return;
            }
            mRetryViewGroup = getFirstSuperAvailableRootView(rootView);
            // The view is inflated without a parent, so its inner container gets explicit params
            // sized to the target container's current width and height in pixels. A container not
            // yet laid out gives 0 by 0.
            mRetryView = LayoutInflater.from(getActivity()).inflate(R.layout.ld_fragment_retry, null);
            LinearLayout retryViewLayout = (LinearLayout) mRetryView.findViewById(R.id.fragment_retry_container);
            int width = mRetryViewGroup.getWidth();
            int height = mRetryViewGroup.getHeight();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            retryViewLayout.setLayoutParams(params);
            // The whole overlay is clickable, not just a button inside it.
            mRetryView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    retryListener.onRetry();
                }
            });
            mRetryViewGroup.addView(mRetryView);
        }
    }

    private void removeRetryViewEx() {
        if (mRetryView != null && mRetryViewGroup != null) {
            mRetryViewGroup.removeView(mRetryView);
        }
    }

    private void addRequestTag(String key, Object object) {
        if (tag != null) {
            mRequestTag.put(key, object);
        }
    }

    private void removeRequestTag(String key) {
        if (tag != null) {
            mRequestTag.remove(key);
        }
    }

    /**
     * For example, take a LinearLayout inside a ScrollView inside a FrameLayout. The LinearLayout
     * fails the test, and its ScrollView parent is passed over by both branches. The recursion on
     * the ScrollView fails the test again, and its FrameLayout parent is returned.
     */
    private ViewGroup getFirstSuperAvailableRootView(ViewGroup childViewGroup) {

        ViewGroup viewGroup = null;

        if (childViewGroup instanceof RelativeLayout || childViewGroup instanceof FrameLayout && !(childViewGroup instanceof ScrollView)) {
            viewGroup = childViewGroup;
        } else {
            ViewParent parentView = childViewGroup.getParent();
            // A direct parent that is a ScrollView is skipped, and the walk continues above it.
            if (parentView instanceof RelativeLayout) {
                viewGroup = (RelativeLayout) parentView;
            } else if (parentView instanceof FrameLayout && !(parentView instanceof ScrollView)) {
                viewGroup = (FrameLayout) parentView;
            } else {
                // The search recurses from the parent, so it keeps climbing until it reaches a
                // matching ancestor.
                viewGroup = getFirstSuperAvailableRootView((ViewGroup) parentView);
            }
        }

        return viewGroup;
    }
}
