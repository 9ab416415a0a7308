/*
 * Display modes a PasswordView can be switched to with setPasswordType.
 */
package com.solradex.base.component.widget.pwview;

/**
 * 密码框类型
 */
public enum PasswordType {
    NUMBER, TEXT, TEXTVISIBLE, TEXTWEB
}
