/*
 * Empty marker interface for search data types such as SearchDataMatch.
 */
package com.yy.yylite.module.search.data;

public interface SearchData {

}
