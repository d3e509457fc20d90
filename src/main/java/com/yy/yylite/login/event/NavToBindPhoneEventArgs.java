/*
 * Field-less payload; only its type is meaningful, and toString is constant.
 */
package com.yy.yylite.login.event;

public class NavToBindPhoneEventArgs {

	public NavToBindPhoneEventArgs() {
	}

	@Override
	public String toString() {
		return "NavToBindPhoneEventArgs{}";
	}
}
