/*
 * Immutable answer to a bind-state query: a result code, whether a binding exists, and the
 * third-party subsystem name passed with it.
 */
package com.yy.appbase.profile.event;

public class QueryBindStateEventArgs {

    private final int result;
    private final boolean bind;
    private final String thirdSubSys;
    public QueryBindStateEventArgs(int result, boolean bind, String thirdSubSys) {
        this.result = result;
        this.bind = bind;
        this.thirdSubSys = thirdSubSys;
    }

    public int getResult() {
        return result;
    }

    public boolean isBind() {
        return bind;
    }

    public String getThirdSubSys() {
        return thirdSubSys;
    }
}
