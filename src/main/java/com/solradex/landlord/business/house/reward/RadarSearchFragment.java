/*
 * Runs a timed radar search after a see-house push. It sends the push request, and when the server
 * accepts it, it starts a one-minute countdown and polls for the result every two seconds until
 * the poll succeeds, the server reports the search finished, or time runs out. A java.util.Timer
 * ticks once a second on its own thread and only posts messages to a Handler, which updates the
 * countdown text and handles the timeout. Result polls are chained through the same Handler.
 * TOTAL_TIMES is shared by the tick, startSearch and restTimes.
 */
package com.solradex.landlord.business.house.reward;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrefen.network.base.PeonyError;
import com.zenrefen.network.listener.OnReceivedDataListener;
import com.zenrefen.network.listener.OnReceivedErrorListener;
import com.solradex.landlord.R;
import com.solradex.landlord.base.LdBaseFragment;
import com.solradex.landlord.base.LdBaseResponse;
import com.solradex.landlord.manager.LdPageJumpBuilder;
import com.solradex.landlord.model.request.house.LdCancelRewardRequest;
import com.solradex.landlord.model.request.house.LdGetPRResultRequest;
import com.solradex.landlord.model.request.house.LdPushSeeHouseRequest;
import com.solradex.landlord.util.GeneratedClassUtils;
import com.solradex.widget.dialog.CustomerFragmentCallBack;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;
import com.solradex.widget.radar.SearchDevicesView;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "ld_fragment_radar_search")
public class RadarSearchFragment extends LdBaseFragment {
    /**
     * Callback the host supplies through setGoBace; exitAnim calls goBackPree once the radar exit
     * animation has ended, after cancelling the timer.
     */
    public interface GoBack {
        void goBackPree();
    }

    private GoBack goBack;

    /**
     * May be left unset or set to null; exitAnim then only hides the radar view and the host is
     * not notified.
     */
    public void setGoBace(GoBack goBack) {
        this.goBack = goBack;
    }

    /**
     * Passed on unchanged under the key "mHouseId" to the page that enterChart opens when the
     * result poll reports status 1.
     */
    @FragmentArg
    public int mHouseId;
    /**
     * Each request builder parses it with Integer.valueOf, so it must hold a decimal integer or
     * the call throws NumberFormatException; when it is null, requests go out without a push id.
     */
    @FragmentArg
    public String mPushId;
    @ViewById(resName = "tv_houseselectagent_topmessage")
    public TextView topMessageTv;

    @ViewById(resName = "search_device_view")
    public SearchDevicesView search_device_view;    //扫描雷达

    /**
     * Read by the Handler on each tick.
     */
    @ViewById(resName = "timer_tv")
    public TextView timer_tv;    //定时器(寻找中...剩余秒数)

    /**
     * Status codes of the result poll, checked in startSearch; NO_AGENT and CANCEL_SERVICE also
     * serve as the toast type passed to showToast.
     */
    private static final int NO_AGENT = 0;            //预约失败,搜索中...
    private static final int REWARD_SUCCESS = 1;    //预约成功
    private static final int CANCEL_SERVICE = 2;    //取消悬赏成功
    private static final int NO_AGENT_FINISH = -1;    //预约失败并且倒计时结束
    /**
     * Seconds left, counting from 60 down to -1; the value 60 also tells startSearch the timer is
     * not yet scheduled. Ticks at 1 s, 2 s, … show 60s, 59s, … down to 0s on the 61st tick, and
     * the 62nd tick, about 62 s in, finds -1 and ends the countdown.
     */
    private int TOTAL_TIMES = 60;

    /**
     * 创建倒计时有关的对象
     * Timer主要负责计划任务的功能,也就是在指定时间执行某一任务。
     * 一个Timer对应一个线程,因此通过一个Timer来调度多个而相同的TimerTask是不可取的,
     * 因为一个Timer对应一个线程,所以如果一个TimerTask执行的时间较长,会影响下一个任务的执行。
     */
    private final Timer timer = new Timer();

    /**
     * 每隔1秒发送一条消息通知
     */
    private final TimerTask task = new TimerTask() {
        // Runs on the Timer's own thread, so it touches no views and only sends a what=1 message
        // to the handler.
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };
    /**
     * Created without a Looper, so it is bound to the thread that constructs the fragment;
     * countdown ticks and reTry's delayed polls both run there.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {   //消息
                // The post-decrement shows the current value and then lowers it, so the last text
                // shown is "0s" and the next tick falls into the else branch.
                if (TOTAL_TIMES != -1) {
                    //倒计时中,显示剩余秒数
                    timer_tv.setText(Integer.toString(TOTAL_TIMES--) + "s");
                } else {
                    // The countdown is over, so the timer stops ticking. The timeout dialog appears
                    // only when no result response has arrived, and no later tick shows it again.
                    timer.cancel();//退出计时器
                    if (ldBaseResponse == null) {
                        showTimeOutDialog();
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    @AfterViews
    public void init() {
        // The push request goes out first; the countdown and polling start only from its success
        // callback, while the radar starts sweeping right away.
        pushSeeHouse();
        initControl();
        initView();
    }

    private void initView() {
        inAnim();
    }

    private void initControl() {
        // Clearing the will-not-draw flag makes Android call the radar view's own drawing code
        // instead of skipping it.
        search_device_view.setWillNotDraw(false);
    }

    @Click(resName = "cancel_reward")
    public void cancelReward() {
        //取消服务
        cacelService();
    }


    /**
     * 发起预约看房
     */
    private void pushSeeHouse() {
        LdPushSeeHouseRequest ldPushSeeHouseRequest = new LdPushSeeHouseRequest();
        if (mPushId != null) {
            ldPushSeeHouseRequest.setPushId(Integer.valueOf(mPushId));
        }
        loadData(ldPushSeeHouseRequest, LdBaseResponse.class, new OnReceivedDataListener<LdBaseResponse>() {
            @Override
            public void onReceivedData(LdBaseResponse response) {
                // Only a succeeded response with status 1 starts the search; any other status, an
                // unsucceeded response or a network error shows the message through showDialog,
                // whose negative button sends this push again.
                if (response.succeeded()) {
                    switch (response.getStatus()) {
                        case 1:
                            startSearch();
                            break;
                        default:
                            showDialog(response.getMessage());
                            break;
                    }
                } else {
                    showDialog(response.getMessage());
                }
            }
        }, new OnReceivedErrorListener() {
            @Override
            public void onReceivedError(PeonyError error) {
                showDialog(getVolleyErrorMessage(error));
            }
        });
    }

    /**
     * 开始搜索雷达
     */
    private void startSearch() {
        // Only the first call, made while the count is still 60, schedules the tick, since a
        // TimerTask can be scheduled once. A retry runs at least two seconds in, after the first
        // tick at one second has already lowered the count.
        if (TOTAL_TIMES == 60) {
            timer.schedule(task, 1000, 1000);   //每隔1s钟发送延时消息
        }
        // 获取预约结果
        LdGetPRResultRequest ldGetPRResultRequest = new LdGetPRResultRequest();
        if (mPushId != null) {
            ldGetPRResultRequest.setPushId(Integer.valueOf(mPushId));
        }
        // 循环调用: a reply that is still searching schedules the next poll through reTry
        loadData(ldGetPRResultRequest, LdBaseResponse.class, new OnReceivedDataListener<LdBaseResponse>() {
            @Override
            public void onReceivedData(LdBaseResponse response) {
                // Kept per page, so only a response to this page's search stops the timeout dialog.
                ldBaseResponse = response;
                // A null response is stored but otherwise ignored: no retry is posted, so polling
                // stops while the countdown keeps running.
                if (response != null) {
                    switch (response.getStatus()) {
                        case NO_AGENT:          //预约失败,搜索中...
                            reTry();
                            break;
                        case REWARD_SUCCESS:    //预约成功
                            timer.cancel();//退出计时器
                            showToast(REWARD_SUCCESS, response.getMessage());
                            enterChart();   //进入聊天页面
                            break;
                        case NO_AGENT_FINISH:   //预约失败并且倒计时结束
                            // This status reuses the NO_AGENT toast type, so the server message
                            // shows under an empty title.
                            showToast(NO_AGENT, response.getMessage());
                            remove();
                            break;
                        default:                //循环请求
                            reTry();
                            break;
                    }
                }
            }
        }, new OnReceivedErrorListener() {
            @Override
            public void onReceivedError(PeonyError error) {
                // A failed poll posts no retry; the dialog's buttons then decide between leaving
                // and sending the push again.
                showDialog(getVolleyErrorMessage(error));
            }
        });
    }

    /**
     * Result of this page's last poll, null until one arrives.
     */
    private LdBaseResponse ldBaseResponse;

    //入场动画
    private void inAnim() {
        search_device_view.setSearching(true);

    }

    /**
     * 自定义弹框方式
     */
    @Override
    public void showDialog(String content) {
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "");
        builder.setDialogContext(content).setTag("makeSure").setBackAble(false).
                setExecuteDialogFragmentCallBack(new ExecuteDialogFragmentCallBack() {
                    @Override
                    public void onPositiveBtnClick(String tag) {
                        // The positive button leaves the page: it starts the exit animation, stops
                        // the countdown, removes the page and resets the count, which also drops
                        // any poll still waiting in the handler.
                        exitAnim();
                        if (timer != null) {
                            timer.cancel();//退出计时器
                        }
                        remove();
                        restTimes();
                    }

                    @Override
                    public void onNegativeBtnClick(String tag) {
                        // The negative button sends the push request again, restarting from init's
                        // first step without touching the countdown.
                        pushSeeHouse();
                    }
                }).setSpaceAble(false);
        LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
    }

    /**
     * 自定义弹框方式
     */
    private void showTimeOutDialog() {
        // Shown once the countdown ends with no poll result; its custom layout has only the close
        // view wired to an action.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.CUSTOMER, "");
        builder.setCustomerFragmentCallBack(new CustomerFragmentCallBack() {

            @Override
            public View getCustomerView(String mTag) {
                View view = View.inflate(getActivity(), R.layout.ld_addagent_timeout_layout, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(layoutParams);
                view.findViewById(R.id.tv_agent_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing cancels the already finished timer again, removes the page and
                        // resets the count, as showDialog's positive button does, but without the
                        // exit animation.
                        if (timer != null) {
                            timer.cancel();//退出计时器
                        }
                        remove();
                        restTimes();
                    }
                });
                return view;
            }
        });
        LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());
    }

    //退场动画
    private void exitAnim() {
        Animation radar_anim_enter = AnimationUtils.loadAnimation(getActivity(),
                R.anim.radar_anim_exit);
        radar_anim_enter.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the exit animation ends the radar is hidden, and the host is notified
                // through goBackPree only if a GoBack was set.
                search_device_view.setVisibility(View.GONE);
                if (goBack != null) {
                    if (timer != null) {
                        timer.cancel();//退出计时器
                    }
                    goBack.goBackPree();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        search_device_view.startAnimation(radar_anim_enter);
    }

    /**
     * 进入聊天页面
     */
    private void enterChart() {
        LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
        Bundle bundle = new Bundle();
        bundle.putInt("mHouseId", mHouseId);
        jumpBuilder.setPage(GeneratedClassUtils.getInstance(LdHaveRewardFragment.class)).
                setManager(this.getActivity().getSupportFragmentManager()).
                setData(bundle).
                create().
                jump(3);
    }

    /**
     * 显示自定义的Toast
     *
     * @param type    提示类型
     * @param message 提示内容
     */
    private void showToast(int type, String message) {
        // A root found in the activity is passed, so the layout is attached to it and inflate
        // returns that root; if the activity lacks that view, the bare layout comes back.
        LayoutInflater inflater = getLayoutInflater(null);
        View layout = inflater.inflate(R.layout.ld_view_radar_toast,
                (ViewGroup) getActivity().findViewById(R.id.radar_toast_view));
        TextView title = (TextView) layout.findViewById(R.id.tvTitleToast);
        TextView text = (TextView) layout.findViewById(R.id.tvTextToast);

        // Only REWARD_SUCCESS gets a title; NO_AGENT and CANCEL_SERVICE clear it, and any other
        // type leaves the layout's own title and text untouched.
        switch (type) {
            case NO_AGENT:     //预约失败,搜索中...
                title.setText("");
                text.setText(message);
                break;

            case REWARD_SUCCESS:    //预约成功
                title.setText("预约成功!");
                text.setText(message);
                break;

            case CANCEL_SERVICE:    //取消悬赏
                title.setText("");
                text.setText(message);
                break;
        }
        Toast toast = new Toast(getActivity());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * 取消悬赏
     */
    private void cacelService() {
        LdCancelRewardRequest ldCancelRewardRequest = new LdCancelRewardRequest();
        if (mPushId != null) {
            ldCancelRewardRequest.setPushId(Integer.valueOf(mPushId));
        }
        loadData(ldCancelRewardRequest, LdBaseResponse.class, new OnReceivedDataListener<LdBaseResponse>() {
            @Override
            public void onReceivedData(LdBaseResponse response) {
                // A succeeded response leaves the page and resets the count whatever its status,
                // and only the toast text differs. An unsucceeded one only shows the dialog, while
                // a network error shows the dialog and also leaves the page.
                if (response.succeeded()) {
                    switch (response.getStatus()) {
                        case 1:    //取消悬赏成功
                            showToast(CANCEL_SERVICE, "取消悬赏成功!");
                            remove();
                            restTimes();
                            break;
                        default:
                            showToast(CANCEL_SERVICE, "操作失败!");
                            remove();
                            restTimes();
                            break;
                    }
                } else {
                    showDialog(response.getMessage());
                }
            }
        }, new OnReceivedErrorListener() {
            @Override
            public void onReceivedError(PeonyError error) {
                showDialog(getVolleyErrorMessage(error));
                remove();
                restTimes();
            }
        });
    }

    /**
     * 重置计数器
     */
    private void restTimes() {
        // Called as the page is left. A result poll still pending would find 60 here and schedule
        // the used task on the timer again, which throws, so it is dropped.
        handler.removeCallbacksAndMessages(null);
        TOTAL_TIMES = 60;
    }

    /**
     * 进入下一次请求
     */
    private void reTry() {
        //每2s重新获取预约结果
        handler.postDelayed(new Runnable() {
            // Runs on the handler's thread two seconds later; restTimes and onDestroy drop it
            // while it is still pending, so leaving the page ends the poll chain.
            @Override
            public void run() {
                startSearch();
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        // Stops the countdown and the pending poll, so nothing runs after the page is gone.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
