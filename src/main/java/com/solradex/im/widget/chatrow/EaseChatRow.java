/*
 * Base view for one chat message, holding the parts every row shares and leaving each message kind
 * to its subclass. The main constructor inflates the layout the subclass chooses, looks up the
 * shared views (any of which may be absent and then stays null) and lets the subclass find its
 * own. setUpView then binds a message: time line, avatar, sender name and click handlers here,
 * then the subclass content through onSetUpView. The adapter passed in is used to read the
 * previous message for the time line, so positions must match that adapter's list.
 */
package com.solradex.im.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.solradex.base.util.DateUtil;
import com.solradex.fresco.FrescoHelper;
import com.solradex.fresco.FrescoImageView;
import com.solradex.im.R;
import com.solradex.im.util.ImBizUtils;
import com.solradex.im.widget.EaseChatMessageList;
import com.solradex.net.business.model.im.ImUserBean;
import com.solradex.ops.LFUserInfoOps;

/**
 * One message of the chat list. The row layout (onInflateView) holds the common parts, each
 * optional: time (timestamp), avatar (iv_userhead), sender name (tv_userid), bubble, sending
 * progress (progress_bar), failed mark to resend (msg_status) and upload percentage (percentage);
 * subclasses find and fill their own views.
 */
public abstract class EaseChatRow extends LinearLayout {

    /** A time line is shown above a message sent more than this after the one before it. */
    private static final long TIME_LINE_GAP = 5 * 60 * 1000;

    /**
     * Protected fields shared with subclasses; message and position are replaced on every
     * setUpView, so click handlers always act on the message bound last.
     */
    protected LayoutInflater inflater;
    protected Context context;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    protected TextView timeStampView;
    protected FrescoImageView userAvatarView;
    protected TextView userNickView;
    protected View bubbleLayout;
    protected ProgressBar progressBar;
    protected View statusView;
    protected TextView percentageView;

    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        // Called from the constructor before subclass field initializers run, so a subclass must
        // set the views it finds here in these callbacks and give those fields no initializer, or
        // the values would be overwritten.
        onInflateView();
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = (FrescoImageView) findViewById(R.id.iv_userhead);
        userNickView = (TextView) findViewById(R.id.tv_userid);
        bubbleLayout = findViewById(R.id.bubble);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = findViewById(R.id.msg_status);
        percentageView = (TextView) findViewById(R.id.percentage);
        onFindViewById();
    }

    /**
     * These constructors neither inflate a layout nor look up any views, so all view fields stay
     * null.
     */
    public EaseChatRow(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public EaseChatRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public EaseChatRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Binds the row to a message of the list (a recycled row is bound again).
     *
     * @param agentAvatar avatar of the other side of a single chat, null when not known
     * @param showUserNick whether received group messages show their sender's name
     */
    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener,
                          String agentAvatar, boolean showUserNick) {
        // Stored before setUpBaseView because it reads message and position, including the
        // previous item at position - 1.
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        setUpBaseView(agentAvatar, showUserNick);
        setClickListener();
        onSetUpView();
    }

    private void setUpBaseView(String agentAvatar, boolean showUserNick) {
        if (timeStampView != null) {
            // The first message always gets a time line.
            EMMessage previous = position > 0 ? (EMMessage) adapter.getItem(position - 1) : null;
            // Example with the 5-minute gap: a message 300000 ms after the previous one hides the
            // time, one at 300001 ms shows it.
            if (previous == null || message.getMsgTime() - previous.getMsgTime() > TIME_LINE_GAP) {
                timeStampView.setText(DateUtil.translateTime2Str(message.getMsgTime(), "MM-dd HH:mm"));
                timeStampView.setVisibility(VISIBLE);
            } else {
                timeStampView.setVisibility(GONE);
            }
        }
        // Sender info is read only for received messages, and may be null; sent rows use the
        // user's own photo.
        ImUserBean sender = message.direct() == EMMessage.Direct.RECEIVE ? ImBizUtils.getImUserInfoFromMsg(message) : null;
        if (userAvatarView != null) {
            String avatar;
            if (message.direct() == EMMessage.Direct.SEND) {
                avatar = LFUserInfoOps.getUserInfo().getPhotoUrl();
            } else if (message.getChatType() == EMMessage.ChatType.Chat && !TextUtils.isEmpty(agentAvatar)) {
                avatar = agentAvatar;
            } else {
                avatar = sender != null ? sender.getUserInfoAvatarUrl() : null;
            }
            FrescoHelper.loadAgent(userAvatarView, avatar);
        }
        if (userNickView != null) {
            // Names appear only on received group messages, and only if the list asked for them.
            boolean showNick = showUserNick && message.getChatType() == EMMessage.ChatType.GroupChat
                    && message.direct() == EMMessage.Direct.RECEIVE;
            userNickView.setVisibility(showNick ? VISIBLE : GONE);
            if (showNick) {
                // Falls back to the sender's IM id when the message carries no display name.
                userNickView.setText(sender != null && !TextUtils.isEmpty(sender.getImUserName())
                        ? sender.getImUserName() : message.getFrom());
            }
        }
    }

    private void setClickListener() {
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list's listener gets first refusal; the row's own onBubbleClick runs
                    // only when there is no listener or it returns false.
                    if (itemClickListener == null || !itemClickListener.onBubbleClick(message)) {
                        onBubbleClick();
                    }
                }
            });
            bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onBubbleLongClick(message);
                    }
                    // Always consumes the long press, so no ordinary click follows it, even
                    // without a listener.
                    return true;
                }
            });
        }
        if (statusView != null) {
            statusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onResendClick(message);
                    }
                }
            });
        }
        if (userAvatarView != null) {
            userAvatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener == null) {
                        return;
                    }
                    if (message.direct() == EMMessage.Direct.SEND) {
                        // Both branches pass the message's sender id, which for a sent message is
                        // the current user.
                        itemClickListener.onSendUserAvatarClick(message.getFrom(), message);
                    } else {
                        itemClickListener.onReceiveUserAvatarClick(message.getFrom(), message);
                    }
                }
            });
        }
    }

    /** Inflates the row layout into this view. */
    protected abstract void onInflateView();

    /** Finds the row's own views. */
    protected abstract void onFindViewById();

    /** Refreshes the row after its message changed. */
    protected abstract void onUpdateView();

    /** Fills the row's own views from the message. */
    protected abstract void onSetUpView();

    /** A tap on the bubble that the list's listener did not take. */
    protected abstract void onBubbleClick();
}
