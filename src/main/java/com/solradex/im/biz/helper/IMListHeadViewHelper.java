/*
 * Builds and updates the optional head view of the chat ListView. getHeadView inflates it with its
 * group info container hidden, and the caller adds it to the list. setAgentFindStatus and
 * setGroupInfo then show that container with a message. The first keeps the close button hidden;
 * the second shows it and wires a listener to it. hideGroupInfo hides the container again. Every
 * setter first checks that the list has at least one header and finds the head view by its
 * chat_list_head_view id.
 */
package com.solradex.im.biz.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solradex.im.R;

/**
 * Class: 聊天ListView头部视图辅助类
 *
 */
public class IMListHeadViewHelper {

    /**
     * 返回headView
     * @param context 上下文
     * @param root 顶层view
     * @return 返回View
     */
    public static View getHeadView(Context context, ViewGroup root){
        // attachToRoot is false, so root only supplies layout params and the caller must add the
        // returned view itself.
        View headView = LayoutInflater.from(context).inflate(R.layout.im_chat_list_view_head_view, root, false);
        hideAllView(headView);
        return headView;
    }

    public static void setAgentFindStatus(ListView imListView, String message){
        if (null == imListView){
            return;
        }
        // With no header added there is nothing to update, so the call returns quietly.
        if (imListView.getHeaderViewsCount() == 0){
            return;
        }
        // The head view is looked up through the ListView, so the setters only work if the header
        // carries the chat_list_head_view id.
        View chatListHeadView = imListView.findViewById(R.id.chat_list_head_view);
        if (null != chatListHeadView){
            // Hiding first and then showing the container resets any earlier state before the new
            // message is shown.
            hideAllView(chatListHeadView);

            View headViewCtn = chatListHeadView.findViewById(R.id.head_view_group_info_view);
            if (null != headViewCtn){
                headViewCtn.setVisibility(View.VISIBLE);
            }

            TextView headInfoTxtView = (TextView) chatListHeadView.findViewById(R.id.head_view_group_info_txt);
            if (null != headInfoTxtView){
                headInfoTxtView.setText(message);
                headInfoTxtView.setVisibility(View.VISIBLE);
            }

            // 隐藏关闭按钮
            View closeBtn = chatListHeadView.findViewById(R.id.head_view_group_info_close_btn);
            // This shows the same container and text as setGroupInfo, but the close button stays
            // gone, so the user cannot dismiss this message.
            closeBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 显示群聊信息
     * @param imListView 聊天列表
     * @param message 显示的信息
     * @param closeOnClickListener 关闭按钮点击监听
     */
    public static void setGroupInfo(ListView imListView, String message, View.OnClickListener closeOnClickListener){
        if (null == imListView){
            return;
        }

        if (imListView.getHeaderViewsCount() == 0){
            return;
        }

        View chatListHeadView = imListView.findViewById(R.id.chat_list_head_view);
        if (null != chatListHeadView){
            hideAllView(chatListHeadView);
            View headViewCtn = chatListHeadView.findViewById(R.id.head_view_group_info_view);
            if (null != headViewCtn){
                headViewCtn.setVisibility(View.VISIBLE);
            }

            TextView headInfoTxtView = (TextView) chatListHeadView.findViewById(R.id.head_view_group_info_txt);
            if (null != headInfoTxtView){
                headInfoTxtView.setText(message);
                headInfoTxtView.setVisibility(View.VISIBLE);
            }

            ImageView closeBtn = (ImageView)chatListHeadView.findViewById(R.id.head_view_group_info_close_btn);
            if (null != closeBtn){
                closeBtn.setVisibility(View.VISIBLE);
                // The close button shows and runs whatever listener the caller gave; a null
                // listener leaves it visible with no action.
                closeBtn.setOnClickListener(closeOnClickListener);
            }
        }
    }

    public static void hideGroupInfo(ListView imListView){
        if (null == imListView){
            return;
        }

        if (imListView.getHeaderViewsCount() == 0){
            return;
        }

        View chatListHeadView = imListView.findViewById(R.id.chat_list_head_view);
        // Only the container is hidden; the text and close button keep their last state inside it
        // until the next setter resets them.
        if (null != chatListHeadView && null != chatListHeadView.findViewById(R.id.head_view_group_info_view)){
            chatListHeadView.findViewById(R.id.head_view_group_info_view).setVisibility(View.GONE);
        }
    }

    /**
     * Hides only the group info container, whatever the name suggests; each setter then re-shows
     * the parts it needs.
     */
    private static void hideAllView(View rootView){
        if (null != rootView.findViewById(R.id.head_view_group_info_view)){
            rootView.findViewById(R.id.head_view_group_info_view).setVisibility(View.GONE);
        }
    }
}
