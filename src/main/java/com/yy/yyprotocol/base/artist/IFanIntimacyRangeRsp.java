/*
 * String constants naming the fields of a fan intimacy range response entry. Each constant's value
 * is the key that matches its name.
 */
package com.yy.yyprotocol.base.artist;

public abstract interface IFanIntimacyRangeRsp
{
  public static final String ID = "id";
  public static final String LV = "lv";
  public static final String NICK = "nick";
  public static final String PHOTOURL = "photoUrl";
  public static final String QINMIDU = "qinmidu";
  public static final String UID = "uid";
  public static final String VOTE = "vote";
}
