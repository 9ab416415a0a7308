/*
 * The callback through which CommentShowPresenter hands comment results to the view that shows
 * them. It extends IUi, which the presenter also passes to LFServiceOps with every request.
 */
package com.solradex.business.comment;

import com.solradex.net.business.base.IUi;
import com.solradex.net.business.model.EstateCommentGroupModel;

import java.util.List;

/**
 * The comment block of a detail page, as CommentShowPresenter reports to it.
 */
public interface ICommentShowUI extends IUi {

    /**
     * 获取数据的访问类型: FIRST is the initial load, REFRESH reloads from the start and MORE appends
     * the next page.
     */
    enum Type {
        /**
         * In the shown presenter, FIRST is the only type ever reported.
         */
        FIRST,
        REFRESH,
        MORE
    }

    /**
     * 获取数据完成回调函数
     *
     * @param type       当前的访问类型
     * @param pageIndex  page loaded (0 = first)
     * @param isSuccess  false when the request failed or the server refused it (dataList is null then)
     * @param dataList   加载到的评论
     * @param totalCount 总共评论数 (0 on failure)
     */
    void loadDataFinish(Type type, int pageIndex, boolean isSuccess,
                        List<EstateCommentGroupModel.GuestEstateCommentModel> dataList, int totalCount);
}
