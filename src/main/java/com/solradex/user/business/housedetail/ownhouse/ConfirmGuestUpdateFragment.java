/*
 * Hosts the guest-info form from ConfirmHouseDemandController inside a panel that slides in, and
 * reports to a listener when the form closes. onCreateView inflates the layout, builds the
 * controller's view in its info-completion mode, wires confirmPopupWindowCallBack and starts the
 * slide-in. A confirm with a name goes to the presenter through guestUpdateInfo, and
 * updateUserInfo then stores the name and sex, persists them, marks success and closes. exitAnim
 * runs no animation and removes nothing itself; it only passes isServiceSuccess to ICallBack.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.solradex.tool.SystemUtil;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.ops.LFUserInfoOps;
import com.solradex.user.R;
import com.solradex.user.bridge.presenter.ConfirmGuestUpdateFragmentPresenter;

/******************************************************************************************************************************************************************
 	
 包名					com.solradex.user.business.housedetail.ownhouse<br>
 类描述				确认约看页面(二级页面）<br>
 备注名称 				<br>
 *********************************************************************************************************************************************************************/
public class ConfirmGuestUpdateFragment extends LFBaseServiceFragment implements View.OnClickListener {

    public static final String TAG = ConfirmGuestUpdateFragment.class.getCanonicalName();
    private View rootView;
    private LinearLayout mLinGuest;
    private ICallBack mICallBack;

    private ConfirmGuestUpdateFragmentPresenter mConfirmGuestUpdateFragmentPresenter;
    private ConfirmHouseDemandController ConfirmHouseDemandController;
    private LinearLayout mViewGuestUpdate;
    /**
     * Stays false until updateUserInfo runs, so a close through the controller's cancel button
     * reports false to ICallBack.
     */
    private boolean isServiceSuccess = false;

    /**
     * Connects the controller's buttons to this fragment: confirm with a name goes to the
     * presenter, and cancel ends up in exitAnim.
     */
    private ConfirmHouseDemandController.ConfirmPopupWindowCallBack confirmPopupWindowCallBack = new ConfirmHouseDemandController.ConfirmPopupWindowCallBack() {
        @Override
        public void gotoUpdateGuestInfo(String name, int sex) {
            mConfirmGuestUpdateFragmentPresenter.guestUpdateInfo(name, sex);
        }

        @Override
        public void gotoLookHouse() {

        }

        @Override
        public void closePopupWindow() {
            exitAnim();
        }
    };

    @Override
    protected void initLoadData() {
    }

    @Override
    protected void initPresenter() {
        // gotoUpdateGuestInfo calls this presenter, so it must exist before the user can confirm
        // the form.
        mConfirmGuestUpdateFragmentPresenter = new ConfirmGuestUpdateFragmentPresenter(getActivity(), this);
    }

    /**
     * Factory method; a null bundle leaves the arguments unset instead of attaching an empty
     * Bundle.
     */
    public static ConfirmGuestUpdateFragment getInts(Bundle bundle) {
        ConfirmGuestUpdateFragment context = new ConfirmGuestUpdateFragment();
        if (bundle != null) {
            context.setArguments(bundle);
        }
        return context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the outer area hides the keyboard first, then backs out through the
            // activity; this path does not call ICallBack.
            case R.id.id_root_view:
                SystemUtil.hideSoftInput(getActivity());
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Applies a successful update locally: name and sex go into the shared user info and
     * onPersistent stores them. isServiceSuccess is set before exitAnim so that the callback
     * reports true.
     */
    public void updateUserInfo(String name, int sex) {
        LFUserInfoOps.getUserInfo().setUserName(name);
        LFUserInfoOps.getUserInfo().setUserSex(sex);
        LFUserInfoOps.getUserInfo().onPersistent();
        isServiceSuccess = true;
        exitAnim();
    }

    private void initValue() {

    }

    /**
     * Without a listener set here, exitAnim does nothing and the close goes unreported.
     */
    public void setCallBack(ICallBack callBack) {
        this.mICallBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the container's layout params are not
        // applied to it.
        rootView = inflater.inflate(R.layout.frag_confirm_guest_update, null, false);
        initValue();
        initControl();
        // Must come after initControl, because inAnim animates mLinGuest, which initControl looks
        // up.
        initView();
        findView(rootView, R.id.id_root_view).setOnClickListener(this);
        return rootView;
    }

    private void initControl() {
        mLinGuest = (LinearLayout) findView(rootView, R.id.lin_guest_update);
        rootView.setOnClickListener(this);

        ConfirmHouseDemandController = new ConfirmHouseDemandController(getActivity());
        // false selects the info-completion variant, which swaps the title and removes the extra
        // confirm button; the returned view is then added into mLinGuest.
        mViewGuestUpdate = (LinearLayout) ConfirmHouseDemandController.getPopupWindowView(false);
        // Must follow getPopupWindowView, since initController uses views that the inflation there
        // creates.
        ConfirmHouseDemandController.initController(confirmPopupWindowCallBack);
        mLinGuest.addView(mViewGuestUpdate);
    }

    private void initView() {
        inAnim();
    }

    private void inAnim() {
        // Slides the panel up from one full own height below into place over 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(300);
        mLinGuest.startAnimation(translateAnimation);
    }

    public void exitAnim() {
        if (mICallBack != null) {
            mICallBack.onFragmentClose(isServiceSuccess);
        }
    }

    public interface ICallBack {
        void onFragmentClose(boolean isSuccess);
    }


}
