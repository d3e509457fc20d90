/*
 * Holds a result code, a user id and a status int, all fixed at construction. It carries the same
 * three values as RealNameVerifyStatusEventArgs but calls the id userId.
 */
package com.yy.yylite.user.event;

public class RequestVerifyStatusEventArgs {

    private final int result;
    private final long userId;
    private final int status;

    public RequestVerifyStatusEventArgs(int result, long userId, int status) {
        this.result = result;
        this.userId = userId;
        this.status = status;
    }

    public int getResult() {
        return result;
    }

    public long getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }
}
