/*
 * Immutable payload whose public final fields describe an SMS code delivery result, including a
 * DynamicAuth and a user-exists flag.
 */
package com.yy.yylite.login.event;

import com.yy.lite.bizapiwrapper.appbase.auth.DynamicAuth;

/**
 * @description: 下发短信验证码事件
 */
public class SmsCodeDownEachEventArgs {

	public final boolean isUserExist;

	public final int errCode;
	public final String errMsg;
	public final DynamicAuth dynamicAuth;
	public final int code;

	/**
	 * Parameter order differs from field declaration order: code comes first and isUserExist last,
	 * so positional callers must follow this signature.
	 */
	public SmsCodeDownEachEventArgs(int code, int errCode, String errMsg, DynamicAuth dynamicAuth, boolean isUserExist) {
		this.isUserExist = isUserExist;
		this.errCode = errCode;
		this.errMsg = errMsg;
		this.dynamicAuth = dynamicAuth;
		this.code = code;
	}

	@Override
	public String toString() {
		return "SmsCodeDownEachEventArgs{" +
				"isUserExist=" + isUserExist +
				", errCode=" + errCode +
				", errMsg='" + errMsg + '\'' +
				", dynamicAuth=" + dynamicAuth +
				", code=" + code +
				'}';
	}
}
