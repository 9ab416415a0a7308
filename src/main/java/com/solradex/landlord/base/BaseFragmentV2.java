/*
 * Base fragment that places itself with a FragmentManager transaction, registers a back-stack op
 * that pops it and reports cancellation, and sends network requests keyed by the request class's
 * RequestConfig path. Each path maps in mRequestTag to its loading layout or a marker object, so a
 * newer request to the same path takes over from the older one and onDestroy can cancel and clear
 * them all. Results arriving before the enter animation ends are parked in mListeners and replayed
 * by processListener once mAnimationHasFinished is set. Selection ends through notifySelected or
 * notifyCanceled, which remove the fragment and tell the SelectListener.
 */
package com.solradex.landlord.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elvitor.framework.app.BaseActivity;
import com.elvitor.framework.backstack.AbsOp;
import com.elvitor.framework.backstack.BackOpFragment;
import com.elvitor.framework.backstack.BackOpFragmentActivity;
import com.elvitor.framework.backstack.Op;
import com.zenrefen.network.base.EndpointRequest;
import com.zenrefen.network.NetworkManager;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.zenrefen.network.listener.OnRequestProcessLister;
import com.zenrefen.network.base.PeonyError;
import com.elvitor.framework.network.RequestConfig;
import com.elvitor.framework.util.LogUtil;
import com.solradex.base.util.preference.PreferenceUtil;
import com.solradex.base.component.bus.LFBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseFragmentV2<T> extends BackOpFragment {
	private static final String TAG = BaseFragmentV2.class.getSimpleName();
	/**
	 * Value in mListeners meaning "remove the loading layout for the request path stored as the
	 * key".
	 */
	private static final int LOADING_LAYOUT_REMOVE_ALL = 17;
	/**动画结束标示(动画结束后,刷新View)*/
	protected boolean mAnimationHasFinished = false;
	//监听器(根据不同请求类型)
	private ConcurrentHashMap<Object, Object> mListeners = new ConcurrentHashMap<Object, Object>();
	//请求任务标签(loadingLayout)
	private ConcurrentHashMap<String, Object> mRequestTag = new ConcurrentHashMap<String, Object>();
	//返回栈操作
	private Op mBackOp;
	//SelectListener
	private SelectListener<T> mSelectListener;
	//FragmentTag(设置,方便进行移除)
	private String tag = "default";
	//FragmentManager
	protected FragmentManager mManager;
	//Activity中fragment替换区域id
	protected int mContainerId = android.R.id.content;
	/**
	 * Optional outside listener that gets the enter animation's callbacks forwarded; it is only
	 * called when an enter animation resource is given.
	 */
	private Animation.AnimationListener mFragmentAnimationListener;
	//默认进入退出动画
	protected int mEnter, mExit, mPopEnter, mPopExit;

	/**
	 * Modes for show(); SHOW_REPLACE is used when no mode is passed and for unknown values.
	 */
	public static final int SHOW_DETACH = -1;
	public static final int SHOW_REPLACE = 0;
	public static final int SHOW_ADD = 1;
	public static final int SHOW_ATTACH = 2;
	public static final int SHOW_ADD_HIDE = 3; // 隐藏当前fragment，添加新的fragment

	/**
	 * Set by notifySelected before removal so the back op skips onCanceled; notifyCanceled clears
	 * it.
	 */
	private boolean mSelected;
	
	public BaseFragmentV2(){
		// The op starts with the default tag and show() sets the current tag on it before
		// committing. perform pops back to and including the entry named by this fragment's tag,
		// which show() adds under that same tag, then reports onCanceled unless a selection was
		// made.
		mBackOp = new AbsOp(tag) {

			@Override
			public void perform(BackOpFragmentActivity activity) {
				if (getFragmentManager() == null || getTag() == null) {
					return;
				}
				getFragmentManager().popBackStack(getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
				if (!mSelected && mSelectListener != null) mSelectListener.onCanceled();
			}
		};
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Pushes the back op through the inherited push each time the fragment attaches; remove()
		// pops an op back to perform it.
		if (getBackOp() != null) push(getBackOp());
	}
	
	@Override
	public void onDestroy() {
		// Cancels each tracked request by its path, the same string handed to
		// NetworkManager.loadData, and clears its loading layout before the map is emptied.
		for (String key : mRequestTag.keySet()) {
			//断开所有请求
			NetworkManager.getInstance(getBackOpActivity().getApplicationContext()).cancel(key);
			Object obj = mRequestTag.get(key);
			//移除所有loadingLayout
			if (obj != null && obj instanceof LoadingLayoutV2) {
				LoadingLayoutV2 loadingLayout = (LoadingLayoutV2) obj;
				loadingLayout.removeAll();
			}
		}
		mRequestTag.clear();
		super.onDestroy();
	}
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		// Only an entering fragment with an animation resource waits, and then onAnimationEnd sets
		// the flag and replays parked results. Exit transitions and nextAnim 0 mark the animation
		// done at once and replay right away.
		if (enter && nextAnim != 0) {
			Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
			if (animation != null) {
				animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
						if (mFragmentAnimationListener != null) {
							mFragmentAnimationListener.onAnimationStart(animation);
						}
					}
					public void onAnimationEnd(Animation animation) {
						mAnimationHasFinished = true;
						processListener();
						if (mFragmentAnimationListener != null) {
							mFragmentAnimationListener.onAnimationEnd(animation);
						}
					}
					public void onAnimationRepeat(Animation animation) {
						if (mFragmentAnimationListener != null) {
							mFragmentAnimationListener.onAnimationRepeat(animation);
						}
					}
				});
			}
			return animation;
		}
		mAnimationHasFinished = true;
		processListener();
		return super.onCreateAnimation(transit, enter, nextAnim);
	}
	
	public void setFragmentAnimationListener(Animation.AnimationListener listener) {
		this.mFragmentAnimationListener = listener;
	}
	
	/**
	 * Replays parked results, then empties mListeners. Entries take four shapes: data listener to
	 * response, error listener to error, PeonyError to request path (show the error layout), and
	 * request path to LOADING_LAYOUT_REMOVE_ALL (clear the loading layout). ConcurrentHashMap
	 * iterates in hash order, so a listener may run before or after its path's layout is cleared.
	 */
	private void processListener() {
		for (Map.Entry<Object, Object> entry : mListeners.entrySet()) {
			if (entry.getKey() instanceof OnReceivedDataListener<?>) {
				LogUtil.i(TAG, "processListener()-->OnReceivedDataListener");
				((OnReceivedDataListener<Object>) entry.getKey()).onReceivedData(entry.getValue());
			} else if (entry.getKey() instanceof OnReceivedErrorListener) {
				LogUtil.i(TAG, "processListener()-->OnReceivedErrorListener");
				((OnReceivedErrorListener) entry.getKey()).onReceivedError((PeonyError) entry.getValue());
			} else if (entry.getKey() instanceof PeonyError) {
				String requestTag = (String) entry.getValue();
				LogUtil.i(TAG, "processListener()-->PeonyError");
				if (mRequestTag.containsKey(requestTag)) {
					Object obj = mRequestTag.get(requestTag);
					//显示loadingLayout错误界面
					if (obj != null && obj instanceof LoadingLayoutV2) {
						LoadingLayoutV2 loadingLayout = (LoadingLayoutV2) obj;
						loadingLayout.showErrorLayout((PeonyError) entry.getKey());
					}
					removeRequestTag(requestTag);
				}
			} else if (entry.getValue() instanceof Integer) {
				if ((Integer) entry.getValue() == LOADING_LAYOUT_REMOVE_ALL) {
					LogUtil.i(TAG, "processListener()-->LOADING_LAYOUT_REMOVE_ALL");
					String requestTag = (String) entry.getKey();
					LogUtil.i(TAG,"path-->"+requestTag);
					if (mRequestTag.containsKey(requestTag)) {
						Object obj = mRequestTag.get(requestTag);
						LogUtil.i(TAG, "value-->"+obj);
						//移除所有loadingLayout
						if (obj != null && obj instanceof LoadingLayoutV2) {
							LoadingLayoutV2 loadingLayout = (LoadingLayoutV2) obj;
							loadingLayout.removeAll();
						}
						removeRequestTag(requestTag);
					}
				}
			}
		}
		mListeners.clear();
	}
	/**
	 * 获取Perf
	 * @return 
	 */
	public PreferenceUtil getPerf() {
		// Needs the host activity to be a BaseActivity and the fragment to be attached, or the
		// cast or call fails.
		return ((BaseActivity) getActivity()).getPerf();
	}
	
	/**
	 * 获取{@link SelectListener}
	 * 
	 * @return
	 */
	public SelectListener<T> getSelectListener() {
		return mSelectListener;
	}
	
	/**
	 * 设置{@link SelectListener}
	 * 
	 * @param selectListener
	 */
	public void setSelectListener(SelectListener<T> selectListener) {
		this.mSelectListener = selectListener;
	}
	
	/**
	 * 获取返回栈操作
	 * 
	 * @return
	 */
	public Op getBackOp() {
		return mBackOp;
	}
	
	/**
	 * 设置返回栈操作
	 * 
	 * @param backOp
	 */
	public void setBackOp(Op backOp) {
		this.mBackOp = backOp;
	}
	
	/**
	 * 设置FragmentManager
	 * 
	 * @param manager
	 */
	public void setManager(FragmentManager manager) {
		this.mManager = manager;
	}
	
	/**
	 * 设置动画
	 * 
	 * @param enter
	 * @param exit
	 * @param popEnter
	 * @param popExit
	 */
	public void setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
		this.mEnter = enter;
		this.mExit = exit;
		this.mPopEnter = popEnter;
		this.mPopExit = popExit;
	}
	
	/**
	 * 设置Tag
	 * 
	 * @param tag
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setContainerId(int containerId) {
		mContainerId = containerId;
	}

	/**
	 * 显示Fragment
	 * 
	 */
	public void show(int ... op) {
		// Keeps the back op's tag equal to the fragment tag used below for the transaction and the
		// back stack entry.
		if (mBackOp != null) {
			mBackOp.setTag(tag);
		}
		FragmentTransaction ft = mManager.beginTransaction();
		// Custom animations apply only when both enter and exit ids are above 0, and the pop pair
		// is added only when both of those are above 0 as well.
		if (mEnter > 0 && mExit > 0) {
			if (mPopEnter > 0 && mPopExit > 0) {
				ft.setCustomAnimations(mEnter, mExit, mPopEnter, mPopExit);
			} else {
				ft.setCustomAnimations(mEnter, mExit);
			}
		}

		int showMode = SHOW_REPLACE;
		if (op.length > 0) showMode = op[0];
		switch (showMode) {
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
				Fragment topFragment = mManager.findFragmentById(mContainerId);
				if (topFragment != null) {
					ft.hide(topFragment);
				}
				ft.add(mContainerId, this, tag);
				break;
			default:
				ft.replace(mContainerId, this, tag);
				break;
		}

		// The entry is named by tag so the back op's popBackStack finds it; without a back op the
		// fragment is not put on the back stack.
		if (getBackOp() != null) {
			ft.addToBackStack(tag);
		}
		// commitAllowingStateLoss lets show() run after the activity saved its state, at the cost
		// of the change being lost if that state is restored.
		ft.commitAllowingStateLoss();
	}

	/**
	 * 移除Fragment
	 */
	public void remove() {
		// Performs the op from the top of the inherited stack; with none, falls back to the
		// activity's back press.
		Op op = pop();
		if (op != null) {
			op.perform(getBackOpActivity());
		} else {
			getActivity().onBackPressed();
		}
	}
	
	/**
	 * 移除Fragment
	 * 
	 * @param tag
	 */
	public void remove(String tag) {
		pop(tag).perform(getBackOpActivity());
	}
	/**
	 * 选择完成
	 * 
	 * @param t
	 */
	public void notifySelected(T t) {
		// mSelected is set before remove() so the back op does not also call onCanceled;
		// onSelected runs after remove() returns.
		mSelected = true;
		remove();
		if (mSelectListener != null)
			mSelectListener.onSelected(t);
	}
	
	/**
	 * 取消选择
	 */
	public void notifyCanceled() {
		// Leaves mSelected false so the default back op reports onCanceled when it runs.
		mSelected = false;
		remove();
	}

	/**
	 * The shorter overloads pass null for the missing error listener, loading layout and process
	 * listener.
	 */
	public <T> void loadData(EndpointRequest request, Class<T> clazz, OnReceivedDataListener<T> dataListener) {
		loadData(request, clazz, dataListener, null, null);
	}

	public <T> void loadData(EndpointRequest request, Class<T> clazz, OnReceivedDataListener<T> dataListener,
							 LoadingLayoutV2 loading) {
		loadData(request, clazz, dataListener, null, loading);
	}

	public <T> void loadData(EndpointRequest request, Class<T> clazz, OnReceivedDataListener<T> dataListener,
							 OnReceivedErrorListener errorListener) {
		loadData(request, clazz, dataListener, errorListener, null);
	}

	public <T> void loadData(EndpointRequest request, Class<T> clazz, OnReceivedDataListener<T> dataListener,
							 OnReceivedErrorListener errorListener, LoadingLayoutV2 loading) {
		loadData(request, clazz, dataListener, errorListener, loading, null);
	}
	/**
	 * 加载数据
	 * 
	 * @param request
	 * @param dataListener
	 * @param errorListener
	 * @param loading
	 */
	public <T> void loadData(EndpointRequest request, Class<T> clazz, final OnReceivedDataListener<T> dataListener,
			final OnReceivedErrorListener errorListener, final LoadingLayoutV2 loading, OnRequestProcessLister onRequestProcessLister) {
		// Nothing is sent, and no listener is called, when the fragment is detached, the request
		// class lacks RequestConfig, or its path is empty.
		if (getActivity() == null)
			return;
		final RequestConfig requestConfig = request.getClass().getAnnotation(RequestConfig.class);
		if (requestConfig != null) {
			final String path = requestConfig.path();
			if (!TextUtils.isEmpty(path)) {
				// One tracked request per path: an older request's loading layout is cleared and
				// its entry dropped before the new one is added.
				if (mRequestTag.containsKey(path)) {
					Object obj = mRequestTag.get(path);
					//移除所有loadingLayout
					if (obj != null && obj instanceof LoadingLayoutV2) {
						LoadingLayoutV2 loadingLayout = (LoadingLayoutV2) obj;
						loadingLayout.removeAll();
					}
					removeRequestTag(path);
				}
				//显示loadingLayout
				// A late callback of an earlier request to this path finds another entry, so it
				// leaves this request's loading layout and tracking alone.
				final Object requestTag = loading != null ? loading : new Object();
				// The entry is the loading layout itself when one is given, so onDestroy and
				// processListener can clear it, and a bare marker object otherwise.
				if (loading != null) {
					loading.showLoadingLayout();
					addRequestTag(path, loading);
				} else {
					addRequestTag(path, requestTag);
				}
				
				NetworkManager.getInstance(getActivity().getApplicationContext()).loadData(path, path, request, clazz,
                        new OnReceivedDataListener<T>() {

                            @Override
                            public void onReceivedData(T response) {
								LogUtil.i(TAG, "response-->OnReceivedDataListener");
                                if (getActivity() == null)
                                    return;
                                // Each response type must extend LdBaseResponse or this cast
                                // throws. Status 100006 goes to the bus as an invalid token with
                                // the response message, and dataListener is not called.
                                LdBaseResponse baseResponse = (LdBaseResponse) response;
                                // token失效
                                if (baseResponse.getStatus() == 100006) {
                                    LFBus.callData(getActivity(), "user/tokenInvalid",((LdBaseResponse) response).getMessage());
                                } else {
                                    // Before the enter animation ends, the response is parked;
                                    // layout removal is parked only if this request still owns the
                                    // path.
                                    if (!mAnimationHasFinished) {
                                        if (mRequestTag.get(path) == requestTag)
                                            mListeners.put(path, LOADING_LAYOUT_REMOVE_ALL);
                                        mListeners.put(dataListener, response);
                                    } else {
										LogUtil.i(TAG, "response-->OnReceivedDataListener2");
                                        if (loading != null) loading.removeAll();
                                        // The two-argument remove drops the entry only if it still
                                        // maps to this request, so a newer request to the same
                                        // path stays tracked.
                                        mRequestTag.remove(path, requestTag);
                                        dataListener.onReceivedData(response);
                                    }
                                }
                            }
                        }, new OnReceivedErrorListener() {
                    @Override
                    public void onReceivedError(PeonyError error) {
						LogUtil.i(TAG, "response-->OnReceivedErrorListener");
                        if (getActivity() == null)
                            return;
                        // Same parking rule as for data: the error-layout entry is parked only for
                        // the current request, the error listener's call in every case.
                        if (!mAnimationHasFinished) {
                            if (mRequestTag.get(path) == requestTag)
                                mListeners.put(error, path);
                            if (errorListener != null)
                                mListeners.put(errorListener, error);
                        } else {
							LogUtil.i(TAG, "response-->OnReceivedErrorListener2");
                            // After the animation, the error layout is shown only if this request
                            // still owns the path.
                            if (loading != null && mRequestTag.get(path) == requestTag) loading.showErrorLayout(error);
                            mRequestTag.remove(path, requestTag);
                            if (errorListener != null)
                                errorListener.onReceivedError(error);
                        }
                    }
                },null,onRequestProcessLister);
			}
		}
	}
	/**
	 * 添加请求任务
	 * 
	 * @param tag
	 * @param obj
	 */
	private void addRequestTag(String tag, Object obj) {
		// Tracking is skipped while the fragment tag is null, which happens only after
		// setTag(null).
		if (this.tag != null) {
			mRequestTag.put(tag, obj);
		}
	}
	/**
	 * 移除请求任务
	 * 
	 * @param tag
	 */
	private void removeRequestTag(String tag) {
		if (this.tag != null) {
			mRequestTag.remove(tag);
		}
	}
	
	//选择接口
	public interface SelectListener<T> {
		/**
		 * onSelected is called by notifySelected; onCanceled by the default back op when no
		 * selection was made.
		 */
		public void onSelected(final T t);
		public void onCanceled();
	}
}
