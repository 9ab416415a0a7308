/*
 * Wraps the chat client for the app: a single lazily created instance registers the connection,
 * message and group listeners, and remembers the application context and the signed-in user. init
 * must run before notifications can appear, because both Notifier methods return early while
 * appContext is null. Group removal or dismissal deletes that conversation and posts a SyncMessage
 * so the conversation list reloads. Notifier and SettingModel share state: every Notifier decision
 * reads the sound, vibration and muted-group settings that SettingModel keeps in the local store.
 * logout signs out, clears the user and removes the notification.
 */
package com.solradex.im.biz.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.solradex.base.model.SyncMessage;
import com.solradex.base.util.preference.LFSaver;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the chat client's listeners, the signed-in IM user, the new-message notifier and the
 * notification settings.
 */
public class LFIMHelper {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static LFIMHelper instance;

    /**
     * Stays null until init; Notifier and reset treat null as "not ready" and do nothing.
     */
    private Context appContext;
    private String currentUserName;
    /**
     * Drawable resource for the notification's small icon; it is 0 until setNotifyIcon is called.
     */
    private int notifyIcon;
    /**
     * Prevents a second registration from adding a second group listener, which would delete each
     * conversation and post SyncMessage twice.
     */
    private boolean groupListenerRegistered;
    private final Notifier notifier = new Notifier();
    private final SettingModel settingModel = new SettingModel();

    /**
     * Synchronized so that two threads making the first call cannot create two instances.
     */
    public static synchronized LFIMHelper getInstance() {
        if (instance == null) {
            instance = new LFIMHelper();
        }
        return instance;
    }

    private LFIMHelper() {
    }

    /**
     * Keeps only the application context, so the helper does not hold on to an activity. Each call
     * adds the given listeners to the chat client.
     */
    public void init(Context context, EMConnectionListener connectionListener, EMMessageListener messageListener) {
        appContext = context.getApplicationContext();
        EMClient.getInstance().addConnectionListener(connectionListener);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    public void setNotifyIcon(int notifyIcon) {
        this.notifyIcon = notifyIcon;
    }

    public void setCurrentUserName(String userName) {
        currentUserName = userName;
    }

    /**
     * A group the user was removed from, or that was dismissed, loses its conversation and the
     * conversation list reloads.
     */
    public void registerGroupAndContactListener() {
        if (groupListenerRegistered) {
            return;
        }
        groupListenerRegistered = true;
        EMClient.getInstance().groupManager().addGroupChangeListener(new EMGroupChangeListener() {
            @Override
            public void onUserRemoved(String groupId, String groupName) {
                dropGroup(groupId);
            }

            @Override
            public void onGroupDestroyed(String groupId, String groupName) {
                dropGroup(groupId);
            }

            @Override
            public void onInvitationAccepted(String groupId, String invitee, String reason) {
            }

            // An invitation accepted automatically adds a group, so the conversation list is told
            // to reload. Nothing is deleted here.
            @Override
            public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
                EventBus.getDefault().post(new SyncMessage());
            }

            @Override
            public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {
            }

            @Override
            public void onMuteListRemoved(String groupId, List<String> mutes) {
            }

            @Override
            public void onAdminAdded(String groupId, String administrator) {
            }

            @Override
            public void onAdminRemoved(String groupId, String administrator) {
            }

            @Override
            public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {
            }

            @Override
            public void onMemberJoined(String groupId, String member) {
            }

            @Override
            public void onMemberExited(String groupId, String member) {
            }
        });
    }

    /**
     * Shared by user removal and group dismissal: the group's conversation is deleted from the
     * chat client, then SyncMessage makes subscribers refresh.
     */
    private void dropGroup(String groupId) {
        EMClient.getInstance().chatManager().deleteConversation(groupId, true);
        EventBus.getDefault().post(new SyncMessage());
    }

    /**
     * @param unbindDeviceToken also stop pushes to this device
     */
    public void logout(boolean unbindDeviceToken) {
        // Passes a null callback, so nothing waits for the sign-out result. The user name and
        // notification are cleared right after the call.
        EMClient.getInstance().logout(unbindDeviceToken, null);
        currentUserName = null;
        notifier.reset();
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public SettingModel getSettingModel() {
        return settingModel;
    }

    /**
     * Shows one status-bar notification for the unread chat messages; tapping it opens the app.
     */
    public class Notifier {

        /**
         * A single fixed id, so each new message replaces the previous notification instead of
         * stacking a new one.
         */
        private static final int NOTIFY_ID = 0x1a2;
        /**
         * The channel is created silent. On Android O and later the tone and vibration come from
         * vibrateAndPlayToneIfAllow, which checks the user's settings.
         */
        private static final String CHANNEL_ID = "im_message_quiet";
        private static final long VIBRATE_MILLIS = 200;

        /**
         * Counts messages since the last reset. Tapping the notification dismisses it but does not
         * clear this count; only reset does.
         */
        private int unreadCount;

        /**
         * Because && binds tighter than ||, the method returns early when init has not run, or
         * when a group message targets a group in the disabled list. Direct messages are always
         * counted.
         */
        public synchronized void onNewMsg(EMMessage message) {
            if (appContext == null || message.getChatType() == EMMessage.ChatType.GroupChat
                    && settingModel.getDisabledGroups().contains(message.getTo())) {
                return;
            }
            // The count is incremented before the text is built. The first message shows the
            // single-message text; the third shows "您有3条新消息".
            unreadCount++;
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists leaves its sound and importance as they
            // are, so repeating this on every message has no further effect. On these versions the
            // channel's settings take the place of setDefaults below, which is why the tone is
            // played by hand here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                channel.enableVibration(false);
                manager.createNotificationChannel(channel);
                vibrateAndPlayToneIfAllow(message);
            }
            // Can be null when the package has no launcher activity. In that case the notification
            // gets no tap action.
            Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
            // Builds the defaults bit flags from the settings. With both settings on, the value is
            // DEFAULT_SOUND | DEFAULT_VIBRATE; with both off it is 0, a silent notification.
            // Android applies this only below O.
            int defaults = (settingModel.isSettingMsgSound() ? NotificationCompat.DEFAULT_SOUND : 0)
                    | (settingModel.isSettingMsgVibrate() ? NotificationCompat.DEFAULT_VIBRATE : 0);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                    .setSmallIcon(notifyIcon)
                    .setContentTitle(appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()))
                    .setContentText(unreadCount == 1 ? "您有一条新消息" : "您有" + unreadCount + "条新消息")
                    .setDefaults(defaults)
                    .setAutoCancel(true);
            if (launch != null) {
                // FLAG_UPDATE_CURRENT reuses the same pending intent with the current launch
                // intent. FLAG_IMMUTABLE stops other apps from altering it.
                builder.setContentIntent(PendingIntent.getActivity(appContext, 0, launch,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            // Using the same NOTIFY_ID updates the existing notification in place with the new
            // count.
            manager.notify(NOTIFY_ID, builder.build());
        }

        /**
         * A message of the open chat: no notification, only the tone and vibration the settings
         * allow (none for a group whose notifications are off).
         */
        public void vibrateAndPlayToneIfAllow(EMMessage message) {
            if (appContext == null || message.getChatType() == EMMessage.ChatType.GroupChat
                    && settingModel.getDisabledGroups().contains(message.getTo())) {
                return;
            }
            if (settingModel.isSettingMsgSound()) {
                // Plays the device's default notification sound. getRingtone may return null, for
                // example when no sound can be resolved, so play is called only when it is
                // non-null.
                Ringtone ringtone = RingtoneManager.getRingtone(appContext,
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                if (ringtone != null) {
                    ringtone.play();
                }
            }
            Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (settingModel.isSettingMsgVibrate() && vibrator != null) {
                vibrator.vibrate(VIBRATE_MILLIS);
            }
        }

        /**
         * Called from logout. It zeroes the count so the next message starts again at one, and it
         * removes the notification when a context exists.
         */
        public synchronized void reset() {
            unreadCount = 0;
            if (appContext != null) {
                ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
            }
        }
    }

    /**
     * Notification settings, kept in the local store.
     */
    public static class SettingModel {

        /**
         * Keys under which the settings are stored in the local store.
         */
        private static final String KEY_SOUND = "im_msg_sound";
        private static final String KEY_VIBRATE = "im_msg_vibrate";
        private static final String KEY_DISABLED_GROUPS = "im_disabled_groups";

        public void setSettingMsgSound(boolean enable) {
            LFSaver.getLocal().commitBoolean(KEY_SOUND, enable);
        }

        /**
         * Defaults to true, so sound is on until the user turns it off. Vibration below follows
         * the same rule.
         */
        boolean isSettingMsgSound() {
            return LFSaver.getLocal().getBoolean(KEY_SOUND, true);
        }

        public void setSettingMsgVibrate(boolean enable) {
            LFSaver.getLocal().commitBoolean(KEY_VIBRATE, enable);
        }

        boolean isSettingMsgVibrate() {
            return LFSaver.getLocal().getBoolean(KEY_VIBRATE, true);
        }

        /**
         * Groups whose messages raise no notification.
         */
        public List<String> getDisabledGroups() {
            // The list is stored as one comma-joined string. "g1,g2" gives [g1, g2], and an empty
            // or missing value gives an empty list. The caller gets a new mutable copy; changing
            // it does not change what is stored.
            String groups = LFSaver.getLocal().getString(KEY_DISABLED_GROUPS, "");
            return TextUtils.isEmpty(groups) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(groups.split(",")));
        }

        public void addDisabledGroup(String groupId) {
            List<String> groups = getDisabledGroups();
            // Skips ids that are already in the list, so repeated calls never store duplicates and
            // never rewrite an unchanged value.
            if (!groups.contains(groupId)) {
                groups.add(groupId);
                LFSaver.getLocal().commitString(KEY_DISABLED_GROUPS, TextUtils.join(",", groups));
            }
        }

        public void removeDisabledGroup(String groupId) {
            List<String> groups = getDisabledGroups();
            // remove returns false when the id is absent, so nothing is written. Removing the last
            // id writes "", which getDisabledGroups reads back as an empty list.
            if (groups.remove(groupId)) {
                LFSaver.getLocal().commitString(KEY_DISABLED_GROUPS, TextUtils.join(",", groups));
            }
        }
    }
}
