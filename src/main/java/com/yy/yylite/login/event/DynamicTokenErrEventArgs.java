/*
 * Serializable immutable payload holding one CoreError; writing it out succeeds only if CoreError
 * is serializable too.
 */
package com.yy.yylite.login.event;

import com.yy.appbase.CoreError;

import java.io.Serializable;

public class DynamicTokenErrEventArgs implements Serializable {

	private final CoreError error;

	public DynamicTokenErrEventArgs(CoreError error) {
		this.error = error;
	}

	public CoreError getError() {
		return error;
	}

	@Override
	public String toString() {
		return "DynamicTokenErrEventArgs{" +
				"error=" + error +
				'}';
	}
}
