package com.zenrefen.rent;

import android.content.Context;
import android.os.Bundle;

import com.solradex.net.business.model.im.ImAgent;
import com.solradex.plug.core.Plugs;
import com.solradex.plug.core.intent.user.SSearchIntentModel;

/**
 * 房源板块对外接口集（使用此接口需要理解接口使用场景）
 *
 */

public class RentInterface {

    /**
     * app首页跳转搜索列表
     *
     * @param context    上下文件
     * @param model      搜索组件条件传递实体类
     * @param resultcode 请求码
     */
    public static void openSearchActivity(Context context, SSearchIntentModel model, int resultcode) {
        // This class only forwards calls to the user and IM plugins. It holds no state of its own.
        Plugs.getInstance().createUserPlug().openSearchActivity(context, model, resultcode);
    }

    /**
     * 跳转到IM会话列表页
     * @param content 上下文
     */
    public static void toImConversationList(Context content){
        Bundle intent = new Bundle();
        // Flag that tells the conversation page it was opened from the rent module.
        intent.putBoolean("KEY_CONVERSATIONS_FROM_OWN_RENT", true);
        Plugs.getInstance().createImPlug().toConversationPage(content, intent);
    }

    /**
     * 执行登录操作
     *
     * @param content     上下文
     * @param requestCode 请求码
     */
    public static void login(Context content, int requestCode) {
        Plugs.getInstance().createUserPlug().login(content, requestCode);
    }


    /**
     * 跳转至片区评价页
     *
     * @param context        上下文
     * @param eId            小区id
     * @param estateName     小区名称
     * @param isScrollBottom 是否滚动至底部
     */
    public static void openAreaComment(Context context, String eId, String estateName, boolean isScrollBottom) {
        Plugs.getInstance().createUserPlug().openAreaComment(context, eId, estateName, isScrollBottom);
    }


    /***
     * 用户个人相关的界面唯一入口
     *
     * @param context
     *            调度方的上下文。
     * @param fromActionType
     *            界面类型
     */
    public static void openUserHomeActivity(final Context context, final int fromActionType) {
        Plugs.getInstance().createUserPlug().openUserHomeActivity(context, fromActionType);
    }

    public static void openSharedPage(Context context, String title, String imageUrl, String targetUrl, String text) {
        Plugs.getInstance().createUserPlug().openSharedPage(context, title, imageUrl, targetUrl, text);
    }

    public static void goToChatAct(Context context, ImAgent agent) {
        Plugs.getInstance().createImPlug().toChatWithAgent(context,agent);
    }

    /***
     *
     * @param context  上下文
     * @param agentId agentid
     * @param systemAgentType 代理人类型
     */
    public static void openEvaluateAgentActivity(Context context, int agentId, int systemAgentType) {
        Plugs.getInstance().createUserPlug().openEvaluateAgentActivity(context,agentId,systemAgentType);
    }

    /**
     *
     * @return requestCode
     */
    public static int getRequestCode() {
        // Returns the request code that the user plugin defines.
        return Plugs.getInstance().createUserPlug().getRequestCode();
    }
}
