/*
 * Base fragment that shows itself through a FragmentTransaction with optional custom animations
 * and a back-stack entry. It registers a back operation that pops it and reports selection or
 * cancellation to a SelectListener. It also wraps NetworkManager requests keyed by the path in the
 * request class's RequestAnnotation: mRequestTag holds the latest token for each path, either the
 * loading layout or a plain object. Responses that arrive before the enter animation ends are
 * queued in mListeners and replayed by processListener once mAnimationHasFinished is set. mManager
 * must be set before show; onDestroy cancels every tracked path and clears its loading layout.
 */
package com.solradex.landlord.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zenrefen.network.NetworkManager;
import com.zenrefen.network.annotation.RequestAnnotation;
import com.zenrefen.network.base.EndpointRequest;
import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.zenrefen.network.listener.OnRequestProcessLister;
import com.elvitor.framework.backstack.AbsOp;
import com.elvitor.framework.backstack.BackOpFragment;
import com.elvitor.framework.backstack.BackOpFragmentActivity;
import com.elvitor.framework.backstack.Op;
import com.solradex.landlord.util.LdLogUtil;
import com.solradex.base.ops.LFSystemOps;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 类描述：Fragment基类
 * 统一管理Fragment的添加、隐藏、移除及切换动画，并在跳转动画执行期间缓存网络回调，
 * 待动画结束后再分发数据。Fragment全部用String的tag来标志。
 */

public class LdBaseFragmentV2<T> extends BackOpFragment {

    private static final String TAG = LdBaseFragmentV2.class.getSimpleName();
    /**
     * These constants are read as the first argument of show(); any value not listed is handled
     * like SHOW_REPLACE.
     */
    public static final int SHOW_REPLACE = 0;//对应切换下级
    public static final int SHOW_ADD = 1;//只执行add方法，会将Fragment重叠起来
    public static final int SHOW_ATTACH = 2;
    public static final int SHOW_DETACH = -1;
    public static final int SHOW_ADD_HIDE = 3;//在显示该Fragment之前隐藏当前显示的Fragment
    /**
     * Marker value stored under a path key in mListeners, meaning "remove that path's loading
     * layout when replayed"; it is only ever compared by equality.
     */
    private static final int LOADING_LAYOUT_REMOVE_ALL = 17;
    private Animation.AnimationListener mFragmentAnimationListener;
    /**
     * Only ever set to true in the shown code. Once the first enter animation has finished, all
     * later callbacks are delivered directly.
     */
    protected boolean mAnimationHasFinished = false;//执行跳转动画的过程，数据回调之前不回调返回的数据，等动画执行完之后再回调
    protected int mContainerId = android.R.id.content;//当前被管理fragment所属在的id
    /**
     * Keys are mixed on purpose: a data or error listener maps to its payload, a PeonyError maps
     * to its request path, and a request path maps to LOADING_LAYOUT_REMOVE_ALL, so each queued
     * success keeps its own remove-all entry.
     */
    private ConcurrentHashMap<Object, Object> mListeners = new ConcurrentHashMap<>();
    /**
     * Maps a path to the token of its latest request. Callbacks compare their own token by
     * identity to learn whether they are still the latest request for that path.
     */
    private ConcurrentHashMap<String, Object> mRequestTag = new ConcurrentHashMap<>();
    private SelectListener<T> mSelectListener;
    protected int mEnter;
    protected int mExit;
    protected int mPopEnter;
    protected int mPopExit;
    protected FragmentManager mManager;
    private boolean mSelected;
    /**
     * Used as the transaction tag, the back-stack entry name and the back op tag; it stays
     * "default" unless setTag is called before show.
     */
    private String tag = "default";
    /**
     * Pops the back stack up to and including the entry named by this fragment's tag. When no
     * selection was made, it also reports onCanceled.
     */
    private Op mBackOp = new AbsOp(tag) {
        @Override
        public void perform(BackOpFragmentActivity backOpActivity) {
            if (getFragmentManager() != null) {
                if (getTag() != null) {
                    getFragmentManager().popBackStack(getTag()
                            , FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    // mSelected is false when the fragment is popped without notifySelected, for
                    // example by a back press, so that case counts as a cancel.
                    if (!mSelected && mSelectListener != null) {
                        mSelectListener.onCanceled();
                    }
                }
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Pushes the back op on attach, so the activity's back handling can later pop this
        // fragment through it.
        if (getBackOp() != null) {
            push(getBackOp());
        }
    }

    /**
     * 取消未完成的请求并清理加载布局，防止内存泄漏，引用不断累积问题
     */
    @Override
    public void onDestroy() {
        // Each path was used as the network tag in loadData, so cancelling by path stops that
        // request. A tracked loading layout is cleared as well.
        Set<String> keySet = mRequestTag.keySet();
        for (String path : keySet) {
            NetworkManager.getInstance(getBackOpActivity().getApplicationContext()).cancel(path);
            Object value = mRequestTag.get(path);
            if (value != null && value instanceof LdLoadingLayout) {
                ((LdLoadingLayout) value).removeAll();
            }
        }
        mRequestTag.clear();

        super.onDestroy();
    }

    public void setFragmentAnimationListener(Animation.AnimationListener fragmentAnimationListener) {
        this.mFragmentAnimationListener = fragmentAnimationListener;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = null;
        // Only an entering fragment with an animation waits for onAnimationEnd. Exits and
        // non-animated entries mark the animation finished and flush queued callbacks at once.
        if (enter && nextAnim != 0) {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            if (null != animation) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (mFragmentAnimationListener != null) {
                            mFragmentAnimationListener.onAnimationStart(animation);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The flag is set before the replay, so callbacks that arrive later bypass
                        // the queue.
                        mAnimationHasFinished = true;
                        processListener();
                        if (mFragmentAnimationListener != null) {
                            mFragmentAnimationListener.onAnimationEnd(animation);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        if (mFragmentAnimationListener != null) {
                            mFragmentAnimationListener.onAnimationRepeat(animation);
                        }
                    }
                });
            }
        } else {
            mAnimationHasFinished = true;
            processListener();
            animation = super.onCreateAnimation(transit, enter, nextAnim);
        }

        return animation;
    }

    /**
     * Replays queued entries by key kind: a data listener maps to its response, an error listener
     * to its error, a PeonyError to its path (show the error layout), and a path to the remove-all
     * marker. Iteration order is not guaranteed, so a listener may run before or after its layout
     * is cleared.
     */
    private void processListener() {
        for (ConcurrentHashMap.Entry<Object, Object> entry : mListeners.entrySet()) {
            if (entry.getKey() instanceof OnReceivedDataListener) {
                LdLogUtil.i(TAG, "processListener()" + "-->OnReceivedDataListener");
                ((OnReceivedDataListener) entry.getKey()).onReceivedData(entry.getValue());
            } else if (entry.getKey() instanceof OnReceivedErrorListener) {
                LdLogUtil.i(TAG, "processListener()" + "-->OnReceivedErrorListener");
                ((OnReceivedErrorListener) entry.getKey()).onReceivedError((PeonyError) entry.getValue());
            } else if (entry.getKey() instanceof PeonyError) {
                String path = (String) entry.getValue();
                LdLogUtil.i(TAG, "processListener()" + "-->PeonyError");
                // The path may already have been dropped by a newer request, and then this queued
                // error is skipped.
                if (mRequestTag.containsKey(path)) {
                    Object value = mRequestTag.get(path);
                    if (value != null && value instanceof LdLoadingLayout) {
                        ((LdLoadingLayout) value).showErrorLayout((PeonyError) entry.getKey());
                    }
                    removeRequestTag(path);
                }
            } else if (entry.getValue() instanceof Integer && (Integer) entry.getValue() == LOADING_LAYOUT_REMOVE_ALL) {
                LdLogUtil.i(TAG, "processListener()" + "-->LOADING_LAYOUT_REMOVE_ALL");
                String path = (String) entry.getKey();
                LdLogUtil.i(TAG,"path-->" + path);
                if (mRequestTag.containsKey(path)) {
                    Object value = mRequestTag.get(path);
                    LdLogUtil.i(TAG,"value-->" + value);
                    if (value != null && value instanceof LdLoadingLayout) {
                        ((LdLoadingLayout) value).removeAll();
                    }
                    removeRequestTag(path);
                }
            }

        }
        // Emptied after the replay so that no queued entry is delivered twice.
        mListeners.clear();
    }

    public SelectListener<T> getSelectListener() {
        return mSelectListener;
    }

    public void setSelectListener(SelectListener<T> selectListener) {
        mSelectListener = selectListener;
    }

    public Op getBackOp() {
        return mBackOp;
    }

    public void setBackOp(Op backOp) {
        mBackOp = backOp;
    }

    public void setManager(FragmentManager manager) {
        mManager = manager;
    }

    public void setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        mEnter = enter;
        mExit = exit;
        mPopEnter = popEnter;
        mPopExit = popExit;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setContainerId(int containerId) {
        mContainerId = containerId;
    }


    /**
     * @param op 1：只执行add方法，fragment重叠问题
     *           0：直接执行replace方法，替换全部Fragment
     *           -1：让该Fragment detach。当fragment执行detach操作时，Fragment所绑定的布局文件就会被移除，
     *           该Fragment的onDestroyView()方法就会执行
     *           2：有detach状态转换为attach状态
     *           3：先隐藏当前的Fragment，再显示下一个需要显示的Fragment
     */
    public void show(int... op) {
        // The back op is built with the initial tag, so it is retagged here in case setTag ran
        // after construction.
        if (mBackOp != null) {
            mBackOp.setTag(tag);
        }
        FragmentTransaction ft = mManager.beginTransaction();//开始Fragment事务
        // Animations are set only when the enter and exit ids are both positive. The pop pair is
        // added only when both pop ids are positive too.
        if (mEnter > 0 && mExit > 0) {
            if (mPopEnter > 0 && mPopExit > 0) {
                ft.setCustomAnimations(mEnter, mExit, mPopEnter, mPopExit);
            } else {
                ft.setCustomAnimations(mEnter, mExit);
            }
        }

        // With no argument the default is replace. For example, show() replaces the container's
        // contents, while show(SHOW_ADD_HIDE) hides the current fragment and adds this one above
        // it.
        int opType = 0;
        if (op.length > 0) {
            opType = op[0];
        }
        switch (opType) {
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
                // The fragment currently in the container is hidden rather than removed, so it
                // keeps its state underneath.
                Fragment topFragment = mManager.findFragmentById(mContainerId);
                if (topFragment != null) {
                    ft.hide(topFragment);
                }
                ft.add(mContainerId, this, tag);
                break;
            case SHOW_REPLACE:
                ft.replace(mContainerId, this, tag);
                break;
            default:
                ft.replace(mContainerId, this, tag);
                break;
        }

        // A back-stack entry named by tag is added only when a back op exists, which matches the
        // popBackStack by tag in the back op.
        if (getBackOp() != null) {
            ft.addToBackStack(tag);
        }

        /* Activity的状态可能已经保存，使用commitAllowingStateLoss避免抛出异常 */
        ft.commitAllowingStateLoss();
    }

    public void remove() {
        // Runs the top op from the framework stack; when there is none, it falls back to the
        // activity's back press.
        Op op = pop();
        if (op != null) {
            op.perform(getBackOpActivity());
        } else {
            getActivity().onBackPressed();
        }
    }

    public void remove(String tag) {
        // Runs the op registered under the given tag rather than the top one.
        pop(tag).perform(getBackOpActivity());
    }

    public void notifySelected(T t) {
        // mSelected is set before remove so the back op skips onCanceled. onSelected then fires
        // after the fragment has been popped.
        mSelected = true;
        remove();
        if (mSelectListener != null) {
            mSelectListener.onSelected(t);
        }
    }

    public void notifyCanceled() {
        // With mSelected false, the back op run by remove reports onCanceled.
        mSelected = false;
        remove();
    }

    /**
     * These overloads fill the omitted error listener, loading layout or process listener with
     * null.
     */
    public <T> void loadData(final EndpointRequest request, final Class<T> tClass, final OnReceivedDataListener<T> listener) {
        loadData(request, tClass, listener, null, null);
    }

    public <T> void loadData(final EndpointRequest request, final Class<T> tClass, final OnReceivedDataListener<T> listener, LdLoadingLayout twLoadingLayout) {
        loadData(request, tClass, listener, null, twLoadingLayout);
    }

    public <T> void loadData(final EndpointRequest request, final Class<T> tClass, final OnReceivedDataListener<T> listener, final OnReceivedErrorListener errorListener) {
        loadData(request, tClass, listener, errorListener, null);
    }

    /**
     * 加载数据方法，基于网络框架加载
     *
     * @param request         请求类实例
     * @param tClass          泛型类型
     * @param listener        onResponse回调
     * @param errorListener   onErrorResponse回调
     * @param twLoadingLayout 加载layout
     */
    public <T> void loadData(final EndpointRequest request, final Class<T> tClass, final OnReceivedDataListener<T> listener, final OnReceivedErrorListener errorListener, LdLoadingLayout twLoadingLayout) {
        loadData(request, tClass, listener, errorListener, twLoadingLayout, null);
    }

    /**
     * 加载数据方法，基于网络框架加载
     *
     * @param request                请求类实例
     * @param tClass                 泛型类型
     * @param listener               onResponse回调
     * @param errorListener          onErrorResponse回调
     * @param twLoadingLayout        加载layout
     * @param onRequestProcessLister 网络请求状态回调
     */
    public <T> void loadData(final EndpointRequest request, final Class<T> tClass, final OnReceivedDataListener<T> listener, final OnReceivedErrorListener errorListener, LdLoadingLayout twLoadingLayout, OnRequestProcessLister onRequestProcessLister) {
        // Nothing happens while detached. A request class without RequestAnnotation or with an
        // empty path is ignored silently and gets no callback.
        if (getActivity() != null) {
            RequestAnnotation requestAnnotation = request.getClass().getAnnotation(RequestAnnotation.class);
            if (requestAnnotation == null) {
                return;
            }
            final String path = requestAnnotation.path();
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // A repeated request to the same path drops the previous tracking. The old request is
            // not cancelled, but its late callback no longer finds its own entry for the path, so
            // it leaves the new request's loading layout and tracking alone.
            if (mRequestTag.containsKey(path)) {
                Object value = mRequestTag.get(path);
                if (value != null && value instanceof LdLoadingLayout) {
                    ((LdLoadingLayout) value).removeAll();
                }
               removeRequestTag(path);
            }
            final LdLoadingLayout twLoadingLayoutTemp = twLoadingLayout;
            // The token is unique per call: either the caller's loading layout or a new Object.
            // This lets each callback tell whether a newer request for the same path has replaced
            // it.
            final Object requestTag = twLoadingLayout != null ? twLoadingLayout : new Object();
            if (twLoadingLayout != null) {
                // The loading layout is shown before the request is sent, and it is cleared by the
                // success or error handling below.
                twLoadingLayout.showLoadingLayout();
                addRequestTag(path, twLoadingLayout);
            } else {
                addRequestTag(path, requestTag);
            }

            NetworkManager.getInstance(getActivity().getApplicationContext()).loadData(
                    path, path,
                    request,
                    tClass,
                    new OnReceivedDataListener<T>() {
                        @Override
                        public void onReceivedData(T response) {
                            LdLogUtil.i(TAG, "response" + "-->OnReceivedDataListener");
                            if (getActivity() != null) {
                                // The response is cast to LdBaseResponse, so tClass must be a
                                // subtype of it.
                                LdBaseResponse ldBaseResponse = (LdBaseResponse) response;
                                // With status -1 the message goes to the token-invalid handler and
                                // the method returns. The listener is not called and the path
                                // stays tracked.
                                if (ldBaseResponse.getStatus() == -1) {
                                    LFSystemOps.handleTokenInvalid(((LdBaseResponse) response).getMessage());
                                    return;
                                }
                                if (!mAnimationHasFinished) {
                                    // Only the latest request queues the layout-removal marker,
                                    // but the response itself is queued regardless. Because it is
                                    // keyed by listener, a second response for the same listener
                                    // before the animation ends replaces the first.
                                    if (mRequestTag.get(path) == requestTag) {
                                        mListeners.put(path, LOADING_LAYOUT_REMOVE_ALL);
                                    }
                                    mListeners.put(listener, response);
                                } else {
                                    LdLogUtil.i(TAG, "response" + "-->OnReceivedDataListener2");
                                    if (twLoadingLayoutTemp != null) {
                                        twLoadingLayoutTemp.removeAll();
                                    }
                                    // Two-argument remove drops the entry only if it still holds
                                    // this call's token, so a newer request's tracking survives.
                                    mRequestTag.remove(path, requestTag);
                                    listener.onReceivedData(response);
                                }
                            }

                        }
                    },
                    new OnReceivedErrorListener() {
                        @Override
                        public void onReceivedError(PeonyError error) {
                            LdLogUtil.i(TAG, "response" + "-->OnReceivedErrorListener");
                            if (getActivity() != null) {
                                if (!mAnimationHasFinished) {
                                    // Only the latest request queues its error for the error
                                    // layout. The caller's error listener is queued even for a
                                    // superseded request.
                                    if (mRequestTag.get(path) == requestTag) {
                                        mListeners.put(error, path);
                                    }
                                    if (errorListener != null) {
                                        mListeners.put(errorListener, error);
                                    }
                                } else {
                                    LdLogUtil.i(TAG, "response" + "-->OnReceivedErrorListener2");
                                    // The error layout is shown only while this call is still the
                                    // latest for its path.
                                    if (twLoadingLayoutTemp != null && mRequestTag.get(path) == requestTag) {
                                        twLoadingLayoutTemp.showErrorLayout(error);
                                    }
                                    mRequestTag.remove(path, requestTag);
                                    if (errorListener != null) {
                                        errorListener.onReceivedError(error);
                                    }
                                }
                            }

                        }
                    },
                    null,
                    onRequestProcessLister
            );
        }
    }





    /**
     * Tracking is skipped when tag is null, and then onDestroy has nothing to cancel for that
     * path.
     */
    private void addRequestTag(String key, Object obj) {
        if (tag != null) {
            mRequestTag.put(key, obj);
        }
    }

    private void removeRequestTag(String key) {
        if (tag != null) {
            mRequestTag.remove(key);
        }
    }

    /**
     * onSelected is called through notifySelected, and onCanceled through the back op when the
     * fragment is popped without a selection.
     */
    public interface SelectListener<T> {
        void onSelected(T t);

        void onCanceled();
    }


}
