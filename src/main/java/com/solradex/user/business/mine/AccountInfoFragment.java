/*
 * Shows the signed-in user's head photo, name, sex and phone, read fresh from LFUserInfoOps, and
 * sends edits to other screens. Tapping the name opens LFUserMineActivity, tapping sex opens
 * AccountSexActivity, and tapping the photo row opens LFPhotoSelectedActivity for a single image.
 * The chosen path comes back in onActivityResult and is uploaded; on success the returned URL is
 * stored in the user info and preferences and then shown. updateViews runs in onCreateView and
 * again in onResume, so values changed on the other screens appear when the user returns.
 */
package com.solradex.user.business.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.server.LFServiceError;
import com.solradex.net.server.OnServiceListener;
import com.solradex.net.server.ViewServiceListener;
import com.solradex.widget.CircleImageView;
import com.solradex.sdk.widget.LFTitleBarView;
import com.solradex.base.component.widget.OptionItemView;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.base.util.ToastUtil;
import com.solradex.im.business.base.biz.LFIMImageLoaderConfig;
import com.solradex.user.R;
import com.solradex.user.bridge.iui.IAccountInfoFragUI;
import com.solradex.user.bridge.presenter.AccountInfoFragPresenter;
import com.solradex.user.business.comment.LFPhotoSelectedActivity;
import com.solradex.net.business.response.UploadGuestHeadPhotoResponse;
import com.solradex.user.constant.REQUEST_CODE;

import java.util.List;

/**
 * Description   : 个人信息界面
 */

public class AccountInfoFragment extends LFBaseServiceFragment implements IAccountInfoFragUI {

    private OptionItemView mAccountInfoNameView, mAccountInfoSexView, mAccountInfoPhoneView;
    private CircleImageView mHeadPhotoImg;
    private RelativeLayout mHeadPhotoLayout;
    private AccountInfoFragPresenter mPresenter;
    private LFTitleBarView mTitleBarView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_info, null);
        initViews(rootView);
        updateViews();
        return rootView;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new AccountInfoFragPresenter(this, getActivity());
    }

    private void initViews(View rootView) {
        mTitleBarView = findView(rootView, R.id.mine_account_info_title);
        mHeadPhotoLayout = findView(rootView, R.id.head_photo_layout);
        mHeadPhotoImg = findView(rootView, R.id.head_photo_img);
        mAccountInfoNameView = findView(rootView, R.id.account_info_name_view);
        mAccountInfoSexView = findView(rootView, R.id.account_info_sex_view);
        mAccountInfoPhoneView = findView(rootView, R.id.account_info_phone_view);

        // Only the name and sex rows get a click listener; the phone row is display only.
        mAccountInfoNameView.setOnClickListener(mOptionItemListener);
        mAccountInfoSexView.setOnClickListener(mOptionItemListener);

        mTitleBarView.setTitleBarOnClickListener(mTitleBarOnClickListener);
        mHeadPhotoLayout.setOnClickListener(mOnClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateViews();
    }

    private void updateViews() {
        // With no photo URL (null or empty), the image uses a resource id stored in preferences
        // under headPhotoImg. Otherwise the URL is loaded into the view.
        if (LFUserInfoOps.getUserInfo().getPhotoUrl() == null || TextUtils.isEmpty(LFUserInfoOps.getUserInfo().getPhotoUrl())) {
            mHeadPhotoImg.setImageResource(getPref().getInt(R.string.headPhotoImg));
        } else {
            LFImageLoaderOps.displayPic(
                    LFUserInfoOps.getUserInfo().getPhotoUrl(),
                    mHeadPhotoImg
            );
        }
        // A missing or empty name shows the placeholder 待完善 instead.
        mAccountInfoNameView.setSubTitle((LFUserInfoOps.getUserInfo().getUserName() == null || TextUtils.isEmpty(LFUserInfoOps.getUserInfo().getUserName()))
                ? "待完善" : LFUserInfoOps.getUserInfo().getUserName());

        // Sex code 1 shows 男 and code 2 shows 女. Any other code, such as 0, shows the placeholder.
        mAccountInfoSexView.setSubTitle((LFUserInfoOps.getUserInfo().getUserSex() == 1 || LFUserInfoOps.getUserInfo().getUserSex() == 2)
                ? ((LFUserInfoOps.getUserInfo().getUserSex() == 2 ? "女" : "男"))
                : "待完善");

        // The phone number is shown as stored, with no placeholder.
        mAccountInfoPhoneView.setSubTitle((LFUserInfoOps.getUserInfo().getUserPhoneNum()));
    }

    @Override
    public List<ViewServiceListener> getViewServiceListeners() {
        return null;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), LFPhotoSelectedActivity.class);
            // The single flag asks the picker for one image. The request code set here is the one
            // onActivityResult checks for.
            intent.putExtra("single", true);
            startActivityForResult(intent, REQUEST_CODE.PHOTO_SELECTED_FROM_ACCOUNT_INFO.CODE);
        }
    };

    private OptionItemView.OptionItemOnClickListener mOptionItemListener = new OptionItemView.OptionItemOnClickListener() {

        @Override
        public void onClickOptionItem(String identities) {
            // Rows are told apart by their identities string, which is compared with the
            // account_info_name and account_info_sex string resources.
            if (identities.equals(getString(R.string.account_info_name))) {
                Bundle bundle1 = new Bundle();
                bundle1.putInt("LFUserMineActivity", 4103);
                Intent intent1 = new Intent(getActivity(), LFUserMineActivity.class);
                intent1.putExtras(bundle1);
                getActivity().startActivity(intent1);
            } else if (identities.equals(getString(R.string.account_info_sex))) {
                Intent intent = new Intent(getActivity(), AccountSexActivity.class);
                getActivity().startActivity(intent);
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to the photo request is handled, so a cancelled pick uploads
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE.PHOTO_SELECTED_FROM_ACCOUNT_INFO.CODE) {
                String path = data.getStringExtra("single_url");
                // The path comes from the single_url extra, and the upload result arrives in
                // uploadListener.
                LFPhotoSelectedActivity.uploadUserHeaderIcon(path, uploadListener);
            }
        }
    }

    private OnServiceListener<UploadGuestHeadPhotoResponse> uploadListener = new OnServiceListener<UploadGuestHeadPhotoResponse>() {
        @Override
        public void onServiceSuccess(UploadGuestHeadPhotoResponse data, String token) {
            // A reply can arrive and still report failure, so succeeded is checked before the
            // photo URL is saved.
            if (data.succeeded()) {
                ToastUtil.show(getActivity(), "头像上传成功");
                // 更新用户信息
                LFUserInfoOps.getUserInfo().setPhotoUrl(data.getData());
                // 更新SharePreference
                LFUserInfoOps.updateCurUserInfoToPref();

                // 显示头像
                if (TextUtils.isEmpty(data.getData())) {
                    // An empty returned URL falls back to a loading drawable, not to the
                    // preference-stored default that updateViews uses.
                    mHeadPhotoImg.setImageResource(R.drawable.agent_head_url_loading);
                } else {
                    LFImageLoaderOps.displayPic(
                            data.getData(),
                            mHeadPhotoImg,
                            LFIMImageLoaderConfig.options_user_avatar
                    );
                }
            } else {
                ToastUtil.show(getActivity(), "头像上传失败");
            }

        }

        @Override
        public void onServiceFail(LFServiceError error, String token) {
            // A service failure shows the same toast as an unsuccessful reply, and the stored
            // photo stays unchanged.
            ToastUtil.show(getActivity(), "头像上传失败");
        }
    };

    private LFTitleBarView.LFTitleBarOnClickListener mTitleBarOnClickListener = new LFTitleBarView.LFTitleBarOnClickListener() {
        @Override
        public void onBackClick() {
            // Back closes the host activity, not just this fragment.
            getActivity().finish();
        }
    };

}
