/*
 * Hosts GuestSeeHouseView in a dialog that slides up to book a viewing and wait for an agent.
 * onCreateView reads the arguments, puts the view in its selecting state and slides the dialog up.
 * If an agent was passed in, the booked state is shown as the slide starts; otherwise, with a
 * positive order id, the 70 second countdown and the presenter's requests begin when it ends. The
 * view's close callback stores an exit type and runs exitAnim, which may cancel the pending order
 * and slides the dialog down. When the slide ends, a statistics event is logged for the exit type
 * and the fragment is removed by TAG. Presenter flags are the state shared with the presenter.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.solradex.base.component.statistics.UMengStatManager;
import com.solradex.net.business.base.LFBaseServiceFragment;
import com.solradex.net.business.model.AgentModel;
import com.solradex.ops.LFFragmentOps;
import com.solradex.user.R;
import com.solradex.user.bridge.presenter.HouseAddAgentFragmentPresenter;

/**
 * 选择经纪人界面
 */
public class HouseAddAgentFragment extends LFBaseServiceFragment {

    /**
     * removeFragment is given this tag when the close slide ends, so the fragment has to be added
     * under the same tag.
     */
    public static final String TAG = HouseAddAgentFragment.class.getCanonicalName();

    /**
     * Values 0, 1 and 2 arrive through GuestSeeHouseView.ICallBack.onClose and are compared in
     * animationListenerClose.
     */
    public static class ExitType {
        public static int normal = 0;
        public static int gotoHouseRecord = 1;
        public static int confirm = 2;
    }

    private View rootView;

    private GuestSeeHouseView mGuestSeeHouseView;//选择经纪人VIEW

    private int systemHouseType;//房源系统类型

    /**
     * initValue stores -1 when no id is given, and only a value above 0 starts the countdown and
     * request.
     */
    private Long orderId;//预约订单ID

    private HouseAddAgentFragmentPresenter houseAddAgentFragmentPresenter;//预约看房逻辑控制类

    /**
     * Written by the view callback just before exitAnim and read when the close slide ends;
     * defaults to normal.
     */
    private int mExitType = ExitType.normal;//退出类型

    private boolean isWorkTime;//是否是上班时间

    private AgentModel mAgentModel;

    /**
     * 选择经纪人VIEW的回调
     */
    private GuestSeeHouseView.ICallBack callBack = new GuestSeeHouseView.ICallBack() {
        @Override
        public void onClose(int exitType) {
            mExitType = exitType;
            exitAnim();
        }

        @Override
        public void TimerStop() {
            // Only flags the presenter; the view is not switched to another state here.
            houseAddAgentFragmentPresenter.IsTimesUp = true;
        }
    };

    /**
     * 预约看房服务启动成功时调用，通知外层界面
     */
    public void serviceSuccess() {
        if (mICallBack != null)
            mICallBack.onServiceSuccess();
    }

    /**
     * 预约看房服务启动成功回调函数
     */
    public interface ICallBack {
        /**
         * 预约看房服务结果等待界面回调函数(关闭本Fragment)
         */
        void onServiceSuccess();

        /**
         * 回访界面 点击”前往我的看房“
         */
        void onGotoHouseRecord();
    }

    private ICallBack mICallBack;

    /**
     * Cancels the pending order at most once: the flag is cleared after the cancel, so a second
     * call only shows the message again. It then puts the view in the RESPONSE_MSG state with the
     * busy text.
     */
    public void timesUpForCancelService() {
        if (houseAddAgentFragmentPresenter.IsNeedCancelService) {
            houseAddAgentFragmentPresenter.cancelSeeHouseOrderOnRuning();
            houseAddAgentFragmentPresenter.IsNeedCancelService = false;
        }

        mGuestSeeHouseView.setDialogMsg("经纪人们都在忙哦，\n请您暂歇一会，稍后再预约吧。");

        mGuestSeeHouseView.initView(GuestSeeHouseView.RESPONSE_MSG);
    }

    /**
     * 服务是否运行中
     */
    public boolean ServiceIsRunning() {
        return houseAddAgentFragmentPresenter.mIsNeedRun;
    }

    public GuestSeeHouseView getCurGuestSeeHouseView() {
        return mGuestSeeHouseView;
    }

    /**
     * 接口赋值
     *
     * @param mICallBack 切入本Fragment后，外层响应的处理接口
     */
    public void setCallBack(ICallBack mICallBack) {
        this.mICallBack = mICallBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and returned for the fragment manager to attach. The three
        // steps must run in this order: initControl needs rootView, and inAnim needs the view
        // already set up.
        rootView = inflater.inflate(R.layout.house_select_agent, null, false);
        initValue();
        initControl();
        initView();
        return rootView;
    }

    private void initView() {
        inAnim();
    }

    /**
     * getInts creates the fragment only with a non-null bundle, which keeps getArguments non-null
     * here. Missing keys default to order id -1, house type 1, off-hours and no agent.
     */
    private void initValue() {
        Bundle bundle = getArguments();
        orderId = bundle.getLong("orderId", -1);
        systemHouseType = bundle.getInt("systemHouseType", 1);

        isWorkTime = bundle.getBoolean("isWorkTime", false);
        mAgentModel = (AgentModel) bundle.getSerializable("agentModel");
    }

    private void initControl() {
        mGuestSeeHouseView = (GuestSeeHouseView) findView(rootView, R.id.view_guest_see_house);//选择经纪人VIEW
        mGuestSeeHouseView.initView(GuestSeeHouseView.SELECT_AGENT);
        mGuestSeeHouseView.setCallBack(callBack);
        // Returning true consumes every touch on the root, so taps don't reach views behind the
        // dialog.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    @Override
    protected void initLoadData() {

    }

    /**
     * The start and end hooks split the two entry paths: a preloaded agent is shown as the slide
     * begins, while the search for an agent starts only after the slide has finished.
     */
    private Animation.AnimationListener animationListenerOpen = new Animation.AnimationListener() {//打开界面动画监听
        @Override
        public void onAnimationStart(Animation animation) {
            if (mAgentModel != null){
                // Work time must be set before the agent, because setAgentModel picks the contact
                // text from it.
                mGuestSeeHouseView.setIsWorkTime(isWorkTime);
                mGuestSeeHouseView.setAgentModel(mAgentModel);
                mGuestSeeHouseView.initView(GuestSeeHouseView.GUEST_SEE_HOUSE_SUCCESS);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // With -1 from missing arguments nothing starts, and the view stays in the selecting
            // state with its loading dots.
            if (mAgentModel == null && orderId > 0) {
                mGuestSeeHouseView.startTimer(70);
                houseAddAgentFragmentPresenter.setOrderIdAndRequest(orderId, systemHouseType);
                houseAddAgentFragmentPresenter.findOrderHouseAndRecommendedAgent();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    private void inAnim() {

        // Moves Y from 1.0 to 0.0 of the dialog's own height, so it slides up from one full height
        // below its place over 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(animationListenerOpen);
        rootView.findViewById(R.id.frame_guest_see_house_dialog).startAnimation(translateAnimation);
    }

    private Animation.AnimationListener animationListenerClose = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A normal exit is logged only when the presenter reports that the service succeeded.
            // The fragment is removed after every exit type.
            if (mExitType == ExitType.gotoHouseRecord) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_1_esfxq_ckyyjl");
                if (mICallBack != null)
                    mICallBack.onGotoHouseRecord();
            } else if (mExitType == ExitType.confirm) {
                UMengStatManager.getIns().onActionEvent(getActivity(), "2_1_esfxq_jxzf");
            } else if (mExitType == ExitType.normal) {
                if (houseAddAgentFragmentPresenter.IsServiceSuccess)
                    UMengStatManager.getIns().onActionEvent(getActivity(), "2_1_esfxq_gb");
            }
            LFFragmentOps.removeFragment(getFragmentManager(), TAG);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    public void exitAnim(){
        // Cancels the order, and logs that, when the presenter reports one still pending; this
        // happens before the slide starts.
        if (houseAddAgentFragmentPresenter.IsNeedCancelService){
            UMengStatManager.getIns().onActionEvent(getActivity(), "2_0_esxq_qxkf");
            houseAddAgentFragmentPresenter.cancelSeeHouseOrderOnRuning();
        }
        // The reverse of inAnim: Y goes from 0 to 1.0 of the dialog's height, sliding it down, and
        // removal happens when it ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(animationListenerClose);
        rootView.findViewById(R.id.frame_guest_see_house_dialog).startAnimation(translateAnimation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initPresenter() {
        houseAddAgentFragmentPresenter = new HouseAddAgentFragmentPresenter(getActivity(), this);
    }

    /**
     * Returns null for a null bundle, so callers have to check; initValue depends on the arguments
     * being present.
     */
    public static HouseAddAgentFragment getInts(Bundle bundle) {
        HouseAddAgentFragment houseAddAgentFragment = null;
        if (bundle != null) {
            houseAddAgentFragment = new HouseAddAgentFragment();
            houseAddAgentFragment.setArguments(bundle);
        }
        return houseAddAgentFragment;
    }


}
