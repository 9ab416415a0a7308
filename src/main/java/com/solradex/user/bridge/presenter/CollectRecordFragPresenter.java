/*
 * Drives a paged list of the user's collected houses. refreshList and loadMore set the page number
 * and request a page; the list listener then merges the result into mListData, tells the view
 * whether the last page was reached, and on failure steps the page back. A click opens house
 * detail or, when entered from IM, returns the item as the activity result. A long press stores
 * the item in mCurrentItem and asks for confirmation; a confirmed server delete then removes the
 * matching row. The context must be an Activity and the view an LFBaseFragment for navigation and
 * dialogs to work.
 */
package com.solradex.user.bridge.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.net.business.base.Presenter;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.base.model.user.HouseItem;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ICollectListFragUI;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;
import com.solradex.user.business.mine.login.LoginActivity;
import com.solradex.user.business.record.CollectRecordItemView;
import com.solradex.user.business.servicemodel.request.CollectListRequest;
import com.solradex.user.business.servicemodel.request.UnCollectRequest;
import com.solradex.user.business.servicemodel.response.CollectListResponse;
import com.solradex.user.business.servicemodel.response.UnCollectResponse;
import com.solradex.user.constant.REQUESTCODE;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户选房/收藏记录
 * 
 */
public class CollectRecordFragPresenter extends Presenter {
    // ********************************参数********************************
    private Context mContext;
    /**
     * View that receives list results, failures and deleted indexes; it is also passed to the
     * service layer with each request.
     */
    private ICollectListFragUI mCollectListFragUi;

    /**
     * Page number sent with each request. 0 marks a refresh that replaces the list, and higher
     * values append.
     */
    private int mPageId = 0;
    /**
     * Fixed page size. A page with fewer items than this marks the list as fully loaded.
     */
    private int mPageSize = 10;
    /**
     * 从IM界面进入: <br>
     * 当mEnterFromIm 为 true时, 点击item后以model返回结果并退出,<br>  否则, 点击item进入详情页面。
     **/
    private boolean mEnterFromIm = false;

    /**
     * Rows gathered across all loaded pages; the same instance is handed to the view on every
     * success.
     */
    private List<HouseItem> mListData;

    /**
     * Item last clicked or long-pressed. The delete confirmation and deleteItem both act on it, so
     * it must be set before the dialog appears.
     */
    private HouseItem mCurrentItem;

    private ExecuteDialogFragmentCallBack mDeleteDialogCallBack = new ExecuteDialogFragmentCallBack() {

        @Override
        public void onPositiveBtnClick(String tag) {
            // Deletes whichever item is currently in mCurrentItem; the dialog itself carries no
            // item.
            deleteCollectFromService(mCurrentItem);

        }

        @Override
        public void onNegativeBtnClick(String tag) {
        }
    };

    // ********************************设置, 获取********************************
    /**
     * 从IM界面进入
     * 
     * @param isFromIm
     */
    public void setEnterFromIm(boolean isFromIm) {
        mEnterFromIm = isFromIm;
    }

    /**
     * 是否是从IM界面进入的收藏页面
     */
    public boolean getEnterFromIm() {
        return mEnterFromIm;
    }

    public List<HouseItem> getListData() {
        return mListData;
    }

    public boolean isLoadMore() {
        // Any nonzero page means the next response is appended rather than replacing the list.
        return mPageId != 0;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public CollectRecordFragPresenter(Context context, ICollectListFragUI collectListFragUi) {
        mContext = context;
        mCollectListFragUi = collectListFragUi;
        mListData = new ArrayList<HouseItem>();
    }

    public void refreshList() {
        mPageId = 0;
        loadCollectRecordList();
    }

    public void loadMore() {
        // Advances the page before requesting; if the request fails, the fail listener steps it
        // back.
        mPageId++;
        loadCollectRecordList();

    }

    /**
     * 清空列表数据并重置页码
     */
    public void resetListData() {
        // Only clears local state; the view is not told here.
        mListData.clear();
        mPageId = 0;
    }

    private void showDeleteItemDialog() {
        DialogExchangeModel model = createDeleteDialogModel();
        // The cast requires the view to be an LFBaseFragment, whose child fragment manager hosts
        // the confirmation dialog.
        LFDialogOps.showDialogFragment(
                ((LFBaseFragment) mCollectListFragUi).getChildFragmentManager(), model);
    }

    public DialogExchangeModel createDeleteDialogModel() {
        // EXECUTE dialog whose positive button runs the server delete through
        // mDeleteDialogCallBack; its back and space options are turned off.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "");
        builder.setPositiveText(mContext.getString(R.string.ok))
                .setNegativeText(mContext.getString(R.string.cancel))
                .setDialogContext(mContext.getString(R.string.collect_make_sure_delete_the_collect))
                .setExecuteDialogFragmentCallBack(mDeleteDialogCallBack).setBackAble(false)
                .setSpaceAble(false);
        return builder.create();
    }

    /**
     * 根据点击类型处理界面跳转
     * 
     * @param clickType
     * @param model
     */
    public void processItemOnClick(CollectRecordItemView.CLICK_TYPE clickType, HouseItem model) {
        if (clickType == CollectRecordItemView.CLICK_TYPE.HOUSE_DETAIL) {
            // Records a statistics event before opening the item.
            UMengStatManager.getIns().onActionEvent(mContext, "2_0_jl_scfy");
            mCurrentItem = model;
            startDetailActivity(model);

        } else if (clickType == CollectRecordItemView.CLICK_TYPE.HOUSE_DETAIL_LONG_CLICK) {// 长按
            mCurrentItem = model;
            showDeleteItemDialog();
        }

    }

    // ********************************公共方法********************************
    /**
     * 跳转到房源详情
     * 
     * @param model
     */
    public void startDetailActivity(HouseItem model) {
        if (!mEnterFromIm) {
            Intent intent = new Intent(mContext, HouseDetailActivity.class);
            Bundle bundle = new Bundle();
            // The detail screen gets the house id and a flag saying it was opened from the
            // collection list; its result returns under START_HOUSE_DETAIL_FROM_COLLECT.
            bundle.putLong("key_house_id", model.getHouseId());
            bundle.putBoolean("com.solradex.ua.KEY_ENTER_HOUSE_DETAIL_FROM_COLLECT", true);
            intent.putExtras(bundle);
            (((Activity) mContext)).startActivityForResult(intent,
                    REQUESTCODE.START_HOUSE_DETAIL_FROM_COLLECT.CODE);
        } else {// 从IM界面进入
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Hands the whole serializable item back to the calling IM screen, then closes this
            // one.
            bundle.putSerializable("com.solradex.ua.KEY_COLLECT_RECORD_HOUSE_MODEL", model);
            intent.putExtras(bundle);
            ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
            ((Activity) mContext).finish();
        }

    }
    
    /**
     * 跳转到主地图界面
     * 
     */
    public void backToMap(){
      Intent intent = new Intent();
      // Targets the home activity by explicit package and class name, passing ACTION_KEY as 1.
      intent.setClassName("com.solradex.ua", "com.solradex.user.home.LFUserHomeActivity");
      intent.putExtra("ACTION_KEY", 1);
      mContext.startActivity(intent);    
    }

    /**
     * 跳转到登录页面
     */
    public void startLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        ((Activity) mContext).startActivityForResult(intent,
                REQUESTCODE.LOGIN_FROM_RECORD_FRAG.CODE);
    }

    /**
     * 删除item, 并刷新界面。 包括从ListView中删除
     */
    public void deleteItem() {
        // Linear search by house id for the row matching mCurrentItem. If nothing matches,
        // position ends equal to the size (for example 3 for a list of 3), so nothing is removed
        // or reported.
        int position = 0;
        HouseItem indexModel;
        for (position = 0; position < mListData.size(); position++) {
            indexModel = mListData.get(position);
            if (indexModel.getHouseId() == mCurrentItem.getHouseId()) {
                break;
            }
        }

        if (position < mListData.size()) {
            mListData.remove(position);
            // Reports the removed index so the view can drop just that row.
            mCollectListFragUi.deleteCollectSucceed(position);
        }
    }

    // ********************************网络********************************
    /**
     * 从服务端删除收藏
     * 
     * @param recordHouseModel
     */
    private void deleteCollectFromService(HouseItem recordHouseModel) {
        UnCollectRequest request = new UnCollectRequest();
        // The request carries the logged-in user's id and the house id as a string.
        request.guestId =LFUserInfoOps.getUserInfo().getUserId();
        request.houseId = String.valueOf(recordHouseModel.getHouseId());
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        // Shows a covering progress indicator while the delete runs.
        builder.setRequest(request).setShowCoverProgress(true)
                .setResponseClass(UnCollectResponse.class)
                .setServiceListener(mDeleteCollectServiceListener);
        LFServiceOps.loadData(builder.build(), mCollectListFragUi);
    }

    /**
     * 处理成功返回的列表数据
     * 
     * @param list
     */
    private void processListResponse(List<HouseItem> list) {
        boolean isLoadAll = false;
        // A first page replaces the old rows; later pages append to them.
        if (!isLoadMore()) {
            mListData.clear();
        }

        // A null list adds nothing and leaves isLoadAll false, so the view still allows loading
        // more.
        if (list != null) {
            mListData.addAll(list);
            // With pageSize 10, a page of 10 may have more after it, while a page of 7 is the
            // last.
            if (list.size() < mPageSize) {
                isLoadAll = true;
            } else {
                isLoadAll = false;
            }
        }
        mCollectListFragUi.getDataSucceed(mListData, isLoadAll);
    }

    /**
     * 从网络拉取数据
     */
    public void loadCollectRecordList() {
        CollectListRequest request = new CollectListRequest();
        request.guestId  =LFUserInfoOps.getUserInfo().getUserId();
        // Uses the current mPageId, so refreshList and loadMore set it before calling.
        request.pageId = mPageId;
        request.pageSize = mPageSize;
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        builder.setRequest(request).setResponseClass(CollectListResponse.class)
                .setServiceListener(mGetCollectServiceListener).setProcessServiceError(true);
        LFServiceOps.loadData(builder.build(), mCollectListFragUi);
    }

    // ************************************server************************************
    /**
     * 删除收藏后处理 包括界面
     */
    private OnServiceListener<UnCollectResponse> mDeleteCollectServiceListener = new OnServiceListener<UnCollectResponse>() {

        @Override
        public void onServiceSuccess(UnCollectResponse response, String url) {
            // Only a non-null, succeeded response removes the row. Any other outcome shows the
            // same network-failure toast and leaves the list unchanged.
            if (response != null) {
                if (response.succeeded()) {
                    deleteItem();
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.net_loading_failed), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.net_loading_failed), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onServiceFail(LFServiceError serviceError, String url) {
            super.onServiceFail(serviceError, url);
            Toast.makeText(mContext, mContext.getString(R.string.net_loading_failed), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 获取收藏列表
     */
    private OnServiceListener<CollectListResponse> mGetCollectServiceListener = new OnServiceListener<CollectListResponse>() {

        @Override
        public void onServiceSuccess(CollectListResponse response, String url) {
            if (response != null) {
                if (response.succeeded()) {
                    // A null data list is handled in processListResponse.
                    processListResponse(response.getData());
                } else {
                    // A server-reported failure passes the server's message; a null response uses
                    // the generic network message instead.
                    mCollectListFragUi.loadDataFailed(response.getMessage());
                }
            } else {
                mCollectListFragUi.loadDataFailed(mContext
                        .getString(R.string.net_loading_failed));
            }
        }

        @Override
        public void onServiceFail(LFServiceError serviceError, String url) {
            super.onServiceFail(serviceError, url);
            // Undoes the advance made by loadMore, so the next loadMore retries the same page; for
            // example, a failed page 2 goes back to 1, while page 0 stays 0.
            if (mPageId > 0 && mPageId > 0) {// 如果拉取数据失败, 则加载页码不变
                mPageId--;
            }
            // Transport failures pass an empty message, unlike the failures on the success path.
            mCollectListFragUi.loadDataFailed("");
        }
    };

}
