/*
 * Renders text messages, and any other message that reaches it, as one text bubble. The layout is
 * chosen by direction in the constructor. Binding shows ImBizUtils's content text for the message,
 * then the send state on outgoing rows.
 */
package com.solradex.im.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.solradex.im.R;
import com.solradex.im.util.ImBizUtils;

/**
 * A text message; other messages without a row of their own show their digest ("【图片】"...).
 */
public class EaseChatRowText extends EaseChatRow {

    private TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Fixed at construction, so a recycled row must keep its direction; the list's view types
        // separate received from sent for this reason.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE
                ? R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        contentView.setText(ImBizUtils.getMsgContent(message));
        handleTextMessage();
    }

    /**
     * Shows the sending state of an outgoing message: progress while it is being sent, the
     * failed mark (tap to resend) when sending failed.
     */
    protected void handleTextMessage() {
        boolean sent = message.direct() == EMMessage.Direct.SEND;
        if (progressBar != null) {
            // CREATE is the only status that shows progress; a sent message in any other state
            // hides it, and received messages never show it.
            progressBar.setVisibility(sent && message.status() == EMMessage.Status.CREATE ? VISIBLE : GONE);
        }
        if (statusView != null) {
            // The failed mark is the view whose click EaseChatRow routes to onResendClick.
            statusView.setVisibility(sent && message.status() == EMMessage.Status.FAIL ? VISIBLE : GONE);
        }
        if (percentageView != null) {
            // Text has no upload, so the percentage is always hidden.
            percentageView.setVisibility(GONE);
        }
    }

    @Override
    protected void onUpdateView() {
        // Redraws the whole list, which binds every visible row again rather than only this one.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
    }
}
