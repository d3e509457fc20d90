/*
 * Holds three values fixed at construction: a result code, a uid and a status int. Each getter
 * returns its value with no checks or defaults.
 */
package com.yy.yylite.user.event;

public class RealNameVerifyStatusEventArgs {

    private final int result;
    private final long uid;
    private final int status;


    public RealNameVerifyStatusEventArgs(int result, long uid, int status) {
        this.result = result;
        this.uid = uid;
        this.status = status;
    }

    public int getResult() {
        return result;
    }

    public long getUid() {
        return uid;
    }

    public int getStatus() {
        return status;
    }




}
