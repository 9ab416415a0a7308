/*
 * Provides the form for inviting a person into a group chat by name, phone number and message, and
 * acts as the InvitationFriendUI view for InvitationFriendPresent. The submit button hands off to
 * the presenter, while the getters expose the trimmed field text and the group id taken from the
 * arguments' KEY_CHAT_GROUP_ID. invitationSuccess(true) closes the hosting activity. The loading
 * layout is the only listener given to the service layer.
 */
package com.solradex.user.business.im.user.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrefen.library.view.WKClickView;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.net.view.LFLoadingLayout;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.widget.WKEditTextDel;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.InvitationFriendUI;
import com.solradex.user.bridge.presenter.InvitationFriendPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc： 邀请好友加入群聊
 */
public class InvitationFriendFrag extends LFBaseServiceFragment implements InvitationFriendUI {
    //邀请
    private WKClickView submitView;
    //邀请人姓名
    private WKEditTextDel etInvitationName;
    //邀请内容
    private WKEditTextDel etInvitationMani;
    //手机号码
    private WKEditTextDel etPhoneNumber;
    //TitleBar
    private LFTitleBarView titleBarView;
    /**
     * Reported by getViewServiceListeners as the only view listener for service requests.
     */
    private LFLoadingLayout loadinglayout;

    /**
     * Stays null when there are no arguments, and becomes "" when arguments exist without the key.
     */
    private String imGroupId;
    private InvitationFriendPresent mPresent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_invitation_friend, null);
        initViews(inflate);
        initListeners();
        return inflate;
    }

    private void initListeners() {
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on mPresent, which is only assigned in initPresenter, having been created
                // before the first click.
                mPresent.inviteFriend();
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresent = new InvitationFriendPresent(this, getActivity());
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            imGroupId = bundle.getString("KEY_CHAT_GROUP_ID", "");
        }
    }

    private void initViews(View view) {
        submitView = (WKClickView) view.findViewById(R.id.submitView);
        etInvitationName = (WKEditTextDel) view.findViewById(R.id.etInvitationName);
        etInvitationMani = (WKEditTextDel) view.findViewById(R.id.etInvitationMani);
        etPhoneNumber = (WKEditTextDel) view.findViewById(R.id.etPhoneNumber);
        titleBarView = (LFTitleBarView) view.findViewById(R.id.titleBarView);
        // The phone field accepts digits only.
        etPhoneNumber.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhoneNumber.getEditText().setMaxLines(11);
        etInvitationMani.getEditText().setMaxLines(20);

        loadinglayout = (LFLoadingLayout) view.findViewById(R.id.loadinglayout);
        loadinglayout.removeProgress();
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // A new list is built on each call, holding only the loading layout.
        List<ViewServiceListener> listeners = new ArrayList<>();
        listeners.add(loadinglayout);
        return listeners;
    }

    @Override
    public String getImGroupId() {
        return imGroupId;
    }

    @Override
    public String getInvitationContent() {
        // All three text getters trim surrounding whitespace, so "  Li  " is returned as "Li" and
        // a field holding only spaces returns "".
        return etInvitationMani.getEditText().getText().toString().trim();
    }

    @Override
    public String getInvitationName() {
        return etInvitationName.getEditText().getText().toString().trim();
    }

    @Override
    public String getInvitationPhone() {
        return etPhoneNumber.getEditText().getText().toString().trim();
    }

    @Override
    public void invitationSuccess(boolean invitationSuccess) {
        // False leaves the form open with its input intact; true finishes the hosting activity.
        if (invitationSuccess) {
            getActivity().finish();
        }
    }
}
