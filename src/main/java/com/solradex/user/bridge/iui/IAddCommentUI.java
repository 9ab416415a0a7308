package com.solradex.user.bridge.iui;

import com.solradex.net.business.base.IUi;
import com.solradex.user.bridge.presenter.AddCommentPresenter;

/**
 * The presenter calls updateUI after a successful submit and showPublishState with the result.
 */
public interface IAddCommentUI extends IUi {
    /**
     * 点击添加照片时触发方法
     */
    void addPhoto();

    /**
     * 提交成功后更新UI
     * @param model 更新的数据
     */
    void updateUI(AddCommentPresenter.PublishModel model);
    /**
     * 发表结果的显示
     * @param isSuccessed
     * @param msg
     */
    void showPublishState(boolean isSuccessed, String msg);

}
