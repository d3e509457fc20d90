/*
 * Field-less payload; the type alone is the message, and toString is constant.
 */
package com.yy.yylite.login.event;

public class ShowLoadingProgressbarEventArgs {
	public ShowLoadingProgressbarEventArgs() {

	}

	@Override
	public String toString() {
		return "ShowLoadingProgressbarEventArgs{}";
	}
}
