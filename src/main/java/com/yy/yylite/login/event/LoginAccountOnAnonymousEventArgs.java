/*
 * Immutable payload holding a single boolean flag, fixed at construction and read through
 * isAnonymous.
 */
package com.yy.yylite.login.event;

public class LoginAccountOnAnonymousEventArgs {

	private final boolean anonymous;

	public LoginAccountOnAnonymousEventArgs(boolean anonymous) {
		this.anonymous = anonymous;
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	@Override
	public String toString() {
		return "LoginAccountOnAnonymousEventArgs{" +
				"anonymous=" + anonymous +
				'}';
	}

}
