/*
 * Immutable payload recording two uids, the one before and the one after an account change, set
 * once in the constructor and read through getters.
 */
package com.yy.yylite.login.event;

public class LoginAccountChangedEventArgs {

	private final long oldUid;

	private final long newUid;

	public LoginAccountChangedEventArgs(long oldUid, long newUid) {
		this.oldUid = oldUid;
		this.newUid = newUid;
	}

	public long getOldUid() {
		return oldUid;
	}

	public long getNewUid() {
		return newUid;
	}

	@Override
	public String toString() {
		return "LoginAccountChangedEventArgs{" +
				"oldUid=" + oldUid +
				", newUid=" + newUid +
				'}';
	}
}
