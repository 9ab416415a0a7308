package com.solradex.widget.pwview;

/**
 *
 *         密码框公共接口
 */
public interface PasswordView {
	/**
	 * 设置密码类型
	 *
	 * @param type
	 */
	void setPasswordType(PasswordType type);

	/**
	 * 获取密码
	 *
	 * @return
	 */
	String getPassWord();

	/**
	 * 设置密码
	 *
	 * @param password
	 */
	void setPassword(String password);

	/**
	 * 清空选择的密码
	 */
	void clearPassword();

	/**
	 * 切换可见性
	 */
	void togglePasswordVisibility();

	/**
	 * 设置可见性
	 *
	 * @param isVisible
	 */
	void setPasswordVisibility(boolean isVisible);

	/**
	 * 设置密码变化监听
	 *
	 * @param listener
	 */
	void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);
}
