/*
 * Shows a settings screen for either a group chat or only the user's avatar, chosen by a boolean
 * argument read in initLoadData. onCreateView binds the views, wires the listeners, then fills the
 * do-not-disturb switch and the avatar from stored values. In group mode it also asks the server
 * for the member count, which it shows as the all-members subtitle. A photo picked from the album
 * comes back through onActivityResult, which shows a blocking progress dialog and starts the
 * upload; uploadListener then saves the new URL to the user info and redraws the avatar. Leaving
 * the group first sends a server request, and only on success leaves the IM group locally and
 * returns to the conversation list.
 */
package com.solradex.user.business.im.user.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenrefen.library.component.logger.Logger;
import com.zenrefen.library.view.WKClickView;
import com.solradex.widget.dialog.ProgressDialogFragment;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.LFServiceReqModel;
import com.solradex.net.server.OnServiceListener;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.base.component.widget.OptionItemView;
import com.solradex.base.config.LFAppConfig;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.base.ops.user.LFServiceOps;
import com.solradex.base.util.ToastUtil;
import com.solradex.im.business.base.biz.LFIMImageLoaderConfig;
import com.solradex.im.business.base.util.ImBizUtils;
import com.solradex.im.business.base.util.ImUtils;
import com.solradex.user.R;
import com.solradex.user.business.comment.LFPhotoSelectedActivity;
import com.solradex.user.business.im.baseui.LFBaseIMChatFrag;
import com.solradex.user.business.im.utils.ImUserUtils;
import com.solradex.user.business.mine.AccountInfoActivity;
import com.solradex.user.business.servicemodel.request.DeleteGroupPeopleRequest;
import com.solradex.user.business.servicemodel.request.GetImGroupPeopleListRequest;
import com.solradex.user.business.servicemodel.response.DeleteGroupPeopleResponse;
import com.solradex.user.business.servicemodel.response.GetImGroupPeopleListResponse;
import com.solradex.net.business.response.UploadGuestHeadPhotoResponse;
import com.solradex.user.constant.REQUEST_CODE;

/**
 * 类描述:群聊相关设置
 */
public class ChatGroupSettingFrag extends LFBaseIMChatFrag {
    private OptionItemView allMemberView;
    private WKClickView setHeadAvatarView;
    private LFTitleBarView titleBarView;
    /**
     * The do-not-disturb switch; onSetView sets its state from ImUtils.getNewMsgNotDisturb and its
     * listener writes every change back there.
     */
    private SwitchCompat SwitchCompatView;
    private WKClickView clickViewExitChatGroup;//退出当前群聊

    /**
     * Starts as "" and is set with a "" default, so getImGroupId returns an empty string rather
     * than null when no id was passed.
     */
    private String imGroupId = "";// 群组id
    /**
     * This starts false, but initLoadData defaults it to true when arguments exist without the
     * key. With no arguments at all it stays false, and the title and visibility setup in
     * initLoadData is skipped.
     */
    private boolean isChatGroup = false; // 是否有群聊功能

    private ImageView imgAvatar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_group_setting, null);
        // initView must come first, because initListener and onSetView both dereference the view
        // fields it assigns.
        initView(view);
        initListener();
        // initListener runs before onSetView, so if the stored value differs from the switch's
        // initial state, setChecked fires the listener and it writes that same value back to
        // ImUtils.
        onSetView();
        return view;
    }

    /**
     * Created on the first upload and reused after that. It is not cancelable, so it stays up
     * until uploadListener dismisses it in either callback.
     */
    ProgressDialogFragment dialogFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only an OK result from the album request with a data intent is handled; the path is
            // read from "single_url", which pairs with the "single" flag set in go2SettingAvatar.
            if (requestCode == REQUEST_CODE.ALBUM_ACT_ACTIVITY.CODE && null != data) {
                String url = data.getStringExtra("single_url");
                if (dialogFragment == null) {
                    dialogFragment = new ProgressDialogFragment();
                    dialogFragment.setCancelable(false);
                }
                // The dialog is shown before the upload starts, so it is already on screen when
                // either upload callback dismisses it.
                dialogFragment.show(getChildFragmentManager(), null);
                LFPhotoSelectedActivity.uploadUserHeaderIcon(url, uploadListener);
            }
        }
    }

    /**
     * On success, data.getData() is the new photo URL. It is written to the in-memory user info,
     * persisted to preferences, then displayed. A failed result and a transport failure both show
     * the same toast, and every path dismisses the dialog.
     */
    private OnServiceListener<UploadGuestHeadPhotoResponse> uploadListener = new OnServiceListener<UploadGuestHeadPhotoResponse>() {
        @Override
        public void onServiceSuccess(UploadGuestHeadPhotoResponse data, String reqTag) {
            if (data.succeeded()) {
                ToastUtil.show(getActivity(), "头像上传成功");
                LFUserInfoOps.getUserInfo().setPhotoUrl(data.getData());
                LFUserInfoOps.updateCurUserInfoToPref();
                loadAvatar(data.getData());
            } else {
                ToastUtil.show(getActivity(), "头像上传失败");
            }
            dialogFragment.dismiss();
        }

        @Override
        public void onServiceFail(LFServiceError lfServiceError, String errorMsg) {
            ToastUtil.show(getActivity(), "头像上传失败");
            dialogFragment.dismiss();
        }
    };

    /**
     * 设置数据到View上
     */
    private void onSetView() {
        boolean isNotDisturb = ImUtils.getNewMsgNotDisturb();
        SwitchCompatView.setChecked(isNotDisturb);
        loadDefaultAvatar();

    }

    /**
     * 默认加载当前用户头像
     */
    private void loadDefaultAvatar() {
        // An empty stored URL is skipped here, which leaves the layout's own image in place rather
        // than setting the loading drawable that loadAvatar would use.
        String photoUrl = LFUserInfoOps.getUserInfo().getPhotoUrl();
        if (!TextUtils.isEmpty(photoUrl))
            loadAvatar(photoUrl);
    }


    private void loadAvatar(String photoUrl) {
        // An empty URL falls back to the bundled drawable; anything else is loaded remotely with
        // the user-avatar display options.
        if (TextUtils.isEmpty(photoUrl)) {
            // 加载本地的头像
            imgAvatar.setImageResource(R.drawable.agent_head_url_loading);
        } else {
            LFImageLoaderOps.displayPic(photoUrl, imgAvatar, LFIMImageLoaderConfig.options_user_avatar);
        }
    }

    /**
     * 设置View监听
     */
    private void initListener() {
        setHeadAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row opens the account info screen; the photo picker is reached only through
                // the title match in onClickListener.
                gotoUserAcount();
            }
        });
        // The all-members row uses the shared title-dispatching listener below rather than its own
        // click handler.
        allMemberView.setOnClickListener(onClickListener);
        //设置消息免打扰监听
        SwitchCompatView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.e("ahead", "isChecked == " + isChecked);
                // Each toggle is saved at once, with no server call.
                ImUtils.setNewMsgNotDisturb(isChecked);
            }
        });
        clickViewExitChatGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitChatGroup();
            }
        });
    }

    /**
     * 跳转到用户详情界面
     */
    private void gotoUserAcount() {
        Intent intent = new Intent(getActivity(), AccountInfoActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 退出群聊
     */
    private void exitChatGroup() {
        // The statistics event is sent before the request, so it is counted even if leaving the
        // group fails.
        UMengStatManager.getIns().onActionEvent(getActivity(), "2_1_yfql_sz_tcql");
        //退出群聊接口
        DeleteGroupPeopleRequest exitGroupRequest = new DeleteGroupPeopleRequest();
        exitGroupRequest.setGuestId(LFUserInfoOps.getGuestId());
        exitGroupRequest.setImGroupId(getImGroupId());
        LFServiceReqModel.Builder builder = new LFServiceReqModel.Builder();
        // The request shows a cover progress while it runs, and its result goes to
        // mDeleteGroupPeopleResponseOnServiceListener, which decides whether the group is left
        // locally.
        LFServiceReqModel reqModel = builder.setShowCoverProgress(true).setRequest(exitGroupRequest)
                .setResponseClass(DeleteGroupPeopleResponse.class)
                .setServiceListener(mDeleteGroupPeopleResponseOnServiceListener).build();
        LFServiceOps.loadData(reqModel, null);
    }

    /**
     * Dispatches on the clicked row's title text compared with string resources, and does nothing
     * for a null or empty title. For example, the all_member title with imGroupId "" shows the
     * error toast; with a real id it opens ChatGroupMenberAct, passing the id under
     * KEY_CHAT_GROUP_ID.
     */
    private OptionItemView.OptionItemOnClickListener onClickListener = new OptionItemView.OptionItemOnClickListener() {
        @Override
        public void onClickOptionItem(String title) {
            if (!TextUtils.isEmpty(title)) {
                if (title.equals(getString(R.string.set_head_avatar))) {
                    //设置头像
                    go2SettingAvatar();
                } else if (title.equals(getString(R.string.all_member))) {
                    //跳转到群成员列表界面
                    if (TextUtils.isEmpty(getImGroupId())) {
                        show(getActivity(), "数据异常，群id为空,请返回再尝试");
                    } else {
                        Intent intent = new Intent(getActivity(), ChatGroupMenberAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_CHAT_GROUP_ID", getImGroupId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        }
    };

    private void initView(View view) {
        allMemberView = (OptionItemView) view.findViewById(R.id.allMemberView);
        setHeadAvatarView = (WKClickView) view.findViewById(R.id.setHeadAvatarView);
        titleBarView = (LFTitleBarView) view.findViewById(R.id.titleBarView);
        SwitchCompatView = (SwitchCompat) view.findViewById(R.id.switchView);
        clickViewExitChatGroup = (WKClickView) view.findViewById(R.id.clickViewExitChatGroup);
        imgAvatar = (ImageView) view.findViewById(R.id.imgAvatar);
    }

    /**
     * 加载fragment数据
     */
    @Override
    protected void initLoadData() {
        super.initLoadData();
        //获取参数
        Bundle bundle = getArguments();
        if (null != bundle) {
            this.imGroupId = bundle.getString("KEY_CHAT_GROUP_ID", "");
            // Defaults to true, so arguments that carry only a group id open in group mode.
            this.isChatGroup = bundle.getBoolean("KEY_CHAT_AVATAR_SETTING_IS_GROUP", true);
            if (isChatGroup) {
                titleBarView.setTitleBarTitle("群聊设置");
                clickViewExitChatGroup.setVisibility(View.VISIBLE);
                allMemberView.setVisibility(View.VISIBLE);
                //获取群聊人数
                loadChatGroupMenberCount();
            } else {
                titleBarView.setTitleBarTitle("头像设置");
                clickViewExitChatGroup.setVisibility(View.GONE);
                allMemberView.setVisibility(View.GONE);
            }
        }
    }

    private void go2SettingAvatar() {
        Intent intent = new Intent(getActivity(), LFPhotoSelectedActivity.class);
        //单选
        intent.putExtra("single", true);
        // The request code must match the ALBUM_ACT_ACTIVITY check in onActivityResult, or the
        // picked photo is ignored.
        startActivityForResult(intent, REQUEST_CODE.ALBUM_ACT_ACTIVITY.CODE);
    }

    private String getImGroupId() {
        return imGroupId;
    }

    /**
     * 加载群聊人数
     */
    public void loadChatGroupMenberCount() {
        // The id is sent as it stands, including "" when no id was passed.
        String chatGroupId = getImGroupId();
        GetImGroupPeopleListRequest peopleListRequest = new GetImGroupPeopleListRequest();
        peopleListRequest.setImGroupId(chatGroupId);
        LFServiceReqModel.Builder<GetImGroupPeopleListResponse> builder = new LFServiceReqModel.Builder<>();
        builder.setResponseClass(GetImGroupPeopleListResponse.class)
                .setRequest(peopleListRequest)
                .setServiceListener(mServiceListener);
        LFServiceOps.loadData(builder.build(), null);

    }

    /**
     * On success the count is shown as text, so a groupMemberCount of 12 sets the subtitle to
     * "12". A null data payload leaves the subtitle unchanged. A refused request or a failure
     * shows a toast only in dev builds.
     */
    private OnServiceListener<GetImGroupPeopleListResponse> mServiceListener = new OnServiceListener<GetImGroupPeopleListResponse>() {
        @Override
        public void onServiceSuccess(GetImGroupPeopleListResponse response, String reqTag) {
            if (response.succeeded()) {
                GetImGroupPeopleListResponse.GroupMemberResponse data = response.getData();
                if (data != null) {
                    allMemberView.setSubTitle("" + data.groupMemberCount);
                }
            } else {
                if (LFAppConfig.isDev()) {
                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String reqTag) {
            super.onServiceFail(error, reqTag);
            if (LFAppConfig.isDev()) {
                // The null check covers a reply that arrives after the fragment has detached, when
                // getActivity returns null.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    //退出群聊接口
    private OnServiceListener<DeleteGroupPeopleResponse> mDeleteGroupPeopleResponseOnServiceListener
            = new OnServiceListener<DeleteGroupPeopleResponse>() {
        @Override
        public void onServiceSuccess(DeleteGroupPeopleResponse data, String reqTag) {
            // Only a succeeded reply leaves the local IM group and navigates away; otherwise the
            // server's message is shown and the screen stays open.
            if (data.succeeded()) {
                exitChatGroupSuccess();
            } else {
                show(getActivity(), data.getMessage());
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String reqTag) {
            super.onServiceFail(error, reqTag);
            show(getActivity(), error.getErrorMsg());
        }
    };

    /**
     * 退出群聊成功
     */
    private void exitChatGroupSuccess() {
        // The local IM group is left only for a non-empty id. The server request already went out
        // with this same id, even if it was empty.
        if (!TextUtils.isEmpty(getImGroupId())) {
            ImBizUtils.exitFromGroup(getImGroupId()); //退出IM群组
        }
        Bundle bundle = new Bundle();
        // This flag asks the conversation list to refresh all entries once the user leaves the
        // group.
        bundle.putBoolean("KEY_CONVERSATIONS_REFRESH_ALL", true);
        //返回会话列表并刷新
        ImUserUtils.goToConversationList(getActivity(), bundle);
    }
}
