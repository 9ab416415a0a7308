/*
 * Feeds a ListView with the messages of one chat conversation, building one row view per message
 * from built-in text, image, voice, video and file rows or from an optional custom row provider.
 * The message array is a snapshot taken only inside the handler's refresh step, so getCount,
 * getItem and getView all read that snapshot until the next refresh. Refresh, select-last and
 * seek-to requests are posted as handler messages and run in posting order, which is why each
 * refresh is queued before its selection. Group mode and the sender avatar are pushed into every
 * row in getView; the nick, avatar-visibility and bubble settings are stored and exposed through
 * getters.
 */
package com.solradex.im.business.base.biz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.zenrefen.library.component.logger.Logger;
import com.solradex.im.business.base.biz.widget.EaseChatMessageList;
import com.solradex.im.business.base.biz.widget.chatrow.EaseChatRow;
import com.solradex.im.business.base.biz.widget.chatrow.EaseChatRowFile;
import com.solradex.im.business.base.biz.widget.chatrow.EaseChatRowHouse;
import com.solradex.im.business.base.biz.widget.chatrow.EaseChatRowImage;
import com.solradex.im.business.base.biz.widget.chatrow.EaseChatRowNewHouse;
import com.solradex.im.business.base.biz.widget.chatrow.EaseChatRowRentHouse;
import com.solradex.im.business.base.biz.widget.chatrow.EaseChatRowText;
import com.solradex.im.business.base.biz.widget.chatrow.EaseChatRowVideo;
import com.solradex.im.business.base.biz.widget.chatrow.EaseChatRowVoice;
import com.solradex.im.business.base.biz.widget.chatrow.EaseCustomChatRowProvider;

public class EaseMessageAdapter extends BaseAdapter {

    private static final String TAG = "msg";

    // reference to conversation object in chatsdk
    private EMConversation conversation;
    /**
     * Snapshot of the conversation, null until the first refresh runs; getCount reports 0 while it
     * is null.
     */
    EMMessage[] messages = null;

    private Context context;

    private ListView listView;

    /**
     * Handed to every row in getView, so rows already on screen keep the old value until they are
     * rebound.
     */
    public String fromUserAvatar;

    private boolean showUserNick;
    private boolean showAvatar;

    private Drawable myBubbleBg;

    private Drawable otherBuddleBg;

    private EaseCustomChatRowProvider customRowProvider;

    private boolean isChatGroup = false;

    private EaseChatMessageList.MessageListItemClickListener itemClickListener;

    private String toChatUsername;

    /**
     * Messages are not loaded here; nothing appears until a refresh is posted and handled. With an
     * empty or null username the conversation stays null, so every refresh leaves the list empty.
     */
    public EaseMessageAdapter(Context context, String username, int chatType,
                              ListView listView) {
        this.context = context;
        this.listView = listView;
        toChatUsername = username;

        if (!TextUtils.isEmpty(toChatUsername)) {
            conversation = EMChatManager.getInstance().getConversation(username);
        }
    }

    /**
     * Only stores the flag without redrawing; setUiIsChatGroup also notifies the list.
     */
    public void setChatGroup(boolean isChatGroup) {
        this.isChatGroup = isChatGroup;
    }

    public boolean isChatGroup() {
        return isChatGroup;
    }

    // message type: txt, image, location, voice, video, file
    // direction: in, out
    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
    private static final int HANDLER_MESSAGE_SEEK_TO = 2;

    /**
     * View type codes 0 to 9 are what getItemViewType returns for built-in rows, and ListView
     * requires every returned type to be below getViewTypeCount, whose base value is 10.
     */
    private static final int MESSAGE_TYPE_SENT_TXT = 1;
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
    private static final int MESSAGE_TYPE_SENT_LOCATION = 10;
    private static final int MESSAGE_TYPE_RECV_LOCATION = 11;
    private static final int MESSAGE_TYPE_SENT_VOICE = 4;
    private static final int MESSAGE_TYPE_SENT_VIDEO = 6;
    private static final int MESSAGE_TYPE_SENT_FILE = 8;
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 3;
    private static final int MESSAGE_TYPE_RECV_VOICE = 5;
    private static final int MESSAGE_TYPE_RECV_VIDEO = 7;
    private static final int MESSAGE_TYPE_RECV_FILE = 9;

    /**
     * The Handler binds to the Looper of the thread that creates the adapter, so snapshot swaps
     * and selections all run on that thread.
     */
    Handler handler = new Handler() {
        private void refreshList() {
            if (conversation != null) {
                // Copies the conversation's current list into a fresh array, so later changes to
                // the conversation do not shift positions until the next refresh.
                messages = (EMMessage[]) conversation.getAllMessages().toArray(new EMMessage[conversation.getAllMessages().size()]);
                // Walks every index of the new snapshot, e.g. 5 messages give getMessage(0)
                // through getMessage(4).
                for (int i = 0; i < messages.length; i++) {
                    // getMessage will set message as read status
                    conversation.getMessage(i);
                }
            }
            // Notifies even when the conversation is null, so the list redraws from whatever the
            // array holds.
            notifyDataSetChanged();
        }

        @Override
        public void handleMessage(android.os.Message message) {
            switch (message.what) {
                case HANDLER_MESSAGE_REFRESH_LIST:
                    refreshList();
                    break;
                case HANDLER_MESSAGE_SELECT_LAST:
                    // Skips selection on an empty snapshot; with 3 messages the selection goes to
                    // index 2.
                    if (messages != null && messages.length > 0) {
                        listView.setSelection(messages.length - 1);
                    }
                    break;
                case HANDLER_MESSAGE_SEEK_TO:
                    // arg1 carries the target position placed there by refreshSeekTo.
                    int position = message.arg1;
                    listView.setSelection(position);
                    break;
                default:
                    break;
            }
        }
    };

    public void refresh() {
        // Drops the request if a refresh is already queued, since the pending one will read the
        // conversation's latest state when it runs.
        if (handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
            return;
        }
        android.os.Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
        handler.sendMessage(msg);
    }


    public void refreshSelectLast() {
        // Does not drop duplicates; the refresh is queued first so select-last sees the new array
        // length.
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_SELECT_LAST));
    }

    /**
     * Notifying makes visible rows go back through getView, where the new group flag is pushed
     * into each row.
     */
    public void setUiIsChatGroup(boolean isChatGroup) {
        setChatGroup(isChatGroup);
        notifyDataSetChanged();
    }

    /**
     * Same ordering as refreshSelectLast: the refresh runs before the seek reads the list.
     */
    public void refreshSeekTo(int position) {
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
        android.os.Message msg = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
        msg.arg1 = position;
        handler.sendMessage(msg);
    }

    @Override
    public EMMessage getItem(int position) {
        // Returns null when no snapshot exists or the position is past its end.
        if (messages != null && position < messages.length) {
            return messages[position];
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.length;
    }

    @Override
    public int getViewTypeCount() {
        // Ten built-in types plus the provider's count, e.g. a provider reporting 3 custom types
        // gives 13.
        return customRowProvider != null && customRowProvider.getCustomChatRowTypeCount() > 0 ? customRowProvider.getCustomChatRowTypeCount() + 10 : 10;
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        if (message == null) {
            // -1 is the value ListView treats as an ignored view type, so these placeholder views
            // are not recycled.
            return -1;
        }

        // Custom types are shifted by 9 so provider type 1 lands on 10, right after the built-in 0
        // to 9; provider type 3 becomes 12, inside a count of 13.
        if (customRowProvider != null && customRowProvider.getCustomChatRowType(message) > 0) {
            return customRowProvider.getCustomChatRowType(message) + 9;
        }
        if (message.getType() == EMMessage.Type.TXT) {
            return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT
                    : MESSAGE_TYPE_SENT_TXT;
        }
        if (message.getType() == EMMessage.Type.IMAGE) {
            return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_IMAGE
                    : MESSAGE_TYPE_SENT_IMAGE;

        }
        if (message.getType() == EMMessage.Type.VOICE) {
            return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE
                    : MESSAGE_TYPE_SENT_VOICE;
        }
        if (message.getType() == EMMessage.Type.VIDEO) {
            return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO
                    : MESSAGE_TYPE_SENT_VIDEO;
        }
        if (message.getType() == EMMessage.Type.FILE) {
            return message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_FILE
                    : MESSAGE_TYPE_SENT_FILE;
        }
        // Any other message type falls here and is rendered as an empty placeholder view.
        return -1;// invalid
    }

    /**
     * The provider's row is used only when it returns one and the item's view type equals the
     * provider type plus 9; otherwise a built-in row is built from the message type.
     */
    protected EaseChatRow createChatRow(Context context, EMMessage message, int position) {
        EaseChatRow chatRow = null;
        if (customRowProvider == null || customRowProvider.getCustomChatRow(message, position, this) == null
                || getItemViewType(position) != customRowProvider.getCustomChatRowType(message) + 9) {
            if (message == null) {
                chatRow = null;
            } else {
                switch (message.getType()) {
                    case TXT: {
                        chatRow = new EaseChatRowText(context, message, position, this);
                        break;
                    }
                    case FILE: {
                        chatRow = new EaseChatRowFile(context, message, position, this);
                        break;
                    }
                    case IMAGE: {
                        chatRow = new EaseChatRowImage(context, message, position, this);
                        break;
                    }
                    case VOICE: {
                        chatRow = new EaseChatRowVoice(context, message, position, this);
                        break;
                    }
                    case VIDEO: {
                        chatRow = new EaseChatRowVideo(context, message, position, this);
                        break;
                    }
                    // Any type without its own row class is shown with a text row.
                    default: {
                        chatRow = new EaseChatRowText(context, message, position, this);
                        break;
                    }
                }
            }
        } else {
            chatRow = customRowProvider.getCustomChatRow(message, position, this);
        }

        return chatRow;
    }

    /**
     * A new row is built only when ListView offers no recycled view; a recycled one is checked
     * against the message in keepListViewViewType, then every row is rebound to the current
     * message and position.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EaseChatRow convertViewRow = null;
        View answer = null;
        if (getItemViewType(position) == -1) {
            answer = new View(context);
        } else {
            EMMessage message = getItem(position);
            if (convertView == null) {

                convertView = createChatRow(context, message, position);
            }

            // createChatRow yields null for a null message, in which case a placeholder view is
            // returned.
            if (convertView == null || getItemViewType(position) == -1) {
                answer = new View(context);
            } else {
                convertView = keepListViewViewType(convertView, message, position);
                // The cast relies on keepListViewViewType returning either a matching recycled row
                // or a row created by createChatRow or the provider.
                convertViewRow = (EaseChatRow) convertView;
                convertViewRow.setChatGroup(isChatGroup());
                convertViewRow.setFromUserAvatar(fromUserAvatar);
                convertViewRow.setUpView(message, position, itemClickListener);
                answer = convertViewRow;
            }

        }

        return answer;
    }

    /**
     * For provider-typed messages, any of the three house row classes is reused as is and any
     * other view is replaced by a new provider row. For text, image and voice, a view of the
     * matching class is kept; video, file and other types always get a freshly built row, e.g. a
     * recycled EaseChatRowText offered for an IMAGE message is replaced through createChatRow.
     */
    public View keepListViewViewType(View convertView, EMMessage message, int position) {
        if (customRowProvider != null && customRowProvider.getCustomChatRowType(message) > 0) {
            if (!(convertView instanceof EaseChatRowHouse) //同一种
                    && !(convertView instanceof EaseChatRowNewHouse) //同一种
                    && !(convertView instanceof EaseChatRowRentHouse)) {//同一种
                Logger.e("ABC", "!(convertView instanceof EaseChatRowHouse)");

                convertView = customRowProvider.getCustomChatRow(message, position, this);
            }
        } else {
            switch (message.getType()) {
                case TXT: {
                    if (!(convertView instanceof EaseChatRowText)) {

                        convertView = createChatRow(context, message, position);
                    }
                    break;
                }
                case IMAGE: {
                    if (!(convertView instanceof EaseChatRowImage)) {

                        convertView = createChatRow(context, message, position);
                    }
                    break;
                }
                case VOICE: {
                    if (!(convertView instanceof EaseChatRowVoice)) {

                        convertView = createChatRow(context, message, position);
                    }
                    break;
                }
                default: {
                    convertView = createChatRow(context, message, position);
                    break;
                }
            }
        }

        return convertView;
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    public void setMyBubbleBg(Drawable myBubbleBg) {
        this.myBubbleBg = myBubbleBg;
    }

    public void setOtherBuddleBg(Drawable otherBuddleBg) {
        this.otherBuddleBg = otherBuddleBg;
    }

    public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * ListView reads getViewTypeCount when the adapter is attached, so the provider has to be set
     * before that for its types to fit the count.
     */
    public void setCustomChatRowProvider(EaseCustomChatRowProvider rowProvider) {
        customRowProvider = rowProvider;
    }


    public boolean isShowUserNick() {
        return showUserNick;
    }

    public boolean isShowAvatar() {
        return showAvatar;
    }

    public Drawable getMyBubbleBg() {
        return myBubbleBg;
    }

    public Drawable getOtherBuddleBg() {
        return otherBuddleBg;
    }


    public int itemTypeCount;

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

}
