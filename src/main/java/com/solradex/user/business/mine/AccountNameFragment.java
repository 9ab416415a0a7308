/*
 * Edits the user's name. The title bar's right button checks the text and sends it to
 * AccountNameSexFragPresenter together with the stored sex. The presenter answers through
 * updateUserInfo, which writes both values to LFUserInfoOps, saves them to preferences and
 * finishes the host activity. The title bar's back button behaves like the system back key.
 */
package com.solradex.user.business.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenrefen.library.view.WKClickView;
import com.zenrefen.tool.Avoid2Click;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.base.util.ToastUtil;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IAccountNameSexFragUI;
import com.solradex.user.bridge.presenter.AccountNameSexFragPresenter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountNameFragment extends LFBaseServiceFragment implements IAccountNameSexFragUI {

	private EditText mNameEditText;
	private WKClickView mTitleRightView;
	private LFTitleBarView mTitleBarView;
	private AccountNameSexFragPresenter mAccountNameFragPresenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_account_name, null);
		initViews(rootView);
		return rootView;
	}

	private void initViews(View rootView) {
		mTitleBarView = findView(rootView, R.id.mine_account_name_title);
		mTitleRightView = findView(rootView, R.id.id_account_info_nomal_right_btn);
		mNameEditText = findView(rootView, R.id.account_name_edit);

		mTitleRightView.setOnClickListener(mOnclickListener);
		mTitleBarView.setTitleBarOnClickListener(mTitleBarOnClickListener);
	}

	@Override
	protected void initPresenter() {
		mAccountNameFragPresenter = new AccountNameSexFragPresenter(this, getActivity());
	}

	@Override
	public List<ViewServiceListener> getViewServiceListeners() {
		return null;
	}

	private View.OnClickListener mOnclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Avoid2Click drops rapid repeat taps so that one press sends one request. The id
			// check limits this listener to the right button.
			if (!Avoid2Click.isFastDoubleClick() && view.getId() == R.id.id_account_info_nomal_right_btn) {
				String name = mNameEditText.getText().toString();
				if (!TextUtils.isEmpty(name)) {
					Pattern p = Pattern.compile("^[A-Za-z\\u4e00-\\u9fa5]*$");
					Matcher m = p.matcher(name);
					if (!m.matches()) {
						ToastUtil.show(getActivity(), "姓名只能输入汉字或字母，请查看输入是否正确");
					} else {
						// The stored sex goes to the presenter with the name, so only the name
						// changes; any result comes back through updateUserInfo.
						mAccountNameFragPresenter.guestUpdateInfo(name, LFUserInfoOps.getUserInfo().getUserSex());
					}
				} else {
					// An empty name shows a toast and sends no request.
					ToastUtil.show(getActivity(), "用户姓名不能为空");
				}
			}
		}
	};

	@Override
	public void updateUserInfo(String userName, int userSex) {
		LFUserInfoOps.getUserInfo().setUserName(userName);
		LFUserInfoOps.getUserInfo().setUserSex(userSex);
		// 更新SharePreference
		LFUserInfoOps.updateCurUserInfoToPref();
		getActivity().finish();
	}

	private LFTitleBarView.LFTitleBarOnClickListener mTitleBarOnClickListener = new LFTitleBarView.LFTitleBarOnClickListener() {
		@Override
		public void onBackClick() {
			// Uses onBackPressed rather than finish, so the activity's normal back handling runs.
			getActivity().onBackPressed();
		}
	};
}
