/*
 * Pushes a reward request for one listing, then polls the server for its result and shows progress
 * in a search dialog. init sends the push. On success, startTimer starts a one-second Timer whose
 * ticks go through the static handler to count TOTAL_TIMES down from 60, and pushReward asks for
 * the result. While the status is CANCEL_SERVICE, pushReward retries every two seconds. If the
 * countdown reaches -1 with nothing stored in lBaseResponse, a timeout dialog appears, and its
 * close button stops the timer and resets the count. Cancelling from the button or the dialog
 * sends a cancel request and then calls remove.
 */
package com.solradex.landlord.business.house.reward;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.solradex.landlord.model.response.house.LdSearchResultResponse;
import com.solradex.landlord.util.GeneratedClassUtils;
import com.solradex.widget.SearchDialog;
import com.solradex.widget.dialog.CustomerFragmentCallBack;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.LFDialogOps;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

@EFragment(resName = "ld_fragment_searchserver_layout")
public class SearchSeverFragment extends LdBaseFragment {

    /**
     * These constants do more than one job. REWARD_SUCCESS is the timer's message code. Each
     * constant is also a status value compared with server responses. NO_AGENT, REWARD_SUCCESS and
     * CANCEL_SERVICE are also toast types for showToast(int, String).
     */
    private static final int REWARD_SUCCESS = 1;
    private static final int NO_AGENT = 0;
    private static final int NO_AGENT_FINISH = -1;
    private static final int CANCEL_SERVICE = 2;
    /**
     * Static, so one handler is shared by all instances of the fragment; each constructor replaces
     * it, and onDestroy clears its queue.
     */
    private static Handler handler;
    /**
     * The last poll response of any outcome. Any non-null value here keeps the timeout dialog from
     * showing. It is static, so it is shared across instances.
     */
    private static LdSearchResultResponse lBaseResponse;
    SearchDialog dialog;
    SearchDialog.Builder mBuilder;
    /**
     * The countdown in ticks. The value 60 also means "not started" to startTimer, and restTimes
     * sets it back to 60. Ticks run 60, 59 … -1, so the timeout check passes on the 61st tick,
     * about 61 seconds after the timer starts.
     */
    private int TOTAL_TIMES = 60;
    @FragmentArg
    public int mRewardTime;
    /**
     * Must be numeric text: it is parsed with Integer.valueOf, which throws NumberFormatException
     * otherwise.
     */
    @FragmentArg
    public String mPushId;
    @FragmentArg
    public String mRewardPercent;
    @FragmentArg
    public int mHouseId;
    private Timer timer;

    /**
     * The no-argument Handler binds to the looper of the constructing thread. Ticks sent from the
     * Timer thread are therefore handled there, where the countdown is changed and dialogs are
     * shown.
     */
    public SearchSeverFragment() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case REWARD_SUCCESS:
                        // Only fires once TOTAL_TIMES equals -1. Each tick decrements it, so
                        // the timeout is reached after the countdown runs out.
                        TOTAL_TIMES--;
                        if (TOTAL_TIMES == NO_AGENT_FINISH) {
                            if (lBaseResponse == null) {
                                //超时提示
                                showTimeOutDialog();
                            }
                        }
                        break;
                }
                super.handleMessage(msg);
            }

        };
    }

    @AfterViews
    public void init() {
        // With no push id there is nothing to push or poll, so an error toast is shown and the
        // page is removed at once.
        if (mPushId != null) {
            startPush();
        } else {
            showToast("数据异常，请稍后再试");
            remove();
        }
    }

    @Click(resName = "cancel_reward")
    public void cancelReward() {
        cacelReward();
    }

    private void startPush() {
        LdPushSeeHouseRequest ldPushSeeHouseRequest = new LdPushSeeHouseRequest();
        ldPushSeeHouseRequest.setPushId(Integer.valueOf(mPushId));
        loadData(ldPushSeeHouseRequest, LdBaseResponse.class, new OnReceivedDataListener<LdBaseResponse>() {
            @Override
            public void onReceivedData(LdBaseResponse response) {
                // The countdown, polling and search dialog start only after the push succeeds; a
                // failed push just shows the server message.
                if (response.succeeded()) {
                    startTimer();// 定时查询
                    showAlertDialog();
                } else {
                    showDialog(response.getMessage());
                }
            }
        });
    }

    private void startTimer() {
        // Only a fresh or reset countdown (still 60) gets a new Timer. Once ticks have lowered it,
        // a retry from reTryReward only polls again. Any old Timer is cancelled first so two never
        // tick together.
        if (TOTAL_TIMES == 60) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            // The task runs on the Timer's own thread, so it only posts a message and leaves all
            // state changes to the handler.
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // 每秒通知一次
                    Message message = new Message();
                    message.what = REWARD_SUCCESS;
                    handler.sendMessage(message);
                }
            }, 1000, 1000);
        }
        // The poll is sent on every call, whether or not a timer was started.
        pushReward();
    }

    private void pushReward() {
        LdGetPRResultRequest ldGetPRResultRequest = new LdGetPRResultRequest();

        if (mPushId != null) {
            ldGetPRResultRequest.setPushId(Integer.valueOf(mPushId));
        }
        loadData(ldGetPRResultRequest, LdSearchResultResponse.class, new OnReceivedDataListener<LdSearchResultResponse>() {
            @Override
            public void onReceivedData(LdSearchResultResponse response) {
                // Stored before the status check, so even a failed or empty response suppresses
                // the timeout dialog.
                lBaseResponse = response;

                if (response.succeeded() && response.data != null) {
                    // For example: status 2 schedules another startTimer in two seconds, which
                    // polls again. Status 1 pushes the data into the open search dialog. Status -1
                    // shows the custom toast with a blank title and removes the page. Status 0
                    // only closes the dialog and toasts. Any other value closes the dialog,
                    // removes the page and toasts.
                    switch (response.data.getStatus()) {
                        case REWARD_SUCCESS:
                            upData(response);
                            break;
                        case CANCEL_SERVICE:
                            reTryReward();
                            break;
                        case NO_AGENT_FINISH:
                            showToast(NO_AGENT, response.data.getMessage());
                            dismissDialog();
                            remove();
                            break;
                        case NO_AGENT:
                            dismissDialog();
                            showToast(response.data.getMessage());
                            break;
                        default:
                            dismissDialog();
                            remove();
                            showToast(response.data.getMessage());
                            break;
                    }

                }
            }
        });
    }


    private void showTimeOutDialog() {
        // Builds a custom dialog from the timeout layout, stretched to match its parent. The close
        // button cancels the timer and resets the count to 60, so a later startTimer can schedule
        // a fresh one.
        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.CUSTOMER, "");
        builder.setCustomerFragmentCallBack(new CustomerFragmentCallBack() {
            @Override
            public View getCustomerView(String mTag) {
                View view = View.inflate(getActivity(), R.layout.ld_addagent_timeout_layout, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(layoutParams);
                view.findViewById(R.id.tv_agent_close).
                        setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                                restTimes();//关闭超时对话框后重置倒计时
                            }
                        });
                return view;
            }

        });
        LFDialogOps.showDialogFragment(getChildFragmentManager(), builder.create());

    }

    /**
     * Sets an activity result, then opens LdHaveRewardFragment with the house id in its bundle.
     */
    private void enterChart() {
        getActivity().setResult(74581);
        LdPageJumpBuilder jumpBuilder = new LdPageJumpBuilder();
        Bundle bundle = new Bundle();
        bundle.putInt("sellhoueid", mHouseId);
        jumpBuilder.setPage(GeneratedClassUtils.getInstance(LdHaveRewardFragment.class)).setManager(getActivity().getSupportFragmentManager()).setData(bundle).create().jump(1);
    }

    /**
     * Inflates the radar toast layout and picks the title by type. REWARD_SUCCESS gets a fixed
     * success title, and NO_AGENT and CANCEL_SERVICE get a blank one. Any other type keeps the
     * layout's own title text. The toast is centred and long.
     */
    private void showToast(int type, String message) {
        LayoutInflater inflater = getLayoutInflater(null);
        View layout1 = inflater.inflate(R.layout.ld_view_radar_toast,
                (ViewGroup) getActivity().findViewById(R.id.radar_toast_view));
        TextView title = (TextView) layout1.findViewById(R.id.tvTitleToast);
        TextView text = (TextView) layout1.findViewById(R.id.tvTextToast);
        switch (type) {
            case NO_AGENT:
                title.setText("");
                text.setText(message);
                break;
            case REWARD_SUCCESS:
                title.setText("预约成功!");
                text.setText(message);
                break;
            case CANCEL_SERVICE:
                title.setText("");
                text.setText(message);
                break;
        }
        Toast toast = new Toast(getActivity());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout1);
        toast.show();
    }


    /**
     * Any successful response removes the page and resets the count, whatever its status; only the
     * toast text tells success from failure. A response marked unsuccessful only shows its message
     * and leaves the page open. A network error shows the error text, removes the page and resets
     * the count.
     */
    private void cacelReward() {
        LdCancelRewardRequest ldCancelRewardRequest = new LdCancelRewardRequest();

        if (mPushId != null) {
            ldCancelRewardRequest.setPushId(Integer.valueOf(mPushId));
        }
        loadData(ldCancelRewardRequest, LdBaseResponse.class, new OnReceivedDataListener<LdBaseResponse>() {
                    @Override
                    public void onReceivedData(LdBaseResponse response) {
                        if (response.succeeded()) {
                            switch (response.getStatus()) {
                                case REWARD_SUCCESS:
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
                }

                , new OnReceivedErrorListener() {
                    @Override
                    public void onReceivedError(PeonyError error) {
                        showDialog(getVolleyErrorMessage(error));
                        remove();
                        restTimes();
                    }
                }

        );
    }

    /**
     * Setting the count back to its start value re-arms the timeout and lets startTimer create a
     * timer again.
     */
    private void restTimes() {
        TOTAL_TIMES = 60;
    }

    /**
     * Posted to the shared handler, so a pending retry is also dropped by
     * removeCallbacksAndMessages in onDestroy.
     */
    private void reTryReward() {
        //延迟两秒钟，继续请求
        handler.postDelayed(new Runnable() {
            public void run() {
                startTimer();// 定时查询
            }

        }, 2000);
    }

    /**
     * mBuilder is kept so that upData can fill results into the dialog later. Confirm opens the
     * reward page and closes the dialog, while cancel closes it and sends the cancel request.
     */
    public void showAlertDialog() {
        mBuilder = new SearchDialog.Builder(getActivity());
        mBuilder.setMessage("正在为您搜索区域专属经纪人...");
        mBuilder.setTitle("test1");
        mBuilder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        enterChart();
                        dismissDialog();
                    }
                });

        mBuilder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        cacelReward();
                    }
                });

        dialog = mBuilder.create();
        dialog.show();


    }

    void dismissDialog() {
        // dialog stays null until showAlertDialog runs, for example when the push failed.
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    /**
     * Forwards a status-1 result to the dialog builder that showAlertDialog stored.
     */
    private void upData(LdSearchResultResponse res) {
        if (res != null) {
            mBuilder.upData(res);
        }

    }

    /**
     * Clears queued ticks and pending retries from the handler and cancels the Timer, so neither
     * keeps feeding this fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
    }
}
