/*
 * Holds string keys for account state flags and for the stored account info and user id entries.
 */
package com.yy.mobile.sdkwrapper.login;

public class AccountConstants {

	public static final String HAS_BEEN_KICKOFF = "has_been_kickoff";
	public static final String LAST_STATE_LOGOUT = "last_state_logout";

	public static final String ACCOUNT_INFO = "AccountInfo";	//账号信息
	public static final String USER_ID = "userId";	//用户id
}
