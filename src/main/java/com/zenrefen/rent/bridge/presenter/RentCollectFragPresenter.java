/*
 * Loads a paged list of saved rental houses and handles taps on them. The fragment UI calls
 * refreshList or loadMore, which set the page counter and send a request through the collect use
 * case, and the callbacks pass items or error messages back to the UI. A tap opens the house
 * detail screen, or, when mEnterFromIm is set, returns the item to the calling activity. A long
 * press stores the item as current and, outside that mode, asks for confirmation before deleting
 * it from the service. mCurrentItem is shared by the click handlers, the dialog callback and the
 * delete result.
 */
package com.zenrefen.rent.bridge.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenrefen.rent.R;
import com.zenrefen.rent.bridge.iui.IRentCollectFragUI;
import com.zenrefen.rent.business.RentHouseDetailActivity;
import com.zenrefen.rent.business.collect.RentCollectItemView;
import com.zenrefen.rent.business.collect.RentCollectUseCase;
import com.zenrefen.rent.business.collect.RentCollectUseCaseImpl;
import com.zenrefen.rent.business.usecase.UserCaseCallBack;
import com.zenrefen.rent.business.usecase.UserCaseResponse;
import com.zenrefen.rent.constant.REQUEST_CODE;
import com.solradex.base.common.LFBaseFragment;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.RentListItem;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;

public class RentCollectFragPresenter extends Presenter {

	private IRentCollectFragUI mRentCollectFragUi;
	/**
	 * Last tapped or long-pressed item; the delete dialog and the delete success callback both
	 * read it, so it is set before the dialog is shown.
	 */
	private RentListItem mCurrentItem;
	private RentCollectUseCase mUseCase = new RentCollectUseCaseImpl();
	private Context mContext;
	/**
	 * Zero-based page index sent with each list request; for example, a refresh followed by two
	 * loadMore calls requests page 0, then 1, then 2.
	 */
	private int mPageId = 0;
	/**
	 * When true, a tap returns the item to the caller instead of opening details, and a long press
	 * shows no delete dialog.
	 */
	private boolean mEnterFromIm = false;

	/**
	 * The UI must also be an LFBaseFragment and the context an Activity, because later methods
	 * cast them to those types.
	 */
	public RentCollectFragPresenter(Context context, IRentCollectFragUI mapUi) {
		mContext = context;
		mRentCollectFragUi = mapUi;
	}


	public void setEnterFromIm(boolean enter) {
		mEnterFromIm = enter;
	}

	public RentListItem getCurrentItem() {
		return mCurrentItem;
	}


	public void refreshList() {
		mPageId = 0;
		loadCollectRecordList();
	}

	public void loadMore() {
		mPageId++;
		loadCollectRecordList();
	}

	private void showDeleteItemDialog() {
		// Uses the fragment's child fragment manager; a UI that is not an LFBaseFragment throws
		// ClassCastException here.
		LFDialogOps.showDialogFragment(
				((LFBaseFragment) mRentCollectFragUi).getChildFragmentManager(), createDeleteDialogModel());
	}

	private ExecuteDialogFragmentCallBack mDeleteDialogCallBack = new ExecuteDialogFragmentCallBack() {

		@Override
		public void onPositiveBtnClick(String tag) {
			// The house id is held as a string and parsed to long here, so a non-numeric id throws
			// NumberFormatException.
			deleteCollectFromService(Long.parseLong(mCurrentItem.getHouseId()));
		}

		@Override
		public void onNegativeBtnClick(String tag) {

		}

	};

	public DialogExchangeModel createDeleteDialogModel() {
		DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(
				DialogType.EXECUTE, "");
		builder.setPositiveText(mContext.getString(R.string.ok)).setNegativeText(mContext.getString(R.string.cancel))
				.setDialogContext(mContext.getString(R.string.collect_make_sure_delete_the_collect))
				.setExecuteDialogFragmentCallBack(mDeleteDialogCallBack).setBackAble(false).setSpaceAble(false);
		return builder.create();
	}

	public void processItemOnClick(RentCollectItemView.CLICK_TYPE type, RentListItem item) {
		if (type == RentCollectItemView.CLICK_TYPE.HOUSE_DETAIL) {
			UMengStatManager.getIns().onActionEvent(mContext, "2_0_jl_scfy");
			mCurrentItem = item;
			startDetailActivity(item);
		} else if (type == RentCollectItemView.CLICK_TYPE.HOUSE_DETAIL_LONG_CLICK) {
			mCurrentItem = item;
			if (!mEnterFromIm)
				showDeleteItemDialog();
		}
	}

	public void startDetailActivity(RentListItem model) {
		if (!mEnterFromIm) {
			// Started for a result, with a request code that marks the collect list as the caller.
			Intent intent = new Intent(mContext, RentHouseDetailActivity.class);
			Bundle bundle = new Bundle();
			// The detail screen receives the id as an int, while deletion parses the same string
			// as a long.
			bundle.putInt("key_house_id", Integer.parseInt(model.getHouseId()));
			intent.putExtras(bundle);
			((Activity) mContext).startActivityForResult(intent, REQUEST_CODE.START_HOUSE_DETAIL_FROM_COLLECT.CODE);
		} else {
			// The caller gets the whole item as a serializable extra, and this activity then
			// finishes.
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("com.solradex.ua.KEY_COLLECT_RECORD_HOUSE_MODEL", model);
			intent.putExtras(bundle);
			((Activity) mContext).setResult(Activity.RESULT_OK, intent);
			((Activity) mContext).finish();
		}
	}

	public void backToMap() {
		Intent intent = new Intent();
		// Targets a fixed activity by package and class name and passes action code 19 in the
		// extra.
		intent.setClassName("com.solradex.ua", "com.solradex.user.home.LFUserHomeActivity");
		intent.putExtra("ACTION_KEY", 19);
		mContext.startActivity(intent);
	}

	private void deleteCollectFromService(long houseId) {
		final RentCollectUseCaseImpl.RentDeleteCaseRequest request = new RentCollectUseCaseImpl.RentDeleteCaseRequest();
		request.setHouseId(houseId).setGuestId(LFUserInfoOps.getGuestId())
				.setUserCaseCallBack(new UserCaseCallBack<UserCaseResponse>() {

					@Override
					public void onSucceed(UserCaseResponse response) {
						// Passes the current item so the UI can drop it from the list; a failure
						// goes through the same error path as list loading.
						mRentCollectFragUi.deleteCollectSucceed(mCurrentItem);
					}

					@Override
					public void onFailed(String message) {
						mRentCollectFragUi.loadDataFailed(message);
					}

				});
		mUseCase.deleteCollectFromService(request);
	}

	public void loadCollectRecordList() {
		final RentCollectUseCaseImpl.RentCollectCaseRequest request = new RentCollectUseCaseImpl.RentCollectCaseRequest();
		// Also hands the UI to the request; on success the UI receives the page's items and a flag
		// telling whether every record has been loaded.
		request.setPageId(mPageId).setGuestId(LFUserInfoOps.getGuestId()).setIui(mRentCollectFragUi)
				.setUserCaseCallBack(new UserCaseCallBack<RentCollectUseCaseImpl.RentCollectCaseResponse>() {

					@Override
					public void onSucceed(RentCollectUseCaseImpl.RentCollectCaseResponse response) {
						mRentCollectFragUi.getDataSucceed(response.houseItems, response.loadAll);
					}

					@Override
					public void onFailed(String message) {
						mRentCollectFragUi.loadDataFailed(message);
					}

				});
		mUseCase.loadRentCollectList(request);
	}
}
