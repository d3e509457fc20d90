/*
 * Serializable pair of a result tab's id and name.
 */
package com.yy.yylite.module.search.data;

import java.io.Serializable;

public class SearchResultTabInfo implements Serializable {
    public int id;
    public String name;
}
