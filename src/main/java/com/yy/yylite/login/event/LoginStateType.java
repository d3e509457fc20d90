/*
 * Six login states; ordinal() and compareTo follow this declaration order.
 */
package com.yy.yylite.login.event;

public enum  LoginStateType {
	NotLogin,
	Disconnect,
	Connecting,
	Logining,
	Logined,
	Failed
}
