package com.solradex.im.widget.chatrow;

import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * implement this interface to provide your own chat rows
 */
public interface EaseCustomChatRowProvider {
    
    /**
     * Get the chat row count,don't include common chat row count
     */
    public int getCustomChatRowTypeCount();
    
    /**
     * get the chat row type
     */
    public int getCustomChatRowType(EMMessage message);
    
    /**
     * get chat row view
     */
    public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
    
    /**
     * adjust a reused convert view for the given message
     */
    public View adjustConvertView(View convertView, final EMMessage message, final int position, final BaseAdapter adapter);
}
