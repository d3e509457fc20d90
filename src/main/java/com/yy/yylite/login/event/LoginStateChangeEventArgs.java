/*
 * Immutable payload holding one LoginStateType, read through a getter; LoginStateEventArgs carries
 * the same type as a public field.
 */
package com.yy.yylite.login.event;

/**
 * @description: 登录状态变化
 */
public class LoginStateChangeEventArgs {

	private final LoginStateType state;

	public LoginStateChangeEventArgs(LoginStateType state) {
		this.state = state;
	}

	public LoginStateType getState() {
		return state;
	}

	@Override
	public String toString() {
		return "LoginStateChangeEventArgs{" +
				"state=" + state +
				'}';
	}
}
