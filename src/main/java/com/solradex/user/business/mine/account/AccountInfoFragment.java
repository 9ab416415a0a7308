/*
 * Shows the user's avatar, name, sex and phone number, read from LFUserInfoOps, and sends edits
 * elsewhere. The name and sex rows open their editor screens. Tapping the avatar row picks a
 * photo, uploads it and saves the returned URL. The views are filled again on every resume, so
 * values saved by the editor screens appear when the user comes back. The photo flow goes from the
 * avatar click listener through the storage permission check to startActivityForResult;
 * onActivityResult then hands the chosen path to the upload, whose listener stores and shows the
 * new avatar.
 */
package com.solradex.user.business.mine.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solradex.base.permission.Permission;
import com.solradex.base.permission.PermissionManager;
import com.solradex.base.permission.PermissionResultAction;
import com.solradex.base.util.ToastUtil;
import com.solradex.business.comment.LFPhotoSelectedActivity;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.response.UploadGuestHeadPhotoResponse;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.ops.LFUserInfoOps;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IAccountInfoFragUI;
import com.solradex.user.business.mine.LFUserMineActivity;
import com.solradex.widget.OptionItemView;

import java.util.ArrayList;
import java.util.List;

public class AccountInfoFragment extends LFBaseServiceFragment implements IAccountInfoFragUI{

    private FrescoImageView mHeadPhotoImg;
    private OptionItemView mAccountInfoNameView, mAccountInfoSexView, mAccountInfoPhoneView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_info, container, false);
        initViews(view);
        updateViews();
        return view;
    }

    private void initViews(View view){
        LFTitleBarView lfTitleBarView = findView(view, R.id.mine_account_info_title);
        RelativeLayout headPhotoLayout = findView(view, R.id.head_photo_layout);
        mHeadPhotoImg = findView(view, R.id.head_photo_img);
        mAccountInfoNameView = findView(view, R.id.account_info_name_view);
        mAccountInfoSexView = findView(view, R.id.account_info_sex_view);
        mAccountInfoPhoneView = findView(view, R.id.account_info_phone_view);

        // The phone row gets no listener here, so it only displays the number.
        mAccountInfoNameView.setOnClickListener(mOptionItemListener);
        mAccountInfoSexView.setOnClickListener(mOptionItemListener);
        lfTitleBarView.setTitleBarOnClickListener(mTitleBarOnClickListener);
        headPhotoLayout.setOnClickListener(mOnClickListener);
    }
    @Override
    protected void initPresenter() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored user info again each time the fragment returns, which picks up a name
        // or sex saved by AccountNameFragment or AccountSexActivity.
        updateViews();
    }

    private void updateViews(){
        FrescoHelper.loadUserPortrait(mHeadPhotoImg, LFUserInfoOps.getUserAvatarUrl());
        // Shows the placeholder 待完善 when the stored name is null or empty, and the name itself
        // otherwise.
        mAccountInfoNameView.setSubTitle((LFUserInfoOps.getUserName() == null || TextUtils.isEmpty(LFUserInfoOps.getUserName())) ? "待完善" : LFUserInfoOps.getUserName() );
        // Sex code 1 shows 男 and 2 shows 女; any other value, for example 0, shows the placeholder
        // 待完善.
        mAccountInfoSexView.setSubTitle(((LFUserInfoOps.getUserSex() == 1) || (LFUserInfoOps.getUserSex() == 2)) ? (LFUserInfoOps.getUserSex() == 2 ? "女" : "男") : "待完善");
        mAccountInfoPhoneView.setSubTitle(LFUserInfoOps.getPhoneNumber());
    }

    /**
     * Avatar-row click: without the storage write permission it asks first and opens the picker
     * only once the permission is granted; with the permission it opens the picker at once. Both
     * paths set the single extra to true and use the same request code.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!PermissionManager.getInstance().hasPermission(getActivity(), Permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionManager.getInstance().applyPermission(getActivity(), Permission.WRITE_EXTERNAL_STORAGE, new PermissionResultAction() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(AccountInfoFragment.this.getActivity(), LFPhotoSelectedActivity.class);
                        intent.putExtra("single", true);
                        startActivityForResult(intent, AccountInfoActivity.REQUEST_CODE_TO_PHOTO);
                    }

                    @Override
                    public void onDenied(ArrayList<String> permission) {
                        // Hands only the first denied permission to the permission dialog; a null
                        // or empty list shows nothing.
                        if (permission != null && permission.size() > 0) {
                            PermissionManager.getInstance().setPermissionDialog(getActivity(), permission.get(0));
                        }
                    }
                });
            } else {
                Intent intent = new Intent(getActivity(), LFPhotoSelectedActivity.class);
                intent.putExtra("single", true);
                startActivityForResult(intent, AccountInfoActivity.REQUEST_CODE_TO_PHOTO);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to an OK result for the photo request code; any other code or result is
        // ignored.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == AccountInfoActivity.REQUEST_CODE_TO_PHOTO)) {
            String singleUrl = data.getStringExtra("single_url");
            // A missing single_url extra skips the upload.
            if (singleUrl != null){
                LFPhotoSelectedActivity.uploadUserHeaderIcon(singleUrl,uploadListener);
            }
        }
    }

    /**
     * Upload callback: a reply flagged as succeeded stores the new photo URL, persists the user
     * info and loads the image; a reply not flagged as succeeded, or a service error, only shows
     * the failure toast.
     */
    private OnServiceListener<UploadGuestHeadPhotoResponse> uploadListener = new OnServiceListener<UploadGuestHeadPhotoResponse>() {
        @Override
        public void onServiceSuccess(UploadGuestHeadPhotoResponse response, String apiTag) {
            if (response.succeeded()){
                ToastUtil.show(getActivity(), "头像上传成功");
                LFUserInfoOps.getUserInfo().setPhotoUrl(response.getData());
                // Persisting keeps the new URL in the stored user info, not just in this view.
                LFUserInfoOps.getUserInfo().onPersistent();
                FrescoHelper.loadHeader(mHeadPhotoImg, response.getData());
            }else {
                ToastUtil.show(getActivity(), "头像上传失败");
            }
        }

        @Override
        public void onServiceFail(LFServiceError error, String apiTag) {
            ToastUtil.show(getActivity(), "头像上传失败");
        }
    };

    /**
     * Picks the action by comparing the clicked row's title with the string resources; a title
     * that matches neither does nothing. The name row opens LFUserMineActivity with 4103 under the
     * key LFUserMineActivity, and the sex row opens AccountSexActivity.
     */
    private OptionItemView.OptionItemOnClickListener mOptionItemListener = new OptionItemView.OptionItemOnClickListener() {

        @Override
        public void onClickOptionItem(String viewTitle) {

            if (viewTitle.equals(getString(R.string.account_info_name))){
                Bundle bundle = new Bundle();
                bundle.putInt("LFUserMineActivity", 4103);
                Intent intent = new Intent(getActivity(), LFUserMineActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }else if(viewTitle.equals(getString(R.string.account_info_sex))){
                Intent intent = new Intent(getActivity(), AccountSexActivity.class);
                getActivity().startActivity(intent);
            }

        }
    };

    private LFTitleBarView.LFTitleBarOnClickListener mTitleBarOnClickListener = new LFTitleBarView.LFTitleBarOnClickListener() {
        @Override
        public void onBackClick() {
            // Back closes the whole host activity, not just this fragment.
            getActivity().finish();
        }

        @Override
        public void onScrollTop() {

        }
    };

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        // Gives a new empty list on each call.
        return new ArrayList<ViewServiceListener>();
    }
}
