/*
 * Shows one group-chat invitation and lets the user accept it. initLoadData reads the serialized
 * InformationModel from the arguments under "KEY_CHAT_GROUP_INVITATION" and hands it to the
 * presenter. The presenter reports back through the ChatGroupInvitationDetailUI callbacks
 * loadDataSuccess, loadDataFinish and loadDataFinishUnSuccess. nowModel is the shared state: it
 * starts as the argument model, is replaced by the loaded data, and is read by the accept flow.
 * Tapping the accept view sends an AgreeOrRejectToGroupRequest, and only a successful reply opens
 * the group chat screen.
 */
package com.solradex.user.business.im.user.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrefen.library.component.logger.Logger;
import com.zenrefen.library.view.WKClickView;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.base.config.LFAppConfig;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.im.business.base.util.ImBizUtils;
import com.solradex.plug.core.model.im.ImAgentModel;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.ChatGroupInvitationDetailUI;
import com.solradex.user.bridge.presenter.ChatGroupInvitationDetailPresent;
import com.solradex.user.business.im.utils.ImUserUtils;
import com.solradex.user.business.model.InformationModel;
import com.solradex.user.business.servicemodel.request.AgreeOrRejectToGroupRequest;
import com.solradex.user.business.servicemodel.response.AgreeOrRejectToGroupResponse;
import com.solradex.user.business.servicemodel.response.GetInformationDetailResponse;
import com.solradex.user.constant.REQUEST_CODE;

import java.util.ArrayList;
import java.util.List;

/**
 * 房友群 群邀请 -->消息管理 详情页
 */
public class ChatGroupInvitationDetailFrag extends LFBaseServiceFragment implements ChatGroupInvitationDetailUI{
    private LFLoadingLayout loadinglayout;
    private WKClickView acceptInvitation;//点击接受邀请
    private TextView txtContent;//内容
    private TextView txtTime;//时间
    private TextView txtBtn;//按钮文字
    private TextView txtTitle;//标题
    private LFTitleBarView titleBarView;//标题
    private ChatGroupInvitationDetailPresent mPresent;//P

    private View layoutChatGroupError;//异常情况下 显示的View
    private TextView txtChatGroupError;//异常情况下 显示的TextView

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_chat_group_invitation, null);
        // Views must be looked up first, because initListeners dereferences acceptInvitation and
        // loadinglayout right away.
        initViews(view);
        initListeners();
        return view;
    }

    private void initListeners() {
        acceptInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeInvitation();
            }
        });
        loadinglayout.setOnServiceErrorOpsListener(new LFLoadingLayout.LFServiceErrorOpsListener() {
            @Override
            public void onRetry() {
                // A retry shows the spinner again and asks the presenter to repeat its last load,
                // so the success and finish callbacks fire again.
                super.onRetry();
                loadinglayout.showProgress();
                mPresent.onRetry();
            }
        });
    }

    private void initViews(View view) {
        loadinglayout=(LFLoadingLayout) view.findViewById(R.id.loadinglayout);
        acceptInvitation=(WKClickView) view.findViewById(R.id.clickDetail);
        txtContent=(TextView) view.findViewById(R.id.txtContent);
        txtTime=(TextView) view.findViewById(R.id.txtTime);
        txtBtn=(TextView) view.findViewById(R.id.txtBtn);
        txtTitle=(TextView) view.findViewById(R.id.txtTitle);
        titleBarView=(LFTitleBarView) view.findViewById(R.id.titleBarView);
        txtChatGroupError=(TextView) view.findViewById(R.id.txtChatGroupError);
        layoutChatGroupError=view.findViewById(R.id.layoutChatGroupError);

    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // initLoadData and the retry listener both call mPresent, so this must have run before
        // either of them.
        mPresent=new  ChatGroupInvitationDetailPresent(getActivity(),this);
    }

    /**
     * Holds the invitation currently shown; it is null until arguments are read and may become
     * null again after a load.
     */
    private InformationModel nowModel;
    //初始化数据
    @Override
    protected void initLoadData() {
        Bundle data=getArguments();
        if(data!=null){
            // A missing or wrongly typed extra leaves nowModel null, and then no spinner is shown
            // and no load starts.
            nowModel= (InformationModel) data.getSerializable("KEY_CHAT_GROUP_INVITATION");
            if(nowModel!=null){
                loadinglayout.showProgress();
                mPresent.initData(nowModel);
            }
        }
    }

    /**服务加载框架 接口方法*/
    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Tells the service loading framework which views follow request state; here that is only
        // the loading layout.
        List<ViewServiceListener> mListeners = new ArrayList<>();
        mListeners.add(loadinglayout);
        return mListeners;
    }

    /**填充数据*/
    private void fillData(InformationModel model) {
        titleBarView.setTitleBarTitle(model.getGroupName());
        txtTitle.setText(model.getTitle());
        // If the date cannot be parsed or formatted, the stack trace is printed and txtTime keeps
        // its layout text, while the content below is still filled.
        try {
            txtTime.setText(ImBizUtils.translateTime2Str(ImBizUtils.translateTime2Long(model.getCreatDate())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        txtContent.setText(model.getContent());

        // Three outcomes are possible: an invalid group shows "该群已解散" (group disbanded) with the
        // button hidden; a valid group that still exists shows the button labelled "开始聊天"; a valid
        // group that no longer exists shows "您已被移出该群" (removed from the group).
        if(model.isGroupUnValid()){
            txtChatGroupError.setText("该群已解散");
            acceptInvitation.setVisibility(View.GONE);
            layoutChatGroupError.setVisibility(View.VISIBLE);
        }else{
            if(model.existChatGroup()){
                acceptInvitation.setVisibility(View.VISIBLE);
                layoutChatGroupError.setVisibility(View.GONE);
                txtBtn.setText("开始聊天");
            }else{
                txtChatGroupError.setText("您已被移出该群");
                acceptInvitation.setVisibility(View.GONE);
                layoutChatGroupError.setVisibility(View.VISIBLE);
            }
        }

    }

    /**同意加入房友群*/
    @SuppressWarnings("WeakerAccess")
    public void agreeInvitation() {
        // The statistics event is logged before validation, so a click that the check below
        // rejects is still counted.
        UMengStatManager.getIns().onActionEvent(getActivity(), "2_1_xx_wkfyqyq_js");

        // A missing model, missing push data or empty group id shows the toast "群已经失效" and sends
        // no request.
        if(nowModel==null||nowModel.getPushDateModel()==null||TextUtils.isEmpty(nowModel.getPushDateModel().getImGroupId())){
            show(getActivity(),"群已经失效");
            return;
        }

        AgreeOrRejectToGroupRequest request=new AgreeOrRejectToGroupRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setImGroupId(nowModel.getPushDateModel().getImGroupId());
        request.setAskType(1);
        request.setType(1);
        LFServiceReqModel.Builder<AgreeOrRejectToGroupResponse> builder = new LFServiceReqModel.Builder<>();
        // The reply, success or failure, goes to mOnServiceListener; the cover progress flag is
        // set on for this request.
        builder.setRequest(request)
                .setShowCoverProgress(true)
                .setServiceListener(mOnServiceListener)
                .setResponseClass(AgreeOrRejectToGroupResponse.class);
        LFServiceOps.loadData(builder.build(), null);
    }

    private void go2ChatGroup(){

        // This is reached only from the success listener, after agreeInvitation has checked that
        // nowModel and its push data are non-null.
        String imId=nowModel.getPushDateModel().getImGroupId();
        //测试环境临时直接放一个群聊id
        if(LFAppConfig.isDev()&& TextUtils.isEmpty(imId)){
            imId="156359542710469088";
        }
        if(TextUtils.isEmpty(imId)){
            Logger.e("imId == null");
            return;
        }
        // The group id is used as the chat user name, with group chat type, a request code for
        // this invitation entry point and the group name for display.
        ImAgentModel agentModel = new ImAgentModel();
        agentModel.setUserName(imId);
        agentModel.setChatType2Group();
        agentModel.setRequestCode(REQUEST_CODE.CHAT_2_FROM_INVITATION_CHAT_GROUP.CODE);
        agentModel.setChatGroupName(nowModel.getGroupName());
        ImUserUtils.goToChatAct(getActivity(),agentModel);
    }

/******************************************************[异步 回调函数]***********************************************************/
    @Override
    public void loadDataFinish() {
        // Called when a load ends, so the spinner started in initLoadData or onRetry is cleared.
        loadinglayout.removeProgress();
    }

    @Override
    public void loadDataSuccess(GetInformationDetailResponse response) {
        // nowModel is overwritten even when the response carries no data; fillData is then
        // skipped, and a later accept tap hits the null check and shows the invalid-group toast.
        nowModel=response.getData();
        if(nowModel!=null){
            fillData(nowModel);
        }
    }



    @Override
    public void loadDataFinishUnSuccess() {
        // The whole loading layout is hidden, not only its spinner.
        loadinglayout.setVisibility(View.GONE);
    }
/******************************************************[异步 接口回调函数]***********************************************************/

    private OnServiceListener<AgreeOrRejectToGroupResponse> mOnServiceListener = new OnServiceListener<AgreeOrRejectToGroupResponse>() {
        @Override
        public void onServiceSuccess(AgreeOrRejectToGroupResponse data, String key) {
            // A null or unsuccessful reply is dropped without any message to the user.
            if(data!=null&&data.succeeded()){
                go2ChatGroup();
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String key) {
            super.onServiceFail(error, key);
            // The server error text is shown as a toast after the base handling.
            show(getActivity(),error.getErrorMsg());
        }
    };
}
