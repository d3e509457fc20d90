/*
 * Serializable payload with a public final result code and message, plus integer constants that
 * this class defines but never reads.
 */
package com.yy.yylite.login.event;

import java.io.Serializable;

/**
 * @description: 被踢
 */
public class KickoffAuthEventArgs implements Serializable {

	public static final String KICK_OFF_AUTH_KEY = "KickoffAuthEventArgs";

	public final int resCode;

	public final String resMsg;

	/**
	 * Shares the value 11 with UREASON_MOBILE_KICKOFF, so the two must not be compared against
	 * each other's values.
	 */
	public static final int KICK_OFF_DIALOG_ID = 11;
	public static final int UREASON_COM_KICKOFF = 10;
	public static final int UREASON_MOBILE_KICKOFF = 11;
	public static final int UREASON_CPW_KICKOFF = 12;
	public static final int UREASON_FJ_KICKOFF = 13;

	public KickoffAuthEventArgs(int resCode, String resMsg) {
		this.resCode = resCode;
		this.resMsg = resMsg;
	}
}
