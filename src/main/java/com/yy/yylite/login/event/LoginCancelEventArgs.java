/*
 * Field-less payload; the event type alone carries the meaning.
 */
package com.yy.yylite.login.event;

/**
 * @description: 用户点击取消登录按钮
 */
public class LoginCancelEventArgs {

	public LoginCancelEventArgs() {
	}

	@Override
	public String toString() {
		return "LoginCancelEventArgs{}";
	}
}
