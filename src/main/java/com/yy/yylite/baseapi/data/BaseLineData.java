/*
 * Common fields for one list row: module type, id, page id and an untyped payload.
 */
package com.yy.yylite.baseapi.data;

public abstract class BaseLineData {

    public int moduleType;

    public int id;

    public String pageId;

    public Object data;
}
