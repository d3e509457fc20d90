/*
 * Holds one LoginStateType in a public final field, with no toString override.
 */
package com.yy.yylite.login.event;

public class LoginStateEventArgs {

	public final LoginStateType mState;

	public LoginStateEventArgs(final LoginStateType pState) {
		this.mState= pState;
	}

}
