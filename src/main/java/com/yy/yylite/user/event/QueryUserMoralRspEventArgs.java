/*
 * Carries a single int point value fixed at construction.
 */
package com.yy.yylite.user.event;

public class QueryUserMoralRspEventArgs {

    private final int point;

    public QueryUserMoralRspEventArgs(int point) {
        this.point = point;
    }

    public int getPoint() {
        return point;
    }

}
