/*
 * Immutable payload carrying a MyAccountInfo list together with a CoreError, both stored exactly
 * as passed.
 */
package com.yy.yylite.login.event;

import com.yy.appbase.CoreError;
import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo;

import java.util.List;

public class QueryAllAccountsEventArgs {

	/**
	 * The reference is kept and handed out unchanged, so a caller that modifies the returned list
	 * changes it for every other reader of this event.
	 */
	private final List<MyAccountInfo> accountList;

	private final CoreError mCoreError;

	public QueryAllAccountsEventArgs(List<MyAccountInfo> accountList, CoreError coreError) {
		this.accountList = accountList;
		this.mCoreError = coreError;
	}

	public List<MyAccountInfo> getAccountList() {
		return accountList;
	}

	public CoreError getCoreError() {
		return mCoreError;
	}

	@Override
	public String toString() {
		return "QueryAllAccountsEventArgs{" +
				"accountList=" + accountList +
				", mCoreError=" + mCoreError +
				'}';
	}
}
