package com.solradex.base.component.widget.pwview;

/**
 * 密码输入框接口
 */

public interface PasswordView {
    /**
     * 清空输入框
     */
    void clearPassword();

    /**
     * 设置显示类型
     *
     * @param type
     */
    void setPasswordType(PasswordType type);

    /**
     * 设置监听器
     *
     * @param listener
     */
    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

    /**
     * 获取密码
     *
     * @return
     */
    String getPassWord();

    /**
     * 设置可见
     */
    void setPasswordVisibility(boolean visible);

    /**
     * 改变可视状态
     */
    void togglePasswordVisibility();

    /**
     * 设置密码
     *
     * @param pass
     */
    void setPassword(String pass);
}
