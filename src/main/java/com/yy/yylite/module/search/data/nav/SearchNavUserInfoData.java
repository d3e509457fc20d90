/*
 * Navigation payload holding one user's uid.
 */
package com.yy.yylite.module.search.data.nav;

public class SearchNavUserInfoData {
    public long uid;

    public SearchNavUserInfoData(long uid) {
        this.uid = uid;
    }
}
