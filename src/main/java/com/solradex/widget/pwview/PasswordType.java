package com.solradex.widget.pwview;

/**
 *
 *         密码框密码类型
 */
public enum PasswordType {
	/**
	 * Passed to PasswordView.setPasswordType to choose the input kind.
	 */
	NUMBER, // 纯数字0-9
	TEXT, // 纯文本
	TEXTVISIBLE, // 可见
	TEXTWEB // 密码不可见
}
