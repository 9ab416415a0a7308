/*
 * Collects a target fragment, its FragmentManager, container id, arguments, listener and animation
 * choices, then pushes them onto the page in create and shows it in jump. The calls go setPage or
 * setPageClass, then setManager, any optional setters, then create, then jump. Only create passes
 * the settings to the page, so setters called after create do not reach it. create throws if no
 * page or no manager was set, and jump throws if no page was set.
 */
package com.solradex.landlord.manager;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.landlord.base.LdBaseFragmentV2;

/**
 * 用于切换普通的fragment页面的构造builder，用于创建fragment切换的
 * 如果是popup型的弹出页，则由于还需要确定类型，因此不走builder流程
 * 
 */


public class LdPageJumpBuilder {

	/**
	 * -1 marks the container as unset; create then calls the page's setDefaultContainerId instead.
	 */
	private int containerId = -1;
	private LdBaseFragment targetPage = null;
	private FragmentManager fragmentManager = null;
	private LdBaseFragmentV2.SelectListener selectListener = null;
	private Bundle pageData = null;
	
	/**
	 * -1 means no custom animation; create uses the custom set only when both enterAnim and
	 * exitAnim are above 0.
	 */
	private int popExitAnim = -1, popEnterAnim = -1,
	exitAnim = -1, enterAnim = -1;
	/**
	 * When false, create makes neither the custom nor the default animation call.
	 */
	private boolean hasAnim = true;
	
	public LdPageJumpBuilder(){
		this.containerId = -1;
		this.popExitAnim = -1;
		this.popEnterAnim = -1;
		this.exitAnim = -1;
		this.enterAnim = -1;
		this.hasAnim = true;
	}
	
	/**
	 * 设置要切入的fragment
	 * @param page
	 * @return
	 */
	public LdPageJumpBuilder setPage(LdBaseFragment page){
		try {
			if(page == null){
				throw new RuntimeException("The targetPage cannot be null!");
			}else{
				this.targetPage = page;
				return this;
			}
		}catch(RuntimeException e){
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 设置要施放到的fragment页面
	 * @param clazz 类名
	 * @return
	 */
	public LdPageJumpBuilder setPageClass(Class<? extends LdBaseFragment> clazz){
		try {
			if(clazz == null){
				throw new RuntimeException("The clazz cannot be null!");
			}
			// newInstance needs an accessible no-argument constructor; its checked failures are
			// rethrown wrapped in RuntimeException.
			this.targetPage = clazz.newInstance();
			return this;
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 设置fragmentmanager
	 * @param fragmentManager
	 * @return
	 */
	public LdPageJumpBuilder setManager(FragmentManager fragmentManager){
		this.fragmentManager = fragmentManager;
		return this;
	}
	
	/**
	 * 设置容器id
	 * @param id
	 * @return
	 */
	public LdPageJumpBuilder setContainerId(int id){
		// An id of 0 passes this check, but create only applies ids above 0, so 0 ends up with the
		// default container.
		if(id < 0){
			throw new RuntimeException("The id must big than 0");
		}
		this.containerId = id;
		return this;
	}
	
	/**
	 * 设置要传递的数据
	 * @param data
	 * @return
	 */
	public LdPageJumpBuilder setData(Bundle data){
		this.pageData = data;
		return this;
	}
	
	/**
	 * 设置回调监听
	 * @param selectListener
	 * @return
	 */
	public LdPageJumpBuilder setSelectListener(LdBaseFragmentV2.SelectListener selectListener){
		this.selectListener = selectListener;
		return this;
	}
	
	/**
	 * 设置切换动画
	 * @param enterAnim
	 * @param exitAnim
	 * @param popEnterAnim
	 * @param popExitAnim
	 * @return
	 */
	public LdPageJumpBuilder setJumpAnim(int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim){
		this.enterAnim = enterAnim;
		this.exitAnim = exitAnim;
		this.popEnterAnim = popEnterAnim;
		this.popExitAnim = popExitAnim;
		
		return this;
	}
	
	/**
	 * 设置是否有动画 
	 * @param hasAnim
	 */
	public LdPageJumpBuilder setHasAnim(boolean hasAnim){
		this.hasAnim = hasAnim;
		return this;
	}
	
	/**
	 * 开始构造切换页面流程
	 * @return
	 */
	public LdPageJumpBuilder create(){
		if(targetPage == null){
			throw new RuntimeException("You should call setpage{} or setpageclass() method before create");
		}
		
		if(fragmentManager == null){
			throw new RuntimeException("the builder's fragment manager can not be null");
		}else{
			targetPage.setManager(fragmentManager);
		}
		
		//set data and select listener first
		targetPage.setArguments(pageData);
		// Both values are passed as stored, so a null Bundle or a null listener reaches the page
		// as well.
		targetPage.setSelectListener(selectListener);
		
		if(containerId > 0){
			targetPage.setContainerId(containerId);
		}else{
			targetPage.setDefaultContainerId();
		}
		
		//set anim
		if(hasAnim){
			// Pop animations are passed as given, so setJumpAnim(a, b, -1, -1) with a and b
			// positive sends -1 for both pop values.
			if(enterAnim > 0 && exitAnim > 0){
				targetPage.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
			}else{
				targetPage.setDefaultAnimations();
			}
		}
		
		// The tag is the class's canonical name, so two pages of the same class get the same tag.
		targetPage.setTag(targetPage.getClass().getCanonicalName());
		
		return this;
	}
	
	/**
	 * jump does not check that create ran; without create, none of the builder's settings reach
	 * the page before show.
	 */
	public void jump(int type){
		if(targetPage == null){
			throw new RuntimeException("The target page is null ,can not jump to");
		}
		targetPage.show(type);
	}
	
	public void jump(){
		// SHOW_ADD_HIDE is the default show type used when the caller passes none.
		jump(LdBaseFragmentV2.SHOW_ADD_HIDE);
	}
}
