/*
 * Group settings screen built on ImLoadingFragment's steps. onCreate reads the group id,
 * initPresenter makes the presenter for invitations, and onCreateChildView and initChildView build
 * the views and wire the clicks. initLoadData requests the group's info, which mGroupInfoListener
 * shows through fillGroup. The notification switch writes straight to LFIMHelper's setting model.
 * Leaving goes through a confirmation dialog, then a remove request sent with the current guest's
 * id. On success come local cleanup, an event, and finishing the activity.
 */
package com.solradex.im.biz.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.solradex.base.model.SyncMessage;
import com.solradex.base.util.ToastUtil;
import com.solradex.base.component.widget.OptionItemView;
import com.solradex.im.R;
import com.solradex.im.base.ui.ImLoadingFragment;
import com.solradex.im.biz.group.helper.ImChatMemberItemHelper;
import com.solradex.im.biz.group.helper.ImMemberTrimmer;
import com.solradex.im.biz.helper.LFIMHelper;
import com.solradex.net.business.base.LFBaseResponse;
import com.solradex.net.business.model.GuestInfo;
import com.solradex.net.business.model.ImGroup;
import com.solradex.net.business.request.im.DeleteGroupPeopleRequest;
import com.solradex.net.business.request.im.GetGroupInfoByIdRequest;
import com.solradex.net.business.response.im.GetImGroupInfoResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 群设置: the group's name and introduction, its members (inviting more), its experts, all
 * members, message notifications, and leaving the group (the chat closes with RESULT_OK).
 */
public class ChatGroupSettingFrag extends ImLoadingFragment {

    /**
     * Empty until onCreate reads KEY_CHAT_GROUP_ID, and missing arguments keep it empty. Every
     * request and setting below uses it as it stands.
     */
    private String mImGroupId = "";
    private ChatGroupDetailPresenter mDetailPresenter;

    private TextView mNameView;
    private TextView mIntroduceView;
    private LinearLayout mMembersLayout;
    private LinearLayout mProfessorsLayout;
    private OptionItemView mAllMemberView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mImGroupId = getArguments().getString("KEY_CHAT_GROUP_ID", "");
        }
    }

    @Override
    protected void initPresenter() {
        mDetailPresenter = new ChatGroupDetailPresenter(getActivity(), this);
    }

    @Override
    public void onCreateChildView(LayoutInflater inflater, ViewGroup viewGroup) {
        // Inflated attached, straight into the container the base class supplies, so initChildView
        // finds the views in it.
        inflater.inflate(R.layout.fragment_chat_group_setting, viewGroup, true);
    }

    @Override
    public void initChildView(View containerView) {
        mNameView = (TextView) containerView.findViewById(R.id.group_setting_name);
        mIntroduceView = (TextView) containerView.findViewById(R.id.group_setting_introduce);
        mMembersLayout = (LinearLayout) containerView.findViewById(R.id.group_setting_members);
        mProfessorsLayout = (LinearLayout) containerView.findViewById(R.id.group_setting_professors);
        mAllMemberView = (OptionItemView) containerView.findViewById(R.id.allMemberView);
        mAllMemberView.setOnClickListener(new OptionItemView.OptionItemOnClickListener() {
            @Override
            public void onClickOptionItem(String identities) {
                Intent intent = new Intent(getActivity(), ChatGroupMemberActivity.class);
                intent.putExtra("KEY_CHAT_GROUP_ID", mImGroupId);
                // Passes the group id and INVALID_VALUE as the filter type to
                // ChatGroupMemberActivity.
                intent.putExtra("KEY_CHAT_GROUP_MEMBER_FILTER_TYPE", ChatGroupMemberActivity.INVALID_VALUE);
                startActivity(intent);
            }
        });

        SwitchCompat notifySwitch = (SwitchCompat) containerView.findViewById(R.id.switchView);
        // On means the group is not in the disabled set. The state is set before the listener is
        // attached, so this first setChecked doesn't write the setting back.
        notifySwitch.setChecked(!LFIMHelper.getInstance().getSettingModel().getDisabledGroups().contains(mImGroupId));
        notifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle edits the disabled set at once; there is no separate save step.
                if (isChecked) {
                    LFIMHelper.getInstance().getSettingModel().removeDisabledGroup(mImGroupId);
                } else {
                    LFIMHelper.getInstance().getSettingModel().addDisabledGroup(mImGroupId);
                }
            }
        });

        containerView.findViewById(R.id.clickViewExitChatGroup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
    }

    @Override
    protected void initLoadData() {
        GetGroupInfoByIdRequest request = new GetGroupInfoByIdRequest();
        request.setImGroupId(mImGroupId);
        request.setGuestId(LFUserInfoOps.getGuestId());
        LFServiceReqModel.Builder<GetImGroupInfoResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setResponseClass(GetImGroupInfoResponse.class)
                .setRequest(request)
                .setServiceListener(mGroupInfoListener);
        // The reply arrives in mGroupInfoListener. Any outcome other than success with data only
        // shows a toast, leaving the views unfilled.
        loadData(builder.build(), true);
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Hands the base class this fragment's loading layouts as the view listeners for its
        // requests.
        return getLoadingLayoutList();
    }

    private void fillGroup(ImGroup group) {
        mNameView.setText(group.getGroupName());
        mIntroduceView.setText(group.getGroupIntroduce());
        ArrayList<GuestInfo> members = new ArrayList<>();
        // Either level of the nested member list can be null; both count as no members.
        if (group.getGroupMember() != null && group.getGroupMember().getGroupMember() != null) {
            members.addAll(group.getGroupMember().getGroupMember());
        }
        ArrayList<GuestInfo> normalMembers = ImMemberTrimmer.getNormalMemberList(members);
        // Counts only what getNormalMemberList returns, not the whole list. For example, 8 such
        // members reads 8人.
        mAllMemberView.setSubTitle(normalMembers.size() + "人");
        // The members strip gets a click that opens the presenter's invitation dialog for this
        // group. The expert strip gets no click (null).
        ImChatMemberItemHelper.initImMemberList(mMembersLayout, normalMembers, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDetailPresenter.showInvitationDialog(mImGroupId);
            }
        });
        ImChatMemberItemHelper.initImProfessorList(mProfessorsLayout, ImMemberTrimmer.getProfessorList(members), null);
    }

    private void confirmExit() {
        // Only the positive button acts, calling exitGroup; the negative callback does nothing.
        DialogExchangeModel.DialogExchangeModelBuilder builder =
                new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "ExitChatGroup");
        builder.setDialogContext("退出后将不再接收此群消息")
                .setPositiveText("退出")
                .setNegativeText("取消")
                .setBackAble(true)
                .setSpaceAble(true)
                .setExecuteDialogFragmentCallBack(new ExecuteDialogFragmentCallBack() {
                    @Override
                    public void onPositiveBtnClick(String tag) {
                        exitGroup();
                    }

                    @Override
                    public void onNegativeBtnClick(String tag) {
                    }
                });
        LFDialogOps.showDialogFragment(getFragmentManager(), builder.create());
    }

    private void exitGroup() {
        DeleteGroupPeopleRequest request = new DeleteGroupPeopleRequest();
        request.setImGroupId(mImGroupId);
        // Sends the group id with the current guest's id, with a cover progress shown.
        // mExitListener handles the reply.
        request.setGuestId(LFUserInfoOps.getGuestId());
        LFServiceReqModel.Builder<LFBaseResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setResponseClass(LFBaseResponse.class)
                .setRequest(request)
                .setShowCoverProgress(true)
                .setServiceListener(mExitListener);
        loadData(builder.build(), true);
    }

    /**
     * Although declared below the methods, both listeners are initialized when the fragment is
     * constructed, so they exist before initLoadData or exitGroup uses them.
     */
    private OnServiceListener<GetImGroupInfoResponse> mGroupInfoListener = new OnServiceListener<GetImGroupInfoResponse>() {
        @Override
        public void onServiceSuccess(GetImGroupInfoResponse response, String method) {
            // A reply marked unsuccessful, or one with no data, shows the server's message instead
            // of filling the views.
            if (response.succeeded() && response.getData() != null) {
                fillGroup(response.getData());
            } else {
                ToastUtil.show(getActivity(), response.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String method) {
            ToastUtil.show(getActivity(), error.getErrorMsg());
        }
    };

    private OnServiceListener<LFBaseResponse> mExitListener = new OnServiceListener<LFBaseResponse>() {
        @Override
        public void onServiceSuccess(LFBaseResponse response, String method) {
            // On a refused exit the screen stays open with a toast, and nothing local changes.
            if (!response.succeeded()) {
                ToastUtil.show(getActivity(), response.getMessage());
                return;
            }
            // Cleanup runs only after the server confirms. The group's local conversation is
            // deleted and SyncMessage is posted for other screens. Then RESULT_OK tells the
            // launching screen the user left before this activity finishes.
            EMClient.getInstance().chatManager().deleteConversation(mImGroupId, true);
            EventBus.getDefault().post(new SyncMessage());
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }

        @Override
        public void onServiceFail(LFServiceError error, String method) {
            ToastUtil.show(getActivity(), error.getErrorMsg());
        }
    };
}
