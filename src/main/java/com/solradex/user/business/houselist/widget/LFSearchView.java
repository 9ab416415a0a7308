/*
 * A SearchView subclass that restyles its built-in text field, magnifier icon, close button and
 * plate at construction, and shows search feedback in a nested fragment added into a container in
 * the host layout. setUp must run before any show method, hideFrag or isShowAutoCompleteFrg,
 * because each of them uses mManager. The show methods go through getAutoFrag, which adds the
 * fragment under the tag "auto_complete" on the back stack when it is absent and then switches it
 * to a result list, a no-result row or an error text. The view also acts as the fragment list's
 * scroll listener, which can close the keyboard while the list scrolls.
 */
package com.solradex.user.business.houselist.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.business.housedetail.newhouse.adapter.HouseListSearchAdapter;
import com.solradex.user.business.model.KeywordModel;
import com.solradex.user.business.model.NewHouseKeywordModel;

public class LFSearchView extends SearchView implements
		AbsListView.OnScrollListener {

	private FragmentManager mManager;

	private SearchAutoComplete mEdit;

	/**
	 * Created once and kept for the view's lifetime; after the back stack pops it, the same
	 * instance is added again.
	 */
	private AutoCompleteFragment mAutoCompleteFrag;

	private int mAutoContainerId;

	/**
	 * This is handed to the fragment only when the fragment is first created, so it must be set
	 * before the first show call to take effect.
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener;

	public LFSearchView(Context context) {
		super(context);
		initNewHouseSearchViewStyle();
	}

	private boolean mEnableSoftAutoHide = false;

	public LFSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initNewHouseSearchViewStyle();
	}

	public LFSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initNewHouseSearchViewStyle();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mEnableSoftAutoHide) {
			// 滚动的时候，隐藏软键盘
			setSoftInputState(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Runs from every constructor after super, so the built-in children that these ids look up
	 * already exist. Iconified-by-default false keeps the text field expanded, and the transparent
	 * plate background removes the default underline.
	 */
	public void initNewHouseSearchViewStyle() {
		this.setIconified(true);
		this.setIconifiedByDefault(false);
		this.setSubmitButtonEnabled(false);

		mEdit = (SearchAutoComplete) this.findViewById(R.id.search_src_text);
		mEdit.setTextSize(13);
		mEdit.setTextColor(Color.WHITE);
		mEdit.setHintTextColor(0xFF7CAFF1);
		mEdit.setGravity(Gravity.BOTTOM);

		ImageView imageView = (ImageView) this.findViewById(R.id.search_mag_icon);
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		layoutParams.width = LFUiOps.dip2px(15);
		layoutParams.height = LFUiOps.dip2px(15);
		imageView.setLayoutParams(layoutParams);
		imageView.setImageResource(R.drawable.search_icon);

		ImageView iv = (ImageView) findViewById(R.id.search_close_btn);
		iv.setImageDrawable(getResources().getDrawable(
				R.drawable.edit_text_clear_btn));

		findViewById(R.id.search_plate)
				.setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	public SearchAutoComplete getEditText() {
		return mEdit;
	}

	public void setUp(FragmentManager manager, int autoContainerId) {
		mManager = manager;
		mAutoContainerId = autoContainerId;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		this.mOnItemClickListener = l;
	}

	public void setEnableSoftAutoHide(boolean enableSoftAutoHide) {
		this.mEnableSoftAutoHide = enableSoftAutoHide;
	}

	/**
	 * Pops the top back-stack entry only while a fragment tagged "auto_complete" is present, so it
	 * has no effect when none has been shown.
	 */
	public void hideFrag() {
		Fragment frag = mManager.findFragmentByTag("auto_complete");
		if (frag != null) {
			mManager.popBackStack();
		}
	}

	public void showSearchIngFrag(String txt) {
	}

	public void showNoResultFrag(int bizType) {
		getAutoFrag().showNoResult(bizType);
	}

	public void showErrorFrag(String txt) {
		getAutoFrag().showError(txt);
	}

	public void showResultFrg(ListAdapter adapter) {
		getAutoFrag().showResult(adapter);
	}

	/**
	 * This is true from the moment getAutoFrag adds the fragment until a back-stack pop removes
	 * it.
	 */
	public boolean isShowAutoCompleteFrg() {
		Fragment f = mManager.findFragmentByTag("auto_complete");
		if (f != null) {
			return true;
		}
		return false;
	}

	/**
	 * 打开或者隐藏键盘
	 */
	public void setSoftInputState(boolean isShowInput) {
		// When hiding, focus is cleared first so the field does not take the keyboard back.
		// HIDE_NOT_ALWAYS leaves a keyboard open if it was shown with SHOW_FORCED.
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (isShowInput) {
			imm.showSoftInput(this, 0);
		} else {
			clearFocus();
			imm.hideSoftInputFromWindow(getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private AutoCompleteFragment getAutoFrag() {
		// A fragment is added both on first use and after it has been popped off the back stack,
		// which the tag lookup detects.
		if (mAutoCompleteFrag == null
				|| mManager.findFragmentByTag("auto_complete") == null) {
			if (mAutoCompleteFrag == null) {
				mAutoCompleteFrag = new AutoCompleteFragment();
				mAutoCompleteFrag.setOnItemClickListener(mOnItemClickListener);
				mAutoCompleteFrag.setOnScrollListener(this);
			}
			FragmentTransaction ft = mManager.beginTransaction();
			// The enter animation plays when the fragment is added, and the pop-exit animation
			// plays when the back stack removes it. Zero means no animation for the other two
			// cases.
			ft.setCustomAnimations(R.anim.anim_search_scale_enter_from_mid_top,
					0, 0, R.anim.anim_search_scale_exit_from_mid_top);
			ft.add(mAutoContainerId, mAutoCompleteFrag, "auto_complete");
			ft.addToBackStack("auto_complete");
			ft.commitAllowingStateLoss();
			// Runs the add at once, so the fragment's views are created before the caller's show
			// method touches mListView or mTxtInfo.
			mManager.executePendingTransactions();
		}
		return mAutoCompleteFrag;
	}

	public static class AutoCompleteFragment extends LFBaseFragment {

		View mRootView;

		ListView mListView;

		TextView mTxtInfo;

		AdapterView.OnItemClickListener mOnItemClickListener;

		AbsListView.OnScrollListener mOnScrollListener;

		@Override
		@Nullable
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			mRootView = inflater.inflate(R.layout.fragment_auto_complete, null);
			mListView = (ListView) findView(mRootView, R.id.list_view);
			mTxtInfo = (TextView) findView(mRootView, R.id.txt_info);
			return mRootView;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// The listeners are stored before the fragment has a view, so they can only be
			// attached here, once the list exists.
			mListView.setOnItemClickListener(mOnItemClickListener);
			mListView.setOnScrollListener(mOnScrollListener);
		}

		public void showResult(ListAdapter adapter) {
			mTxtInfo.setVisibility(View.INVISIBLE);
			mListView.setVisibility(View.VISIBLE);
			// This sets the click listener again because showNoResult clears it.
			mListView.setOnItemClickListener(mOnItemClickListener);
			mListView.setAdapter(adapter);
		}

		public void showSearchIng(String keyword) {
			mTxtInfo.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.INVISIBLE);
			mTxtInfo.setText("悟空正在努力搜索 " + keyword);
		}

		public void showNoResult(int bizType) {
			mTxtInfo.setVisibility(View.INVISIBLE);
			mListView.setVisibility(View.VISIBLE);
			// Clearing the click listener makes the placeholder row impossible to pick.
			mListView.setOnItemClickListener(null);
			HouseListSearchAdapter adapter = new HouseListSearchAdapter(
					getActivity(), makeNoDataModel(bizType));
			mListView.setAdapter(adapter);
		}

		public void showError(String txt) {
			mTxtInfo.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.INVISIBLE);
			mTxtInfo.setText("服务异常，请重试");
		}

		public void setOnScrollListener(AbsListView.OnScrollListener listener) {
			this.mOnScrollListener = listener;
		}

		public void setOnItemClickListener(
				AdapterView.OnItemClickListener listener) {
			this.mOnItemClickListener = listener;
		}

		/**
		 * Builds the single placeholder row for the no-result list. A bizType of 1 gives the
		 * new-house model, and any other value gives the plain keyword model. A subEstateId of -99
		 * marks the row as a placeholder rather than a real estate.
		 */
		private Object makeNoDataModel(int bizType) {
			Object m = null;
			if (bizType == 1) {
				NewHouseKeywordModel km = new NewHouseKeywordModel();
				m = km;
				km.setDisplayStr("未找到该地址，请重新搜索");
				km.setAddress("您可以更换其他关键字再试一次");
				km.setSubEstateId(-99);
			} else {
				KeywordModel km = new KeywordModel();
				m = km;
				km.setSubEstateId(-99);
				km.setKeyword("未找到该地址，请重新搜索");
				km.setAddress("您可以更换其他关键字再试一次");
			}
			return m;
		}

	}// end class

}// end class
