/*
 * Immutable payload pairing an account list with a CoreError, the same shape as
 * QueryAllAccountsEventArgs; neither field is checked for null.
 */
package com.yy.yylite.login.event;

import com.yy.appbase.CoreError;
import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo;

import java.util.List;

public class RequestAllAccountsEventArgs {

	/**
	 * Stored and returned by reference, so changes to the list are seen by all readers.
	 */
	private final List<MyAccountInfo> accounts;

	private final CoreError coreError;

	public RequestAllAccountsEventArgs(List<MyAccountInfo> accounts, CoreError coreError) {
		this.accounts = accounts;
		this.coreError = coreError;
	}

	public List<MyAccountInfo> getAccounts() {
		return accounts;
	}

	public CoreError getCoreError() {
		return coreError;
	}

	@Override
	public String toString() {
		return "RequestAllAccountsEventArgs{" +
				"accounts=" + accounts +
				", coreError=" + coreError +
				'}';
	}
}
