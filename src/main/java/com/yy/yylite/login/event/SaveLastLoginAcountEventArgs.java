/*
 * Final, immutable payload wrapping one OnlineState; the field is package-private, so classes in
 * this package can read it without the getter.
 */
package com.yy.yylite.login.event;

import com.yy.appbase.user.OnlineState;

public final class SaveLastLoginAcountEventArgs {

	final OnlineState onlineState;

	public SaveLastLoginAcountEventArgs(OnlineState state) {
		this.onlineState = state;
	}

	public OnlineState getOnlineState() {
		return onlineState;
	}

	@Override
	public String toString() {
		return "SaveLastLoginAcountEventArgs{" +
				"onlineState=" + onlineState +
				'}';
	}
}
