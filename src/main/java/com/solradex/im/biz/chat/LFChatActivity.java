/*
 * Hosts a single or group chat fragment chosen from the launching intent's chatType and keeps the
 * chatImId for later comparison. While resumed, a preference flag marks that a conversation is on
 * screen; onStop clears it. Group change local broadcasts make the current fragment refresh its
 * messages. For single chats, a delayed message triggers a check that can ask the user to enable
 * notifications, at most once per calendar day.
 */
package com.solradex.im.biz.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.solradex.base.common.LFTitleBarActivity;
import com.zenrefen.sdk.WFragment;
import com.solradex.base.util.DateUtil;
import com.solradex.base.util.SpannableUtil;
import com.solradex.base.util.preference.LFSaver;
import com.solradex.im.R;
import com.solradex.im.base.EaseUI;
import com.solradex.im.base.ui.EaseChatFragment;
import com.solradex.im.bridge.BadgeUtil;
import com.solradex.im.constant.EaseConstant;
import com.solradex.widget.dialog.DialogExchangeModel;
import com.solradex.widget.dialog.DialogType;
import com.solradex.widget.dialog.ExecuteDialogFragmentCallBack;
import com.solradex.widget.dialog.LFDialogOps;

import java.util.Date;

/**
 * 聊天界面统一Activity跳转
 */
public class LFChatActivity extends LFTitleBarActivity {
        /**
         * 跳转到IM页面的参数
         */
        public static String KEY_TO_CHAT_PARAMS = "KEY_TO_CHAT_PARAMS";
        /**
         * Request codes shared with the chat fragments. GroupChatFragment matches 20, 18, 19 and
         * 22 against these constants in onActivityResultBack, so the values must stay distinct.
         */
        public static final int REQUEST_TO_RECORD_VIDEO = 20;
        public static final int REQUEST_CODE_MAP = 1;
        public static final int REQUEST_CODE_CAMERA = 2;
        public static final int REQUEST_CODE_LOCAL = 3;
        public static final int REQUEST_CODE_COLLECT_HOUSE = 21;
        public final static int REQUEST_TO_MEMBER_LIST = 18;//查询群成员
        public final static int REQUEST_TO_PROFESSOR_LIST = 19;//查询专家列表
        public static final int REQUEST_CODE_GROUP_SETTING = 22;//跳转群设置


        /**
         * The same tag is set on whichever chat fragment is created.
         */
        public static final String TAG_CHAT_FRAGMENT = "tag_chat_fragment";

        /**
         * Defaults to single chat when the intent has no extras or no chatType.
         */
        private int mChatType = EaseConstant.CHAT_TYPE_SINGLE;
        /**
         * Stays null when the intent has no extras; onNewIntent's empty check covers that case.
         */
        private String mChatImId;
        private EaseChatFragment mNowChatFragment;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                // Extras are read before super.onCreate, so chat type and ID are already set if
                // the base asks setChildFragment for the fragment during creation.
                if (getIntent().getExtras() != null) {
                        mChatImId = getIntent().getExtras().getString("chatImId");
                        mChatType = getIntent().getExtras().getInt("chatType", EaseConstant.CHAT_TYPE_SINGLE);
                }
                super.onCreate(savedInstanceState);
                registerBroadcastReceiver();
                if (mChatType == EaseConstant.CHAT_TYPE_SINGLE) {
                        // Message 0 is delayed 10000 ms, that is 10 seconds. onPause removes it
                        // and nothing posts it again, so leaving the screen within 10 seconds
                        // cancels the notification check for this instance.
                        mHandler.sendEmptyMessageDelayed(0, 10000);
                }
        }

        @Override
        public View setChildContentView() {
                // No plain content view; the screen content comes from setChildFragment.
                return null;
        }

        @Override
        public WFragment setChildFragment() {
                // Any chatType other than single chat gets a group fragment.
                if (mChatType == EaseConstant.CHAT_TYPE_SINGLE) {
                        createSingleChatFragment();
                } else {
                        createGroupChatFragment();
                }
                return getNowChatFragment();
        }


        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        protected void onPause() {
                super.onPause();
                if (mHandler != null) {
                        mHandler.removeMessages(0);
                }
        }

        @Override
        protected void onResume() {
                super.onResume();
                // Resets the notifier, marks a conversation as on screen and refreshes the badge
                // count; onStop sets the flag back to false.
                EaseUI.getInstance().getNotifier().reset();
                getPref().commitBoolean(R.string.is_on_conversation, true);
                BadgeUtil.setBageCount(this);
        }

        @Override
        protected void onStop() {
                super.onStop();
                getPref().commitBoolean(R.string.is_on_conversation, false);
        }

        @Override
        protected void onDestroy() {
                super.onDestroy();
                if (mHandler != null) {
                        mHandler.removeMessages(0);
                }
                unregisterBroadcastReceiver();
        }

        @Override
        public void onBackPressed() {
                // The fragment can consume the back press by returning true; otherwise the
                // activity finishes.
                if (!getNowChatFragment().onBackPressed()) {
                        finish();
                }
        }

        @Override
        protected void onNewIntent(Intent intent) {
                String chatImId = intent.getStringExtra("chatImId");
                // A different non-empty chat ID restarts the activity with the new intent, for
                // example current "a" and incoming "b". When either ID is empty or they match, the
                // existing chat stays and its stored extras are not re-read.
                if (!TextUtils.isEmpty(mChatImId) && !TextUtils.isEmpty(chatImId) && !mChatImId.equals(chatImId)) {
                        finish();
                        startActivity(intent);
                } else {
                        super.onNewIntent(intent);
                }
        }

        @Override
        public void finish() {
                super.finish();
        }

        /**
         * 私有方法
         */

        private void createSingleChatFragment() {
                // An existing fragment is reused, but its tag and arguments are set again from the
                // current intent extras.
                if (mNowChatFragment == null) {
                        mNowChatFragment = new UserChatFragment();
                }
                mNowChatFragment.setTAG(TAG_CHAT_FRAGMENT);
                mNowChatFragment.setArguments(getIntent().getExtras());
        }

        private void createGroupChatFragment() {
                if (mNowChatFragment == null) {
                        mNowChatFragment = new GroupChatFragment();
                }
                mNowChatFragment.setTAG(TAG_CHAT_FRAGMENT);
                mNowChatFragment.setArguments(getIntent().getExtras());
        }

        private EaseChatFragment getNowChatFragment() {
                return mNowChatFragment;
        }


        private BroadcastReceiver broadcastReceiver;
        private LocalBroadcastManager broadcastManager;

        private void registerBroadcastReceiver() {
                broadcastManager = LocalBroadcastManager.getInstance(this);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("action_contact_changed");
                intentFilter.addAction("action_group_changed");
                // Both actions are registered, but only action_group_changed triggers a refresh;
                // contact changes are ignored.
                broadcastReceiver = new BroadcastReceiver() {

                        @Override
                        public void onReceive(Context context, Intent intent) {
                                String action = intent.getAction();
                                if ("action_group_changed".equals(action)) {
                                        getNowChatFragment().onRefreshMsg();
                                }
                        }
                };
                broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
        }

        private void unregisterBroadcastReceiver() {
                // Guards against an unregister call when registration never happened.
                if (broadcastManager != null && broadcastReceiver != null) {
                        broadcastManager.unregisterReceiver(broadcastReceiver);
                }
        }


        private void checkPushNotice() {
                // The -1 default means no dialog has been shown yet. If one was shown before and
                // DateUtil reports zero days since then, the check stops.
                long lastNoticeTime = LFSaver.getLocal().getLong("lastNoticeTime", -1);
                if (lastNoticeTime > 0) {
                        long betweenDays = DateUtil.calculateDayFromToday(new Date(lastNoticeTime));
                        if (betweenDays == 0) {
                                return;
                        }
                }
                // The dialog is shown only when notifications are disabled, and the timestamp is
                // saved only when it is shown. As a result, the once-per-day limit counts shown
                // dialogs only.
                if (!(NotificationManagerCompat.from(this).areNotificationsEnabled())) {
                        DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogType.EXECUTE, "NOTICE");
                        SpannableStringBuilder text = new SpannableUtil(this).getString("打开推送，无需等待\n经纪人回复后会第一时间通知您", R.style.text_18_000000);
                        // The positive button leads to gotoSetting through
                        // mDialogFragmentCallBack; the negative button does nothing.
                        builder.setBackAble(false).setSpaceAble(false).setRichDialogContext(text).setExecuteDialogFragmentCallBack(mDialogFragmentCallBack).setNegativeText("暂不打开").setNegativeTextStyle(R.style.text_14_7c7c7c).setPositiveTextStyle(R.style.text_14_4081d6).setPositiveText("前往打开");
                        LFDialogOps.showDialogFragment(getSupportFragmentManager(), builder.create());
                        LFSaver.getLocal().commitLong("lastNoticeTime", System.currentTimeMillis());
                }
        }

        private ExecuteDialogFragmentCallBack mDialogFragmentCallBack = new ExecuteDialogFragmentCallBack() {

                @Override
                public void onPositiveBtnClick(String method) {
                        gotoSetting();
                }

                @Override
                public void onNegativeBtnClick(String method) {

                }
        };

        /**
         * Any message, whatever its code, runs the notification check once.
         */
        private Handler mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                        checkPushNotice();
                        return false;
                }
        });

        private void gotoSetting() {
                // Picks the settings screen by API level. From Lollipop on, the app notification
                // settings get the package name and uid as extras. KitKat exactly, and anything
                // older, open the app details screen with a package URI; the KitKat branch parses
                // a "package:" string and also adds the default category.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);
                        startActivity(intent);
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                } else {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                }
        }
}
