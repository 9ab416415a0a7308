/*
 * Base for home tabs: subclasses supply a layout id, a scroll view and a view setup hook, and
 * onCreateView inflates the layout once and reuses it on later calls. onFragmentSelected sends an
 * analytics event chosen by the concrete subclass type, and onRefreshFragment is an empty hook for
 * subclasses to override.
 */
package com.solradex.user.business.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.user.business.home.houselist.HomeNewHouseListFragment;
import com.solradex.user.business.home.houselist.HomeOwnedHouseListFragment;
import com.solradex.user.business.home.price.HomePriceFragment;

public abstract class UserMainTabBaseFragment extends LFBaseServiceFragment {
	
	//布局资源
	public abstract int getContentView();
	
	//获取滚动View
	public abstract View getScrollView();

	public abstract void initViews(View view);
	
	/**
	 * Cached root view, set on the first onCreateView and kept across view recreations, so
	 * initViews runs only once per fragment instance.
	 */
	View rootView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = null;
		if (rootView != null) {
			// The cached view may still be attached to the previous container; it is detached
			// first because a view can have only one parent.
			ViewGroup p = (ViewGroup) rootView.getParent();
			if (p != null) {
				p.removeView(rootView);
			}
			view = rootView;
		} else {
			// Inflated without a parent, so layout params declared on the layout root are not
			// applied.
			view = inflater.inflate(getContentView(), null);
            rootView = view;
			initViews(view);
		}
		return view;
	}
	
	
	/**
	 * 选中页面
	 * @param hidden  true隐藏，false显示
	 */
	public void onFragmentSelected(boolean hidden){
		// Checks run in order and at most one event is sent; tabs of other types send none. The
		// hidden flag is not used here.
		if(this instanceof HomeOwnedHouseListFragment){
			//二手房
			//2_2_sy_esfzq	首页二手房子区
			UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_sy_esfzq");
		}else if(this instanceof HomeNewHouseListFragment){
			//新房
			//2_2_sy_xfzq	首页新房子区
			UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_sy_xfzq");
		}else if(this instanceof HomePriceFragment){
			//房价
			//2_2_sy_jghq	首页价格行情
			UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_sy_jghq");
		}else if(this instanceof WKSecretaryFragment){
			//悟空秘书
			//2_2_sy_wkxms	首页悟空秘书
			UMengStatManager.getIns().onActionEvent(getActivity(), "2_2_sy_wkxms");
		}
	}
	
	
	/**
	 * 重置屏幕
	 *
	 */
	public void onRefreshFragment(){
		//交给子类去实现
	}
	
}
