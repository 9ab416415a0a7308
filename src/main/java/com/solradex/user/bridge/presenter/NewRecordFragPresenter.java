/*
 * Handles a screen of new-house viewing records: it loads record pages through NewRecordUserCase
 * and sends taps on a record to the detail screen, an IM chat, an agent call or an open-sale
 * reminder dialog. For the reminder, showRemindSellDialog stores the record in mCurrentItemModel,
 * the dialog's positive button calls setOpenSellRemind, and that call's success handler uses the
 * stored record to mark the matching list item as reminded. Paging uses mPageId, which loadMore
 * increments and reloadList resets.
 */
package com.solradex.user.bridge.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solradex.base.common.LFBaseFragment;
import com.solradex.business.im.IMLimiter;
import com.solradex.net.business.model.im.ImAgent;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.model.SAgentCallArg;
import com.solradex.plug.core.model.SMapIRModel;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.INewRecordFragUI;
import com.solradex.user.business.detail.newhouse.NewHouseDetailActivity;
import com.solradex.user.business.mine.record.usercase.NewRecordUserCase;
import com.solradex.user.business.mine.record.usercase.NewRecordUserCaseImpl;
import com.solradex.user.business.mine.record.usercase.bizmodel.NewRecordBizModel;
import com.solradex.user.business.mine.record.widget.NewRecordItemView;
import com.solradex.user.business.usecase.UserCaseCallBack;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;

public class NewRecordFragPresenter{

    private INewRecordFragUI mNewHouseRecordFragUI;
    private Context mContext;
    private NewRecordUserCase mUserCase;
    /**
     * Page index sent with each list request; 0 is the first page.
     */
    private int mPageId = 0;
    /**
     * Record whose reminder dialog was shown last; read by the dialog callback and by the reminder
     * success handler.
     */
    private NewRecordBizModel mCurrentItemModel;


    public NewRecordFragPresenter(INewRecordFragUI mNewHouseRecordFragUI,Context mContext) {
        this.mNewHouseRecordFragUI = mNewHouseRecordFragUI;
        this.mContext = mContext;
        mUserCase = new NewRecordUserCaseImpl(mContext);
    }


    /**
     * 记录列表项的点击事件
     * @param currType
     * @param bizModel
     */
    public void processItemOnClick(NewRecordItemView.ClickType currType, NewRecordBizModel bizModel) {

        // Click types not listed here do nothing.
        switch (currType){
            case HOUSE_DETAIL:
                startNewHouseDetailActivity(bizModel.getSubEstateId());
                break;

            case CHAT:
                // The chat is started through IMLimiter with an agent built from the record.
                ImAgent agent = createImAgent(bizModel);
                IMLimiter imLimiter = new IMLimiter(mContext, agent);
                imLimiter.start();
                break;

            case PHONE:
                // The call argument carries the agent id, agent type, the UI and the tracking
                // names "Record" and "Recordcall".
                SAgentCallArg agentCallArg = new SAgentCallArg()
                        .setAgentId(bizModel.getAgentId())
                        .setSystemType(bizModel.getSystemAgentType())
                        .setIui(mNewHouseRecordFragUI)
                        .setPageName("Record")
                        .setEventName("Recordcall");
                Plugs.getInstance().createUserPlug().getAgentMobileToCall(mContext,agentCallArg);
                break;

            case REMIND:
                showRemindSellDialog(bizModel);
                break;
        }
    }

    /**
     * The agent's user name is the record's IM agent id, its store name is the company name, and
     * build-user-contact is set to 1.
     */
    private ImAgent createImAgent(NewRecordBizModel bizModel) {
        ImAgent agent = new ImAgent();
        agent.setId(bizModel.getAgentId());
        agent.setStoreName(bizModel.getCompanyName());
        agent.setUserName(bizModel.getImAgentId());
        agent.setSystemAgentType(bizModel.getSystemAgentType());
        agent.setBuildUserContact(1);
        return agent;
    }

    /**
     * 跳转到地图
     */
    public void backToMap(){
        // Opens the house map with biz type 1 and request code -1.
        SMapIRModel model = new SMapIRModel();
        model.setBizType(1);
        Plugs.getInstance().createMapPlug().startHouseMapActivity(mContext,model,-1);
    }

    /**
     * 启动新房详情
     */
    public void startNewHouseDetailActivity(int subEstateId){
        Intent intent = new Intent(mContext,NewHouseDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("key_for_new_house_detail",subEstateId);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    //开盘提醒Dialog的点击事件
    private ExecuteDialogFragmentCallBack mDialogCallBack = new ExecuteDialogFragmentCallBack() {
        // Relies on mCurrentItemModel having been set by showRemindSellDialog before the dialog
        // was shown.
        @Override
        public void onPositiveBtnClick(String tag) {

            //确定按钮,开启开盘提醒
            setOpenSellRemind(mCurrentItemModel.getSubEstateId(), mCurrentItemModel.getHouseType());
        }

        // Cancelling does nothing, and the stored record stays set.
        @Override
        public void onNegativeBtnClick(String tag) {

        }
    };


    /**
     * 显示开盘提醒的Dialog
     */
    public void showRemindSellDialog(NewRecordBizModel bizModel) {
        // Stored before the dialog is shown, so the callbacks know which record was tapped.
        mCurrentItemModel = bizModel;
        DialogExchangeModel.DialogExchangeModelBuilder model = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE,  "");
        // The dialog can't be closed with back or by tapping outside, so the user must pick a
        // button.
        model.setPositiveText(mContext.getString(R.string.ok))
                .setNegativeText(mContext.getString(R.string.cancel))
                .setDialogContext("该楼盘开盘后是否通过APP、短信提醒您?")
                .setExecuteDialogFragmentCallBack(mDialogCallBack)
                .setBackAble(false)
                .setSpaceAble(false);

        //显示确认对话框
        LFDialogOps.showDialogFragment(((LFBaseFragment)mNewHouseRecordFragUI).getChildFragmentManager(),model.create());

    }

    /**
     * Reloads from page 0 without the cover progress.
     */
    public void reloadList(){
        mPageId = 0;
        loadNewRecordList(false);
    }

    public void loadMore(){
        // The page index moves up before the request, e.g. from 0 to 1 for the second page.
        mPageId++;
        loadNewRecordList(false);
    }

    /*
    * 加载新房看房记录列表
    * */
    public void loadNewRecordList(boolean isShowProgress) {

        // The request carries the page index and whether to show the cover progress; results go to
        // the UI with an all-loaded flag.
        NewRecordUserCaseImpl.ListDataRequest request = new NewRecordUserCaseImpl.ListDataRequest();
        request.pageId = mPageId;
        request.showCoverProgress = isShowProgress;
        request.setIui(mNewHouseRecordFragUI);
        request.setUserCaseCallBack(new UserCaseCallBack<NewRecordUserCaseImpl.ListDataResponse>() {
            @Override
            public void onSucceed(NewRecordUserCaseImpl.ListDataResponse response) {
                mNewHouseRecordFragUI.loadRecordListSucceed(response.bizModelList, response.onAllLoad);
            }

            @Override
            public void onFailed(String errorMsg) {
                mNewHouseRecordFragUI.onErrorService(errorMsg);
            }
        });
        mUserCase.loadNewRecordList(request);
    }


    /**
    * 开盘提醒
    * */
    public void setOpenSellRemind(long estateId, int houseType) {
        // The server is asked to turn on the reminder for this project id and house type.
        NewRecordUserCaseImpl.RemindRequest request = new NewRecordUserCaseImpl.RemindRequest();
        request.estateId = estateId;
        request.houseType = houseType;
        request.setIui(mNewHouseRecordFragUI);
        request.setUserCaseCallBack(new UserCaseCallBack<NewRecordUserCaseImpl.RemindResponse>() {
            @Override
            public void onSucceed(NewRecordUserCaseImpl.RemindResponse response) {

                // The server message is shown as a toast before the list is refreshed.
                mNewHouseRecordFragUI.showToast(response.message);
                if(response.bizModelList != null){
                    int index;
                    // Linear search by project id; if nothing matches, index ends at the list size
                    // and no item is marked.
                    for(index = 0;index<response.bizModelList.size();index++){
                        if(response.bizModelList.get(index).getSubEstateId() == mCurrentItemModel.getSubEstateId())
                            break;
                    }

                    if(index < response.bizModelList.size())
                        response.bizModelList.get(index).setIsReminded(1);
                    // The returned list, with the matching record marked, is handed to the
                    // single-argument loadRecordListSucceed.
                    mNewHouseRecordFragUI.loadRecordListSucceed(response.bizModelList);
                }
            }

            @Override
            public void onFailed(String errorMsg) {

                mNewHouseRecordFragUI.onErrorService(errorMsg);
            }
        });
        mUserCase.setOpenSellRemind(request);
    }
}
