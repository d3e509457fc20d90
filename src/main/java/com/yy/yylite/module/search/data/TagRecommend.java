/*
 * Serializable recommended tag: type, id, name, url and source.
 */
package com.yy.yylite.module.search.data;

import java.io.Serializable;

public class TagRecommend implements Serializable {
    public String type;
    public int id;
    public String name;
    public String url;
    public long source;
}
