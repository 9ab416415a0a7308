package com.solradex.user.business.home.switchCity;

/**
 * 字母点击的回调
 * 手势操作回调 + 显示当前触摸相关信息(可根据需要决定是否调用)
 *
 */
public interface OnSideBarTouchListener {

    /**
     * 触摸的索引序列时的回调（可做放大特效）
     * @param touchIndex 当前触摸到的索引
     * @param touchPosition 当前触摸到列表中的位置
     */
    void onTouch(String touchIndex, int touchPosition);

    // 触摸结束的回调（去掉放大特效）
    void onTouchEnd();
}
