package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.user.business.model.EstateCommentGroupModel;

import java.util.List;

public interface ICommentShowUI extends IUi {

    /**
     * 获取数据的访问类型
     */
    public enum Type {
        /**
         * FIRST is the initial load, REFRESH reloads from the start and MORE appends the next
         * page.
         */
        FIRST,
        REFRESH,
        MORE
    }

    /**
     * 获取数据完成回调函数
     *
     * @param type     当前的访问类型
     * @param size     总共评论数
     * @param hasMore  是否有下一页
     * @param data     加载到的评论
     */
    public void loadDataFinish(Type type, int size, boolean hasMore,
                               List<EstateCommentGroupModel.GuestEstateCommentModel> data);

}
