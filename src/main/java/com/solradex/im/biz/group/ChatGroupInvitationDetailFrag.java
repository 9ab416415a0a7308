/*
 * Shows one group invitation message and lets the user join the group from it. After the views are
 * bound, initLoadData passes the message id from the arguments to
 * ChatGroupInvitationDetailPresent, which answers through loadDataSuccess. That method stores the
 * model and fills in the title, the time, the text and one of three states. Tapping the accept
 * control sends an agree request; on a successful response the user is taken to the group chat and
 * this activity closes. The display and the join path share the stored model, so a tap before data
 * arrives only shows an error toast.
 */
package com.solradex.im.biz.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.common.LFTitleBarActivity;
import com.solradex.base.util.DateUtil;
import com.solradex.im.R;
import com.solradex.im.base.ui.ImLoadingFragment;
import com.solradex.im.bridge.iui.ChatGroupInvitationDetailUI;
import com.solradex.im.bridge.presenter.ChatGroupInvitationDetailPresent;
import com.solradex.im.util.ImUtils;
import com.solradex.net.business.model.im.InformationModel;
import com.solradex.net.business.request.im.AgreeOrRejectToGroupRequest;
import com.solradex.net.business.response.im.AgreeOrRejectToGroupResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.ops.LFUserInfoOps;

import java.util.List;

/**
 * 邀请入群消息
 */
public class ChatGroupInvitationDetailFrag extends ImLoadingFragment implements ChatGroupInvitationDetailUI {

    /**
     * -1 means no message; only ids above zero trigger a load.
     */
    private long mMsgId                         = -1;
    private TextView        txtTime;
    private TextView        txtContent;
    private TextView        txtBtn;
    //异常信息填写
    private TextView        txtChatGroupError ;
    //邀请详情的内容 和 可点击的按钮（加入聊天按钮）
    private WKClickView     acceptInvitation;

    private InformationModel mMsgDetailModel;

    private ChatGroupInvitationDetailPresent mPresent;

    @Override
    public void onCreateChildView(LayoutInflater inflater, ViewGroup container) {
        // The layout is attached directly into the container rather than returned as a view.
        inflater.inflate(R.layout.fragment_chat_group_invitation, container, true);
    }

    @Override
    public void initChildView(View rootView) {
        initViews(rootView);
        initListeners();
    }

    private void initListeners() {
        acceptInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreeInvitation();
            }
        });
    }

    private void initViews(View rootView) {
        acceptInvitation    = (WKClickView) rootView.findViewById(R.id.group_invite_click_detail);
        txtContent          = (TextView) rootView.findViewById(R.id.group_invite_txt_content);
        txtTime             = (TextView) rootView.findViewById(R.id.group_invite_txt_time);
        txtBtn              = (TextView) rootView.findViewById(R.id.group_invite_txt_btn);
        txtChatGroupError   = (TextView) rootView.findViewById(R.id.group_invite_error_txt);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter gets the host activity and this fragment as its UI callback, and
        // initLoadData uses it without a null check.
        mPresent = new ChatGroupInvitationDetailPresent(getActivity(), this);
    }

    @Override
    protected void initLoadData() {
        // A missing Bundle or key leaves the id at -1, so nothing is requested and the views keep
        // their layout defaults.
        Bundle b = getArguments();
        if (b != null) {
            mMsgId = b.getLong(ChatGroupInvitationDetailAct.KEY_GROUP_INVITE_MSG_ID, -1L);
        }
        if (mMsgId > 0) {
            mPresent.initData(mMsgId);
        }
    }

    private void fillData(InformationModel informationModel) {
        if (getActivity() instanceof LFTitleBarActivity) {
            ((LFTitleBarActivity) getActivity()).setTitleBarTitle(informationModel.getGroupName());
        }

        // The creation date is parsed to a long and then formatted back to display text.
        txtTime.setText(DateUtil.translateTime2Str(DateUtil.translateTime2Long(informationModel.getCreateDate())));
        txtContent.setText(informationModel.getContent());
        // An invalid group takes precedence over the other two states. Otherwise the accept
        // control shows only while the user is still in the group; a removed member sees the
        // removal notice instead.
        if (informationModel.isGroupUnValid()) {
            txtChatGroupError.setVisibility(View.VISIBLE);
            txtChatGroupError.setText("该群已解散");
            acceptInvitation.setVisibility(View.GONE);
        }  else {
            if (informationModel.existChatGroup()) {
                txtChatGroupError.setVisibility(View.GONE);
                acceptInvitation.setVisibility(View.VISIBLE);
                txtBtn.setText("开始聊天");
            } else {
                txtChatGroupError.setVisibility(View.VISIBLE);
                txtChatGroupError.setText("您已被移出该群");
                acceptInvitation.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return getLoadingLayoutList();
    }

    /**
     * The guard covers both a model that has not loaded yet and a push payload without a group id.
     * In either case a "group no longer valid" toast appears and no request is sent.
     */
    public void agreeInvitation() {

        //同意或拒绝入群邀请
        if (mMsgDetailModel == null
                || mMsgDetailModel.getPushDateModel() == null
                || TextUtils.isEmpty(mMsgDetailModel.getPushDateModel().getImGroupId())) {
            show(getActivity(), "群已经失效");
            return;
        }

        // The request carries the current guest id and the group id from the push payload, with
        // askType and type both fixed at 1.
        AgreeOrRejectToGroupRequest request = new AgreeOrRejectToGroupRequest();
        request.setGuestId(LFUserInfoOps.getGuestId());
        request.setImGroupId(mMsgDetailModel.getPushDateModel().getImGroupId());
        request.setAskType(1);
        request.setType(1);

        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder()
                .setRequest(request)
                .setShowCoverProgress(true)
                .setServiceListener(mOnServiceListener)
                .setResponseClass(AgreeOrRejectToGroupResponse.class);
        loadData(builder.build(), false);
    }

    private OnServiceListener<AgreeOrRejectToGroupResponse> mOnServiceListener
            = new OnServiceListener<AgreeOrRejectToGroupResponse>() {

        @Override
        public void onServiceSuccess(AgreeOrRejectToGroupResponse data, String tag) {
            // A null or unsuccessful response is ignored silently; only service failures reach the
            // toast below.
            if (data != null && data.succeeded()) {
                go2ChatGroup();
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String tag) {
            super.onServiceFail(error, tag);
            show(getActivity(), error.getErrorMsg());
        }
    };

    private void go2ChatGroup(){
        // The group id is read again from the stored model; an empty id returns here without
        // navigating or finishing the activity.
        String groupId = mMsgDetailModel.getPushDateModel().getImGroupId();
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // Finishing after starting the chat removes this detail screen from the back stack.
        ImUtils.goToGroupChat(getActivity(), groupId);
        getActivity().finish();
    }

    @Override
    public void loadDataSuccess(InformationModel informationModel) {
        // The model is stored before filling the views because agreeInvitation and go2ChatGroup
        // read it later.
        mMsgDetailModel = informationModel;
        fillData(informationModel);
    }
}
