/*
 * Immutable payload wrapping one CoreError; the constructor stores it unchecked, so a null error
 * reaches readers as null.
 */
package com.yy.yylite.login.event;

import com.yy.appbase.CoreError;

public class LoginFailSessionEndEventArgs {

	private final CoreError coreError;

	public LoginFailSessionEndEventArgs(CoreError coreError) {
		this.coreError = coreError;
	}

	public CoreError getCoreError() {
		return coreError;
	}

	@Override
	public String toString() {
		return "LoginFailSessionEndEventArgs{" +
				"coreError=" + coreError +
				'}';
	}
}
