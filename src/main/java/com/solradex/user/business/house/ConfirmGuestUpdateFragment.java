/*
 * Hosts the prompt variant of ConfirmHouseDemandController's panel inside lin_guest_update and
 * slides it up when the view is created. When the user submits a name and sex, the controller
 * calls gotoUpdateGuestInfo, and that hands them to ConfirmGuestUpdateFragmentPresenter.
 * updateUserInfo stores the name and sex in local user info, marks success and reports through
 * ICallBack. Cancelling goes through exitAnim with the flag still false. The view must be built
 * before any close, because the callbacks come from the panel built in initControl.
 */
package com.solradex.user.business.house;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.user.R;
import com.solradex.user.bridge.presenter.ConfirmGuestUpdateFragmentPresenter;

public class ConfirmGuestUpdateFragment extends LFBaseServiceFragment implements View.OnClickListener {
    public static final String TAG = ConfirmGuestUpdateFragment.class.getCanonicalName();
    private LinearLayout mViewGuestUpdate;
    private ConfirmHouseDemandController ConfirmHouseDemandController;
    private View rootView;
    private ICallBack mICallBack;
    private LinearLayout mLinGuest;
    /**
     * Stays false until updateUserInfo runs, and is the value passed to onFragmentClose.
     */
    private boolean isServiceSuccess= false;
    private ConfirmGuestUpdateFragmentPresenter mConfirmGuestUpdateFragmentPresenter;
    /**
     * A null bundle leaves the fragment with no arguments at all, not with an empty bundle.
     */
    public static ConfirmGuestUpdateFragment getInts(Bundle bundle) {
        ConfirmGuestUpdateFragment fragment = new ConfirmGuestUpdateFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_guest_update:
                break;
        }
    }

    public void updateUserInfo(String name,int sex){
        //服务请求成功更新本地用户名和性别
        LFUserInfoOps.getUserInfo().setUserName(name);
        LFUserInfoOps.getUserInfo().setUserSex(sex);
        // The shared user-info object is changed in place, then written back as a whole so the new
        // name and sex are saved together.
        LFUserInfoOps.updateUserInfo(LFUserInfoOps.getUserInfo());
        // Set before exitAnim so the host's onFragmentClose receives true on this path.
        isServiceSuccess = true;
        exitAnim();
    }

    /**
     * Lets the host close or replace this fragment; isSuccess is true only after updateUserInfo
     * has run.
     */
    public interface ICallBack {
        void onFragmentClose(boolean isSuccess);
    }

    public void setCallBack(ICallBack callBack) {
        mICallBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_confirm_guest_update, null, false);
        // The order matters: initControl assigns mLinGuest, and initView's inAnim animates it.
        initValue();
        initControl();
        initView();
        return rootView;
    }


    private void initValue() {
    }

    private void initControl() {

        //修改姓名
        mLinGuest = (LinearLayout) findView(
                rootView, R.id.lin_guest_update);
        rootView.setOnClickListener(this);
        ConfirmHouseDemandController = new ConfirmHouseDemandController(getActivity());
        // Passing false selects the prompt to complete personal details, not the viewing
        // confirmation.
        mViewGuestUpdate = (LinearLayout) ConfirmHouseDemandController.getPopupWindowView(false);
        // Called after getPopupWindowView because initController touches views that are only
        // inflated there.
        ConfirmHouseDemandController.initController(confirmPopupWindowCallBack);
        // The controller's panel becomes a child of lin_guest_update, so the slide-in animation on
        // mLinGuest moves the panel with it.
        mLinGuest.addView(mViewGuestUpdate);

    }

    private void initView() {
        inAnim();
    }

    @Override
    protected void initLoadData() {

    }


    private void inAnim() {
        // Slides from one full own height below its place up to its place, over 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(300);
        mLinGuest.startAnimation(translateAnimation);
    }


    /**
     * Does not animate anything itself; it only reports to the host, and does nothing if no
     * callback was set.
     */
    public void exitAnim() {

        if (mICallBack != null) {
            mICallBack.onFragmentClose(isServiceSuccess);
        }
    }



    @Override
    protected void initPresenter() {
        mConfirmGuestUpdateFragmentPresenter = new ConfirmGuestUpdateFragmentPresenter(getActivity(), this);
    }

    /**
     * Routes the panel's actions: cancel closes with the current success flag, and submit sends
     * name and sex to the presenter.
     */
    private ConfirmHouseDemandController.ConfirmPopupWindowCallBack confirmPopupWindowCallBack = new ConfirmHouseDemandController.ConfirmPopupWindowCallBack() {
        @Override
        public void closePopupWindow() {
            exitAnim();
        }

        @Override
        public void gotoUpdateGuestInfo(String name, int sex) {
            mConfirmGuestUpdateFragmentPresenter.guestUpdateInfo(name, sex);
        }

        @Override
        public void gotoLookHouse() {

        }
    };
}
