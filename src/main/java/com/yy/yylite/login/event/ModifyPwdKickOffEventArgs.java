/*
 * Field-less payload whose type alone is the event; toString returns a constant.
 */
package com.yy.yylite.login.event;

/**
 * @description: 修改密码被踢事件
 */
public class ModifyPwdKickOffEventArgs {

	public ModifyPwdKickOffEventArgs() {
	}

	@Override
	public String toString() {
		return "ModifyPwdKickOffEventArgs{}";
	}
}
