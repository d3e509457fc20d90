/*
 * Navigation payload pairing an int type with a word, both set by the constructor.
 */
package com.yy.yylite.module.search.data.nav;

public class SearchNavGameData {
    public int type;
    public String word;

    public SearchNavGameData(int type, String word) {
        this.type = type;
        this.word = word;
    }
}
