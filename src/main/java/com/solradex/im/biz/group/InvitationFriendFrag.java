/*
 * Runs the form for inviting one person into a chat group: it takes the group id from the fragment
 * arguments and collects a name, a message and a phone number. The phone number can also come from
 * the system contact picker, once the contacts permission is granted. The presenter created in
 * initPresenter reads the inputs back through the getters and reports the outcome through
 * invitationSuccess. onClick relies on that presenter, so initPresenter must have run before the
 * submit button is tapped. Contact picking runs as a chain: onClick, then the permission check or
 * the permission callback, then applyContacts, onActivityResult and readContactInfo.
 */
package com.solradex.im.biz.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenrefen.library.view.WKClickView;
import com.solradex.base.permission.Permission;
import com.solradex.base.permission.PermissionManager;
import com.solradex.base.permission.PermissionResultAction;
import com.solradex.base.util.ToastUtil;
import com.solradex.im.R;
import com.solradex.im.base.ui.ImLoadingFragment;
import com.solradex.im.bridge.iui.InvitationFriendUI;
import com.solradex.im.bridge.presenter.InvitationFriendPresent;
import com.solradex.im.model.WkContacts;
import com.solradex.im.util.ImContactsUtil;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.widget.WKEditTextDel;

import java.util.ArrayList;
import java.util.List;

public class InvitationFriendFrag extends ImLoadingFragment implements InvitationFriendUI, View.OnClickListener {

    /**
     * Links the picker launched in applyContacts to the check in onActivityResult, so both must
     * use this same value.
     */
    private final int REQUEST_CODE_READ_CONTACT = 100;
    /** 组id */
    private String imGroupId;
    /**邀请人名称*/
    private WKEditTextDel editInvitationName;
    /**邀请内容*/
    private WKEditTextDel editInvitationMani;
    /**邀请人手机号码*/
    private WKEditTextDel editPhoneNumber;
    /**邀请提交按钮*/
    private WKClickView invitationSubmitView;
    /**通讯录选取按钮*/
    private LinearLayout getMessageBImg;
    private InvitationFriendPresent mPresent;
    /**
     * On grant it opens the contact picker straight away. On denial it shows a dialog for the
     * first denied permission only.
     */
    private PermissionResultAction mPermissionResultAction = new PermissionResultAction() {
        @Override
        public void onGranted() {
            applyContacts();
        }

        @Override
        public void onDenied(ArrayList<String> deniedPermissions) {
            // Guards get(0) against a null or empty denial list.
            if (deniedPermissions != null && deniedPermissions.size() > 0) {
                PermissionManager.getInstance().setPermissionDialog(InvitationFriendFrag.this.getActivity(), deniedPermissions.get(0));
            }
        }
    };

    public InvitationFriendFrag() {
    }


    @Override
    public void onCreateChildView(LayoutInflater inflater, ViewGroup container) {
        // Passing true attaches the layout to the container directly, so the returned view is not
        // needed here.
        inflater.inflate(R.layout.fragment_invitation_friend, container, true);
    }

    @Override
    public void initChildView(View rootView) {
        initViews(rootView);
        initListeners();
    }

    private void initListeners() {
        invitationSubmitView.setOnClickListener(this);
        getMessageBImg.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The form needs no initial data, so the loading indicator is removed as soon as the
        // activity exists.
        getBaseLoadingLayout().removeProgress();
    }

    @Override
    protected void initPresenter() {
        // The presenter is given this fragment as its UI, so it pulls the inputs through the
        // getters below and calls invitationSuccess with the result.
        mPresent = new InvitationFriendPresent(this, getActivity());
    }

    @Override
    protected void initLoadData() {
        super.initLoadData();
        // With no arguments, imGroupId stays null. With arguments that lack the key, it becomes an
        // empty string.
        Bundle bundle = getArguments();
        if (bundle != null) {
            imGroupId = bundle.getString("KEY_CHAT_GROUP_ID", "");
        }
    }

    private void initViews(View rootView) {
        invitationSubmitView = (WKClickView) rootView.findViewById(R.id.invitation_submit_btn);
        editInvitationName = (WKEditTextDel) rootView.findViewById(R.id.invitation_name);
        editInvitationMani = (WKEditTextDel) rootView.findViewById(R.id.invitation_message);
        editPhoneNumber = (WKEditTextDel) rootView.findViewById(R.id.invitation_mobile_phone);
        getMessageBImg = (LinearLayout) rootView.findViewById(R.id.invitation_to_address_btn);

        // Opens a numeric keyboard for the phone field.
        editPhoneNumber.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        editPhoneNumber.getEditText().setMaxLines(11);
        editPhoneNumber.getEditText().setTextAppearance(getActivity(), R.style.text_13_black);
        editPhoneNumber.getEditText().setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));

        // The message field starts on one line with a default invitation text, which the user can
        // edit before submitting.
        editInvitationMani.getEditText().setSingleLine();
        editInvitationMani.getEditText().setText("和大家一起来交流购房经验吧~");
        editInvitationMani.getEditText().setTextAppearance(getActivity(), R.style.text_13_black);
        editInvitationMani.getEditText().setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));

        editInvitationName.getEditText().setTextAppearance(getActivity(), R.style.text_13_black);
        editInvitationName.getEditText().setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return getLoadingLayoutList();
    }

    @Override
    public String getImGroupId() {
        return imGroupId;
    }

    @Override
    public String getInvitationContent() {
        // All three getters trim leading and trailing whitespace, so a field holding only spaces
        // reads as an empty string.
        return editInvitationMani.getEditText().getText().toString().trim();
    }

    @Override
    public String getInvitationName() {
        return editInvitationName.getEditText().getText().toString().trim();
    }

    @Override
    public String getInvitationPhone() {
        return editPhoneNumber.getEditText().getText().toString().trim();
    }

    @Override
    public void invitationSuccess(boolean success) {
        // Only a successful invitation closes the hosting activity. On failure the form stays as
        // it is, so the user can retry.
        if (success) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result for any other request code, is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_READ_CONTACT) {
            readContactInfo(data);
        }
    }

    /**
     * Fills the phone field from the picked contact, clears the name field, then puts focus on the
     * first field that still needs input.
     */
    private void readContactInfo(Intent data) {
        WkContacts contact = null;
        try {
            // Any failure while reading shows a toast. contact then stays null, so both fields
            // keep their current text.
            contact = ImContactsUtil.readContacts(getActivity(), data);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(getActivity(), "获取联系人失败，请重试");
        }

        if (contact != null) {
            editPhoneNumber.getEditText().setText(contact.getFirstPhone(true));
            // The name is cleared so a name typed for an earlier number is not sent with the newly
            // picked one.
            editInvitationName.getEditText().setText("");
        }

        // Focus goes to the phone field if it is empty, otherwise to the name field if that is
        // empty, otherwise to the message field with the caret at its end. After a successful pick
        // the name was just cleared, so focus lands on the name field. The message branch is
        // reached only when the read failed while both fields already held text.
        if (editPhoneNumber.getEditText().getText().length() > 0) {
            if (editInvitationName.getEditText().getText().length() > 0) {
                editInvitationMani.getEditText().requestFocus();
                editInvitationMani.getEditText().setSelection(editInvitationMani.getEditText().getText().length());
            } else {
                editInvitationName.getEditText().requestFocus();
                editInvitationName.getEditText().setSelection(editInvitationName.getEditText().getText().length());
            }
        } else {
            editPhoneNumber.getEditText().requestFocus();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.invitation_submit_btn) {//提交邀请
            mPresent.inviteFriend();
        } else if (v.getId() == R.id.invitation_to_address_btn) {//读取联系人
            // If the permission is already held, the picker opens at once. Otherwise
            // mPermissionResultAction continues the flow once the user answers.
            if (PermissionManager.getInstance().hasPermission(getActivity(), Permission.READ_CONTACTS)) {
                applyContacts();
            } else {
                PermissionManager.getInstance().applyPermission(getActivity(),
                        Permission.READ_CONTACTS, mPermissionResultAction);
            }
        }
    }

    private void applyContacts() {
        // ACTION_PICK on the contacts URI returns the chosen contact's data to onActivityResult
        // under REQUEST_CODE_READ_CONTACT.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_READ_CONTACT);
    }
}
