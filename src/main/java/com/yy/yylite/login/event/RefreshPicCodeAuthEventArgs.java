/*
 * Serializable payload reporting a picture-code refresh outcome in public final fields set once by
 * the constructor; toString wraps the two strings in quotes.
 */
package com.yy.yylite.login.event;

import java.io.Serializable;

/**
 * @description:下发图片密码事件
 */
public class RefreshPicCodeAuthEventArgs implements Serializable {

	public final boolean isSuccess;

	//图片密码
	public final String pic;

	/**
	 * Stored alongside isSuccess with no check tying the two together.
	 */
	public final int errCode;

	public final String description;

	public final boolean needInput;//等于true需要用户输入



	public RefreshPicCodeAuthEventArgs(boolean isSuccess, String pic, int errCode, String description, boolean needInput) {
		this.isSuccess = isSuccess;
		this.pic = pic;
		this.errCode = errCode;
		this.description = description;
		this.needInput = needInput;
	}

	@Override
	public String toString() {
		return "RefreshPicCodeAuthEventArgs{" +
				"isSuccess=" + isSuccess +
				", pic='" + pic + '\'' +
				", errCode=" + errCode +
				", description='" + description + '\'' +
				", needInput=" + needInput +
				'}';
	}
}
