/*
 * Stores a UI callback and a context given at construction and defines no other behaviour.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;

import com.solradex.user.bridge.iui.IAccountInfoFragUI;

public class AccountInfoFragPresenter {


	private IAccountInfoFragUI ui;
	private Context mContext;


	public AccountInfoFragPresenter(IAccountInfoFragUI ui, Context context) {
		this.ui = ui;
		mContext = context;
	}








}
