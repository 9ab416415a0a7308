/*
 * Hosts GuestSeeHouseView in a dialog that slides up when created and slides down before the
 * fragment removes itself by TAG. Arguments carry an order id, a house type and an optional agent:
 * with an agent the success card is shown at once; without one, and with a positive order id, a
 * 70-second countdown starts together with the presenter's agent request. The presenter's public
 * flags tie these steps together: the end of the view's timer sets IsTimesUp, and closing cancels
 * the order while IsNeedCancelService holds. The exit type chosen in the view decides which
 * statistics event is reported and whether the host's onGotoHouseRecord runs.
 */
package com.solradex.user.business.house;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;
import com.solradex.user.bridge.presenter.HouseAddAgentFragmentPresenter;
import com.solradex.user.business.model.record.AgentModel;

/**
 * 描述：访客看房选择经纪人
 */
public class HouseAddAgentFragment extends LFBaseServiceFragment {
    /**
     * The tag passed to removeFragment when the exit animation ends.
     */
    public static final String TAG = HouseAddAgentFragment.class.getCanonicalName();

    //订单id
    private Long orderId;

    //房源类型
    private int systemHouseType;

    private AgentModel mAgentModel;

    //访客看房View
    private GuestSeeHouseView mGuestSeeHouseView;

    private HouseAddAgentFragmentPresenter houseAddAgentFragmentPresenter;

    private ICallBack mICallBack;

    private View rootView;
    /**
     * Exit reasons sent from GuestSeeHouseView.onClose and kept in mExitType until the exit
     * animation ends.
     */
    public static class ExitType {
        public static int normal = 0;
        public static int gotoHouseRecord = 1;
        public static int confirm = 2;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void serviceSuccess() {
        if (mICallBack != null) {
            mICallBack.onServiceSuccess();
        }
    }

    /**
     * Cancels the pending order at most once, because the flag is cleared after the cancel, then
     * switches the view to the message state with the busy text and the acknowledge button.
     */
    public void timesUpForCancelService() {
        if (houseAddAgentFragmentPresenter.IsNeedCancelService) {
            houseAddAgentFragmentPresenter.cancelSeeHouseOrderOnRuning();
            houseAddAgentFragmentPresenter.IsNeedCancelService = false;
        }
        mGuestSeeHouseView.setDialogMsg("经纪人们都在忙哦，\n" +
                "请您暂歇一会，稍后再预约吧。");
        mGuestSeeHouseView.initView(GuestSeeHouseView.RESPONSE_MSG);
    }

    public boolean ServiceIsRunning() {
        return houseAddAgentFragmentPresenter.mIsNeedRun;
    }

    public GuestSeeHouseView getCurGuestSeeHouseView() {
        return mGuestSeeHouseView;
    }

    public void setCallBack(ICallBack callBack) {
        mICallBack = callBack;
    }

    public interface ICallBack {
        void onGotoHouseRecord();
        void onServiceSuccess();
    }

    /**
     * Starts as normal and is overwritten by each onClose before exitAnim starts.
     */
    private int mExitType = ExitType.normal;
    private GuestSeeHouseView.ICallBack callBack = new GuestSeeHouseView.ICallBack() {
        @Override
        public void onClose(int exitType) {
            mExitType = exitType;
            exitAnim();
        }

        @Override
        public void TimerStop() {
            // Only sets the presenter flag; nothing here cancels the order or changes the view.
            houseAddAgentFragmentPresenter.IsTimesUp = true;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout params are not applied. The
        // steps must keep this order: initControl needs rootView, and the open-animation listeners
        // need the values read by initValue.
        rootView = inflater.inflate(R.layout.house_select_agent, null, false);
        initValue();
        initControl();
        initView();
        return rootView;
    }

    private void initView() {
        inAnim();
    }

    private void initValue() {
        // Assumes arguments are present, which getInts ensures. A missing orderId becomes -1, so
        // the request in the open listener is skipped, and a missing house type becomes 1.
        Bundle bundle = getArguments();
        orderId = bundle.getLong("orderId",-1) ;
        systemHouseType = bundle.getInt("systemHouseType",1);
        mAgentModel = (AgentModel) bundle.getSerializable("agentModel");
    }

    private void initControl() {
        mGuestSeeHouseView = findView(rootView, R.id.view_guest_see_house);
        mGuestSeeHouseView.initView(GuestSeeHouseView.SELECT_AGENT);
        mGuestSeeHouseView.setCallBack(callBack);
        // Consumes every touch on the root so taps never reach views behind the dialog.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //拦截点击事件
                return true;
            }
        });
    }

    @Override
    protected void initLoadData() {

    }

    private void inAnim() {
        // Slides the dialog up over 300 ms, starting one full height of itself below its place.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);

        animation.setDuration(300);
        animation.setAnimationListener(animationListenerOpen);
        rootView.findViewById(R.id.frame_guest_see_house_dialog).startAnimation(animation);
    }

    public void exitAnim() {
        // Closing while the order is still pending reports a statistics event and cancels the
        // order before the slide-out starts.
        if (houseAddAgentFragmentPresenter.IsNeedCancelService) {
            UMengStatManager.getIns()
                    .onActionEvent(getActivity(), "2_0_esxq_qxkf");
            houseAddAgentFragmentPresenter.cancelSeeHouseOrderOnRuning();
        }
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        animation.setAnimationListener(animationListenerClose);
        rootView.findViewById(R.id.frame_guest_see_house_dialog).startAnimation(animation);
    }

    private Animation.AnimationListener animationListenerOpen = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            if (mAgentModel != null) { // 已有经纪人时直接展示匹配成功弹框
                mGuestSeeHouseView.setAgentModel(mAgentModel);
                mGuestSeeHouseView.initView(GuestSeeHouseView.GUEST_SEE_HOUSE_SUCCESS);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (mAgentModel == null && orderId > 0) { // 无经纪人且订单有效时开始倒计时并请求接口
                // 70 is in seconds: the view shows 70 down to 1 and reports TimerStop on the tick
                // after that.
                mGuestSeeHouseView.startTimer(70);
                houseAddAgentFragmentPresenter.setOrderIdAndRequest(orderId,systemHouseType);
                houseAddAgentFragmentPresenter.findOrderHouseAndRecommendedAgent();
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    private Animation.AnimationListener animationListenerClose = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Reports one statistics event per exit type, and a normal close is counted only after
            // a successful service; the fragment is removed in every case.
            if (mExitType == ExitType.gotoHouseRecord) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_1_esfxq_ckyyjl");
                if (mICallBack != null) {
                    mICallBack.onGotoHouseRecord();
                }
            } else if (mExitType == ExitType.confirm){
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_1_esfxq_jxzf");
            } else if (mExitType == ExitType.normal && houseAddAgentFragmentPresenter.IsServiceSuccess) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_1_esfxq_gb");
            }
            LFFragmentOps.removeFragment(getFragmentManager(), TAG);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    @Override
    protected void initPresenter() {
        houseAddAgentFragmentPresenter = new HouseAddAgentFragmentPresenter(getActivity(),this);
    }

    /**
     * Returns null for a null bundle, so every fragment built here has the arguments that
     * initValue reads.
     */
    public static HouseAddAgentFragment getInts(Bundle bundle){
        if (null == bundle) {
            return null;
        }
        HouseAddAgentFragment fragment = new HouseAddAgentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
