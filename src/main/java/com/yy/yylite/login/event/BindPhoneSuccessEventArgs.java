/*
 * Field-less event payload whose type alone carries meaning; toString is fixed.
 */
package com.yy.yylite.login.event;

public class BindPhoneSuccessEventArgs {

	public BindPhoneSuccessEventArgs() {

	}

	@Override
	public String toString() {
		return "BindPhoneSuccessEventArgs{}";
	}
}
