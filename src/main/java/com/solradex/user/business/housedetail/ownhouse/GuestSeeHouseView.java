/*
 * Shows the booking dialog's content in one of three states: waiting for an agent, a message with
 * no agent, or a booked viewing with the agent card. initView switches between these states by
 * toggling which child views are visible. A countdown runs on a java.util.Timer thread and posts
 * each tick to mHandler. mHandler updates the label on the thread that built the view, and once
 * the count passes zero it stops the timer and reports TimerStop. When an agent arrives,
 * setAgentModelByAnim fills the card, stops the countdown and plays a 350 ms cross-fade into the
 * booked state. Button taps become exit types passed to ICallBack.onClose.
 */
package com.solradex.user.business.housedetail.ownhouse;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrefen.tool.Avoid2Click;
import com.solradex.base.component.imageloader.LFImageLoaderConfig;
import com.solradex.net.business.model.AgentModel;
import com.solradex.net.ops.LFImageLoaderOps;
import com.solradex.ops.LFUiOps;
import com.solradex.user.R;
import com.solradex.widget.CircleImageView;
import com.solradex.widget.animview.LoadingPointView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 预约看房-------选择经纪人View
 */
public class GuestSeeHouseView extends FrameLayout {

    public static final int RESPONSE_MSG = 0x11000;//当前状态 没有选到经纪人的界面（显示提示消息）
    public static final int SELECT_AGENT = 0x11001;//当前状态 正在选择经纪人的界面
    public static final int GUEST_SEE_HOUSE_SUCCESS = 0x11002;//当前状态 预约看房发起成功的界面
    /**
     * Null until setAgentModelByAnim stores an agent. While it is null, setAgentModel loads the
     * portrait itself; once it is set, the animation listener's delayed load does it and reads
     * this field.
     */
    private AgentModel mAgentModel;

    private static final int ANIM_DURATION = 350;  //主要动画动画执行时间

    private View mViewSuccessSelAgent;//选中经纪人后的View
    private View mViewSelectOrMsg;//选择经纪人的View 或者 选择经纪人后经纪人信息View
    private View mGuestSeeHouseSuccess;//预约看房成功

    //选择经纪人View
    private LoadingPointView mLoadingPointView;

    private TextView mTxtSelfSupport;

    //选中经纪人后的View
    private TextView mTxtAgentName;
    private TextView mTxtAgentCompany;
    private TextView mTxtAgentMessage;
    private CircleImageView mImgHeadPortrait;

    private View mImgCloseBtn;


    private TextView mTxtMsg;
    private TextView mTxtKnow;
    private TextView mTxtTimer;
    private int mCountNumber;//用户获取定时取值和显示用
    /**
     * Read only inside setAgentModel, so it has to be set before the agent for the right contact
     * text to be chosen.
     */
    private boolean isWorkTime;//是否上班时间
    /**
     * Message codes for mHandler; a tick carries the remaining seconds in the bundle key
     * show_time.
     */
    private static final int START_COUNT_DOWN = 0x11003;//显示定时
    private static final int STOP_COUNT_DOWN = 0x11004;//停止定时器

    /**
     * Non-null only while a countdown runs. stopTimer nulls it, and refreshTextView uses that to
     * ignore ticks still queued after a stop.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private Context mContext;
    private ICallBack mCallBack;

    public GuestSeeHouseView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public GuestSeeHouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Fills the agent card; null input changes nothing. The company line hides when its text is
     * empty. The contact text depends on isWorkTime at the moment of this call, so setIsWorkTime
     * must come first. The portrait loads here only while mAgentModel is null.
     */
    public void setAgentModel(AgentModel agentModel) {
        if (agentModel != null) {
            mTxtAgentName.setText(agentModel.getName());
            mTxtSelfSupport.setVisibility(View.GONE);
            mTxtAgentCompany.setVisibility(TextUtils.isEmpty(agentModel.getCompanyName()) ? View.GONE : View.VISIBLE);
            mTxtAgentCompany.setText(agentModel.getCompanyName());
            if (isWorkTime)
                mTxtAgentMessage.setText("经纪人将在10分钟内与您联系");
            else
                mTxtAgentMessage.setText("经纪人将在上班后(9:00-22:00)第一时间与您联系");
            if (mAgentModel == null)
                LFImageLoaderOps.displayPic(agentModel.getPhotoHeadUrl(), mImgHeadPortrait, LFImageLoaderConfig.options_add_agent);
        }
    }


    public void setIsWorkTime(boolean isWorkTime){
        this.isWorkTime = isWorkTime;
    }

    /**
     * Clears mAgentModel so setAgentModel loads the portrait, then stops the countdown. The model
     * is stored before startAnim because the listener's delayed picture load reads mAgentModel and
     * would throw on null.
     */
    public void setAgentModelByAnim(AgentModel agentModel) {
        if (agentModel != null) {
            mAgentModel = null;
            setAgentModel(agentModel);
            stopTimer();
            mAgentModel = agentModel;
            startAnim();
        }
    }

    public void setDialogMsg(CharSequence charSequence){
        mTxtMsg.setText(charSequence);
    }

    /**
     * First resets the shared parts: agent card hidden, loading dots shown, timer label and OK
     * button hidden, countdown stopped. Any status other than GUEST_SEE_HOUSE_SUCCESS and
     * RESPONSE_MSG is handled like SELECT_AGENT, with the selection panel and close button shown
     * and the dots kept.
     */
    public void initView(int status) {

        mViewSuccessSelAgent.setVisibility(View.GONE);
        mLoadingPointView.setVisibility(View.VISIBLE);
        mTxtTimer.setVisibility(View.GONE);
        mTxtKnow.setVisibility(View.GONE);
        stopTimer();
        if (status == GUEST_SEE_HOUSE_SUCCESS) {//预约看房成功后的界面设置
            mViewSelectOrMsg.setVisibility(View.GONE);
            mImgCloseBtn.setVisibility(View.GONE);

            mLoadingPointView.setVisibility(View.GONE);

            mGuestSeeHouseSuccess.setVisibility(View.VISIBLE);
            mViewSuccessSelAgent.setVisibility(View.VISIBLE);
        } else {
            mViewSelectOrMsg.setVisibility(View.VISIBLE);
            mImgCloseBtn.setVisibility(View.VISIBLE);
            mGuestSeeHouseSuccess.setVisibility(View.GONE);

            // Message state: the dots give way to the OK button, and the close button shown just
            // above is hidden again.
            if (status == RESPONSE_MSG) {//显示提示消息的界面的相关设置
                mImgHeadPortrait.setVisibility(View.VISIBLE);
                mTxtKnow.setVisibility(View.VISIBLE);
                mLoadingPointView.setVisibility(View.GONE);
                mImgCloseBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The parameter shadows the field; its value comes from the message bundle. The null check
     * stops a tick queued before stopTimer from rewriting the label after the stop.
     */
    private void refreshTextView(int mCountNumber) {
        if (mTimer != null)
            mTxtTimer.setText(mCountNumber + "秒");
    }

    /**
     * Ticks once a second, starting at once. With time 70 the label shows 70 down to 1, then the
     * tick after that sends STOP_COUNT_DOWN, about 70 seconds in. Each call cancels the old Timer
     * before making a new one.
     */
    public void startTimer(int time) {
        stopTimer();
        mCountNumber = time;
        // run executes on the Timer's background thread, so it only posts messages; views are
        // touched only in mHandler.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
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
        mTimer = new Timer();
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * Cancelling stops future runs of the task, but messages already queued in mHandler are still
     * delivered.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    /**
     * Runs all seven animators together for ANIM_DURATION (350 ms). The selection panel rises 100
     * px and fades out, and the agent card and success panel rise from 80 and 100 px below while
     * fading in. At the same time the portrait squashes vertically to zero and back. Translation
     * values are pixels, not dp.
     */
    public void startAnim() {

        ObjectAnimator animViewSelectOrMsgTransY = ObjectAnimator.ofFloat(mViewSelectOrMsg, "translationY", 0f, -100f);
        ObjectAnimator animViewSelectOrMsgAlpha = ObjectAnimator.ofFloat(mViewSelectOrMsg, "alpha", 1f, 0f);

        ObjectAnimator mSuccessSelAgentTransY = ObjectAnimator.ofFloat(mViewSuccessSelAgent, "translationY", 80f, 0f);
        ObjectAnimator mSuccessSelAgentAlpha = ObjectAnimator.ofFloat(mViewSuccessSelAgent, "alpha", 0f, 1f);

        ObjectAnimator mGuestSeeHouseSuccessTransY = ObjectAnimator.ofFloat(mGuestSeeHouseSuccess, "translationY", 100f, 0f);
        ObjectAnimator mGuestSeeHouseSuccessAlpha = ObjectAnimator.ofFloat(mGuestSeeHouseSuccess, "alpha", 0f, 1f);

        // With three keyframes over 350 ms, the scale reaches 0 at 175 ms, the moment the listener
        // loads the new portrait.
        ObjectAnimator mImgHeadPortraitScaleY = ObjectAnimator.ofFloat(mImgHeadPortrait, "scaleY", 1.0f, 0f, 1.0f);
        animViewSelectOrMsgTransY.setDuration(ANIM_DURATION);
        animViewSelectOrMsgAlpha.setDuration(ANIM_DURATION);
        mSuccessSelAgentTransY.setDuration(ANIM_DURATION);
        mSuccessSelAgentAlpha.setDuration(ANIM_DURATION);

        mImgHeadPortraitScaleY.setDuration(ANIM_DURATION);

        mGuestSeeHouseSuccessTransY.setDuration(ANIM_DURATION);
        mGuestSeeHouseSuccessAlpha.setDuration(ANIM_DURATION);


        // The play().with() chain starts every animator at the same moment; none of them is
        // sequenced after another.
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
     * The views have to be made visible in onAnimationStart; otherwise their fade-in would run
     * while they are hidden.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {//动画开始，初始化 经纪人信息
            mLoadingPointView.setVisibility(View.GONE);
            mViewSuccessSelAgent.setVisibility(View.VISIBLE);
            mGuestSeeHouseSuccess.setVisibility(View.VISIBLE);
            // The delay is 350 / 2 = 175 ms, when the portrait's vertical scale is 0, so the new
            // picture appears as it grows back. Handler() binds to the looper of the thread
            // running this callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LFImageLoaderOps.displayPic(mAgentModel.getPhotoHeadUrl(), mImgHeadPortrait, LFImageLoaderConfig.options_add_agent);
                }
            }, ANIM_DURATION / 2);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        // Hides the faded-out selection panel, the timer label and the close button so they no
        // longer take up layout space or receive taps.
        @Override
        public void onAnimationEnd(Animator animation) {//动画结束 界面重置为初始化
            mTxtTimer.setVisibility(View.GONE);
            mViewSelectOrMsg.setVisibility(View.GONE);
            mImgCloseBtn.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }
    };

    public void setCallBack(ICallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Built when the view is constructed, so it dispatches on that thread's looper; the Timer's
     * ticks are handed over to it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case START_COUNT_DOWN:
                    int time = msg.getData().getInt("show_time");
                    refreshTextView(time);
                    break;
                // The Timer is stopped before the callback runs, so the listener sees no countdown
                // still running.
                case STOP_COUNT_DOWN:
                    stopTimer();
                    if (mCallBack != null)
                        mCallBack.TimerStop();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Inflates the layout as children of this FrameLayout and caches each child used elsewhere.
     * Every later method assumes these lookups found their views, so the layout ids must match.
     */
    private void init() {
        LayoutInflater li = LayoutInflater.from(mContext);
        li.inflate(R.layout.layout_view_add_agent, this);

        mTxtTimer = (TextView) findViewById(R.id.tv_timer);
        mLoadingPointView = (LoadingPointView) findViewById(R.id.view_loading_point);
        mViewSuccessSelAgent = findViewById(R.id.frame_success_select_agent);
        mViewSelectOrMsg = findViewById(R.id.lin_select_or_msg);
        mGuestSeeHouseSuccess = findViewById(R.id.lin_guest_see_house_success);
        mTxtAgentName = (TextView) findViewById(R.id.tv_agent_name);
        mTxtSelfSupport = (TextView) findViewById(R.id.tv_self_support);
        mTxtAgentCompany = (TextView) findViewById(R.id.tv_agent_company);
        mTxtAgentMessage = (TextView) findViewById(R.id.tv_agent_message);
        mImgCloseBtn = findViewById(R.id.img_guest_see_house_close_btn);
        mTxtMsg = (TextView) findViewById(R.id.tv_msg);
        mTxtKnow = (TextView) findViewById(R.id.tv_know);

        mTxtKnow.setOnClickListener(onClickListener);
        mImgCloseBtn.setOnClickListener(onClickListener);
        mImgHeadPortrait = (CircleImageView) findViewById(R.id.img_head_portrait);
        mImgHeadPortrait.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_goto_house_record).setOnClickListener(onClickListener);
        findViewById(R.id.tv_confirm).setOnClickListener(onClickListener);

        // Settings for the loading dots, passed straight to LoadingPointView; the sizes are
        // converted with LFUiOps.dip2px.
        mLoadingPointView.setEveryAnimelayed(400);
        mLoadingPointView.setLastAnimFinishDelayed(200);
        mLoadingPointView.init(3, R.drawable.bullet_white, LFUiOps.dip2px(120), LFUiOps.dip2px(60), LFUiOps.dip2px(120));
    }

    /**
     * One listener serves all four buttons. Taps that Avoid2Click reports as a fast double click
     * are dropped, and each id is mapped to an ExitType, with OK and close both meaning normal. If
     * no callback is set, taps do nothing.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int resId = v.getId();
            if (!Avoid2Click.isFastDoubleClick()) {
                if (R.id.tv_goto_house_record == resId) {
                    if (mCallBack != null)
                        mCallBack.onClose(HouseAddAgentFragment.ExitType.gotoHouseRecord);
                } else if (R.id.tv_know == resId) {
                    if (mCallBack != null)
                        mCallBack.onClose(HouseAddAgentFragment.ExitType.normal);
                } else if (R.id.tv_confirm == resId) {
                    if (mCallBack != null)
                        mCallBack.onClose(HouseAddAgentFragment.ExitType.confirm);
                } else if (R.id.img_guest_see_house_close_btn == resId) {
                    if (mCallBack != null)
                        mCallBack.onClose(HouseAddAgentFragment.ExitType.normal);
                }
            }
        }
    };

    /**
     * onClose receives a HouseAddAgentFragment.ExitType value; TimerStop is called from mHandler
     * when the countdown passes zero.
     */
    public interface ICallBack {
        void onClose(int exitType);   //   1. 预约看房选择经纪人  (确认) 服务发起中点击“确认然后前往”  2. 回访界面 点击”前往我的看房“ 3. 无经纪人回访界面关闭
        void TimerStop();            //   停止计时
    }


}
