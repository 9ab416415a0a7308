/*
 * Drives a list of collected new houses: it pages the list through the use case, confirms and
 * sends the deletion of one entry, and either opens the detail screen or hands the chosen entry
 * back to the calling activity. mCurrentItem is shared state. showDeleteItemDialog and
 * startDetailActivity set it, and both the dialog's positive button and the delete success
 * callback read it later, so it must be set before the dialog appears. Every result reaches the
 * screen through mUi from the use-case callbacks. mEnterFromIm switches a tap from navigation to
 * returning a result, and it suppresses the delete dialog.
 */
package com.solradex.user.business.mine.collect.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.net.business.base.Presenter;
import com.solradex.net.business.model.NewHouseItemModel;
import com.solradex.net.business.model.im.ImNewHouseItem;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SMapIRModel;
import com.solradex.user.R;
import com.solradex.user.business.detail.newhouse.NewHouseDetailActivity;
import com.solradex.user.business.mine.collect.model.NewCollectUseCase;
import com.solradex.user.business.mine.collect.model.NewCollectUseCaseImpl;
import com.solradex.user.business.mine.collect.ui.INewCollectFragUI;
import com.solradex.user.business.usecase.UserCaseCallBack;
import com.solradex.user.business.usecase.UserCaseResponse;
import com.solradex.user.constant.REQUEST_CODE;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;

public class NewCollectFragPresenter extends Presenter {
    private Context mContext;
    private INewCollectFragUI mUi;
    private NewCollectUseCase mUseCase = new NewCollectUseCaseImpl();
    private NewHouseItemModel mCurrentItem;
    /**
     * Zero-based page index read when each list request is built; refreshList resets it and
     * loadMore advances it before loading, so after a refresh page 0 is requested and the next two
     * loadMore calls request pages 1 and 2.
     */
    private int mPageId = 0;
    private boolean mEnterFromIm = false;//是否从即时消息页面进来

    public NewCollectFragPresenter(Context context, INewCollectFragUI ui) {
        mContext = context;
        mUi = ui;
    }

    public void setEnterFromIm(boolean enterFromIm) {
        mEnterFromIm = enterFromIm;
    }

    public NewHouseItemModel getCurrentItem() {
        return mCurrentItem;
    }

    public void refreshList() {
        mPageId = 0;
        loadNewCollectList();
    }

    public void loadMore() {
        mPageId++;
        loadNewCollectList();
    }

    /**
     * The item is recorded even when the dialog is suppressed, so getCurrentItem reflects the last
     * entry passed here in both modes.
     */
    public void showDeleteItemDialog(NewHouseItemModel itemModel) {
        mCurrentItem = itemModel;
        if (!mEnterFromIm) {
            // The cast requires the UI to be an LFBaseFragment; its child fragment manager hosts
            // the dialog, which ties the dialog to that fragment.
            LFDialogOps.showDialogFragment(((LFBaseFragment) mUi).getChildFragmentManager(), createDeleteDialogModel());
        }
    }

    /**
     * Only the positive button acts, and it reads mCurrentItem at click time, so the entry deleted
     * is whichever item was stored last.
     */
    private ExecuteDialogFragmentCallBack mDeleteDialogCallBack = new ExecuteDialogFragmentCallBack() {

        @Override
        public void onPositiveBtnClick(String leftStr) {
            deleteCollectFromService(mCurrentItem.getSubEstateId());
        }

        @Override
        public void onNegativeBtnClick(String expStr) {
        }
    };

    public DialogExchangeModel createDeleteDialogModel() {
        // Builds an execute-type confirmation with OK and cancel labels and the delete prompt,
        // with back and space options turned off, and wired to the callback above.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "");
        builder.setPositiveText(mContext.getString(R.string.ok))
                .setNegativeText(mContext.getString(R.string.cancel))
                .setDialogContext(mContext.getString(R.string.collect_make_sure_delete_the_collect))
                .setExecuteDialogFragmentCallBack(mDeleteDialogCallBack).setBackAble(false)
                .setSpaceAble(false);
        return builder.create();
    }

    public void startDetailActivity(NewHouseItemModel itemModel) {
        mCurrentItem = itemModel;
        if (!mEnterFromIm) {
            // Both branches cast mContext to Activity, so the presenter must be built with an
            // Activity context; the request code lets the host recognise the return from the
            // detail screen.
            Intent intent = new Intent(mContext, NewHouseDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_for_new_house_detail", itemModel.getSubEstateId());
            intent.putExtras(bundle);
            ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE.START_HOUSE_DETAIL_FROM_COLLECT.CODE);
        } else {
            // In IM mode nothing is opened: the item is converted to the IM model, set as an OK
            // result and the activity finishes, so the caller receives the chosen house.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.solradex.ua.KEY_COLLECT_RECORD_HOUSE_MODEL", createImNewHouseModel(itemModel));
            intent.putExtras(bundle);
            ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
            ((Activity) mContext).finish();
        }
    }

    private ImNewHouseItem createImNewHouseModel(NewHouseItemModel newHouseItemModel) {
        ImNewHouseItem imNewHouseItem = new ImNewHouseItem();
        imNewHouseItem.estateName = newHouseItemModel.getEstateName();
        imNewHouseItem.imageUrl = newHouseItemModel.getImageUrl();
        // The price is truncated by intValue and suffixed with the per-square-metre unit, e.g.
        // 12345.6 becomes "12345元/㎡"; a null price gives an empty string.
        imNewHouseItem.unitPrice = newHouseItemModel.getUnitPrice() != null ? newHouseItemModel.getUnitPrice().intValue() + "元/㎡" : "";
        imNewHouseItem.districtName = newHouseItemModel.getDistrictName();
        imNewHouseItem.townName = newHouseItemModel.getTownName();
        // A zero area is treated as missing and becomes an empty string; e.g. a start space of 80
        // gives "80㎡".
        imNewHouseItem.minSpace = newHouseItemModel.getStartSpace() != 0 ? newHouseItemModel.getStartSpace() + "㎡" : "";
        imNewHouseItem.maxSpace = newHouseItemModel.getEndSpace() != 0 ? newHouseItemModel.getEndSpace() + "㎡" : "";
        imNewHouseItem.subEstateId = newHouseItemModel.getSubEstateId();
        return imNewHouseItem;
    }

    public void backToMap() {
        SMapIRModel sMapIRModel = new SMapIRModel();
        sMapIRModel.setBizType(1);
        Plugs.getInstance().createMapPlug().startHouseMapActivity(mContext, sMapIRModel, 1);
    }

    /**
     * On success the screen gets the use case's removeItem result for mCurrentItem, not a value
     * taken from the response; a failure is reported through the same loadDataFailed path as list
     * errors.
     */
    private void deleteCollectFromService(int estateId) {
        UserCaseCallBack<UserCaseResponse> callBack = new UserCaseCallBack<UserCaseResponse>() {
            @Override
            public void onSucceed(UserCaseResponse response) {
                mUi.deleteCollectSucceed(mUseCase.removeItem(mCurrentItem));
            }

            @Override
            public void onFailed(String message) {
                mUi.loadDataFailed(message);
            }
        };

        NewCollectUseCaseImpl.NewDeleteCaseRequest request = new NewCollectUseCaseImpl.NewDeleteCaseRequest();
        request.setEstateId(estateId)
                .setGuestId(LFUserInfoOps.getGuestId())
                .setIui(mUi)
                .setUserCaseCallBack(callBack);
        mUseCase.deleteCollectFromService(request);
    }

    /**
     * The page sent is mPageId at call time; on success the items and the use case's loadAll flag
     * go to the screen together.
     */
    public void loadNewCollectList() {
        UserCaseCallBack<NewCollectUseCaseImpl.NewCollectCaseResponse> callBack = new UserCaseCallBack<NewCollectUseCaseImpl.NewCollectCaseResponse>() {
            @Override
            public void onSucceed(NewCollectUseCaseImpl.NewCollectCaseResponse response) {
                mUi.getDataSucceed(response.houseItems, response.loadAll);
            }

            @Override
            public void onFailed(String message) {
                mUi.loadDataFailed(message);
            }
        };

        NewCollectUseCaseImpl.NewCollectCaseRequest request = new NewCollectUseCaseImpl.NewCollectCaseRequest();
        request.setPageId(mPageId)
                .setGuestId(LFUserInfoOps.getGuestId())
                .setIui(mUi)
                .setUserCaseCallBack(callBack);

        mUseCase.loadNewCollectList(request);
    }
}
