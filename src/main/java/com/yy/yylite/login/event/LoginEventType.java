package com.yy.yylite.login.event;

import com.yy.framework.core.MessageTypes;

/**
 * Ids of the login events that the login screens send through the EventManager.
 */
public class LoginEventType {
    /** 登录成功，payload 为 {@link LoginSuccessEvent} */
    public static final int LOGIN_SUCCESS = MessageTypes.newId();
    /** 未登录时离开登录页 */
    public static final int LOGIN_CANCEL = MessageTypes.newId();
}
