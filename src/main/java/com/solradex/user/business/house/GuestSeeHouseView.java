/*
 * Shows the body of the visitor house-viewing dialog in one of three visibility states chosen by
 * initView: waiting for an agent with a loading indicator and close button, a message with an
 * acknowledge button, or the matched-agent card. A java.util.Timer counts seconds down on its own
 * thread and forwards each tick through mHandler, so the timer text and the stop callback run on
 * the thread that built the view. When an agent arrives, setAgentModelByAnim fills the card, stops
 * the countdown and runs one 350 ms animator set that fades the waiting area out while the card
 * slides in. Button taps and the end of the countdown reach the host only through ICallBack, set
 * with setCallBack.
 */
package com.solradex.user.business.house;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.widget.CircleImageView;
import com.solradex.base.component.widget.animview.LoadingPointView;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.user.business.model.record.AgentModel;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：访客看房view
 */

public class GuestSeeHouseView extends FrameLayout {
    // 选择经纪人状态：显示加载中和关闭按钮
    public static final int SELECT_AGENT = 0x11001;

    // 响应提示状态：显示“我知道了”，隐藏加载中和关闭按钮
    public static final int RESPONSE_MSG = 0x11000;

    // 看房顾问预约成功状态
    public static final int GUEST_SEE_HOUSE_SUCCESS = 0x11002;

    //开始倒计时
    private static final int START_COUNT_DOWN = 0x11003;

    //停止倒计时
    private static final int STOP_COUNT_DOWN = 0x11004;

    //看房顾问
    private TextView mTxtAgentName;

    //自营
    private TextView mTxtSelfSupport;

    //公司名
    private TextView mTxtAgentCompany;

    //成功选择经纪人布局
    private View mViewSuccessSelAgent;

    //选择经纪人or对话框布局
    private View mViewSelectOrMsg;

    //选择提示文字
    private TextView mTxtMsg;

    //知道了
    private TextView mTxtKnow;

    //关闭按钮
    private View mImgCloseBtn;

    //倒计时
    private TextView mTxtTimer;

    //定时器
    private Timer mTimer;

    /**
     * Task scheduled on mTimer; each run reads mCountNumber on the timer thread and decrements it
     * after posting to mHandler.
     */
    private TimerTask mTimerTask;

    //访客看房成功界面
    private View mGuestSeeHouseSuccess;

    //加载中view
    private LoadingPointView mLoadingPointView;

    //头像
    private CircleImageView mImgHeadPortrait;

    //主页面动画时间
    private static final int ANIM_DURATION = 350;

    //倒计时秒
    private int mCountNumber = 0;

    //实体类
    private AgentModel mAgentModel;

    /**
     * Used only by init to obtain the LayoutInflater.
     */
    private Context mContext;

    /**
     * Every callback in this view checks it for null first, so clicks or a finished countdown
     * before setCallBack are dropped.
     */
    private ICallBack mCallBack;

    /**
     * Maps each of the four clickable ids to an exit type for onClose: the record link to
     * gotoHouseRecord, confirm to confirm, and both the acknowledge button and the close icon to
     * normal. Fast repeat taps are filtered first, so one tap cannot close the dialog twice.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (Avoid2Click.isFastDoubleClick()) {
                return;
            }
            if (id == R.id.tv_goto_house_record) {
                if (mCallBack != null) {
                    mCallBack.onClose(HouseAddAgentFragment.ExitType.gotoHouseRecord);
                }
            } else if (id == R.id.tv_know) {
                if (mCallBack != null) {
                    mCallBack.onClose(HouseAddAgentFragment.ExitType.normal);
                }
            } else if (id == R.id.tv_confirm) {
                if (mCallBack != null) {
                    mCallBack.onClose(HouseAddAgentFragment.ExitType.confirm);
                }
            } else if (id == R.id.img_guest_see_house_close_btn) {
                if (mCallBack != null) {
                    mCallBack.onClose(HouseAddAgentFragment.ExitType.normal);
                }
            }
        }
    };

    /**
     * Drives the switch to the matched-agent card: at start it reveals the card areas so they are
     * visible while they fade in, and at end it hides the waiting area, timer and close button,
     * which by then have faded to zero alpha.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            mLoadingPointView.setVisibility(GONE);
            mViewSuccessSelAgent.setVisibility(VISIBLE);
            mGuestSeeHouseSuccess.setVisibility(VISIBLE);
            //动画进行到一半时加载头像
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LFImageLoaderOps.displayPic(mAgentModel.getPhotoHeadUrl(), mImgHeadPortrait, LFImageLoaderConfig.options_add_agent);
                }
            }, 175);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            mTxtTimer.setVisibility(GONE);
            mViewSelectOrMsg.setVisibility(GONE);
            mImgCloseBtn.setVisibility(GONE);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * Bound to the looper of the thread that creates the view, which lets timer-thread ticks touch
     * views. START_COUNT_DOWN carries the remaining seconds under the key show_time;
     * STOP_COUNT_DOWN cancels the timer and reports TimerStop to the host.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_COUNT_DOWN:
                    int showTime = msg.getData().getInt("show_time");
                    refreshTextView(showTime);
                    break;
                case STOP_COUNT_DOWN:
                    // Stopping here makes the zero tick the last one; otherwise the task would go
                    // on posting STOP_COUNT_DOWN every second and TimerStop would fire again each
                    // time.
                    stopTimer();
                    if (mCallBack != null) {
                        mCallBack.TimerStop();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    public GuestSeeHouseView(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    public GuestSeeHouseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * 描述：初始化经纪人信息
     */
    public void setAgentModel(AgentModel agentModel) {
        // A null model is ignored and leaves the previous texts in place.
        if (agentModel != null) {
            mTxtAgentName.setText(agentModel.getName());
            // Type 2 shows the self-support label and any other value hides it; the company line
            // is hidden when the name is null or empty.
            mTxtSelfSupport.setVisibility(agentModel.getSystemAgentType() == 2 ? VISIBLE : GONE);
            mTxtAgentCompany.setVisibility(!TextUtils.isEmpty(agentModel.getCompanyName()) ? VISIBLE : GONE);
            mTxtAgentCompany.setText(agentModel.getCompanyName());
            // Once mAgentModel is set, the photo is loaded by the animation listener halfway
            // through the animation instead.
            if (mAgentModel == null) { // 当没有分配过看房顾问时候可以展示
                LFImageLoaderOps.displayPic(agentModel.getPhotoHeadUrl(), mImgHeadPortrait, LFImageLoaderConfig.options_add_agent);
            }
        }
    }

    /**
     * 描述：已分配顾问人员，进行动画
     */
    public void setAgentModelByAnim(AgentModel agentModel) {
        // Order matters: clearing mAgentModel first lets setAgentModel load the photo, the timer
        // is stopped so no further tick or TimerStop arrives, and mAgentModel is stored before
        // startAnim because the animation listener reads it.
        if (agentModel != null) {
            mAgentModel = null; //置空后setAgentModel会加载头像
            setAgentModel(agentModel);
            stopTimer();
            mAgentModel = agentModel;
            startAnim();
        }
    }

    /**
     * 描述：设置弹出框提示
     */
    public void setDialogMsg(CharSequence msg) {
        mTxtMsg.setText(msg);
    }

    /**
     * 描述：初始化展示框
     */
    public void initView(int type) {
        //先重置各布局状态
        mViewSuccessSelAgent.setVisibility(GONE);
        // Every call starts from the waiting layout with the countdown stopped and its text
        // hidden, so the branches below only change what differs; any type other than the two
        // checked, such as SELECT_AGENT, keeps this waiting layout with its close button.
        mLoadingPointView.setVisibility(VISIBLE);
        mTxtTimer.setVisibility(GONE);
        mTxtKnow.setVisibility(GONE);
        stopTimer();
        if (type == GUEST_SEE_HOUSE_SUCCESS) {
            mViewSelectOrMsg.setVisibility(GONE);
            mImgCloseBtn.setVisibility(GONE);
            mLoadingPointView.setVisibility(GONE);
            mGuestSeeHouseSuccess.setVisibility(VISIBLE);
            mViewSuccessSelAgent.setVisibility(VISIBLE);
        } else {
            mViewSelectOrMsg.setVisibility(VISIBLE);
            mImgCloseBtn.setVisibility(VISIBLE);
            mGuestSeeHouseSuccess.setVisibility(GONE);
            // RESPONSE_MSG reuses the waiting area to show mTxtMsg but swaps the loader and close
            // icon for the acknowledge button.
            if (type == RESPONSE_MSG) {
                mTxtKnow.setVisibility(VISIBLE);
                mLoadingPointView.setVisibility(GONE);
                mImgCloseBtn.setVisibility(GONE);
            }
        }
    }

    /**
     * 描述：倒计时view
     */
    private void refreshTextView(int showTime) {
        // Ticks already queued when stopTimer ran find mTimer null and are ignored, so the text
        // cannot change after the countdown stops.
        if (mTimer != null) {
            mTxtTimer.setText(showTime + "秒");
        }
    }

    /**
     * 描述：启动定时器
     */
    public void startTimer(int showTime) {
        // Ends any running countdown first so two timers never share mCountNumber.
        stopTimer();
        mCountNumber = showTime;
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Example with showTime 3: the runs at 0, 1 and 2 s post 3, 2 and 1, and the run
                // at 3 s finds 0 and posts STOP_COUNT_DOWN. The counter is decremented on every
                // run, including the stopping one.
                if (mCountNumber > 0) {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("show_time", mCountNumber);
                    msg.setData(bundle);
                    msg.what = START_COUNT_DOWN;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(STOP_COUNT_DOWN);
                }
                mCountNumber--;
            }
        };
        // The earlier Timer was cancelled above, so only this one ticks.
        mTimer = new Timer();
        // The first run has no delay, so the starting value shows at once; later runs follow every
        // 1000 ms.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * 描述：停止定时器
     */
    public void stopTimer() {
        // Does nothing when no timer is running, so callers can call it repeatedly; Timer.cancel
        // also discards the scheduled task.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 描述：动画启动
     */
    public void startAnim() {
        // The waiting area rises 100 px and fades out while the card and the success area rise
        // from 80 px and 100 px below into place and fade in; translationY values are in pixels.
        ObjectAnimator animViewSelectOrMsgTransY = ObjectAnimator.ofFloat(mViewSelectOrMsg, "translationY", 0f, -100f);
        ObjectAnimator animViewSelectOrMsgAlpha = ObjectAnimator.ofFloat(mViewSelectOrMsg, "alpha", 1f, 0f);

        ObjectAnimator mSuccessSelAgentTransY = ObjectAnimator.ofFloat(mViewSuccessSelAgent, "translationY", 80f, 0f);
        ObjectAnimator mSuccessSelAgentAlpha = ObjectAnimator.ofFloat(mViewSuccessSelAgent, "alpha", 0f, 1f);

        ObjectAnimator mGuestSeeHouseSuccessTransY = ObjectAnimator.ofFloat(mGuestSeeHouseSuccess, "translationY", 100f, 0f);
        ObjectAnimator mGuestSeeHouseSuccessAlpha = ObjectAnimator.ofFloat(mGuestSeeHouseSuccess, "alpha", 0f, 1f);
        ObjectAnimator mImgHeadPortraitScaleY = ObjectAnimator.ofFloat(mImgHeadPortrait, "scaleY", 1f, 0f, 1f);

        animViewSelectOrMsgTransY.setDuration(ANIM_DURATION);
        animViewSelectOrMsgAlpha.setDuration(ANIM_DURATION);

        mSuccessSelAgentTransY.setDuration(ANIM_DURATION);
        mSuccessSelAgentAlpha.setDuration(ANIM_DURATION);

        mImgHeadPortraitScaleY.setDuration(ANIM_DURATION);

        mGuestSeeHouseSuccessTransY.setDuration(ANIM_DURATION);
        mGuestSeeHouseSuccessAlpha.setDuration(ANIM_DURATION);

        // All seven animators are joined with with, so they run together and the whole switch
        // takes ANIM_DURATION.
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(animViewSelectOrMsgTransY)
                .with(animViewSelectOrMsgAlpha)
                .with(mImgHeadPortraitScaleY)
                .with(mGuestSeeHouseSuccessTransY)
                .with(mGuestSeeHouseSuccessAlpha)
                .with(mSuccessSelAgentTransY)
                .with(mSuccessSelAgentAlpha);
        mAnimatorSet.addListener(animatorListener);
        mAnimatorSet.start();
    }

    /**
     * 描述：设置回调函数
     */
    public void setCallBack(ICallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Inflates the layout directly into this FrameLayout and caches its children, attaching the
     * shared click listener to the four clickable ids. Every public method relies on these fields,
     * and both constructors call this method first.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.layout_view_add_agent, this);
        mTxtTimer = (TextView) findViewById(R.id.tv_timer);
        mLoadingPointView = (LoadingPointView) findViewById(R.id.view_loading_point);
        mViewSuccessSelAgent = findViewById(R.id.frame_success_select_agent);
        mViewSelectOrMsg = findViewById(R.id.lin_select_or_msg);
        mGuestSeeHouseSuccess = findViewById(R.id.lin_guest_see_house_success);
        mTxtAgentName = (TextView) findViewById(R.id.tv_agent_name);
        mTxtSelfSupport = (TextView) findViewById(R.id.tv_self_support);
        mTxtAgentCompany = (TextView) findViewById(R.id.tv_agent_company);
        mImgCloseBtn = findViewById(R.id.img_guest_see_house_close_btn);
        mTxtMsg = (TextView) findViewById(R.id.tv_msg);
        mTxtKnow = (TextView) findViewById(R.id.tv_know);
        mTxtKnow.setOnClickListener(onClickListener);
        mImgCloseBtn.setOnClickListener(onClickListener);
        mImgHeadPortrait = (CircleImageView) findViewById(R.id.img_head_portrait);
        findViewById(R.id.tv_goto_house_record).setOnClickListener(onClickListener);
        findViewById(R.id.tv_confirm).setOnClickListener(onClickListener);
        mLoadingPointView.setEveryAnimelayed(400);
        mLoadingPointView.setLastAnimFinishDelayed(200);
        mLoadingPointView.init(3, R.drawable.bullet_white, LFUiOps.dip2px(120), LFUiOps.dip2px(60), LFUiOps.dip2px(120));
    }

    /**
     * Implemented by the host: onClose receives one of the HouseAddAgentFragment.ExitType values,
     * and TimerStop fires when the countdown reaches zero.
     */
    public interface ICallBack {
        //退出事件
        void onClose(int exitType);

        //倒计时结束
        void TimerStop();
    }
}
