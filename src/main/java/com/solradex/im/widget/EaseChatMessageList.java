/*
 * Hosts one chat's messages in a ListView inside a pull-down refresh layout, with a tip line above
 * that is hidden whenever its text is empty. init takes the conversation from the loader and
 * installs the inner adapter, then refreshSelectLast reloads it. That refresh is posted to the
 * main thread, so the adapter's list is only replaced and redrawn there. The adapter picks a row
 * per message: the custom provider's row for kinds it claims, otherwise a text or big-emoji row
 * split by direction. Every row, new or recycled, is then bound again through setUpView with the
 * current listener, agent avatar and nick setting.
 */
package com.solradex.im.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.solradex.im.R;
import com.solradex.im.util.ImAsyncLoader;
import com.solradex.im.widget.chatrow.EaseChatRow;
import com.solradex.im.widget.chatrow.EaseChatRowBigExpression;
import com.solradex.im.widget.chatrow.EaseChatRowText;
import com.solradex.im.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one chat, oldest first, under a tip line (the agent's status, or the group's
 * description); pulled down it loads older messages.
 */
public class EaseChatMessageList extends LinearLayout {

    /**
     * Callbacks the rows report to; every row gets this listener again each time it is bound, so a
     * new listener reaches visible rows only on their next redraw.
     */
    public interface MessageListItemClickListener {
        void onResendClick(EMMessage message);

        /**
         * @return true when the click was handled
         */
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onReceiveUserAvatarClick(String username, EMMessage message);

        void onSendUserAvatarClick(String username, EMMessage message);
    }

    private final TextView mTipsView;
    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final ListView mListView;
    /**
     * Bound to the main looper so that refreshSelectLast can be called from a background thread
     * and still touch the adapter and list on the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private MessageAdapter mAdapter;
    private EMConversation mConversation;
    private EaseCustomChatRowProvider mCustomChatRowProvider;
    private MessageListItemClickListener mItemClickListener;
    private boolean mShowUserNick;
    private String mAgentAvatar;

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ease_chat_message_list, this);
        mTipsView = (TextView) findViewById(R.id.chat_top_tips);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        mListView = (ListView) findViewById(R.id.list);
    }

    /**
     * @param loader the chat's loader, null when there is no chat to show
     * @param customChatRowProvider the rows of the chat's own message kinds, or null
     */
    public void init(ImAsyncLoader loader, EaseCustomChatRowProvider customChatRowProvider) {
        // With no loader the conversation stays null and refresh shows an empty list instead of
        // failing.
        mConversation = loader != null ? loader.getConversation() : null;
        mCustomChatRowProvider = customChatRowProvider;
        mAdapter = new MessageAdapter();
        mListView.setAdapter(mAdapter);
        refreshSelectLast();
    }

    /**
     * Reloads the messages and scrolls to the newest; may be called from any thread.
     */
    public void refreshSelectLast() {
        // Posted rather than run in place; this also defers the reload until after the current
        // layout pass when called on the main thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A post made before init ran has no adapter yet and is dropped.
                if (mAdapter == null) {
                    return;
                }
                mAdapter.refresh();
                if (mAdapter.getCount() > 0) {
                    // Selecting the last index scrolls the newest message into view; with 12
                    // messages it selects position 11.
                    mListView.setSelection(mAdapter.getCount() - 1);
                }
            }
        });
    }

    public ListView getListView() {
        return mListView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public void setShowUserNick(boolean showUserNick) {
        mShowUserNick = showUserNick;
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * The agent's status line (e.g. his service hours); empty hides it.
     */
    public void setAgentFindStatus(String reason) {
        setTips(reason);
    }

    /**
     * The avatar shown on the messages of the other side of a single chat.
     */
    public void setAgentAvatar(String agentAvatar) {
        mAgentAvatar = agentAvatar;
        if (mAdapter != null) {
            // Redraws the visible rows so they pick up the new avatar through setUpView.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The group's description; empty hides it.
     */
    public void setGroupDesInfo(String msgContent) {
        setTips(msgContent);
    }

    private void setTips(String text) {
        mTipsView.setText(text);
        mTipsView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Text and big-emoji rows are recycled by kind and direction; the chat's own rows share one
     * kind and the provider decides whether a recycled one fits (adjustConvertView).
     */
    private class MessageAdapter extends BaseAdapter {
        /**
         * The four built-in types cover 0 to 3 so that TYPE_CUSTOM can be the last index and
         * getViewTypeCount can leave it out when the chat has no custom rows.
         */
        private static final int TYPE_RECEIVED_TEXT = 0;
        private static final int TYPE_SENT_TEXT = 1;
        private static final int TYPE_RECEIVED_BIG_EXPRESSION = 2;
        private static final int TYPE_SENT_BIG_EXPRESSION = 3;
        private static final int TYPE_CUSTOM = 4;

        private List<EMMessage> mMessages = new ArrayList<>();

        /** Takes the chat's messages; once shown they count as read. */
        void refresh() {
            // Takes the conversation's list as returned; the adapter only reads it, and getCount
            // follows its size.
            mMessages = mConversation != null ? mConversation.getAllMessages() : new ArrayList<EMMessage>();
            if (mConversation != null) {
                // Done on every refresh, so any message loaded into the list counts as read at
                // once.
                mConversation.markAllMessagesAsRead();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // ListView requires every type returned by getItemViewType to be below this count;
            // TYPE_CUSTOM is only returned when hasCustomRows holds, so 4 suffices without it and
            // 5 is needed with it.
            return hasCustomRows() ? TYPE_CUSTOM + 1 : TYPE_CUSTOM;
        }

        @Override
        public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            // Custom rows are checked first, so a provider can also claim text or big-emoji
            // messages.
            if (isCustom(message)) {
                return TYPE_CUSTOM;
            }
            boolean received = message.direct() == EMMessage.Direct.RECEIVE;
            if (isBigExpression(message)) {
                return received ? TYPE_RECEIVED_BIG_EXPRESSION : TYPE_SENT_BIG_EXPRESSION;
            }
            return received ? TYPE_RECEIVED_TEXT : TYPE_SENT_TEXT;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            View view;
            if (isCustom(message)) {
                // The provider gets the recycled view too, because all custom kinds share
                // TYPE_CUSTOM and only it can tell whether that view fits this message.
                view = mCustomChatRowProvider.adjustConvertView(convertView, message, position, this);
            } else if (convertView != null) {
                // Reusing convertView is sound here because ListView only hands back a view of the
                // same item type, and the types already separate text from big emoji and received
                // from sent.
                view = convertView;
            } else if (isBigExpression(message)) {
                view = new EaseChatRowBigExpression(getContext(), message, position, this);
            } else {
                view = new EaseChatRowText(getContext(), message, position, this);
            }
            ((EaseChatRow) view).setUpView(message, position, mItemClickListener, mAgentAvatar, mShowUserNick);
            return view;
        }

        private boolean hasCustomRows() {
            return mCustomChatRowProvider != null && mCustomChatRowProvider.getCustomChatRowTypeCount() > 0;
        }

        private boolean isCustom(EMMessage message) {
            // A provider type of 0 or less leaves the message to the built-in rows.
            return hasCustomRows() && mCustomChatRowProvider.getCustomChatRowType(message) > 0;
        }

        private boolean isBigExpression(EMMessage message) {
            // Both conditions are needed: a non-text message carrying the flag still gets a text
            // row.
            return message.getType() == EMMessage.Type.TXT && message.getBooleanAttribute("em_is_big_expression", false);
        }
    }
}
