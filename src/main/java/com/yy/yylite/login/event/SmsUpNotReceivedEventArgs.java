/*
 * Field-less payload whose type alone is the message; toString is constant.
 */
package com.yy.yylite.login.event;

public class SmsUpNotReceivedEventArgs {

	public SmsUpNotReceivedEventArgs() {
	}

	@Override
	public String toString() {
		return "SmsUpNotReceivedEventArgs{}";
	}
}
