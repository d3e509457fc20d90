/*
 * Immutable payload pairing a CoreError with a ThirdType, both stored unchecked at construction;
 * readers get each back through its getter, and toString prints both through their own toString.
 */
package com.yy.yylite.login.event;

import com.yy.appbase.CoreError;
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType;

public class LoginFailedAuthEventArgs {

	private final CoreError error;

	private final ThirdType thirdType;

	public LoginFailedAuthEventArgs(CoreError error, ThirdType thirdType) {
		this.error = error;
		this.thirdType = thirdType;
	}

	public CoreError getError() {
		return error;
	}

	public ThirdType getThirdType() {
		return thirdType;
	}

	@Override
	public String toString() {
		return "LoginFailedAuthEventArgs{" +
				"error=" + error +
				", thirdType=" + thirdType +
				'}';
	}
}
