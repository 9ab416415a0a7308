/*
 * Drives a list of collected owned houses: it pages the list through the use case, confirms
 * deletion on a long press, and either opens the house detail or returns the chosen item to the
 * caller. processItemOnClick and processLongClick store the tapped house in mCurrentItem, which
 * the dialog's positive button and the delete success path read later. In IM mode a long press
 * shows no dialog and a tap returns the item as the activity result. Every result reaches the
 * screen through mOwnedCollectFragUi from the use-case callbacks.
 */
package com.solradex.user.business.mine.collect.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.HouseItem;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SMapIRModel;
import com.solradex.user.R;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.mine.collect.model.OwnedCollectUseCase;
import com.solradex.user.business.mine.collect.model.OwnedCollectUseCaseImpl;
import com.solradex.user.business.mine.collect.ui.IOwnedCollectFragUI;
import com.solradex.user.business.usecase.UserCaseCallBack;
import com.solradex.user.business.usecase.UserCaseResponse;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;

public class OwnedCollectFragPresenter extends Presenter {
    private Context mContext;
    private IOwnedCollectFragUI mOwnedCollectFragUi;
    private OwnedCollectUseCase mUseCase = new OwnedCollectUseCaseImpl();
    private HouseItem mCurrentItem;
    /**
     * Zero-based page index read when each list request is built; refreshList sets it to 0 and
     * loadMore increments it before loading.
     */
    private int mPageId = 0;
    private boolean mEnterFromIm = false;

    public OwnedCollectFragPresenter(Context context, IOwnedCollectFragUI ui) {
        mContext = context;
        mOwnedCollectFragUi = ui;
    }

    public void setEnterFromIm(boolean enterFromIm) {
        mEnterFromIm = enterFromIm;
    }

    public HouseItem getCurrentItem() {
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

    /**
     * Reached only through processLongClick, which sets mCurrentItem first; the cast requires the
     * UI to be an LFBaseFragment.
     */
    private void showDeleteItemDialog() {
        LFDialogOps.showDialogFragment(((LFBaseFragment) mOwnedCollectFragUi).getChildFragmentManager(), createDeleteDialogModel());
    }

    /**
     * Reads both the house id and the system house type from mCurrentItem at click time, because
     * the delete request is keyed by the pair.
     */
    private ExecuteDialogFragmentCallBack mDeleteDialogCallBack = new ExecuteDialogFragmentCallBack() {

        @Override
        public void onPositiveBtnClick(String leftStr) {
            deleteCollectFromService(mCurrentItem.getHouseId(), mCurrentItem.getSystemHouseType());
        }

        @Override
        public void onNegativeBtnClick(String expStr) {
        }
    };

    public DialogExchangeModel createDeleteDialogModel() {
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "");
        builder.setPositiveText(mContext.getString(R.string.ok))
                .setNegativeText(mContext.getString(R.string.cancel))
                .setDialogContext(mContext.getString(R.string.collect_make_sure_delete_the_collect))
                .setExecuteDialogFragmentCallBack(mDeleteDialogCallBack).setBackAble(false).setSpaceAble(false);
        return builder.create();
    }

    /**
     * The item is stored before navigating, so getCurrentItem still reflects the tapped entry
     * after the detail screen returns.
     */
    public void processItemOnClick(HouseItem houseItem) {
        mCurrentItem = houseItem;
        startDetailActivity(houseItem);
    }

    public void processLongClick(HouseItem houseItem) {
        mCurrentItem = houseItem;
        if (!mEnterFromIm) {
            showDeleteItemDialog();
        }
    }

    /**
     * Unlike processItemOnClick, this method does not set mCurrentItem. The normal branch casts
     * mContext to Activity and passes the long id and the int type under the keys the detail
     * screen receives.
     */
    public void startDetailActivity(HouseItem houseItem) {
        if (!mEnterFromIm) {
            Intent intent = new Intent(mContext, HouseDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("key_house_id", houseItem.getHouseId());
            bundle.putInt("system_house_type", houseItem.getSystemHouseType());
            intent.putExtras(bundle);
            ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE.START_HOUSE_DETAIL_FROM_COLLECT.CODE);
        } else {
            // In IM mode the HouseItem itself is stored as the serializable extra, then an OK
            // result is set and the activity finishes.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.solradex.ua.KEY_COLLECT_RECORD_HOUSE_MODEL", houseItem);
            intent.putExtras(bundle);
            ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
            ((Activity) mContext).finish();
        }
    }

    /**
     * Public, and also called by the delete success path; it passes the use case's removeItem
     * result for mCurrentItem to the screen.
     */
    public void removeItem() {
        mOwnedCollectFragUi.deleteCollectSucceed(mUseCase.removeItem(mCurrentItem));
    }

    public void backToMap() {
        SMapIRModel sMapIRModel = new SMapIRModel();
        sMapIRModel.setBizType(0);
        Plugs.getInstance().createMapPlug().startHouseMapActivity(mContext, sMapIRModel, 1);
    }

    private void deleteCollectFromService(long houseId, int systemHouseType) {
        UserCaseCallBack<UserCaseResponse> callBack = new UserCaseCallBack<UserCaseResponse>() {
            @Override
            public void onSucceed(UserCaseResponse response) {
                removeItem();
            }

            @Override
            public void onFailed(String message) {
                mOwnedCollectFragUi.loadDataFailed(message);
            }
        };
        OwnedCollectUseCaseImpl.OwnedDeleteCaseRequest request = new OwnedCollectUseCaseImpl.OwnedDeleteCaseRequest();
        request.setHouseId(houseId, systemHouseType)
                .setGuestId(LFUserInfoOps.getGuestId())
                .setIui(mOwnedCollectFragUi)
                .setUserCaseCallBack(callBack);

        mUseCase.deleteCollectFromService(request);
    }

    /**
     * The page sent is mPageId at call time; on success the items and the loadAll flag go to the
     * screen, and on failure the message goes to loadDataFailed.
     */
    public void loadCollectRecordList() {
        UserCaseCallBack<OwnedCollectUseCaseImpl.OwnedCollectCaseResponse> callBack = new UserCaseCallBack<OwnedCollectUseCaseImpl.OwnedCollectCaseResponse>() {
            @Override
            public void onSucceed(OwnedCollectUseCaseImpl.OwnedCollectCaseResponse response) {
                mOwnedCollectFragUi.getDataSucceed(response.houseItems, response.loadAll);
            }

            @Override
            public void onFailed(String message) {
                mOwnedCollectFragUi.loadDataFailed(message);
            }
        };

        OwnedCollectUseCaseImpl.OwnedCollectCaseRequest request = new OwnedCollectUseCaseImpl.OwnedCollectCaseRequest();
        request.setPageId(mPageId)
                .setGuestId(LFUserInfoOps.getGuestId())
                .setIui(mOwnedCollectFragUi)
                .setUserCaseCallBack(callBack);


        mUseCase.loadOwnedCollectList(request);
    }

}
