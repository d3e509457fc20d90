package com.yy.yylite.login.event;

/**
 * Payload of {@link LoginEventType#LOGIN_SUCCESS}: a login screen finished signing the user in.
 */
public class LoginSuccessEvent {
    @Override
    public String toString() {
        return "LoginSuccessEvent{}";
    }
}
