/*
 * Navigation payload wrapping a single url string.
 */
package com.yy.yylite.module.search.data.nav;

public class SearchNavUriData {
    public String url;

    public SearchNavUriData(String url) {
        this.url = url;
    }
}
